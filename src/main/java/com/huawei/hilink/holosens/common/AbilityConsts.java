/*
 * Holds the string keys that name device abilities as public constants. Each key is a single
 * lowercase word, such as "ptz", "talk" or "cloudstorage". There is no behaviour here, only values
 * for other code to compare or pass along.
 */
package com.huawei.hilink.holosens.common;

public class AbilityConsts {
    /**
     * These are compile-time constants, so javac copies the values into every class that uses
     * them. Changing a value therefore takes effect only once those classes are recompiled.
     */
    public static final String WIFI_INFO_ABILITY = "wifiinfo";
    public static final String LIGHT_CONTROL_ABILITY = "lightcontrol";
    public static final String ABILITY_YAUTH = "abilityauth";
    public static final String ALARM_LIGHT_ABILITY = "alarmlight";
    public static final String ALARM_SOUND_ABILITY = "alarmsound";
    public static final String ROTATE_ABILITY = "brotate";
    public static final String PTZ_ABILITY = "ptz";
    public static final String LOG_ABILITY = "logcollect";
    public static final String SDCARD_FORMAT_ABILITY = "sdcardformat";
    public static final String RESET_DEVICE = "reset";
    public static final String TALK_ABILITY = "talk";
    public static final String DEV_NORMAL_RECORD = "devnormalrecord";
    public static final String VOICE_CONTROL = "volumnset";
    public static final String CLOUDSTORAGE_ABILITY = "cloudstorage";
    public static final String REPORT_UPGRADE = "reportupgrade";
    public static final String MASK_MODE = "maskmode";
    public static final String SUPPLEMENT_ABILITY = "supplement"; // 全彩夜视补光功能能力集
    public static final String MOTION_FLOW = "motionflow"; // 动态流能力集
    public static final String SOUND_LIGHT_ALARM_ABILITY = "soundlightalarm"; // 声光告警能力集
}
