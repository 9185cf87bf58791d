/*
 * Wraps a list of ChannelIntelligent entries; the getter returns the held list itself, which is
 * null until set.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

import java.util.List;

public class SmartStatusResult {
    private List<ChannelIntelligent> status;

    public List<ChannelIntelligent> getStatus() {
        return status;
    }

    public void setStatus(List<ChannelIntelligent> status) {
        this.status = status;
    }
}
