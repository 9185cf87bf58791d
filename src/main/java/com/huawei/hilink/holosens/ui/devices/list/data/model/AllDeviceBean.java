/*
 * Holds one page of the device list as Gson reads it from JSON: a reported total under
 * device_total, the DeviceBean entries under device_list, and a separate count of online devices.
 * It is Serializable, so a whole page can be passed between Android components as one object.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 设备
 */
public class AllDeviceBean implements Serializable {
    private static final long serialVersionUID = 4908091836715769545L;

    /**
     * 设备列表总数
     */
    @SerializedName("device_total")
    private int deviceTotal;

    /**
     * 设备列表
     */
    @SerializedName("device_list")
    private List<DeviceBean> deviceList;

    /**
     * 在线设备总数
     */
    private int deviceOnlineCount;

    public int getDeviceTotal() {
        return deviceTotal;
    }

    public void setDeviceTotal(int deviceTotal) {
        this.deviceTotal = deviceTotal;
    }

    /**
     * Returns the list exactly as parsed, so it is null when the JSON had no device_list key;
     * callers must check before iterating.
     */
    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    /**
     * @return int
     * @description: getDeviceOnlineCount
     */
    public int getDeviceOnlineCount() {
        // This field carries no SerializedName, so Gson matches it only under the literal key
        // deviceOnlineCount. If that key is absent it stays 0 until the setter is called.
        return deviceOnlineCount;
    }

    /**
     * @param deviceOnlineCount 在线设备数
     * @description: setDeviceOnlineCount
     */
    public void setDeviceOnlineCount(int deviceOnlineCount) {
        this.deviceOnlineCount = deviceOnlineCount;
    }
}
