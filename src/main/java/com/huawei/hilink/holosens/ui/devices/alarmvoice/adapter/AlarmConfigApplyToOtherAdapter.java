/*
 * Binds alarm-type rows, each with a name, an icon and a check box, and collects the rows whose
 * items are marked checked. The check state lives on each AlarmTypeItem, so every bind copies it
 * onto the box.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmTypeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 布防选择-适配器
 *
 */

public class AlarmConfigApplyToOtherAdapter extends BaseQuickAdapter<AlarmTypeItem, BaseViewHolder> {
    public AlarmConfigApplyToOtherAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlarmTypeItem item) {
        helper.setText(R.id.tv_event_type, item.getName());
        CheckBox cb = helper.getView(R.id.cb);
        // The box is neither focusable nor clickable, so taps reach the row instead, and the box
        // only mirrors item.isChecked().
        cb.setFocusable(false);
        cb.setClickable(false);
        cb.setChecked(item.isChecked());
        helper.setImageResource(R.id.iv, item.getImgRes());
    }

    /**
     * Returns a new list in display order, which is empty when no item is checked.
     */
    public List<AlarmTypeItem> getCheckedEvents() {
        List<AlarmTypeItem> selectedItems = new ArrayList<>();
        for (AlarmTypeItem item : getData()) {
            if (item.isChecked()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }
}
