/*
 * Holds one integer switch that Gson reads from and writes to the electroMobileInvadeElevator key,
 * so the m-prefixed field name never appears in JSON.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config;

import com.google.gson.annotations.SerializedName;

public class BussinessStatus {
    /**
     * 是否启动电动车进电梯检测
     */
    @SerializedName("electroMobileInvadeElevator")
    private int mElectroMobileInvadeElevator;

    public int getElectroMobileInvadeElevator() {
        return mElectroMobileInvadeElevator;
    }

    public void setElectroMobileInvadeElevator(int mElectroMobileInvadeElevator) {
        this.mElectroMobileInvadeElevator = mElectroMobileInvadeElevator;
    }
}
