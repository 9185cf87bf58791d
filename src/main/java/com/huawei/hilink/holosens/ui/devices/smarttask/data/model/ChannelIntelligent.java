package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

/**
 * One entry of intelligent_status_get: a smart feature (e.g. "face_det") and whether it is on.
 */
public class ChannelIntelligent {
    private String name;

    private boolean enable;

    public String getName() {
        return name;
    }

    public boolean isEnable() {
        return enable;
    }
}
