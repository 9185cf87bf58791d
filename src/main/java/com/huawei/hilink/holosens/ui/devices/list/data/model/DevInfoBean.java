/*
 * Device detail that Gson can fill from JSON and that setters can also fill when it is built from
 * another model. It is Java-serializable so that it can travel between screens. The connect type
 * decides GB28181 handling through isGB28181Device. Several fields have setters but no getters, so
 * they can be written but not read back through this class.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Device detail. Read from the enterprise detail endpoints, or built from DevInfo with connect
 * type 1.
 */
public class DevInfoBean implements Serializable {
    /**
     * Fixed, so serialized instances still read back after compatible field changes; changing it
     * makes older serialized forms fail to read.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_name")
    private String deviceName;

    @SerializedName("device_type")
    private String deviceType;

    /**
     * ONLINE, OFFLINE or UNREGISTERED
     */
    @SerializedName("device_state")
    private String deviceState;

    @SerializedName("model")
    private String model;

    @SerializedName("firmware")
    private String firmware;

    @SerializedName("mac")
    private String mac;

    @SerializedName("manufacture")
    private String manufacture;

    @SerializedName("ability")
    private List<String> ability;

    /**
     * 1 HOLO, 2 GB28181
     */
    @SerializedName("connect_type")
    private int connectType;

    @SerializedName("device_update")
    private int deviceUpdate;

    @SerializedName("last_online_time")
    private String lastOnlineTime;

    @SerializedName("last_offline_time")
    private String lastOfflineTime;

    /**
     * Only connectType 2 counts. Both 1 and the default 0 (no connect_type in the JSON, or never
     * set) return false, so a bean whose type was never set is treated as not GB28181.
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

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(String deviceState) {
        this.deviceState = deviceState;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    /**
     * mac, manufacture and the two last-time fields have setters only, so values written to them
     * cannot be read back through this class.
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    /**
     * Returns the stored list reference, so changes a caller makes to it show up in this bean.
     */
    public List<String> getAbility() {
        return ability;
    }

    public void setAbility(List<String> ability) {
        this.ability = ability;
    }

    public int getConnectType() {
        return connectType;
    }

    /**
     * Should be set when building from DevInfo, which has no connect type, or isGB28181Device sees
     * 0.
     */
    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public int getDeviceUpdate() {
        return deviceUpdate;
    }

    public void setDeviceUpdate(int deviceUpdate) {
        this.deviceUpdate = deviceUpdate;
    }

    public void setLastOnlineTime(String lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
    }

    public void setLastOfflineTime(String lastOfflineTime) {
        this.lastOfflineTime = lastOfflineTime;
    }
}
