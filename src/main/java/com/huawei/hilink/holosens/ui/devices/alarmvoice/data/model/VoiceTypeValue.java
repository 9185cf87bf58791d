/*
 * Ties each of the four voice types to the string returned by getValue.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model;

/**
 * enum VoiceTypeValue
 *
 */
public enum VoiceTypeValue {
    WOMAN_STANDARD("XIAOQI"),

    MAN_STANDARD("XIAOYU"),

    WOMAN_GENTER("XIAOYAN"),

    CHILID("XIAOWANG");

    /**
     * Set once per constant in the constructor and never changed.
     */
    private String value;

    VoiceTypeValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
