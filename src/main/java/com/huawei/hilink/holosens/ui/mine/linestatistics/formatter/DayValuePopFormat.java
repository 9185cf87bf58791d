/*
 * Formats a marker value as a one-based day number followed by a localized day suffix. Value 0
 * gives 1 plus the suffix, and the int cast drops any fraction.
 */
package com.huawei.hilink.holosens.ui.mine.linestatistics.formatter;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;

/**
 * 功能:日视图气泡格式类
 *
 */
public class DayValuePopFormat extends ValueFormatter {
    /**
     * Read once, when the formatter is constructed, from the application context's resources.
     */
    private String mDay = App.getContext()
            .getResources()
            .getString(R.string.chat_day);

    @Override
    public String getFormattedValue(float value) {
        return (int) (value + 1) + mDay;
    }
}
