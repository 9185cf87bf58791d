/*
 * Overlays a rotating spinner and progress text in a RelativeLayout, placing the spinner's
 * container at a fixed fraction of the view's height and keeping it visible for at least
 * MIN_DISPLAY_TIME ms once shown. onMeasure computes the container's top margin, which is applied
 * on the first layout and again on every show(). show records the time and starts the rotation.
 * hide either hides at once or posts a delayed hide that is skipped if show was called again in
 * between, and doHide restores the default loading text.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;

/** 加载进度 */
public class LoadingProgressView extends RelativeLayout {
    // 默认最小展示时间
    private static final int MIN_DISPLAY_TIME = 600;

    private LinearLayout llContainer;

    private ImageView ivLoading;

    private TextView tvLoadingProgress;

    private Context context;

    /**
     * Lets onLayout apply the margin only once; later placements come from show().
     */
    private boolean loadingViewPositionHasBeenSet = false;

    /**
     * Holds -1 until the first measure pass.
     */
    private int llContainerTopMargin = -1;

    /**
     * Extra height in px, read from the first styleable attribute with a default of 0, and counted
     * as if it sat above the view when the margin is computed.
     */
    private float topPlaceHolder;

    /**
     * Time of the latest show() in ms; it starts at 0, so hide() before any show hides
     * immediately.
     */
    private long displayTime;

    private AnimationSet animationSet;

    private boolean mShowing;

    public LoadingProgressView(Context context) {
        this(context, null);
    }

    public LoadingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The views are inflated and the animation built before the attributes are read;
        // topPlaceHolder is first needed in onMeasure.
        init();
        parseAttrs(attrs);
    }

    private void parseAttrs(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.LoadingProgressView);
        // 自定义布局与顶部的占位
        topPlaceHolder = typedArray.getDimension(0, 0);
        typedArray.recycle();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.loading_progress_view, this, true);
        llContainer = this.findViewById(R.id.ll_loading);
        ivLoading = this.findViewById(R.id.iv_loading);
        tvLoadingProgress = this.findViewById(R.id.tv_loading_progress);
        initAnimation();
    }

    public boolean isShowing() {
        return mShowing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: a measured height of 1000 px with a 100 px placeholder gives 0.45741326 × 1100
        // = 503.15, minus 100, so the top margin is 403.
        float measuredHeight = getMeasuredHeight() + topPlaceHolder;
        // 按包含顶部占位的总高度的固定比例定位加载框
        llContainerTopMargin = (int) ((0.45741326F * measuredHeight) - topPlaceHolder);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!loadingViewPositionHasBeenSet) {
            setLlContainerTopMargin();
            loadingViewPositionHasBeenSet = true;
        }
    }

    private void setLlContainerTopMargin() {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) llContainer
                .getLayoutParams();
        layoutParams.topMargin = llContainerTopMargin;
        // Setting the params again requests a new layout, so the margin takes effect.
        llContainer.setLayoutParams(layoutParams);
    }

    private void initAnimation() {
        animationSet = new AnimationSet(true);

        // 参数意义：
        // fromDegrees：起始角度
        // toDegrees：结束角度
        // pivotXType：x轴的伸缩模式，可以取值ABSOLUTE、RELATIVE_TO_SELF、RELATIVE_TO_PARENT
        // pivotXValue：缩放时x轴的伸缩基点
        // pivotYType：y轴的伸缩模式，可以取值ABSOLUTE、RELATIVE_TO_SELF、RELATIVE_TO_PARENT pivotYValue：缩放时y轴的伸缩基点
        // 后面三个参数和x轴的意义一样，只不过针对的是y轴
        RotateAnimation roa = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        // repeatCount: 动画的重复次数，-1 为无限重复
        roa.setRepeatCount(-1);

        // 动画开始前的延迟
        roa.setStartOffset(0);

        // 设置转动的快慢
        roa.setDuration(1000);

        // Linear interpolation keeps the speed constant; the rotation pivots on the image's
        // centre, turns once per 1000 ms and repeats without end.
        LinearInterpolator li = new LinearInterpolator();
        animationSet.setInterpolator(li);

        // 在等待框内容添加动画
        animationSet.addAnimation(roa);
    }

    public void show() {
        setLlContainerTopMargin();
        ivLoading.startAnimation(animationSet);
        this.setVisibility(View.VISIBLE);
        mShowing = true;
        llContainer.setVisibility(View.VISIBLE);
        // Timestamp that hide() compares against to enforce the minimum display time.
        displayTime = System.currentTimeMillis();
    }

    public void hide() {
        // 保证和调用show的最小时间差
        long t = System.currentTimeMillis();
        mShowing = false;
        if (t - displayTime >= MIN_DISPLAY_TIME) {
            doHide();
        } else {
            // Example: shown at 1000 ms and hidden at 1200 ms, the hide is posted 400 ms later and
            // runs only if no show() came in between, which it detects by mShowing still being
            // false and displayTime being unchanged.
            final long shownAt = displayTime;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mShowing && shownAt == displayTime) {
                        doHide();
                    }
                }
            }, MIN_DISPLAY_TIME - (t - displayTime));
        }
    }

    /**
     * Skips the minimum display time; a delayed hide that is already posted will still call doHide
     * later if no show intervenes.
     */
    public void hideImmediately() {
        mShowing = false;
        doHide();
    }

    private void doHide() {
        this.setVisibility(View.GONE);
        mShowing = false;
        llContainer.setVisibility(View.GONE);
        ivLoading.clearAnimation();
        // Resets to the default text so that a later show does not display the previous progress.
        tvLoadingProgress.setText(R.string.loading);
    }

    /**
     * 设置画面加载进度
     * @param progress 进度，小于0时显示默认加载文字
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            tvLoadingProgress.setText(R.string.loading);
        } else {
            // Inserts the progress number into the loading_progress format string.
            tvLoadingProgress.setText(context.getString(R.string.loading_progress, progress));
        }
    }
}
