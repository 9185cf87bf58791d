/*
 * Lists do-not-disturb time periods in a RecyclerView and supports a delete mode in which rows
 * show check boxes for multi-selection. The adapter holds the period list, the delete flag and a
 * running selected count. Every bind attaches new StartClickListener, EndClickListener and
 * SelectClickListener objects for the row, and these call back into selectCheckBox or the
 * DisturbDelegate. Each selection change is reported through periodSelected, and
 * deleteSelectedPeriod removes the checked beans from the list and returns them.
 */
package com.huawei.hilink.holosens.ui.home.adapter;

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
import com.huawei.hilink.holosens.ui.mine.settings.push.data.model.AlarmSwitch;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 免打扰时间段适配器
 */
public class DisturbAdapter extends RecyclerView.Adapter<DisturbAdapter.DisturbVH> {
    /**
     * These fields are package-private so the click listeners can read the delegate and the delete
     * flag directly; the listeners check mDeleting when tapped, not when bound.
     */
    DisturbDelegate mDelegate;
    boolean mDeleting;
    List<AlarmSwitch.TimeListBean> mPeriodData;
    private boolean mIsMustKeepOnePeriod;
    /**
     * Count of selected beans, kept in step by setAll, selectCheckBox and deleteSelectedPeriod,
     * and compared with the list size to decide select-all.
     */
    int mSelectedCount;

    public DisturbAdapter(DisturbDelegate delegate) {
        mDelegate = delegate;
        mSelectedCount = 0;
    }

    public void setPeriodData(List<AlarmSwitch.TimeListBean> timeData) {
        // The list is stored by reference, so deleteSelectedPeriod also removes items from the
        // caller's list.
        mPeriodData = timeData;
        notifyDataSetChanged();
    }

    public List<AlarmSwitch.TimeListBean> getPeriodData() {
        return mPeriodData;
    }

    public void setDeleting(boolean isDelete) {
        mDeleting = isDelete;
        notifyDataSetChanged();
    }

    public List<AlarmSwitch.TimeListBean> deleteSelectedPeriod() {
        List<AlarmSwitch.TimeListBean> targetPeriodList = new ArrayList<>();
        // Walks backwards so that removing index i shifts no index still to be visited; results
        // come out in reverse order, e.g. selected rows 0 and 2 are returned as 2 then 0.
        for (int i = mPeriodData.size() - 1; i >= 0; i--) {
            if (mPeriodData.get(i).isSelected()) {
                targetPeriodList.add(mPeriodData.remove(i));
            }
        }
        mSelectedCount = 0;
        mDelegate.periodSelected(false, 0);
        notifyDataSetChanged();

        return targetPeriodList;
    }

    public void setAll(boolean select) {
        mSelectedCount = select ? mPeriodData.size() : 0;
        mDelegate.periodSelected(select, mSelectedCount);
        for (AlarmSwitch.TimeListBean time : mPeriodData) {
            time.setSelected(select);
        }

        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // An empty list with no selection counts as all selected, since 0 == 0.
        return mSelectedCount == mPeriodData.size();
    }

    @NonNull
    @Override
    public DisturbVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_disturb_period,
                parent, false);
        return new DisturbVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DisturbVH holder, int position) {
        AlarmSwitch.TimeListBean curTime = mPeriodData.get(position);
        holder.setText(curTime);

        // Clearing the check box first keeps a recycled holder from showing the previous row's
        // check; in delete mode the check is then restored from the bean.
        holder.setDeleting(mDeleting);

        // 删除状态,整行的监听与多选框监听时一致的
        if (mDeleting) {
            holder.checkBtn.setChecked(curTime.isSelected());
            holder.timeElement.setOnClickListener(new SelectClickListener(this, holder, curTime));
        }

        // 修改免打扰起始时间段
        holder.startLayout.setOnClickListener(new StartClickListener(this, holder, curTime));

        // 修改免打扰结束时间段
        holder.endLayout.setOnClickListener(new EndClickListener(this, holder, curTime));
    }

    final void selectCheckBox(DisturbVH holder, AlarmSwitch.TimeListBean curTime) {
        // With must-keep-one set, the last unselected row cannot be checked: with 3 periods and 2
        // selected, tapping an unchecked row gives 2 + 1 == 3, so only a toast appears.
        if (mIsMustKeepOnePeriod && mSelectedCount + 1 == mPeriodData.size()
                && !holder.checkBtn.isChecked()) {
            ToastUtils.show(holder.itemView.getContext(), R.string.least_one_time);
            return;
        }

        holder.checkBtn.toggle();
        curTime.setSelected(holder.checkBtn.isChecked());
        // The bean and the count follow the toggled state, and select-all is reported once the
        // count reaches the list size.
        mSelectedCount += holder.checkBtn.isChecked() ? 1 : -1;
        mDelegate.periodSelected(mSelectedCount == mPeriodData.size(), mSelectedCount);
    }

    @Override
    public int getItemCount() {
        return mPeriodData == null ? 0 : mPeriodData.size();
    }

    public void setMustKeepOnePeriod(boolean isMustKeepOnePeriod) {
        mIsMustKeepOnePeriod = isMustKeepOnePeriod;
    }

    public static class DisturbVH extends RecyclerView.ViewHolder {
        LinearLayout checkLayout;// 多选框
        ToggleButton checkBtn;// 多选框

        RelativeLayout startLayout;// 开始时间容器
        TextView startText;// 开始时间字符串
        RelativeLayout endLayout;// 结束时间容器
        TextView endText;// 结束时间字符串
        LinearLayout timeLayout;// 时间容器
        LinearLayout timeElement;// 时间容器

        public DisturbVH(@NonNull View itemView) {
            super(itemView);

            checkLayout = itemView.findViewById(R.id.disturb_check_layout);
            checkBtn = itemView.findViewById(R.id.disturb_check_btn);

            startLayout = itemView.findViewById(R.id.disturb_start_layout);
            startText = itemView.findViewById(R.id.disturb_start_text);
            endLayout = itemView.findViewById(R.id.disturb_end_layout);
            endText = itemView.findViewById(R.id.disturb_end_text);
            timeLayout = itemView.findViewById(R.id.disturb_time_layout);
            timeElement = itemView.findViewById(R.id.item_choose_time_element);
        }

        public void setText(AlarmSwitch.TimeListBean time) {
            // Only the first five characters of each time are shown; a shorter string throws
            // StringIndexOutOfBoundsException.
            startText.setText(time.getBeginTime().substring(0, 5));
            endText.setText(time.getEndTime().substring(0, 5));
        }

        public void setDeleting(boolean isDel) {
            checkBtn.setChecked(false);
            checkLayout.setVisibility(isDel ? View.VISIBLE : View.GONE);
            // Outside delete mode the hidden check box is replaced by a left padding of 16 passed
            // through ScreenUtils.dip2px.
            timeLayout.setPadding(isDel ? 0 : ScreenUtils.dip2px(16), 0, 0, 0);
        }
    }
}
