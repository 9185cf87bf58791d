package com.huawei.hilink.holosens.ui.mine.linestatistics.formatter;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * 功能:按时间维度创建X轴格式类
 *
 */
public class ValueFormatterFactory {
    /**
     * Dimensions are 5 (day: hours), 4 (week: weekdays), 2 (month: days) and 1 (year: months). In
     * the month view a month of -1 gives the popover text (day number and day suffix) instead of
     * the axis label ("3-5").
     */
    public ValueFormatter getFormatter(int dateDimension, int month) {
        switch (dateDimension) {
            case 5:
                return new HourValueFormatter();
            case 4:
                return new WeekValueFormatter();
            case 2:
                return month == -1 ? new DayValuePopFormat() : new DayValueFormatter(month);
            default:
                return new MonthValueFormatter();
        }
    }
}
