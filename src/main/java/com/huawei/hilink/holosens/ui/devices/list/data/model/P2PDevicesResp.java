package com.huawei.hilink.holosens.ui.devices.list.data.model;

/**
 * One entry of p2p_connections. Playback goes on only while device_state is "ONLINE".
 */
public class P2PDevicesResp {
    private String device_id;

    private String device_state;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_state() {
        return device_state;
    }

    public void setDevice_state(String device_state) {
        this.device_state = device_state;
    }
}
