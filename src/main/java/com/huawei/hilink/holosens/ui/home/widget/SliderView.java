/*
 * Draws a rounded grip centered horizontally at the top of its content and lets the user drag it
 * vertically by scrolling the view's content. Dragging changes scrollY, where negative means moved
 * down, and any attached scroll listener receives each change. A press pauses the parent
 * ScalerView's hide timer, and a release or cancel restarts it. Dragging keeps the grip between
 * the top edge and the bottom edge minus SLIDER_HEIGHT.
 */
package com.huawei.hilink.holosens.ui.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import timber.log.Timber;

/**
 * Description：比率调控view
 */
public class SliderView extends View {
    /**
     * 滑动的矩形
     */
    private final RectF SLIDER_RECT_F = new RectF();
    /**
     * SLIDER宽
     */
    private final int SLIDER_WIDTH = ScreenUtils.dip2px(12f);
    /**
     * SLIDER高
     */
    private final int SLIDER_HEIGHT = ScreenUtils.dip2px(64f);
    private final Paint mSliderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mWidth;
    private int mHeight;
    private ScalerView mScalerView;
    /**
     * Y of the last handled touch in view coordinates. Each move is measured against it and then
     * replaces it.
     */
    private float mPreY;
    /**
     * 是否点击在SliderView区域内
     */
    private boolean mCanSliderMove = false;

    public SliderView(Context context) {
        super(context);
        init();
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mSliderPaint.setColor(ResUtils.getColor(R.color.color_C5CCD3));
    }

    void setParentView(ScalerView scalerView) {
        mScalerView = scalerView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever the mode, so the drag range depends on the size the parent
        // passes.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cornerRadius = SLIDER_WIDTH / 2;
        float startX = (mWidth - SLIDER_WIDTH) / 2.0f;
        // Drawn at y 0 in content coordinates; the framework translates the canvas by the scroll,
        // so scrolling alone moves the grip.
        SLIDER_RECT_F.set(startX, 0, startX + SLIDER_WIDTH, SLIDER_HEIGHT);
        canvas.drawRoundRect(SLIDER_RECT_F, cornerRadius, cornerRadius, mSliderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 停止scalerView的定时器，避免用户手指在SLIDER上移动过长，导致隐藏
                if (mScalerView != null) {
                    mScalerView.stopTimer();
                }
                // 手指按下时纪录Y坐标
                if (isInSliderView(event.getY())) {
                    mPreY = event.getY();
                    mCanSliderMove = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Each release restarts the hide countdown, even when the press was outside the
                // grip.
                mCanSliderMove = false;
                // 显示SLIDER
                if (mScalerView != null) {
                    mScalerView.showSlider();
                }
                Timber.d("unknown condition");
                break;

            case MotionEvent.ACTION_MOVE:
                if (!mCanSliderMove) {
                    // 如果当前事件不可移动SliderView，直接消耗掉当前事件，防止ScrollView消耗该事件
                    return true;
                }
                float currentY = event.getY();
                if (currentY > mPreY) {
                    // 手指下滑,scrollBy负值 canScrollHeight > 0
                    int canScrollHeight = mHeight - SLIDER_HEIGHT + getScrollY();
                    if (canScrollHeight > 0) {
                        // 移动距离小于可滚动高度时，直接移动currentY - mPreY的高度
                        // 移动距离大于可滚动高度时，直接移动canScrollHeight的高度
                        scrollBy(0, (int) -Math.min(canScrollHeight, currentY - mPreY));
                    }
                } else {
                    // 手指上滑,scrollBy正值 canScrollHeight > 0
                    int canScrollHeight = -getScrollY();
                    if (canScrollHeight > 0) {
                        // 移动距离小于可滚动高度时，直接移动mPreY - currentY的高度
                        // 移动距离大于可滚动高度时，直接移动canScrollHeight的高度
                        scrollBy(0, (int) Math.min(canScrollHeight, mPreY - currentY));
                    }
                }
                // Updated even when the move was clamped, so after dragging past an edge the grip
                // follows the next reverse move at once, off from the finger.
                mPreY = currentY;
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
        // Every event is consumed so an enclosing scroll view does not take over the gesture.
        return true;
    }

    private boolean isInSliderView(float preY) {
        // The grip's top in view coordinates is −scrollY. The test includes the top edge and
        // excludes the bottom edge.
        float sliderTopHeight = -getScrollY();
        float sliderBottomHeight = sliderTopHeight + SLIDER_HEIGHT;
        return sliderTopHeight <= preY && preY < sliderBottomHeight;
    }
}
