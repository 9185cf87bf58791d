/*
 * Holds one snapshot entry of the detail lists: a snap id, a face id and a snap time, all kept as
 * the raw JSON strings with no parsing or checks.
 */
package com.huawei.hilink.holosens.ui.devices.frequency.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 客流详情item类
 */
public class FrequencyDetailItemBean implements Serializable {
    @SerializedName("snap_id")
    private String mSnapId;
    @SerializedName("snap_face_id")
    private String mSnapFaceId;
    /**
     * The time stays text, so any sorting or formatting is left to whoever reads it.
     */
    @SerializedName("snap_time")
    private String mSnapTime;

    public String getSnapId() {
        return mSnapId;
    }

    public void setSnapId(String snapId) {
        mSnapId = snapId;
    }

    public String getSnapFaceId() {
        return mSnapFaceId;
    }

    public void setSnapFaceId(String snapFaceId) {
        mSnapFaceId = snapFaceId;
    }

    public String getSnapTime() {
        return mSnapTime;
    }

    public void setSnapTime(String snapTime) {
        mSnapTime = snapTime;
    }
}
