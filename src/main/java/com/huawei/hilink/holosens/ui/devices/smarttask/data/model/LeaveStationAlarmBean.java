/*
 * Holds a leave-station (off-duty) alarm configuration and turns it into the ordered parameter map
 * for a request. The enable state is the string "OPEN" or "CLOSE", set through toEnableState and
 * toDisableState. These and resetRegionIndex change this object and return it, so calls can be
 * chained before toParam, as in bean.resetRegionIndex().toEnableState().toParam(id, ch).
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.RegionBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class LeaveStationAlarmBean {

    private String enable;
    private int max_region_cnt;
    private int max_point_cnt;
    private int on_duty_count;
    private int leave_duration;
    private String overlay;
    private List<RegionBean> region;
    
    /**
     * Builds a LinkedHashMap so keys keep their insertion order, with device_id and channel_id
     * first. max_region_cnt and max_point_cnt are not sent. A null region list is sent as an empty
     * list, so the "region" key is always present.
     */
    public LinkedHashMap<String, Object> toParam(String deviceId, String channelId) {
        LinkedHashMap<String, Object> stringObjectLinkedHashMap = new LinkedHashMap<>();
        stringObjectLinkedHashMap.put("device_id", deviceId);
        stringObjectLinkedHashMap.put("channel_id", channelId);
        stringObjectLinkedHashMap.put("enable", this.enable);
        stringObjectLinkedHashMap.put("on_duty_count", this.on_duty_count);
        stringObjectLinkedHashMap.put("leave_duration", this.leave_duration);
        stringObjectLinkedHashMap.put("overlay", this.overlay);
        // The region list is put in by reference, not copied.
        stringObjectLinkedHashMap.put("region", region == null ? new ArrayList<>() : region);
        return stringObjectLinkedHashMap;
    }

    /**
     * Changes this bean in place and returns the same instance.
     */
    public LeaveStationAlarmBean toEnableState() {
        this.enable = "OPEN";
        return this;
    }

    /**
     * Like toEnableState, but writes "CLOSE" and returns this same instance.
     */
    public LeaveStationAlarmBean toDisableState() {
        this.enable = "CLOSE";
        return this;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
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

    public int getOn_duty_count() {
        return on_duty_count;
    }

    public void setOn_duty_count(int on_duty_count) {
        this.on_duty_count = on_duty_count;
    }

    public int getLeave_duration() {
        return leave_duration;
    }

    public void setLeave_duration(int leave_duration) {
        this.leave_duration = leave_duration;
    }

    public String getOverlay() {
        return overlay;
    }

    public void setOverlay(String overlay) {
        this.overlay = overlay;
    }

    public List<RegionBean> getRegion() {
        return region;
    }

    public void setRegion(List<RegionBean> region) {
        this.region = region;
    }

    /**
     * 仅有一个区域时，将其index设为1
     */
    public LeaveStationAlarmBean resetRegionIndex() {
        // Only a list with exactly one region is changed. For example, a single region with index
        // 0 becomes index 1, while an empty list, a null list or two regions pass through
        // untouched.
        if (hasOnlyOneRegion()) {
            getRegion().get(0).setIndex(1);
        }
        return this;
    }

    /**
     * The null check comes first, so a missing list counts as not having one region rather than
     * throwing.
     */
    private boolean hasOnlyOneRegion() {
        return getRegion() != null && getRegion().size() == 1;
    }
}
