/*
 * Turns a list of region labels into tab-like items, one of which is drawn as selected. convert
 * styles each row by comparing its layout position with mSelectedPosition, and setSelectedPosition
 * redraws every row so both the old and the new tab update. The first row gets no start margin and
 * later rows get 14 dp.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ScreenUtils;

/**
 * 区域配置
 */
public class RegionTabAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Layout position of the highlighted tab; it starts at 0, so the first tab shows as selected
     * before setSelectedPosition is ever called.
     */
    private int mSelectedPosition = 0;

    public RegionTabAdapter2() {
        super(R.layout.item_alarm_region2);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_region, item);
        TextView txt = (TextView) helper.getView(R.id.tv_region);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txt.getLayoutParams();
        if (helper.getLayoutPosition() == mSelectedPosition) {
            txt.setBackground(getContext().getDrawable(R.drawable.shape_bg_area_selected));
            txt.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            txt.setBackground(getContext().getDrawable(R.drawable.shape_bg_area_unselected));
            txt.setTextColor(getContext().getResources().getColor(R.color.gray_15));
        }
        if (helper.getLayoutPosition() == 0) {
            layoutParams.setMarginStart(ScreenUtils.dip2px(0));
        } else {
            layoutParams.setMarginStart(ScreenUtils.dip2px(14));
        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        // A full refresh is used because both the previously selected row and the newly selected
        // row must be rebound.
        notifyDataSetChanged();
    }
}
