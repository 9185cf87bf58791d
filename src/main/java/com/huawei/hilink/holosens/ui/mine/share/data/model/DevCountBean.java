/*
 * Holds the total and online device counts for one device type, filled by Gson from snake_case
 * keys and Serializable so it can travel between screens.
 */
package com.huawei.hilink.holosens.ui.mine.share.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Device count of one device type inside a device group.
 */
public class DevCountBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("device_type")
    private String deviceType;

    /**
     * Stays 0 when the key is missing from the JSON, because Gson leaves the field at its default.
     */
    @SerializedName("device_total")
    private int deviceTotal;

    /**
     * Read as given; paired with deviceTotal it gives, for example, 3 of 5 online, but this class
     * does not tie the two counts together.
     */
    @SerializedName("device_online_total")
    private int deviceOnlineTotal;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceTotal() {
        return deviceTotal;
    }

    public void setDeviceTotal(int deviceTotal) {
        this.deviceTotal = deviceTotal;
    }

    public int getDeviceOnlineTotal() {
        return deviceOnlineTotal;
    }

    public void setDeviceOnlineTotal(int deviceOnlineTotal) {
        this.deviceOnlineTotal = deviceOnlineTotal;
    }
}
