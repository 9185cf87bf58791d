/*
 * Carries a device id, channel id and channel name, filled by Gson from snake_case keys. It is
 * Parcelable so Android can pass it between components. The parcel format is three strings in a
 * fixed order, and the write and read paths must agree on that order.
 */
package com.huawei.hilink.holosens.ui.group.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * modify返回的设备ID通道ID通道名称
 */
public class PutModifyChannelInfoResponse implements Parcelable {
    /**
     * Android uses this to rebuild instances from a parcel through the protected Parcel
     * constructor. newArray only allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<PutModifyChannelInfoResponse> CREATOR =
            new Parcelable.Creator<PutModifyChannelInfoResponse>() {
                @Override
                public PutModifyChannelInfoResponse createFromParcel(Parcel source) {
                    return new PutModifyChannelInfoResponse(source);
                }

                @Override
                public PutModifyChannelInfoResponse[] newArray(int size) {
                    return new PutModifyChannelInfoResponse[size];
                }
            };

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("channel_id")
    private String channelId;

    @SerializedName("channel_name")
    private String channelName;

    /**
     * Writes deviceId, then channelId, then channelName. Reordering these without changing both
     * readers would swap values on the receiving side, because strings carry no field tags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceId);
        dest.writeString(this.channelId);
        dest.writeString(this.channelName);
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Overwrites all three fields on an existing instance, in the same order writeToParcel wrote
     * them.
     */
    public void readFromParcel(Parcel source) {
        this.deviceId = source.readString();
        this.channelId = source.readString();
        this.channelName = source.readString();
    }

    /**
     * Needed by Gson and other callers that build an empty instance and fill it later.
     */
    public PutModifyChannelInfoResponse() {
    }

    protected PutModifyChannelInfoResponse(Parcel in) {
        this.deviceId = in.readString();
        this.channelId = in.readString();
        this.channelName = in.readString();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
