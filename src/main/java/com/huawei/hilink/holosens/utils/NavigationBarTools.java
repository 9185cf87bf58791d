/*
 * Static helpers that inspect and toggle the navigation bar using the activity's display sizes and
 * its decor view's system UI flags. The visibility getter and setter share the
 * SYSTEM_UI_FLAG_HIDE_NAVIGATION bit as state, so after hiding the bar isNavBarVisible returns
 * false.
 */
package com.huawei.hilink.holosens.utils;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.View;

/**
 * 底部导航栏
 */
public class NavigationBarTools {
    private NavigationBarTools() {
    }

    /**
     * 设备是否有虚拟导航栏：真实屏幕尺寸大于应用可用尺寸
     *
     * @param activity activity
     * @return true 有
     */
    public static boolean hasNavBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // getSize leaves out system decorations and getRealSize does not; for example, a real size
        // of 1080x2340 against an app size of 1080x2210 gives true. Both axes are compared because
        // the bar can sit on a side in landscape.
        return realSize.y != size.y || realSize.x != size.x;
    }

    /**
     * 导航栏当前是否显示
     *
     * @param activity activity
     * @return true 显示
     */
    public static boolean isNavBarVisible(Activity activity) {
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
    }

    /**
     * 显示或隐藏导航栏；隐藏时在屏幕边缘滑动可临时呼出
     *
     * @param activity activity
     * @param visible  true 显示
     */
    public static void setNavBarVisibility(Activity activity, boolean visible) {
        View decorView = activity.getWindow().getDecorView();
        // Starts from the current flags so that unrelated bits already set on the decor view
        // survive the change.
        int flags = decorView.getSystemUiVisibility();
        if (visible) {
            flags &= ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // IMMERSIVE_STICKY lets an edge swipe bring the bar back temporarily, after which it
            // hides again by itself.
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
