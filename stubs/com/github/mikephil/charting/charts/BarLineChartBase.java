// Stand-in for MPAndroidChart's BarLineChartBase (com.github.mikephil.charting.charts): a chart with
// an x axis and left/right y axes. It works out the axis ranges and the content area, draws the
// grid, axis lines, labels and limit lines around the renderer's data, and selects the entry nearest
// a touch (down or move).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.Transformer;

/**
 * Computes the x range from the data, widened by xSpace, and the y ranges from data and limit
 * lines, then sizes the content area from the measured label widths and feeds both into the two
 * transformers before redrawing. Drawing puts the grid, axis lines and labels first, then the
 * renderer's data, highlights and values, then limit lines, borders and markers. A press, or a
 * move while dragging is enabled, maps the touch x into data units and highlights the closest
 * entry found among the highlight-enabled data sets.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;
    protected boolean mPinchZoom = false;
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected int mMaxVisibleCount = 100;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * Scaling and pinch-zoom flags are stored but never read in this stub, so the chart never
     * zooms, unlike MPAndroidChart, where they enable zoom gestures.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Above this many entries no value texts are drawn. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    /** Extra room on both x ends, in x units (bars need half a bar width). */
    protected float xSpace() {
        return 0f;
    }

    /**
     * With no zoom or pan, the visible range here is the whole x axis, unlike MPAndroidChart,
     * where it follows the viewport.
     */
    @Override
    public float getLowestVisibleX() {
        return mXAxis.mAxisMinimum;
    }

    @Override
    public float getHighestVisibleX() {
        return mXAxis.mAxisMaximum;
    }

    private void calcYAxis(YAxis axis) {
        float min = mData == null ? 0f : mData.getYMin();
        float max = mData == null ? 1f : mData.getYMax();
        for (LimitLine l : axis.getLimitLines()) {
            max = Math.max(max, l.getLimit());
        }
        if (!axis.isAxisMinCustom() && min > 0f) {
            min = 0f;
        }
        float bottom = axis.isAxisMinCustom() ? axis.getAxisMinimum() : min;
        max = max + (max - bottom) * 0.1f;
        axis.calculate(min, max);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null) {
            mXAxis.calculate(mData.getXMin() - xSpace(), mData.getXMax() + xSpace());
            if (mXAxis.isAxisMinCustom() && mData.getXMax() + xSpace() <= mXAxis.getAxisMinimum()) {
                mXAxis.mAxisMaximum = mXAxis.getAxisMinimum() + 1f;
            }
        }
        calcYAxis(mAxisLeft);
        calcYAxis(mAxisRight);
        mLabelPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        float left = mAxisLeft.isEnabled() ? mLabelPaint.measureText(mAxisLeft.getFormattedLabel(mAxisLeft.mAxisMaximum)) + dp(10f) : dp(5f);
        mLabelPaint.setTextSize(dp(mAxisRight.getTextSize()));
        float right = mAxisRight.isEnabled() ? mLabelPaint.measureText(mAxisRight.getFormattedLabel(mAxisRight.mAxisMaximum)) + dp(10f) : dp(5f);
        mLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
        float xLabels = mXAxis.isEnabled() ? mLabelPaint.getFontSpacing() + dp(5f) : dp(5f);
        boolean bottomX = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        mViewPortHandler.restrainViewPort(left,
                dp(mExtraTopOffset) + (bottomX ? dp(5f) : xLabels),
                right + dp(mExtraRightOffset),
                dp(mExtraBottomOffset) + (bottomX ? xLabels : dp(5f)));
        float xMin = mXAxis.mAxisMinimum;
        float xRange = mXAxis.mAxisMaximum - xMin;
        mLeftAxisTransformer.prepareMatrixValuePx(xMin, xRange, mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(xMin, xRange, mAxisRight.mAxisMaximum - mAxisRight.mAxisMinimum, mAxisRight.mAxisMinimum);
        invalidate();
    }

    /** A step near range/count, rounded to 1, 2 or 5 times a power of ten and not below the granularity. */
    private static float step(float range, int count, float granularity, boolean useGranularity) {
        double raw = range / count;
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / mag;
        double nice = norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10;
        double s = nice * mag;
        if (useGranularity && s < granularity) {
            s = granularity;
        }
        return (float) s;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        Transformer trans = getTransformer(axis.getAxisDependency());
        float s = step(axis.mAxisMaximum - axis.mAxisMinimum, 5, axis.getGranularity(), axis.isGranularityEnabled());
        mLabelPaint.setColor(axis.getTextColor());
        mLabelPaint.setTextSize(dp(axis.getTextSize()));
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        mLabelPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = left ? mViewPortHandler.contentLeft() + (outside ? -dp(5f) : dp(5f))
                : mViewPortHandler.contentRight() + (outside ? dp(5f) : -dp(5f));
        for (float v = (float) (Math.ceil(axis.mAxisMinimum / s) * s); v <= axis.mAxisMaximum; v += s) {
            float y = trans.yToPixel(v);
            if (axis.isDrawGridLinesEnabled()) {
                mLinePaint.setColor(axis.getGridColor());
                mLinePaint.setStrokeWidth(dp(axis.getGridLineWidth()));
                canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLinePaint);
            }
            canvas.drawText(axis.getFormattedLabel(v), labelX, y + mLabelPaint.getTextSize() / 3f, mLabelPaint);
        }
        if (axis.isDrawZeroLineEnabled() && axis.mAxisMinimum <= 0f && axis.mAxisMaximum >= 0f) {
            float y = trans.yToPixel(0f);
            mLinePaint.setColor(axis.getGridColor());
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLinePaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(axis.getAxisLineColor());
            mLinePaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            float x = left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mLinePaint);
        }
    }

    private void drawLimitLines(Canvas canvas, YAxis axis) {
        Transformer trans = getTransformer(axis.getAxisDependency());
        for (LimitLine l : axis.getLimitLines()) {
            float y = trans.yToPixel(l.getLimit());
            mLinePaint.setColor(l.getLineColor());
            mLinePaint.setStrokeWidth(dp(l.getLineWidth()));
            mLinePaint.setPathEffect(l.getDashPathEffect());
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLinePaint);
            mLinePaint.setPathEffect(null);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled() || mData == null) {
            return;
        }
        float s = step(mXAxis.mAxisMaximum - mXAxis.mAxisMinimum, 6, mXAxis.getGranularity(), mXAxis.isGranularityEnabled());
        mLabelPaint.setColor(mXAxis.getTextColor());
        mLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float edge = bottom ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
        float labelY = bottom ? edge + mLabelPaint.getFontSpacing() : edge - dp(5f);
        for (float v = (float) (Math.ceil(mData.getXMin() / s) * s); v <= mData.getXMax(); v += s) {
            float x = mLeftAxisTransformer.xToPixel(v);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mLinePaint.setColor(mXAxis.getGridColor());
                mLinePaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
                canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mLinePaint);
            }
            canvas.drawText(mXAxis.getFormattedLabel(v), x, labelY, mLabelPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(mXAxis.getAxisLineColor());
            mLinePaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            canvas.drawLine(mViewPortHandler.contentLeft(), edge, mViewPortHandler.contentRight(), edge, mLinePaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawGridBackground) {
            mLinePaint.setStyle(Paint.Style.FILL);
            mLinePaint.setColor(0xFFF0F0F0);
            canvas.drawRect(mViewPortHandler.getContentRect(), mLinePaint);
        }
        mLinePaint.setStyle(Paint.Style.STROKE);
        drawXAxis(canvas);
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        // Only the left axis's limit lines are drawn in this stub, while MPAndroidChart also draws
        // those of the right axis and the x axis.
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas, mAxisLeft);
        }
        if (mData != null && mRenderer != null) {
            mRenderer.drawData(canvas);
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
            mRenderer.drawExtras(canvas);
            if (mData.getEntryCount() < mMaxVisibleCount) {
                mRenderer.drawValues(canvas);
            }
        }
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas, mAxisLeft);
        }
        if (mDrawBorders) {
            mLinePaint.setColor(0xFF000000);
            mLinePaint.setStrokeWidth(dp(1f));
            canvas.drawRect(mViewPortHandler.getContentRect(), mLinePaint);
        }
        // No legend, description or no-data text is drawn by this stub, unlike MPAndroidChart.
        drawMarkers(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        int action = event.getActionMasked();
        // A press selects an entry straight away here, while MPAndroidChart's touch listener
        // highlights on a single tap.
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && mDragEnabled)) {
            float x = mLeftAxisTransformer.pixelToX(event.getX());
            Highlight best = null;
            float bestDistance = Float.MAX_VALUE;
            for (int i = 0; i < mData.getDataSetCount(); i++) {
                IBarLineScatterCandleBubbleDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
                if (!set.isHighlightEnabled()) {
                    continue;
                }
                Entry e = set.getEntryForXValue(x, Float.NaN);
                if (e != null && Math.abs(e.getX() - x) < bestDistance) {
                    bestDistance = Math.abs(e.getX() - x);
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
            highlightValue(best);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
    }
}
