package com.huawei.hilink.holosens.ui.devices.list.data.model;

/**
 * One device of a connect reply.
 */
public class MtsBean {
    private String device_id;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
