/*
 * Backs a list of time periods that can be edited or, in delete mode, selected and removed.
 * onBindViewHolder shows each DefenceTimeBean and attaches click listeners that call back into
 * selectCheckBox or the AlarmPlanAddDisturb delegate. Selection lives in each bean's selected
 * flag, with selectedCount tracking how many are set. Every change to the count is reported
 * through periodSelected together with whether all rows are selected.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan;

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
import com.huawei.hilink.holosens.utils.ScreenUtils;

import java.util.List;

/**
 * 添加免打扰时段列表的适配器
 *
 */
public class AlarmPlanAddAdapter extends RecyclerView.Adapter<AlarmPlanAddAdapter.DisturbVH> {

    /**
     * Held by reference, so deleteSelectedPeriod removes rows from the caller's list; while null,
     * getItemCount reports zero.
     */
    List<DefenceTimeBean> periodData;
    /**
     * When true, rows show check boxes and taps select rows; the click listeners read it at click
     * time.
     */
    boolean deleting;
    AlarmPlanAddDisturb delegate;
    /**
     * Kept in step with the selected flags by selectCheckBox, setAll and deleteSelectedPeriod, and
     * compared with the list size to decide whether everything is selected.
     */
    int selectedCount;

    /**
     * 构造
     *
     * @param delegate delegate
     */
    public AlarmPlanAddAdapter(AlarmPlanAddDisturb delegate) {
        this.delegate = delegate;
        this.selectedCount = 0;
    }

    /**
     * 设置数据
     *
     * @param periodData 时间数据
     */
    public void setPeriodData(List<DefenceTimeBean> periodData) {
        this.periodData = periodData;
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     *
     * @return 数据
     */
    public List<DefenceTimeBean> getPeriodData() {
        return periodData;
    }

    /**
     * 设置是否删除项
     *
     * @param deleting 是否删除项
     */
    public void setDeleting(boolean deleting) {
        this.deleting = deleting;
        notifyDataSetChanged();
    }

    /**
     * 删除选中项
     */
    public void deleteSelectedPeriod() {
        // 删除数据
        for (int i = periodData.size() - 1; i >= 0; i--) {
            if (periodData.get(i).isSelected()) {
                periodData.remove(i);
            }
        }
        this.selectedCount = 0;
        delegate.periodSelected(false, 0);
        notifyDataSetChanged();
    }

    /**
     * 设置全选
     *
     * @param checked 是否全选
     */
    public void setAll(boolean checked) {
        // Setting every bean to the same flag makes the count either the full size or zero.
        this.selectedCount = checked ? periodData.size() : 0;
        delegate.periodSelected(checked, selectedCount);
        for (DefenceTimeBean time: periodData) {
            time.setSelected(checked);
        }
        notifyDataSetChanged();
    }

    /**
     * 判断是否全选
     *
     * @return 是否全选
     */
    public boolean isAllItemSelected() {
        // An empty list returns true because no row fails the check.
        for (DefenceTimeBean time: periodData) {
            if (!time.isSelected()) {
                return false;
            }
        }
        return true;
    }

    @NonNull
    @Override
    public DisturbVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_disturb_period, parent, false);
        return new DisturbVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DisturbVH holder, int position) {
        DefenceTimeBean curTime = periodData.get(position);
        holder.setText(curTime);
        holder.setDeleting(deleting);
        if (deleting) {
            // The holder's setDeleting has just unchecked the box, so in delete mode it is
            // restored from the bean.
            holder.checkBtn.setChecked(curTime.isSelected());
            holder.timeElement.setOnClickListener(new AlarmPlanAddAdapter$1(this, holder, curTime));
        } else {
            // Clears any listener left on a recycled holder from an earlier delete-mode bind.
            holder.timeElement.setOnClickListener(null);
        }
        // Start and end listeners are attached in both modes; they check deleting when clicked.
        holder.startLayout.setOnClickListener(new AlarmPlanAddAdapter$2(this, holder, curTime));
        holder.endLayout.setOnClickListener(new AlarmPlanAddAdapter$3(this, holder, curTime));
    }

    @Override
    public int getItemCount() {
        return null != periodData ? periodData.size() : 0;
    }

    void selectCheckBox(DisturbVH holder, DefenceTimeBean curTime) {
        holder.checkBtn.toggle();
        curTime.setSelected(holder.checkBtn.isChecked());
        // Each toggle moves the count by one: with 3 rows and 2 selected, checking the third gives
        // 3, so periodSelected receives true because 3 equals the size.
        selectedCount += holder.checkBtn.isChecked() ? 1 : -1;
        delegate.periodSelected(selectedCount == periodData.size(), selectedCount);
    }

    /**
     * viewholder
     *
     */
    public static class DisturbVH extends RecyclerView.ViewHolder {

        TextView startText;
        TextView endText;
        RelativeLayout startLayout;
        RelativeLayout endLayout;
        LinearLayout timeLayout;
        LinearLayout checkLayout;
        ToggleButton checkBtn;
        LinearLayout timeElement;

        /**
         * 构造
         *
         * @param view view
         */
        public DisturbVH(View view) {
            super(view);
            checkLayout = view.findViewById(R.id.disturb_check_layout);
            checkBtn = view.findViewById(R.id.disturb_check_btn);
            startLayout = view.findViewById(R.id.disturb_start_layout);
            startText = view.findViewById(R.id.disturb_start_text);
            endLayout = view.findViewById(R.id.disturb_end_layout);
            endText = view.findViewById(R.id.disturb_end_text);
            timeLayout = view.findViewById(R.id.disturb_time_layout);
            timeElement = view.findViewById(R.id.item_choose_time_element);
        }

        /**
         * 设置文本
         *
         * @param curTime 当前时间
         */
        public void setText(DefenceTimeBean curTime) {
            // Keeps the part after the first space and drops the last colon field, e.g. "x
            // 08:30:00" shows "08:30"; a value without a space or colon throws.
            String startTime = curTime.getStartTime().split(" ")[1];
            String endTime = curTime.getEndTime().split(" ")[1];
            // 精确到分钟
            String start = startTime.substring(0, startTime.lastIndexOf(":"));
            String end = endTime.substring(0, endTime.lastIndexOf(":"));
            startText.setText(start);
            endText.setText(end);
        }

        /**
         * 刷新选中框
         *
         * @param deleting 是否删除
         */
        public void setDeleting(boolean deleting) {
            // Always unchecks; onBindViewHolder re-checks afterwards when needed.
            checkBtn.setChecked(false);
            checkLayout.setVisibility(deleting ? View.VISIBLE : View.GONE);
            // Without the check column, 16 dp of left padding is applied instead.
            timeLayout.setPadding(deleting ? 0 : ScreenUtils.dip2px(16.0F), 0, 0, 0);
        }
    }
}
