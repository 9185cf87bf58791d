package com.huawei.hilink.holosens.ui.devices.channel.data.model;

import com.huawei.hilink.holosens.data.local.db.dao.SHChannel;

import java.util.List;

/**
 * Channel list in the host's format; channelUtil turns it into a ChannelListResult.
 */
public class SHChannelListResult {
    private int total;

    private List<SHChannel> channels;

    public int getTotal() {
        return total;
    }

    public List<SHChannel> getChannels() {
        return channels;
    }
}
