/*
 * Plays a fixed vibration pattern through the system Vibrator and keeps that Vibrator in a static
 * field so stop() can cancel it; vibrate() first cancels any earlier vibration.
 */
package com.huawei.hilink.holosens.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 手机振动工具类
 */
public class VibratorUtil {
    private static Vibrator vib;

    /**
     * 手机振动
     *
     * @param context 应用内容
     * @param repeat 是否循环振动
     */
    public static void vibrate(Context context, boolean repeat) {
        stop();
        vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // 等待与振动的时长交替
        long[] pattern = new long[] {800, 1000, 800, 1000, 800, 1000};
        // Repeat index 1 loops from the first 1000 ms vibration after one initial 800 ms wait; -1
        // plays the pattern once.
        vib.vibrate(pattern, repeat ? 1 : -1);
    }

    /**
     * 取消振动
     */
    public static void stop() {
        if (vib != null) {
            vib.cancel();
        }
    }
}
