/*
 * Lays out a row of equally wide text tabs, one for each string, and marks at most one tab as
 * selected. The selected index lives in mSelectedPosition, and -1 means none is selected.
 * setSelectedPosition stores the index and rebinds every row. convert then gives the selected tab
 * black bold text and a visible point view, and gives the others gray_66 normal text with the
 * point hidden.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ScreenUtils;

public class FreqTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    // 选中的位置
    private int mSelectedPosition = -1;

    /**
     * 构造函数
     */
    public FreqTabAdapter() {
        super(R.layout.item_freq_tab);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_freq_tab, item);
        TextView tvTabName = helper.getView(R.id.tv_freq_tab);
        if (helper.getLayoutPosition() == mSelectedPosition) {
            tvTabName.setTextColor(getContext().getResources().getColorStateList(R.color.black));
        } else {
            tvTabName.setTextColor(getContext().getResources().getColorStateList(R.color.gray_66));
        }
        tvTabName.getPaint().setFakeBoldText(helper.getLayoutPosition() == mSelectedPosition);
        // setGone hides the point on every unselected tab and shows it on the selected one.
        helper.setGone(R.id.scene_tab_point, helper.getLayoutPosition() != mSelectedPosition);

        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.ll_root).getLayoutParams();
        // Each tab gets the screen width divided by the item count, using integer division. For
        // example, 1080 px over 4 tabs gives 270 px each, and 1080 over 7 gives 154, leaving 2 px
        // unused.
        layoutParams.width = ScreenUtils.getScreenWidth() / getData().size();
        helper.getView(R.id.ll_root).setLayoutParams(layoutParams);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        // Rebinds all rows because both the previously selected tab and the newly selected tab
        // need restyling.
        notifyDataSetChanged();
    }

    /**
     * dp转换px
     * @param context context
     * @param dpValue dp
     * @return 结果值
     */
    public int dp2px(Context context, int dpValue) {
        // Reads the density from the adapter's own context. For example, 10 dp at density 3.0
        // gives 30.5, which the cast truncates to 30; adding 0.5 first rounds positive values to
        // the nearest pixel.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
