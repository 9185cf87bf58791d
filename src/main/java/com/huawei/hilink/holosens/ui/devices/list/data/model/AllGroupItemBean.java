/*
 * Holds a selectable list of group items as Gson parses it. The count comes from select_total and
 * the GroupItemBean entries from device_list.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 群组通道
 */
public class AllGroupItemBean implements Serializable {

    private static final long serialVersionUID = 4908091836715769545L;

    /**
     * 设备列表总数
     */
    @SerializedName("select_total")
    private int selectTotal;

    /**
     * 设备列表
     */
    @SerializedName("device_list")
    private List<GroupItemBean> GroupList;


    /**
     * Despite the accessor name, this returns the value parsed from select_total, not a device
     * count.
     */
    public int getDeviceTotal() {
        return selectTotal;
    }

    public void setDeviceTotal(int selectTotal) {
        this.selectTotal = selectTotal;
    }

    /**
     * Returns the GroupItemBean list parsed from device_list, or null when the key was missing.
     */
    public List<GroupItemBean> getDeviceList() {
        return GroupList;
    }

    public void setDeviceList(List<GroupItemBean> groupList) {
        this.GroupList = groupList;
    }
}
