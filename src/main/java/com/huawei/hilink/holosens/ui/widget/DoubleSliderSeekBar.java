/*
 * Draws a horizontal track with two round thumbs and a coloured span between them, mapping values
 * in mMin..mMax linearly onto the padded width. A touch down picks one thumb, and move and up
 * events drag it through the setters. The setters clamp to the range, redraw and report both
 * values. onProgressBefore and onProgressAfter bracket each drag, while onProgressChanged fires on
 * every setter call, including calls from code. Low ≤ high is enforced only while dragging; the
 * public setters clamp to the range but not to each other.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.hilink.holosens.R;

/**
 * 双滑块范围选择条：低值滑块不会超过高值滑块。数值范围默认 150~1000，可由属性 dss_min / dss_max 设置。
 */
public class DoubleSliderSeekBar extends View {
    private static final int DEFAULT_MIN = 150;
    private static final int DEFAULT_MAX = 1000;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 10 dp. It also insets both ends of the track so a thumb at mMin or mMax stays fully inside
     * the view.
     */
    private final float mThumbRadius;

    private double mMin = DEFAULT_MIN;
    private double mMax = DEFAULT_MAX;
    private double mProgressLow = DEFAULT_MIN;
    private double mProgressHigh = DEFAULT_MAX;

    /**
     * 0: none, 1: low thumb, 2: high thumb
     */
    private int mDragging;
    private OnSeekBarChangeListener mListener;

    public DoubleSliderSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSliderSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleSliderSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mThumbRadius = 10 * density;
        int trackColor = 0x1A000000;
        int rangeColor = 0xFF0A59F7;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DoubleSliderSeekBar);
            mMin = array.getInt(R.styleable.DoubleSliderSeekBar_dss_min, DEFAULT_MIN);
            mMax = array.getInt(R.styleable.DoubleSliderSeekBar_dss_max, DEFAULT_MAX);
            // The initial positions are read as given, without clamping to the range or to each
            // other.
            mProgressLow = array.getInt(R.styleable.DoubleSliderSeekBar_dss_progressLow, (int) mMin);
            mProgressHigh = array.getInt(R.styleable.DoubleSliderSeekBar_dss_progressHigh, (int) mMax);
            trackColor = array.getColor(R.styleable.DoubleSliderSeekBar_dss_trackColor, trackColor);
            rangeColor = array.getColor(R.styleable.DoubleSliderSeekBar_dss_rangeColor, rangeColor);
            array.recycle();
        }
        mTrackPaint.setColor(trackColor);
        mTrackPaint.setStrokeWidth(4 * density);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mRangePaint.setColor(rangeColor);
        mRangePaint.setStrokeWidth(4 * density);
        mRangePaint.setStrokeCap(Paint.Cap.ROUND);
        mThumbPaint.setColor(Color.WHITE);
        mThumbBorderPaint.setColor(rangeColor);
        mThumbBorderPaint.setStyle(Paint.Style.STROKE);
        mThumbBorderPaint.setStrokeWidth(2 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted height is the thumb diameter plus vertical padding plus 4 px: 64 px at density 3
        // with no padding. resolveSize lets an exact spec, or a smaller at-most spec, override it.
        int height = resolveSize((int) (mThumbRadius * 2 + getPaddingTop() + getPaddingBottom() + 4), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float startX() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackWidth() {
        // At least 1, so toValue never divides by zero before layout.
        return Math.max(getWidth() - getPaddingLeft() - getPaddingRight() - 2 * mThumbRadius, 1);
    }

    private float toX(double value) {
        // Linear mapping: with min 150, max 1000 and an 850 px track starting at 30, the value 575
        // gives 30 + (425 / 850) × 850 = 455.
        return (float) (startX() + (value - mMin) / (mMax - mMin) * trackWidth());
    }

    private double toValue(float x) {
        // The ratio is clamped to 0..1, so touches past either end give mMin or mMax. The result
        // is then rounded to a whole number; in the setup above, x = 455 gives 575.
        double ratio = Math.min(Math.max((x - startX()) / trackWidth(), 0), 1);
        return Math.round(mMin + ratio * (mMax - mMin));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        canvas.drawLine(startX(), cy, startX() + trackWidth(), cy, mTrackPaint);
        float lowX = toX(mProgressLow);
        float highX = toX(mProgressHigh);
        // Drawn after the full track so the selected span covers it.
        canvas.drawLine(lowX, cy, highX, cy, mRangePaint);
        // Each thumb is a white fill with a border circle on top; the thumbs are drawn last, above
        // the lines.
        for (float x : new float[] {lowX, highX}) {
            canvas.drawCircle(x, cy, mThumbRadius, mThumbPaint);
            canvas.drawCircle(x, cy, mThumbRadius, mThumbBorderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar does not consume the touch, so it passes to views underneath.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is dragged; when both are at the same place, the side of the
                // touch decides.
                float lowDistance = Math.abs(event.getX() - toX(mProgressLow));
                float highDistance = Math.abs(event.getX() - toX(mProgressHigh));
                if (lowDistance == highDistance) {
                    // Equal distances, whether the thumbs overlap or the touch is exactly midway:
                    // a touch left of the low thumb drags it, and anything else drags the high
                    // one. With both thumbs at 455, x = 400 picks low, so overlapping thumbs can
                    // be pulled apart in either direction.
                    mDragging = event.getX() < toX(mProgressLow) ? 1 : 2;
                } else {
                    mDragging = lowDistance < highDistance ? 1 : 2;
                }
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onProgressBefore();
                }
                // The chosen thumb jumps to the touch point at once.
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release position is applied as the final value, even on cancel.
                moveThumb(event.getX());
                // Reset so later events without a down do not move any thumb.
                mDragging = 0;
                // Hands interception back to the parent.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mListener != null) {
                    mListener.onProgressAfter();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        double value = toValue(x);
        if (mDragging == 1) {
            // Low cannot pass high: dragging low to 800 while high is 700 sets it to 700.
            setProgressLow(Math.min(value, mProgressHigh));
        } else if (mDragging == 2) {
            // Mirror rule: high cannot drop below low.
            setProgressHigh(Math.max(value, mProgressLow));
        }
    }

    /**
     * Returned as a double, although values set by touch are always whole numbers.
     */
    public double getProgressLowNum() {
        return mProgressLow;
    }

    public double getProgressHighNum() {
        return mProgressHigh;
    }

    /**
     * 低值滑块的位置，限定在范围内
     *
     * @param progressLow 数值
     */
    public void setProgressLow(double progressLow) {
        // Clamped to mMin..mMax only, not to the high value.
        mProgressLow = Math.min(Math.max(progressLow, mMin), mMax);
        onProgressChanged();
    }

    /**
     * 高值滑块的位置，限定在范围内
     *
     * @param progressHigh 数值
     */
    public void setProgressHigh(double progressHigh) {
        mProgressHigh = Math.min(Math.max(progressHigh, mMin), mMax);
        onProgressChanged();
    }

    /**
     * Runs on every set, even when the value did not change, so during a drag the listener hears
     * each move event.
     */
    private void onProgressChanged() {
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, mProgressLow, mProgressHigh);
        }
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    /**
     * 滑块变化回调
     */
    public interface OnSeekBarChangeListener {
        /**
         * 数值变化
         *
         * @param doubleSliderSeekBar 本控件
         * @param progressLowNum 低值
         * @param progressHighNum 高值
         */
        void onProgressChanged(DoubleSliderSeekBar doubleSliderSeekBar, double progressLowNum, double progressHighNum);

        /**
         * 开始拖动
         */
        void onProgressBefore();

        /**
         * 结束拖动
         */
        void onProgressAfter();
    }
}
