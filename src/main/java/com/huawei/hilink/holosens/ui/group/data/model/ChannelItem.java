/*
 * Gson-mapped pair of device and channel identifiers. The SerializedName keys fix the JSON names,
 * so renaming the Java fields leaves the wire format unchanged.
 */
package com.huawei.hilink.holosens.ui.group.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 频道item
 */
public class ChannelItem {
    @SerializedName("device_id")
    String mDeviceId;

    @SerializedName("channel_id")
    String mChannelId;

    public ChannelItem(String deviceId, String channelId) {
        mDeviceId = deviceId;
        mChannelId = channelId;
    }

    public String getmDeviceId() {
        return mDeviceId;
    }

    public void setmDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public String getmChannelId() {
        return mChannelId;
    }

    public void setmChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    @Override
    public String toString() {
        // Labels use the JSON key names, not the Java field names. A null id prints as the text
        // null inside the quotes.
        return "ChannelItem{"
                + "device_id='" + mDeviceId + '\''
                + ", channel_id='" + mChannelId + '\''
                + '}';
    }
}
