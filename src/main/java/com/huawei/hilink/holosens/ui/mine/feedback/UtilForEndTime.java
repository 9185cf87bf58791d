/*
 * Converts between a collection start time, an end time and a duration label, with times as
 * yyyy-MM-dd HH:mm:ss text. Each public method parses its time to epoch milliseconds and maps the
 * label to milliseconds through a fixed switch. It then adds or subtracts and formats the result
 * back with the same pattern in the default zone and locale. An unparseable time counts as 0 ms
 * and an unknown label as ten minutes, so neither method throws for those inputs.
 */
package com.huawei.hilink.holosens.ui.mine.feedback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import timber.log.Timber;

public class UtilForEndTime {
    /**
     * These labels are the only values translateDurationToMillisecond recognises, so callers must
     * pass one of them exactly, character for character.
     */
    public static final String DURATION_TEN_MINUTE = "10分钟";
    public static final String DURATION_TWENTY_MINUTE = "20分钟";
    public static final String DURATION_THIRTY_MINUTE = "30分钟";
    public static final String DURATION_ONE_HOUR = "1小时";
    public static final String DURATION_TWO_HOUR = "2小时";
    public static final String DURATION_THREE_HOUR = "3小时";
    public static final String DURATION_SIX_HOUR = "6小时";
    public static final String DURATION_TWELVE_HOUR = "12小时";
    public static final String DURATION_TWENTY_FOUR = "24小时";

    /**
     * 根据开始时间和采集时长计算出采集的结束时间
     *
     * @param startTime        采集开始时间
     * @param selectedDuration 采集时长
     * @return 结束时间
     */
    public String translateToEndTime(String startTime, String selectedDuration) {
        // A fresh formatter per call means no parsing or formatting state is shared between calls.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 转化采集开始时间，为Long类型
        long startTimeLong = translateTimeToLong(startTime, df);
        // 转化采集时长，为Long类型
        long millisecond = translateDurationToMillisecond(selectedDuration);
        // Example: a start reading 23:55:00 with the ten-minute label adds 600000 ms and formats
        // as 00:05:00 on the following day, so the date rolls over.
        long endTimeLong = startTimeLong + millisecond;
        return df.format(new Date(endTimeLong));
    }

    /**
     * 根据结束时间和采集时长计算出采集的开始时间
     *
     * @param endTime          采集结束时间
     * @param selectedDuration 采集时长
     * @return 开始时间
     */
    public String calculateMaxStartTime(String endTime, String selectedDuration) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 转化采集结束时间，为Long类型
        long endTimeLong = translateTimeToLong(endTime, df);
        // 转化采集时长，为Long类型
        long millisecond = translateDurationToMillisecond(selectedDuration);
        // Subtracting gives the earliest start whose window still ends at endTime; for example,
        // 01:00:00 minus the one-hour label (3600000 ms) gives 00:00:00.
        long startTimeLong = endTimeLong - millisecond;
        return df.format(new Date(startTimeLong));
    }

    private long translateTimeToLong(String time, SimpleDateFormat df) {
        // Stays 0 when parsing fails, so a bad string is treated as the epoch instead of stopping
        // the calculation.
        long value = 0L;
        try {
            value = Objects.requireNonNull(df.parse(time)).getTime();
        } catch (ParseException e) {
            Timber.e(e);
        }
        return value;
    }

    private long translateDurationToMillisecond(String duration) {
        long value;
        // A null label throws NullPointerException here, as every Java string switch does.
        switch (duration) {
            case DURATION_TEN_MINUTE:
                // 10分钟 = 10 * 60 * 1000
                value = 600000L;
                break;
            case DURATION_TWENTY_MINUTE:
                // 20分钟 = 20 * 60 * 1000
                value = 1200000L;
                break;
            case DURATION_THIRTY_MINUTE:
                // 30分钟 = 30 * 60 * 1000
                value = 1800000L;
                break;
            case DURATION_ONE_HOUR:
                // 1个小时 = 1 * 60 * 60 * 1000
                value = 3600000L;
                break;
            case DURATION_TWO_HOUR:
                // 2个小时 = 2 * 60 * 60 * 1000
                value = 7200000L;
                break;
            case DURATION_THREE_HOUR:
                // 3个小时 = 3 * 60 * 60 * 1000
                value = 10800000L;
                break;
            case DURATION_SIX_HOUR:
                // 6个小时 = 6 * 60 * 60 * 1000
                value = 21600000L;
                break;
            case DURATION_TWELVE_HOUR:
                // 12个小时 = 12 * 60 * 60 * 1000
                value = 43200000L;
                break;
            case DURATION_TWENTY_FOUR:
                // 24个小时 = 24 * 60 * 60 * 1000
                value = 86400000L;
                break;
            // Any unrecognised label falls back to ten minutes instead of failing.
            default:
                // 10分钟 = 10 * 60 * 1000
                value = 600000L;
                break;
        }
        return value;
    }
}
