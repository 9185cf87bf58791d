/*
 * Pairs a device ID with the list of organizations it belongs to, both read by Gson.
 * getPidsFromOrgList reduces that list to the organization IDs alone.
 */
package com.huawei.hilink.holosens.data.model.live;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.utils.ArrayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构实体类.
 *
 */
public class DeviceOrgInfoBean {
    /**
     * 机构列表.
     */
    @SerializedName("org_list")
    private List<DeviceOrgInfo> mOrgList;

    /**
     * 设备ID.
     */
    @SerializedName("device_id")
    private String mDeviceId;

    public List<DeviceOrgInfo> getOrgList() {
        return mOrgList;
    }

    public void setOrgList(List<DeviceOrgInfo> mOrgList) {
        this.mOrgList = mOrgList;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }


    /**
     * Keeps the order of mOrgList. When ArrayUtil.isEmpty reports the list as empty, a new empty
     * list is returned, so every path returns a new list and never null. An entry without
     * device_org_id adds null to the result.
     */
    public List<String> getPidsFromOrgList() {
        List<String> idList = new ArrayList<>();
        if (ArrayUtil.isEmpty(mOrgList)) {
            return new ArrayList<>();
        }
        for (DeviceOrgInfo info : mOrgList) {
            idList.add(info.getDeviceOrgId());
        }
        return idList;
    }
}
