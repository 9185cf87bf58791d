package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "deviceChannels" list of a delete request. Channel -1 deletes the whole device.
 */
public class DelDevChannels {
    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("channel_id")
    private int channelId;

    public DelDevChannels(String deviceId, int channelId) {
        this.deviceId = deviceId;
        this.channelId = channelId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getChannelId() {
        return channelId;
    }
}
