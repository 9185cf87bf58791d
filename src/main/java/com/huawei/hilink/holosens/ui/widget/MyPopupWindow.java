/*
 * Dims the Activity that owns the popup's context to a chosen window alpha while the popup is
 * shown, and sets the alpha back to fully opaque on dismiss; with the default 1.0 nothing is
 * dimmed.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出时可以把所在页面调暗的 PopupWindow；关闭时恢复页面亮度
 */
public class MyPopupWindow extends PopupWindow {
    private final Context mContext;
    private float mShowAlpha = 1.0f;

    public MyPopupWindow(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 弹出期间页面的透明度，1.0 不调暗
     *
     * @param alpha 0~1
     */
    public void setShowAlpha(float alpha) {
        // Not clamped and only applied at the next show; a popup already on screen keeps its
        // current dimming.
        mShowAlpha = alpha;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setWindowAlpha(mShowAlpha);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(mShowAlpha);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Always restores 1.0, whatever alpha the page had before the popup appeared.
        setWindowAlpha(1.0f);
    }

    private void setWindowAlpha(float alpha) {
        Activity activity = findActivity(mContext);
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // New attributes are pushed only when the value differs, avoiding a window update on
        // repeated calls.
        if (params.alpha != alpha) {
            params.alpha = alpha;
            activity.getWindow().setAttributes(params);
        }
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        // Unwraps nested ContextWrapper layers, e.g. a theme wrapper around an Activity; an
        // application context ends the loop and yields null, so no dimming happens.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }
}
