/*
 * Holds one channel's detection settings so that Gson and fastjson both map it to the same
 * snake_case JSON keys. Gson reads the SerializedName on each field, while fastjson works through
 * the getters and setters. Each multi-word property therefore also carries a JSONField with the
 * same key on both accessors. Single-word properties such as enable, region, sensitivity and
 * overlay need no JSONField, because their names already match the keys. Region shapes travel as a
 * list of RegionBean.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetectionConfig {
    /**
     * Renaming a key means changing it here and in the JSONField on both accessors; missing one
     * makes Gson and fastjson use different keys for the same value.
     */
    @SerializedName("channel_id")
    private int channelId;
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("max_region_cnt")
    private int maxRegionCnt;
    @SerializedName("max_point_cnt")
    private int maxPointCnt;
    @SerializedName("alarm_interval")
    private int alarmInterval;
    @SerializedName("sensitivity")
    private int sensitivity;
    @SerializedName("check_mode")
    private int checkMode;
    /**
     * Null when the JSON lacks this key; the setter keeps the caller's list rather than a copy, so
     * later changes to that list show here.
     */
    @SerializedName("region")
    private List<RegionBean> region;
    @SerializedName("on_duty_count")
    private int onDutyCount;
    @SerializedName("leave_duration")
    private int leaveDuration;
    @SerializedName("overlay")
    private boolean overlay;

    @JSONField(name = "channel_id")
    public int getChannelId() {
        return channelId;
    }

    @JSONField(name = "channel_id")
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public List<RegionBean> getRegion() {
        return region;
    }

    public void setRegion(List<RegionBean> region) {
        this.region = region;
    }

    @JSONField(name = "alarm_interval")
    public int getAlarmInterval() {
        return alarmInterval;
    }

    @JSONField(name = "alarm_interval")
    public void setAlarmInterval(int alarmInterval) {
        this.alarmInterval = alarmInterval;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    @JSONField(name = "check_mode")
    public int getCheckMode() {
        return checkMode;
    }

    @JSONField(name = "check_mode")
    public void setCheckMode(int checkMode) {
        this.checkMode = checkMode;
    }

    @JSONField(name = "max_region_cnt")
    public int getMaxRegionCnt() {
        return maxRegionCnt;
    }

    @JSONField(name = "max_region_cnt")
    public void setMaxRegionCnt(int maxRegionCnt) {
        this.maxRegionCnt = maxRegionCnt;
    }

    @JSONField(name = "max_point_cnt")
    public int getMaxPointCnt() {
        return maxPointCnt;
    }

    @JSONField(name = "max_point_cnt")
    public void setMaxPointCnt(int maxPointCnt) {
        this.maxPointCnt = maxPointCnt;
    }

    @JSONField(name = "on_duty_count")
    public int getOnDutyCount() {
        return onDutyCount;
    }

    @JSONField(name = "on_duty_count")
    public void setOnDutyCount(int onDutyCount) {
        this.onDutyCount = onDutyCount;
    }

    @JSONField(name = "leave_duration")
    public int getLeaveDuration() {
        return leaveDuration;
    }

    @JSONField(name = "leave_duration")
    public void setLeaveDuration(int leaveDuration) {
        this.leaveDuration = leaveDuration;
    }

    /**
     * fastjson reads an is-prefixed boolean getter as the property overlay, which already matches
     * the Gson key, so no JSONField is needed.
     */
    public boolean isOverlay() {
        return overlay;
    }

    public void setOverlay(boolean overlay) {
        this.overlay = overlay;
    }
}
