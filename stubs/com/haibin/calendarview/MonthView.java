// Stand-in for haibin CalendarView's MonthView (com.haibin.calendarview): a month page for single
// selection. Subclasses draw the selected day's background, the scheme mark and the day text.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseMonthView {
    public MonthView(Context context) {
        super(context);
    }

    @Override
    final void drawDay(Canvas canvas, int index, int x, int y) {
        Calendar calendar = mItems.get(index);
        boolean isSelected = mCalendarView != null && calendar.equals(mCalendarView.mSelected);
        if (isSelected) {
            onDrawSelected(canvas, calendar, x, y, false);
        }
        onDrawText(canvas, calendar, x, y, false, isSelected);
    }

    /** Draws the selected day's background; true would also ask for the scheme mark. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
