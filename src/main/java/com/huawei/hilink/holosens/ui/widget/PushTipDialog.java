/*
 * Shows a push notification tip whose message is the push_tip_alter string rendered as HTML, with
 * a go button and a close button that report to an OnClickBottomListener. onCreate sets the text,
 * turns off cancel on outside touch and wires the buttons. Clicks are dropped while no listener is
 * set, and neither button closes the dialog itself.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

public class PushTipDialog extends Dialog {
    public OnClickBottomListener onClickBottomListener;

    public PushTipDialog(Context context) {
        super(context, R.style.TipDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_push_tip);
        TextView mTextView = findViewById(R.id.push_tip_msg);
        // Html.fromHtml turns markup in the string resource into styled spans before it is shown.
        Spanned content = Html.fromHtml(getContext().getString(R.string.push_tip_alter));
        mTextView.setText(content);
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Returns this for chaining. The listener is read at click time.
     */
    public PushTipDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegativeClick();
                }
            }
        });
    }

    /**
     * Callback for the two buttons: go calls onPositiveClick and close calls onNegativeClick.
     */
    public interface OnClickBottomListener {
        /**
         * 确定按钮
         */
        void onPositiveClick();

        /**
         * 取消按钮
         */
        void onNegativeClick();
    }
}
