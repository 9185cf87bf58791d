package com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Which alarm a guard plan belongs to: the alarm name and the app that raises it.
 */
public class SourceParam implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("name")
    private String mName;

    @SerializedName("appName")
    private String mAppName;

    public SourceParam(String name, String appName) {
        mName = name;
        mAppName = appName;
    }

    public String getName() {
        return mName;
    }

    public String getAppName() {
        return mAppName;
    }
}
