/*
 * Holds a device's detail record: type, model, manufacturer, device and hardware IDs, name,
 * message URL, software and firmware versions, two update flags and a MAC address. It is built
 * through one twelve-argument constructor and has no Gson annotations. Its fields are
 * package-private, so classes in the same package can read and write them directly, bypassing the
 * setters.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

/**
 * @Description: 1 布撤防 device_detail 2 设备升级
 */


public class DeviceDetailBean {

    /**
     * 设备类型
     */
    String DeviceType;
    /**
     * 设备型号
     */
    String deviceModel;
    /**
     * Manufacturer
     */
    String manufacturer;
    /**
     * 设备ID
     */
    String device_Id;
    /**
     * 硬件ID
     */
    String hardware_Id;
    /**
     * 设备名称
     */
    String deviceName;
    /**
     * 消息链接
     */
    String msgURL;

    /**
     * 可获取的设备信息
     */
    String softwareVersion, firmwareVersion;
    /**
     * The update flags are Boolean objects, not booleans, so they can be null. Unboxing them in a
     * condition would throw a NullPointerException.
     */
    Boolean SoftwareUpdate, HardwareUpdate;
    /**
     * Read back only through getMACAddr and setMACAddr.
     */
    String MACAddr;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getMsgURL() {
        return msgURL;
    }

    public void setMsgURL(String msgURL) {
        this.msgURL = msgURL;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public String getDeviceModel() {
      return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * This is a second accessor for firmwareVersion, the same field that getFirmwareVersion
     * returns.
     */
    public String getFirmware() {
        return firmwareVersion;
    }

    public void setFirmware(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * The argument order is deviceType, deviceModel, softwareVersion, firmwareVersion,
     * softwareUpdate, hardwareUpdate, MACAddr, manufacturer, device_Id, hardware_Id, deviceName,
     * msgURL. This differs from the field declaration order, and most arguments are Strings, so a
     * misplaced value still compiles.
     */
    public DeviceDetailBean(String deviceType, String deviceModel, String softwareVersion, String firmwareVersion,
        Boolean softwareUpdate, Boolean hardwareUpdate, String MACAddr, String manufacturer, String device_Id,
        String hardware_Id, String deviceName, String msgURL) {
        this.DeviceType = deviceType;
        this.deviceModel = deviceModel;
        this.softwareVersion = softwareVersion;
        this.firmwareVersion = firmwareVersion;
        this.SoftwareUpdate = softwareUpdate;
        this.HardwareUpdate = hardwareUpdate;
        this.MACAddr = MACAddr;
        this.manufacturer = manufacturer;
        this.device_Id = device_Id;
        this.hardware_Id = hardware_Id;
        this.deviceName = deviceName;
        this.msgURL = msgURL;
    }

    /**
     * isUpdateAvailable
     *
     * @return Boolean
     */
    public Boolean getUpdateAvailable() {
        // Reports the software update flag only; the hardware flag is not considered. This returns
        // the same field as getSoftwareUpdate.
        return SoftwareUpdate;
    }

    /**
     * setUpdateAvailable
     *
     * @param SoftwareUpdate1 SoftwareUpdate1
     */
    public void setUpdateAvailable(Boolean SoftwareUpdate1) {
        this.SoftwareUpdate = SoftwareUpdate1;
    }

    /**
     * getMACAddr
     */
    public String getMACAddr() {
        return MACAddr;
    }

    /**
     * setMACAddr
     *
     * @param MACAddr1 MACAddr1
     */
    public void setMACAddr(String MACAddr1) {
        this.MACAddr = MACAddr1;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public Boolean getSoftwareUpdate() {
        return SoftwareUpdate;
    }

    public void setSoftwareUpdate(Boolean softwareUpdate) {
        this.SoftwareUpdate = softwareUpdate;
    }

    public Boolean getHardwareUpdate() {
        return HardwareUpdate;
    }

    public void setHardwareUpdate(Boolean hardwareUpdate) {
        this.HardwareUpdate = hardwareUpdate;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * Returns the device ID given at construction or through setDevice_Id.
     */
    public String getDevice_Id() {
        return device_Id;
    }

    public void setDevice_Id(String device_Id) {
        this.device_Id = device_Id;
    }

    public String getHardware_Id() {
        return hardware_Id;
    }

    public void setHardware_Id(String hardware_Id) {
        this.hardware_Id = hardware_Id;
    }
}
