/*
 * Draws the three-step title bar of the share flow (channel, receiver, permissions) with back and
 * cancel buttons. The three-argument constructor reads the focused-step attribute, then inflates
 * the layout and styles the focused title. setShareTitle later wires both buttons to one listener
 * and hides one step depending on the mode. currentFocusTitle is shared by parseAttrs,
 * setFocusTitle and setCurrentFocusTitle, and only the value 3 gets a focus style.
 */
package com.huawei.hilink.holosens.ui.mine.share.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import timber.log.Timber;

/**
 * 标题栏
 * 包含选择频道、选择接收人、权限设置三个标题。
 */
public class ShareTitle extends RelativeLayout {
    /**
     * Fixed widths that setTitleChannelText subtracts from the screen width to cap the channel
     * title.
     */
    private final int TITLE_BAR_BUTTON_WIDTH = 100;
    private final int TITLE_BAR_SINGLE_WIDTH = 80;
    private final int TITLE_BAR_RIGHT_ARROW_WIDTH = 30;

    /**
     * 1 hides the channel step and 2 hides the receiver step; any other value leaves all steps
     * visible.
     */
    private int shareMode = 0;
    private Context context;
    private ImageView ivBack;
    private TextView tvTitleChannel;
    private ImageView ivStepArrow1;
    private TextView tvTitleReceiver;
    private ImageView ivStepArrow2;
    private TextView tvTitlePower;
    // 标题栏中当前选中的 title 是哪个
    private int currentFocusTitle = 1;
    private TextView tvCancel;
    private OnClickListener buttonClickListener;

    private int focusTitleColor;

    public ShareTitle(Context context) {
        this(context, null);
    }

    public ShareTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 带有三个参数的构造函数
     *
     * @param context 上下文
     * @param attrs 属性集合
     * @param defStyleAttr 默认样式属性
     */
    public ShareTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // parseAttrs must run before initView, because initView applies the focus style from
        // currentFocusTitle. parseAttrs also reads through the context field assigned just above.
        parseAttrs(attrs);
        initView();
    }

    /**
     * 设置共享模块标题栏
     *
     * @param shareMode 设置模式(添加或修改)
     * @param buttonClickListener 返回和取消按钮点击监听器
     */
    public void setShareTitle(int shareMode, OnClickListener buttonClickListener) {
        this.shareMode = shareMode;
        this.buttonClickListener = buttonClickListener;
        // The same listener handles both back and cancel, so it has to tell them apart by view id.
        ivBack.setOnClickListener(buttonClickListener);
        tvCancel.setOnClickListener(this.buttonClickListener);
        // Only hides views; calling again with another mode does not make steps hidden earlier
        // visible again.
        hideTitle();
    }

    private void hideTitle() {
        switch (shareMode) {
            case 1:
                // 隐藏频道标题
                tvTitleChannel.setVisibility(GONE);
                ivStepArrow1.setVisibility(GONE);
                break;
            case 2:
                // 隐藏接收人标题
                tvTitleReceiver.setVisibility(GONE);
                ivStepArrow2.setVisibility(GONE);
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    /**
     * 解析自定义属性
     *
     * @param attrs 属性集合
     */
    private void parseAttrs(AttributeSet attrs) {
        // Without attributes, as with the one-argument constructor, the default focus of 1 stays.
        if (attrs == null) {
            return;
        }
        // 加载属性集合
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShareTitle);
        // 默认是 第一个标题获取焦点
        currentFocusTitle = typedArray.getInt(0, currentFocusTitle);
        typedArray.recycle();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.share_title, this);
        ivBack = findViewById(R.id.iv_share_title_back);
        tvTitleChannel = findViewById(R.id.tv_share_title1);
        ivStepArrow1 = findViewById(R.id.iv_step_arrow1);
        tvTitleReceiver = findViewById(R.id.tv_share_title2);
        ivStepArrow2 =  findViewById(R.id.iv_step_arrow2);
        tvTitlePower = findViewById(R.id.tv_share_title3);
        tvCancel = findViewById(R.id.tv_share_title_cancel);
        // 聚焦标题的字体颜色
        focusTitleColor = getResources().getColor(R.color.black_0F_5);
        setTitleText();
        setFocusTitle();
    }

    private static final int focusTitleTextSize = 18;

    private void setFocusTitle() {
        // Only step 3 (permissions) is styled; values 1 and 2 fall to default and keep the
        // layout's own styling.
        switch (currentFocusTitle) {
            case 3:
                // 字体颜色和大小
                tvTitlePower.setTextColor(focusTitleColor);
                tvTitlePower.setTextSize(TypedValue.COMPLEX_UNIT_SP, focusTitleTextSize);
                break;
            default:
                break;
        }
    }

    /**
     * 外部设定当前哪个标题获取焦点
     *
     * @param currentFocusTitle 当前聚焦的标题的位置,3代表权限设置
     */
    public void setCurrentFocusTitle(int currentFocusTitle) {
        // Applies the style at once; a title styled earlier is not reset when the focus moves.
        this.currentFocusTitle = currentFocusTitle;
        setFocusTitle();
    }

    /**
     * 设置标题栏通道名称
     *
     * @param channelName 通道名称
     */
    public void setTitleChannelText(String channelName) {
        tvTitleChannel.setText(channelName);
        // For example, with a width of 1080: 1080 - 100 - 80 - 30 - 30 = 840, so the channel title
        // is capped at 420. That is half of what is left after the button, one step title and two
        // arrows.
        int maxWidth = ScreenUtils.getScreenWidth();
        // 减去按钮宽度、单个标题宽度和两个箭头宽度
        maxWidth = maxWidth - TITLE_BAR_BUTTON_WIDTH - TITLE_BAR_SINGLE_WIDTH - TITLE_BAR_RIGHT_ARROW_WIDTH
                - TITLE_BAR_RIGHT_ARROW_WIDTH;
        tvTitleChannel.setMaxWidth(maxWidth / 2);
    }

    private void setTitleText() {
    }
}
