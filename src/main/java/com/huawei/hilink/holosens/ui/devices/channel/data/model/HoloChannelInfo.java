/*
 * Extends the base channel with a device id, type, update time, firmware, mac, model and storage
 * card status, mapped from JSON and appended to the parent's parcel layout in that order.
 * transformToChannel copies these into a Channel row for the local database, tagging it with the
 * HOLO protocol and with the parent device's id, type and name passed in by the caller.
 */
package com.huawei.hilink.holosens.ui.devices.channel.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;

/**
 * Channel information.
 */
public class HoloChannelInfo extends ChannelInfo implements Parcelable {

    /**
     * 子设备id
     */
    @SerializedName("device_id")
    private String deviceId;

    /**
     * 子设备类型
     */
    @SerializedName("device_type")
    private String deviceType;

    /**
     * 设备更新时间
     */
    @SerializedName("device_update")
    private String deviceUpdate;

    /**
     * 子设备OTA升级版本号
     */
    @SerializedName("firmware")
    private String firmware;
    /**
     * 子设备mac地址
     */
    @SerializedName("mac")
    private String mac;
    /**
     * 子设备型号
     */
    @SerializedName("model")
    private String model;

    /**
     * 存储卡状态
     */
    @SerializedName("storage_card_status")
    private int storageCardStatus;

    /**
     * Reads after super(in) must keep the same order as writeToParcel below.
     */
    protected HoloChannelInfo(Parcel in) {
        super(in);
        deviceId = in.readString();
        deviceType = in.readString();
        deviceUpdate = in.readString();
        firmware = in.readString();
        mac = in.readString();
        model = in.readString();
        storageCardStatus = in.readInt();
    }

    public static Creator<HoloChannelInfo> getCREATOR() {
        return CREATOR;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceUpdate() {
        return deviceUpdate;
    }

    public void setDeviceUpdate(String deviceUpdate) {
        this.deviceUpdate = deviceUpdate;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getStorageCardStatus() {
        return storageCardStatus;
    }

    public void setStorageCardStatus(int storageCardStatus) {
        this.storageCardStatus = storageCardStatus;
    }

    /**
     * transform to channel.
     *
     * @param deviceId   parent device id
     * @param deviceType parent device type
     * @param deviceName parent device name
     * @return channel
     */
    public Channel transformToChannel(String deviceId, String deviceType, String deviceName) {
        Channel channel = new Channel();
        channel.setAccessProtocol("HOLO");
        channel.setChannelId(this.channelId);
        // channelId must be a decimal integer string: Integer.valueOf turns "3" into index 3 and
        // throws NumberFormatException for null or non-numeric ids.
        channel.setChannelIndex(Integer.valueOf(this.channelId));
        channel.setChannelName(this.channelName);
        channel.setChannelModel(this.model);
        // The channel's own deviceId goes here, while the parent device id comes from the method
        // argument below.
        channel.setChannelDeviceId(this.deviceId);
        channel.setChannelType(this.deviceType);
        channel.setStorageCardStatus(this.storageCardStatus);
        // The numeric state is stored as text; state 2 becomes UNALLOCATED, which the repository's
        // cached-list filter can drop.
        channel.setChannelState(this.getChannelStateText());
        // A null or empty ability array is stored as an empty string rather than null.
        if (this.channelAbility == null || this.channelAbility.length == 0) {
            channel.setChannelAbility("");
        } else {
            // Each ability is followed by a comma and the last comma is then deleted; ["ptz",
            // "audio"] gives "ptz,audio". The array has at least one element here, so there is
            // always a comma to remove.
            StringBuilder stringBuilder = new StringBuilder();
            for (String str : this.channelAbility) {
                stringBuilder.append(str + ",");
            }
            channel.setChannelAbility(stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString());
        }
        channel.setParentDeviceId(deviceId);
        channel.setParentDeviceType(deviceType);
        channel.setParentDeviceName(deviceName);
        // Built from the parent id set just above, so it must follow setParentDeviceId; parent
        // "dev1" with channel "3" gives "dev1/3", and a null parent gives "null/3".
        channel.setDeviceChannelId(channel.getParentDeviceId() + "/" + channel.getChannelId());
        return channel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields are written first so the parcel constructor's super(in) reads them back in
        // place.
        super.writeToParcel(dest, flags);
        dest.writeString(deviceId);
        dest.writeString(deviceType);
        dest.writeString(deviceUpdate);
        dest.writeString(firmware);
        dest.writeString(mac);
        dest.writeString(model);
        dest.writeInt(storageCardStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HoloChannelInfo> CREATOR = new Creator<HoloChannelInfo>() {
        @Override
        public HoloChannelInfo createFromParcel(Parcel in) {
            return new HoloChannelInfo(in);
        }

        @Override
        public HoloChannelInfo[] newArray(int size) {
            return new HoloChannelInfo[size];
        }
    };
}
