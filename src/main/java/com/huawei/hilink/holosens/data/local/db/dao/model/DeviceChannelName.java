/*
 * Serializable pair of a device name and a channel name, which Gson maps to the device_name and
 * channel_name keys. Both values are stored exactly as given by the constructor or the setters:
 * there is no trimming, no null check and no derived display text, unlike the title logic in
 * ChatChannel.
 */
package com.huawei.hilink.holosens.data.local.db.dao.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * device device_name:channel_name
 *
 *
 * mDeviceName 设备名称
 * mChannelName 通道名称
 */

public class DeviceChannelName implements Serializable {

    @SerializedName("device_name")
    private String mDeviceName;

    @SerializedName("channel_name")
    private String mChannelName;

    /**
     * 变量初始化
     * @param deviceName deviceName
     * @param channelName channelName
     */
    public DeviceChannelName(String deviceName, String channelName) {
        this.mDeviceName = deviceName;
        this.mChannelName = channelName;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public void setChannelName(String channelName) {
        this.mChannelName = channelName;
    }
}
