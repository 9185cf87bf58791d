/*
 * Gson-mapped device and channel id pair built from a local Channel record. It carries only the
 * two ids, not the full Channel.
 */
package com.huawei.hilink.holosens.ui.group.data.model;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;

import java.io.Serializable;

/**
 * 群聊频道
 */
public class GroupChannel implements Serializable {
    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("channel_id")
    private String channelId;

    /**
     * The device id comes from the channel's parent device id. A null channel throws
     * NullPointerException here, before any field is set.
     */
    public GroupChannel(Channel channel) {
        this.deviceId = channel.getParentDeviceId();
        this.channelId = channel.getChannelId();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
