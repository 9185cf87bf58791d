package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

/**
 * result of snapshot_get_base64: the picture, Base64 encoded.
 */
public class CMDHeatMapBgRes {
    private String data;

    public String getData() {
        return data;
    }
}
