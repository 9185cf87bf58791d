package com.huawei.hilink.holosens.ui.home.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a voice distribution: the batch whose transfers can be followed later.
 */
public class DistributeVoiceBatch {
    @SerializedName("batch_id")
    private String batchId;

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }
}
