/*
 * Builds a settings row in code as a horizontal strip: title, optional tip icon, new-version dot,
 * a content text that takes the leftover width, and a right-hand image. The right image has three
 * modes: a switch drawn from mIsChecked, an arrow, or hidden. XML picks the starting mode;
 * setChecked or setRightSwitchImage moves the row into switch mode, and showArrow moves it back to
 * the arrow. A tap toggle goes through setChecked so the picture and the stored state stay in
 * step, then notifies the checked listener.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;

/**
 * 设置项：标题（可带提示图标和新版本红点）、右侧内容文字、右侧图片（箭头或开关）。
 * 提示图标的 id 为 image_title_tip，右侧图片的 id 为 image_right。
 * 开关状态由 setChecked 设置，调用后右侧图片显示为开关。
 */
public class OptionItemView extends LinearLayout {
    /**
     * Sentinel for resource-id arguments that means clear or hide.
     */
    private static final int NONE = -1;

    private final TextView mTvTitle;
    private final ImageView mIvTitleTip;
    private final ImageView mIvNewVersion;
    private final TextView mTvContent;
    private final ImageView mIvRight;

    /**
     * Set from the oiv_switch attribute or by setChecked, cleared only by showArrow.
     */
    private boolean mIsSwitch;
    /**
     * Starts false, so a switch declared in XML first shows as off.
     */
    private boolean mIsChecked;
    private CompoundButton.OnCheckedChangeListener mCheckedListener;

    public OptionItemView(Context context) {
        this(context, null);
    }

    public OptionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        // The 16 dp default applies only when both horizontal paddings are zero; if XML set either
        // side, both are kept as given.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(16), 0, dp(16), 0);
        }

        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTvTitle.setTextColor(Color.BLACK);
        addView(mTvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mIvTitleTip = new ImageView(context);
        mIvTitleTip.setId(R.id.image_title_tip);
        mIvTitleTip.setVisibility(GONE);
        LayoutParams tipParams = new LayoutParams(dp(20), dp(20));
        tipParams.setMarginStart(dp(4));
        addView(mIvTitleTip, tipParams);

        mIvNewVersion = new ImageView(context);
        mIvNewVersion.setImageResource(R.drawable.base_red_dot);
        mIvNewVersion.setVisibility(GONE);
        LayoutParams dotParams = new LayoutParams(dp(8), dp(8));
        dotParams.setMarginStart(dp(4));
        addView(mIvNewVersion, dotParams);

        mTvContent = new TextView(context);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvContent.setTextColor(0x99000000);
        mTvContent.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mTvContent.setSingleLine(true);
        mTvContent.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the content all space left between the title group and
        // the right image; end gravity pushes it toward the image, and long text ends in an
        // ellipsis.
        LayoutParams contentParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        contentParams.setMarginStart(dp(8));
        addView(mTvContent, contentParams);

        mIvRight = new ImageView(context);
        mIvRight.setId(R.id.image_right);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.setMarginStart(dp(8));
        addView(mIvRight, rightParams);

        boolean showArrow = true;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OptionItemView);
            mTvTitle.setText(array.getString(R.styleable.OptionItemView_oiv_title));
            mTvContent.setText(array.getString(R.styleable.OptionItemView_oiv_content));
            mIsSwitch = array.getBoolean(R.styleable.OptionItemView_oiv_switch, false);
            showArrow = array.getBoolean(R.styleable.OptionItemView_oiv_arrow, true);
            array.recycle();
        }
        // Switch mode wins: when oiv_switch is true, the oiv_arrow attribute is ignored.
        if (mIsSwitch) {
            updateSwitchImage();
        } else if (showArrow) {
            mIvRight.setImageResource(R.drawable.base_ic_arrow_right);
        } else {
            // With neither switch nor arrow, the right image is removed from layout.
            mIvRight.setVisibility(GONE);
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel, e.g. 20 dp at density 2.625 is 52.5 + 0.5, giving 53 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void updateSwitchImage() {
        // Forced visible because the constructor may have hidden the image.
        mIvRight.setVisibility(VISIBLE);
        mIvRight.setImageResource(mIsChecked ? R.mipmap.ic_switch_on : R.mipmap.ic_switch_off);
    }

    public String getTitle() {
        return mTvTitle.getText().toString();
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTitle(int resId) {
        mTvTitle.setText(resId);
    }

    /**
     * 标题颜色
     *
     * @param colorRes 颜色资源
     */
    public void setTitleColor(int colorRes) {
        // Takes a colour resource id, unlike setContentColor, which also accepts a raw colour
        // value.
        mTvTitle.setTextColor(getContext().getColor(colorRes));
    }

    public String getContent() {
        return mTvContent.getText().toString();
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    /**
     * 内容文字，-1 清空
     *
     * @param resId 文字资源
     */
    public void setContent(int resId) {
        // NONE clears the text instead of being looked up as a resource.
        mTvContent.setText(resId == NONE ? "" : getContext().getString(resId));
    }

    /**
     * 内容颜色；参数可以是颜色值或颜色资源
     *
     * @param color 颜色值或颜色资源
     */
    public void setContentColor(int color) {
        mTvContent.setTextColor(isColorRes(color) ? getContext().getColor(color) : color);
    }

    private boolean isColorRes(int value) {
        // App resource ids start with 0x7f; a colour value with that alpha byte is not a colour id.
        if ((value >>> 24) != 0x7f) {
            return false;
        }
        // Only values with the app package byte reach the lookup. For example, 0x7f060012 of type
        // color is resolved as a resource, while a dimen id of the same shape is used as a raw
        // colour. A value that resolves to nothing throws and also counts as a raw colour.
        try {
            return "color".equals(getResources().getResourceTypeName(value));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    /**
     * 内容字号
     *
     * @param sp 字号(sp)
     */
    public void setContentSize(int sp) {
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    /**
     * 开关状态；右侧图片随之显示为开关
     *
     * @param checked true 打开
     */
    public void setChecked(boolean checked) {
        mIsSwitch = true;
        // Does not call the checked listener; only a tap on the right image reports a change.
        mIsChecked = checked;
        updateSwitchImage();
    }

    /**
     * 右侧显示为开关并设置状态
     *
     * @param checked true 打开
     */
    public void setRightSwitchImage(boolean checked) {
        setChecked(checked);
    }

    /**
     * 右侧显示箭头
     */
    public void showArrow() {
        // mIsChecked is kept, so isChecked still reports the last switch state while the arrow
        // shows.
        mIsSwitch = false;
        mIvRight.setVisibility(VISIBLE);
        mIvRight.setImageResource(R.drawable.base_ic_arrow_right);
    }

    public ImageView getRightImage() {
        return mIvRight;
    }

    /**
     * 右侧图片半透明（不可用的样子）
     *
     * @param isAlpha true 半透明
     */
    public void setRightIvAlpha(boolean isAlpha) {
        mIvRight.setAlpha(isAlpha ? 0.4f : 1f);
    }

    /**
     * 右侧图片的点击
     *
     * @param listener 点击回调
     */
    public void setRightListener(OnClickListener listener) {
        // Both setRightListener overloads install the right image's single click listener, so
        // whichever runs last wins.
        mIvRight.setOnClickListener(listener);
    }

    /**
     * 点击右侧开关时先切换状态，再回调新状态
     *
     * @param listener 状态变化回调，buttonView 参数为 null
     */
    public void setRightListener(CompoundButton.OnCheckedChangeListener listener) {
        mCheckedListener = listener;
        mIvRight.setOnClickListener(v -> {
            // Toggling through setChecked also puts the row into switch mode, even if it showed an
            // arrow; e.g. a row that was off becomes on and the listener receives true.
            setChecked(!mIsChecked);
            if (mCheckedListener != null) {
                // No CompoundButton exists here, hence the null first argument.
                mCheckedListener.onCheckedChanged(null, mIsChecked);
            }
        });
    }

    /**
     * 标题右侧的提示图标，设置后显示，点击回调 listener
     *
     * @param listener 点击回调
     */
    public void setTipListener(OnClickListener listener) {
        // The default info icon is set only when no drawable was given earlier, e.g. through
        // setmIvTitleTip, so a custom icon survives.
        if (mIvTitleTip.getDrawable() == null) {
            mIvTitleTip.setImageResource(R.drawable.base_ic_info);
        }
        mIvTitleTip.setVisibility(VISIBLE);
        mIvTitleTip.setOnClickListener(listener);
    }

    public ImageView getmIvTitleTip() {
        return mIvTitleTip;
    }

    /**
     * 标题右侧的图标，-1 隐藏
     *
     * @param resId 图标
     */
    public void setmIvTitleTip(int resId) {
        // Hiding keeps the drawable and any click listener, so showing the icon again reuses them.
        if (resId == NONE) {
            mIvTitleTip.setVisibility(GONE);
            return;
        }
        mIvTitleTip.setImageResource(resId);
        mIvTitleTip.setVisibility(VISIBLE);
    }

    /**
     * 标题右侧的新版本红点
     *
     * @param display true 显示
     */
    public void displayNewVersion(boolean display) {
        mIvNewVersion.setVisibility(display ? VISIBLE : GONE);
    }
}
