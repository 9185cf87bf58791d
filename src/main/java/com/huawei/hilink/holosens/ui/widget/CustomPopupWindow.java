/*
 * Popup window that ignores dismiss() until setAllowDismiss(true) is called; mAllowDismiss starts
 * false, so a new window stays shown whenever dismiss() is called.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.view.View;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {
    private boolean mAllowDismiss;

    public CustomPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public CustomPopupWindow() {

    }

    @Override
    public void dismiss() {
        // 根据标志确定是否允许dismiss
        if (mAllowDismiss) {
            super.dismiss();
        }
    }

    public void setAllowDismiss(boolean allowDismiss) {
        mAllowDismiss = allowDismiss;
    }
}
