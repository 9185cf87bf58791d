// Stand-in for haibin CalendarView's MonthViewPager (com.haibin.calendarview): the pager holding one
// month page per month of the CalendarView's range.
package com.haibin.calendarview;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class MonthViewPager extends ViewPager {
    public MonthViewPager(Context context) {
        super(context);
    }
}
