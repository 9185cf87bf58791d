/*
 * Draws a donut chart with a centred total and a legend to its right: the ring sits at a quarter
 * of the view's width, and each legend row shows a coloured dot, the bean's label and its
 * percentage right-aligned to the edge. setData filters the beans to positive percentages, sorts
 * them largest first, and assigns each a stroke width and colour by rank before requesting a
 * redraw. onDraw then walks that list once, adding each arc's sweep to a running start angle so
 * that the slices follow each other clockwise from twelve o'clock. onSizeChanged must have run for
 * the centre and outer radius to be set, since onDraw reads them.
 */
package com.huawei.hilink.holosens.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 环形图表
 *
 */
public class RingChartView extends View {

    /**
     * Android measures arc angles clockwise from three o'clock, so -90 makes the first slice begin
     * at the top of the ring.
     */
    private static final float START_ANGLE = -90F;

    private int mDotX;  //圆心x

    private int mDotY;  //圆心y

    private int mMaxRadius;  //最大半径

    /**
     * Computed on every onDraw from the centre text's width and used only there, to place the two
     * text lines.
     */
    private int mMinRadius;  //最小半径

    private List<RingChartBean> mData = new ArrayList<>();

    /**
     * Total printed in the middle of the ring as a bold number above the title.
     */
    private long mCount = 0;

    private Paint mPiePaint, mPointPaint, mPercentPaint, mAgePaint, mTextPaint, mCountPaint;

    public RingChartView(Context context) {
        super(context);
        init();
    }

    public RingChartView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RingChartView(Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The outer radius is a fixed 65 dp, whatever the view's size; only the centre depends on
        // the new width and height.
        mMaxRadius = ScreenUtils.dip2px(65);
        mDotX = w / 4;
        mDotY = h / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String title = getContext().getString(R.string.customer_count);
        int widthTitle = getTextWidth(title, mTextPaint);
        int heightTitle = getTextHeight(title, mTextPaint);
        int widthCount = getTextWidth(String.valueOf(mCount), mCountPaint);
        int heightCount = getTextHeight(String.valueOf(mCount), mCountPaint);
        // Half the wider of the title and count, plus 60 px, capped at the outer radius so the
        // text block never claims more than the ring.
        mMinRadius = Math.max(widthTitle, widthCount) / 2 + 60;
        if (mMinRadius > mMaxRadius) {
            mMinRadius = mMaxRadius;
        }
        int textSpaceOffset = ScreenUtils.dip2px(4);
        // Chosen so the title baseline lands at mDotY plus half the combined height of both lines
        // and the 4 dp gap, which centres the two-line block vertically on the ring's centre.
        int centerOffset = mMinRadius - (heightTitle + heightCount + textSpaceOffset) / 2;
        canvas.drawText(title, mDotX - widthTitle / 2, mDotY + mMinRadius - centerOffset, mTextPaint);
        canvas.drawText(String.valueOf(mCount), mDotX - widthCount / 2,
                mDotY + mMinRadius - centerOffset - textSpaceOffset - heightTitle, mCountPaint);
        float startAngle = START_ANGLE;
        for (int i = 0; i < mData.size(); i++) {
            RingChartBean bean = mData.get(i);
            // Beans are sorted largest first, so reaching a non-positive percent ends drawing of
            // every later slice and its legend row.
            if (bean.getPercent() <= 0.0f) {
                return;
            }
            mPiePaint.setColor(getResources().getColor(bean.getColor()));
            float outerRadius = mMaxRadius;
            // setData gives 10 + 2×rank dp, so this only raises widths of 10 dp or less to 10; it
            // writes back into the bean, so the change persists.
            if (bean.getStrokeWidthDp() <= 10) {
                bean.setStrokeWidthDp(10);
            }
            mPiePaint.setStrokeWidth(ScreenUtils.dip2px(bean.getStrokeWidthDp()));
            RectF ringRect = new RectF();
            ringRect.left = mDotX - outerRadius;
            ringRect.right = mDotX + outerRadius;
            ringRect.top = mDotY - outerRadius;
            ringRect.bottom = mDotY + outerRadius;
            // Percent is out of 100, so 25 becomes 25 / 100 × 360 = 90 degrees; starting at -90
            // this slice ends at 0, three o'clock.
            float sweepAngle = bean.getPercent() / 100 * 360;
            canvas.drawArc(ringRect, startAngle, sweepAngle, false, mPiePaint);

            float pointCenterX = getWidth() * 3 / 5.0f;
            // Rows are spaced by a fifth of the ring's diameter plus 60 px, starting level with
            // the ring's top; with a 130 px radius the step is (260 + 60) / 5 = 64 px.
            float pointCenterY = mDotY - mMaxRadius + (mMaxRadius * 2 + 60) / 5f * i;
            mPointPaint.setColor(getResources().getColor(bean.getColor()));
            canvas.drawCircle(pointCenterX, pointCenterY, 10f, mPointPaint);
            startAngle += sweepAngle;

            String ageContent = bean.mValue;
            // One decimal place, so 33.333 shows as 33.3.
            String percentContent = String.format("%.1f", bean.getPercent());
            String percentChar = getResources().getString(R.string.percent);
            int widthPercentChar = getTextWidth(percentChar, mAgePaint);
            // Both the percent and its sign are vertically centred on the dot using the height of
            // the number's glyph bounds.
            int heightAge = getTextHeight(percentContent, mPercentPaint);
            int widthAge = getTextWidth(percentContent, mPercentPaint);
            canvas.drawText(ageContent, pointCenterX + 25, pointCenterY
                    + getTextHeight(ageContent, mAgePaint) / 2f, mAgePaint);
            canvas.drawText(percentChar, getWidth() - widthPercentChar
                            - ScreenUtils.dip2px(16), pointCenterY + heightAge / 2f,
                    mAgePaint);
            // The number ends 10 px left of the percent sign, which itself ends 16 dp from the
            // right edge, so both stay right-aligned whatever their widths.
            canvas.drawText(percentContent, getWidth() - widthAge
                            - widthPercentChar - 10 - ScreenUtils.dip2px(16), pointCenterY + heightAge / 2f,
                    mPercentPaint);

        }
    }

    /**
     * Replaces the chart contents and triggers a redraw; a null list clears the slices but still
     * updates the centre count.
     */
    public void setData(long count, List<RingChartBean> ageDataList) {
        mCount = count;
        if (ageDataList != null) {
            List<RingChartBean> tmpList = new ArrayList<>();
            for (RingChartBean bean : ageDataList) {
                if (bean.getPercent() > 0.0f) {
                    bean.getPercent();
                    tmpList.add(bean);
                }
            }
            // Descending by percent, so rank 0 is the largest slice; this order drives the stroke
            // widths, colours and legend rows below.
            Collections.sort(tmpList, new Comparator<RingChartBean>() {
                @Override
                public int compare(RingChartBean o1, RingChartBean o2) {
                    return Float.compare(o2.getPercent(), o1.getPercent());
                }
            });
            mData.clear();
            mData.addAll(tmpList);
            // Later, smaller slices get thicker strokes (10, 12, 14 … dp); the first four ranks
            // get distinct colours and every rank from the fifth on shares customer_5.
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setStrokeWidthDp(10 + i * 2);
                if (i == 0) {
                    mData.get(i).setColor(R.color.customer_1);
                } else if (i == 1) {
                    mData.get(i).setColor(R.color.customer_2);
                } else if (i == 2) {
                    mData.get(i).setColor(R.color.customer_3);
                } else if (i == 3) {
                    mData.get(i).setColor(R.color.customer_4);
                } else {
                    mData.get(i).setColor(R.color.customer_5);
                }
            }
            invalidate();
        } else {
            mData.clear();
            invalidate();
        }
    }

    private void init() {
        mPiePaint = new Paint();
        mPiePaint.setAntiAlias(true);
        mPiePaint.setStyle(Paint.Style.STROKE);

        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);

        mPercentPaint = new Paint();
        mPercentPaint.setAntiAlias(true);
        mPercentPaint.setStyle(Paint.Style.FILL);
        mPercentPaint.setColor(getResources().getColor(R.color.black));
        mPercentPaint.setTextSize(ScreenUtils.sp2px(14));
        mPercentPaint.setFakeBoldText(true);

        mAgePaint = new Paint();
        mAgePaint.setAntiAlias(true);
        mAgePaint.setStyle(Paint.Style.FILL);
        mAgePaint.setColor(getResources().getColor(R.color.black_65));
        mAgePaint.setTextSize(ScreenUtils.sp2px(12));

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(getResources().getColor(R.color.black_65));
        mTextPaint.setTextSize(ScreenUtils.sp2px(12));

        mCountPaint = new Paint();
        mCountPaint.setAntiAlias(true);
        mCountPaint.setStyle(Paint.Style.FILL);
        mCountPaint.setColor(getResources().getColor(R.color.black));
        mCountPaint.setTextSize(ScreenUtils.sp2px(18));
        mCountPaint.setFakeBoldText(true);
    }

    /**
     * Measures the glyphs' tight bounds rather than font metrics, so the result depends on the
     * characters actually in the string.
     */
    private int getTextHeight(String content, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(content, 0, content.length(), rect);
        return rect.height();
    }

    private int getTextWidth(String content, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(content, 0, content.length(), rect);
        return rect.width();
    }

    /**
     * Holds one slice: the caller supplies the percent and label, while setData overwrites the
     * colour resource and stroke width.
     */
    public static class RingChartBean {
        /**
         * A colour resource id, resolved through getResources in onDraw rather than stored as an
         * ARGB value.
         */
        private int mColor;

        private float mPercent; //百分比

        private int mStrokeWidthDp; //圆弧宽度(dp)

        private String mValue; //年龄段

        public int getColor() {
            return mColor;
        }

        public void setColor(int color) {
            mColor = color;
        }

        public float getPercent() {
            return mPercent;
        }

        public void setPercent(float percent) {
            mPercent = percent;
        }

        public int getStrokeWidthDp() {
            return mStrokeWidthDp;
        }

        public void setStrokeWidthDp(int strokeWidthDp) {
            mStrokeWidthDp = strokeWidthDp;
        }

        public String getValue() {
            return mValue;
        }

        public void setValue(String value) {
            mValue = value;
        }
    }
}
