/*
 * Holds one channel ID in string form under the field name channel_id_gb. The field is protected,
 * so subclasses can reach it directly.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

/**
 * @Description: 通道ID
 */
public class ChannelIdGbBean {

    protected String channel_id_gb;

    public ChannelIdGbBean(String channel_id_gb) {
        this.channel_id_gb = channel_id_gb;
    }

    public String getChannel_id_gb() {
        return channel_id_gb;
    }

    public void setChannel_id_gb(String channel_id_gb) {
        this.channel_id_gb = channel_id_gb;
    }
}
