/*
 * Holds the channel and the picture size used to ask a device for a Base64 snapshot. fastjson
 * names the keys from the getters, so getChannel_id writes channel_id; no field is checked.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

/**
 * param of snapshot_get_base64, written with fastjson (keys follow the getters).
 */
public class CMDHeatMapBgParam {
    private int channel_id;

    private int width;

    private int height;

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
