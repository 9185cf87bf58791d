/*
 * Holds one channel's face-detection settings: the capture mode, timing and sensitivity values,
 * and a size range. It also nests objects for face, body and full-frame snapshots, dark-light
 * compensation and a list of detection regions. Enumerated settings are kept as raw strings or
 * ints. No method checks them against the documented values or ranges, and min_size and max_size
 * are not checked against each other. Every accessor reads or writes a single field directly.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

import java.util.List;

/**
 * 人脸检测
 */
public class FaceDetParam {
    /**
     * Channel the settings apply to.
     */
    private int channel_id;
    /**
     * Master switch for face detection on the channel.
     */
    private boolean enable;
    /**
     * 捕获模式
     * FACE_SNAP_MODE:人脸抓拍
     * FACE_BODY_MODE:人脸联合抓拍
     * DELAY_FACE_BODY_MODE:人脸延时联合抓拍
     * FACE_THRESHOLD_MODE:人脸优选抓拍
     */
    private String capture_mode;
    /**
     * 最小报警时间间隔
     */
    private int alarm_interval;
    /**
     * 速度抓拍灵敏度,范围：1-100
     */
    private int speedCapSensitivity;
    /**
     * 定时抓拍的时间
     */
    private int timingCaptureTime;
    /**
     * 0,优化
     * 1,速度优选
     * 2,质量优选
     */
    private int selectTime;
    /**
     * 人脸灵敏度，范围1-100
     */
    private int face_sensitivity;
    /**
     * 人体灵敏度，范围1-100
     */
    private int body_sensitivity;

    /**
     * 检测模式：   AUTO、MANUAL
     */
    private String mode;
    /**
     * 最小尺寸，范围1-100
     */
    private int min_size;
    /**
     * 最大尺寸，范围1-100
     */
    private int max_size;
    /**
     * 人脸抓拍 face_snap
     */
    private FaceSnap face_snap;
    /**
     * 人体抓拍,body_snap
     */
    private FaceSnap body_snap;
    /**
     * 全景图抓拍，full_snap
     */
    private FullSnap full_snap;
    /**
     * 暗光补偿
     */
    private FaceCompensate face_compensate;
    /**
     * 检测区域
     */
    private List<FaceRegion> region;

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

    public String getCapture_mode() {
        return capture_mode;
    }

    /**
     * Expected to be one of the four mode names listed on the field; any other string is stored
     * without complaint.
     */
    public void setCapture_mode(String capture_mode) {
        this.capture_mode = capture_mode;
    }

    public int getAlarm_interval() {
        return alarm_interval;
    }

    public void setAlarm_interval(int alarm_interval) {
        this.alarm_interval = alarm_interval;
    }

    public int getSpeedCapSensitivity() {
        return speedCapSensitivity;
    }

    public void setSpeedCapSensitivity(int speedCapSensitivity) {
        this.speedCapSensitivity = speedCapSensitivity;
    }

    public int getTimingCaptureTime() {
        return timingCaptureTime;
    }

    public void setTimingCaptureTime(int timingCaptureTime) {
        this.timingCaptureTime = timingCaptureTime;
    }

    public int getSelectTime() {
        return selectTime;
    }

    /**
     * Expected to be 0, 1 or 2 as listed on the field; other ints are not rejected.
     */
    public void setSelectTime(int selectTime) {
        this.selectTime = selectTime;
    }

    public int getFace_sensitivity() {
        return face_sensitivity;
    }

    public void setFace_sensitivity(int face_sensitivity) {
        this.face_sensitivity = face_sensitivity;
    }

    public int getBody_sensitivity() {
        return body_sensitivity;
    }

    public void setBody_sensitivity(int body_sensitivity) {
        this.body_sensitivity = body_sensitivity;
    }

    public String getMode() {
        return mode;
    }

    /**
     * Holds "AUTO" or "MANUAL" by the field comment; the text is stored exactly as given,
     * including its case.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getMin_size() {
        return min_size;
    }

    /**
     * Neither the 1-100 range nor min_size <= max_size is checked, so a min of 80 with a max of 20
     * is stored as is.
     */
    public void setMin_size(int min_size) {
        this.min_size = min_size;
    }

    public int getMax_size() {
        return max_size;
    }

    public void setMax_size(int max_size) {
        this.max_size = max_size;
    }

    public FaceSnap getFace_snap() {
        return face_snap;
    }

    public void setFace_snap(FaceSnap face_snap) {
        this.face_snap = face_snap;
    }

    /**
     * Uses the same FaceSnap type as face_snap, so both snapshot settings have the same shape.
     */
    public FaceSnap getBody_snap() {
        return body_snap;
    }

    public void setBody_snap(FaceSnap body_snap) {
        this.body_snap = body_snap;
    }

    public FullSnap getFull_snap() {
        return full_snap;
    }

    public void setFull_snap(FullSnap full_snap) {
        this.full_snap = full_snap;
    }

    public FaceCompensate getFace_compensate() {
        return face_compensate;
    }

    public void setFace_compensate(FaceCompensate face_compensate) {
        this.face_compensate = face_compensate;
    }

    /**
     * Returns the shared list reference, or null when no region was set or deserialized.
     */
    public List<FaceRegion> getRegion() {
        return region;
    }

    public void setRegion(List<FaceRegion> region) {
        this.region = region;
    }
}
