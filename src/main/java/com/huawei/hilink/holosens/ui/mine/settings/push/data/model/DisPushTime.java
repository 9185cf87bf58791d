/*
 * One not-to-push period with an id, a status and begin and end times. Three static factories
 * build it: from makes a new open period, clone copies the fields, and mock fills in fixed sample
 * values.
 */
package com.huawei.hilink.holosens.ui.mine.settings.push.data.model;

import com.google.gson.annotations.SerializedName;

public class DisPushTime {

    @SerializedName("time_id")
    private String timeId;

    /**
     * Has no SerializedName, so Gson uses the field name "status" as the key.
     */
    private String status;

    @SerializedName("begin_time")
    private String beginTime;

    @SerializedName("end_time")
    private String endTime;

    /**
     * Leaves timeId null, so a period built here has no id until one is set.
     */
    public static DisPushTime from(String beginTime, String endTime) {
        DisPushTime time = new DisPushTime();
        time.setStatus("open");
        time.setBeginTime(beginTime);
        time.setEndTime(endTime);
        return time;
    }

    /**
     * Copies the four fields into a new object; sharing the strings needs no deeper copy, since
     * String is immutable.
     */
    public static DisPushTime clone(DisPushTime other) {
        DisPushTime fake = new DisPushTime();
        fake.setTimeId(other.getTimeId());
        fake.setStatus(other.getStatus());
        fake.setBeginTime(other.getBeginTime());
        fake.setEndTime(other.getEndTime());
        return fake;
    }

    public static DisPushTime mock() {
        DisPushTime time = new DisPushTime();
        time.timeId = "time_id";
        time.status = "open";
        time.beginTime = "10:00:00";
        time.endTime = "12:00:00";
        return time;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
