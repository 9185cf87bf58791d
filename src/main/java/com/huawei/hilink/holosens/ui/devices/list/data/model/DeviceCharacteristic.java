/*
 * Holds a device model's catalogue entry as Gson parses it. It carries a long feature ID, the
 * model and name, a list of appearance description lines, basic parameters and key specs as single
 * strings, and an icon URL. It has only plain accessors and no logic.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description: DeviceCharacteristic
 */
public class DeviceCharacteristic {

    /**
     * 设备特征库ID
     */
    @SerializedName("device_feature_id")
    private long deviceFeatureId;

    /**
     * 设备型号
     */
    @SerializedName("device_model")
    private String deviceModel;

    /**
     * 设备名称
     */
    @SerializedName("device_name")
    private String deviceName;

    /**
     * 硬件外观的详细描述
     */
    @SerializedName("device_desc")
    private List<String> deviceDesc;

    /**
     * 基本参数
     */
    @SerializedName("basic_parameters")
    private String basicParameter;

    /**
     * 关键规格
     */
    @SerializedName("key_specs")
    private String keySpecs;

    /**
     * 图片地址
     */
    @SerializedName("icon_url")
    private String iconUrl;

    /**
     * The feature ID is a long, so JSON values beyond the int range still fit.
     */
    public long getDeviceFeatureId() {
        return deviceFeatureId;
    }

    public void setDeviceFeatureId(long deviceFeatureId) {
        this.deviceFeatureId = deviceFeatureId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Each string is one description entry from device_desc; the list is null when the key is
     * absent.
     */
    public List<String> getDeviceDesc() {
        return deviceDesc;
    }

    public void setDeviceDesc(List<String> deviceDesc) {
        this.deviceDesc = deviceDesc;
    }

    /**
     * Kept as a single string even though the JSON key is plural, basic_parameters. Any structure
     * inside it is left to the caller.
     */
    public String getBasicParameter() {
        return basicParameter;
    }

    public void setBasicParameter(String basicParameter) {
        this.basicParameter = basicParameter;
    }

    public String getKeySpecs() {
        return keySpecs;
    }

    public void setKeySpecs(String keySpecs) {
        this.keySpecs = keySpecs;
    }

    /**
     * Returns the image address string as parsed, with no validation.
     */
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
