/*
 * Read-only model that Gson fills from a get_device_info reply. It has no setters, so its values
 * change only by parsing again. Unlike DevInfoBean it carries no connect type, so the code that
 * maps it into DevInfoBean has to supply that value itself.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Device info of a personal account (get_device_info). It is mapped into DevInfoBean.
 */
public class DevInfo {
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

    /**
     * A JSON array of ability names, unlike the comma-joined string in HoloDeviceInfoNew; it is
     * null when the key is absent.
     */
    @SerializedName("ability")
    private List<String> ability;

    /**
     * An int, so it reads as 0 when the reply omits device_update.
     */
    @SerializedName("device_update")
    private int deviceUpdate;

    /**
     * Kept as the raw string from the reply; neither time is parsed here.
     */
    @SerializedName("last_online_time")
    private String lastOnlineTime;

    @SerializedName("last_offline_time")
    private String lastOfflineTime;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceState() {
        return deviceState;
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

    public String getManufacture() {
        return manufacture;
    }

    public List<String> getAbility() {
        return ability;
    }

    public int getDeviceUpdate() {
        return deviceUpdate;
    }

    public String getLastOnlineTime() {
        return lastOnlineTime;
    }

    public String getLastOfflineTime() {
        return lastOfflineTime;
    }
}
