/*
 * Pairs the id from the share_detail_id key with a DeleteShareResult held in the unannotated field
 * result, giving the outcome for one item of a delete. Both stay null until set or deserialized.
 */
package com.huawei.hilink.holosens.ui.mine.share.data.model;

import com.google.gson.annotations.SerializedName;

public class DeleteShareItemBean {

    @SerializedName("share_detail_id")
    private String shareDetailId;

    private DeleteShareResult result;

    public String getShareDetailId() {
        return shareDetailId;
    }

    public void setShareDetailId(String shareDetailId) {
        this.shareDetailId = shareDetailId;
    }

    public DeleteShareResult getResult() {
        return result;
    }

    public void setResult(DeleteShareResult result) {
        this.result = result;
    }
}
