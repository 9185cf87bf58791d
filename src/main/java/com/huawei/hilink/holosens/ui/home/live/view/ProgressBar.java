/*
 * Draws a 270-degree arc whose start angle follows the uptime clock, one full turn every TURN_MS.
 * It animates itself: each draw() schedules mNextFrame FRAME_MS later, and that runnable
 * invalidates the drawable, which leads to the next draw(). The loop continues only while mRunning
 * is true and the host view is shown. onInvisible() clears the flag and removes the queued frame,
 * and nothing sets the flag back, so a stopped instance does not turn again.
 */
package com.huawei.hilink.holosens.ui.home.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A spinning loading arc, set as the image of a loading view. It keeps turning while that view
 * is shown, until onInvisible().
 */
public class ProgressBar extends android.graphics.drawable.Drawable {
    /**
     * SIZE_DP is scaled by the screen density in the constructor and becomes the intrinsic width
     * and height.
     */
    private static final int SIZE_DP = 32;
    private static final long TURN_MS = 1000;
    private static final long FRAME_MS = 16;

    private final View mHost;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();
    private final int mSize;
    /**
     * Starts true, so the first draw starts the loop without a separate start call.
     */
    private boolean mRunning = true;

    /**
     * The same instance is used for both scheduling and unscheduling, so unscheduleSelf in
     * onInvisible() can find and remove the pending frame.
     */
    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
        }
    };

    public ProgressBar(Context context, View host) {
        mHost = host;
        float density = context.getResources().getDisplayMetrics().density;
        // For example, at density 3.0, 32 dp gives 96 px.
        mSize = (int) (SIZE_DP * density);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * density);
        mPaint.setColor(0xFF007DFF);
    }

    /**
     * The loading view went away: stop turning.
     */
    public void onInvisible() {
        mRunning = false;
        // Removing the queued frame as well as clearing the flag stops the loop now, instead of
        // after one more draw.
        unscheduleSelf(mNextFrame);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Half the stroke is kept inside the bounds on each side so the round-capped stroke is not
        // clipped. For example, 96 px bounds with a 9 px stroke give an inset of 4.5 and a side of
        // 87.
        float inset = mPaint.getStrokeWidth() / 2;
        float side = Math.min(getBounds().width(), getBounds().height()) - 2 * inset;
        // Centres a square on the bounds, so the arc stays round in non-square bounds.
        float left = getBounds().exactCenterX() - side / 2;
        float top = getBounds().exactCenterY() - side / 2;
        mArcBounds.set(left, top, left + side, top + side);
        // For example, an uptime of 12250 ms is 250 ms into a turn, which gives a start angle of
        // 90 degrees.
        float angle = (SystemClock.uptimeMillis() % TURN_MS) * 360f / TURN_MS;
        canvas.drawArc(mArcBounds, angle, 270, false, mPaint);
        if (mRunning && mHost.isShown()) {
            scheduleSelf(mNextFrame, SystemClock.uptimeMillis() + FRAME_MS);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because the arc covers only part of its bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
