/*
 * Carries one page of channels together with the count over all pages and the share_limit cap, so
 * callers can page and check the limit from a single answer.
 */
package com.huawei.hilink.holosens.ui.mine.share.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the channels I share, with the total count and the share limit.
 */
public class ShareChannelListBean {

    /**
     * Count across all pages, not the size of channels: total 25 with a page of 10 means more
     * pages remain.
     */
    private int total;

    /**
     * Filled from share_limit by Gson, and 0 when that key is absent.
     */
    @SerializedName("share_limit")
    private int shareLimit;

    private List<ShareChannel> channels;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getShareLimit() {
        return shareLimit;
    }

    public void setShareLimit(int shareLimit) {
        this.shareLimit = shareLimit;
    }

    public List<ShareChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<ShareChannel> channels) {
        this.channels = channels;
    }
}
