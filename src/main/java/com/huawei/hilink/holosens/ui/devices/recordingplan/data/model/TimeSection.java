/*
 * Holds one recording window: a day of the week plus start and end times kept as strings. Gson
 * maps it from day_of_week, start_time and end_time, and it is parceled in that same field order.
 */
package com.huawei.hilink.holosens.ui.devices.recordingplan.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 时间段（录制计划）
 */
public class TimeSection implements Parcelable {
    /**
     * 星期中的某一天
     */
    @SerializedName("day_of_week")
    private int mDayOfWeek;
    /**
     * 开始时间段
     */
    @SerializedName("start_time")
    private String mStartTime;
    /**
     * 结束时间段
     */
    @SerializedName("end_time")
    private String mEndTime;

    /**
     * Reads the int first and then the two strings, the exact order writeToParcel writes them;
     * swapping the two strings would silently exchange start and end.
     */
    protected TimeSection(Parcel in) {
        mDayOfWeek = in.readInt();
        mStartTime = in.readString();
        mEndTime = in.readString();
    }

    public TimeSection() {

    }

    /**
     * Stored as given; this class enforces no range for the day and no format or ordering for the
     * start and end times.
     */
    public int getDayOfWeek() {
        return mDayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        mDayOfWeek = dayOfWeek;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mDayOfWeek);
        parcel.writeString(mStartTime);
        parcel.writeString(mEndTime);
    }

    public static final Creator<TimeSection> CREATOR = new Creator<TimeSection>() {
        @Override
        public TimeSection createFromParcel(Parcel in) {
            return new TimeSection(in);
        }

        @Override
        public TimeSection[] newArray(int size) {
            return new TimeSection[size];
        }
    };
}
