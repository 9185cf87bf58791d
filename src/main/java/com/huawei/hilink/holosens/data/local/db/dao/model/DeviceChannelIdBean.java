/*
 * Pairs a device ID with a string channel ID. The class is Serializable, and Gson maps its fields
 * to the device_id and channel_id keys. It is built either from both parts or from one combined
 * "device/channel" string. In the combined form, a missing or empty channel part becomes "0", so
 * the channel ID is never null in that form.
 */
package com.huawei.hilink.holosens.data.local.db.dao.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * device device_id:channel_id
 *
 *
 * mDeviceId 设备id
 * mChannelId 通道id
 */

public class DeviceChannelIdBean implements Serializable {

    @SerializedName("device_id")
    private String mDeviceId;

    @SerializedName("channel_id")
    private String mChannelId;

    /**
     * 变量初始化
     * @param deviceId deviceId
     * @param channelId channelId
     */
    public DeviceChannelIdBean(String deviceId, String channelId) {
        this.mDeviceId = deviceId;
        this.mChannelId = channelId;
    }

    /**
     * The input is split on "/". For example, "devA/2" gives device "devA" and channel "2", while
     * "devA" gives channel "0". For "devA/", split drops the trailing empty string, so the channel
     * is again "0". "a/b/c" keeps "b" and ignores the rest. A null argument throws
     * NullPointerException.
     */
    public DeviceChannelIdBean(String deviceChannelId) {
        String[] devChannelIds = deviceChannelId.split("/");
        this.mDeviceId = devChannelIds[0];
        if (devChannelIds.length < 2 || TextUtils.isEmpty(devChannelIds[1])) {
            this.mChannelId = "0";
        } else {
            this.mChannelId = devChannelIds[1];
        }
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String channelId) {
        this.mChannelId = channelId;
    }

    @Override
    public String toString() {
        // Only the device ID is wrapped in quotes; the channel ID is printed bare.
        return "DeviceChannelIdBean{" +
                "mDeviceId='" + mDeviceId + '\'' +
                ", mChannelId=" + mChannelId +
                '}';
    }
}
