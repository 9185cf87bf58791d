/*
 * Reads the system status bar height and toggles whether the activity's content root keeps room
 * for the system bars; the two static helpers share no state.
 */
package com.huawei.hilink.holosens.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 状态栏高度与内容布局
 */
public class StatusBarTool {
    private StatusBarTool() {
    }

    /**
     * 状态栏高度(px)，取不到时为 0
     *
     * @param context context
     * @return 高度
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, so callers get 0 rather
        // than an exception.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 设置内容根布局是否为状态栏留出空间
     *
     * @param activity activity
     * @param fits     true 留出
     */
    public static void setFitsSystemWindows(Activity activity, boolean fits) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // The first child of the content frame is the root view set by setContentView; with no
        // child, nothing changes.
        View root = content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fits);
            // Asks for insets to be dispatched again, so the new flag takes effect without waiting
            // for another layout.
            root.requestApplyInsets();
        }
    }
}
