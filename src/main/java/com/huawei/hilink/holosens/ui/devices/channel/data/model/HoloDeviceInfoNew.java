/*
 * Gson fills this record from a device reply, and it then travels between screens as a
 * Java-serialized Intent extra. Every field is a string kept exactly as the JSON gave it; no value
 * is parsed or checked. Only the device state can change after parsing. A key absent from the JSON
 * leaves its field null.
 */
package com.huawei.hilink.holosens.ui.devices.channel.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Device record as read from JSON through Gson's SerializedName keys. It is passed between
 * screens as the "dev_info_bean" extra.
 */
public class HoloDeviceInfoNew implements Serializable {
    /**
     * Fixed, so an instance written into an extra reads back after compatible field changes;
     * changing it makes older serialized forms fail to read.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_name")
    private String deviceName;

    /**
     * ONLINE, OFFLINE or UNREGISTERED
     */
    @SerializedName("device_state")
    private String deviceState;

    @SerializedName("device_type")
    private String deviceType;

    @SerializedName("model")
    private String model;

    @SerializedName("firmware")
    private String firmware;

    @SerializedName("mac")
    private String mac;

    @SerializedName("device_ip")
    private String deviceIp;

    @SerializedName("manufacture")
    private String manufacture;

    @SerializedName("device_room")
    private String deviceRoom;

    /**
     * HOLO or GB28181
     */
    @SerializedName("access_protocol")
    private String accessProtocol;

    /**
     * Abilities joined by commas
     */
    @SerializedName("device_ability")
    private String deviceAbility;

    /**
     * The id as a string; nothing here checks that it is present.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceState() {
        return deviceState;
    }

    /**
     * The only setter, so a state change can be applied in place while every other field keeps
     * what Gson read.
     */
    public void setDeviceState(String deviceState) {
        this.deviceState = deviceState;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getModel() {
        return model;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getMac() {
        return mac;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getManufacture() {
        return manufacture;
    }

    public String getDeviceRoom() {
        return deviceRoom;
    }

    public String getAccessProtocol() {
        return accessProtocol;
    }

    /**
     * Returned as the single joined string; nothing here splits it into separate abilities.
     */
    public String getDeviceAbility() {
        return deviceAbility;
    }
}
