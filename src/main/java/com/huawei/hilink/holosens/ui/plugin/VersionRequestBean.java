package com.huawei.hilink.holosens.ui.plugin;

/**
 * One device version of an ability query: the same keys the ability answer echoes back
 * (device_type, model, firmware). The field names double as JSON keys.
 */
public class VersionRequestBean {
    private String device_type;
    private String model;
    private String firmware;

    public VersionRequestBean(String device_type, String model, String firmware) {
        this.device_type = device_type;
        this.model = model;
        this.firmware = firmware;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }
}
