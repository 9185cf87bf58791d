/*
 * Wraps a set of intercom devices as a total count and a device list, storing the list reference
 * as given. There is no no-argument constructor, so instances come from the two-argument one.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * 对讲设备列表实体类
 */
public class CloudVoiceDeviceListBean implements Serializable {
    int total;
    List<CloudVoiceDevice> channels;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CloudVoiceDevice> getChannels() {
        return channels;
    }

    public void setChannels(List<CloudVoiceDevice> channels) {
        this.channels = channels;
    }

    public CloudVoiceDeviceListBean(int total, List<CloudVoiceDevice> channels) {
        this.total = total;
        this.channels = channels;
    }
}
