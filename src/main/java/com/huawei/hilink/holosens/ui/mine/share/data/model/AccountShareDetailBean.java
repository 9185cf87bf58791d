/*
 * Wraps a list of ShareChannel items; the list is null until setChannels is called or a
 * deserializer fills it.
 */
package com.huawei.hilink.holosens.ui.mine.share.data.model;

import java.util.List;

public class AccountShareDetailBean {

    private List<ShareChannel> channels;

    public List<ShareChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<ShareChannel> channels) {
        this.channels = channels;
    }
}
