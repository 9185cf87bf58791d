/*
 * Holds one day's playback records for a channel and answers timeline questions about them. Each
 * constructor keeps the caller's list as mRecords and builds mCleanRecords, a field-by-field copy
 * that clean() passes to Record.clean together with the play date's day. Lookups, time-range
 * slicing, filtering and alarm checks use the cleaned copy, while getStartTime, getEndTime,
 * getRecords and getAlarmRecords read the raw list. findRecord caches the index of its last hit,
 * so repeated lookups for a moving play position start where the previous one ended. Further flags
 * track one-time use of an alarm-detail start time and the progress of an alarm-type request.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.ui.home.data.model.Record;
import com.huawei.hilink.holosens.ui.home.live.AlarmEventViewBean;
import com.huawei.hilink.holosens.utils.ArrayUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecordData {
    private final PlayBackDate mPlayDate;
    private boolean mIsFromCloud;
    private final ArrayList<Record> mRecords;
    private ArrayList<Record> mCleanRecords;
    private String mDeviceId;
    private int mChannelId;
    private String mChannelName;
    private String mAlarmDetailRecordStartTime;
    /**
     * Set by alarmTimeConsumed, after which containsAlarmDetailRecord reports false even though
     * the start time string is kept.
     */
    private boolean mAlarmTimeConsumed;
    /**
     * Index into mCleanRecords of the last record findRecord returned, or -1 before the first hit;
     * a miss leaves it unchanged, so the next call still starts from the old position.
     */
    private int mTargetIndex;
    private boolean mSameDate;
    private boolean mIsFilterResult;
    private boolean mAlarmTypeRequesting;
    private boolean mIsAlarmTypeLoaded;

    private RecordData(PlayBackDate playDate, boolean fromCloud, ArrayList<Record> records, String alarmDetailRecordStartTime) {
        mAlarmTimeConsumed = false;
        mIsFilterResult = false;
        mAlarmTypeRequesting = false;
        mIsAlarmTypeLoaded = false;
        mIsFromCloud = fromCloud;
        mPlayDate = playDate;
        mRecords = records;
        // mPlayDate is assigned before this call because clean reads its current day; device id,
        // channel id and channel name are still unset in this constructor, so the copies carry
        // null and 0 for them.
        mCleanRecords = clean(records);
        mAlarmDetailRecordStartTime = alarmDetailRecordStartTime;
        mTargetIndex = -1;
    }

    private RecordData(PlayBackDate playDate, boolean fromCloud, ArrayList<Record> records, String alarmDetailRecordStartTime, String deviceId,
        int channelId, String channelName) {
        mAlarmTimeConsumed = false;
        mIsFilterResult = false;
        mAlarmTypeRequesting = false;
        mIsAlarmTypeLoaded = false;
        mIsFromCloud = fromCloud;
        mPlayDate = playDate;
        mRecords = records;
        mAlarmDetailRecordStartTime = alarmDetailRecordStartTime;
        mDeviceId = deviceId;
        mChannelId = channelId;
        mChannelName = channelName;
        // Device id, channel id and channel name are assigned above this call because clean copies
        // them into every cleaned record.
        mCleanRecords = clean(records);
        mSameDate = false;
        mTargetIndex = -1;
    }

    /**
     * Used by filterWith: the list is already the filtered result, and no alarm-detail start time
     * is carried over, so containsAlarmDetailRecord is false for the new instance.
     */
    private RecordData(PlayBackDate playDate, boolean fromCloud, ArrayList<Record> mRecords, boolean isFilterResult) {
        mAlarmTimeConsumed = false;
        mIsFilterResult = false;
        mAlarmTypeRequesting = false;
        mIsAlarmTypeLoaded = false;
        mIsFromCloud = fromCloud;
        mPlayDate = playDate;
        this.mRecords = mRecords;
        mCleanRecords = clean(mRecords);
        mIsFilterResult = isFilterResult;
        mTargetIndex = -1;
    }

    public static RecordData from(PlayBackDate playDate, boolean fromCloud, ArrayList<Record> records, String alarmDetailRecordStartTime,
        String deviceId, int channelId, String channelName) {
        return new RecordData(playDate, fromCloud, records, alarmDetailRecordStartTime, deviceId, channelId, channelName);
    }

    public static RecordData from(PlayBackDate playDate, boolean fromCloud, ArrayList<Record> records, String alarmDetailRecordStartTime) {
        return new RecordData(playDate, fromCloud, records, alarmDetailRecordStartTime);
    }

    /**
     * Returns the cleaned record whose span contains the given second, or null. The first
     * successful call scans from index 0; later calls try the cached index, then scan forward from
     * it to the end, then wrap round from 0 up to it. Example: cached index 3 and the time falls
     * in record 5, so record 3 fails, the forward loop finds 5 and the cache becomes 5; had it
     * fallen in record 1, the forward loop would miss and the wrap loop would find it.
     */
    public Record findRecord(int timeRelatedToZeroInSeconds) {
        if (ArrayUtil.isEmpty(mCleanRecords)) {
            return null;
        }
        if (mTargetIndex == -1) {
            int index = 0;
            while (index < mCleanRecords.size()) {
                Record record = mCleanRecords.get(index);
                if (record.isTimeInRecord(timeRelatedToZeroInSeconds)) {
                    mTargetIndex = index;
                    return record;
                } else {
                    index++;
                }
            }
            return null;
        }
        if (mTargetIndex > mCleanRecords.size()) {
            return null;
        }
        Record fastFindRecord = mCleanRecords.get(mTargetIndex);
        if (fastFindRecord.isTimeInRecord(timeRelatedToZeroInSeconds)) {
            return fastFindRecord;
        }
        // Kept because mTargetIndex is overwritten on a hit, and the wrap-around loop must stop
        // where the forward scan began.
        int originTargetIndex = mTargetIndex;
        for (int i = originTargetIndex; i < mCleanRecords.size(); i++) {
            Record record = mCleanRecords.get(i);
            if (record.isTimeInRecord(timeRelatedToZeroInSeconds)) {
                mTargetIndex = i;
                return record;
            }
        }
        for (int i = 0; i < originTargetIndex; i++) {
            Record record = mCleanRecords.get(i);
            if (record.isTimeInRecord(timeRelatedToZeroInSeconds)) {
                mTargetIndex = i;
                return record;
            }
        }
        return null;
    }

    public boolean isFilterResult() {
        return mIsFilterResult;
    }

    /**
     * Reads the raw list, so mRecords must be non-empty; an empty list throws
     * IndexOutOfBoundsException.
     */
    public String getStartTime() {
        return mRecords.get(0).getStartTime();
    }

    /**
     * Same precondition as getStartTime; the last raw record supplies the end time.
     */
    public String getEndTime() {
        return mRecords.get(mRecords.size() - 1).getEndTime();
    }

    /**
     * True only while a non-empty alarm-detail start time was supplied and alarmTimeConsumed has
     * not been called.
     */
    public boolean containsAlarmDetailRecord() {
        return !mAlarmTimeConsumed && !TextUtils.isEmpty(mAlarmDetailRecordStartTime);
    }

    public boolean isSameDate() {
        return mSameDate;
    }

    public void setSameDate(boolean sameDate) {
        mSameDate = sameDate;
    }

    public void alarmTimeConsumed() {
        mAlarmTimeConsumed = true;
    }

    public String getAlarmDetailRecordStartTime() {
        return mAlarmDetailRecordStartTime;
    }

    public List<Record> getCleanRecords() {
        return mCleanRecords;
    }

    /**
     * Returns the cleaned records that overlap the range between startTime and endTime, clipped to
     * it. Both bounds are compared as strings against the second space-separated field of each
     * record's start and end, so they must share one fixed-width time format. The loop stops at
     * the first record starting at or after endTime, which relies on mCleanRecords being sorted by
     * start.
     */
    public List<Record> getRecordsOfTimeRange(String startTime, String endTime, boolean deepCopy) {
        if (mCleanRecords == null || mCleanRecords.isEmpty()) {
            return Collections.emptyList();
        }
        Gson gson = new Gson();
        List<Record> targetRecords = new ArrayList<>();

        for (Record r : mCleanRecords) {
            String currRecordStartTime = r.getStartTime().split(" ")[1];
            String currRecordEndTime = r.getEndTime().split(" ")[1];
            // Once a record starts at or after endTime, every later record is taken to start there
            // too.
            if (currRecordStartTime.compareTo(endTime) >= 0) {
                break;
            }
            // Records ending at or before startTime do not touch the range.
            if (currRecordEndTime.compareTo(startTime) <= 0) {
                continue;
            }
            // The record sticks out on both sides: record 10:00:00–12:00:00 with range
            // 11:00:00–11:30:00 yields a copy running 11:00:00–11:30:00.
            boolean fillFullTime = currRecordStartTime.compareTo(startTime) < 0 && currRecordEndTime.compareTo(endTime) > 0;
            if (fillFullTime) {
                // The Gson round trip gives an independent copy, so clipping never edits the
                // shared cleaned record.
                Record record = gson.fromJson(gson.toJson(r), Record.class);
                record.setStartTime(r.getStartTime().replace(currRecordStartTime, startTime));
                record.setEndTime(r.getEndTime().replace(currRecordEndTime, endTime));
                targetRecords.add(record);
                continue;
            }
            boolean startTimeIsInTargetTimeRange = currRecordStartTime.compareTo(startTime) < 0 && currRecordEndTime.compareTo(startTime) > 0;
            boolean endTimeIsInTargetTimeRange = currRecordStartTime.compareTo(endTime) < 0 && currRecordEndTime.compareTo(endTime) > 0;
            // Neither edge sticks out, so the record lies inside the range and is returned
            // unclipped; it is the same object as in mCleanRecords unless deepCopy asks for a
            // copy.
            boolean needFillTime = !startTimeIsInTargetTimeRange && !endTimeIsInTargetTimeRange;
            if (needFillTime) {
                Record record = deepCopy ? gson.fromJson(gson.toJson(r), Record.class) : r;
                targetRecords.add(record);
                continue;
            }
            // Exactly one edge sticks out: record 10:00:00–11:10:00 with range 11:00:00–12:00:00
            // gets its start moved to 11:00:00, while one running past endTime gets its end moved
            // instead.
            Record record = gson.fromJson(gson.toJson(r), Record.class);
            if (startTimeIsInTargetTimeRange) {
                record.setStartTime(r.getStartTime().replace(currRecordStartTime, startTime));
            } else {
                record.setEndTime(r.getEndTime().replace(currRecordEndTime, endTime));
            }
            targetRecords.add(record);
        }
        return targetRecords;
    }

    public List<Record> getRecords() {
        return mRecords;
    }

    public boolean isEmpty() {
        return mCleanRecords == null || mCleanRecords.isEmpty();
    }

    /**
     * Builds a new instance, marked as a filter result, holding the cleaned records of type 1
     * whose alarm type matches at least one given alarm; those records are cleaned again inside
     * the new instance. An empty alarms list yields an empty result.
     */
    public RecordData filterWith(ArrayList<AlarmEventViewBean> alarms) {
        ArrayList<Record> filterList = new ArrayList<>(10);
        for (Record r : mCleanRecords) {
            boolean match = r.getRecordType() == 1 && isIn(alarms, r.getAlarmType());
            if (!match) {
                continue;
            }
            filterList.add(r);
        }
        return new RecordData(mPlayDate, mIsFromCloud, filterList, true);
    }

    public PlayBackDate getDate() {
        return mPlayDate;
    }

    /**
     * True as soon as any entry's hasAlarmType accepts the type; false for an empty list.
     */
    private boolean isIn(ArrayList<AlarmEventViewBean> alarms, String alarmType) {
        for (AlarmEventViewBean alarm : alarms) {
            if (alarm.hasAlarmType(alarmType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike hasAlarmRecord and filterWith, this reads the raw records; the returned list is new
     * but holds the same Record objects.
     */
    public ArrayList<Record> getAlarmRecords() {
        ArrayList<Record> photos = new ArrayList<>(10);
        for (int index = 0; index < mRecords.size(); index++) {
            if (mRecords.get(index).getRecordType() == 1) {
                photos.add(mRecords.get(index));
            }
        }
        return photos;
    }

    /**
     * Copies each record field by field into a new Record, stamps the instance's device id,
     * channel id and channel name onto the copy, then hands the list with the play date's current
     * day to Record.clean; the loop only reads the caller's records.
     */
    private ArrayList<Record> clean(ArrayList<Record> records) {
        ArrayList<Record> cleanRecords = new ArrayList<>();

        for (Record r : records) {
            Record record = new Record();
            record.setStartTime(r.getStartTime());
            record.setEndTime(r.getEndTime());
            record.setFileName(r.getFileName());
            record.setRecordType(r.getRecordType());
            record.setFileSize(r.getFileSize());
            record.setCoverUrl(r.getCoverUrl());
            record.setRecordId(r.getRecordId());
            record.setAlarmType(r.getAlarmType());
            record.setGbChannelId(r.getGbChannelId());
            record.setChecked(r.isChecked());
            record.setAlarmId(r.getAlarmId());

            record.setEncrypt_key(r.getEncrypt_key());
            record.setEncrypt_iv(r.getEncrypt_iv());
            record.setJavFilePath(r.getJavFilePath());
            record.setJpgFilePath(r.getJpgFilePath());

            record.setDeviceId(mDeviceId);
            record.setChannelId(mChannelId);
            record.setChannelName(mChannelName);
            cleanRecords.add(record);
        }

        String currDay = mPlayDate.getCurrentDay();
        Record.clean(cleanRecords, currDay);
        return cleanRecords;
    }

    /**
     * Parses mAlarmDetailRecordStartTime as hours:minutes:seconds, so "01:02:03" gives 3600 + 120
     * + 3 = 3723. A null string, fewer than three colon-separated parts or a non-numeric part
     * throws.
     */
    public double alarmRecordStartTimeInSeconds() {
        String[] infos = mAlarmDetailRecordStartTime.split(":");
        return Integer.parseInt(infos[0]) * 3600 + Integer.parseInt(infos[1]) * 60 + Integer.parseInt(infos[2]);

    }

    public boolean isToday() {
        return mPlayDate.getCalendarDay().equals(CalendarDay.today());
    }

    public boolean isAlarmTypeRequesting() {
        return mAlarmTypeRequesting;
    }

    /**
     * Clears the loaded flag before marking the request in flight, so no stale loaded state shows
     * during a new request.
     */
    public void beginRequestAlarmType() {
        mIsAlarmTypeLoaded = false;
        mAlarmTypeRequesting = true;
    }

    /**
     * Ends the request and records whether it loaded; setAlarmTypeLoaded sets the loaded flag
     * without touching the requesting flag.
     */
    public void finishRequestAlarmType(boolean isLoaded) {
        mIsAlarmTypeLoaded = isLoaded;
        mAlarmTypeRequesting = false;
    }

    public boolean isAlarmTypeLoaded() {
        return mIsAlarmTypeLoaded;
    }

    public void setAlarmTypeLoaded() {
        mIsAlarmTypeLoaded = true;
    }

    /**
     * Reads the cleaned list and stops at the first record of type 1.
     */
    public boolean hasAlarmRecord() {
        for (Record r : getCleanRecords()) {
            if (r.getRecordType() == 1) {
                return true;
            }
        }
        return false;
    }

    public boolean isFromCloud() {
        return mIsFromCloud;
    }
}
