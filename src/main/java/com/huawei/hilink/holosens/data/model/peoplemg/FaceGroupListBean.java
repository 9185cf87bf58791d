/*
 * Pairs a device id with its face groups as Gson parses them.
 */
package com.huawei.hilink.holosens.data.model.peoplemg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 人脸组列表的bean
 *
 */
public class FaceGroupListBean implements Serializable {
    @SerializedName("device_id")
    private String mDeviceId;

    @SerializedName("groups")
    private List<FaceGroup> mGroups;

    public List<FaceGroup> getGroups() {
        return mGroups;
    }

    public void setGroups(List<FaceGroup> groups) {
        this.mGroups = groups;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    /**
     * Returns true for both a null list and an empty list, while isGroupsNull is true only for
     * null. For example, an empty list gives true here and false there.
     */
    public boolean isGroupsEmpty() {
        return this.mGroups == null || this.mGroups.size() == 0;
    }

    public boolean isGroupsNull() {
        return this.mGroups == null;
    }
}
