/*
 * Collects the timing points of one playback start, namely request begin, first data received and
 * playback, along with the device, channel and request ids. Setters return this so values can be
 * chained, and @SerializedName gives the JSON names Gson uses. toParams builds the request map
 * from the request id and the three times only, leaving the device and channel ids out.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * 播放时延上报数据
 */
public class PlayDelayReportBean {
    /**
     * 镜头通道id
     */
    @SerializedName("channel_id")
    private String channelId;

    /**
     * 设备id
     */
    @SerializedName("device_id")
    private String deviceId;

    /**
     * 请求id
     */
    @SerializedName("request_id")
    private String requestId;

    /**
     * 开始系统时间
     */
    @SerializedName("begin_time")
    private long beginTime;

    /**
     * 接收到数据的系统时间
     */
    @SerializedName("receive_data_time")
    private long receiveDataTime;

    /**
     * 播放时的系统时间
     */
    @SerializedName("play_time")
    private long playTime;

    public String getChannelId() {
        return channelId;
    }

    /**
     * Returns this, so calls chain as in setDeviceId(d).setChannelId(c).setBeginTime(t).
     */
    public PlayDelayReportBean setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public PlayDelayReportBean setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getRequestId() {
        return requestId;
    }

    public PlayDelayReportBean setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public PlayDelayReportBean setBeginTime(long beginTime) {
        this.beginTime = beginTime;
        return this;
    }

    public long getReceiveDataTime() {
        return receiveDataTime;
    }

    public PlayDelayReportBean setReceiveDataTime(long receiveDataTime) {
        this.receiveDataTime = receiveDataTime;
        return this;
    }

    public long getPlayTime() {
        return playTime;
    }

    public PlayDelayReportBean setPlayTime(long playTime) {
        this.playTime = playTime;
        return this;
    }

    /**
     * 接口所需参数转map
     *
     * @return map
     */
    public HashMap<String, Object> toParams() {
        // Times never set go in as 0 and an unset request id as null, since HashMap accepts null
        // values; the longs are boxed to Long.
        HashMap<String, Object> params = new HashMap<>();
        params.put("request_id", getRequestId());
        params.put("begin_time", getBeginTime());
        params.put("receive_data_time", getReceiveDataTime());
        params.put("play_time", getPlayTime());
        return params;
    }
}
