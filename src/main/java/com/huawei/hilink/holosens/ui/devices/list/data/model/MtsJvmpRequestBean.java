/*
 * Builds a stream request for one device channel and picks the stream from a quality index.
 * live_protocol starts as HOLO, and protocol stays null unless it is set.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

public class MtsJvmpRequestBean {

    private String device_id;

    private String channel_id;

    private String stream_type;

    private String protocol;

    private String live_protocol = "HOLO";

    /**
     * 构造函数
     *
     * @param device_id      设备id
     * @param channel_id     通道id
     * @param currentQuality 清晰度
     */
    public MtsJvmpRequestBean(String device_id, String channel_id, int currentQuality) {
        this.device_id = device_id;
        this.channel_id = channel_id;
        // Only quality 0 selects PRIMARY_STREAM. Every other value, for example 1 or -1, falls
        // through to SECONDARY_STREAM_1, because the index is not range-checked.
        if (currentQuality == 0) {
            this.stream_type = "PRIMARY_STREAM";
        } else {
            this.stream_type = "SECONDARY_STREAM_1";
        }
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

    public String getStream_type() {
        return stream_type;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getLive_protocol() {
        return live_protocol;
    }

    /**
     * Setting a new value here replaces the HOLO default.
     */
    public void setLive_protocol(String live_protocol) {
        this.live_protocol = live_protocol;
    }
}
