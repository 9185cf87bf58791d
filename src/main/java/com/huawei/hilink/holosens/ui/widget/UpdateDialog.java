/*
 * Shows an update prompt whose views are built in code in onCreate rather than inflated. Setters
 * only store the version, size, message and flags in fields and return this for chaining. show()
 * copies those fields into the views, so a value set after show() appears only on the next show().
 * Both buttons only forward clicks to the optional listener and never dismiss, so the listener has
 * to close the dialog.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;

/**
 * 新版本提示框：版本、大小、更新内容，以及“以后再说”和“更新”按钮。
 * single 为 true（强制更新）时只有“更新”按钮。按钮不会自己关闭对话框，由回调处理。
 */
public class UpdateDialog extends Dialog {
    /**
     * These view fields stay null until onCreate runs, which Dialog does on the first show().
     */
    private TextView mTvVersion;
    private TextView mTvSize;
    private TextView mTvMessage;
    private Button mBtnNegative;
    private String mVersion;
    private String mSize;
    private String mMessage;
    /**
     * Defaults to true, so the message shows unless setShowContent(false) is called.
     */
    private boolean mShowContent = true;
    private boolean mIsSingle;
    private OnClickBottomListener mListener;

    public UpdateDialog(Context context) {
        super(context, R.style.UpdateDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout panel = BaseDialogViews.panel(context);
        TextView title = BaseDialogViews.text(context, 18, Color.BLACK);
        title.setText(R.string.update_title);
        panel.addView(title, BaseDialogViews.matchWidth());
        mTvVersion = BaseDialogViews.text(context, 14, 0x99000000);
        panel.addView(mTvVersion, BaseDialogViews.matchWidth());
        mTvSize = BaseDialogViews.text(context, 14, 0x99000000);
        panel.addView(mTvSize, BaseDialogViews.matchWidth());
        ScrollView scrollView = new ScrollView(context);
        mTvMessage = BaseDialogViews.text(context, 14, Color.BLACK);
        scrollView.addView(mTvMessage);
        LinearLayout.LayoutParams messageParams = BaseDialogViews.matchWidth();
        messageParams.topMargin = BaseDialogViews.dp(context, 12);
        panel.addView(scrollView, messageParams);
        // The negative button is kept in a field so show() can hide it for forced updates; the
        // positive one only needs its listener.
        mBtnNegative = BaseDialogViews.button(context, context.getString(R.string.base_update_later), 0xFF0A59F7);
        Button positive = BaseDialogViews.button(context, context.getString(R.string.update_sure), 0xFF0A59F7);
        LinearLayout.LayoutParams rowParams = BaseDialogViews.matchWidth();
        rowParams.topMargin = BaseDialogViews.dp(context, 16);
        panel.addView(BaseDialogViews.buttonRow(context, mBtnNegative, positive), rowParams);
        setContentView(panel);
        Window window = getWindow();
        if (window != null) {
            // Dialog width is the screen width minus dp(context, 48); the height wraps the
            // content.
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels
                    - BaseDialogViews.dp(context, 48), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Touches outside are ignored, but setCancelable is not changed here, so the back key can
        // still cancel.
        setCanceledOnTouchOutside(false);
        mBtnNegative.setOnClickListener(v -> {
            // With a null listener the buttons do nothing.
            if (mListener != null) {
                mListener.onNegtiveClick();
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
        super.show();
        // super.show() comes first because it triggers onCreate on the first call, and before that
        // these views are null.
        mTvVersion.setText(mVersion);
        mTvSize.setText(mSize);
        mTvMessage.setText(mMessage);
        // GONE hides only the message text; the ScrollView and its 12 dp top margin stay in the
        // panel.
        mTvMessage.setVisibility(mShowContent ? View.VISIBLE : View.GONE);
        // When single is true the negative button is GONE, which leaves only the update button in
        // the row.
        mBtnNegative.setVisibility(mIsSingle ? View.GONE : View.VISIBLE);
    }

    public UpdateDialog setVersion(String version) {
        mVersion = version;
        return this;
    }

    public UpdateDialog setSize(String size) {
        mSize = size;
        return this;
    }

    public UpdateDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public UpdateDialog setShowContent(boolean showContent) {
        mShowContent = showContent;
        return this;
    }

    /**
     * 是否只显示“更新”按钮
     *
     * @param single true 强制更新
     * @return this
     */
    public UpdateDialog setSingle(boolean single) {
        mIsSingle = single;
        return this;
    }

    public UpdateDialog setOnClickBottomListener(OnClickBottomListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 按钮回调
     */
    public interface OnClickBottomListener {
        /**
         * 更新
         */
        void onPositiveClick();

        /**
         * 以后再说
         */
        void onNegtiveClick();
    }
}
