/*
 * Holds a device row's logo, name, counts, quota, serial number, model and status tags. Each view
 * is looked up once by id when the holder is created, so binding code can set it without searching
 * the view tree again.
 */
package com.huawei.hilink.holosens.ui.devices.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;

/**
 * 设备列表项ViewHolder
 */
public class DeviceItemVH extends RecyclerView.ViewHolder {
    TextView tvName;

    ImageView iv;

    TextView tvCount;

    TextView tvOnlineCount;

    TextView tvSN;

    TextView tvLeftQuota;

    TextView tvModel;

    TextView tvOfflineTag;

    TextView tvUnregisterTag;

    TextView tvFormatting;

    public DeviceItemVH(View itemView) {
        // Any id missing from the inflated layout leaves that field null.
        super(itemView);
        iv = itemView.findViewById(R.id.iv_logo);
        tvName = itemView.findViewById(R.id.tv_device_name);
        tvCount = itemView.findViewById(R.id.tv_total_count);
        tvOnlineCount = itemView.findViewById(R.id.tv_online_count);
        tvLeftQuota = itemView.findViewById(R.id.tv_left_quota);
        tvSN = itemView.findViewById(R.id.device_list_item_sn);
        tvModel = itemView.findViewById(R.id.device_list_item_model);
        tvOfflineTag = itemView.findViewById(R.id.tv_offline);
        tvUnregisterTag = itemView.findViewById(R.id.tv_unregister);
        tvFormatting = itemView.findViewById(R.id.tv_formatting);
    }
}
