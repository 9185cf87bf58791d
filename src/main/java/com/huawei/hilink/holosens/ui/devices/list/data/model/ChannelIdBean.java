/*
 * Holds one integer channel ID under the field name channel_id. The field is protected so
 * subclasses can read it directly.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

/**
 * @Description: 通道ID
 */
public class ChannelIdBean {
    protected int channel_id;

    public ChannelIdBean(int channel_id) {
        this.channel_id = channel_id;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }
}
