/*
 * Holds the upgrade package's content text, parsed from upgrade_content. It is Serializable so it
 * can be passed between Android components.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description: 2 设备升级 device_upgrade_msg
 */

public class DeviceUpgradeContentBean implements Serializable {

    /**
     * 升级包内容
     */
    @SerializedName("upgrade_content")
    private String upgradeContent;

    /**
     * Returns the text as parsed, or null when upgrade_content was absent.
     */
    public String getUpgradeContent() {
        return upgradeContent;
    }

    public void setUpgradeContent(String upgradeContent) {
        this.upgradeContent = upgradeContent;
    }
}
