/*
 * Immutable holder: the constructor sets all five strings once and only getters follow. fastjson's
 * getter-based keys device_id, channel_id, start_time, end_time and stream_type therefore each
 * carry exactly one constructor argument.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

/**
 * One entry of the channels list of a p2p playback connect request, written with fastjson (keys
 * follow the getters).
 */
public class LocalPbMtsRequestBean {
    private String device_id;

    private String channel_id;

    private String start_time;

    private String end_time;

    private String stream_type;

    /**
     * No argument is checked, so a null value passes straight into the request.
     */
    public LocalPbMtsRequestBean(String device_id, String channel_id, String start_time, String end_time,
                                 String stream_type) {
        this.device_id = device_id;
        this.channel_id = channel_id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.stream_type = stream_type;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStream_type() {
        return stream_type;
    }
}
