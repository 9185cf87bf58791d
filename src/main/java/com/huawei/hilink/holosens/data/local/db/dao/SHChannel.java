package com.huawei.hilink.holosens.data.local.db.dao;

/**
 * A channel as the smart-home channel list gives it. The field names are the JSON keys.
 */
public class SHChannel {
    private String device_id;

    private String channel_id;

    private String channel_name;

    private String channel_state;

    private String access_protocol;

    public String getDevice_id() {
        return device_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getChannel_state() {
        return channel_state;
    }

    public String getAccess_protocol() {
        return access_protocol;
    }
}
