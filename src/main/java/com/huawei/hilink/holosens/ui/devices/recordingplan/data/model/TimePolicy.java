/*
 * Describes how long recordings of one storage type are kept, mapped by Gson from storage_days and
 * storage_type.
 */
package com.huawei.hilink.holosens.ui.devices.recordingplan.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 录制时间策略
 */
public class TimePolicy {
    /**
     * 存储天数
     */
    @SerializedName("storage_days")
    private int mStorageDays;

    /**
     * 存储类型
     */
    @SerializedName("storage_type")
    private String mStorageType = "PLAN_RECORD";

    /**
     * Zero until set or parsed from storage_days.
     */
    public int getStorageDays() {
        return mStorageDays;
    }

    public void setStorageDays(int storageDays) {
        mStorageDays = storageDays;
    }

    /**
     * PLAN_RECORD from the field initializer unless a setter or a parsed storage_type replaces it.
     */
    public String getStorageType() {
        return mStorageType;
    }

    public void setStorageType(String storageType) {
        mStorageType = storageType;
    }
}
