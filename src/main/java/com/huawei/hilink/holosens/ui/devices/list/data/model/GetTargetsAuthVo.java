/*
 * Carries a device state and a channel state. Under Gson the m-prefixed fields are filled from the
 * JSON keys device_state and channel_state, and either one stays null when its key is absent.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

public class GetTargetsAuthVo {

    @SerializedName("device_state")
    private String mDeviceState;

    @SerializedName("channel_state")
    private String mChannelState;

    public String getDeviceState() {
        return mDeviceState;
    }

    public void setDeviceState(String deviceState) {
        mDeviceState = deviceState;
    }

    public String getChannelState() {
        return mChannelState;
    }

    public void setChannelState(String channelState) {
        mChannelState = channelState;
    }
}
