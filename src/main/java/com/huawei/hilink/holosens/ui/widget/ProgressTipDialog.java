/*
 * Shows a modal tip dialog with a title, message, optional image, one or two bottom buttons and an
 * optional horizontal progress bar. The fluent setters only store values in fields; refreshView
 * copies them into the views, and it runs in onCreate and again after every show(), so values set
 * before a show appear on that show. Button clicks are forwarded to OnClickBottomListener, and the
 * shown click handlers do not dismiss the dialog.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ScreenUtils;

public class ProgressTipDialog extends Dialog {

    /**
     * 底部按钮点击监听
     */
    public OnClickBottomListener onClickBottomListener;
    private String message;
    private String title;
    private String positive;
    private String negtive;
    private TextView titleTv;
    private TextView messageTv;
    private ImageView imageIv;
    private Button positiveBn, negtiveBn;
    /**
     * -1 means unset for the image and both button colors; refreshView leaves a view untouched or
     * hidden while the value is still -1.
     */
    private int imageResId = -1;
    private int positiveResId = -1;
    private int negtiveResId = -1;
    /**
     * Fixed at construction and used once in initView for the layout height; showProgress below is
     * separate and only toggles the progress bar on each refresh.
     */
    private boolean mShowProgress = false;
    private View view;
    private boolean isSingle = false;
    private boolean showProgress = false;
    private RelativeLayout mRlDialogContent;

    public ProgressTipDialog(Context context, boolean showProgress) {
        super(context, R.style.TipDialog);
        this.mShowProgress = showProgress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_progress_tip_dialog);
        setCanceledOnTouchOutside(false);
        initView();
        // refreshView needs the views that initView looks up, so it must come after it; initEvent
        // likewise needs both buttons.
        refreshView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing and the dialog stays open.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegativeClick();
                }
            }
        });
    }

    /**
     * 刷新UI内容，更新不同的布局文字和图片
     */
    private void refreshView() {
        if (TextUtils.isEmpty(title) == false) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(message) == false) {
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setText(message);
        } else {
            messageTv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(positive) == false) {
            positiveBn.setText(positive);
        } else {
            // An empty or null label falls back to these default texts, so clearing a label with
            // an empty string restores the default.
            positiveBn.setText("确定");
        }
        if (TextUtils.isEmpty(negtive) == false) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("取消");
        }
        // This runs after initView, so a color resource set here overrides the black text that
        // progress mode gives the positive button.
        if (positiveResId != -1) {
            positiveBn.setTextColor(getContext().getColor(positiveResId));
        }
        if (negtiveResId != -1) {
            negtiveBn.setTextColor(getContext().getColor(negtiveResId));
        }
        if (imageResId != -1) {
            imageIv.setImageResource(imageResId);
            imageIv.setVisibility(View.VISIBLE);
        } else {
            imageIv.setVisibility(View.GONE);
        }
        // Single mode hides both the negative button and the divider view, leaving only the
        // positive button.
        if (isSingle) {
            view.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }
        // The progress bar is looked up by id on every refresh instead of being cached in
        // initView.
        findViewById(R.id.horizontal_progress_bar).setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        // On the first show, super.show() triggers onCreate, so the views exist before this
        // refresh; later shows reuse those views and apply any setters called since.
        super.show();
        refreshView();
    }

    private void initView() {
        mRlDialogContent = (RelativeLayout) findViewById(R.id.rl_dialog_content);
        negtiveBn = (Button) findViewById(R.id.negtive);
        positiveBn = (Button) findViewById(R.id.positive);
        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (TextView) findViewById(R.id.message);
        imageIv = (ImageView) findViewById(R.id.image);
        view = findViewById(R.id.column_line);
        if (mShowProgress) {
            // Progress mode makes the content area 191dp tall instead of 184dp, converted to
            // pixels by ScreenUtils.dip2px.
            mRlDialogContent.getLayoutParams().height = ScreenUtils.dip2px(191);
            positiveBn.setTextColor(getContext().getColor(R.color.black));
        } else {
            mRlDialogContent.getLayoutParams().height = ScreenUtils.dip2px(184);
        }
    }

    public ProgressTipDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ProgressTipDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ProgressTipDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public ProgressTipDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    /**
     * 设置提示框确定按钮颜色
     *
     * @param color 颜色值
     */
    public void setPositiveColor(int color) {
        // Before onCreate the button is still null and the call is ignored; the color is also
        // replaced on the next refresh if setPositiveColorResId was given a value other than -1.
        if (positiveBn != null) {
            positiveBn.setTextColor(color);
        }
    }

    public String getNegtive() {
        return negtive;
    }

    public ProgressTipDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getPositiveResId() {
        return positiveResId;
    }

    /**
     * Takes a color resource id resolved through getContext().getColor, unlike setPositiveColor,
     * which takes a color value.
     */
    public ProgressTipDialog setPositiveColorResId(int positiveResId) {
        this.positiveResId = positiveResId;
        return this;
    }

    public int getNegtiveResId() {
        return negtiveResId;
    }

    public ProgressTipDialog setNegtiveResId(int negtiveResId) {
        this.negtiveResId = negtiveResId;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public ProgressTipDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public ProgressTipDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    /**
     * Read only in refreshView, so a change shows on the next show() rather than at once.
     */
    public ProgressTipDialog setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    /**
     * 按钮提示框中的点击事件listener
     */
    public interface OnClickBottomListener {

        void onPositiveClick();

        void onNegativeClick();
    }
}
