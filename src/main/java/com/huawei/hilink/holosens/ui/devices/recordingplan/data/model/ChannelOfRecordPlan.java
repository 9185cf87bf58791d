/*
 * Identifies a channel by device id and channel id, which Gson maps under the device_id and
 * channel_id keys. The two-argument constructor fills both at once, while the empty one leaves
 * them null for Gson or setters.
 */
package com.huawei.hilink.holosens.ui.devices.recordingplan.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 通道录制计划
 */
public class ChannelOfRecordPlan {
    /**
     * 设备id
     */
    @SerializedName("device_id")
    private String mDeviceId;

    /**
     * 通道id
     */
    @SerializedName("channel_id")
    private String mChannelId;

    public ChannelOfRecordPlan() {
    }

    public ChannelOfRecordPlan(String deviceId, String channelId) {
        mDeviceId = deviceId;
        mChannelId = channelId;
    }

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
}
