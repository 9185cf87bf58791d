package com.huawei.hilink.holosens.ui.mine.feedback.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * feedback result; collectId identifies the device log collection for this feedback
 */
public class FeedbackResult {
    @SerializedName("collect_id")
    private String collectId;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }
}
