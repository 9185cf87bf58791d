/*
 * Request body for a reboot, carrying delay_time and channel_id as ints. The only constructor sets
 * both together, so there is no no-argument constructor.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 设备重启
 */
public class RebootBean {

    /**
     * 重启延迟时间
     */
    @SerializedName("delay_time")
    private int delayTime;

    /**
     * 通道id
     */
    @SerializedName("channel_id")
    private int channelId;

    /**
     * Both fields are primitives, so Gson writes them even when they are zero.
     */
    public RebootBean(int delayTime, int channelId) {
        this.delayTime = delayTime;
        this.channelId = channelId;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
