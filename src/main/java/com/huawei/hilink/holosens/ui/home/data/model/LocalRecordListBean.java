/*
 * Holds one local recording entry that Gson fills from snake_case JSON keys, and converts it into
 * a Record. toRecord rebuilds the start time as "yyyy-MM-dd HH:mm:ss", derives the end time by
 * adding the millisecond duration, and maps the type string to a numeric record type with a
 * matching alarm type. toGbRecord runs the same conversion and then sets the channel id.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.utils.DateUtil;

/**
 * 本地录像列表信息
 */
public class LocalRecordListBean {
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    /**
     * Milliseconds; toRecord adds this value directly to the parsed start time.
     */
    @SerializedName("duration")
    private long durationMs;
    @SerializedName("file_name")
    private String fileName;
    @SerializedName("file_path")
    private String filePath;
    @SerializedName("rec_type")
    private String recType;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String start_time) {
        this.startTime = start_time;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String end_time) {
        this.endTime = end_time;
    }

    /**
     * 获取毫秒
     */
    public long getDuration() {
        return durationMs;
    }

    /**
     * 传过来毫秒
     */
    public void setDuration(long duration) {
        this.durationMs = duration;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getRecType() {
        return recType;
    }

    public void setRecType(String recType) {
        this.recType = recType;
    }

    public Record toGbRecord(String gbChannelId) {
        Record record = this.toRecord();
        record.setGbChannelId(gbChannelId);
        return record;
    }

    public Record toRecord() {
        Record record = new Record();
        // Expects a shape like "yyyy-MM-ddTHH:mm:ss+hh:mm". A value with no "T" fails at
        // strings[1], and a null startTime throws NullPointerException.
        final String[] strings = startTime.split("T");
        final String startDate = strings[0];
        // Keeps only the text before "+", so the offset is dropped; "10:00:00+08:00" becomes
        // "10:00:00".
        final String startTime = strings[1].split("\\+")[0];
        record.setStartTime(startDate + " " + startTime);
        // With a start of 10:00:00 and durationMs 90000, the end becomes 10:01:30.
        final long millis = DateUtil.string2Millis(startDate + " " + startTime, "yyyy-MM-dd HH:mm:ss") + (durationMs);
        final String endTime = DateUtil.millis2String(millis, "yyyy-MM-dd HH:mm:ss");
        record.setEndTime(endTime);
        record.setFileName(fileName);
        // "normal" gives 0 and any other value gives 1; a null recType throws
        // NullPointerException.
        record.setRecordType(recType.equals("normal") ? 0 : 1);
        if (record.getRecordType() == 1) {
            record.setAlarmType("unknown");
        } else {
            record.setAlarmType("");
        }
        return record;
    }
}
