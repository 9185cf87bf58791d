/*
 * Holds one Channel list with a separate total count. Nothing ties total to the list size, so a
 * partial list can sit beside a larger total. Without SerializedName, any JSON mapping uses the
 * field names.
 */
package com.huawei.hilink.holosens.ui.group.data.model;

import com.huawei.hilink.holosens.data.local.db.dao.Channel;

import java.util.List;

/**
 * 群频道列表
 */
public class GroupChannelListBean {
    private long total;

    private List<Channel> channels;

    public void setTotal(long total) {
        this.total = total;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public long getTotal() {
        return total;
    }

    public List<Channel> getChannels() {
        return channels;
    }
}
