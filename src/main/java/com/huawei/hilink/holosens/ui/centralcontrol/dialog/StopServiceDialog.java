/*
 * Builds a themed dialog from the stop_service_dialog layout and wires its two buttons. Call
 * createDialog first, because setOnClickListener finds the buttons in the content that
 * createDialog attaches. Each button gets a listener that dismisses the dialog and then runs the
 * caller's callback. Unlike the reject-privacy dialog, neither the window size nor the dimming is
 * changed, so the theme decides both.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.widget.ClearEditText;

/**
 * 关闭服务对话框
 */
public class StopServiceDialog extends Dialog {

    private Context mContext = null;
    private static ClearEditText clearEditText;

    public StopServiceDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public StopServiceDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    /**
     * 设置参数
     *
     * @param context    上下文
     * @return StopServiceDialog
     */
    public static StopServiceDialog createDialog(Context context) {
        LayoutInflater stopServiceDialog = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        StopServiceDialog dialog = new StopServiceDialog(context, R.style.CustomDialog);
        // The layout is inflated with a null parent, so its root's layout attributes are dropped,
        // and the wrap_content params passed to addContentView below size it instead.
        View enableWidgetServiceDialog = stopServiceDialog.inflate(R.layout.stop_service_dialog, null);

        dialog.addContentView(enableWidgetServiceDialog,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // No window width is set, so the dialog keeps whatever size the theme and its wrap_content
        // content give it.
        return dialog;
    }

    /**
     * 按钮监听事件
     *
     * @param negativeListener 否定按钮监听事件
     * @param positiveListener 肯定按钮监听事件
     */
    public void setOnClickListener(OnClickListener negativeListener, OnClickListener positiveListener) {
        // Buttons come from this dialog. Both ids must exist in
        // stop_service_dialog, or this throws NullPointerException.
        Button negativeButton = findViewById(R.id.negativeButton);
        Button positiveButton = findViewById(R.id.positiveButton);
        negativeButton.setOnClickListener(new StopServiceNegativeClickListener(this, negativeListener));
        positiveButton.setOnClickListener(new StopServicePositiveClickListener(this, positiveListener));
    }

    /**
     * Receives the tapped button after the dialog is dismissed. Passing null is allowed and means
     * nothing is called.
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
