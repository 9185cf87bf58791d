/*
 * Adapter that lists guard time periods, each row showing a formatted start and end time, and
 * works in one of two modes. In normal mode, tapping a row's start or end area posts the row
 * position and which end was tapped to the "time_edit_click_callback" event. In delete mode a
 * check column appears, and tapping toggles the row's selection, updates a running selected count
 * and posts that count to "period_delete_selected_callback". setData loads rows with nothing
 * selected, and deleteSelectedPeriod drops the selected rows. One shared map carries the payload
 * for every event.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.guardplan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.GuardTime;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuardPlanTimeConfigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GuardTime> mDatas;

    /**
     * A single map is reused for every post and cleared first, so each event carries only the keys
     * of the current call.
     */
    HashMap<String, Object> callBackMap = new HashMap<>();
    private boolean mIsDeleteMode;
    /**
     * Running number of selected rows. setAll, selectCheckBox and deleteSelectedPeriod keep it in
     * step with the rows' selected flags, and setData resets it.
     */
    private int mSelectedCount;

    public GuardPlanTimeConfigAdapter() {
    }

    public void setData(List<GuardTime> datas) {
        if (datas == null) {
            return;
        }
        // The elements are copied into a list the adapter owns, so later changes to the caller's
        // list do not change the rows. The GuardTime objects themselves are shared with the
        // caller.
        if (mDatas != null) {
            mDatas.clear();
        } else {
            mDatas = new ArrayList<>(datas.size());
        }
        mDatas.addAll(datas);
        mSelectedCount = 0;
        // Clears the selected flag on every incoming GuardTime, which also changes the caller's
        // objects, then redraws.
        setAll(false);
    }

    /**
     *  获取内存数据
     * @return mDatas
     */
    public List<GuardTime> getDatas() {
        // Returns the adapter's own list rather than a copy, so edits to it change the rows
        // without any redraw.
        return mDatas == null ? new ArrayList<>() : mDatas;
    }

    /**
     *  获取最新的mDatas
     *  /新建list
     * @return List<GuardTime>
     */
    public List<GuardTime> getNewListDatas() {
        // A snapshot copy. Adding or removing items in it leaves the adapter untouched, but the
        // elements are the same objects.
        List<GuardTime> dataList = new ArrayList<>();
        if (mDatas == null) {
            return dataList;
        }
        dataList.addAll(mDatas);
        return dataList;
    }

    public void setDeleteMode(boolean isDeleteMode) {
        this.mIsDeleteMode = isDeleteMode;
        notifyDataSetChanged();
    }

    public void setAll(boolean isSelect) {
        for (GuardTime guardTime : mDatas) {
            guardTime.setSelected(isSelect);
        }
        // For example, selecting all of 5 rows sets the count to 5, and clearing sets it to 0.
        mSelectedCount = isSelect ? mDatas.size() : 0;
        notifyDataSetChanged();
    }

    /**
     * Removes the periods whose check box is selected
     */
    public void deleteSelectedPeriod() {
        // Walks backwards so each removal shifts only indices already visited. With 3 rows where
        // rows 1 and 2 are selected, index 2 goes first, then index 1, and row 0 stays.
        for (int i = mDatas.size() - 1; i >= 0; i--) {
            if (mDatas.get(i).isSelected()) {
                mDatas.remove(i);
            }
        }
        mSelectedCount = 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guard_plan_period, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final GuardTime time = mDatas.get(position);
        viewHolder.setTime(time);
        // Holders are recycled, so the check state is reset before it is applied; otherwise a row
        // could show another row's check.
        viewHolder.toggleButton.setChecked(false);
        // Delete mode shows the check column with no left padding. Normal mode hides it and pads
        // the time area by 16dp.
        int paddingLeft = mIsDeleteMode ? 0 : ScreenUtils.dip2px(16);
        viewHolder.llCheck.setVisibility(mIsDeleteMode ? View.VISIBLE : View.GONE);
        viewHolder.llTime.setPadding(paddingLeft, 0, 0, 0);
        if (mIsDeleteMode) {
            viewHolder.toggleButton.setChecked(time.isSelected());

            viewHolder.rlTimeStart.setOnClickListener(new View.OnClickListener() {
                @Override
                @IgnoreClick
                public void onClick(View v) {
                    selectCheckBox(viewHolder, time);
                }
            });

            viewHolder.rlTimeEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                @IgnoreClick
                public void onClick(View v) {
                    selectCheckBox(viewHolder, time);
                }
            });

            viewHolder.llTimeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @IgnoreClick
                public void onClick(View v) {
                    selectCheckBox(viewHolder, time);
                }
            });
            // Posts the current count on every bind in delete mode, so listeners get the count
            // whenever rows redraw, for example after setAll.
            callBackMap.clear();
            callBackMap.put("delete_selected_count", mSelectedCount);
            LiveEventBus.get("period_delete_selected_callback").post(callBackMap);

        } else {
            // Removes the row-wide listener a recycled holder may still carry from delete mode.
            viewHolder.llTimeItem.setOnClickListener(null);
            viewHolder.rlTimeStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBackMap.clear();
                    // Sends the position given to this bind call.
                    callBackMap.put("click_position", position);
                    callBackMap.put("is_start_time", true);
                    LiveEventBus.get("time_edit_click_callback").post(callBackMap);
                }
            });

            viewHolder.rlTimeEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBackMap.clear();
                    callBackMap.put("click_position", position);
                    callBackMap.put("is_start_time", false);
                    LiveEventBus.get("time_edit_click_callback").post(callBackMap);
                }
            });
        }
    }

    /**
     * Toggles the visible button first and reads the selection from its new state. For example,
     * with a count of 2, tapping an unchecked row checks it, sets the count to 3 and posts 3.
     */
    final void selectCheckBox(ViewHolder holder, GuardTime time) {
        holder.toggleButton.toggle();
        if (holder.toggleButton.isChecked()) {
            time.setSelected(true);
            mSelectedCount += 1;
        } else {
            time.setSelected(false);
            mSelectedCount -= 1;
        }
        callBackMap.clear();
        callBackMap.put("delete_selected_count", mSelectedCount);
        LiveEventBus.get("period_delete_selected_callback").post(callBackMap);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Holds the child views looked up once when a row layout is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llCheck;
        ToggleButton toggleButton;
        RelativeLayout rlTimeStart;
        TextView tvTimeStart;
        RelativeLayout rlTimeEnd;

        TextView tvTimeEnd;
        LinearLayout llTime;
        LinearLayout llTimeItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llCheck = itemView.findViewById(R.id.ll_check);
            toggleButton = itemView.findViewById(R.id.toggleButton);
            rlTimeStart = itemView.findViewById(R.id.rl_time_start);
            tvTimeStart = itemView.findViewById(R.id.tv_time_start);
            rlTimeEnd = itemView.findViewById(R.id.rl_time_end);
            tvTimeEnd = itemView.findViewById(R.id.tv_time_end);
            llTime = itemView.findViewById(R.id.ll_time);
            llTimeItem = itemView.findViewById(R.id.ll_time_item);
        }

        /**
         * Both ends go through the same DateUtil formatter.
         */
        public void setTime(GuardTime time) {
            tvTimeStart.setText(DateUtil.getHoursAndSeconds2(time.getStartTime()));
            tvTimeEnd.setText(DateUtil.getHoursAndSeconds2(time.getEndTime()));
        }
    }
}
