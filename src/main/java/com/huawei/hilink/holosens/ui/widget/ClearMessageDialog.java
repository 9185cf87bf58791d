/*
 * A two-button confirm dialog built in code from BaseDialogViews. The setters store values and
 * call refresh, which writes them into the views once onCreate has built them. Before that,
 * refresh returns early, and onCreate calls it at the end, so the setters work whether they are
 * called before or after show. Both buttons only forward clicks to the listener.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;

/**
 * 删除/清空确认框：一段提示文字和左右两个按钮。按钮不会自己关闭对话框，由回调处理。
 */
public class ClearMessageDialog extends Dialog {
    private TextView mTvMessage;
    private Button mBtnNegative;
    private Button mBtnPositive;
    private String mMessage;
    private String mNegativeText;
    private String mPositiveText;
    /**
     * Integer so that null means keeping the colour onCreate gives the confirm button.
     */
    private Integer mPositiveColor;
    private OnClickBottonListener mListener;

    public ClearMessageDialog(Context context) {
        super(context, R.style.TipDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout panel = BaseDialogViews.panel(context);
        mTvMessage = BaseDialogViews.text(context, 16, Color.BLACK);
        mTvMessage.setGravity(Gravity.CENTER);
        panel.addView(mTvMessage, BaseDialogViews.matchWidth());
        // Default labels; refresh replaces them when custom texts were set.
        mBtnNegative = BaseDialogViews.button(context, context.getString(R.string.cancel), 0xFF0A59F7);
        mBtnPositive = BaseDialogViews.button(context, context.getString(R.string.confirm), 0xFFE84026);
        LinearLayout.LayoutParams rowParams = BaseDialogViews.matchWidth();
        rowParams.topMargin = BaseDialogViews.dp(context, 16);
        panel.addView(BaseDialogViews.buttonRow(context, mBtnNegative, mBtnPositive), rowParams);
        setContentView(panel);
        Window window = getWindow();
        if (window != null) {
            // Width is the screen width minus 32 dp: 1080 px at density 3 gives 1080 − 96 = 984
            // px, and the height wraps the content.
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels
                    - BaseDialogViews.dp(context, 32), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        mBtnNegative.setOnClickListener(v -> {
            // The listener is read at click time, so it can be set after the dialog is shown.
            if (mListener != null) {
                mListener.onNegativeClick();
            }
        });
        mBtnPositive.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPositiveClick();
            }
        });
        // Applies values set before show; without this call they would never reach the views,
        // because refresh returned early then.
        refresh();
    }

    private void refresh() {
        // mTvMessage is null until onCreate runs, so the stored values wait until then.
        if (mTvMessage == null) {
            return;
        }
        // Set even when null, which leaves the message empty.
        mTvMessage.setText(mMessage);
        // A null text keeps the button's current label.
        if (mNegativeText != null) {
            mBtnNegative.setText(mNegativeText);
        }
        if (mPositiveText != null) {
            mBtnPositive.setText(mPositiveText);
        }
        if (mPositiveColor != null) {
            mBtnPositive.setTextColor(mPositiveColor);
        }
    }

    /**
     * 提示文字；显示前后都可以设置
     *
     * @param message 文字
     */
    public void setMessage(String message) {
        mMessage = message;
        refresh();
    }

    public void setNegtiveBtnText(String text) {
        mNegativeText = text;
        refresh();
    }

    public void setPositiveBtnText(String text) {
        mPositiveText = text;
        refresh();
    }

    /**
     * 确认按钮的文字和颜色
     *
     * @param text 文字
     * @param color 颜色值
     */
    public void setPositiveBtnText(String text, int color) {
        mPositiveText = text;
        // The colour is stored, so every later refresh reapplies it.
        mPositiveColor = color;
        refresh();
    }

    public void setOnClickBottomListener(OnClickBottonListener listener) {
        mListener = listener;
    }

    /**
     * 按钮回调
     */
    public interface OnClickBottonListener {
        /**
         * 点击确认按钮
         */
        void onPositiveClick();

        /**
         * 点击取消按钮
         */
        void onNegativeClick();
    }
}
