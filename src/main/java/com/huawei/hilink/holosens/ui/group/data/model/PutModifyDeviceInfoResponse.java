/*
 * Carries a device id, device name and description, filled by Gson from snake_case keys. It is
 * Parcelable so Android can pass it between components. The parcel holds three strings in a fixed
 * order that the writer, readFromParcel and the Parcel constructor must all share.
 */
package com.huawei.hilink.holosens.ui.group.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * modify返回的设备ID设备名称
 */
public class PutModifyDeviceInfoResponse implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild an instance from a parcel written by
     * writeToParcel. newArray returns an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<PutModifyDeviceInfoResponse> CREATOR =
            new Parcelable.Creator<PutModifyDeviceInfoResponse>() {
                @Override
                public PutModifyDeviceInfoResponse createFromParcel(Parcel source) {
                    return new PutModifyDeviceInfoResponse(source);
                }

                @Override
                public PutModifyDeviceInfoResponse[] newArray(int size) {
                    return new PutModifyDeviceInfoResponse[size];
                }
            };

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_name")
    private String deviceName;

    @SerializedName("description")
    private String description;

    /**
     * Unlike ChannelItem, the labels here are the Java field names rather than the JSON keys.
     */
    @Override
    public String toString() {
        return "PutModifyDeviceInfoResponse{"
                + "deviceId='" + deviceId + '\''
                + ", deviceName='" + deviceName + '\''
                + ", description='" + description + '\''
                + '}';
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Order is deviceId, deviceName, description. Strings are read back by position, so changing
     * the order in only one place would put the name into the id field and so on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceId);
        dest.writeString(this.deviceName);
        dest.writeString(this.description);
    }

    @Override
    public int describeContents() {
        // Returning 0 says no file descriptors are among the parcelled contents.
        return 0;
    }

    /**
     * Refills this instance in place, reading in the same order writeToParcel used.
     */
    public void readFromParcel(Parcel source) {
        this.deviceId = source.readString();
        this.deviceName = source.readString();
        this.description = source.readString();
    }

    public PutModifyDeviceInfoResponse() {
    }

    /**
     * Mirrors readFromParcel; the two must stay in step with writeToParcel.
     */
    protected PutModifyDeviceInfoResponse(Parcel in) {
        this.deviceId = in.readString();
        this.deviceName = in.readString();
        this.description = in.readString();
    }
}
