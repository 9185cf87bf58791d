package com.huawei.hilink.holosens.ui.plugin;

/**
 * One channel of an alarm list query. The field names double as JSON keys.
 */
public class AlarmRequestChannel {
    private String device_id;
    private String channel_id;

    public AlarmRequestChannel(String device_id, String channel_id) {
        this.device_id = device_id;
        this.channel_id = channel_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }
}
