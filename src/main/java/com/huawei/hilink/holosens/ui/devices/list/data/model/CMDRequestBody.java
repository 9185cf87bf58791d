package com.huawei.hilink.holosens.ui.devices.list.data.model;

/**
 * Body of a command passed through to a device, serialized with fastjson (keys follow the getters).
 */
public class CMDRequestBody {
    private String method;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
