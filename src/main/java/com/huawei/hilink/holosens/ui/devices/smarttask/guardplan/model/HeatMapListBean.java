/*
 * Carries a UUID plus a list of per-weekday heat-map guard plans. Gson reads the list from the
 * JSON key heatMapGuardPlan and, since UUID has no annotation, maps it under its field name.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HeatMapListBean {
    private String UUID;
    @SerializedName("heatMapGuardPlan")
    private List<HeatMapGuardPlanBean> heatMapGuardPlanBeans;

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public List<HeatMapGuardPlanBean> getHeatMapGuardPlanBeans() {
        return heatMapGuardPlanBeans;
    }

    public void setHeatMapGuardPlanBeans(List<HeatMapGuardPlanBean> heatMapGuardPlanBeans) {
        this.heatMapGuardPlanBeans = heatMapGuardPlanBeans;
    }
}
