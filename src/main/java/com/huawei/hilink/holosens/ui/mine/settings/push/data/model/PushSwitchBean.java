/*
 * Gson model of two push switches kept as ints; a key missing from the JSON leaves its field at 0.
 */
package com.huawei.hilink.holosens.ui.mine.settings.push.data.model;

import com.google.gson.annotations.SerializedName;

public class PushSwitchBean {

    @SerializedName("alarm_switch")
    private int alarmSwitch;

    @SerializedName("onoff_switch")
    private int onoffSwitch;

    public int getAlarmSwitch() {
        return alarmSwitch;
    }

    public void setAlarmSwitch(int alarmSwitch) {
        this.alarmSwitch = alarmSwitch;
    }

    public int getOnoffSwitch() {
        return onoffSwitch;
    }

    public void setOnoffSwitch(int onoffSwitch) {
        this.onoffSwitch = onoffSwitch;
    }
}
