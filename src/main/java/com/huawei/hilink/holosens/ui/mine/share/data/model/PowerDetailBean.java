/*
 * Holds a list of PowerBean entries and an expiration_time string; getPowerIds reduces the list to
 * its integer ids.
 */
package com.huawei.hilink.holosens.ui.mine.share.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PowerDetailBean {

    private List<PowerBean> powers;

    @SerializedName("expiration_time")
    private String expirationTime;

    public List<PowerBean> getPowers() {
        return powers;
    }

    /**
     * Builds a new list on each call, in list order, skipping POWER_ID_ALARM_OLD: ids 1, 3, 2 give
     * [1, 2]. A null powers list gives an empty list rather than null, while a null element inside
     * the list throws.
     */
    public ArrayList<Integer> getPowerIds() {
        ArrayList<Integer> powerIds = new ArrayList<>();
        if (powers == null) {
            return powerIds;
        }
        for (PowerBean power: powers) {
            if (power.getPowerId() != PowerBean.POWER_ID_ALARM_OLD) {
                powerIds.add(power.getPowerId());
            }
        }
        return powerIds;
    }

    public void setPowers(List<PowerBean> powers) {
        this.powers = powers;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }
}
