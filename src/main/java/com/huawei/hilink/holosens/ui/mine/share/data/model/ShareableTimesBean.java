/*
 * Carries a share quota from a server response: limitation is read under its own field name, while
 * shareableTimes comes from the shareable_times key, and both default to 0 when absent.
 */
package com.huawei.hilink.holosens.ui.mine.share.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 绑定可共享用户（次数）
 */
public class ShareableTimesBean {
    private int limitation;

    @SerializedName("shareable_times")
    private int shareableTimes;

    public int getLimitation() {
        return limitation;
    }

    public void setLimitation(int limitation) {
        this.limitation = limitation;
    }

    public int getShareableTimes() {
        return shareableTimes;
    }

    public void setShareableTimes(int shareableTimes) {
        this.shareableTimes = shareableTimes;
    }
}
