/*
 * Builds the request for a perimeter configuration. from copies the relevant values out of a
 * PerimeterConfigBean, and toParam turns them into an ordered parameter map. toParam also
 * normalises the values: alarm_interval and sensitivity are raised to at least 1, check_mode falls
 * back to "TOP" unless it is "TOP", "MIDDLE" or "BOTTOM", and a null region list becomes an empty
 * list. The public fields keep the raw values; only the map holds the corrected ones.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterConfigBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.RegionBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PerimeterConfigRequest {

    public String device_id;
    public int channel_id;
    public int alarm_interval;
    public int sensitivity;
    public String check_mode;
    public List<RegionBean> region;

    public PerimeterConfigRequest(String deviceId, int channelId, int alarmInterval, int sensitivity, String checkMode, List<RegionBean> regions) {
        this.device_id = deviceId;
        this.channel_id = channelId;
        this.alarm_interval = alarmInterval;
        this.sensitivity = sensitivity;
        this.check_mode = checkMode;
        this.region = regions;
    }

    /**
     * Reads four values from the bean and shares its region list rather than copying it.
     */
    public static PerimeterConfigRequest from(String deviceId, int channelId, PerimeterConfigBean perimeterConfigBean) {
        return new PerimeterConfigRequest(deviceId,
                channelId,
                perimeterConfigBean.getAlarm_interval(),
                perimeterConfigBean.getSensitivity(),
                perimeterConfigBean.getCheck_mode(),
                perimeterConfigBean.getRegion());
    }

    public LinkedHashMap<String, Object> toParam() {
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("device_id", device_id);
        param.put("channel_id", channel_id);
        // Values below 1 are raised to 1. For example, 0 or -5 becomes 1, while 30 stays 30. The
        // same rule applies to sensitivity on the next line.
        param.put("alarm_interval", Math.max(alarm_interval, 1));
        param.put("sensitivity", Math.max(sensitivity, 1));
        param.put("check_mode", checkMode());
        param.put("region", regions());
        return param;
    }

    private List<RegionBean> regions() {
        return this.region != null ? this.region : new ArrayList<>();
    }

    /**
     * The match is exact and case-sensitive, so "MIDDLE" is kept while "middle", null or any other
     * text becomes "TOP".
     */
    private String checkMode() {
        return "TOP".equals(this.check_mode) || "MIDDLE".equals(this.check_mode) || "BOTTOM".equals(this.check_mode) ? this.check_mode : "TOP";
    }
}
