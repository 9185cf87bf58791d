/*
 * Gives each day cell of the timessquare calendar the calendar_day_view layout and makes its
 * calendar_daytext view the label that shows the day of the month.
 */
package com.huawei.hilink.holosens.ui.home.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.DayViewAdapter;

public class calendarAdapter implements DayViewAdapter {


    @Override
    public void makeCellView(CalendarCellView cellView) {
        // With a null parent, the layout params on the XML root are not applied.
        View ll = LayoutInflater.from(cellView.getContext()).inflate(R.layout.calendar_day_view, null);
        cellView.addView(ll);
        cellView.setDayOfMonthTextView((TextView) ll.findViewById(R.id.calendar_daytext));
    }
}
