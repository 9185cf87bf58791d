/*
 * Parses a network-quality report from JSON with fastjson and grades it. Each metric has an
 * app-side and a device-side value, and both grades use the larger of the two.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 视频流请求返回的结构体
 */
public class StreamNetworkInfo implements Serializable {
    private int type;

    @JSONField(name = "app_delay")
    private long appDelay;

    @JSONField(name = "dev_delay")
    private long devDelay;

    @JSONField(name = "app_jitter")
    private long appJitter;

    @JSONField(name = "dev_jitter")
    private long devJitter;

    @JSONField(name = "app_discard")
    private int appDiscard;

    @JSONField(name = "dev_discard")
    private int devDiscard;
    private int port;
    private String ip;

    /**
     * Returns null for a null or empty string; otherwise fastjson fills the fields, with the
     * annotations mapping snake_case keys such as app_delay.
     */
    public static StreamNetworkInfo parse(String json) {
        if (json == null || json.equals("")) {
            return null;
        }
        return JSON.parseObject(json, StreamNetworkInfo.class);
    }

    /**
     * Good needs delay at most 250, jitter at most 150 and discard at most 2, each taken from the
     * worse side; app delay 300 with device delay 100 fails on 300.
     */
    public boolean isGood() {
        return getMaxDelay() <= 250 && getMaxJitter() <= 150 && getMaxDiscard() <= 2;
    }

    /**
     * Looser limits of 500, 500 and 10, so every good report is also medium; the delay-300 example
     * above passes here if its jitter and discard also pass.
     */
    public boolean isMedium() {
        return getMaxDelay() <= 500 && getMaxJitter() <= 500 && getMaxDiscard() <= 10;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAppDelay(long appDelay) {
        this.appDelay = appDelay;
    }

    public void setDevDelay(long devDelay) {
        this.devDelay = devDelay;
    }

    public void setAppJitter(long appJitter) {
        this.appJitter = appJitter;
    }

    public void setDevJitter(long devJitter) {
        this.devJitter = devJitter;
    }

    public void setAppDiscard(int appDiscard) {
        this.appDiscard = appDiscard;
    }

    public void setDevDiscard(int devDiscard) {
        this.devDiscard = devDiscard;
    }

    public long getMaxDelay() {
        return appDelay > devDelay ? appDelay : devDelay;
    }

    public long getMaxJitter() {
        return appJitter > devJitter ? appJitter : devJitter;
    }

    public long getMaxDiscard() {
        return appDiscard > devDiscard ? appDiscard : devDiscard;
    }

    /**
     * port and ip are left out of the text.
     */
    @Override
    public String toString() {
        return "StreamNetworkInfo{" + "type=" + type + ", appDelay=" + appDelay + ", devDelay=" + devDelay + ", appJitter=" + appJitter +
            ", devJitter=" + devJitter + ", appDiscard=" + appDiscard + ", devDiscard=" + devDiscard + '}';
    }
}
