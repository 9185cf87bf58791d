/*
 * Holds a perimeter configuration for Gson, which keys by field name, so most JSON keys are the
 * field names as written, with camelCase and snake_case mixed. Only areaListBean is renamed, to
 * the areas key. Values sit in plain mutable fields with pass-through accessors. Region shapes
 * travel as a list of RegionBean, separate from the AreaListBean.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PerimeterConfigBean {
    /**
     * Held as an int, so Gson rejects a JSON true or false here and the sender must use a number.
     */
    private int enable;
    private int objFilterFlag;
    private int targetRecMode;
    private int alarmTime;
    private int alarmType;
    @SerializedName("areas")
    private AreaListBean areaListBean;
    /**
     * Kept as a string, unlike the int check mode in DetectionConfig, so values cannot pass
     * between the two classes without conversion.
     */
    private String check_mode;
    private int sensitivity;
    private int alarm_interval;
    private int max_point_cnt;
    private int max_region_cnt;
    private int ulRemainTime;
    /**
     * Null when the JSON lacks this key; the setter keeps the caller's list rather than a copy.
     */
    private List<RegionBean> region;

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

    public String getCheck_mode() {
        return check_mode;
    }

    public void setCheck_mode(String check_mode) {
        this.check_mode = check_mode;
    }

    public List<RegionBean> getRegion() {
        return region;
    }

    public void setRegion(List<RegionBean> region) {
        this.region = region;
    }

    public int getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(int alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getTargetRecMode() {
        return targetRecMode;
    }

    public void setTargetRecMode(int targetRecMode) {
        this.targetRecMode = targetRecMode;
    }

    public int getUlRemainTime() {
        return ulRemainTime;
    }

    public void setUlRemainTime(int ulRemainTime) {
        this.ulRemainTime = ulRemainTime;
    }

    public int getObjFilterFlag() {
        return objFilterFlag;
    }

    public void setObjFilterFlag(int objFilterFlag) {
        this.objFilterFlag = objFilterFlag;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public AreaListBean getAreaListBean() {
        return areaListBean;
    }

    public void setAreaListBean(AreaListBean areaListBean) {
        this.areaListBean = areaListBean;
    }
}
