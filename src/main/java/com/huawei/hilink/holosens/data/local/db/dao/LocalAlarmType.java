/*
 * Holds one stored alarm record: a device channel id, the alarm time as a text timestamp, the
 * alarm type and a separate date string, plus a row id. Its two helper methods both work from
 * mAlarmTime, one parsing it into a number through DateUtil and one cutting out the time-of-day
 * text.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import com.huawei.hilink.holosens.utils.DateUtil;

public class LocalAlarmType {

    private int mId;

    private String mDeviceChannelId;

    private String mAlarmTime;

    private String mAlarmType;

    private String mAlarmDate;

    /**
     * The id is not a constructor argument, so a new object keeps id 0, which the insert statement
     * turns into NULL.
     */
    public LocalAlarmType(String deviceChannelId, String alarmTime, String alarmType, String alarmDate) {
        this.mDeviceChannelId = deviceChannelId;
        this.mAlarmTime = alarmTime;
        this.mAlarmType = alarmType;
        this.mAlarmDate = alarmDate;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getDeviceChannelId() {
        return mDeviceChannelId;
    }

    public void setDeviceChannelId(String deviceChannelId) {
        this.mDeviceChannelId = deviceChannelId;
    }

    public String getAlarmTime() {
        return mAlarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.mAlarmTime = alarmTime;
    }

    public String getAlarmType() {
        return mAlarmType;
    }

    public void setAlarmType(String alarmType) {
        this.mAlarmType = alarmType;
    }

    public String getAlarmDate() {
        return mAlarmDate;
    }

    public void setAlarmDate(String alarmDate) {
        this.mAlarmDate = alarmDate;
    }

    public long getAlarmTimeInSeconds() {
        return DateUtil.string2Millis(mAlarmTime, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
    }

    /**
     * Takes the text after 'T' and before the first '+', so a value ending in T08:30:00+08:00
     * gives 08:30:00; a value without 'T' throws ArrayIndexOutOfBoundsException and a null time
     * throws NullPointerException.
     */
    public String getTimeOnly() {
        String[] fields = mAlarmTime.split("T");
        String[] timeFields = fields[1].split("\\+");
        return timeFields[0];
    }
}
