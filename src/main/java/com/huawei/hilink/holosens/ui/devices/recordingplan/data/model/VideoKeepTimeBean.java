package com.huawei.hilink.holosens.ui.devices.recordingplan.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 录像时长 bean
 */
public class VideoKeepTimeBean implements Parcelable {
    /**
     *  声明 device_id 字段
     */
    @SerializedName("device_id")
    private String mDeviceId;

    /**
     *  声明 channel_id 字段
     */
    @SerializedName("channel_id")
    private String mChannelId;

    /**
     * 声明 TimePolicy 字段
     */
    @SerializedName("time_policies")
    private List<TimePolicy> mTimePolicies;

    /**
     * Reads device id, then channel id, then time policies as JSON, matching writeToParcel. This is the only declared
     * constructor, so other instances come from Gson or CREATOR.
     */
    protected VideoKeepTimeBean(Parcel in) {
        mDeviceId = in.readString();
        mChannelId = in.readString();
        mTimePolicies = new Gson().fromJson(in.readString(), new TypeToken<List<TimePolicy>>() {
        }.getType());
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    /**
     * Null when time_policies is absent from the JSON.
     */
    public List<TimePolicy> getTimePolicies() {
        return mTimePolicies;
    }

    public void setTimePolicies(List<TimePolicy> timePolicies) {
        mTimePolicies = timePolicies;
    }

    /**
     * Write order must match the Parcel constructor, since all values are strings and a swap
     * would go unnoticed.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mDeviceId);
        parcel.writeString(mChannelId);
        parcel.writeString(new Gson().toJson(mTimePolicies));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoKeepTimeBean> CREATOR = new Creator<VideoKeepTimeBean>() {
        @Override
        public VideoKeepTimeBean createFromParcel(Parcel in) {
            return new VideoKeepTimeBean(in);
        }

        @Override
        public VideoKeepTimeBean[] newArray(int size) {
            return new VideoKeepTimeBean[size];
        }
    };
}
