/*
 * Collects the settings shown on the device info page: the name, the automatic reboot day and
 * hour, the current system language, the supported languages and the camera encryption capability.
 * The fields have no annotations, so a name-based JSON mapper reads them by their exact snake_case
 * names. toString prints every field.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import java.util.List;

/**
 * 设备信息/更多页面
 */
public class HwDeviceInfo {
    //设备名称
    private String name;
    //自动重启时间
    private String reboot_day;
    //自动重启小时
    private int reboot_hour;
    //当前设备系统支持的语言
    private String system_language;
    //设备支持的语言列表.
    private List<String> language_list;
    //摄像头加密能力
    private boolean encrypt_enable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReboot_day() {
        return reboot_day;
    }

    public void setReboot_day(String reboot_day) {
        this.reboot_day = reboot_day;
    }

    public String getSystem_language() {
        return system_language;
    }

    public void setSystem_language(String system_language) {
        this.system_language = system_language;
    }

    public List<String> getLanguage_list() {
        return language_list;
    }

    public void setLanguage_list(List<String> language_list) {
        this.language_list = language_list;
    }

    /**
     * reboot_hour is a primitive int, so when it is never set it reads as 0 rather than null, and
     * that cannot be told apart from an explicit hour 0.
     */
    public int getReboot_hour() {
        return reboot_hour;
    }

    public void setReboot_hour(int reboot_hour) {
        this.reboot_hour = reboot_hour;
    }

    public boolean isEncrypt_enable() {
        return encrypt_enable;
    }

    public void setEncrypt_enable(boolean encrypt_enable) {
        this.encrypt_enable = encrypt_enable;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of all six fields. The list is printed through its own toString,
        // and null values appear as the text null.
        return "HwDeviceInfo{" +
                "name='" + name + '\'' +
                ", reboot_day='" + reboot_day + '\'' +
                ", reboot_hour=" + reboot_hour +
                ", system_language='" + system_language + '\'' +
                ", language_list=" + language_list +
                ", encrypt_enable=" + encrypt_enable +
                '}';
    }
}
