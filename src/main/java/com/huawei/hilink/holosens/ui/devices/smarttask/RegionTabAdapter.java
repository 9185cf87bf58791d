/*
 * Binds region names to a tab list and marks one position as selected. The selected item is drawn
 * at 16sp in the selected colour with its marker point visible, and the others at 14sp in the
 * normal colour with the marker hidden. setSelectedPosition stores the new index and rebinds every
 * item, so the previous tab loses its highlight.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;

/**
 * 区域tab列表适配器，选中项放大高亮并显示标记点
 *
 */
public class RegionTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * It starts at 0, so the first tab is highlighted until a caller picks another; it is never
     * checked against the list size.
     */
    private int mSelectedPosition = 0;

    public RegionTabAdapter() {
        super(R.layout.item_alarm_region);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_region, item);
        TextView view = helper.getView(R.id.tv_region);
        if (helper.getLayoutPosition() == mSelectedPosition) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setTextColor(getContext().getResources().getColor(R.color.message_tab_select));
        } else {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setTextColor(getContext().getResources().getColor(R.color.message_tab));
        }
        helper.setGone(R.id.region_point, helper.getLayoutPosition() != mSelectedPosition);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectPosition) {
        mSelectedPosition = selectPosition;
        // A full refresh is needed because both the old and the new selected rows must be bound
        // again.
        notifyDataSetChanged();
    }
}
