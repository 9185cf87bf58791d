/*
 * Gson-mapped pair of a device id and its verification code, read from the JSON keys device_id and
 * code; Serializable so it can travel in an Intent or Bundle.
 */
package com.huawei.hilink.holosens.ui.home.add.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VerificationCodeBean implements Serializable {
    @SerializedName("device_id")
    private String mDeviceId;

    @SerializedName("code")
    private String mCode;

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getCode() {
        return mCode;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setCode(String code) {
        this.mCode = code;
    }
}
