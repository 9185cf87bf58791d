/*
 * Holds an electric-bicycle intrusion rule for one channel, using Gson @SerializedName annotations
 * to map each m-prefixed field to its JSON key. Switches are kept as ints (1 on, 0 off) rather
 * than booleans, and alarmSuppress packs several switches into bits of one int. Two nested types
 * carry the nested JSON objects: TargetSize for the size filters and GuardArea for the named
 * polygon of Points that bounds detection. All members are plain accessors, so any value the
 * device sends or the UI sets is stored unchanged.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

import android.graphics.Point;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 电动车入侵
 */
public class EleBicycleInvade {

    /**
     * 操作用的标识
     */
    @SerializedName("uuid")
    private String mUuid;

    /**
     * 　通道ID
     */
    @SerializedName("channalId")
    private int mChannalId;

    /**
     * 入侵开关： 1 使能   0  关闭
     */
    @SerializedName("enable")
    private int mEnable;

    /**
     * 运动检测灵敏度[0~10]
     */
    @SerializedName("motionSensitivity")
    private int mMotionSensitivity;

    /**
     * 报警检测灵敏度 【0~10】
     */
    @SerializedName("alarmSensitivity")
    private int mAlarmSensitivity;

    /**
     *  误报过滤灵敏度[0~10]
     */
    @SerializedName("filterSensitivity")
    private int  mFilterSensitivity;

    /**
     *  图片跟踪灵敏度[0~10] 30 帧/秒 以下会进行关联误报过滤
     */
    @SerializedName("trackingSensitivity")
    private int mTrackingSensitivity;

    /**
     *  目标过滤尺寸， 在归一化画面上（1X1），单位为百分比%
     */
    @SerializedName("maxSize")
    private TargetSize mMaxSize;

    /**
     *  目前不使能
     */
    @SerializedName("minSize")
    private TargetSize mMinSize;

    /**
     * 报警图片叠加开关 1 开  0 关
     * 当报警图片叠加开关打开后，结构化信息会叠加在报警图片上。
     */
    @SerializedName("alarmOsdEnable")
    private int  mAlarmOsdEnable;

    /**
     *  Bit0  m2m使能--- 1 车侵入m2m机动车 使能   0 关闭
     *  Bit2  nm2m使能--非机动车侵入行人（m2n）和机动车（n2m）使能   0 关闭
     */
    @SerializedName("alarmSuppress")
    private int  mAlarmSuppress;

    /**
     *  警戒区编辑
     */
    @SerializedName("guardArea")
    private GuardArea mGuardArea;

    /**
     *  规则类型：固定值 0
     */
    @SerializedName("targetRecMode")
    private int mTargetRecMode;

    /**
     * The uuid is passed through as is; it is null until set or read from JSON.
     */
    public String getUuid() {
        return mUuid;
    }

    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    public int getChannalId() {
        return mChannalId;
    }

    /**
     * The JSON key is the literal "channalId" from the annotation, so the key depends on that
     * string and not on this method's name.
     */
    public void setChannalId(int channalId) {
        mChannalId = channalId;
    }

    /**
     * Returns the raw int rather than a boolean; callers compare it with 1 (enabled) or 0 (off).
     */
    public int getEnable() {
        return mEnable;
    }

    public void setEnable(int enable) {
        mEnable = enable;
    }

    public int getMotionSensitivity() {
        return mMotionSensitivity;
    }

    public void setMotionSensitivity(int motionSensitivity) {
        mMotionSensitivity = motionSensitivity;
    }

    public int getAlarmSensitivity() {
        return mAlarmSensitivity;
    }

    public void setAlarmSensitivity(int alarmSensitivity) {
        mAlarmSensitivity = alarmSensitivity;
    }

    public int getFilterSensitivity() {
        return mFilterSensitivity;
    }

    public void setFilterSensitivity(int filterSensitivity) {
        mFilterSensitivity = filterSensitivity;
    }

    public int getTrackingSensitivity() {
        return mTrackingSensitivity;
    }

    public void setTrackingSensitivity(int trackingSensitivity) {
        mTrackingSensitivity = trackingSensitivity;
    }

    public TargetSize getMaxSize() {
        return mMaxSize;
    }

    public void setMaxSize(TargetSize maxSize) {
        mMaxSize = maxSize;
    }

    public TargetSize getMinSize() {
        return mMinSize;
    }

    public void setMinSize(TargetSize minSize) {
        mMinSize = minSize;
    }

    public int getAlarmOsdEnable() {
        return mAlarmOsdEnable;
    }

    public void setAlarmOsdEnable(int alarmOsdEnable) {
        mAlarmOsdEnable = alarmOsdEnable;
    }

    /**
     * Bit flags, read by masking. For example, 5 is binary 101, so bit 0 and bit 2 are both set
     * and both suppressions are on; 1 sets only bit 0; 4 sets only bit 2.
     */
    public int getAlarmSuppress() {
        return mAlarmSuppress;
    }

    public void setAlarmSuppress(int alarmSuppress) {
        mAlarmSuppress = alarmSuppress;
    }

    public GuardArea getGuardArea() {
        return mGuardArea;
    }

    public void setGuardArea(GuardArea guardArea) {
        mGuardArea = guardArea;
    }

    public int getTargetRecMode() {
        return mTargetRecMode;
    }

    public void setTargetRecMode(int targetRecMode) {
        mTargetRecMode = targetRecMode;
    }

    /**
     * Width and height of a target-size filter. Going by the maxSize field comment, they are
     * percentages of a frame normalised to 1x1.
     */
    public static class TargetSize {
        @SerializedName("width")
        private int mWidth;
        @SerializedName("height")
        private int mHeight;

        /**
         * Leaves both sizes at 0; used when Gson or a caller fills the fields afterwards.
         */
        public TargetSize() {}

        public TargetSize(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        public int getWidth() {
            return mWidth;
        }

        public void setWidth(int width) {
            mWidth = width;
        }

        public int getHeight() {
            return mHeight;
        }

        public void setHeight(int height) {
            mHeight = height;
        }
    }

    /**
     * A single named guard polygon. The index defaults to 0 through its initializer, which the
     * no-arg constructor keeps when the JSON omits "index".
     */
    public static class GuardArea {
        @SerializedName("index")
        private int mIndex = 0;
        @SerializedName("areaName")
        private String mAreaName;
        /**
         * android.graphics.Point holds int x and y, so vertices are whole-number coordinates.
         */
        @SerializedName("point")
        private List<Point> mPoint;

        public GuardArea() {
        }

        /**
         * Stores the given list reference without copying it; the argument order is index, points,
         * name.
         */
        public GuardArea(int index,List<Point> points,String name) {
            mIndex = index;
            mPoint = points;
            mAreaName = name;
        }

        public int getIndex() {
            return mIndex;
        }

        public void setIndex(int index) {
            mIndex = index;
        }

        public List<Point> getPoint() {
            return mPoint;
        }

        public void setPoint(List<Point> point) {
            mPoint = point;
        }

        public String getAreaName() {
            return mAreaName;
        }

        public void setAreaName(String areaName) {
            mAreaName = areaName;
        }
    }
}
