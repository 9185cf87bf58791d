package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

/**
 * Reply of the region count config command; result holds the config.
 */
public class RegionStatisticsBean {
    private CrowdBaseResult result;

    public CrowdBaseResult getResult() {
        return result;
    }

    public void setResult(CrowdBaseResult result) {
        this.result = result;
    }
}
