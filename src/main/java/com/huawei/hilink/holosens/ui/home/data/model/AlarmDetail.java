/*
 * Describes one alarm playback lookup: the date, the start time, an alarm type, and whether the
 * recording comes from the cloud or from local storage. It implements Parcelable so it can be
 * passed between Android components. The Parcel constructor reads the fields in the same order
 * that writeToParcel writes them. An empty start time marks the playback as not found.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AlarmDetail implements Parcelable {
    /**
     * Android uses this creator to rebuild instances from a Parcel, and it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<AlarmDetail> CREATOR = new Creator<AlarmDetail>() {
        @Override
        public AlarmDetail createFromParcel(Parcel inParcel) {
            return new AlarmDetail(inParcel);
        }

        @Override
        public AlarmDetail[] newArray(int size) {
            return new AlarmDetail[size];
        }
    };
    private String startTime;
    private String date;
    private String alarmType;

    /**
     * 是否是云录像的回放信息 true:云录像 false: 本地录像
     */
    private boolean isFromCloud = true;

    public AlarmDetail() {
    }

    /**
     * Reads startTime, date and alarmType, then one byte for isFromCloud, where any non-zero byte
     * means cloud.
     */
    protected AlarmDetail(Parcel in) {
        startTime = in.readString();
        date = in.readString();
        alarmType = in.readString();
        isFromCloud = in.readByte() != 0;
    }

    /**
     * The parameter order puts date before startTime, the reverse of the field order, so callers
     * must pass them in that order.
     */
    public AlarmDetail(String date, String startTime, String alarmType, boolean isFromCloud) {
        this.startTime = startTime;
        this.date = date;
        this.alarmType = alarmType;
        this.isFromCloud = isFromCloud;
    }

    /**
     * Leaves alarmType null. isFromCloud still takes the value passed in, not the field default.
     */
    public AlarmDetail(String date, String startTime, boolean isFromCloud) {
        this.startTime = startTime;
        this.date = date;
        this.isFromCloud = isFromCloud;
    }

    @Override
    public String toString() {
        return "AlarmDetail{" +
                "startTime='" + startTime + '\'' +
                ", date='" + date + '\'' +
                ", isFromCloud=" + isFromCloud +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(date);
        dest.writeString(alarmType);
        // The boolean is stored as a single byte: 1 for cloud and 0 for local.
        dest.writeByte((byte) (isFromCloud ? 1 : 0));
    }

    /**
     * 若开始时间为空，则认为该报警回放未查询到
     */
    public boolean isNotFound() {
        return TextUtils.isEmpty(startTime);
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isFromCloud() {
        return isFromCloud;
    }

    public void setFromCloud(boolean fromCloud) {
        isFromCloud = fromCloud;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }
}
