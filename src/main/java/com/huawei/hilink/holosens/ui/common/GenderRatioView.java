/*
 * Draws a horizontal bar split into two slanted, gradient-filled shapes, with the boundary set by
 * the first count's share of the two counts and each side's percentage printed in white. setData
 * stores the counts and calls invalidate, so onDraw recomputes the split, gradients and labels
 * from the current size. Each constructor calls init, which builds the paints once; onDraw only
 * replaces their shaders. Both counts start at 1, so a view without data shows 50.0% on each side.
 */
package com.huawei.hilink.holosens.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import java.math.BigDecimal;

public class GenderRatioView extends View {
    //男女人数
    private long mMaleCount = 1;
    private long mFeMaleCount = 1;

    //里面填充画笔
    private Paint mBgPaint;
    private Paint mMalePaint;
    private Paint mFeMalePaint;
    private Paint mTextPaint;
    private Paint mMaskPaint;

    public GenderRatioView(Context context) {
        super(context);
        init();
    }

    public GenderRatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GenderRatioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ratio is computed in float, so counts of 3 and 1 give 0.75 and put the boundary at
        // three quarters of the width.
        float mRation = (float) mMaleCount / (float) (mMaleCount + mFeMaleCount);
        //渐变重置
        LinearGradient mMaleGradient = new LinearGradient(0,
                0,
                getWidth() * mRation - 10,
                getHeight(),
                getResources().getColor(R.color.blue_5),
                getResources().getColor(R.color.blue_6),
                Shader.TileMode.CLAMP);
        // The right gradient starts 10 px right of the boundary and the left one ends 10 px left
        // of it, matching the top corners of the two shapes.
        LinearGradient mFeMaleGradient = new LinearGradient(getWidth() * mRation + 10,
                0,
                getWidth(),
                getHeight(),
                getResources().getColor(R.color.purple_btn_end),
                getResources().getColor(R.color.purple_btn_start),
                Shader.TileMode.CLAMP);
        //渐变重置后绘制
        mMalePaint.setShader(mMaleGradient);
        mFeMalePaint.setShader(mFeMaleGradient);
        //比例保留三位小数（百分比保留一位小数）
        BigDecimal b = new BigDecimal(mRation);
        // Rounding happens after the gradients are built, so the shapes and labels use the rounded
        // ratio. For example, 1 and 2 give 0.333, which becomes labels of 33.3% and 66.7%.
        mRation = b.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
        //画蓝色区域
        Path maleBluePath = new Path();
        maleBluePath.moveTo(0, 0);
        // The left shape's top ends at boundary minus 10 and its bottom at minus 30. The right
        // shape spans plus 10 and minus 10, so the slanted gap is 20 px wide at both top and
        // bottom.
        maleBluePath.lineTo(getWidth() * mRation - 10, 0);
        maleBluePath.lineTo(getWidth() * mRation - 30, getHeight());
        maleBluePath.lineTo(0, getHeight());
        maleBluePath.close(); // 提前封闭，不用lineTo到开始点
        // The CornerPathEffect set in init rounds each corner of the path with a 10 px radius.
        canvas.drawPath(maleBluePath, mMalePaint);
        Path femaleRedPath = new Path();
        femaleRedPath.moveTo(getWidth() * mRation + 10, 0);
        femaleRedPath.lineTo(getWidth(), 0);
        femaleRedPath.lineTo(getWidth(), getHeight());
        femaleRedPath.lineTo(getWidth() * mRation - 10, getHeight());
        femaleRedPath.close(); // 提前封闭，不用lineTo到开始点
        canvas.drawPath(femaleRedPath, mFeMalePaint);
        //画数字区域
        mRation = mRation * 100;
        String mMaleText = String.format("%.1f", mRation) + "%";
        // Placing the baseline at half the height plus half the glyph height roughly centres the
        // text vertically; the left label sits 32 px in from the edge.
        canvas.drawText(mMaleText, 32, getHeight() / 2 + getTextHeight(mMaleText, mTextPaint) / 2, mTextPaint);
        // The right label is 100 minus the rounded value, so the two labels always add up to
        // 100.0.
        String mFeMaleText = String.format("%.1f", 100 - mRation) + "%";
        // Subtracting the measured text width right-aligns the label 32 px from the right edge.
        canvas.drawText(mFeMaleText, getWidth() - 32 - getTextWidth(mFeMaleText, mTextPaint), getHeight() / 2 + getTextHeight(mFeMaleText, mTextPaint) / 2, mTextPaint);
    }

    /**
     * No validation is done here; the new counts only take effect when invalidate triggers the
     * next onDraw.
     */
    public void setData(long mMaleCount, long mFeMaleCount) {
        this.mMaleCount = mMaleCount;
        this.mFeMaleCount = mFeMaleCount;
        invalidate();
    }

    private void init() {
        //背景
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(Color.WHITE);
        //遮罩
        mMaskPaint = new Paint();
        mMaskPaint.setAntiAlias(true);
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //蓝色
        mMalePaint = new Paint();
        mMalePaint.setAntiAlias(true);
        mMalePaint.setStyle(Paint.Style.FILL);
        mMalePaint.setStrokeWidth(getHeight());
        mMalePaint.setPathEffect(new CornerPathEffect(10f));
        //紫色
        mFeMalePaint = new Paint();
        mFeMalePaint.setAntiAlias(true);
        mFeMalePaint.setStyle(Paint.Style.FILL);
        mFeMalePaint.setStrokeWidth(getHeight());
        mFeMalePaint.setPathEffect(new CornerPathEffect(10f));
        //文字画笔
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(ScreenUtils.sp2px(11));
    }

    /**
     * 获取文字的高度
     */
    private int getTextHeight(String text, Paint mPaint) {
        Rect rect = new Rect();
        // getTextBounds returns the tight glyph box, so the height depends on which characters are
        // in the string.
        mPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * 获取文本宽度
     */
    private int getTextWidth(String text, Paint mPaint) {
        Rect rect = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }
}
