/*
 * Holds one channel's base perimeter settings as plain mutable fields: detection mode, region and
 * point limits, the alarm regions themselves, alarm interval, sensitivity, recognition mode,
 * object type and stay time. Only detect_mode is text. Every other setting is an int and reads as
 * 0 when never set.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config;

import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.AlarmRegion;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes the region list. It succeeds only when that list
 * and every AlarmRegion in it are serializable; otherwise NotSerializableException is thrown.
 */
public class PerimeterBaseResult implements Serializable {
    private int channel_id; //摄像头通道号
    private String detect_mode; //检测模式
    private int max_region_cnt; //最大区域个数
    private int max_point_cnt; //各区域最大点个数
    /**
     * Null until set; the setter keeps the caller's list rather than a copy, so later changes to
     * that list show here.
     */
    private List<AlarmRegion> region;
    private int alarm_interval; //上报时间间隔
    private int sensitivity; //敏感度
    private int recognition_mode; //识别种类
    private int obj_type; //目标类别
    private int stay_time; //停留时间触发条件

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public String getDetect_mode() {
        return detect_mode;
    }

    public void setDetect_mode(String detect_mode) {
        this.detect_mode = detect_mode;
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

    public List<AlarmRegion> getRegion() {
        return region;
    }

    public void setRegion(List<AlarmRegion> region) {
        this.region = region;
    }

    public int getAlarm_interval() {
        return alarm_interval;
    }

    public void setAlarm_interval(int alarm_interval) {
        this.alarm_interval = alarm_interval;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getRecognition_mode() {
        return recognition_mode;
    }

    public void setRecognition_mode(int recognition_mode) {
        this.recognition_mode = recognition_mode;
    }

    public int getObj_type() {
        return obj_type;
    }

    public void setObj_type(int obj_type) {
        this.obj_type = obj_type;
    }

    public int getStay_time() {
        return stay_time;
    }

    public void setStay_time(int stay_time) {
        this.stay_time = stay_time;
    }
}
