/*
 * Describes one video spot, mostly mapped by Gson from device JSON, plus local selection flags and
 * a type code. It extends IndexableEntity and supplies the device name as the sort field, so lists
 * of these sort and index by that name. The Serializable marker lets whole instances be passed as
 * objects, which also serializes the selection state.
 */
package com.huawei.hilink.holosens.ui.group.data.model;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexableEntity;

import java.io.Serializable;

/**
 * 视频点位，按设备名称排序
 */
public class VideoSpotBean extends IndexableEntity implements Serializable {
    /**
     * Boxed Integer, so it is null when built with the type-only constructor or when the JSON
     * lacks id.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_name")
    private String deviceName;

    @SerializedName("device_type")
    private String deviceType;

    @SerializedName("img_url")
    private String imgUrl;

    @SerializedName("is_top")
    private boolean isTop;

    @SerializedName("is_not_disturb")
    private boolean isNotDisturb;

    @SerializedName("disturb_expiration")
    private String disturbExpiration;

    // 是否是默认勾选项
    private boolean isDefaultSelected = false;

    // 是否被选中
    private boolean isSelected = false;

    // 类型
    private int type = 0;

    /**
     * Sets only type, leaving every device field null or false. getFieldForSort then returns null
     * for such an item.
     */
    public VideoSpotBean(int type) {
        this.type = type;
    }

    /**
     * Leaves both selection flags false and type at 0, since it assigns none of them.
     */
    public VideoSpotBean(
            Integer id, String deviceId, String deviceName, String deviceType, String imgUrl, boolean isTop,
            boolean isNotDisturb, String disturbExpiration) {
        this.id = id;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.imgUrl = imgUrl;
        this.isTop = isTop;
        this.isNotDisturb = isNotDisturb;
        this.disturbExpiration = disturbExpiration;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setNotDisturb(boolean notDisturb) {
        isNotDisturb = notDisturb;
    }

    public void setDisturbExpiration(String disturbExpiration) {
        this.disturbExpiration = disturbExpiration;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        isDefaultSelected = defaultSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isTop() {
        return isTop;
    }

    public boolean isNotDisturb() {
        return isNotDisturb;
    }

    public String getDisturbExpiration() {
        return disturbExpiration;
    }

    public boolean isDefaultSelected() {
        return isDefaultSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public int getType() {
        return type;
    }

    /**
     * The sort and index key is deviceName exactly as stored, with no trimming or case change
     * here.
     */
    @Override
    public String getFieldForSort() {
        return deviceName;
    }
}
