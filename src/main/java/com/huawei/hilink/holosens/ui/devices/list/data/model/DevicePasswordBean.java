package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * State of a device's security key: "SET" when none is set yet, "MODIFY" when one exists.
 */
public class DevicePasswordBean {
    @SerializedName("security_key_state")
    private String securityKeyState;

    public String getSecurityKeyState() {
        return securityKeyState;
    }
}
