/*
 * Shows guard plan entries (AlarmParam) in a RecyclerView, one row per entry, with each row's
 * layout and content chosen by the entry's cycle mode. setData copies a list into the adapter's
 * own list and refreshes. getItemViewType returns the cycle mode, which onCreateViewHolder maps to
 * a layout. onBindViewHolder uses the same mode to fill the day label and a short summary of time
 * ranges, and for weekly and daily rows it sets a click that hands the whole list to
 * GuardPlanTimeConfigActivity.startActionForResult with request code 1000. The Activity passed in
 * supplies string resources and acts as the launcher for that call.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.guardplan;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.AlarmParam;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.GuardTime;
import com.huawei.hilink.holosens.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * guard plan detail adapter
 *
 */
public class GuardPlanDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity mActivity;
    String mDeviceId;
    String mChannelId;

    /**
     * Stays null until the first non-null setData; getItemCount treats null as zero rows.
     */
    List<AlarmParam> mDatas;

    public GuardPlanDetailAdapter(Activity activity, String deviceId, String channelId) {
        this.mActivity = activity;
        this.mDeviceId = deviceId;
        this.mChannelId = channelId;
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the same list object is
     * cleared and refilled instead of replaced, so a list already returned by getDatas shows the
     * new contents. The caller's elements are copied in, so later changes to the caller's list do
     * not reach the adapter until setData runs again.
     */
    public void setData(List<AlarmParam> data) {
        if (data == null) {
            return;
        }
        if (mDatas!=null){
            mDatas.clear();
        }else {
            mDatas = new ArrayList<>(data.size());
        }
        mDatas.addAll(data);
        this.notifyDataSetChanged();
    }

    public List<AlarmParam> getDatas(){
        // Before any data arrives, this returns a new empty list that the adapter does not keep,
        // so adding to it changes no rows. After that it returns the adapter's own list.
        return mDatas == null ? new ArrayList<>() : mDatas;
    }

    /**
     * According to different view type to create different item
     *
     * @param parent view group
     * @param viewType view type
     * @return view holder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is the cycle mode from getItemViewType. Weekly is checked first, then daily,
        // and every other mode, including workday, full-time or an unknown value, gets the "other"
        // layout.
        if (GuardPlanActivity.isWeeklyCycleMode(viewType)) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cycle_mode_weekly, parent, false));
        }
        if (GuardPlanActivity.isDailyCycleMode(viewType)) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cycle_mode_daily, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cycle_mode_other, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // mDatas is non-null here because RecyclerView only asks for positions below getItemCount,
        // which is zero while the list is null.
        return mDatas.get(position).getCycleMode();
    }

    /**
     * binding data
     *
     * @param holder holder
     * @param position position
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's ViewHolder has the day, time and item views that binding needs.
        if (!(holder instanceof ViewHolder)) {
            return;
        }

        ViewHolder itemHolder = (ViewHolder)holder;
        AlarmParam alarmParam = mDatas.get(position);
        // The weekly and daily branches read at most a few entries of this list, but the workday
        // and full-time branches always read index 0, so those entries need at least one guard
        // time.
        List<GuardTime> data = alarmParam.getGuardTimes();
        StringBuilder time = new StringBuilder();
        if (GuardPlanActivity.isWeeklyCycleMode(alarmParam.getCycleMode())) {
            itemHolder.tvDay.setText(getDayName(alarmParam.getDay()));

            if (data.size() > 2) {
                for (int i = 0; i< 2; i++) {
                    time.append(DateUtil.getHoursAndSeconds2(data.get(i).getStartTime()));
                    time.append("-");
                    time.append(DateUtil.getHoursAndSeconds2(data.get(i).getEndTime()));
                    if (i < 1) {
                        time.append("\u3001");
                    } else {
                        time.append("...");
                    }
                }
            } else {
                // Joins every range with a separator between ranges but not after the last one. An
                // empty list leaves the time text empty.
                for (int i = 0; i< data.size(); i++) {
                    time.append(DateUtil.getHoursAndSeconds2(data.get(i).getStartTime()));
                    time.append("-");
                    time.append(DateUtil.getHoursAndSeconds2(data.get(i).getEndTime()));
                    if (i<data.size()-1) {
                        time.append("\u3001");
                    }
                }
            }
            itemHolder.tvTime.setText(time.toString());
            // The listener captures this row's position at bind time and sends it with the full
            // list, so the config screen receives the tapped entry's index.
            itemHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GuardPlanTimeConfigActivity.startActionForResult(mActivity, mDeviceId, mChannelId,
                            position, mDatas, 1000);
                }
            });
        } else if (GuardPlanActivity.isDailyCycleMode(alarmParam.getCycleMode())) {
            itemHolder.tvDay.setText(mActivity.getResources().getString(R.string.all_day_cycle_day_name));
            // Daily rows use the same scheme with a cap of three ranges, so five ranges give the
            // first three followed by "...".
            if (data.size() > 3) {
                for (int i = 0; i< 3; i++) {
                    time.append(DateUtil.getHoursAndSeconds2(data.get(i).getStartTime()));
                    time.append("-");
                    time.append(DateUtil.getHoursAndSeconds2(data.get(i).getEndTime()));
                    if (i < 2) {
                        time.append("\u3001");
                    } else {
                        time.append("...");
                    }
                }
            } else {
                for (int i = 0; i< data.size(); i++) {
                    time.append(DateUtil.getHoursAndSeconds2(data.get(i).getStartTime()));
                    time.append("-");
                    time.append(DateUtil.getHoursAndSeconds2(data.get(i).getEndTime()));
                    if (i<data.size()-1) {
                        time.append("\u3001");
                    }
                }
            }
            itemHolder.tvTime.setText(time.toString());
            // Daily rows always send index 0 instead of the row position.
            itemHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GuardPlanTimeConfigActivity.startActionForResult(mActivity, mDeviceId, mChannelId,
                            0, mDatas, 1000);
                }
            });

        } else if (GuardPlanActivity.isWorkdayCycleMode(alarmParam.getCycleMode())) {
            // Workday rows show only the first guard time, and this branch sets no click listener.
            itemHolder.tvDay.setText(mActivity.getResources().getString(R.string.workday_mode_cycle_day_name));
            time.append(DateUtil.getHoursAndSeconds2(data.get(0).getStartTime()))
                    .append("-")
                    .append(DateUtil.getHoursAndSeconds2(data.get(0).getEndTime()));
            itemHolder.tvTime.setText(time.toString());

        } else if (GuardPlanActivity.isFullTimeCycleMode(alarmParam.getCycleMode())) {
            // Full-time rows use the same all-day label as daily rows and show only the first
            // range.
            itemHolder.tvDay.setText(mActivity.getResources().getString(R.string.all_day_cycle_day_name));
            time.append(DateUtil.getHoursAndSeconds2(data.get(0).getStartTime()))
                    .append("-")
                    .append(DateUtil.getHoursAndSeconds2(data.get(0).getEndTime()));
            itemHolder.tvTime.setText(time.toString());

        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Maps 1 to Monday through 7 to Sunday as localized strings. Any other value returns an empty
     * string, which leaves the day label blank.
     */
    private String getDayName(int day) {
        int monday = 1;
        int tuesday = 2;
        int wednesday = 3;
        int thursday = 4;
        int friday = 5;
        int saturday = 6;
        int sunday = 7;
        if (day == monday) {
            return mActivity.getResources().getString(R.string.week_monday);
        }
        if (day == tuesday) {
            return mActivity.getResources().getString(R.string.week_tuesday);
        }
        if (day == wednesday) {
            return mActivity.getResources().getString(R.string.week_wednesday);
        }
        if (day == thursday) {
            return mActivity.getResources().getString(R.string.week_thursday);
        }
        if (day == friday) {
            return mActivity.getResources().getString(R.string.week_friday);
        }
        if (day == saturday) {
            return mActivity.getResources().getString(R.string.week_saturday);
        }
        if (day == sunday) {
            return mActivity.getResources().getString(R.string.week_sunday);
        }
        return "";
    }

    /**
     * Looks up the three views once when a row is inflated. Binding uses these ids from whichever
     * of the three layouts was inflated, and an id missing from that layout leaves its field null.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDay;
        TextView tvTime;
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_day);
            tvTime = itemView.findViewById(R.id.tv_time);
            llItem = itemView.findViewById(R.id.ll_item);
        }
    }
}
