/*
 * Maps one logged-in client through three snake-case keys, each with a plain getter and setter.
 */
package com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A client (phone or browser) logged in to the account.
 */
public class LoginDeviceBean {
    @SerializedName("client_id")
    private String clientId;

    @SerializedName("client_name")
    private String clientName;

    /**
     * Kept as the server's text. Nothing here parses it, so any ordering by time is up to the
     * reader.
     */
    @SerializedName("modify_time")
    private String modifyTime;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
}
