// Stand-in for haibin CalendarView's RangeMonthView (com.haibin.calendarview): a month page for range
// selection. Subclasses draw each selected day's background, told whether the days before and after
// it are selected too so the range can be drawn as one band.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class RangeMonthView extends BaseMonthView {
    public RangeMonthView(Context context) {
        super(context);
    }

    private boolean selected(Calendar calendar) {
        return mCalendarView != null && mCalendarView.isInSelectedRange(calendar);
    }

    @Override
    final void drawDay(Canvas canvas, int index, int x, int y) {
        Calendar calendar = mItems.get(index);
        boolean isSelected = selected(calendar);
        if (isSelected) {
            boolean pre = selected(CalendarView.addDays(calendar, -1));
            boolean next = selected(CalendarView.addDays(calendar, 1));
            onDrawSelected(canvas, calendar, x, y, false, pre, next);
        }
        onDrawText(canvas, calendar, x, y, false, isSelected);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
            boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
