/*
 * Builds a page top bar in code on a RelativeLayout. It holds a left frame with an image or text,
 * a centred title with an optional pull-down icon, and a right frame with an image, text or a
 * checkbox plus a red dot. Within each side, showImage and showText keep the image and the text
 * mutually exclusive, and updateVisibility then makes the frame INVISIBLE when neither is shown.
 * setTopBar is the usual entry point: it fills both sides and the title and gives both frames one
 * click listener, which tells them apart by view id.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;

/**
 * 页面顶部标题栏：左侧返回按钮（图片或文字）、居中标题（可带下拉图标）、右侧按钮（图片或文字）。
 * 左右按钮区域的 id 为 event_track_fl_left / event_track_fl_right，右侧图片的 id 为 iv_right，
 * 点击回调由 setTopBar 传入。资源参数为 -1 时隐藏对应内容。
 */
public class TopBarLayout extends RelativeLayout {
    /**
     * Sentinel for resource arguments meaning hide or empty.
     */
    private static final int NONE = -1;

    private final FrameLayout mLeftLayout;
    private final ImageView mLeftImg;
    private final TextView mLeftText;
    private final TextView mTitle;
    private final ImageView mPulldownIcon;
    private final FrameLayout mRightLayout;
    private final ImageView mRightImg;
    private final TextView mRightText;
    private final CheckBox mRightCb;
    private final View mRedDot;

    public TopBarLayout(Context context) {
        this(context, null);
    }

    public TopBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Also serves as the fixed height onMeasure imposes when the parent does not give an exact
        // one.
        setMinimumHeight(dp(56));
        int padding = dp(16);

        mLeftLayout = new FrameLayout(context);
        // The id lets the shared listener from setTopBar tell the left frame from the right.
        mLeftLayout.setId(R.id.event_track_fl_left);
        mLeftLayout.setPadding(padding, 0, padding, 0);
        mLeftImg = new ImageView(context);
        // The left image starts visible with no drawable, and the constructor never runs
        // updateVisibility on the left frame, so that frame stays visible until a left setter is
        // called.
        mLeftLayout.addView(mLeftImg, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER_VERTICAL));
        mLeftText = newText(context, 16);
        mLeftText.setVisibility(GONE);
        mLeftLayout.addView(mLeftText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_START);
        addView(mLeftLayout, leftParams);

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        mTitle = newText(context, 18);
        mTitle.setId(R.id.tv_center_title);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Leaves 144 dp for the side frames, e.g. a 1080 px screen at density 3 gives 1080 - 432 =
        // 648 px, beyond which the title ends in an ellipsis.
        mTitle.setMaxWidth(getResources().getDisplayMetrics().widthPixels - dp(144));
        titleLayout.addView(mTitle);
        mPulldownIcon = new ImageView(context);
        mPulldownIcon.setVisibility(GONE);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(16), dp(16));
        iconParams.setMarginStart(dp(4));
        titleLayout.addView(mPulldownIcon, iconParams);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centred in the whole bar rather than between the frames, so the title stays centred
        // whatever the side widths.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleLayout, titleParams);

        mRightLayout = new FrameLayout(context);
        mRightLayout.setId(R.id.event_track_fl_right);
        mRightLayout.setPadding(padding, 0, padding, 0);
        mRightImg = new ImageView(context);
        mRightImg.setId(R.id.iv_right);
        mRightImg.setVisibility(GONE);
        mRightLayout.addView(mRightImg, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER_VERTICAL));
        mRightText = newText(context, 16);
        mRightText.setVisibility(GONE);
        mRightLayout.addView(mRightText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        mRightCb = new CheckBox(context);
        mRightCb.setId(R.id.cb_all);
        mRightCb.setVisibility(GONE);
        mRightLayout.addView(mRightCb, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        mRedDot = new View(context);
        mRedDot.setBackgroundResource(R.drawable.base_red_dot);
        mRedDot.setVisibility(GONE);
        // Pinned to the top end corner of the right frame, 12 dp down.
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.END);
        dotParams.topMargin = dp(12);
        mRightLayout.addView(mRedDot, dotParams);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        addView(mRightLayout, rightParams);
        // Image and text are both gone at this point, so the right frame starts INVISIBLE.
        updateVisibility(mRightLayout, mRightImg, mRightText);
    }

    /** A bar left to wrap its height is one bar high: its MATCH_PARENT parts would otherwise take the whole screen. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an exact height passes through; AT_MOST or UNSPECIFIED become the minimum height,
        // e.g. 56 dp at density 3 measures as 168 px.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private TextView newText(Context context, int sp) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(Color.BLACK);
        return textView;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel, e.g. 56 dp at density 2.75 is 154 + 0.5, giving 154 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置标题栏
     *
     * @param leftRes 左侧图片，-1 隐藏
     * @param rightRes 右侧图片，-1 隐藏
     * @param titleRes 标题，-1 不显示
     * @param listener 左右按钮的点击回调
     */
    public void setTopBar(int leftRes, int rightRes, int titleRes, OnClickListener listener) {
        // NONE becomes an empty title rather than a resource lookup.
        setTopBar(leftRes, rightRes, titleRes == NONE ? "" : getContext().getString(titleRes), listener);
    }

    /**
     * 设置标题栏
     *
     * @param leftRes 左侧图片，-1 隐藏
     * @param rightRes 右侧图片，-1 隐藏
     * @param title 标题
     * @param listener 左右按钮的点击回调
     */
    public void setTopBar(int leftRes, int rightRes, String title, OnClickListener listener) {
        setLeftButtonRes(leftRes);
        setRightButtonRes(rightRes);
        setTitle(title);
        // Setting a listener also makes each frame clickable, and both frames share the same
        // listener.
        mLeftLayout.setOnClickListener(listener);
        mRightLayout.setOnClickListener(listener);
    }

    /**
     * 标题，-1 不显示
     *
     * @param titleRes 标题
     */
    public void setTitle(int titleRes) {
        setTitle(titleRes == NONE ? "" : getContext().getString(titleRes));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    /**
     * 标题右侧的下拉图标
     *
     * @param resId 图标
     */
    public void setPulldownIconRes(int resId) {
        mPulldownIcon.setImageResource(resId);
    }

    /**
     * 显示或隐藏标题右侧的下拉图标
     *
     * @param visibility View.VISIBLE / INVISIBLE / GONE
     */
    public void showPullDownIcon(int visibility) {
        mPulldownIcon.setVisibility(visibility);
    }

    /**
     * 左侧图片，显示时隐藏左侧文字；-1 隐藏
     *
     * @param resId 图片
     */
    public void setLeftButtonRes(int resId) {
        // NONE only hides the image and leaves the text as it was, so a previous setLeftText stays
        // shown; updateVisibility runs after so the frame matches the new state.
        showImage(mLeftImg, mLeftText, resId);
        updateVisibility(mLeftLayout, mLeftImg, mLeftText);
    }

    /**
     * 左侧文字，显示时隐藏左侧图片；-1 隐藏
     *
     * @param resId 文字
     */
    public void setLeftTextRes(int resId) {
        // NONE maps to null, which hides the text.
        setLeftText(resId == NONE ? null : getContext().getString(resId));
    }

    /**
     * 左侧文字，显示时隐藏左侧图片；null 隐藏
     *
     * @param text 文字
     */
    public void setLeftText(String text) {
        showText(mLeftText, mLeftImg, text);
        updateVisibility(mLeftLayout, mLeftImg, mLeftText);
    }

    /**
     * 左侧文字及字号
     *
     * @param text 文字
     * @param isLarge true 16sp，false 14sp
     */
    public void setLeftTextAndSize(String text, boolean isLarge) {
        // The size is set first so the text appears at the new size.
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, isLarge ? 16 : 14);
        setLeftText(text);
    }

    /**
     * 右侧图片，显示时隐藏右侧文字；-1 隐藏
     *
     * @param resId 图片
     */
    public void setRightButtonRes(int resId) {
        // The checkbox is hidden first because updateVisibility ignores it; the frame is then
        // driven by image and text alone.
        mRightCb.setVisibility(GONE);
        showImage(mRightImg, mRightText, resId);
        updateVisibility(mRightLayout, mRightImg, mRightText);
    }

    /**
     * 右侧文字，显示时隐藏右侧图片；-1 隐藏
     *
     * @param resId 文字
     */
    public void setRightTextRes(int resId) {
        setRightText(resId == NONE ? null : getContext().getString(resId));
    }

    /**
     * 右侧文字，显示时隐藏右侧图片；null 隐藏
     *
     * @param text 文字
     */
    public void setRightText(String text) {
        mRightCb.setVisibility(GONE);
        showText(mRightText, mRightImg, text);
        updateVisibility(mRightLayout, mRightImg, mRightText);
    }

    /**
     * 右侧文字颜色
     *
     * @param colorRes 颜色资源
     */
    public void setRightTextColor(int colorRes) {
        // Takes a colour resource id, while setRightTextResAndColor takes a raw colour value.
        mRightText.setTextColor(getContext().getColor(colorRes));
    }

    /**
     * 右侧文字及颜色
     *
     * @param resId 文字
     * @param color 颜色值
     */
    public void setRightTextResAndColor(int resId, int color) {
        setRightTextRes(resId);
        // Applied even when resId is NONE and the text was hidden.
        mRightText.setTextColor(color);
    }

    /**
     * 右侧按钮的点击，替换 setTopBar 设置的回调；null 取消
     *
     * @param listener 点击回调
     */
    public void setRightListener(OnClickListener listener) {
        mRightLayout.setOnClickListener(listener);
        // setOnClickListener(null) alone leaves the frame clickable, so clickability is set
        // explicitly; with a null listener the frame stops consuming taps.
        mRightLayout.setClickable(listener != null);
    }

    /**
     * 右侧文字字号
     *
     * @param sp 字号(sp)
     */
    public void setRightTextSize(float sp) {
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * 右侧显示全选框（id 为 cb_all）代替图片和文字
     *
     * @param show true 显示
     */
    public void showRightCb(boolean show) {
        // Showing the checkbox hides image and text and forces the frame visible, since
        // updateVisibility would not count the checkbox.
        mRightCb.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            mRightImg.setVisibility(GONE);
            mRightText.setVisibility(GONE);
            mRightLayout.setVisibility(VISIBLE);
        } else {
            // Image and text were hidden when the checkbox appeared, so the frame turns INVISIBLE
            // unless a right image or text was set again since.
            updateVisibility(mRightLayout, mRightImg, mRightText);
        }
    }

    /**
     * 右侧按钮上的红点
     *
     * @param show true 显示
     */
    public void showRedDot(boolean show) {
        // Independent of the other right views, but drawn only while the right frame itself is
        // visible.
        mRedDot.setVisibility(show ? VISIBLE : GONE);
    }

    public TextView getRightText() {
        return mRightText;
    }

    public ImageView getRightImg() {
        return mRightImg;
    }

    /**
     * 标题栏背景
     *
     * @param resId 背景资源
     */
    public void setTopBarBackgroundResource(int resId) {
        setBackgroundResource(resId);
    }

    private void showImage(ImageView image, TextView text, int resId) {
        // NONE hides only the image; the text keeps its visibility.
        if (resId == NONE) {
            image.setVisibility(GONE);
            return;
        }
        image.setImageResource(resId);
        image.setVisibility(VISIBLE);
        text.setVisibility(GONE);
    }

    private void showText(TextView text, ImageView image, String value) {
        // Only null hides; an empty string still shows an empty text view and hides the image.
        if (value == null) {
            text.setVisibility(GONE);
            return;
        }
        text.setText(value);
        text.setVisibility(VISIBLE);
        image.setVisibility(GONE);
    }

    /**
     * INVISIBLE rather than GONE keeps the empty frame's padded width in the layout.
     */
    private void updateVisibility(View layout, View image, View text) {
        // An empty side takes no clicks.
        layout.setVisibility(image.getVisibility() == VISIBLE || text.getVisibility() == VISIBLE ? VISIBLE : INVISIBLE);
    }
}
