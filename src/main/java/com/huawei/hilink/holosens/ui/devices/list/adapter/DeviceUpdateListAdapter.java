/*
 * Renders firmware-update rows for DeviceUpdateItemBean items in item_update_channel, showing
 * name, latest and current versions, and an update button. The button's text, enabled and selected
 * state, and progress bar follow the item's need-update flag and update status. The list starts
 * empty, and items arrive through the base adapter's data methods. Each bind first shows the
 * button area again and only then hides it for certain statuses, so recycled rows start from a
 * known state.
 */
package com.huawei.hilink.holosens.ui.devices.list.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.list.data.DeviceUpdateItemBean;

import java.util.ArrayList;

public class DeviceUpdateListAdapter extends BaseQuickAdapter<DeviceUpdateItemBean, BaseViewHolder> {
    public DeviceUpdateListAdapter() {
        // Starts with an empty ArrayList, so the base adapter always has a list to add to or
        // replace.
        super(R.layout.item_update_channel, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceUpdateItemBean item) {
        String channelName = item.getDeviceName();
        // A null or empty name shows the no_channel_name string resource instead.
        if (TextUtils.isEmpty(channelName)) {
            helper.setText(R.id.tv_device_name, R.string.no_channel_name);
        } else {
            helper.setText(R.id.tv_device_name, channelName);
        }
        // With no known latest version, the whole latest-version line is removed rather than shown
        // blank.
        if (TextUtils.isEmpty(item.getVersion())) {
            helper.setGone(R.id.tv_version, true);
        } else {
            helper.setGone(R.id.tv_version, false);
            helper.setText(R.id.tv_version, getContext().getString(R.string.str_last_version, item.getVersion()));
        }
        helper.setText(R.id.tv_old_version, getContext().getString(R.string.str_current_version, item.getOldVersion()));
        // Reset to shown on every bind before the status checks below may hide it again.
        helper.setGone(R.id.rl_update_progress_btn, false);

        TextView tvStartUpdate = helper.getView(R.id.tv_start_update_only);
        ProgressBar pbUpdateProgress = helper.getView(R.id.pb_update_progress);
        // An item that needs an update shows an enabled, selected Update button with no progress
        // bar, and the status checks are skipped.
        if (item.isNeedUpdate()) {
            pbUpdateProgress.setVisibility(View.GONE);
            tvStartUpdate.setText(getContext().getString(R.string.str_update));
            tvStartUpdate.setEnabled(true);
            tvStartUpdate.setSelected(true);
        } else {

            // Statuses -1, 2, 3 and 4 hide the whole button area, and 0 and 1 style the button
            // below. Any other value leaves the area shown without touching the button.
            if (item.getUpdateStatus() == -1 || item.getUpdateStatus() == 2
                    || item.getUpdateStatus() == 3 || item.getUpdateStatus() == 4) {
                helper.setGone(R.id.rl_update_progress_btn, true);
            }
            if (item.getUpdateStatus() == 0) {
                pbUpdateProgress.setVisibility(View.GONE);
                tvStartUpdate.setEnabled(false);
                tvStartUpdate.setSelected(true);
                tvStartUpdate.setText(getContext().getString(R.string.str_update_waiting));
            }
            if (item.getUpdateStatus() == 1) {
                pbUpdateProgress.setVisibility(View.VISIBLE);
                // Progress is read as a fraction. For example, 0.456 times 100 is 45.6, which the
                // cast truncates to 45, shown as "45%" and set on the bar; 0.999 shows 99%.
                tvStartUpdate.setText((int) (item.getUpdateProgress() * 100) + "%");
                pbUpdateProgress.setProgress((int) (item.getUpdateProgress() * 100));
                tvStartUpdate.setEnabled(false);
                tvStartUpdate.setSelected(false);
            }

        }
        // Finds this item's index in the data list and hides the bottom view only on the last row.
        helper.setGone(R.id.v_bottom, getItemPosition(item) == getItemCount() - 1);
    }

}
