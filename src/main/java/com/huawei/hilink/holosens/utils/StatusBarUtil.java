/*
 * Sets the status bar's background color and icon shade on an activity's window. The black and
 * white presets both go through setStatusBar, which clears translucency, turns on bar-background
 * drawing, sets the color, and then sets or clears the light-status-bar bit. transparencyBar also
 * lays content out beneath the bar. Each method edits the decor view's existing visibility flags
 * in place, so bits set by earlier calls survive.
 */
package com.huawei.hilink.holosens.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与图标颜色
 */
public class StatusBarUtil {
    private StatusBarUtil() {
    }

    /**
     * 黑色状态栏，浅色图标
     *
     * @param activity activity
     */
    public static void setBlackDefaultStatusBar(Activity activity) {
        setStatusBar(activity, Color.BLACK, false);
    }

    /**
     * 白色状态栏，深色图标
     *
     * @param activity activity
     */
    public static void setWhiteStatusBar(Activity activity) {
        setStatusBar(activity, Color.WHITE, true);
    }

    /**
     * 状态栏图标改为深色
     *
     * @param activity activity
     */
    public static void statusBarLightMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Only adds the dark-icon bit; the bar color stays as it was.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下
     *
     * @param activity activity
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only when the translucent-status flag is off and the
        // window draws system bar backgrounds, hence these two flag changes before any color is
        // set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Content now starts at the top edge of the screen, so it sits under the clear bar unless
        // the layout pads itself.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private static void setStatusBar(Activity activity, int color, boolean darkIcons) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decorView = window.getDecorView();
        // Read, change one bit, write back, so other visibility flags are kept.
        int flags = decorView.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Light icons on black: clearing the bit undoes an earlier statusBarLightMode or
            // setWhiteStatusBar on the same window.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
