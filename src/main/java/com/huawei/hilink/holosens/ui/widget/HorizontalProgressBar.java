/*
 * Draws an endless sliding progress indicator: a bordered background strip with a fixed-width
 * filled segment that moves right and wraps around to the left edge. A Timer thread moves the
 * segment offset MOVE_DISTANCE pixels to the right every TIME_SPACE milliseconds and asks for a
 * redraw. onDraw brings that offset back inside the view width and splits the segment in two when
 * it crosses the right edge. The paints used by onDraw are built in onSizeChanged, and the timer
 * runs from construction until the view is detached.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import java.util.Timer;
import java.util.TimerTask;

public class HorizontalProgressBar extends View {
    public static final int TIME_SPACE = 100;
    public static final int MOVE_DISTANCE = 20;
    private Paint mPaintProgress;
    private Paint mPaintBg;
    private Paint mPaintLine;
    private TimerTask mTask;
    private Timer mTimer;
    private float mProgressBarWidth;
    private int mProgressBarLeft = 0;
    private int mBgBarColor;
    private int mProgressBarColor;

    public HorizontalProgressBar(Context context) {
        super(context);
        initView(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBar);
        // When the attribute is absent, the segment width falls back to 24dp converted to pixels,
        // and both colors fall back to the fixed hex values.
        mProgressBarWidth = typedArray.getDimension(R.styleable.HorizontalProgressBar_progressBar_width, ScreenUtils.dip2px(24.0F));
        mBgBarColor = typedArray.getColor(R.styleable.HorizontalProgressBar_bg_bar_color, Color.parseColor("#F7F8F8"));
        mProgressBarColor = typedArray.getColor(R.styleable.HorizontalProgressBar_progressBar_color, Color.parseColor("#02C8E4"));
        typedArray.recycle();
        // 定义个定时器
        this.mTimer = new Timer();
        // This task runs on the Timer's background thread, so it calls postInvalidate, which may
        // be called off the UI thread, instead of invalidate.
        this.mTask = new TimerTask() {
            @Override
            public void run() {
                // 通知View重新绘制
                postInvalidate();
                // 控制进度条向右移动
                mProgressBarLeft += MOVE_DISTANCE;
            }
        };
        // 立即启动任务，然后每隔一段时间再重复执行这个任务
        this.mTimer.schedule(this.mTask, 0, TIME_SPACE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // All three paints are rebuilt on every size change and take their fill colors from the
        // values read in initView.
        mPaintLine = new Paint();
        mPaintLine.setAntiAlias(true);
        mPaintLine.setStyle(Paint.Style.STROKE);
        mPaintLine.setStrokeWidth(1);
        mPaintLine.setColor(Color.parseColor("#E7EAEF"));
        // 初始化背景画笔
        mPaintBg = new Paint();
        mPaintBg.setAntiAlias(true);
        // 画笔为实心
        mPaintBg.setStyle(Paint.Style.FILL);
        mPaintBg.setColor(mBgBarColor);
        // 初始化进度条画笔
        mPaintProgress = new Paint();
        mPaintProgress.setAntiAlias(true);
        // 画笔为实心
        mPaintProgress.setStyle(Paint.Style.FILL);
        mPaintProgress.setColor(mProgressBarColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaintBg);
        canvas.drawLine(0, 0, 0, getHeight(), mPaintLine);
        canvas.drawLine(getWidth(), 0, getWidth(), getHeight(), mPaintLine);
        canvas.drawLine(0, 0, getWidth(), 0, mPaintLine);
        canvas.drawLine(0, getHeight(), getWidth(), getHeight(), mPaintLine);
        // For example, with a width of 300 an offset of 320 becomes 20. An offset exactly equal to
        // the width is not reduced and falls to the split branch below.
        if (mProgressBarLeft > getWidth()) {
            mProgressBarLeft = mProgressBarLeft % getWidth();
        }
        // For example, with a width of 300, a segment of 24 and an offset of 290, the else branch
        // fills 290 to 300 and 0 to 14.
        if (mProgressBarLeft + mProgressBarWidth <= getWidth()) {
            canvas.drawRect(mProgressBarLeft, 0, mProgressBarLeft + mProgressBarWidth, getHeight(), mPaintProgress);
        } else {
            // 进度条超出右边界时，超出部分从左侧接续绘制
            canvas.drawRect(mProgressBarLeft, 0, getWidth(), getHeight(), mPaintProgress);
            canvas.drawRect(0, 0, mProgressBarLeft + mProgressBarWidth - getWidth(), getHeight(), mPaintProgress);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops further ticks, so the offset no longer advances and no more redraws are posted.
        mTimer.cancel();
    }
}
