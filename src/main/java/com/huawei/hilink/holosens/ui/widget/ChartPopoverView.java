/*
 * A chart marker shown above a highlighted entry. The entry's x value is turned into a time
 * through the x-axis formatter passed in and placed in the chart_tip string, and its y value is
 * shown as a whole-number count. The offset centres the marker horizontally over the point and
 * places it above the point.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;

/**
 * 图表悬浮框
 */
public class ChartPopoverView extends MarkerView {
    private TextView mTvTimeTip;
    private TextView mTvCountTip;
    private final IAxisValueFormatter mXAxisValueFormatter;

    public ChartPopoverView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.custom_marker_view);

        mXAxisValueFormatter = xAxisValueFormatter;
        mTvTimeTip = findViewById(R.id.tv_time_tip);
        mTvCountTip = findViewById(R.id.tv_count_tip);

    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The axis argument is null, so the formatter passed in must not depend on it.
        mTvTimeTip.setText(App.getContext().getString(R.string.chart_tip,
            mXAxisValueFormatter.getFormattedValue(e.getX(), null)));
        // The cast truncates toward zero, so 3.9 shows as "3" and -1.5 shows as "-1".
        mTvCountTip.setText(String.valueOf((int) e.getY()));
        // The base implementation measures and lays out the marker, so both texts are set first
        // and the size fits them.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // For a marker 200 wide and 80 high, the offset is (-100, -80), which centres it on the
        // point with its bottom edge at the point; an odd width such as 201 also gives -100 by
        // integer division.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
