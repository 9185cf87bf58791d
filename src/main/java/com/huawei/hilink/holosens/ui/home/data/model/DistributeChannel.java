package com.huawei.hilink.holosens.ui.home.data.model;

/**
 * One target channel of a voice distribution. The field name doubles as the JSON key.
 */
public class DistributeChannel {
    private String device_channel_id;

    public DistributeChannel(String device_channel_id) {
        this.device_channel_id = device_channel_id;
    }

    public String getDevice_channel_id() {
        return device_channel_id;
    }

    public void setDevice_channel_id(String device_channel_id) {
        this.device_channel_id = device_channel_id;
    }
}
