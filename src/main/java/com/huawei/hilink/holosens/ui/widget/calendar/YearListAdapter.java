/*
 * Shows a run of years as clickable cells, from the start year to the end year set by the caller,
 * both inclusive. A cell's year is the start year plus its position, both when binding and on
 * click. Binding highlights the year held by the shared caller-supplied Calendar; a click moves
 * that Calendar to the first day of the clicked year and then tells the listener.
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

public class YearListAdapter extends RecyclerView.Adapter<MonthItemVH> {
    private final int PAGE_ITEM_COUNT = 12;
    private Context mContext;
    private Calendar mSelectedCalendar;
    private OnYearSelectListener mOnYearSelectListener;
    private int mRangeStartYear;
    private int mRangeEndYear;
    private int mCurrentYear;

    public YearListAdapter(Context context, Calendar calendar) {
        mContext = context;
        mSelectedCalendar = calendar;
        Calendar currentDate = Calendar.getInstance();
        mCurrentYear = currentDate.get(Calendar.YEAR);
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
        int year = vh.getBindingAdapterPosition() + mRangeStartYear;
        // Month 0 is January, so choosing a year resets the Calendar to January 1 of that year,
        // changing the caller's instance in place.
        mSelectedCalendar.set(year, 0, 1);
        if (mOnYearSelectListener != null) {
            mOnYearSelectListener.onYearSelect(this, v, year);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MonthItemVH holder, int position) {
        int itemYear = mRangeStartYear + position;
        holder.mTvContent.setText(mContext.getString(R.string.device_single_num, itemYear));
        // Only the year is compared, so the same cell stays highlighted whatever month and day the
        // Calendar holds.
        if (mSelectedCalendar.get(Calendar.YEAR) == itemYear) {
            holder.mTvContent.setSelected(true);
            holder.mTvContent.setTextColor(mContext.getColor(R.color.white));
        } else {
            holder.mTvContent.setSelected(false);
            holder.mTvContent.setTextColor(mContext.getColor(R.color.black));
        }
    }

    /**
     * 设置可选的开始年份
     *
     * @param startYear 年份
     */
    public void setRangeStartYear(int startYear) {
        // Only stores the value; cells already bound keep their old years until the adapter is
        // notified to rebind.
        this.mRangeStartYear = startYear;
    }

    /**
     * 设置可选的结束年份
     *
     * @param endYear 年份
     */
    public void setRangeEndYear(int endYear) {
        this.mRangeEndYear = endYear;
    }

    @Override
    public int getItemCount() {
        // The range is inclusive: start 5 and end 14 give 10 cells, and position 3 is year 8. Both
        // bounds are 0 until set, which makes the count 1.
        return mRangeEndYear - mRangeStartYear + 1;
    }

    public void setOnYearSelectListener(OnYearSelectListener onYearSelectListener) {
        mOnYearSelectListener = onYearSelectListener;
    }

    public interface OnYearSelectListener {
        /**
         * @param adapter adapter
         * @param v   view
         * @param year 年份
         */
        void onYearSelect(RecyclerView.Adapter<?> adapter, View v, int year);
    }
}
