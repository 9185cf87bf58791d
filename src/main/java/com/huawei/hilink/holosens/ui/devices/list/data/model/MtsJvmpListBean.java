/*
 * Holds a list of MtsBean devices and a list of JvmpBean channels, plus a request id.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MtsJvmpListBean {

    private List<MtsBean> devices;

    private List<JvmpBean> channels;

    /**
     * Gson fills requestId from request_id when reading. fastjson leaves it out when serializing,
     * so the id is not written whenever fastjson produces the output.
     */
    @SerializedName("request_id")
    @JSONField(serialize = false)
    private String requestId;

    public List<JvmpBean> getChannels() {
        return channels;
    }

    public void setChannels(List<JvmpBean> channels) {
        this.channels = channels;
    }

    public List<MtsBean> getDevices() {
        return devices;
    }

    public void setDevices(List<MtsBean> devices) {
        this.devices = devices;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
