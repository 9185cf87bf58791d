/*
 * Draws a round progress ring centred in the view: a full light-grey circle as the track, then an
 * arc in the app's main colour over it. setProgress clamps the value, stores it and invalidates.
 * onDraw recomputes the square oval from the current size on every pass, so a resize needs no
 * extra handling, and then calls drawProgress, which subclasses can override because the paints,
 * oval and progress are protected.
 */
package com.huawei.hilink.holosens.ui.devices.list.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ScreenUtils;

/**
 * Ring that fills clockwise from the top as the progress goes from 0 to 100.
 */
public class CircleProgressView extends View {
    private static final int MAX_PROGRESS = 100;

    protected final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected final RectF mOval = new RectF();

    protected int mProgress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One width serves both paints, so the arc covers the track exactly.
        float strokeWidth = ScreenUtils.dip2px(4.0F);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(strokeWidth);
        mBgPaint.setColor(Color.parseColor("#E7EAEF"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        // Round caps make the arc's ends stick out slightly past its sweep, including at small
        // values.
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.hilink_main));
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0; invalidate then schedules a redraw.
        mProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting the oval by half the stroke width keeps
        // the outer edge inside the view.
        float half = mProgressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        // For example, a 200 by 100 view with an 8 px stroke gives size 100 and half 4, so the
        // oval runs from 54 to 146 across and from 4 to 96 down.
        mOval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(mOval, 0, 360, false, mBgPaint);
        drawProgress(canvas);
    }

    /**
     * Draws the filled part of the ring into mOval.
     */
    protected void drawProgress(Canvas canvas) {
        // -90 degrees starts at twelve o'clock. The sweep is 360f times progress over 100, so 25
        // gives 90 degrees, ending at three o'clock. The float keeps fractions: 33 gives 118.8,
        // not 118.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX_PROGRESS, false, mProgressPaint);
    }
}
