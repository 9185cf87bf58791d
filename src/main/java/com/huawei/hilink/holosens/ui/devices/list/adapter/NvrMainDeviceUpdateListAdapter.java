/*
 * Binds firmware upgrade items into rows showing the device name, latest version, current version
 * and description, with each text hidden when its value is empty. The update container is shown
 * only for items that need an update. Rows come from the base adapter's list, which starts empty.
 */
package com.huawei.hilink.holosens.ui.devices.list.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.list.data.DeviceUpdateItemBean;

import java.util.ArrayList;

/**
 * NVR主设备固件升级列表适配器
 *
 */
public class NvrMainDeviceUpdateListAdapter extends BaseQuickAdapter<DeviceUpdateItemBean, BaseViewHolder> {

    /**
     * 构造器
     */
    public NvrMainDeviceUpdateListAdapter() {
        super(R.layout.item_update_channel_nvr_main, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DeviceUpdateItemBean bean) {
        String deviceName = bean.getDeviceName();
        if (TextUtils.isEmpty(deviceName)) {
            // A null or empty name falls back to no_channel_name.
            baseViewHolder.setText(R.id.tv_device_name, R.string.no_channel_name);
        } else {
            baseViewHolder.setText(R.id.tv_device_name, deviceName);
        }
        baseViewHolder.setText(R.id.tv_version, getContext().getString(R.string.str_last_version, bean.getVersion()));
        // The formatted text is always set, but the view is hidden when the version is empty, so a
        // blank placeholder line never shows.
        baseViewHolder.setGone(R.id.tv_version, TextUtils.isEmpty(bean.getVersion()));
        baseViewHolder.setText(R.id.tv_old_version,
                getContext().getString(R.string.str_current_version, bean.getOldVersion()));
        baseViewHolder.setGone(R.id.tv_old_version, TextUtils.isEmpty(bean.getOldVersion()));
        baseViewHolder.setText(R.id.tv_desc, getContext().getString(R.string.str_desc, bean.getDescription()));
        baseViewHolder.setGone(R.id.tv_desc, TextUtils.isEmpty(bean.getDescription()));
        // The container is GONE rather than INVISIBLE, so it takes no space when no update is
        // needed.
        baseViewHolder.getView(R.id.ll_container).setVisibility(bean.isNeedUpdate() ? View.VISIBLE : View.GONE);
    }
}
