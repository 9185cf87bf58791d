/*
 * Pairs a device ID with a numeric channel ID, which Gson maps to the device_id and channel_id
 * keys. It is built either from both parts or by parsing a combined "device/channel" string.
 * Unlike the string-based variant, this class is not Serializable, and a missing channel becomes
 * the int 0.
 */
package com.huawei.hilink.holosens.data.local.db.dao.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * device
 *
 *
 * mDeviceId 设备id
 * mChannelId 通道id
 */

public class DeviceIntChannelIdBean {

    @SerializedName("device_id")
    private String mDeviceId;

    @SerializedName("channel_id")
    private int mChannelId;

    /**
     * 变量初始化
     * @param deviceId deviceId
     * @param channelId channelId
     */
    public DeviceIntChannelIdBean(String deviceId, int channelId) {
        this.mDeviceId = deviceId;
        this.mChannelId = channelId;
    }

    /**
     * The input is split on "/". For example, "devA/07" gives channel 7, "devA" or "devA/" gives
     * 0, and "devA/x" throws NumberFormatException from Integer.valueOf. A null argument throws
     * NullPointerException.
     */
    public DeviceIntChannelIdBean(String deviceChannelId) {
        String[] devChannelIds = deviceChannelId.split("/");
        this.mDeviceId = devChannelIds[0];
        if (devChannelIds.length < 2 || TextUtils.isEmpty(devChannelIds[1])) {
            this.mChannelId = 0;
        } else {
            this.mChannelId = Integer.valueOf(devChannelIds[1]);
        }
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public void setChannelId(int channelId) {
        this.mChannelId = channelId;
    }

    @Override
    public String toString() {
        return "DeviceChannelIdBean{" +
                "mDeviceId='" + mDeviceId + '\'' +
                ", mChannelId=" + mChannelId +
                '}';
    }
}
