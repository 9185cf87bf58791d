/*
 * Shows the months of one year as clickable cells and uses a caller-supplied Calendar as the
 * shared selection. Binding highlights the cell whose year and month match that Calendar; a click
 * writes the clicked month into the same Calendar and then tells the listener. The setters only
 * store values, so the list shows them after the adapter is notified to rebind.
 */
package com.huawei.hilink.holosens.ui.widget.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.Calendar;

public class MonthListAdapter extends RecyclerView.Adapter<MonthItemVH> {
    private final int MONTH_COUNT = 12;
    private Context mContext;
    private OnMonthSelectListener mOnMonthSelectListener;
    private int mPagePosition;
    private Calendar mSelectedCalendar;
    private int mYear;
    private int mCurrentYear;
    private int mCurrentMonth;

    public MonthListAdapter(Context context, Calendar calendar, int year) {
        mContext = context;
        mSelectedCalendar = calendar;
        mYear = year;
        Calendar currentDate = Calendar.getInstance();
        // Today's year and month are read once at construction; Calendar.MONTH is 0-based, so
        // January is 0.
        mCurrentYear = currentDate.get(Calendar.YEAR);
        mCurrentMonth = currentDate.get(Calendar.MONTH);
    }

    @NonNull
    @Override
    public MonthItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_month_list, parent, false);
        MonthItemVH vh = new MonthItemVH(view);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                handleItemClick(v, vh);
            }
        });
        return vh;
    }

    final void handleItemClick(View v, MonthItemVH vh) {
        int index = vh.getBindingAdapterPosition();
        // Positions map straight to 0-based months; the day is set to 1, so the Calendar names the
        // month's first day whatever day it held, and the caller's instance changes in place.
        mSelectedCalendar.set(mYear, index, 1);
        if (mOnMonthSelectListener != null) {
            mOnMonthSelectListener.onMonthSelect(this, v, mYear, index);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MonthItemVH holder, int position) {
        // position + 1 turns the 0-based index into the month number shown, so position 0 is
        // formatted as 1.
        holder.mTvContent.setText(mContext.getString(R.string.month_str, position + 1));
        int curYear = mSelectedCalendar.get(Calendar.YEAR);
        int curMonth = mSelectedCalendar.get(Calendar.MONTH);
        if (curYear == mYear && curMonth == position) {
            holder.mTvContent.setSelected(true);
            holder.mTvContent.setTextColor(mContext.getColor(R.color.white));
        } else {
            holder.mTvContent.setSelected(false);
            holder.mTvContent.setTextColor(mContext.getColor(R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        // In the current year the list stops at this month: with today in June, mCurrentMonth is 5
        // and six cells show; other years show all 12.
        return mYear == mCurrentYear ? mCurrentMonth + 1 : MONTH_COUNT;
    }

    public void setSelectedCalendar(Calendar calendar) {
        mSelectedCalendar = calendar;
    }

    public void setYear(int year) {
        mYear = year;
    }

    public void setOnMonthSelectListener(OnMonthSelectListener onMonthSelectListener) {
        mOnMonthSelectListener = onMonthSelectListener;
    }

    public interface OnMonthSelectListener {
        /**
         * @param adapter adapter
         * @param v   view
         * @param year  年
         * @param month 月
         */
        void onMonthSelect(RecyclerView.Adapter<?> adapter, View v, int year, int month);
    }
}
