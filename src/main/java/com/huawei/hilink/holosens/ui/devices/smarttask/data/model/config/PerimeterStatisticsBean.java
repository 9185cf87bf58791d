package com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config;

/**
 * Reply of a perimeter mode config command; result holds the config of that mode.
 */
public class PerimeterStatisticsBean {
    private PerimeterBaseResult result;

    public PerimeterBaseResult getResult() {
        return result;
    }

    public void setResult(PerimeterBaseResult result) {
        this.result = result;
    }
}
