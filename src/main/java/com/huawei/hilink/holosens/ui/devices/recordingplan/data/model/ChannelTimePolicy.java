/*
 * Groups the storage time policies that apply to one channel of a gateway device, mapped to and
 * from JSON by Gson under the device_id, channel_id and time_policies keys.
 */
package com.huawei.hilink.holosens.ui.devices.recordingplan.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 通道下时间策略
 */
public class ChannelTimePolicy {
    /**
     * 网关设备id
     */
    @SerializedName("device_id")
    private String mDeviceId;

    /**
     * 通道id
     */
    @SerializedName("channel_id")
    private String mChannelId;

    /**
     * 通道时间策略
     */
    @SerializedName("time_policies")
    private List<TimePolicy> mTimePolicyList;

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    /**
     * Null when the JSON omits time_policies; the setter keeps the caller's list reference rather
     * than copying it.
     */
    public List<TimePolicy> getTimePolicyList() {
        return mTimePolicyList;
    }

    public void setTimePolicyList(List<TimePolicy> timePolicyList) {
        mTimePolicyList = timePolicyList;
    }
}
