package com.huawei.hilink.holosens.ui.home.live.bean;

import com.huawei.hilink.holosens.ui.home.data.model.Record;

import java.util.List;

/**
 * Sd record
 */
public class TimeLineRecord {
    private final int mStartHour;
    private final int mEndHour;
    /**
     * Stored as passed, so getRecords returns this same list.
     */
    private final List<Record> mRecords;

    /**
     * Time line sd record
     *
     * @param startHour start hour
     * @param endHour   end hour
     * @param records   records
     */
    public TimeLineRecord(int startHour, int endHour, List<Record> records) {
        mStartHour = startHour;
        mEndHour = endHour;
        mRecords = records;
    }

    /**
     * Get start time
     *
     * @return start hour
     */
    public int getStartHour() {
        return mStartHour;
    }

    /**
     * Get end time
     *
     * @return end hour
     */
    public int getEndHour() {
        return mEndHour;
    }

    /**
     * Get record list
     *
     * @return record list
     */
    public List<Record> getRecords() {
        return mRecords;
    }

    /**
     * From sd record
     *
     * @param startHour   start hour
     * @param endHour     end hour
     * @param sdRecordSrc 原数据
     * @return time line record, with hours 0 when there are no records
     */
    public static TimeLineRecord from(int startHour, int endHour, RecordData sdRecordSrc) {
        List<Record> records = sdRecordSrc.getCleanRecords();
        // An empty clean list collapses the range to 0..0, whatever hours were asked for.
        // sdRecordSrc and its clean list must be non-null, or this throws.
        if (records.size() == 0) {
            return new TimeLineRecord(0, 0, records);
        } else {
            return new TimeLineRecord(startHour, endHour, records);
        }
    }
}
