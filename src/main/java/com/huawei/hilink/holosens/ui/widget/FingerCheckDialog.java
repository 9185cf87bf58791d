/*
 * Builds a fingerprint prompt entirely in code: a title, a tappable image, a hint line and a
 * cancel/password button row, with every tap relayed to a single listener. The caller drives the
 * hint text. show() resets it to the prompt, retry(times) and handlerFail() switch it to the error
 * colour with a count or a failure message, and an image tap resets it before asking the listener
 * to retry. The views are created in onCreate, which Dialog runs during the first show(), so the
 * hint setters and getLayout need the dialog to have been shown first.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;

/**
 * 指纹验证框：指纹图标（认证失败后点击重试）、提示文字、取消和使用密码按钮
 */
public class FingerCheckDialog extends Dialog {
    private LinearLayout mLayout;
    private TextView mTvHint;
    /**
     * Read at tap time by every handler; while null, taps do nothing, and an image tap does not
     * even reset the hint.
     */
    private OnClickBottomListener mListener;

    public FingerCheckDialog(Context context) {
        super(context, R.style.FingerDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        mLayout = BaseDialogViews.panel(context);
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = BaseDialogViews.text(context, 18, Color.BLACK);
        title.setText(R.string.base_finger_title);
        mLayout.addView(title);
        ImageView fingerImage = new ImageView(context);
        fingerImage.setImageResource(android.R.drawable.ic_secure);
        int size = BaseDialogViews.dp(context, 64);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(size, size);
        imageParams.topMargin = BaseDialogViews.dp(context, 16);
        mLayout.addView(fingerImage, imageParams);
        // Left empty here; show() fills it with the prompt each time the dialog appears.
        mTvHint = BaseDialogViews.text(context, 14, 0x99000000);
        mTvHint.setGravity(Gravity.CENTER);
        mLayout.addView(mTvHint, BaseDialogViews.matchWidth());
        Button negative = BaseDialogViews.button(context, context.getString(R.string.cancel), 0xFF0A59F7);
        Button positive = BaseDialogViews.button(context, context.getString(R.string.base_finger_use_password),
                0xFF0A59F7);
        LinearLayout.LayoutParams rowParams = BaseDialogViews.matchWidth();
        rowParams.topMargin = BaseDialogViews.dp(context, 16);
        mLayout.addView(BaseDialogViews.buttonRow(context, negative, positive), rowParams);
        setContentView(mLayout);
        Window window = getWindow();
        if (window != null) {
            // Width is the screen width less 48 dp and height wraps the panel; skipped if the
            // dialog has no window.
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels
                    - BaseDialogViews.dp(context, 48), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Outside taps are ignored, but cancelable is left as it is, so the back key can still
        // close the dialog.
        setCanceledOnTouchOutside(false);
        fingerImage.setOnClickListener(v -> {
            if (mListener != null) {
                mTvHint.setTextColor(0x99000000);
                mTvHint.setText(R.string.base_finger_hint);
                mListener.onImageViewClick();
            }
        });
        // Neither button dismisses the dialog; the listener decides whether to close it.
        negative.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onNegativeClick();
            }
        });
        positive.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPositiveClick();
            }
        });
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so mTvHint exists before the reset below;
        // every later show also clears an error message left from before.
        super.show();
        mTvHint.setTextColor(0x99000000);
        mTvHint.setText(R.string.base_finger_hint);
    }

    /**
     * 对话框内容的根布局，用于认证失败时的抖动动画
     *
     * @return 根布局
     */
    public View getLayout() {
        return mLayout;
    }

    /**
     * 认证出错（或失败次数用完）：提示点击图标重试
     */
    public void handlerFail() {
        mTvHint.setTextColor(0xFFE84026);
        mTvHint.setText(R.string.base_finger_fail);
    }

    /**
     * 一次认证未通过
     *
     * @param times 剩余次数
     */
    public void retry(int times) {
        mTvHint.setTextColor(0xFFE84026);
        // The remaining count fills the format argument, e.g. retry(2) passes 2 into the retry
        // string.
        mTvHint.setText(getContext().getString(R.string.base_finger_retry, times));
    }

    public void setOnClickBottomListener(OnClickBottomListener listener) {
        mListener = listener;
    }

    /**
     * 按钮回调
     */
    public interface OnClickBottomListener {
        /**
         * 使用密码
         */
        void onPositiveClick();

        /**
         * 取消
         */
        void onNegativeClick();

        /**
         * 点击指纹图标重试
         */
        void onImageViewClick();
    }
}
