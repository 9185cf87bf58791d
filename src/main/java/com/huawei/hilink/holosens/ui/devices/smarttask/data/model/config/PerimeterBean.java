package com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config;

import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.PerimeterResult;

/**
 * Reply of perimeter_get; result holds the master switch and the common settings.
 */
public class PerimeterBean {
    private PerimeterResult result;

    public PerimeterResult getResult() {
        return result;
    }
}
