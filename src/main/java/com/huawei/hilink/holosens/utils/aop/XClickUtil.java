/*
 * Filters repeated taps on one view within a time window, using two static fields that record the
 * last accepted click for all views together.
 */
package com.huawei.hilink.holosens.utils.aop;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击
 */
public class XClickUtil {
    /**
     * 最近一次点击的时间，-1 表示还没有点击
     */
    private static long sLastClickTime = -1L;

    /**
     * 最近一次点击的控件id
     */
    private static int sLastClickViewId;

    private XClickUtil() {
    }

    /**
     * 是否是快速点击：同一个控件在间隔时间内的第二次点击算快速点击。
     * 快速点击不会更新记录的时间，所以连续快速点击从第一次点击起算。
     *
     * @param v              点击的控件
     * @param intervalMillis 时间间隔(ms)
     * @return true 快速点击
     */
    public static boolean isFastDoubleClick(View v, long intervalMillis) {
        int viewId = v.getId();
        long time = SystemClock.elapsedRealtime();
        // With a 500 ms interval: a click on view A at 1000 is accepted and at 1300 rejected, and
        // at 1600 it is accepted because 600 is not under 500. A click on another view in between
        // replaces the record, so A's next click is accepted.
        if (sLastClickTime >= 0 && viewId == sLastClickViewId && time - sLastClickTime < intervalMillis) {
            return true;
        }
        sLastClickTime = time;
        sLastClickViewId = viewId;
        return false;
    }
}
