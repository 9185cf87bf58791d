// Stand-in for haibin CalendarView's BaseMonthView (com.haibin.calendarview): a month page: a grid of
// seven columns and six rows of days starting on Sunday, the leading and trailing days taken from the
// neighbouring months. A tap on a day goes to the CalendarView.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMonthView extends BaseView {
    static final int LINES = 6;
    protected final List<Calendar> mItems = new ArrayList<>();
    protected int mYear;
    protected int mMonth;
    private float mDownX;
    private float mDownY;

    public BaseMonthView(Context context) {
        super(context);
    }

    /** Fills the grid for the given month (1-12). */
    void setup(int year, int month) {
        mYear = year;
        mMonth = month;
        mItems.clear();
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DATE, -(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        for (int i = 0; i < LINES * 7; i++) {
            Calendar day = new Calendar();
            day.setYear(c.get(java.util.Calendar.YEAR));
            day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            day.setCurrentDay(c.get(java.util.Calendar.YEAR) == today.get(java.util.Calendar.YEAR)
                    && c.get(java.util.Calendar.DAY_OF_YEAR) == today.get(java.util.Calendar.DAY_OF_YEAR));
            mItems.add(day);
            c.add(java.util.Calendar.DATE, 1);
        }
        invalidate();
    }

    /** Called before each drawing, once the cell size is known. */
    protected void onPreviewHook() {
    }

    /** Draws one day cell at (x, y), its top left corner. */
    abstract void drawDay(Canvas canvas, int index, int x, int y);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mItemHeight * LINES);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2f;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            drawDay(canvas, i, (i % 7) * mItemWidth, (i / 7) * mItemHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            if (Math.abs(event.getX() - mDownX) > mItemWidth / 2f || Math.abs(event.getY() - mDownY) > mItemHeight / 2f) {
                return true;
            }
            int col = Math.min(6, (int) (event.getX() / mItemWidth));
            int row = Math.min(LINES - 1, (int) (event.getY() / mItemHeight));
            if (mCalendarView != null) {
                mCalendarView.onDayClick(mItems.get(row * 7 + col));
            }
            return true;
        }
        return true;
    }
}
