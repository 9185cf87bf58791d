/*
 * Carries one channel's person-attribute settings: an overall enable switch plus a mask-alarm
 * switch, the mask-alarm condition and the mask-alarm interval. It is a plain holder with direct
 * accessors and no validation or coupling between fields.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

/**
 * 人员属性参数
 */
public class FaceAttrParam {

    /**
     * 通道ID
     */
    private int channel_id;

    /**
     * 是否启用
     */
    private boolean enable;

    /**
     * 是否开启口罩告警
     */
    private boolean mask_alarm_enable;

    /**
     * 口罩告警条件，1：全脸检测到口罩 ；0：口罩遮盖眼睛和鼻子。ERROR_NO_MASK下才有用
     */
    private boolean mask_alarm_condition;

    /**
     * 口罩报警时间间隔，ERROR_NO_MASK下才有用
     */
    private int mask_alarm_interval;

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

    public boolean isMask_alarm_enable() {
        return mask_alarm_enable;
    }

    public void setMask_alarm_enable(boolean mask_alarm_enable) {
        this.mask_alarm_enable = mask_alarm_enable;
    }

    public boolean isMask_alarm_condition() {
        return mask_alarm_condition;
    }

    /**
     * Per the field comment, true stands for 1 (a mask detected over the whole face) and false for
     * 0 (a mask covering the eyes and nose).
     */
    public void setMask_alarm_condition(boolean mask_alarm_condition) {
        this.mask_alarm_condition = mask_alarm_condition;
    }

    public int getMask_alarm_interval() {
        return mask_alarm_interval;
    }

    /**
     * Stored unchanged; zero or negative values are not rejected.
     */
    public void setMask_alarm_interval(int mask_alarm_interval) {
        this.mask_alarm_interval = mask_alarm_interval;
    }
}
