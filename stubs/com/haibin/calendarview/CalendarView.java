// Stand-in for haibin CalendarView's CalendarView (com.haibin.calendarview): a weekday bar over a
// pager of month pages covering a date range. Days are picked singly or as a range (start, then end);
// the listeners hear of picks, of taps outside the range, and of month and year changes.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.DateFormatSymbols;

public class CalendarView extends FrameLayout {
    private final MonthViewPager mMonthPager;
    private Class<?> mMonthViewClass = DefaultMonthView.class;
    private boolean mRangeMode;
    private int mMinKey = 19000101;
    private int mMaxKey = 20991231;
    private int mMinYear = 1900;
    private int mMinMonth = 1;
    private int mMaxYear = 2099;
    private int mMaxMonth = 12;
    Calendar mSelected;
    Calendar mRangeStart;
    Calendar mRangeEnd;
    private int mShownYear;
    private OnCalendarSelectListener mSelectListener;
    private OnCalendarRangeSelectListener mRangeListener;
    private OnMonthChangeListener mMonthListener;
    private OnYearChangeListener mYearListener;

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    /** The month page used until setMonthView picks another: selected day in a filled circle. */
    static class DefaultMonthView extends MonthView {
        public DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(android.graphics.Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSelectedPaint);
            return false;
        }

        /**
         * Draws no scheme mark, unlike the library's default month view.
         */
        @Override
        protected void onDrawScheme(android.graphics.Canvas canvas, Calendar calendar, int x, int y) {
        }

        @Override
        protected void onDrawText(android.graphics.Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                    isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() && isInRange(calendar) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * Reads no XML attributes, so the range, select mode, month view and colours come only from
     * the setters, unlike the library, which also takes them from the layout.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int d = java.util.Calendar.SUNDAY; d <= java.util.Calendar.SATURDAY; d++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setText(names[d]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            weekBar.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        column.addView(weekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics())));
        mMonthPager = new MonthViewPager(context);
        mMonthPager.setId(View.generateViewId());
        column.addView(mMonthPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics())
                        * BaseMonthView.LINES));
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Paging selects no day and fires no select event; in the library's default select mode a
        // page change selects a day of the new month and calls onCalendarSelect with isClick
        // false.
        mMonthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int year = yearAt(position);
                if (mMonthListener != null) {
                    mMonthListener.onMonthChange(year, monthAt(position));
                }
                if (year != mShownYear) {
                    mShownYear = year;
                    if (mYearListener != null) {
                        mYearListener.onYearChange(year);
                    }
                }
            }
        });
        java.util.Calendar now = java.util.Calendar.getInstance();
        mShownYear = now.get(java.util.Calendar.YEAR);
        mMonthPager.setAdapter(new MonthAdapter());
        mMonthPager.setCurrentItem(positionOf(getCurYear(), getCurMonth()), false);
    }

    static Calendar addDays(Calendar calendar, int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        c.add(java.util.Calendar.DATE, days);
        Calendar out = new Calendar();
        out.setYear(c.get(java.util.Calendar.YEAR));
        out.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        out.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        return out;
    }

    private int yearAt(int position) {
        return mMinYear + (mMinMonth - 1 + position) / 12;
    }

    private int monthAt(int position) {
        return (mMinMonth - 1 + position) % 12 + 1;
    }

    private int positionOf(int year, int month) {
        return (year - mMinYear) * 12 + month - mMinMonth;
    }

    boolean isInRange(Calendar calendar) {
        return calendar.key() >= mMinKey && calendar.key() <= mMaxKey;
    }

    boolean isInSelectedRange(Calendar calendar) {
        if (mRangeStart == null) {
            return false;
        }
        if (mRangeEnd == null) {
            return calendar.equals(mRangeStart);
        }
        return calendar.compareTo(mRangeStart) >= 0 && calendar.compareTo(mRangeEnd) <= 0;
    }

    private void refreshPages() {
        for (int i = 0; i < mMonthPager.getChildCount(); i++) {
            mMonthPager.getChildAt(i).invalidate();
        }
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        mMinYear = minYear;
        mMinMonth = minYearMonth;
        mMaxYear = maxYear;
        mMaxMonth = maxYearMonth;
        mMinKey = minYear * 10000 + minYearMonth * 100 + minYearDay;
        mMaxKey = maxYear * 10000 + maxYearMonth * 100 + maxYearDay;
        int current = mMonthPager.getCurrentItem();
        mMonthPager.setAdapter(new MonthAdapter());
        mMonthPager.setCurrentItem(Math.max(0, Math.min(current, mMonthPager.getAdapter().getCount() - 1)), false);
    }

    public void setMonthView(Class<?> cls) {
        mMonthViewClass = cls;
        int current = mMonthPager.getCurrentItem();
        mMonthPager.setAdapter(new MonthAdapter());
        mMonthPager.setCurrentItem(current, false);
    }

    public MonthViewPager getMonthViewPager() {
        return mMonthPager;
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public void setSelectSingleMode() {
        mRangeMode = false;
        refreshPages();
    }

    public void setSelectRangeMode() {
        mRangeMode = true;
        refreshPages();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        mRangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearListener = listener;
    }

    /** Shows the month of the date; in single mode it also becomes the selected day. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        if (!isInRange(calendar)) {
            return;
        }
        if (!mRangeMode) {
            mSelected = calendar;
            if (invokeListener && mSelectListener != null) {
                mSelectListener.onCalendarSelect(calendar, false);
            }
        }
        mMonthPager.setCurrentItem(positionOf(year, month), smoothScroll);
        refreshPages();
    }

    public void scrollToNext(boolean smoothScroll) {
        mMonthPager.setCurrentItem(mMonthPager.getCurrentItem() + 1, smoothScroll);
    }

    public void scrollToPre(boolean smoothScroll) {
        mMonthPager.setCurrentItem(mMonthPager.getCurrentItem() - 1, smoothScroll);
    }

    /** Selects start..end and reports both ends, start first. */
    public void setSelectCalendarRange(Calendar startCalendar, Calendar endCalendar) {
        if (startCalendar == null || endCalendar == null || startCalendar.compareTo(endCalendar) > 0) {
            return;
        }
        mRangeStart = startCalendar;
        mRangeEnd = endCalendar;
        refreshPages();
        if (mRangeListener != null) {
            mRangeListener.onCalendarRangeSelect(startCalendar, false);
            mRangeListener.onCalendarRangeSelect(endCalendar, true);
        }
    }

    /** A tapped day: selected, or the start or end of a range; outside the range it is refused. */
    void onDayClick(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (mRangeMode) {
                if (mRangeListener != null) {
                    mRangeListener.onCalendarSelectOutOfRange(calendar);
                }
            } else if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (!calendar.isCurrentMonth()) {
            mMonthPager.setCurrentItem(positionOf(calendar.getYear(), calendar.getMonth()), true);
        }
        // No minimum or maximum range length is kept here, so onSelectOutOfRange is never called;
        // the library calls it when a picked range is shorter or longer than the limits set for
        // it.
        if (mRangeMode) {
            boolean isEnd = mRangeStart != null && mRangeEnd == null && calendar.compareTo(mRangeStart) >= 0;
            if (isEnd) {
                mRangeEnd = calendar;
            } else {
                mRangeStart = calendar;
                mRangeEnd = null;
            }
            refreshPages();
            if (mRangeListener != null) {
                mRangeListener.onCalendarRangeSelect(calendar, isEnd);
            }
        } else {
            mSelected = calendar;
            refreshPages();
            if (mSelectListener != null) {
                mSelectListener.onCalendarSelect(calendar, true);
            }
        }
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Math.max(1, positionOf(mMaxYear, mMaxMonth) + 1);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            BaseMonthView view;
            try {
                view = (BaseMonthView) mMonthViewClass.getConstructor(Context.class).newInstance(getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("month view " + mMonthViewClass + " needs a public (Context) constructor", e);
            }
            view.mCalendarView = CalendarView.this;
            view.setup(yearAt(position), monthAt(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
