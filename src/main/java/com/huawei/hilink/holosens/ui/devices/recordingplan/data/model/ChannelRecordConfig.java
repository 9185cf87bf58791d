/*
 * Pairs a device and channel with the stream type used for recording, mapped to JSON by Gson
 * through the SerializedName keys.
 */
package com.huawei.hilink.holosens.ui.devices.recordingplan.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 通道录制配置
 */
public class ChannelRecordConfig {
    /**
     * 设备id
     */
    @SerializedName("device_id")
    private String mDeviceId;

    /**
     * 通道id
     */
    @SerializedName("channel_id")
    private String mChannelId;

    /**
     * 码流类型，值为
     * PRIMARY_STREAM: 主码流
     * SECONDARY_STREAM_1: 第一辅码流
     * SECONDARY_STREAM_2: 第二辅码流
     */
    @SerializedName("stream_type")
    private String mStreamType;

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    /**
     * Returned as stored; nothing here checks it against the values listed above, which match the
     * constants in VideoStreamTypeBean.
     */
    public String getStreamType() {
        return mStreamType;
    }

    public void setStreamType(String streamType) {
        mStreamType = streamType;
    }
}
