/*
 * Holds a snapshot switch state read from "state". isOn is true only for exactly "TRUE", so
 * "true", "FALSE" or a missing value all count as off.
 */
package com.huawei.hilink.holosens.data.model.other;

import com.google.gson.annotations.SerializedName;

/**
 * Snapshot switch state
 *
 */
public class SnapshotSwitchStateBean {
    @SerializedName("state")
    String mState;

    public String getState() {
        return mState;
    }

    public void setState(String mState) {
        this.mState = mState;
    }

    /**
     * 当前开关为是.
     *
     * @return 是否为Open状态
     */
    public boolean isOn() {
        return "TRUE".equals(mState);
    }
}
