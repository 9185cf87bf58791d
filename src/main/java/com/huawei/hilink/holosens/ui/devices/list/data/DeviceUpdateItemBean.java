/*
 * Row model for the firmware update list, filled field by field through setters rather than from
 * JSON. It holds the row's identity (device, channel and name), the current and offered firmware
 * with its description, and the running update state: the need-update flag, a status code and a
 * progress value. Every value is stored as given, and nothing here derives one field from another.
 */
package com.huawei.hilink.holosens.ui.devices.list.data;

/**
 * One row of the firmware update list: the device itself (empty channel id) or one of its channels.
 */
public class DeviceUpdateItemBean {
    private String deviceId;

    private String channelId;

    private String deviceName;

    /**
     * Firmware now on the device.
     */
    private String oldVersion;

    /**
     * Firmware offered by the update check.
     */
    private String version;

    private String description;

    private String vendor;

    /**
     * Set on its own; it is not computed by comparing oldVersion with version.
     */
    private boolean needUpdate;

    /**
     * -1 until the update check has answered.
     */
    private int updateStatus;

    /**
     * A float stored as given; no range is enforced here.
     */
    private float updateProgress;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getOldVersion() {
        return oldVersion;
    }

    public void setOldVersion(String oldVersion) {
        this.oldVersion = oldVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * vendor has a setter but no getter, so it can be written but not read back through this
     * class.
     */
    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    /**
     * A new instance starts at 0, not -1, because int fields default to 0, so a row that should
     * mean "not answered yet" must have -1 set explicitly.
     */
    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public float getUpdateProgress() {
        return updateProgress;
    }

    public void setUpdateProgress(float updateProgress) {
        this.updateProgress = updateProgress;
    }
}
