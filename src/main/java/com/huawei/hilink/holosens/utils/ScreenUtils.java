package com.huawei.hilink.holosens.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.huawei.hilink.holosens.App;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {
    /**
     * 屏幕宽度(px)，init 时读取
     */
    public static int sWidthPixels;

    /**
     * 屏幕高度(px)，init 时读取
     */
    public static int sHeightPixels;

    private ScreenUtils() {
    }

    /**
     * 读取屏幕宽高，应用启动时调用
     */
    public static void init() {
        DisplayMetrics metrics = App.getContext().getResources().getDisplayMetrics();
        sWidthPixels = metrics.widthPixels;
        sHeightPixels = metrics.heightPixels;
    }

    /**
     * dp 转 px
     *
     * @param dpValue dp
     * @return px
     */
    public static int dip2px(float dpValue) {
        float scale = App.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp 转 px
     *
     * @param spValue sp
     * @return px
     */
    public static int sp2px(float spValue) {
        float fontScale = App.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 屏幕宽度(px)，跟随当前方向
     *
     * @return 宽度
     */
    public static int getScreenWidth() {
        return getScreenWidth(App.getContext());
    }

    /**
     * 屏幕宽度(px)，跟随当前方向
     *
     * @param context context
     * @return 宽度
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(px)，跟随当前方向
     *
     * @return 高度
     */
    public static int getScreenHeight() {
        return getScreenHeight(App.getContext());
    }

    /**
     * 屏幕高度(px)，跟随当前方向
     *
     * @param context context
     * @return 高度
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度(px)
     *
     * @param activity activity
     * @return 高度
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        if (frame.top > 0) {
            return frame.top;
        }
        return StatusBarTool.getStatusBarHeight(activity);
    }
}
