/*
 * Record models one video recording segment whose start and end are "yyyy-MM-dd HH:mm:ss" strings,
 * and derives seconds of day, durations, millisecond times and display text from them. parse
 * builds record lists from a JSON event result, and clean clamps each record's times to one day.
 * findAlarmPosition walks such a list, with inAlarmSeconds, for the alarm record that covers a
 * time. The duration caches and the lazily created id are never reset by the time setters, and the
 * parcel carries only eight fields.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.utils.AlarmTypeUtil;
import com.huawei.hilink.holosens.utils.ArrayUtil;
import com.huawei.hilink.holosens.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import timber.log.Timber;

public class Record implements Parcelable {
    @SerializedName("file_name")
    private String fileName;
    /**
     * 录像类型（0：普通录像，1：报警录像）
     */
    @SerializedName("record_type")
    private int recordType;
    /**
     * 文件大小
     */
    @SerializedName("file_size")
    private long fileSize;
    /**
     * 起始时间，string类型
     */
    @SerializedName("start_time")
    private String startTime;
    /**
     * 终止时间，string类型
     */
    @SerializedName("end_time")
    private String endTime;
    /**
     * 报警类型（录像为普通录像时，该字段为空；
     * 录像为报警录像时，该字段携带该报警类型），string类型
     */
    @SerializedName("alarm_type")
    private String alarmType;

    /**
     * 录像封面URL，string类型
     */
    @SerializedName("cover_url")
    private String coverUrl;

    /**
     * 告警id
     */
    private String alarmId;

    /**
     * Filled from "record_id" or by setRecordId; if still null, getRecordId creates a random UUID
     * and keeps it. writeToParcel writes the field itself, so an id never read travels as null and
     * the receiver makes a new one.
     */
    @SerializedName("record_id")
    private String recordId;

    /**
     * With no SerializedName, Gson matches these two by their field names as written; they are not
     * parceled.
     */
    private String encrypt_key;
    private String encrypt_iv;

    /**
     * In-memory UI state only; none of these flags is parceled, and setUseForDownload can only
     * turn its flag on.
     */
    private boolean mIsChecked;
    private boolean mIsEdit;
    private boolean mUseForDownload;

    /**
     * Rewritten by every call to getStartTimeHMS and getStartTimeInSeconds, so these hold the last
     * computed value and are not caches.
     */
    private String startTimeHMS;
    private int mStartTimeInSec = -1;

    /**
     * 视频时长(单位：秒)
     */
    private int durationInSecond = -1;

    /**
     * Cache for getDurationInSeconds, which uses full date-times, while durationInSecond caches
     * getDurationInSecond from time-of-day parts only. In both, -1 means not yet computed and no
     * setter clears them, so set the times before the first duration call.
     */
    private int mDurationInSec = -1;

    private Bitmap bitmap;

    private String fifoPath;//本地视频的jav文件路径
    private String jpgPath;//本地视频的jpg文件路径

    /**
     * getCompatibleChannelId uses mGbChannelId when it is non-null and otherwise mChannelId as
     * text.
     */
    private String mGbChannelId;
    private String mDeviceId;
    private int mChannelId;
    private String mChannelName;
    private int mStreamType;
    private boolean isGb28181;

    /**
     * 清洗record，把时间外的裁剪掉
     * @param records
     * @param date
     */
    public static void clean(ArrayList<Record> records, String date) {
        if (ArrayUtil.isEmpty(records)) {
            return;
        }
        // Only the text before the first space is compared, as an exact string, so date must use
        // the same "yyyy-MM-dd" form. A start on another day becomes 00:00:00 of date, an end on
        // another day becomes 23:59:59, so a record from 23:50:00 the day before to 00:10:00 is
        // cut to 00:00:00–00:10:00.
        for (Record record : records) {
            String datePart = record.getStartTime().split(" ")[0];
            if (!datePart.equals(date)) {
                record.setStartTime(date + " 00:00:00");
            }
            datePart = record.getEndTime().split(" ")[0];
            if (!datePart.equals(date)) {
                record.setEndTime(date + " 23:59:59");
            }
        }
    }

    public boolean isEdit() {
        return mIsEdit;
    }

    public void setEdit(boolean edit) {
        mIsEdit = edit;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        mIsChecked = checked;
    }

    public boolean isUseForDownload() {
        return mUseForDownload;
    }

    public void setUseForDownload() {
        mUseForDownload = true;
    }

    public String getRecordId() {
        if (recordId == null) {
            recordId = UUID.randomUUID().toString();
        }

        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartTimeHMS() {
         // Takes the text after the first space; a start time without a space throws
         // ArrayIndexOutOfBoundsException.
         startTimeHMS = getStartTime().split(" ")[1];
         return startTimeHMS;
    }

    /**
     * Converts "H:M:S" text to seconds since midnight, e.g. "01:02:03" gives 3600 + 120 + 3 =
     * 3723. Null or empty text gives 0; fewer than three parts or non-numeric parts throw.
     */
    private int getTimeFromText(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int time = 0;
        String[] hmsText = text.split(":");
        time += Integer.parseInt(hmsText[0]) * 60 * 60;
        time += Integer.parseInt(hmsText[1]) * 60;
        time += Integer.parseInt(hmsText[2]);

        return time;
    }
    public int getStartTimeInSeconds() {
        mStartTimeInSec = getTimeFromText(getStartTimeHMS());
        return mStartTimeInSec;
    }


    public long getStartTimeInMillis() {
        return DateUtil.string2Millis(startTime, "yyyy-MM-dd HH:mm:ss");
    }

    public long getEndTimeInMillis() {
        return DateUtil.string2Millis(endTime, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * getEndTimeHM returns the whole part after the space, so an end of "10:05:30" gives 36330.
     */
    public int getEndTimeInSeconds() {
        return getTimeFromText(getEndTimeHM());
    }

    public String getEndTimeHM() {
        return getEndTime().split(" ")[1];
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public Record() {
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    /**
     * Reads the same eight values writeToParcel writes, in the same order; a change to one must be
     * mirrored in the other. All other fields keep their defaults, and both duration caches start
     * at -1.
     */
    protected Record(Parcel in) {
        recordId = in.readString();
        fileName = in.readString();
        recordType = in.readInt();
        fileSize = in.readLong();
        startTime = in.readString();
        endTime = in.readString();
        alarmType = in.readString();
        coverUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recordId);
        dest.writeString(fileName);
        dest.writeInt(recordType);
        dest.writeLong(fileSize);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(alarmType);
        dest.writeString(coverUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Record> CREATOR = new Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel in) {
            return new Record(in);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };

    public String getEncrypt_key() {
        return encrypt_key;
    }

    public void setEncrypt_key(String encrypt_key) {
        this.encrypt_key = encrypt_key;
    }

    public String getEncrypt_iv() {
        return encrypt_iv;
    }

    public void setEncrypt_iv(String encrypt_iv) {
        this.encrypt_iv = encrypt_iv;
    }

    public String getJavFilePath() {
        return fifoPath;
    }

    public void setJavFilePath(String fifoPath) {
        this.fifoPath = fifoPath;
    }

    public String getJpgFilePath() {
        return jpgPath;
    }

    public void setJpgFilePath(String jpgPath) {
        this.jpgPath = jpgPath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getGbChannelId() {
        return mGbChannelId;
    }

    public void setGbChannelId(String gbChannelId) {
        mGbChannelId = gbChannelId;
    }

    /**
     * 获取视频时长，单位是秒
     *
     * @return
     */
    public int getDurationInSecond() {
        // Example: start "10:00:00" and end "10:05:30" give 36330 - 36000 = 330 seconds. The dates
        // of start and end play no part here.
        if (durationInSecond != -1) {
            return durationInSecond;
        }
        durationInSecond = getEndTimeInSeconds() - getStartTimeInSeconds();

        return durationInSecond;
    }

    /**
     * 判断指定时间是否在录像时间内
     * 注意，录像结束的时间不在录像时间内
     * @param timeInSeconds
     * @return
     */
    public boolean isTimeInRecord(int timeInSeconds) {
        // Accepts the half-open range from the start up to but not including start plus duration:
        // with start 36000 and duration 330, 36329 is inside and 36330 is not.
        int startTimeInSeconds = getStartTimeInSeconds();
        int durationInSeconds = getDurationInSeconds();

        return timeInSeconds >= startTimeInSeconds &&
                (timeInSeconds - startTimeInSeconds) < durationInSeconds;
    }

    /**
     * Divides the millisecond difference of the two parsed date-times by 1000. A ParseException
     * leaves -1, which is also the not-computed marker, so the next call parses again, and
     * isTimeInRecord then returns false for every time.
     */
    private int getDurationInSeconds() {
        if (mDurationInSec != -1) {
            return mDurationInSec;
        }
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date start = dateFormat.parse(startTime);
            Date end = dateFormat.parse(endTime);
            mDurationInSec = (int)((end.getTime() - start.getTime()) / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            mDurationInSec = -1;
            Timber.d("error occur start time : %s, end time : %s", startTime, endTime);
        }

        return mDurationInSec;
    }

    /**
     * Minutes are not wrapped into hours: 3725 seconds give "62:05" when prettier is true and
     * "62'05''" otherwise.
     */
    public String getDuration(boolean prettier) {
        long time = getDurationInSeconds();
        int minute = (int)(time / 60);
        int second = (int)(time % 60);

        if (prettier) {
            return String.format(Locale.ROOT, "%02d:%02d", minute, second);
        } else {
            return String.format(Locale.ROOT, "%02d'%02d''", minute, second);
        }
    }

    @Override
    public String toString() {
        return "Record{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }

    /**
     * Always returns a new list, never null. Records are built only when the event has an error
     * object with code 0; otherwise, or with no records, the list is empty. Cover URL and ids stay
     * unset.
     */
    public static ArrayList<Record> parse(String jsonString) {
        JniEventBean<LocalRecordResult> eventBean = JSON.parseObject(jsonString, new TypeReference<JniEventBean<LocalRecordResult>>() {});
        if (eventBean != null && eventBean.getError() != null && eventBean.getError().getErrorcode() == 0) {
            List<LocalRecord> records = eventBean.getResult().getRecords();
            if (records == null || records.isEmpty()) {
                return new ArrayList<>();
            }
            ArrayList<Record> list = new ArrayList<>();
            for (LocalRecord record : records) {
                Record item = new Record();
                item.setStartTime(record.getBegin_time());
                item.setEndTime(record.getEnd_time());
                item.setFileName(record.getFile_name());
                // Any type other than "normal" makes an alarm recording (type 1) whose alarm type
                // comes from AlarmTypeUtil; normal recordings get "" rather than null.
                item.setRecordType(record.getType().equals("normal") ? 0 : 1);
                if (item.getRecordType() == 1) {
                    item.setAlarmType(AlarmTypeUtil.getAlarmType(record.getType()));
                } else {
                    item.setAlarmType("");
                }
                item.setFileSize(record.getFile_size());
                list.add(item);
            }

            return list;
        }

        return new ArrayList<>();
    }

    /**
     * Pads an hour to two digits and adds ":00", so 7 gives "07:00" and 12 gives "12:00".
     */
    private static String formatIndex(int hour) {
        if (hour < 10) {
            return "0" + hour + ":00";
        } else {
            return hour + ":00";
        }
    }

    /**
     * 获取开始时间的日期信息
     * @return
     */
    public String getStartDate() {
        return getStartTime().split(" ")[0];
    }

    /**
     * 查找指定时间所在的报警录像下标
     * index为-1时从列表末尾向前查找，否则根据指定时间与比较时间的先后，从index起向后或向前查找
     * @param timeInSecond 指定时间
     * @param index 指定下标
     * @param compareTime 用于比较的时间
     * @param list 列表
     * @return 找到的报警录像下标，未找到返回-1
     */
    public static int findAlarmPosition(long timeInSecond, int index, long compareTime, List<Record> list) {
        // With index -1 the whole list is searched from the end. Otherwise a time at or after
        // compareTime searches forward from index inclusive, and an earlier time searches backward
        // from index - 1. Example with three records and index 1: later checks 1, 2; earlier
        // checks only 0.
        int seekIndex;
        if (index == -1) {
            seekIndex = list.size() -1;
            for (; seekIndex >= 0 && !inAlarmSeconds(timeInSecond, list, seekIndex); seekIndex--) {
            }
        } else {
            if (timeInSecond >= compareTime) {
                seekIndex = index;
                for (; seekIndex < list.size() && !inAlarmSeconds(timeInSecond, list, seekIndex); seekIndex++) {
                }
                if (seekIndex >= list.size()) {
                    seekIndex = -1;
                }
            } else {
                if (index > 0) {
                    seekIndex = index - 1;
                    for (; seekIndex >= 0 && !inAlarmSeconds(timeInSecond, list, seekIndex); seekIndex--) {
                    }
                } else {
                    seekIndex = -1;
                }
            }
        }

        return seekIndex;
    }

    /**
     * Normal recordings never match. Both alarm bounds are inclusive, unlike isTimeInRecord, and
     * timeInSecond must use the unit DateUtil.getDateTimeInLong returns.
     */
    private static boolean inAlarmSeconds(long timeInSecond, List<Record> records, int index) {
        Record record = records.get(index);
        if (record.getRecordType() == 0) {
            // 此时，正常录像，直接返回false
            return false;
        }
        long alarmStar = DateUtil.getDateTimeInLong(record.getStartTime());
        long alarmEND = DateUtil.getDateTimeInLong(record.getEndTime());

        return alarmStar <= timeInSecond && timeInSecond <= alarmEND;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public void setChannelId(int channelId) {
        mChannelId = channelId;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    public int getStreamType() {
        return mStreamType;
    }

    public void setStreamType(int streamType) {
        mStreamType = streamType;
    }

    public String getCompatibleChannelId() {
        return mGbChannelId == null ? String.valueOf(mChannelId) : mGbChannelId;
    }


    /**
     * End "10:05:30" gives 36329, which DateUtil.getHoursAndSeconds formats; the prefix is the
     * start date, not the end date.
     */
    public String getEndTimePreSecond() {
        int endTime = getEndTimeInSeconds();
        int startPlayTime = endTime - 1;
        String startTimeDate = getStartDate();//新的开始时间的日期保存
        return startTimeDate + " " + DateUtil.getHoursAndSeconds(startPlayTime);
    }
}
