/*
 * Id, name and level are set once, either by the three-argument constructor or by Gson through the
 * SerializedName keys; with no setters they cannot change afterwards.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 目录树组织信息实体类
 */
public class SingleOrganizationInfo implements Serializable {
    @SerializedName("device_org_id")
    private String mDeviceOrgId;

    @SerializedName("device_org_name")
    private String mDeviceOrgName;

    /**
     * A plain int, so a missing key leaves 0.
     */
    @SerializedName("device_org_level")
    private int mDeviceOrgLevel;

    public SingleOrganizationInfo() {
    }

    public SingleOrganizationInfo(String deviceOrgId, String deviceOrgName, int deviceOrgLevel) {
        mDeviceOrgId = deviceOrgId;
        mDeviceOrgName = deviceOrgName;
        mDeviceOrgLevel = deviceOrgLevel;
    }

    public String getDeviceOrgId() {
        return mDeviceOrgId;
    }

    public String getDeviceOrgName() {
        return mDeviceOrgName;
    }

    public int getDeviceOrgLevel() {
        return mDeviceOrgLevel;
    }
}
