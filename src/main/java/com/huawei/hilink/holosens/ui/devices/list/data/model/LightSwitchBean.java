/*
 * Pairs a switch type with its on/off value. The value binds to the JSON key Switch with a capital
 * S, and Gson matches keys case-sensitively, so a key spelled switch would leave it null.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

public class LightSwitchBean {

    @SerializedName("switch_type")
    private String mSwitchType;

    @SerializedName("Switch")
    private String mLightSwitch;

    public String getSwitchType() {
        return mSwitchType;
    }

    public void setSwitchType(String switchType) {
        mSwitchType = switchType;
    }

    public String getLightSwitch() {
        return mLightSwitch;
    }

    public void setLightSwitch(String lightSwitch) {
        mLightSwitch = lightSwitch;
    }
}
