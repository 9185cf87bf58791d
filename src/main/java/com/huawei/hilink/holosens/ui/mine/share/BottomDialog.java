package com.huawei.hilink.holosens.ui.mine.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.hilink.holosens.R;

/**
 * Dialog anchored to the bottom of the screen that hosts a caller-inflated content view. The
 * caller wires the content's buttons and dismisses the dialog itself.
 */
public class BottomDialog extends Dialog {
    public BottomDialog(Context context, View contentView, boolean cancelable, boolean isCancelOutside) {
        super(context, R.style.UpdateDialog);
        setContentView(contentView);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(isCancelOutside);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogBottomUp);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }
}
