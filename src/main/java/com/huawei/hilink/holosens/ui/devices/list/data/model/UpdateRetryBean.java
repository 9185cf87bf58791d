/*
 * Two-field holder naming which device and channel dev_update_restart should retry. channel_id is
 * an int, so an unset one is written as 0 instead of being left out.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

/**
 * param of dev_update_restart, written with fastjson (keys follow the getters).
 */
public class UpdateRetryBean {
    private int channel_id;

    private String device_id;

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
