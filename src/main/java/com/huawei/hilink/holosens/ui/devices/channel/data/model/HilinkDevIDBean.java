/*
 * Holds one userdata string behind a plain getter and setter.
 */
package com.huawei.hilink.holosens.ui.devices.channel.data.model;

public class HilinkDevIDBean {
    private String userdata;

    public String getUserdata() {
        return userdata;
    }

    public void setUserdata(String userdata) {
        this.userdata = userdata;
    }
}
