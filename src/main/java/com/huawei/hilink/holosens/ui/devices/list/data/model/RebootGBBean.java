/*
 * Same reboot request as RebootBean, but the channel is identified by a string under the key
 * channel_id_gb instead of an int channel_id. Both values come from the sole constructor.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 设备重启
 */
public class RebootGBBean {

    /**
     * 重启延迟时间
     */
    @SerializedName("delay_time")
    private int delayTime;

    /**
     * 通道id
     */
    @SerializedName("channel_id_gb")
    private String channelIdGb;

    /**
     * A null channelIdGb is stored as it is. Gson omits null fields by default, so the key would
     * then be missing from the body.
     */
    public RebootGBBean(int delayTime, String channelIdGb) {
        this.delayTime = delayTime;
        this.channelIdGb = channelIdGb;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public String getChannelIdGb() {
        return channelIdGb;
    }

    public void setChannelIdGb(String channelIdGb) {
        this.channelIdGb = channelIdGb;
    }
}
