/*
 * Mutable holder for an intercom control request: string fields identify the device, access
 * channel, role and action, and a nested ControlValue carries the integer intercom setting.
 * Accessors only store and return references, so every field stays null until its setter runs.
 */
package com.huawei.smarthome.bean;

public class DeviceControlIntercom {
    private String functionName ;   //功能名称
    private String accessId ;   //访问渠道
    private String deviceId ;   //设备ID
    private String controlType ;    //控制动作
    /**
     * role, cloudSettingType and thirdPartyDeviceId are stored without any check, so any string or
     * null is accepted.
     */
    private String role;
    private String cloudSettingType;
    private String thirdPartyDeviceId;
    private ControlValue controlValue;  //控制值

    /**
     * Static nested, so it can be created without an outer instance; its intercom value is 0 until
     * setIntercom is called.
     */
    public static class ControlValue {
        private int intercom;

        public int getIntercom() {
            return intercom;
        }

        public void setIntercom(int intercom) {
            this.intercom = intercom;
        }
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    /**
     * Returns null until setControlValue is called, so a caller reading getIntercom() through it
     * must store a ControlValue first.
     */
    public ControlValue getControlValue() {
        return controlValue;
    }

    public void setControlValue(ControlValue controlValue) {
        this.controlValue = controlValue;
    }

    public String getThirdPartyDeviceId() {
        return thirdPartyDeviceId;
    }

    public void setThirdPartyDeviceId(String thirdPartyDeviceId) {
        this.thirdPartyDeviceId = thirdPartyDeviceId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCloudSettingType() {
        return cloudSettingType;
    }

    public void setCloudSettingType(String cloudSettingType) {
        this.cloudSettingType = cloudSettingType;
    }
}
