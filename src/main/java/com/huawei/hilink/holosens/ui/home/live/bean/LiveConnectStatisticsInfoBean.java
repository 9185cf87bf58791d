/*
 * Carries statistics about one live connection attempt: parse turns a JSON string into a bean
 * through fastjson and stamps the begin play time, and toParams turns the bean into an ordered
 * map. Several getters translate numeric code strings into names on the way out, so the map holds
 * "P2P" rather than "0", and getEnterpriseId fills a missing id from LocalStore. playType and
 * connectType must be set before toParams, since both getters dereference their field.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.utils.StringUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

import timber.log.Timber;

/**
 * 离散数采
 */

public class LiveConnectStatisticsInfoBean {
    @SerializedName("channel_id")
    private String channelId;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("enterprise_id")
    private String enterpriseId;

    /**
     * Set only by parse through the private setBeginPlayTime and read only by toParams; there is
     * no public getter.
     */
    @SerializedName("begin_play_time")
    private long beginPlayTime;

    @SerializedName("connect_start_time")
    private String connectStartTime;

    @SerializedName("p2p_connect_start_time")
    private String p2pConnectStartTime;

    @SerializedName("p2p_connect_success_time")
    private String p2pConnectSuccessTime;

    @SerializedName("video_appear_success_time")
    private String videoAppearSuccessTime;

    @SerializedName("connect_end_time")
    private String connectEndTime;

    @SerializedName("connect_type")
    private String connectType;

    @SerializedName("device_nat_type")
    private String deviceNatType;

    @SerializedName("client_nat_type")
    private String clientNatType;

    @SerializedName("time_zone")
    private String timeZone;

    @SerializedName("play_type")
    private String playType;

    @SerializedName("device_ip")
    private String deviceIp;

    public String getEnterpriseId() {
        // When the field is null or empty, reads the value stored under the key
        // "current_enterprirse" and keeps it in the field, so later calls skip the store lookup.
        if (TextUtils.isEmpty(enterpriseId)) {
            enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        }
        // An empty value from the store becomes null, which lets toParams leave the key out.
        return TextUtils.isEmpty(enterpriseId) ? null : enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Private and returns this so parse can stamp the time and return the bean in one expression.
     */
    private LiveConnectStatisticsInfoBean setBeginPlayTime(long beginPlayTime) {
        this.beginPlayTime = beginPlayTime;
        return this;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getClientNatType() {
        // Comparing from the literal keeps a null field from throwing; "0" becomes "UNKNOWN" and
        // any other value, null included, is returned unchanged.
        if ("0".equals(clientNatType)) {
            return "UNKNOWN";
        } else {
            return this.clientNatType;
        }
    }

    public void setClientNatType(String clientNatType) {
        this.clientNatType = clientNatType;
    }

    public String getDeviceNatType() {
        if ("0".equals(deviceNatType)) {
            return "UNKNOWN";
        } else {
            return this.deviceNatType;
        }
    }

    public void setDeviceNatType(String deviceNatType) {
        this.deviceNatType = deviceNatType;
    }

    public String getPlayType() {
        // A switch on a null String throws NullPointerException, so playType must be set; "2"
        // becomes "RECORDING_PLAYBACK", while an unlisted code such as "7" is logged and returned
        // as "7".
        switch (playType) {
            case "0":
                return "LIVE_BROADCAST";
            case "1":
                return "RECORDING_SEARCH";
            case "2":
                return "RECORDING_PLAYBACK";
            case "3":
                return "RECORDING_DATE_SEARCH";
            case "4":
                return "VOICE_INTERCOM";
            default:
                Timber.d("unknown condition");
                return this.playType;
        }
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getConnectType() {
        // Unlike the NAT getters this calls equals on the field itself, so connectType must not be
        // null; "0" maps to "P2P", "2" to "FORWARDING", and "1" or any other code passes through.
        if (connectType.equals("0")) {
            return "P2P";
        } else if (connectType.equals("2")) {
            return "FORWARDING";
        } else {
            return connectType;
        }
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getConnectStartTime() {
        return connectStartTime;
    }

    public void setConnectStartTime(String connectStartTime) {
        this.connectStartTime = connectStartTime;
    }

    public String getVideoAppearSuccessTime() {
        return videoAppearSuccessTime;
    }

    public void setVideoAppearSuccessTime(String videoAppearSuccessTime) {
        this.videoAppearSuccessTime = videoAppearSuccessTime;
    }

    public String getP2pConnectStartTime() {
        return p2pConnectStartTime;
    }

    public void setP2pConnectStartTime(String p2pConnectStartTime) {
        this.p2pConnectStartTime = p2pConnectStartTime;
    }

    public String getP2pConnectSuccessTime() {
        return p2pConnectSuccessTime;
    }

    public void setP2pConnectSuccessTime(String p2pConnectSuccessTime) {
        this.p2pConnectSuccessTime = p2pConnectSuccessTime;
    }

    public String getConnectEndTime() {
        return connectEndTime;
    }

    public void setConnectEndTime(String connectEndTime) {
        this.connectEndTime = connectEndTime;
    }

    /**
     * json字符串转化为bean类
     *
     * @param msgText json字符串
     * @param beginPlayTime 播放开始时间
     * @return bean类
     */
    public static LiveConnectStatisticsInfoBean parse(
            final String msgText, final long beginPlayTime) {
        // Null or empty text and text that StringUtils.isJSONValid rejects both give null, so
        // callers must check the result.
        if (TextUtils.isEmpty(msgText)) {
            return null;
        }
        if (!StringUtils.isJSONValid(msgText)) {
            return null;
        }
        LiveConnectStatisticsInfoBean statisticsInfoBean =
                JSON.parseObject(msgText, LiveConnectStatisticsInfoBean.class);
        return statisticsInfoBean.setBeginPlayTime(beginPlayTime);
    }

    /**
     * stic2格式转换
     *
     * @return stic2格式参数
     */
    public HashMap<String, Object> toParams() {
        // LinkedHashMap keeps keys in the order they are put, so the map lists enterprise_id,
        // device_id, begin_play_time and so on in this sequence; the declared HashMap return type
        // is a supertype of it.
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        // Guarded keys like this one are left out when their getter returns null, while every
        // unguarded key below is put even when its value is null.
        if (getEnterpriseId() != null) {
            hashMap.put("enterprise_id", getEnterpriseId());
        }
        hashMap.put("device_id", getDeviceId());
        // beginPlayTime is boxed to a Long and stays 0 on a bean not built by parse.
        hashMap.put("begin_play_time", beginPlayTime);
        hashMap.put("channel_id", getChannelId());
        hashMap.put("device_ip", getDeviceIp());
        if (getClientNatType() != null) {
            hashMap.put("client_nat_type", getClientNatType());
        }
        if (getDeviceNatType() != null) {
            hashMap.put("device_nat_type", getDeviceNatType());
        }
        // This call and the next throw if playType or connectType is null.
        hashMap.put("play_type", getPlayType());
        hashMap.put("connect_type", getConnectType());
        if (getTimeZone() != null) {
            hashMap.put("time_zone", getTimeZone());
        }
        hashMap.put("connect_start_time", getConnectStartTime());
        if (getVideoAppearSuccessTime() != null) {
            hashMap.put("video_appear_success_time", getVideoAppearSuccessTime());
        }
        if (getP2pConnectStartTime() != null) {
            hashMap.put("p2p_connect_start_time", getP2pConnectStartTime());
        }
        if (getP2pConnectSuccessTime() != null) {
            hashMap.put("p2p_connect_success_time", getP2pConnectSuccessTime());
        }
        hashMap.put("connect_end_time", getConnectEndTime());
        return hashMap;
    }
}
