/*
 * Holds a device's version string and an optional internal version tag as a plain Serializable
 * value object. Nothing is validated, and both fields stay null until they are set.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import java.io.Serializable;

public class DeviceVersionBean implements Serializable {
    /**
     * 版本号
     */
    private String versionStr;

    /**
     * 硬件型号设备硬件升级时返回该字段表示这个升级包是哪个内部版本的，无此字段也可继续升级
     */
    private String versionContent;

    public String getVersionStr() {
        return versionStr;
    }

    public void setVersionStr(String versionStr) {
        this.versionStr = versionStr;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public void setVersionContent(String versionContent) {
        this.versionContent = versionContent;
    }
}
