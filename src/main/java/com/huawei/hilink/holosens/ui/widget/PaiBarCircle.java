/*
 * Draws a ring-shaped progress indicator: a thin gradient outer ring with a glow, a solid
 * background ring inside it, and a round-capped gradient arc that starts at 12 o'clock and grows
 * clockwise. The dp radius comes from styled attribute index 0, and init derives the three pixel
 * radii from it. The gradient shaders need the view centre, so onDraw builds them on its first
 * pass. setSweepAngle clamps the requested angle, then startAnimation replays the arc from 0 up to
 * that angle over 1.5 s, redrawing each frame.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.hilink.holosens.R;

public class PaiBarCircle extends View {
    public static final String TAG = PaiBarCircle.class.getSimpleName();
    // 外环圆设置
    private static final int ARC_STROKE_WIDTH = 20; // 默认圆弧画笔宽度
    private static final int BG_STROKE_WIDTH = 24; // 背景圆环画笔宽度
    private final Paint mOutCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 外圆画笔
    // 背景外圆设置
    private final Paint mBgCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 圆弧背景画笔
    private final Paint mPgArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 圆弧画笔
    /**
     * Holds the requested angle after setSweepAngle, then the animated value; onDraw draws
     * whatever it holds at that moment.
     */
    private int mSweepAngle; // 当前度数
    private RectF mRectF; // 绘制圆弧的矩形区域
    private int mStartColor; // 起始渐变色
    private int mMiddleColor; // 中间渐变色
    private int mEndColor; // 结束渐变色
    private SweepGradient mSweepGradient; // 渐变器
    private SweepGradient mBgSweepGradient; // 渐变器
    private int radius; // 半径
    private float mOutCircleRadius; // 外环圆大小
    private float mBgCircleRadius; // 设置背景圆大小
    private float mPbArcRadius; // 圆弧

    public PaiBarCircle(Context context) {
        super(context);
        init(context, null);
    }

    public PaiBarCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PaiBarCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Radii are derived once here, so a later density or attribute change is not picked up; e.g.
     * radius 100 dp gives outer 100 dp, background dip2px(100 - 6 - 12) = 82 dp and arc dip2px(100
     * - 4 - 10) = 86 dp.
     */
    private void init(Context context, AttributeSet attrs) {
        mRectF = new RectF();
        // 初始化外面圆的画笔
        mOutCirclePaint.setStyle(Paint.Style.STROKE);
        mOutCirclePaint.setStrokeWidth(dip2px(1));
        // 初始化背景圆的画笔
        mBgCirclePaint.setStyle(Paint.Style.STROKE);
        mBgCirclePaint.setStrokeWidth(dip2px(BG_STROKE_WIDTH)); // 设置背景圆环的默认宽度（单位：dp）
        mBgCirclePaint.setColor(getContext().getColor(R.color.bg_color)); // 圆弧的背景颜色
        // 初始化圆弧的画笔
        mPgArcPaint.setStyle(Paint.Style.STROKE);
        mPgArcPaint.setStrokeWidth(dip2px(ARC_STROKE_WIDTH)); // 设置圆弧的默认宽度（单位：dp）
        mPgArcPaint.setStrokeCap(Paint.Cap.ROUND); // 把每段圆弧改成圆角的
        mStartColor = getContext().getColor(R.color.blue_5); // 起始渐变色
        mMiddleColor = getContext().getColor(R.color.blue_6); // 中间渐变色
        mEndColor = getContext().getColor(R.color.blue_4); // 结束渐变色
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PaiBarCircle);
        // Index 0 of the PaiBarCircle styleable is read as an int; when the attribute is absent
        // the radius is 0.
        radius = typedArray.getInt(0, 0); // 获取圆环的半径
        typedArray.recycle();
        mOutCircleRadius = dip2px(radius);
        mBgCircleRadius = dip2px(radius - 6 - BG_STROKE_WIDTH / 2f);
        mPbArcRadius = dip2px(radius - 4 - ARC_STROKE_WIDTH / 2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getMeasuredWidth() / 2f;
        float centerY = getMeasuredHeight() / 2f;
        // Shaders are created only once, using the centre at the first draw; a later size change
        // keeps the old centre.
        if (mSweepGradient == null) {
            // 初始化渐变色
            mSweepGradient =
                new SweepGradient(centerX, centerY, new int[] {mStartColor, mMiddleColor, mStartColor}, null);
            // The colour list starts and ends with mStartColor, so the sweep has no visible seam
            // where it wraps from 360 back to 0 degrees.
            Matrix matrix = new Matrix();
            matrix.setRotate(45, centerX, centerY); // 让渐变色旋转起来
            mSweepGradient.setLocalMatrix(matrix); // 将渐变用到画笔上面
            mOutCirclePaint.setShader(mSweepGradient);
            mOutCirclePaint.setShadowLayer(12f, 0f, 0f, getResources().getColor(R.color.blue_18));
            // 初始化渐变色
            mBgSweepGradient =
                new SweepGradient(centerX, centerY, new int[] {mStartColor, mMiddleColor, mStartColor}, null);
            Matrix mMatrix = new Matrix();
            // Rotating by -90 puts the gradient's start at the top, the same place drawArc starts
            // the progress arc, so the arc's colour runs from its first end.
            mMatrix.setRotate(-90, centerX, centerY); // 让渐变色旋转起来
            mBgSweepGradient.setLocalMatrix(mMatrix); // 将背景渐变用到画笔上面
            mPgArcPaint.setShader(mBgSweepGradient);
        }
        // 绘制外面的圆环
        canvas.drawCircle(centerX, centerY, mOutCircleRadius, mOutCirclePaint);
        // 绘制背景画笔
        canvas.drawCircle(centerX, centerY, mBgCircleRadius, mBgCirclePaint);
        // At 0 degrees only the two full rings are drawn, and no arc or rounded cap appears.
        if (mSweepAngle == 0) {
            return;
        }
        // 绘制圆弧
        float left = (centerX - mOutCircleRadius) + dip2px(14);
        float top = (centerY - mOutCircleRadius) + dip2px(14);
        // The 14 dp inset equals 4 + ARC_STROKE_WIDTH / 2, so left is centerX - mPbArcRadius (up
        // to rounding) and the square is centred; e.g. radius 100 dp at density 2: 200 - 28 = 172
        // px = mPbArcRadius.
        mRectF.set(left, top, left + mPbArcRadius * 2f, top + mPbArcRadius * 2f);
        // Sweeps clockwise from -90 (12 o'clock); useCenter false draws only the stroked arc with
        // its round caps.
        canvas.drawArc(mRectF, -90, mSweepAngle, false, mPgArcPaint);
    }

    /**
     * 设置滚动角度，即进度条位置
     *
     * @param sweepAngle 要滚动的角度
     */
    public void setSweepAngle(float sweepAngle) {
        // Negative and fractional values below 1 become 1, others are truncated and capped; e.g.
        // 0.3 -> 1, -5 -> 1, 359.7 -> 359, 500 -> 360.
        if (sweepAngle == 0) {
            mSweepAngle = 0;
        } else if (sweepAngle < 1) {
            mSweepAngle = 1;
        } else {
            mSweepAngle = Math.min((int) sweepAngle, 360);
        }
        startAnimation();
    }

    /**
     * 开启进度增长动画
     */
    private void startAnimation() {
        // Each call restarts from 0 rather than from the current arc; the listener overwrites
        // mSweepAngle, so after the last frame it again equals the target.
        ValueAnimator va = ValueAnimator.ofInt(0, mSweepAngle);
        va.setDuration(1500);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSweepAngle = (Integer) animation.getAnimatedValue();
                // postInvalidate schedules onDraw so each animated value is shown.
                postInvalidate();
            }
        });
        va.start();
    }

    /**
     * dip转换px
     */
    private int dip2px(float dpValue) {
        // Rounds up, so any positive dp gives at least 1 px; e.g. 1 dp at density 2.75 ->
        // ceil(2.75) = 3 px.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) Math.ceil(dpValue * scale);
    }
}
