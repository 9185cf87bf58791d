/*
 * Serializable device-group model mapped from snake_case JSON keys. It holds the group's name, id
 * and type, total and online counts for all devices and for each kind (ipc, nvr, ivs), a device
 * list and a per-type count list. The only constructor sets the name, id, type and the ipc and nvr
 * counts. Device and ivs totals stay 0, and both lists stay null, until set or deserialized.
 * Counts are stored as given: no code here checks online counts against totals or adds the kinds
 * up into the device total.
 */
package com.huawei.hilink.holosens.ui.mine.share.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DevGroupBean implements Serializable {
    /**
     * Fixed serialization id; changing it stops instances serialized with the current value from
     * being read back.
     */
    private static final long serialVersionUID = -5063404159027632696L;

    @SerializedName("group_name")
    private String groupName;

    @SerializedName("group_id")
    private String groupId;

    @SerializedName("group_type")
    private int groupType;

    @SerializedName("device_total")
    private int deviceTotal;

    /**
     * Not derived from the per-kind online counts; it is 0 after construction.
     */
    @SerializedName("device_online_total")
    private int deviceOnlineTotal;

    @SerializedName("ipc_total")
    private int ipcTotal;

    @SerializedName("ipc_online_total")
    private int ipcOnlineTotal;

    @SerializedName("nvr_total")
    private int nvrTotal;

    @SerializedName("nvr_online_total")
    private int nvrOnlineTotal;

    @SerializedName("ivs_total")
    private int ivsTotal;

    @SerializedName("ivs_online_total")
    private int ivsOnlineTotal;

    /**
     * Null after construction; only the setter or deserialization fills it.
     */
    @SerializedName("device_list")
    private List<DevBean> deviceList;

    /**
     * Per-type counts as DevCountBean entries; also null after construction.
     */
    @SerializedName("device_type_count")
    private List<DevCountBean> deviceTypeCount;

    /**
     * Each online count comes before its total: ipcOnlineTotal then ipcTotal, nvrOnlineTotal then
     * nvrTotal. So DevGroupBean(name, id, 1, 3, 5, 0, 2) records 3 of 5 IPC and 0 of 2 NVR online.
     * All four are int, so swapped arguments still compile but store mixed-up counts.
     */
    public DevGroupBean(String groupName, String groupId, int groupType, int ipcOnlineTotal, int ipcTotal, int nvrOnlineTotal, int nvrTotal) {
        this.groupName = groupName;
        this.groupId = groupId;
        this.groupType = groupType;
        this.ipcOnlineTotal = ipcOnlineTotal;
        this.ipcTotal = ipcTotal;
        this.nvrOnlineTotal = nvrOnlineTotal;
        this.nvrTotal = nvrTotal;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }


    public int getDeviceOnlineTotal() {
        return deviceOnlineTotal;
    }

    public void setDeviceOnlineTotal(int deviceOnlineTotal) {
        this.deviceOnlineTotal = deviceOnlineTotal;
    }

    public int getIpcOnlineTotal() {
        return ipcOnlineTotal;
    }

    public void setIpcOnlineTotal(int ipcOnlineTotal) {
        this.ipcOnlineTotal = ipcOnlineTotal;
    }

    public int getDeviceTotal() {
        return deviceTotal;
    }

    public void setDeviceTotal(int deviceTotal) {
        this.deviceTotal = deviceTotal;
    }

    public int getIpcTotal() {
        return ipcTotal;
    }

    public void setIpcTotal(int ipcTotal) {
        this.ipcTotal = ipcTotal;
    }

    public int getNvrOnlineTotal() {
        return nvrOnlineTotal;
    }

    public void setNvrOnlineTotal(int nvrOnlineTotal) {
        this.nvrOnlineTotal = nvrOnlineTotal;
    }

    public int getNvrTotal() {
        return nvrTotal;
    }

    public void setNvrTotal(int nvrTotal) {
        this.nvrTotal = nvrTotal;
    }

    public int getIvsOnlineTotal() {
        return ivsOnlineTotal;
    }

    public void setIvsOnlineTotal(int ivsOnlineTotal) {
        this.ivsOnlineTotal = ivsOnlineTotal;
    }

    public int getIvsTotal() {
        return ivsTotal;
    }

    public void setIvsTotal(int ivsTotal) {
        this.ivsTotal = ivsTotal;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public List<DevBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DevBean> deviceList) {
        this.deviceList = deviceList;
    }

    public List<DevCountBean> getDeviceTypeCount() {
        return deviceTypeCount;
    }

    public void setDeviceTypeCount(List<DevCountBean> deviceTypeCount) {
        this.deviceTypeCount = deviceTypeCount;
    }
}
