/*
 * Describes one device entry in the thumbnail member list: its name, serial number, image address
 * and a selection flag. Under Gson each field is bound to a snake_case JSON key.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 查询设备camera缩略图接口返回的成员列表结构体
 */
public class GroupItemBean implements Serializable {
    /**
     * 设备名称
     *
     */
    @SerializedName("device_name")
    private String deviceName;

    /**
     * 序列号
     *
     */
    @SerializedName("sn_num")
    private String snNum;

    /**
     * 设备图片支持压缩
     *
     */
    @SerializedName("image_url")
    private String imageUrl;

    /**
     * 是否被选中
     *
     */
    @SerializedName("checked")
    private boolean checked;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSnNum() {
        return snNum;
    }

    public void setSnNum(String snNum) {
        this.snNum = snNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * checked defaults to false when its key is absent. Because it carries a SerializedName it is
     * also written out, so a selection made in the list travels with the object when it is
     * serialized.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
