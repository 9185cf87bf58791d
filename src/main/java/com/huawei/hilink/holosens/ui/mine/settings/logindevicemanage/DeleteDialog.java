/*
 * Confirmation dialog with a title and positive and negative buttons that forwards button taps to
 * a listener supplied by the caller. The title may be set before or after the dialog is created,
 * because it is cached and applied in initView. The button text, colour and title-gravity setters
 * touch views found during onCreate, so the dialog must be created before they are used.
 */
package com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;

public class DeleteDialog extends Dialog {
    private TextView negtiveBn;
    private TextView positiveBn;
    private TextView mTitle;
    /**
     * Title cached for the period before mTitle has been looked up.
     */
    private String titleStr;
    private OnClickBottomListener onClickBottomListener;

    public DeleteDialog(Context context) {
        super(context, R.style.UpdateDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Stretches the window to the full screen width and sizes its height to the content; the
        // window is available once onCreate is running.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // Taps outside the window do not dismiss the dialog.
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initView() {
        negtiveBn = (TextView) findViewById(R.id.btn_negative);
        positiveBn = (TextView) findViewById(R.id.btn_positive);
        mTitle = (TextView) findViewById(R.id.title);
        if (!TextUtils.isEmpty(titleStr)) {
            mTitle.setText(titleStr);
        }
    }

    private void initEvent() {
        //积极
        positiveBn.setOnClickListener(v -> {
            // Taps made before a listener is set are ignored; neither button dismisses the dialog
            // itself.
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        //消极
        negtiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegativeClick();
            }
        });
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    public DeleteDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Works at any time: before onCreate it only caches the title for initView, and after onCreate
     * it also updates the view directly.
     */
    public DeleteDialog setTitle(String title) {
        titleStr = title;
        if (mTitle != null) {
            mTitle.setText(title);
        }
        return this;
    }

    /**
     * Requires onCreate to have run, because positiveBn is assigned only in initView and is null
     * before then; the other button and gravity setters depend on the same condition.
     */
    public DeleteDialog setPositiveText(String content) {
        positiveBn.setText(content);
        return this;
    }

    public DeleteDialog setPositiveText(int content) {
        positiveBn.setText(content);
        return this;
    }

    public DeleteDialog setNegativeText(String content) {
        negtiveBn.setText(content);
        return this;
    }

    public DeleteDialog setNegativeText(int content) {
        negtiveBn.setText(content);
        return this;
    }

    /**
     * Takes a colour resource id, which is resolved through the context, not a packed colour
     * value.
     */
    public DeleteDialog setPositiveTextColor(int color) {
        positiveBn.setTextColor(getContext().getColor(color));
        return this;
    }

    public DeleteDialog setNegativeTextColor(int color) {
        negtiveBn.setTextColor(getContext().getColor(color));
        return this;
    }

    public DeleteDialog setTitleGravity(int gravity) {
        mTitle.setGravity(gravity);
        return this;
    }


    private int getLayoutId() {
        return R.layout.dialog_delete;
    }
}
