/*
 * Carries one channel's recording schedule, mapped from JSON by Gson through the SerializedName
 * keys and passed between Android components as a Parcelable. The schedule is either all-day or a
 * list of TimeSection entries, each parceled through TimeSection.CREATOR. The Parcel constructor
 * must read fields in the exact order writeToParcel writes them.
 */
package com.huawei.hilink.holosens.ui.devices.recordingplan.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 网关/设备上报的 通道录制计划
 */
public class ChannelBindRecordPlan implements Parcelable {
    /**
     * 设备id
     */
    @SerializedName("device_id")
    private String mDeviceId;

    /**
     * 通道id
     */
    @SerializedName("channel_id")
    private String mChannelId;

    /**
     * true：全天录制
     * false：指定时间录制
     */
    @SerializedName("all_day")
    private boolean mAllDay;

    /**
     * 录制时间段
     */
    @SerializedName("time_sections")
    private List<TimeSection> mTimeSections;

    /**
     * Leaves the ids and the section list null and all-day false until setters or Gson fill them.
     */
    public ChannelBindRecordPlan() {
    }

    protected ChannelBindRecordPlan(Parcel in) {
        mDeviceId = in.readString();
        mChannelId = in.readString();
        // Any nonzero value reads as true, matching the flag stored by writeBoolean in
        // writeToParcel.
        mAllDay = in.readByte() != 0;
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        mTimeSections = in.createTypedArrayList(TimeSection.CREATOR);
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

    public boolean isAllDay() {
        return mAllDay;
    }

    public void setAllDay(boolean allDay) {
        this.mAllDay = allDay;
    }

    public List<TimeSection> getTimeSections() {
        return mTimeSections;
    }

    public void setTimeSections(List<TimeSection> timeSections) {
        this.mTimeSections = timeSections;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mDeviceId);
        parcel.writeString(mChannelId);
        parcel.writeBoolean(mAllDay);
        parcel.writeTypedList(mTimeSections);
    }

    public static final Creator<ChannelBindRecordPlan> CREATOR = new Creator<ChannelBindRecordPlan>() {
        @Override
        public ChannelBindRecordPlan createFromParcel(Parcel in) {
            return new ChannelBindRecordPlan(in);
        }

        @Override
        public ChannelBindRecordPlan[] newArray(int size) {
            return new ChannelBindRecordPlan[size];
        }
    };

    /**
     * True only when the section list exists and has at least one entry; mAllDay is not consulted,
     * so an all-day plan with no sections returns false.
     */
    public boolean containVideoPlay() {
        return mTimeSections != null && mTimeSections.size() > 0;
    }
}
