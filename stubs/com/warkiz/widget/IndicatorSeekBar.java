// Stand-in for IndicatorSeekBar (com.warkiz.widget.IndicatorSeekBar): a horizontal seek bar from min
// to max (0-100 unless the layout sets isb_min/isb_max). With isb_ticks_count of 2 or more, the
// progress snaps to that many evenly spaced ticks, which are drawn on the track.
package com.warkiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.hilink.holosens.R;

public class IndicatorSeekBar extends View {
    private final float mMin;
    private final float mMax;
    private final int mTicksCount;
    private float mProgress;
    private OnSeekChangeListener mListener;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorSeekBar);
        mMax = a.getFloat(R.styleable.IndicatorSeekBar_isb_max, 100f);
        mMin = a.getFloat(R.styleable.IndicatorSeekBar_isb_min, 0f);
        mTicksCount = a.getInt(R.styleable.IndicatorSeekBar_isb_ticks_count, 0);
        mProgress = snap(a.getFloat(R.styleable.IndicatorSeekBar_isb_progress, mMin));
        a.recycle();
        float density = getResources().getDisplayMetrics().density;
        mThumbRadius = 10 * density;
        mTrackPaint.setColor(0xFFD7D7D7);
        mTrackPaint.setStrokeWidth(2 * density);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(0xFF007DFF);
        mProgressPaint.setStrokeWidth(2 * density);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mThumbPaint.setColor(0xFF007DFF);
    }

    private float snap(float progress) {
        progress = Math.max(mMin, Math.min(progress, mMax));
        if (mTicksCount >= 2) {
            float step = (mMax - mMin) / (mTicksCount - 1);
            progress = mMin + Math.round((progress - mMin) / step) * step;
        }
        return progress;
    }

    public int getProgress() {
        return Math.round(mProgress);
    }

    public void setProgress(float progress) {
        mProgress = snap(progress);
        invalidate();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    private float trackLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float xOf(float progress) {
        return trackLeft() + (progress - mMin) / (mMax - mMin) * (trackRight() - trackLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize((int) (mThumbRadius * 2) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float x = xOf(mProgress);
        canvas.drawLine(trackLeft(), y, trackRight(), y, mTrackPaint);
        canvas.drawLine(trackLeft(), y, x, y, mProgressPaint);
        if (mTicksCount >= 2) {
            for (int i = 0; i < mTicksCount; i++) {
                float tx = trackLeft() + i * (trackRight() - trackLeft()) / (mTicksCount - 1);
                canvas.drawCircle(tx, y, mThumbRadius / 3f, tx <= x ? mProgressPaint : mTrackPaint);
            }
        }
        // Only the track, ticks and thumb are drawn; the library can also show an indicator bubble
        // with the value above the thumb, which this stub never draws.
        canvas.drawCircle(x, y, mThumbRadius, mThumbPaint);
    }

    private void seekTo(float x) {
        float ratio = (x - trackLeft()) / Math.max(1f, trackRight() - trackLeft());
        float progress = snap(mMin + ratio * (mMax - mMin));
        if (progress != mProgress) {
            mProgress = progress;
            invalidate();
            if (mListener != null) {
                mListener.onSeeking(new SeekParams(this, mProgress, true));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                seekTo(event.getX());
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return true;
        }
    }
}
