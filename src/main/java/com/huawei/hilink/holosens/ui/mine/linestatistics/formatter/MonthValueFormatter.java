/*
 * Turns an x-axis value into a month label by truncating it to an index into a string array
 * resource. Value 0.6 reads entry 0, and an index past the array's end throws.
 */
package com.huawei.hilink.holosens.ui.mine.linestatistics.formatter;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;

/**
 * 功能:月视图X轴格式类
 *
 */
public class MonthValueFormatter extends ValueFormatter {
    private String[] mMonths = App.getContext()
            .getResources()
            .getStringArray(R.array.array_calendar_month);

    @Override
    public String getFormattedValue(float value) {
        return mMonths[(int) value];
    }
}
