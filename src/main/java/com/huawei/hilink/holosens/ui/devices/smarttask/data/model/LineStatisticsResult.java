/*
 * Holds one channel's line-crossing statistics settings as plain fields. These cover the region
 * and line lists with their maximum counts, options for midnight reset and periodic reporting, and
 * alarm count, interval, threshold, timing and sensitivity values. Every accessor reads or writes
 * one field directly. Nothing checks list sizes against max_region_cnt, max_point_cnt or
 * max_line_cnt, and nothing checks sensitivity against its 1-100 range. Lists are shared by
 * reference.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

import java.util.List;

/**
 * 拌越线统计
 */
public class LineStatisticsResult {

    /**
     * 通道Id
     */
    private int channel_id;

    /**
     * 是否启用
     */
    private boolean enable;
    /**
     * 结构化参数是否上传
     */
    private boolean send_metadata;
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
     * 最多可设置的警戒线的数目
     */
    private int max_line_cnt;
    /**
     * 警戒线
     */
    private List<AlarmLine> line;
    /**
     * 是否零点清空
     */
    private boolean midnight_clean;
    /**
     * 是否启用周期上报
     */
    private boolean report_enable;
    /**
     * 周期上报时间间隔,单位：秒
     */
    private int report_interval;
    /**
     * 报警次数
     */
    private int alarm_count;
    /**
     * 报警间隔
     */
    private int alarm_interval;
    /**
     * 越线阈值
     */
    private int alarm_threshold;
    /**
     * 生效时间阈值
     */
    private int single_time;
    /**
     * 1-100
     */
    private int sensitivity;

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

    public boolean isSend_metadata() {
        return send_metadata;
    }

    public void setSend_metadata(boolean send_metadata) {
        this.send_metadata = send_metadata;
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
     * Returns the live list, or null when none was set; it is not checked against max_region_cnt.
     */
    public List<AlarmRegion> getRegion() {
        return region;
    }

    public void setRegion(List<AlarmRegion> region) {
        this.region = region;
    }

    public int getMax_line_cnt() {
        return max_line_cnt;
    }

    public void setMax_line_cnt(int max_line_cnt) {
        this.max_line_cnt = max_line_cnt;
    }

    /**
     * Returns the live list of lines; its size is not checked against max_line_cnt.
     */
    public List<AlarmLine> getLine() {
        return line;
    }

    public void setLine(List<AlarmLine> line) {
        this.line = line;
    }

    public boolean isMidnight_clean() {
        return midnight_clean;
    }

    /**
     * Stores the midnight-clear flag as given.
     */
    public void setMidnight_clean(boolean midnight_clean) {
        this.midnight_clean = midnight_clean;
    }

    public boolean isReport_enable() {
        return report_enable;
    }

    public void setReport_enable(boolean report_enable) {
        this.report_enable = report_enable;
    }

    /**
     * Seconds between periodic reports; the value is stored unchanged, with no lower bound.
     */
    public int getReport_interval() {
        return report_interval;
    }

    public void setReport_interval(int report_interval) {
        this.report_interval = report_interval;
    }

    /**
     * The alarm count is stored as a plain int with no range check.
     */
    public int getAlarm_count() {
        return alarm_count;
    }

    public void setAlarm_count(int alarm_count) {
        this.alarm_count = alarm_count;
    }

    public int getAlarm_interval() {
        return alarm_interval;
    }

    public void setAlarm_interval(int alarm_interval) {
        this.alarm_interval = alarm_interval;
    }

    public int getAlarm_threshold() {
        return alarm_threshold;
    }

    /**
     * The crossing threshold is stored as given; zero or negative values are accepted.
     */
    public void setAlarm_threshold(int alarm_threshold) {
        this.alarm_threshold = alarm_threshold;
    }

    public int getSingle_time() {
        return single_time;
    }

    public void setSingle_time(int single_time) {
        this.single_time = single_time;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    /**
     * The documented 1-100 range is not enforced, so 0 or 200 is stored unchanged.
     */
    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }
}
