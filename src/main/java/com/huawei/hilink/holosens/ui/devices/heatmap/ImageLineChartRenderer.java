/*
 * Extends the line renderer so that each highlighted point is covered by a copy of one bitmap,
 * sized to its data set's circle. drawExtras lets the parent draw first. It then scales the bitmap
 * once per data set and places it on each highlight whose data set allows highlighting and whose
 * entry lies within the animated range.
 */
package com.huawei.hilink.holosens.ui.devices.heatmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * 折线图渲染器，在高亮点位置绘制图片
 */
public class ImageLineChartRenderer extends LineChartRenderer {
    private final LineChart lineChart;
    private final Bitmap image;

    public ImageLineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, Bitmap image) {
        super(chart, animator, viewPortHandler);
        this.lineChart = chart;
        this.image = image;
    }

    @Override
    public void drawExtras(Canvas c) {
        super.drawExtras(c);
        Highlight[] indices = lineChart.getHighlighted();

        if (indices == null) {
            return;
        }

        float phaseY = mAnimator.getPhaseY();
        float[] pts = new float[2];
        LineData lineData = mChart.getLineData();
        List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();
        // Scaled copies are rebuilt on every draw at twice the circle radius, truncated: a radius
        // of 4.4 gives an 8 by 8 bitmap.
        Bitmap[] drawingBitmaps = new Bitmap[dataSets.size()];
        float[] radius = new float[dataSets.size()];
        for (int i = 0; i < dataSets.size(); i++) {
            radius[i] = dataSets.get(i).getCircleRadius();
            drawingBitmaps[i] = scaleImage((int) (radius[i] * 2));
        }
        for (Highlight high : indices) {
            int i = high.getDataSetIndex();
            ILineDataSet set = lineData.getDataSetByIndex(i);

            if (set == null) {
                continue;
            }

            Transformer trans = lineChart.getTransformer(set.getAxisDependency());
            if (!set.isHighlightEnabled()) {
                continue;
            }
            // isInBoundsX rejects a null entry and any entry beyond the animated x phase.
            Entry e = set.getEntryForXValue(high.getX(), high.getY());

            if (isInBoundsX(e, set)) {
                pts[0] = e.getX();
                // Scaling y by phaseY keeps the image on the animated line: a value of 10 at phase
                // 0.5 is placed at 5.
                pts[1] = e.getY() * phaseY;
                trans.pointValuesToPixel(pts);
                // Subtracting the radius centres the image: pixel point (100, 50) with radius 4
                // draws from (96, 46).
                c.drawBitmap(drawingBitmaps[i], pts[0] - radius[i], pts[1] - radius[i], mRenderPaint);
            }
        }
    }

    /**
     * Filtering is off, so scaling picks the nearest pixels; a size of 0, from a radius under 0.5,
     * makes createScaledBitmap throw.
     */
    private Bitmap scaleImage(int size) {
        return Bitmap.createScaledBitmap(image, size, size, false);
    }
}
