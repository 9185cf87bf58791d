/*
 * Turns an x value into an axis label chosen by the dimension fixed at construction: one of three
 * string-resource arrays indexed by the rounded value, a month-day pair for dimension 2, or the
 * 1-based index for any other value.
 */
package com.huawei.hilink.holosens.ui.devices.heatmap;

import android.content.Context;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.huawei.hilink.holosens.R;

/**
 * Formats x-axis values as time labels for the selected date dimension
 */
public class XAxisTimeValueFormatter extends ValueFormatter {
    /**
     * Read only when the dimension is 2, and setMonth replaces this default.
     */
    private int mMonth = 1;
    private final int mDateDimension;
    private String[] mHours;
    private String[] mWeekDays;
    private String[] mMonths;
    private Context mContext;

    /**
     * Constructor
     * @param dateDimension dateDimension
     * @param context  context
     */
    public XAxisTimeValueFormatter(int dateDimension, Context context) {
        mDateDimension = dateDimension;
        mContext = context;
        // Only the array for the current dimension is loaded, and the other two stay null.
        if (mDateDimension == 5) {
            mHours = mContext.getResources().getStringArray(R.array.chart_x_axis_hours);
        }
        if (mDateDimension == 4) {
            mWeekDays = mContext.getResources().getStringArray(R.array.chart_x_axis_week_days);
        }
        if (mDateDimension == 1) {
            mMonths = mContext.getResources().getStringArray(R.array.array_calendar_month);
        }
    }

    /**
     * setMonth
     *
     * @param month month
     */
    public void setMonth(int month) {
        mMonth = month;
    }

    @Override
    public String getFormattedValue(float value) {
        // Rounding picks the nearest slot: with dimension 2 and month 3, value 4.2 gives index 4
        // and the label "3-5". An index outside the loaded array throws.
        int index = Math.round(value);
        return mDateDimension == 5
                ? mHours[index] : mDateDimension == 4
                ? mWeekDays[index] : mDateDimension == 2
                ? mMonth + "-" + (index + 1) : mDateDimension == 1
                ? mMonths[index] : "" + (index + 1);
    }

    public int getDateDimension() {
        return mDateDimension;
    }
}
