/*
 * Holds one channel's crowd-sensing settings as plain fields with get/set accessors. The object is
 * filled and read field by field, with no checks between fields. The ranges noted on the fields,
 * such as 1-100 for sensitivity and alarm_threshold, are not enforced by any setter. Regions live
 * in a list of AlarmRegion that the object shares with its callers rather than copies.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

import java.util.List;

/**
 * 人群感知
 */
public class CrowdBaseResult {
    /**
     * 通道Id
     */
    private int channel_id;

    /**
     * 是否启用
     */
    private boolean enable;

    /**
     * 最多可设置的区域个数
     */
    private int max_region_cnt;

    /**
     * 每个区域能设置的最大的点的个数
     */
    private int max_point_cnt;

    /**
     * 检测区域
     */
    private List<AlarmRegion> region;

    /**
     *  是否上传事件元数据
     */
    private boolean send_metadata;

    /**
     * 1-100
     * 在最大检测区域（画面区域）中设置的人数阈值
     */
    private int sensitivity;

    /**
     * 1-100
     * 在区域A,B,C中设置的人数阈值
     */
    private int alarm_threshold;

    /**
     *  两次报警的时间间隔，单位为秒
     */
    private int alarm_interval;

    /**
     * 连续超过阈值的时间，单位为秒。
     */
    private int single_time;

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getMax_region_cnt() {
        return max_region_cnt;
    }

    public void setMax_region_cnt(int max_region_cnt) {
        this.max_region_cnt = max_region_cnt;
    }

    public int getMax_point_cnt() {
        return max_point_cnt;
    }

    public void setMax_point_cnt(int max_point_cnt) {
        this.max_point_cnt = max_point_cnt;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's regions; it
     * is null until setRegion is called.
     */
    public List<AlarmRegion> getRegion() {
        return region;
    }

    /**
     * Keeps the caller's list reference; nothing is checked against max_region_cnt or
     * max_point_cnt.
     */
    public void setRegion(List<AlarmRegion> region) {
        this.region = region;
    }

    public boolean isSend_metadata() {
        return send_metadata;
    }

    public void setSend_metadata(boolean send_metadata) {
        this.send_metadata = send_metadata;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    /**
     * Stores the value as given; a value outside 1-100, such as 0 or 150, is not clamped here.
     */
    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getAlarm_threshold() {
        return alarm_threshold;
    }

    public void setAlarm_threshold(int alarm_threshold) {
        this.alarm_threshold = alarm_threshold;
    }

    public int getAlarm_interval() {
        return alarm_interval;
    }

    public void setAlarm_interval(int alarm_interval) {
        this.alarm_interval = alarm_interval;
    }

    public int getSingle_time() {
        return single_time;
    }

    /**
     * The value is taken as seconds and stored unchanged; zero or negative values are not
     * rejected.
     */
    public void setSingle_time(int single_time) {
        this.single_time = single_time;
    }
}
