/*
 * Gson-parsed pair of a device id and the list of top-level Target beans under it.
 */
package com.huawei.hilink.holosens.data.model.peoplemg;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 每个device_id下的人脸列表
 *
 */
public class Targets {
    @SerializedName("device_id")
    private String mDeviceId;

    /**
     * Uses the top-level Target, not the inner Target of FaceAddResult. It is null when the key is
     * missing.
     */
    @SerializedName("targets")
    private List<Target> mTargets;

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public List<Target> getTargets() {
        return mTargets;
    }

    public void setTargets(List<Target> targets) {
        this.mTargets = targets;
    }
}
