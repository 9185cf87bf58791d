/*
 * Looks up weekday labels for x-axis values by casting each value to an int index into a string
 * array resource. Value 6.2 reads entry 6, and out-of-range indexes throw.
 */
package com.huawei.hilink.holosens.ui.mine.linestatistics.formatter;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;

/**
 * 功能:周视图X轴格式类
 *
 */
public class WeekValueFormatter extends ValueFormatter {
    private String[] mWeeks = App.getContext()
            .getResources()
            .getStringArray(R.array.weekdays);

    @Override
    public String getFormattedValue(float value) {
        return mWeeks[(int) value];
    }
}
