/*
 * Labels x-axis positions as month-day text and turns the zero-based position into a one-based
 * day, so with month 3 the value 4.7 reads 3-5.
 */
package com.huawei.hilink.holosens.ui.mine.linestatistics.formatter;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * 功能:日视图X轴格式类
 *
 */
public class DayValueFormatter extends ValueFormatter {
    private int mMonth;

    public DayValueFormatter(int month) {
        this.mMonth = month;
    }

    @Override
    public String getFormattedValue(float value) {
        return mMonth + "-" + (int) (value + 1);
    }
}
