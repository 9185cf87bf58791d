package com.huawei.hilink.holosens.ui.devices.list.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Busy ring: a quarter arc that goes once around the ring as the progress runs from 0 to 100. The
 * caller steps the progress on a timer and starts again from 0.
 */
public class CircleProgressViewLoading extends CircleProgressView {
    private static final float ARC_SWEEP = 90f;

    public CircleProgressViewLoading(Context context) {
        super(context);
    }

    public CircleProgressViewLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressViewLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawProgress(Canvas canvas) {
        canvas.drawArc(mOval, -90 + 360f * mProgress / 100, ARC_SWEEP, false, mProgressPaint);
    }
}
