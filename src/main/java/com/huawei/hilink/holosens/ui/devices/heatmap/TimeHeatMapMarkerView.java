/*
 * Shows a chart marker with the x label and y value of the touched entry, placed relative to the
 * highlighted point. refreshContent fills both text views, saves the highlight's draw coordinates
 * and lets the base class re-measure the view. getOffset gets no highlight, so it reads those
 * saved coordinates and depends on refreshContent having run first for the same highlight.
 */
package com.huawei.hilink.holosens.ui.devices.heatmap;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.huawei.hilink.holosens.R;

/**
 * TimeHeatMapMarkerView
 */
public class TimeHeatMapMarkerView extends MarkerView {
    private final Context mContext;
    private final TextView mTvTime;
    private final TextView mTvHeat;
    private final LineChart mLineChart;
    private final XAxisTimeValueFormatter mTimeValueFormatter;
    /**
     * Both stay 0 until the first refreshContent call.
     */
    private float mHighlightDrawX;
    private float mHighlightDrawY;

    /**
     * Constructor
     *
     * @param context context
     * @param timeValueFormatter formatter
     * @param lineChart chart
     */
    public TimeHeatMapMarkerView(
            Context context, XAxisTimeValueFormatter timeValueFormatter, LineChart lineChart) {
        super(context, R.layout.time_heat_map_marker_view);
        mContext = context;
        mTimeValueFormatter = timeValueFormatter;
        mLineChart = lineChart;
        mTvTime = findViewById(R.id.tv_time);
        mTvHeat = findViewById(R.id.tv_heat);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        String time = mTimeValueFormatter.getFormattedValue(entry.getX());
        // Week dimension gets the week-day prefix
        if (mTimeValueFormatter.getDateDimension() == 4) {
            time = mContext.getString(R.string.week_day_abbr_prefix) + time;
        }
        mTvTime.setText(time);
        mTvHeat.setText(String.valueOf(entry.getY()));
        mHighlightDrawY = highlight.getDrawY();
        mHighlightDrawX = highlight.getDrawX();
        // Runs after the text is set so the base class measures and lays out the view with the new
        // strings, which keeps getWidth and getHeight in getOffset current.
        super.refreshContent(entry, highlight);
    }

    @Override
    public MPPointF getOffset() {
        float offsetX = getWidth() / 2f;
        // Right-aligns to the chart edge when less than half the marker fits to the right: width
        // 200, chart width 1000 and draw X 950 leave 50, which is below 100, so the offset is -200
        // + 50 = -150.
        if (mLineChart.getWidth() - mHighlightDrawX < offsetX) {
            offsetX = -getWidth() + (mLineChart.getWidth() - mHighlightDrawX);
        } else {
            offsetX = -offsetX;
        }
        return new MPPointF(offsetX, -getHeight() - mHighlightDrawY);
    }
}
