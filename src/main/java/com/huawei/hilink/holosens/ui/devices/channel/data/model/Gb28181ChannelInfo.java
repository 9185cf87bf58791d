/*
 * Extends the base channel with a channel type and three status codes, all mapped from JSON keys.
 * Its parcel form is the parent's fields followed by type, status, full-time status and manage
 * status. setChannelStatus keeps the inherited channelState equal to channelStatus; Gson fills
 * fields directly, so values read from JSON keep the two keys independent.
 */
package com.huawei.hilink.holosens.ui.devices.channel.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Channel information.
 */
public class Gb28181ChannelInfo extends ChannelInfo implements Parcelable {

    /**
     * 通道类型
     */
    @SerializedName("channel_type")
    private String channelType;

    /**
     * 通道状态, 0-不在线,1-在线
     */
    @SerializedName("channel_status")
    private int channelStatus;

    /**
     * 常开模式状态
     */
    @SerializedName("full_time_status")
    private int fullTimeStatus;

    /**
     * 管理状态
     */
    @SerializedName("manage_status")
    private int manageStatus;

    protected Gb28181ChannelInfo(Parcel in) {
        super(in);
        channelType = in.readString();
        channelStatus = in.readInt();
        fullTimeStatus = in.readInt();
        manageStatus = in.readInt();
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public int getChannelStatus() {
        return channelStatus;
    }

    /**
     * set channel status.
     *
     * @param channelStatus status
     */
    public void setChannelStatus(int channelStatus) {
        // Writing both fields makes getChannelStateText follow this status; for example 1 sets
        // both to 1 and the text becomes ONLINE.
        this.channelStatus = channelStatus;
        this.channelState = channelStatus;
    }

    public int getFullTimeStatus() {
        return fullTimeStatus;
    }

    public void setFullTimeStatus(int fullTimeStatus) {
        this.fullTimeStatus = fullTimeStatus;
    }

    public int getManageStatus() {
        return manageStatus;
    }

    public void setManageStatus(int manageStatus) {
        this.manageStatus = manageStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first, matching the constructor that calls super(in) before
        // reading the four added fields.
        super.writeToParcel(dest, flags);
        dest.writeString(channelType);
        dest.writeInt(channelStatus);
        dest.writeInt(fullTimeStatus);
        dest.writeInt(manageStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Needs its own CREATOR so unparceling yields this subclass rather than a plain ChannelInfo.
     */
    public static final Creator<Gb28181ChannelInfo> CREATOR = new Creator<Gb28181ChannelInfo>() {
        @Override
        public Gb28181ChannelInfo createFromParcel(Parcel in) {
            return new Gb28181ChannelInfo(in);
        }

        @Override
        public Gb28181ChannelInfo[] newArray(int size) {
            return new Gb28181ChannelInfo[size];
        }
    };
}
