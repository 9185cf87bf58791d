/*
 * Pairs a perimeter type string with its PerimeterStatisticsBean; the constructor is private, so
 * from is the way to build one. Java serialization of this bean also writes the referenced
 * statistics bean, which therefore has to be serializable or null.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterStatisticsBean;

import java.io.Serializable;

/**
 * 外界入侵bean
 */
public class PerimeterRegionBean implements Serializable {
    private String mType;

    private PerimeterStatisticsBean mPerimeterBean;

    private PerimeterRegionBean(String type, PerimeterStatisticsBean perimeterBean) {
        mType = type;
        mPerimeterBean = perimeterBean;
    }

    public String getType() {
        return mType;
    }

    public static PerimeterRegionBean from(String type, PerimeterStatisticsBean perimeterBean) {
        return new PerimeterRegionBean(type, perimeterBean);
    }

    public void setType(String type) {
        mType = type;
    }

    public PerimeterStatisticsBean getPerimeterBean() {
        return mPerimeterBean;
    }

    public void setPerimeterBean(PerimeterStatisticsBean perimeterBean) {
        mPerimeterBean = perimeterBean;
    }
}
