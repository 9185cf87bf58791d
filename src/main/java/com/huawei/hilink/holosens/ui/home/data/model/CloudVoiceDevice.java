package com.huawei.hilink.holosens.ui.home.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One channel that can play cloud alarm voices.
 */
public class CloudVoiceDevice implements Serializable {
    @SerializedName("device_channel_id")
    private String deviceChannelId;
    @SerializedName("channel_name")
    private String channelName;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("channel_id")
    private String channelId;

    public String getDeviceChannelId() {
        return deviceChannelId;
    }

    public void setDeviceChannelId(String deviceChannelId) {
        this.deviceChannelId = deviceChannelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
