/*
 * Carries a device's channels as Gson reads them from a device-detail response. There are two
 * ChannelBean lists, one from nvr_channels and one from org_list, plus the owning device_id. Both
 * lists use the same ChannelBean shape, so one parser serves either source.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 设备详情 通道列表
 */
public class ChannelListBean implements Serializable {
    private static final long serialVersionUID = 9204859224211165209L;

    /**
     * 通道集合
     */
    @SerializedName("nvr_channels")
    private List<ChannelBean> nvrChannels;

    /**
     * nvrLists
     */
    @SerializedName("org_list")
    private List<ChannelBean> nvrLists;

    /**
     * 设备ID
     */
    @SerializedName("device_id")
    private String deviceId;

    /**
     * Parsed from nvr_channels. It is null, not empty, when the key is missing.
     */
    public List<ChannelBean> getNvrChannels() {
        return nvrChannels;
    }

    public void setNvrChannels(List<ChannelBean> nvrChannels) {
        this.nvrChannels = nvrChannels;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Get method
     *
     * @return java.util.List<com.huawei.hilink.holosens.ui.devices.list.data.model.ChannelBean>
     */
    public List<ChannelBean> getNvrLists() {
        // Parsed from org_list into the same ChannelBean type as the NVR channels. It too is null
        // when the key is absent.
        return nvrLists;
    }

    /**
     * Set method
     *
     * @param nvrLists nvrLists
     */
    public void setNvrLists(List<ChannelBean> nvrLists) {
        this.nvrLists = nvrLists;
    }
}
