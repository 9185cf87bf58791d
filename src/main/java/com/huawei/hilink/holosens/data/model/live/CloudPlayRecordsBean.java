package com.huawei.hilink.holosens.data.model.live;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.ui.home.data.model.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the device records of a channel (media/records).
 */
public class CloudPlayRecordsBean {
    private String device_id;

    private String channel_id;

    private int total;

    private List<RecordsBean> records;

    public String getDevice_id() {
        return device_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public int getTotal() {
        return total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * The records as playback Records; an absent list gives an empty one.
     */
    public ArrayList<Record> toRecords() {
        ArrayList<Record> result = new ArrayList<>();
        if (records == null) {
            return result;
        }
        for (RecordsBean bean : records) {
            result.add(bean.toRecord());
        }
        return result;
    }

    public static class RecordsBean {
        @SerializedName("file_name")
        private String fileName;

        @SerializedName("record_type")
        private int recordType;

        @SerializedName("file_size")
        private long fileSize;

        @SerializedName("start_time")
        private String startTime;

        @SerializedName("end_time")
        private String endTime;

        Record toRecord() {
            Record record = new Record();
            record.setFileName(fileName);
            record.setRecordType(recordType);
            record.setFileSize(fileSize);
            record.setStartTime(startTime);
            record.setEndTime(endTime);
            return record;
        }
    }
}
