/*
 * Holds a channel list as Gson reads it from JSON under the keys channels, total and online_total,
 * plus two paging counters that have no SerializedName key and so stay 0 until their setters run.
 * It is a plain holder: each getter returns the field as stored, and setChannels keeps whatever
 * list reference it is given.
 */
package com.huawei.hilink.holosens.ui.devices.channel.data.model;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;

import java.util.List;

/**
 * One page of a channel list, or the pages merged so far.
 */
public class ChannelListResult {
    @SerializedName("channels")
    private List<Channel> mChannels;

    /**
     * An int, so a reply without total reads as 0 rather than null.
     */
    @SerializedName("total")
    private int mTotal;

    @SerializedName("online_total")
    private int mOnlineTotal;

    /**
     * Set by the loader while pages come in; not part of the JSON.
     */
    private int mCurrentPage;

    /**
     * Like mCurrentPage it has no SerializedName key, so only a JSON key spelled exactly as the
     * field name could fill it.
     */
    private int mPageCount;

    public List<Channel> getChannels() {
        return mChannels;
    }

    public void setChannels(List<Channel> channels) {
        this.mChannels = channels;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }

    public int getOnlineTotal() {
        return mOnlineTotal;
    }

    public void setOnlineTotal(int onlineTotal) {
        this.mOnlineTotal = onlineTotal;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.mCurrentPage = currentPage;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public void setPageCount(int pageCount) {
        this.mPageCount = pageCount;
    }
}
