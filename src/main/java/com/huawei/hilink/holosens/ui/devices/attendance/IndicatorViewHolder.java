/*
 * Wraps a list item holding an IndicatorView and forwards each period the user selects to the view
 * model's setPeriodType; getHeight reports the item view's current height.
 */
package com.huawei.hilink.holosens.ui.devices.attendance;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.widget.IndicatorView;

import rx.functions.Action1;

public class IndicatorViewHolder {
    private final BaseViewHolder mViewHolder;

    private final AttendanceRecordViewModel mViewModel;

    public IndicatorViewHolder(AttendanceRecordViewModel viewModel, BaseViewHolder holder) {
        mViewHolder = holder;
        // initView runs before mViewModel is assigned; this works because the listener reads the
        // field only when a period is selected, which happens after construction.
        initView(holder);
        mViewModel = viewModel;
    }

    private void initView(BaseViewHolder holder) {
        IndicatorView ivDateSelect = holder.findView(R.id.iv_date_select);
        ivDateSelect.setOnPeriodSelected(new Action1<Integer>() {
            @Override
            public void call(Integer period) {
                mViewModel.setPeriodType(period);
            }
        });
    }

    public int getHeight() {
        return mViewHolder.itemView.getHeight();
    }

    public int getIndicatorTop() {
        return 0;
    }

    public void setIndicatorTopView() {

    }
}
