/*
 * Builds a themed dialog from the reject_privacy_dialog layout, as wide as the screen, and wires
 * its two buttons. Call createDialog first: it attaches the layout, and setOnClickListener can
 * only find the buttons in that content. Each button then gets a listener that dismisses the
 * dialog before it runs the caller's callback. onCreate only lightens the dimming behind the
 * window.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.widget.ClearEditText;

/**
 * 自定义对话框
 */
public class RejectPrivacyDialog extends Dialog {
    private Context mContext = null;

    private static ClearEditText clearEditText;

    public RejectPrivacyDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public RejectPrivacyDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dim amount runs from 0 (no dimming) to 1 (fully dark), so 0.2 keeps the screen behind
        // mostly visible.
        this.getWindow().setDimAmount(0.2f);
    }

    /**
     * 设置参数
     *
     * @param context 上下文
     * @return RejectPrivacyDialog
     */
    public static RejectPrivacyDialog createDialog(Context context) {
        LayoutInflater reject_privacy_dialog = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RejectPrivacyDialog dialog = new RejectPrivacyDialog(context, R.style.CustomDialog);
        // The layout is inflated with a null parent, so its root's own layout attributes are
        // ignored, and the params given to addContentView below set its size instead.
        View enableWidgetServiceDialog = reject_privacy_dialog.inflate(R.layout.reject_privacy_dialog, null);

        dialog.addContentView(enableWidgetServiceDialog,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // The window is widened here, so the dialog spans the full width even though the
            // content asked only for wrap_content.
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /**
     * 按钮监听事件
     *
     * @param negativeListener 否定按钮监听事件
     * @param positiveListener 肯定按钮监听事件
     */
    public void setOnClickListener(OnClickListener negativeListener, OnClickListener positiveListener) {
        // Buttons are found on this dialog. The layout must hold both ids, or this throws
        // NullPointerException.
        Button negativeButton = findViewById(R.id.negativeButton);
        Button positiveButton = findViewById(R.id.positiveButton);
        negativeButton.setOnClickListener(new RejectPrivacyNegativeClickListener(this, negativeListener));
        positiveButton.setOnClickListener(new RejectPrivacyPositiveClickListener(this, positiveListener));
    }

    /**
     * Receives the tapped button after the dialog is already dismissed. A null listener is allowed
     * and is skipped.
     */
    public interface OnClickListener {
        /**
         * 点击事件
         *
         * @param v view
         */
        void onClick(View v);
    }
}
