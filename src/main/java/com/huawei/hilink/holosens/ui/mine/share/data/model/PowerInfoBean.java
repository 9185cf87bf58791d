/*
 * Wraps the list of power entries for one function type; the list stays null until it is set or
 * filled from data.
 */
package com.huawei.hilink.holosens.ui.mine.share.data.model;

import java.util.List;

/**
 * Sharing powers of one function type.
 */
public class PowerInfoBean {

    private List<PowerBean> powers;

    public List<PowerBean> getPowers() {
        return powers;
    }

    public void setPowers(List<PowerBean> powers) {
        this.powers = powers;
    }
}
