/*
 * Maps the boolean share_enable key. If the key is absent, the field keeps its default of false.
 */
package com.huawei.hilink.holosens.ui.mine.share.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the account may share more channels.
 */
public class CheckShareEnableBean {

    @SerializedName("share_enable")
    private boolean shareEnable;

    public boolean isShareEnable() {
        return shareEnable;
    }

    public void setShareEnable(boolean shareEnable) {
        this.shareEnable = shareEnable;
    }
}
