/*
 * Builds a reusable alert dialog whose title, message, image, two bottom buttons and optional
 * check box are set through chained setters before it is shown. Setters only store values in
 * fields. onCreate inflates the layout from getLayoutId, binds the views in initView, copies the
 * fields onto them in refreshView and wires clicks in initEvent, and every show() runs refreshView
 * again. Values set while the dialog is showing therefore take effect at the next show(), except
 * showNegative and setGravity, which also write to the views or window at once. Button clicks are
 * only forwarded to OnClickBottomListener; the handlers here never dismiss the dialog.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ScreenUtils;

/**
 * dialog的通用类，对于相同布局的做了统一设置方法。
 */
public class TipDialog extends Dialog {

    /**
     * Both defaults are 15 and are read as dp, so the message gets a 15dp top margin unless
     * setMessageTopMargin(int) changes it.
     */
    public static final int MESSAGE_TOP_MARGIN_NORMAL = 15;
    public static final int MESSAGE_TOP_MARGIN_NO_TITLE = 15;
    /**
     * Public, so callers may also assign it directly; the click handlers read it at click time, so
     * it can be set or replaced after the dialog is shown.
     */
    public OnClickBottomListener onClickBottomListener; // 底部按钮监听
    private OnCheckedListener onCheckedListener; // 不再提示checkBox监听
    private Button mBtnPositive; // 确定按钮
    private Button mBtnNegative; // 取消按钮
    private TextView titleTv; // 弹框标题
    private TextView messageTv; // 弹框文字
    private ImageView imageIv; // 弹框图片
    private View columnLineView; // 确定取消中间线
    private CheckBox cbNoPrompt; // 不再提示
    private String mTitle;
    private Typeface mTitleTypeFace;// 标题字体
    private String mMessage;
    private String mCbNoPromptStr;
    private boolean mUseHtml = false;
    private float mMessageAlpha = 1.0f; // 消息文字的明暗度
    private int mMessageGravity = Gravity.LEFT; // 消息文字的gravity
    private int mMsgTextSize = 16; // 消息文字的大小,单位为sp
    private int mTitleTextSize = 18; // 标题字的大小
    private int mImageResId = -1;
    private String mPositive;
    private String mNegative;
    private int mPositiveResId = -1;
    private int mNegativeResId = -1;
    /**
     * Only consulted when isSingle is false; with isSingle true the negative button is hidden
     * whatever this holds.
     */
    private boolean showNegative = true;
    private boolean isSingle = false; // 默认显示两个按钮
    private boolean isShowCheckBox = false; // 不在提示是否显示
    private int mMessageTopMargin = MESSAGE_TOP_MARGIN_NORMAL;
    /**
     * Applied once through setCanceledOnTouchOutside in onCreate, and only the two-argument
     * constructor sets it.
     */
    private boolean mCanCancel = false; // 是否可以点击外部消失
    /**
     * Button text sizes are sp values, like the message and title sizes, applied in refreshView.
     */
    private int mPositiveTextSize = 16;
    private int mNegativeTextSize = 16;

    public TipDialog(Context context) {
        super(context, R.style.TipDialog);
    }

    public TipDialog(Context context, boolean canCancel) {
        super(context, R.style.TipDialog);
        this.mCanCancel = canCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass can swap the layout by overriding getLayoutId, but unless initView is
        // overridden too, the layout must contain every id it looks up; only the check box is
        // null-checked later.
        setContentView(getLayoutId());
        Window window = this.getWindow();
        // Dims the content behind to 20% and stretches the window to full width while the height
        // wraps its content.
        window.setDimAmount(0.2f);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(mCanCancel);
        // initView must run first: refreshView and initEvent dereference the bound views and would
        // throw a NullPointerException otherwise.
        initView();
        refreshView();
        initEvent();
    }

    /**
     * 初始化按钮监听
     */
    protected void initEvent() {
        // The handler only forwards the click; to close the dialog the listener has to call
        // dismiss itself.
        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        mBtnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegativeClick();
                }
            }
        });
        //是否不再提示按钮监听
        if (cbNoPrompt != null) {
            cbNoPrompt.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (onCheckedListener != null) {
                    onCheckedListener.onChecked(isChecked);
                }
            });
        }
    }

    /**
     * 显示布局
     */
    private void refreshView() {
        // A null or empty title hides the title view; the typeface falls back to Typeface.DEFAULT
        // when none was set.
        if (!TextUtils.isEmpty(mTitle)) {
            titleTv.setText(mTitle);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setTypeface(mTitleTypeFace == null ? Typeface.DEFAULT : mTitleTypeFace);
        } else {
            titleTv.setVisibility(View.GONE); // 标题不显示
        }
        // Applied even when the title is hidden, so the size is already right if a later show()
        // reveals it.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
        // Alpha, gravity and size are only reapplied while a message exists; a hidden message
        // keeps whatever was last set.
        if (!TextUtils.isEmpty(mMessage)) {
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setAlpha(mMessageAlpha);
            messageTv.setGravity(mMessageGravity);
            messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mMsgTextSize);
            messageTv.setText(mUseHtml ? Html.fromHtml(mMessage) : mMessage);
        } else {
            messageTv.setVisibility(View.GONE);
        }
        // Runs on every refresh, so a margin changed with setMessageTopMargin(int) before a later
        // show() is picked up.
        setMessageTopMargin();
        // Null or empty labels fall back to fixed default confirm and cancel texts, so the buttons
        // never show blank.
        if (!TextUtils.isEmpty(mPositive)) {
            mBtnPositive.setText(mPositive);
        } else {
            mBtnPositive.setText("确定");
        }
        mBtnPositive.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPositiveTextSize);
        if (!TextUtils.isEmpty(mNegative)) {
            mBtnNegative.setText(mNegative);
        } else {
            mBtnNegative.setText("取消");
        }
        mBtnNegative.setTextSize(TypedValue.COMPLEX_UNIT_SP, mNegativeTextSize);
        // The button colors are color values (getColor), not resource ids. -1 marks "not set", so
        // the layout's default text color is kept. mImageResId uses the same rule: -1 hides the
        // image.
        if (mPositiveResId != -1) {
            mBtnPositive.setTextColor(mPositiveResId);
        }
        if (mNegativeResId != -1) {
            mBtnNegative.setTextColor(mNegativeResId);
        }
        if (mImageResId != -1) {
            imageIv.setImageResource(mImageResId);
            imageIv.setVisibility(View.VISIBLE);
        } else {
            imageIv.setVisibility(View.GONE);
        }
        // Negative button and divider visibility is recomputed from isSingle on every show; when
        // not single, the negative button follows the last showNegative call.
        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            mBtnNegative.setVisibility(View.GONE);
        } else {
            mBtnNegative.setVisibility(showNegative ? View.VISIBLE : View.GONE);
            columnLineView.setVisibility(View.VISIBLE);
        }
        if (cbNoPrompt != null) {
            cbNoPrompt.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);
            // A null mCbNoPromptStr is skipped, so the check box keeps the text from the layout or
            // from an earlier refresh.
            if (isShowCheckBox && mCbNoPromptStr != null) {
                cbNoPrompt.setText(mCbNoPromptStr);
            }
        }
    }

    /**
     * 设置消息文字的上边间距
     */
    private void setMessageTopMargin() {
        ViewGroup.LayoutParams layoutParams = messageTv.getLayoutParams();
        // The margin is only set when the message view sits in a LinearLayout; under any other
        // parent the value is ignored without error.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            // The stored value is in dp and goes through ScreenUtils.dip2px before becoming
            // topMargin, which the layout reads in pixels.
            params.topMargin = ScreenUtils.dip2px(mMessageTopMargin);
            messageTv.setLayoutParams(params);
        }
    }

    @Override
    public void show() {
        super.show();
        // super.show() creates the dialog on the first call, running onCreate and initView, so the
        // views exist here; refreshing again applies setter calls made between shows.
        refreshView();
    }

    protected int getLayoutId() {
        return R.layout.layout_tip_dialog;
    }

    /**
     * 初始化view
     */
    protected void initView() {
        mBtnNegative = findViewById(R.id.negative);
        mBtnPositive = findViewById(R.id.event_track_positive);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        imageIv = findViewById(R.id.image);
        columnLineView = findViewById(R.id.column_line);
        cbNoPrompt = findViewById(R.id.cb_no_prompt);
    }

    public TipDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public TipDialog setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
        return this;
    }

    public String getMessage() {
        return mMessage;
    }

    public TipDialog setMessage(String msg) {
        this.mMessage = msg;
        return this;
    }

    public String getTitle() {
        return mTitle;
    }

    public TipDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public TipDialog setTitleTextSize(int size) {
        this.mTitleTextSize = size;
        return this;
    }

    public TipDialog setPositiveTextSize(int size) {
        this.mPositiveTextSize = size;
        return this;
    }

    public TipDialog setNegativeTextSize(int size) {
        this.mNegativeTextSize = size;
        return this;
    }

    public String getPositive() {
        return mPositive;
    }

    public TipDialog setPositive(String positive) {
        this.mPositive = positive;
        return this;
    }

    public String getNegative() {
        return mNegative;
    }

    public TipDialog setNegative(String negative) {
        this.mNegative = negative;
        return this;
    }

    /**
     * The wish is kept for the next show(); once initView has bound mBtnNegative (first show()),
     * the view is also written directly.
     */
    public TipDialog showNegative(boolean showNegative) {
        this.showNegative = showNegative;
        // If isSingle is true, passing true here makes the negative button visible until the next
        // show() hides it again; the divider is not touched.
        if (mBtnNegative != null) {
            mBtnNegative.setVisibility(showNegative ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public int getPositiveResId() {
        return mPositiveResId;
    }

    public TipDialog setPositiveResId(int colorId) {
        this.mPositiveResId = colorId;
        return this;
    }

    public int getNegativeResId() {
        return mNegativeResId;
    }

    public TipDialog setNegativeResId(int colorId) {
        this.mNegativeResId = colorId;
        return this;
    }

    public int getImageResId() {
        return mImageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public TipDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public TipDialog setShowCheckBox(boolean showCheckBox) {
        isShowCheckBox = showCheckBox;
        return this;
    }

    public TipDialog setImageResId(int imageResId) {
        this.mImageResId = imageResId;
        return this;
    }

    /**
     * Set title typeface
     *
     * @param typeface typeface
     * @return TipDialog
     */
    public TipDialog setTitleTypeFace(Typeface typeface) {
        mTitleTypeFace = typeface;
        return this;
    }

    /**
     * Set message top margin
     *
     * @param size to dp
     * @return TipDialog
     */
    public TipDialog setMessageTopMargin(int size) {
        mMessageTopMargin = size;
        return this;
    }

    /**
     * Set modal gravity
     *
     * @param gravity Gravity
     * @return TipDialog
     */
    public TipDialog setGravity(int gravity) {
        // Unlike the other setters this acts on the window at once, so it works before or after
        // show() and refreshView never reapplies it.
        getWindow().setGravity(gravity);
        return this;
    }

    /**
     * Set CheckBox text
     *
     * @param msg 提示文字
     * @return TipDialog
     */
    public TipDialog setCbMsg(String msg) {
        mCbNoPromptStr = msg;
        return this;
    }

    /**
     * Reads the view directly, so it needs the dialog to have been created by a first show() and a
     * layout that contains cb_no_prompt; otherwise cbNoPrompt is null and this throws.
     */
    public boolean getCheckBoxStatus() {
        return cbNoPrompt.isChecked();
    }

    /**
     * 设置消息文字大小
     *
     * @param size 文字sp值
     * @return TipDialog
     */
    public TipDialog setMessageSize(int size) {
        this.mMsgTextSize = size;
        return this;
    }

    /**
     * Set message gravity
     *
     * @param gravity Gravity
     * @return TipDialog
     */
    public TipDialog setMessageGravity(int gravity) {
        this.mMessageGravity = gravity;
        return this;
    }

    /**
     * Passed to setAlpha on the message view, where 0 is fully transparent and 1 opaque; only
     * applied while a message is set.
     */
    public TipDialog setMessageAlpha(float alpha) {
        this.mMessageAlpha = alpha;
        return this;
    }

    /**
     * When true, refreshView parses the message with Html.fromHtml instead of setting plain text;
     * like the message itself it is read only at show().
     */
    public TipDialog setUseHtml(boolean useHtml) {
        this.mUseHtml = useHtml;
        return this;
    }

    /**
     * 底部按钮点击监听
     */
    public interface OnClickBottomListener {
        /**
         * 肯定按钮回调
         */
        void onPositiveClick();

        /**
         * 否定按钮回调
         */
        void onNegativeClick();
    }

    /**
     * 不再提示按钮监听
     */
    public interface OnCheckedListener {
        /**
         * 监听
         *
         * @param checked checked
         */
        void onChecked(boolean checked);
    }
}
