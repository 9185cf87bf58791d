/*
 * Pages a date picker by year, where each item is its own four-column grid RecyclerView. A page
 * holds either the months of one year or a block of up to twelve years. The page count and each
 * page's year range come from mStartYear and the current year, which is read once at construction.
 * Inner adapters are created on a page's first bind and only retargeted on later binds. Their
 * select callbacks go to handleCalendarSelect, which builds a first-of-month Calendar, refreshes
 * every page and then reports it to the registered listener.
 */
package com.huawei.hilink.holosens.ui.widget.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import java.util.Calendar;

/**
 * 日期（月，年）选择页适配器
 */
public class CalendarPageAdapter extends RecyclerView.Adapter<CalendarPageAdapter.MonthPageVH> {
    /**
     * Number of years per page in year mode; getStartYear and getEndYear also use it as the page
     * stride.
     */
    public static final int PAGE_MAX_ITEM_COUNT = 12;
    private final int PADDING_HORIZONTAL = 32;
    private final int PADDING = 16;
    /**
     * Handed unchanged to every inner month or year adapter.
     */
    private final Calendar mSelectedCalendar;
    private final int mCurrentYear;
    private final Context mContext;
    private final int mStartYear;
    /**
     * A value of 2 binds one year of months per page, and any other value binds year pages;
     * getItemCount groups years into pages only when the value is 1.
     */
    private final int mSelectDimension;
    private OnCalendarSelectListener mOnCalendarSelectListener;

    public CalendarPageAdapter(Context context, int startYear, int selectDimension, Calendar selectedCalendar) {
        mContext = context;
        mStartYear = startYear;
        mSelectDimension = selectDimension;
        mSelectedCalendar = selectedCalendar;
        Calendar calendar = Calendar.getInstance();
        // Read once, so pages stop at the year in which the adapter was built.
        mCurrentYear = calendar.get(Calendar.YEAR);
    }

    @NonNull
    @Override
    public MonthPageVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each page is a bare grid list built in code, with no layout inflated.
        RecyclerView recyclerView = new RecyclerView(parent.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutManager(new GridLayoutManager(parent.getContext(), 4, GridLayoutManager.VERTICAL, false));
        recyclerView.setLayoutParams(params);
        recyclerView.setMinimumHeight(mContext.getResources().getDimensionPixelSize(R.dimen.dp_216));
        ScreenUtils.dip2px(PADDING_HORIZONTAL);
        int itemPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_12);
        recyclerView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        recyclerView.setBackgroundColor(mContext.getColor(R.color.white));
        return new MonthPageVH(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull MonthPageVH holder, int position) {
        RecyclerView recyclerView = (RecyclerView) holder.itemView;
        if (mSelectDimension == 2) {
            MonthListAdapter adapter = (MonthListAdapter) recyclerView.getAdapter();

            // A recycled page keeps its adapter and listener, so only the year is swapped; with
            // start 2000, position 5 shows 2005.
            if (null == adapter) {
                adapter = new MonthListAdapter(mContext, mSelectedCalendar, mStartYear + position);
                adapter.setOnMonthSelectListener(new MonthListAdapter.OnMonthSelectListener() {
                    @Override
                    public void onMonthSelect(RecyclerView.Adapter<?> adapter, View view, int year, int month) {
                        handleCalendarSelect(view, year, month);
                    }
                });
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setYear(mStartYear + position);
                adapter.notifyDataSetChanged();
            }
        } else {
            YearListAdapter adapter = (YearListAdapter) recyclerView.getAdapter();
            if (null == adapter) {
                adapter = new YearListAdapter(mContext, mSelectedCalendar);
                // Year adapters get an inclusive range, so a page covers getStartYear through
                // getEndYear.
                adapter.setRangeStartYear(getStartYear(position));
                adapter.setRangeEndYear(getEndYear(position));
                adapter.setOnYearSelectListener(new YearListAdapter.OnYearSelectListener() {
                    @Override
                    public void onYearSelect(RecyclerView.Adapter<?> adapter, View view, int year) {
                        handleCalendarSelect(view, year, 0);
                    }
                });
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setRangeStartYear(getStartYear(position));
                adapter.setRangeEndYear(getEndYear(position));
                adapter.notifyDataSetChanged();
            }
        }
    }

    public int getEndYear(int position) {
        // Page 2 with start 2000 gives 2000 + 3 * 12 - 1 = 2035, which is then clamped down to the
        // current year, e.g. 2025.
        int result = mStartYear + (position + 1) * PAGE_MAX_ITEM_COUNT - 1;
        if (result > mCurrentYear) {
            return mCurrentYear;
        }
        return result;
    }

    public int getStartYear(int position) {
        return mStartYear + position * PAGE_MAX_ITEM_COUNT;
    }

    private void handleCalendarSelect(View view, int year, int month) {
        // Fields other than year, month and day keep the current time of day. Month is zero-based,
        // so a year pick, which passes 0, lands on January 1.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Every page is rebound before the listener runs.
        notifyDataSetChanged();
        if (null != mOnCalendarSelectListener) {
            mOnCalendarSelectListener.onCalendarSelect(calendar);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the years from the start to now, inclusive; starting at 2000 in 2025 gives 26,
        // and a start after now gives no pages.
        int year = mCurrentYear - mStartYear + 1;
        if (year <= 0) {
            return 0;
        }
        if (mSelectDimension == 1) {
            // Year mode rounds up: 26 years fill 2 pages of twelve plus 1 partial page, giving 3.
            if (year % 12 == 0) {
                return year / 12;
            } else {
                return year / 12 + 1;
            }
        }
        // Otherwise there is one page per year.
        return year;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener onCalendarSelectListener) {
        mOnCalendarSelectListener = onCalendarSelectListener;
    }

    public interface OnCalendarSelectListener {
        /**
         * 日期选择回调
         *
         * @param calendar Calendar
         */
        void onCalendarSelect(Calendar calendar);
    }

    /**
     * Holds the page's RecyclerView as itemView, which onBindViewHolder casts back.
     */
    public static class MonthPageVH extends RecyclerView.ViewHolder {
        public MonthPageVH(@NonNull View itemView) {
            super(itemView);
        }
    }
}
