/*
 * Holds one upgrade target, either a whole device or one of its channels, as a serializable record
 * whose fields Gson maps from JSON keys. The two constructors fill the same fields, one from a
 * DevInfoBean and one from a Channel, so upgrade lists can handle both kinds of source alike. A
 * device-built entry gets the channel id "-1". A channel-built entry keeps its owning device's id
 * in mDeviceId and its own id in mChannelId.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * 升级包设备/通道信息
 */
public class UpgradeDeviceChannelBean implements Serializable {
    @SerializedName("device_id")
    private String mDeviceId;

    @SerializedName("channel_id")
    private String mChannelId;

    @SerializedName("device_state")
    private String mDeviceState;

    @SerializedName("device_name")
    private String mDeviceName;

    @SerializedName("device_type")
    private String mDeviceType;

    @SerializedName("model")
    private String mModel;

    @SerializedName("ability")
    private List<String> mAbility;

    @SerializedName("firmware")
    private String mFirmware;

    /**
     * Built from a Channel, this field is never assigned and keeps the Java default 0.
     */
    @SerializedName("device_update")
    private int mDeviceUpdate;

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String channelId) {
        this.mChannelId = channelId;
    }

    public String getDeviceState() {
        return mDeviceState;
    }

    public void setDeviceState(String deviceState) {
        this.mDeviceState = deviceState;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(String deviceType) {
        this.mDeviceType = deviceType;
    }

    public String getFirmware() {
        return mFirmware;
    }

    public void setFirmware(String firmware) {
        this.mFirmware = firmware;
    }

    public int getDeviceUpdate() {
        return mDeviceUpdate;
    }

    public void setDeviceUpdate(int deviceUpdate) {
        this.mDeviceUpdate = deviceUpdate;
    }

    public List<String> getAbility() {
        return mAbility;
    }

    public void setAbility(List<String> ability) {
        this.mAbility = ability;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        this.mModel = model;
    }

    /**
     * 构造器，DevInfoBean类型参数
     *
     * @param devBean 设备信息实体类
     */
    public UpgradeDeviceChannelBean(DevInfoBean devBean) {
        this.mDeviceId = devBean.getDeviceId();
        // "-1" marks the entry as the device itself rather than one of its channels, so code that
        // compares channel ids must expect this marker.
        this.mChannelId = "-1";
        this.mDeviceState = devBean.getDeviceState();
        this.mDeviceName = devBean.getDeviceName();
        this.mDeviceType = devBean.getDeviceType();
        this.mFirmware = devBean.getFirmware();
        this.mDeviceUpdate = devBean.getDeviceUpdate();
        this.mAbility = devBean.getAbility();
        this.mModel = devBean.getModel();
    }

    /**
     * 构造器，Channel类型参数
     *
     * @param channel 通道信息实体类
     */
    public UpgradeDeviceChannelBean(Channel channel) {
        // The owning device's id goes here, so several channel entries can share one mDeviceId and
        // differ only in mChannelId.
        this.mDeviceId = channel.getChannelDeviceId();
        this.mChannelId = channel.getChannelId();
        this.mDeviceState = channel.getChannelState();
        this.mDeviceName = channel.getChannelName();
        this.mDeviceType = channel.getChannelType();
        this.mModel = channel.getChannelModel();
        // Channel supplies a single ability value, which is wrapped so mAbility keeps the List
        // type used by the device path. The wrapper is immutable, so replace it through setAbility
        // rather than adding to it. A null ability yields a one-element list holding null, not an
        // empty list.
        this.mAbility = Collections.singletonList(channel.getChannelAbility());
        this.mFirmware = channel.getFirmware();
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, and null fields print as the text null.
        return "UpgradeDeviceChannelBean{" +
                "mDeviceId='" + mDeviceId + '\'' +
                ", channelId='" + mChannelId + '\'' +
                ", mDeviceState='" + mDeviceState + '\'' +
                ", mDeviceName='" + mDeviceName + '\'' +
                ", mDeviceType='" + mDeviceType + '\'' +
                ", mFirmware='" + mFirmware + '\'' +
                ", mDeviceUpdate=" + mDeviceUpdate +
                ", mAbility=" + mAbility +
                ", mModel='" + mModel + '\'' +
                '}';
    }
}
