/*
 * Carries a device's fill-light mode as a string that Gson maps to and from the JSON key
 * fill_light_type; an empty bean can be built first and the mode filled in afterwards by Gson or
 * the setter.
 */
package com.huawei.hilink.holosens.ui.devices.filllight.data.model;

import com.google.gson.annotations.SerializedName;

public class FillLightModeBean {

    /**
     * 补光模式
     */
    @SerializedName("fill_light_type")
    private String mFillLightType;

    /**
     * 无参构造
     */
    public FillLightModeBean() {
    }

    /**
     * 获取当前设备补光模式
     *
     * @return 设备补光模式
     */
    public String getFillLightType() {
        return mFillLightType;
    }

    /**
     * 设置当前设备补光模式
     *
     * @param mFillLightType 设备补光模式
     */
    public void setFillLightType(String mFillLightType) {
        this.mFillLightType = mFillLightType;
    }
}
