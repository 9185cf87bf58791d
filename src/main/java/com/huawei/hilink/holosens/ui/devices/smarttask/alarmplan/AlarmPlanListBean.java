/*
 * Carries the raw detection_plan list of time entries that the config screen reshapes for display;
 * it may be null.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan;

import java.util.List;

/**
 * 告警规则配置
 */
public class AlarmPlanListBean {
    private List<DefenceTimeBean> detection_plan;

    public List<DefenceTimeBean> getDetection_plan() {
        return detection_plan;
    }

    public void setDetection_plan(List<DefenceTimeBean> detection_plan) {
        this.detection_plan = detection_plan;
    }
}
