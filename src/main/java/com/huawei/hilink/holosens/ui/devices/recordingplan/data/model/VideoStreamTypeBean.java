/*
 * Carries a channel's video stream type, mapped by Gson from channel_id, device_id and stream_type
 * and passed between components as a Parcelable. The three constants name the stream type values:
 * the primary stream and two secondary streams. The Parcel constructor is the only constructor
 * declared, so instances come from Gson, CREATOR or subclasses, and it must read fields in the
 * order writeToParcel writes them.
 */
package com.huawei.hilink.holosens.ui.devices.recordingplan.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 码流类型 bean
 */
public class VideoStreamTypeBean implements Parcelable {
    /**
     *  主码流类型
     */
    public static final String PRIMARY_STREAM = "PRIMARY_STREAM";

    /**
     *  第一辅码流
     */
    public static final String SECONDARY_STREAM_1 = "SECONDARY_STREAM_1";

    /**
     *  第二辅码流
     */
    public static final String SECONDARY_STREAM_2 = "SECONDARY_STREAM_2";

    /**
     *  声明 channel_id 字段
     */
    @SerializedName("channel_id")
    protected String mChannelId;

    /**
     *  声明 device_id 字段
     */
    @SerializedName("device_id")
    protected String mDeviceId;


    /**
     *  声明 stream_type 字段
     */
    @SerializedName("stream_type")
    protected String mStreamType;


    /**
     * Reads channel id before device id, the reverse of the device-then-channel order used
     * elsewhere, to match writeToParcel; all three are strings, so a mismatch would go unnoticed.
     */
    protected VideoStreamTypeBean(Parcel in) {
        mChannelId = in.readString();
        mDeviceId = in.readString();
        mStreamType = in.readString();
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    /**
     * Expected to hold one of the constants above, but any string the server sends or a caller
     * sets is kept unchecked.
     */
    public String getStreamType() {
        return mStreamType;
    }

    public void setStreamType(String streamType) {
        mStreamType = streamType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mChannelId);
        parcel.writeString(mDeviceId);
        parcel.writeString(mStreamType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoStreamTypeBean> CREATOR = new Creator<VideoStreamTypeBean>() {
        @Override
        public VideoStreamTypeBean createFromParcel(Parcel in) {
            return new VideoStreamTypeBean(in);
        }

        @Override
        public VideoStreamTypeBean[] newArray(int size) {
            return new VideoStreamTypeBean[size];
        }
    };
}
