/*
 * A horizontal seek bar that maps an integer progress in 0..MAX_PROGRESS onto the track between
 * its left and right padding. It draws a background line, a filled line up to the thumb, and a
 * round thumb. Touch input moves the progress and reports each change to the progress listener as
 * a fraction plus the stored duration. Lifting or cancelling reports a time that is derived from
 * the start position and duration stored by setTimePos. Layout must run before drawing or dragging
 * gives real positions, because the track length is computed there.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import timber.log.Timber;

public class DragProgressView extends View {
    /**
     * Progress is kept in 1800 integer steps whatever the pixel width of the track.
     */
    public static final int MAX_PROGRESS = 1800;
    private int mPaddingLeft;
    private int mPaddingRight;
    private Context mContext;
    private int mWidth;
    private int mHeight;
    private Paint mProgressPaint;
    private Paint mCirclePaint;
    private int mProgressColor;
    private int mProgressBackgroundColor;
    private int mCircleColor;
    private int mCircleRadius;
    private int mProgressHeight;
    private Paint mBgPaint;
    /**
     * Track length in pixels, set in onLayout; it is 0 until the first layout.
     */
    private float mMaxProgress;

    private OnDragListener mOnDragListener;
    private int mProgress;
    /**
     * Both this and mDuration are set to -1 when setTimePos receives an empty range or a position
     * past the end.
     */
    private int mStartPos;
    private int mDuration;

    private OnProgressListener mOnProgressListener;
    private boolean mIsLand;


    /**
     * Colours and sizes come from init, and isLand makes onLayout reserve at least the thumb
     * radius as padding on both sides.
     */
    public DragProgressView(Context context, boolean isLand) {
        super(context);
        mIsLand = isLand;
        init(context);
        initPaint();
    }

    public DragProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The XML path leaves mIsLand false, and the radius and line height default to 0 when the
     * attributes are absent.
     */
    public DragProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs);
        initPaint();
    }

    /**
     * Colours and sizes are read only here, so any change to them after construction does not
     * reach the paints.
     */
    private void initPaint() {
        mBgPaint = new Paint();
        mBgPaint.setColor(mProgressBackgroundColor);
        mBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBgPaint.setAntiAlias(true);
        // A round cap extends each line end by half the stroke width past the given endpoints.
        mBgPaint.setStrokeCap(Paint.Cap.ROUND);
        mBgPaint.setStrokeWidth(mProgressHeight);

        mProgressPaint = new Paint();
        mProgressPaint.setColor(mProgressColor);
        mProgressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setStrokeWidth(mProgressHeight);

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);
    }

    private void init(Context context) {
        mContext = context;
        mCircleColor = ContextCompat.getColor(mContext, R.color.blue_minor_btn);
        mProgressBackgroundColor = ContextCompat.getColor(mContext, R.color.gray_bg);
        mProgressColor = ContextCompat.getColor(mContext, R.color.blue_12);
        mCircleRadius = ScreenUtils.dip2px(8);
        mProgressHeight = ScreenUtils.dip2px(4);
    }

    private void getAttrs(Context context, @Nullable AttributeSet attrs) {
        mContext = context;

        mProgressBackgroundColor = ContextCompat.getColor(mContext, R.color.white);
        mProgressColor = ContextCompat.getColor(mContext, R.color.black);
        mCircleColor = ContextCompat.getColor(mContext, R.color.purple_700);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DragProgressView);

            mCircleRadius = typedArray.getLayoutDimension(R.styleable.DragProgressView_circleRadius, 0);
            mProgressHeight = typedArray.getLayoutDimension(R.styleable.DragProgressView_progressHeight, 0);
            mProgressBackgroundColor = typedArray.getColor(R.styleable.DragProgressView_progressBackgroundColor,
                mProgressBackgroundColor);
            mProgressColor = typedArray.getColor(R.styleable.DragProgressView_progressColor, mProgressColor);
            mCircleColor = typedArray.getColor(R.styleable.DragProgressView_circleColor, mCircleColor);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // The requested height is the thumb diameter, limited by the spec; for example, radius 16
        // px asks for 32, and AT_MOST 20 yields 20.
        int h = resolveSize(mCircleRadius * 2, heightMeasureSpec);

        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getWidth();
        mHeight = getHeight();
        mPaddingLeft = getPaddingLeft();

        // This keeps the thumb from being clipped at either end; for example, padding 0 with
        // radius 24 becomes 24.
        if (mIsLand) {
            if (getPaddingLeft() < mCircleRadius) {
                mPaddingLeft = mCircleRadius;
            }
        }

        mPaddingRight = getPaddingRight();
        if (mIsLand) {
            if (getPaddingRight() < mCircleRadius) {
                mPaddingRight = mCircleRadius;
            }
        }
        // For example, width 1000 with 24 px padding on each side gives a 952 px track.
        mMaxProgress = mWidth - mPaddingLeft - mPaddingRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Timber.d("onDraw: " + System.currentTimeMillis() + ", progress : " + mProgress + ", paddingLeft : "
            + mPaddingLeft + ", height : " + mHeight + ", width : " + mWidth + ", paddingRight : " + mPaddingRight);

        // For example, progress 900 on a 952 px track gives 476 px, clamped into 0..track length.
        float progress = mProgress * mMaxProgress * 1.0F / MAX_PROGRESS;
        float currentProgress = Math.min(Math.max(0, progress), mMaxProgress);
        Timber.d("onDraw currentProgress : %s, mMaxProgress %s", currentProgress, mMaxProgress);

        canvas.drawLine(mPaddingLeft, mHeight / 2f, mWidth - mPaddingRight, mHeight / 2f, mBgPaint);
        canvas.drawLine(mPaddingLeft, mHeight / 2f, mPaddingLeft + currentProgress, mHeight / 2f, mProgressPaint);
        canvas.drawCircle(mPaddingLeft + currentProgress, getHeight() / 2f, mCircleRadius, mCirclePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mOnDragListener != null) {
                    mOnDragListener.onDragStart();
                }
                // Listeners get onDragStart before the first progress update of the gesture.
                setMotionProgress(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                setMotionProgress(event);
                return true;
            // Up and a cancelled gesture both report the end through onDragEnd.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOnDragListener != null) {
                    mOnDragListener.onDragEnd(getTimePosOf(mProgress));
                }
                break;
            default:
                break;

        }
        // DOWN and MOVE are consumed above, while UP, CANCEL and other actions fall through to the
        // default handling.
        return super.onTouchEvent(event);
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        mOnDragListener = onDragListener;
    }

    /**
     * 设置进度
     *
     * @param event 事件
     */
    private void setMotionProgress(MotionEvent event) {
        float x = event.getX();
        // The touch x is clamped to the track so that progress stays within 0..MAX_PROGRESS.
        x = Math.min(Math.max(mPaddingLeft, x), mWidth - mPaddingRight);

        float offset = x - mPaddingLeft;
        // For example, x 500 with padding 24 on a 952 px track gives offset 476, which is progress
        // 900.
        int progress = (int) (MAX_PROGRESS * offset * 1.0f / mMaxProgress);
        // Unlike setProgress, this writes directly and redraws with invalidate, because it runs on
        // the UI thread during touch handling.
        mProgress = progress;

        if (mOnProgressListener != null) {
            mOnProgressListener.onProgressChanged(progress * 1.0F / MAX_PROGRESS, mDuration);
        }
        invalidate();
    }

    /**
     * 获取实际时间戳
     *
     * @param progress 进度
     * @return 时间戳
     */
    private int getTimePosOf(int progress) {
        // The -1 marker for an unset range is returned unchanged.
        if (mStartPos == -1) {
            return mStartPos;
        }
        // For example, start 1000, duration 3600 and progress 900 give 1000 + 1800 = 2800.
        return (int) (mStartPos + progress * mDuration * 1.0f / MAX_PROGRESS);
    }

    /**
     * 设置时间范围
     *
     * @param startPos 录像最小时戳
     * @param endPos   录像最大时戳
     * @param position 当前播放时戳
     */
    public void setTimePos(int startPos, int endPos, int position) {
        // Resetting first means an empty range leaves the view with no valid range.
        mStartPos = -1;
        mDuration = -1;
        if (endPos <= startPos) {
            return;
        }
        // The thumb jumps to the end, but the range stays -1, so a later drag end reports -1.
        if (position > endPos) {
            setProgress(MAX_PROGRESS);
            return;
        }
        mStartPos = startPos;
        mDuration = endPos - startPos;
        // Integer math; for example, start 0, end 3600 and position 1799 give 1800*1800/3600 =
        // 900. A position before start gives a negative value, which setProgress ignores.
        setProgress(Math.min((position - startPos + 1) * MAX_PROGRESS / mDuration, MAX_PROGRESS));
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * 获取时间段总时长
     *
     * @return 时长
     */
    public int getDuration() {
        return mDuration;
    }

    /**
     * 设置进度
     *
     * @param progress 进度
     */
    private void setProgress(int progress) {
        // Values outside 0..MAX_PROGRESS are dropped and the old progress is kept, and
        // postInvalidate allows calls from any thread.
        if (progress <= MAX_PROGRESS && progress >= 0) {
            mProgress = progress;
            postInvalidate();
        }
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.mOnProgressListener = onProgressListener;
    }

    public void setToEnd() {
        setProgress(MAX_PROGRESS);
    }


    /**
     * Receives the start and the end of each touch gesture, whether it was lifted or cancelled.
     */
    public interface OnDragListener {
        /**
         * 开始拖动事件
         */
        void onDragStart();

        /**
         * 拖动结束事件
         *
         * @param position 拖动位置时间戳
         */
        void onDragEnd(int position);
    }

    /**
     * The percent passed is progress/MAX_PROGRESS, so it lies in 0..1, and total is the stored
     * duration, which may be -1 or 0.
     */
    public interface OnProgressListener {
        /**
         * 进度变化
         *
         * @param percent 百分比
         * @param total   总时长
         */
        void onProgressChanged(float percent, int total);
    }

}
