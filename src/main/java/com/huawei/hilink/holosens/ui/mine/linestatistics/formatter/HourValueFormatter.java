/*
 * Maps an x-axis value to a label from a string array resource by truncating the value to an
 * index. Value 3.9 reads entry 3, and a value outside the array throws
 * ArrayIndexOutOfBoundsException.
 */
package com.huawei.hilink.holosens.ui.mine.linestatistics.formatter;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;

/**
 * 功能:小时视图X轴格式类
 *
 */
public class HourValueFormatter extends ValueFormatter {
    private String[] mHours = App.getContext()
            .getResources()
            .getStringArray(R.array.chart_x_axis_hours);

    @Override
    public String getFormattedValue(float value) {
        return mHours[(int) value];
    }
}
