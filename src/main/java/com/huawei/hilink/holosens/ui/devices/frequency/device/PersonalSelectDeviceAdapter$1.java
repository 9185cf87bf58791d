/*
 * Click listener for one list row. It keeps the adapter and that row's DeviceBean, and on a click
 * passes the clicked view and the device to the adapter's item click listener, or does nothing
 * when none is set.
 */
package com.huawei.hilink.holosens.ui.devices.frequency.device;

import android.view.View;

import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceBean;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

class PersonalSelectDeviceAdapter$1 implements View.OnClickListener {
    final PersonalSelectDeviceAdapter adapter;
    final DeviceBean device;

    PersonalSelectDeviceAdapter$1(PersonalSelectDeviceAdapter adapter, DeviceBean deviceBean) {
        this.adapter = adapter;
        this.device = deviceBean;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        if (this.adapter.mOnItemClickListener != null) {
            this.adapter.mOnItemClickListener.onItemClick(v, this.device);
        }
    }
}
