/*
 * Holds a device id and name, filled by Gson from the device_id and device_name keys, and is
 * Serializable so the whole object can be put into and read back from an extra.
 */
package com.huawei.hilink.holosens.ui.mine.share.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Device entry of a device group, passed between screens under the "dev_bean" extra.
 */
public class DevBean implements Serializable {
    /**
     * Fixed at 1, so a serialized copy reads back after edits that keep the fields compatible.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_name")
    private String deviceName;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
