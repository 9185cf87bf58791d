/*
 * Holds the string keys for alarm types and alarm classifications, plus the Type annotation that
 * marks String parameters meant to carry one of them. Constant names do not always match their
 * values, so go by the value: FACE is "TARGET", FACE_DET is "TARGET_DET", TARGET_ALARM is
 * "face_alarm" and SYSTEM_MSG is "upgrade". The uppercase values INTELLIGENT, CROWD, DEVICE,
 * TARGET, TARGET_DET, STRANGER and THIRDPARTY_INTELLIGENT are the classification keys that
 * AlarmTypeSource assigns to each alarm type.
 */
package com.huawei.hilink.holosens.common;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 警告类型
 */
public final class AlarmType {
    public static final String CHANNEL_OFFLINE = "channel_offline";
    public static final String OVER_LINE_ALARM = "over_line_alarm";
    public static final String REGION_INVASION_ALARM = "region_invasion_alarm";
    public static final String REGION_IN_ALARM = "region_in_alarm";
    public static final String REGION_OUT_ALARM = "region_out_alarm";
    public static final String MOTION_DETECTION = "motion_detection";
    public static final String HUMAN_DETECTION = "human_detection";
    public static final String LINGER_ALARM = "linger_alarm";
    public static final String ABANDON_ALARM = "abandon_alarm";
    public static final String REMOVED_ALARM = "removed_alarm";
    public static final String FAST_MOVE_ALARM = "fast_move_alarm";
    public static final String ELECTRIC_BICYCLE_ALARM = "electric_bicycle_alarm";
    public static final String LIFT_ELECTRIC_BICYCLE_ALARM = "lift_electric_alarm";
    public static final String OCCLUSION_ALARM = "occlusion_alarm";
    public static final String STRANGER = "stranger";
    public static final String UNKNOWN = "unknown";
    public static final String IO_EVENT = "io_event";
    public static final String DEVICE_OFFLINE = "device_offline";
    public static final String DISK_FAILURE = "disk_failure";
    public static final String RECORD_LOSS = "record_loss";
    public static final String SYSTEM_MSG = "upgrade";
    public static final String UPGRADE_FAILED = "upgrade_failed";
    public static final String UPGRADE_SUCCESS = "upgrade_succeed";
    public static final String INTELLIGENT = "INTELLIGENT";
    public static final String THIRDPARTY_INTELLIGENT = "thirdparty_intelligent";
    /**
     * This differs from THIRDPARTY_INTELLIGENT only in letter case. Java string comparison is
     * case-sensitive, so the two values never match each other: the lowercase one is an alarm type
     * and this one is a classification.
     */
    public static final String THIRDPARTY_INTELLIGENT_CLASSIFICATION = "THIRDPARTY_INTELLIGENT";
    public static final String PERIMETER_ALARM = "perimeter_alarm";
    public static final String FACE_DET = "TARGET_DET";
    public static final String CROWD = "CROWD";
    public static final String TARGET_ALARM = "face_alarm";
    public static final String MASK_ALARM = "mask_alarm";
    public static final String BLACKLIST = "blacklist";
    public static final String FACE_HIGH_FREQUENCY = "face_high_frequency_alarm";
    public static final String PEOPLE_COUNT_REGION_ALARM = "people_count_region_alarm";
    public static final String PEOPLE_COUNT_LINE_ALARM = "people_count_line_alarm";
    public static final String PEOPLE_LEAVE_STATION_ALARM = "people_leave_station_alarm";
    public static final String PEOPLE_QUEUE_ALARM = "people_queue_alarm";
    /**
     * Same case-only difference from STRANGER: "STRANGER" is the classification and "stranger" is
     * the alarm type.
     */
    public static final String STRANGER_CLASSIFICATION = "STRANGER";
    public static final String VIP = "vip";
    public static final String MOTION = "motion";
    public static final String FACE = "TARGET";
    public static final String DEVICE = "DEVICE";
    /**
     * A private constructor, because the class only carries constants and is never instantiated.
     */
    private AlarmType() {
    }

    /**
     * With SOURCE retention the annotation is discarded at compile time, so only lint checks it
     * and any String still passes at run time. The accepted list leaves out
     * STRANGER_CLASSIFICATION and THIRDPARTY_INTELLIGENT_CLASSIFICATION.
     */
    @StringDef({ABANDON_ALARM, DISK_FAILURE, RECORD_LOSS, BLACKLIST, CHANNEL_OFFLINE, CROWD, DEVICE,
            DEVICE_OFFLINE, ELECTRIC_BICYCLE_ALARM, FACE, FACE_DET, FACE_HIGH_FREQUENCY, FAST_MOVE_ALARM,
            HUMAN_DETECTION, INTELLIGENT, IO_EVENT, LIFT_ELECTRIC_BICYCLE_ALARM, LINGER_ALARM, MASK_ALARM,
            MOTION, MOTION_DETECTION, OCCLUSION_ALARM, OVER_LINE_ALARM, PEOPLE_COUNT_LINE_ALARM,
            PEOPLE_COUNT_REGION_ALARM, PEOPLE_LEAVE_STATION_ALARM, PEOPLE_QUEUE_ALARM, PERIMETER_ALARM,
            REGION_INVASION_ALARM, REGION_IN_ALARM, REGION_OUT_ALARM, REMOVED_ALARM, STRANGER, SYSTEM_MSG, TARGET_ALARM,
            THIRDPARTY_INTELLIGENT, UNKNOWN, UPGRADE_FAILED, UPGRADE_SUCCESS, VIP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

}
