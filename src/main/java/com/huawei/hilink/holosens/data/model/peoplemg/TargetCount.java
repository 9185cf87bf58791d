/*
 * Gson-parsed pair of a device id and an int count.
 */
package com.huawei.hilink.holosens.data.model.peoplemg;

import com.google.gson.annotations.SerializedName;

/**
 * 每个device_id下的人脸数量
 *
 */
public class TargetCount {
    @SerializedName("device_id")
    private String mDeviceId;

    /**
     * This is a primitive int, so a missing key reads as 0, the same as a device with no faces.
     */
    @SerializedName("target_count")
    private int mTargetCount;

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public int getTargetCount() {
        return mTargetCount;
    }

    public void setTargetCount(int targetCount) {
        this.mTargetCount = targetCount;
    }
}
