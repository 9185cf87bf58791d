/*
 * Carries one device or channel between screens as a serializable value that Gson reads from JSON.
 * device_id and device_name come in through their annotated keys, and the other fields come in
 * under their field names. The getters and setters do no checking or conversion, so codes such as
 * connectType and deviceStatus pass through as the numbers the source sent.
 */
package com.huawei.hilink.holosens.ui.devices.organization.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Device as handed between the device screens (the "dev_bean" extra). device_id and device_name
 * carry the keys of a device entry in a device group's JSON.
 */
public class DevBean implements Serializable {
    /**
     * Fixed so that a bean written by Java serialization, as in an intent extra, still reads back
     * after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("device_id")
    private String deviceId;

    /**
     * Set when the bean stands for a channel: the id of the device the channel belongs to.
     */
    private String deviceParentId;

    @SerializedName("device_name")
    private String deviceName;

    /**
     * Channel of an IPC device.
     */
    private String channelId;

    /**
     * Channel of a GB28181 device.
     */
    private String ipcDeviceChannelId;

    /**
     * 0 unknown, 1 HOLO, 2 GB28181
     */
    private int connectType;

    /**
     * 0 offline, 1 online, 2 unregistered
     */
    private int deviceStatus;

    private String deviceType;

    private String deviceModel;

    /**
     * Starts empty, not null, so a bean built in code can be iterated at once. setDeviceAbility
     * can replace it with any list, including null, and that list must be serializable for the
     * bean to be.
     */
    private List<String> deviceAbility = new ArrayList<>();

    private int ownType;

    /**
     * Neither count has a setter here: they come in by deserialization and stay 0 for a bean built
     * with the setters.
     */
    private int channelTotal;

    private int channelOnlineTotal;

    /**
     * True only for connectType 2; the default 0 (unknown) and 1 (HOLO) both give false.
     */
    public boolean isGB28181Device() {
        return connectType == 2;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceParentId(String deviceParentId) {
        this.deviceParentId = deviceParentId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getIpcDeviceChannelId() {
        return ipcDeviceChannelId;
    }

    public void setIpcDeviceChannelId(String ipcDeviceChannelId) {
        this.ipcDeviceChannelId = ipcDeviceChannelId;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public List<String> getDeviceAbility() {
        return deviceAbility;
    }

    public void setDeviceAbility(List<String> deviceAbility) {
        this.deviceAbility = deviceAbility;
    }

    public void setOwnType(int ownType) {
        this.ownType = ownType;
    }

    public int getChannelTotal() {
        return channelTotal;
    }

    public int getChannelOnlineTotal() {
        return channelOnlineTotal;
    }
}
