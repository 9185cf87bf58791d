package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

/**
 * Reply of the line-crossing count config command; result holds the config.
 */
public class LineStatisticsBean {
    private LineStatisticsResult result;

    public LineStatisticsResult getResult() {
        return result;
    }

    public void setResult(LineStatisticsResult result) {
        this.result = result;
    }
}
