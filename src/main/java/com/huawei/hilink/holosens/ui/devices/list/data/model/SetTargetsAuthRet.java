/*
 * Reports the outcome of setting targets for one device: its id and result string, plus one
 * SetTargetChannelRet per channel read from channels_result. The device result and the channel
 * results are separate fields, so a device-level value says nothing about each channel's value.
 * The list is null when the key is absent.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SetTargetsAuthRet {

    @SerializedName("device_id")
    private String mDeviceId;

    @SerializedName("device_result")
    private String mDeviceResult;

    @SerializedName("channels_result")
    private List<SetTargetChannelRet> mSetTargetChannelRets;

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public String getDeviceResult() {
        return mDeviceResult;
    }

    public void setDeviceResult(String deviceResult) {
        mDeviceResult = deviceResult;
    }

    public List<SetTargetChannelRet> getSetTargetChannelRets() {
        return mSetTargetChannelRets;
    }

    public void setSetTargetChannelRets(List<SetTargetChannelRet> setTargetChannelRets) {
        mSetTargetChannelRets = setTargetChannelRets;
    }
}
