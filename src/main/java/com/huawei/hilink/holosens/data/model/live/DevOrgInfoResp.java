/*
 * Gson maps the "devices" array of a response onto a list of DeviceOrgInfoBean, and the list stays
 * null when that key is absent.
 */
package com.huawei.hilink.holosens.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 机构信息.
 *
 */
public class DevOrgInfoResp {
    /**
     * 机构信息.
     */
    @SerializedName("devices")
    private List<DeviceOrgInfoBean> mDevices;

    public List<DeviceOrgInfoBean> getDevices() {
        return mDevices;
    }

    public void setDevices(List<DeviceOrgInfoBean> mDevices) {
        this.mDevices = mDevices;
    }
}
