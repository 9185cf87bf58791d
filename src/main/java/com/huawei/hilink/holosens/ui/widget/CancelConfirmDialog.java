/*
 * Builds a modal two-button dialog from a fixed layout and style, and lets callers set its title,
 * body text and button labels and colours. The constructor inflates the layout and caches its
 * views, so the setters and getters can be used right after construction.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;

public class CancelConfirmDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private TextView title;

    private TextView content;

    private TextView leftBtn;

    private TextView rightBtn;

    private RelativeLayout titleElement;

    public CancelConfirmDialog(Context mContext) {
        super(mContext, R.style.UpdateDialog);
        this.context = mContext;
        // The layout must be set before initView, because findViewById on a Dialog searches only
        // the content view; otherwise the fields stay null and the setters throw.
        setContentView(R.layout.cancel_confirm_dialog);

        // Touching outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public void onClick(View view) {
        // No action of its own; the click tracking and double-click aspects run around this method.
    }

    private void initView() {
        title = findViewById(R.id.tv_title);
        content = findViewById(R.id.tv_content);
        leftBtn = findViewById(R.id.tv_cancel_btn);
        rightBtn = findViewById(R.id.tv_confirm_btn);
        titleElement = findViewById(R.id.rl_cancel_confirm_dialog_title_element);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getContent() {
        return content;
    }

    public TextView getLeftBtn() {
        return leftBtn;
    }

    public TextView getRightBtn() {
        return rightBtn;
    }

    public void setTitleText(String mTitle) {
        title.setText(mTitle);
    }

    public void setContentText(String mContent) {
        content.setText(mContent);
    }

    /**
     * TextView takes this size in scaled pixels, so 16f gives 16sp text.
     */
    public void setContextTextSize(float dimension) {
        content.setTextSize(dimension);
    }

    public void setLeftText(String mLeftBtn) {
        leftBtn.setText(mLeftBtn);
    }

    public void setRightText(String mRightBtn) {
        rightBtn.setText(mRightBtn);
    }

    public void setLeftTextColor(int color) {
        leftBtn.setTextColor(color);
    }

    public void setRightTextColor(int color) {
        rightBtn.setTextColor(color);
    }

    public RelativeLayout getTitleElement() {
        return titleElement;
    }

    /**
     * Only the stored reference changes; the view shown in the dialog stays as it is.
     */
    public void setTitleElement(RelativeLayout titleElement) {
        this.titleElement = titleElement;
    }
}
