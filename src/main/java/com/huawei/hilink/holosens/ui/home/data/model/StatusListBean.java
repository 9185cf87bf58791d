package com.huawei.hilink.holosens.ui.home.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Upgrade status of one file of a firmware package. UpgradeStatusBean reads the fields directly.
 */
public class StatusListBean implements Serializable {
    @SerializedName("file_type")
    int fileType;
    String status;
}
