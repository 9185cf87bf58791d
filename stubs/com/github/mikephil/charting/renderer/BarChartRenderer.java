// Stand-in for MPAndroidChart's BarChartRenderer (com.github.mikephil.charting.renderer): draws each
// bar from the axis minimum to its value, and the selected bars again in the highlight colour.
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends BarLineScatterCandleBubbleRenderer {
    protected final BarChart mChart;

    public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mChart = chart;
    }

    private float[] barRect(IBarDataSet set, BarEntry e, float barWidth) {
        // Bars start at the larger of the left axis minimum and 0, and only the top scales with
        // phaseY; the library's bar buffer starts them at 0, scales both ends, and also draws
        // stacked entries and bar shadows, which are not drawn here.
        float base = Math.max(mChart.getAxisLeft().getAxisMinimum(), 0f);
        float[] r = {e.getX() - barWidth / 2f, e.getY() * mAnimator.getPhaseY(), e.getX() + barWidth / 2f, base};
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        trans.pointValuesToPixel(r);
        return r;
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getData();
        if (data == null) {
            return;
        }
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] r = barRect(set, e, data.getBarWidth());
                mRenderPaint.setColor(set.getColor(i));
                c.drawRect(r[0], Math.min(r[1], r[3]), r[2], Math.max(r[1], r[3]), mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getData();
        if (data == null) {
            return;
        }
        for (IBarDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            mValuePaint.setColor(set.getValueTextColor());
            mValuePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    set.getValueTextSize(), Resources.getSystem().getDisplayMetrics()));
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] r = barRect(set, e, data.getBarWidth());
                float y = e.getY();
                // Whole values lose their decimals and others use String.valueOf, where the
                // library passes them through the data set's value formatter.
                c.drawText(y == (long) y ? String.valueOf((long) y) : String.valueOf(y),
                        (r[0] + r[2]) / 2f, Math.min(r[1], r[3]) - 4f, mValuePaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData data = mChart.getData();
        if (data == null || indices == null) {
            return;
        }
        for (Highlight high : indices) {
            IBarDataSet set = data.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) {
                continue;
            }
            float[] r = barRect(set, e, data.getBarWidth());
            int color = set.getHighLightColor();
            mRenderPaint.setColor(Color.argb(set.getHighLightAlpha(), Color.red(color), Color.green(color), Color.blue(color)));
            c.drawRect(r[0], Math.min(r[1], r[3]), r[2], Math.max(r[1], r[3]), mRenderPaint);
            high.setDraw((r[0] + r[2]) / 2f, r[1]);
        }
    }
}
