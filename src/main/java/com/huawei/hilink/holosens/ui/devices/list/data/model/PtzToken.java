/*
 * Holds the single control_token string, which stays null until it is set.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

/**
 * 返回 token
 *
 */
public class PtzToken {

    private String control_token;

    public String getControl_token() {
        return control_token;
    }

    public void setControl_token(String control_token) {
        this.control_token = control_token;
    }
}
