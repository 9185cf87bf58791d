/*
 * Gson fills an organization's name, id and level from snake_case keys. toNode turns one entry
 * into a Node that carries only its id and name.
 */
package com.huawei.hilink.holosens.data.model.live;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.ui.home.live.adapter.Node;

/**
 * 机构name、id、level实体类.
 *
 */
public class DeviceOrgInfo {
    /**
     * 机构名称.
     */
    @SerializedName("device_org_name")
    private String mDeviceOrgName;

    /**
     * 机构id.
     */
    @SerializedName("device_org_id")
    private String mDeviceOrgId;

    /**
     * 机构层级.
     */
    @SerializedName("device_org_level")
    private int mDeviceOrgLevel;

    public String getDeviceOrgId() {
        return mDeviceOrgId;
    }

    public void setDeviceOrgId(String mDeviceOrgId) {
        this.mDeviceOrgId = mDeviceOrgId;
    }

    public String getDeviceOrgName() {
        return mDeviceOrgName;
    }

    public void setDeviceOrgName(String mDeviceOrgName) {
        this.mDeviceOrgName = mDeviceOrgName;
    }

    public int getDeviceOrgLevel() {
        return mDeviceOrgLevel;
    }

    public void setDeviceOrgLevel(int mDeviceOrgLevel) {
        this.mDeviceOrgLevel = mDeviceOrgLevel;
    }

    /**
     * The level is not passed on: only the id and name are set on the Node, and either can be null
     * if the response left that key out.
     */
    public Node toNode() {
        Node node = new Node();
        node.setId(mDeviceOrgId);
        node.setName(mDeviceOrgName);
        return node;
    }
}
