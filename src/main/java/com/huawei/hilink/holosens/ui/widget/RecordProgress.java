/*
 * Draws a circular progress ring that starts at twelve o'clock and sweeps clockwise by the
 * fraction passed to setPercent. onSizeChanged computes the radius and builds the paint, and
 * onDraw uses both to draw the arc.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ScreenUtils;

/**
 * 录制进度
 */
public class RecordProgress extends View {
    private final int STROKE_PROGRESS = ScreenUtils.dip2px(4);
    private int mRadius;
    private Paint mPaintProgress;
    private float mPercent = 0.f;

    public RecordProgress(Context context) {
        super(context);
    }

    public RecordProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = w;
        int height = h;
        /* 内部的圆形半径 */
        mRadius = (Math.min(width, height) - STROKE_PROGRESS) / 2;

        mPaintProgress = new Paint();
        mPaintProgress.setAntiAlias(true);
        mPaintProgress.setStyle(Paint.Style.STROKE);
        mPaintProgress.setStrokeWidth(STROKE_PROGRESS);
        mPaintProgress.setColor(getResources().getColor(R.color.blue_2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画圆环的区域
        RectF rectF = new RectF(getWidth() / 2 - mRadius, getHeight() / 2 - mRadius,
            getWidth() / 2 + mRadius, getHeight() / 2 + mRadius);
        // A start angle of -90 is the top of the circle. A percent of 0.25 sweeps 90 degrees,
        // ending at the right side.
        canvas.drawArc(rectF, -90, mPercent * 360f, false, mPaintProgress);
    }

    public void setPercent(float percent) {
        // Values above 1 are ignored, and the previous percent stays drawn.
        if (percent > 1f) {
            return;
        }
        mPercent = percent;
        invalidate();
    }
}
