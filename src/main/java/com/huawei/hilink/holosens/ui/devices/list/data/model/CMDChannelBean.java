/*
 * Wraps one integer channel ID; with no SerializedName, Gson would use the field name channel_id
 * itself as the JSON key.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

/**
 * @Description: CMDChannelBean
 */
public class CMDChannelBean {
    private int channel_id;

    public CMDChannelBean(int channel_id) {
        this.channel_id = channel_id;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }
}
