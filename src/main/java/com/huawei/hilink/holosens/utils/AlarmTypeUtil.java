/*
 * Maps alarm type codes between several forms: prefix-based intelligent categories, localized
 * display text, message types and canonical type codes, and it fills an Intent for the alarm
 * detail screen. Most matching compares against string resources read through the given Context,
 * so a Context is required and results follow the resources of the active locale.
 * covertAlarmTypeToMessageType and getAlarmType(String) return values such as "system_msg_v2" and
 * "unknown" that isSystemMsg recognises, and jumpMessageActivity uses isSystemMsg to turn those
 * messages away.
 */
package com.huawei.hilink.holosens.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AlarmTypeSource;

/**
 * Alarm Util
 */
public class AlarmTypeUtil {
    /**
     * 将智能告警类型按前缀转换为对应的告警分类
     *
     * @param alarmType 告警类型
     * @return 告警分类，无法识别时返回空字符串
     */
    public static String covertIntelligentType(String alarmType) {
        // Null returns the empty string instead of throwing.
        if (alarmType == null) {
            return "";
        }
        // "face_det" must be tested before "face", since every "face_det" value also starts with
        // "face": "face_det_x" gives "face_det_alarm" while "face_x" gives "face_alarm". Perimeter
        // values give "intelligen_alarm" spelled as is, and any other prefix falls through to "".
        if (alarmType.startsWith("face_det")) {
            return "face_det_alarm";
        } else if (alarmType.startsWith("face")) {
            return "face_alarm";
        } else if (alarmType.startsWith("crowd")) {
            return "crowd_alarm";
        } else if (alarmType.startsWith("perimeter")) {
            return "intelligen_alarm";
        }
        return "";
    }

    /**
     * 将智能告警类型转换为显示给用户的字符串
     *
     * @param context   上下文
     * @param alarmType 告警类型
     * @return 告警类型对应文字
     */
    public static String covertIntelligentStr(Context context, String alarmType) {
        if (alarmType == null) {
            return "";
        }
        // Here one "face" prefix also covers "face_det" values, so both get the same R.string.face
        // text; null or unmatched input gives "".
        if (alarmType.startsWith("face")) {
            return getStr(context,R.string.face);
        } else if (alarmType.startsWith("crowd")) {
            return getStr(context,R.string.crowd_alarm);
        } else if (alarmType.startsWith("perimeter")) {
            return getStr(context,R.string.perimeter);
        }
        return "";
    }

    /**
     * Compares alarmDes exactly with each alarm_en_* resource string in turn, the first match
     * winning, and returns its paired display string; upgrade succeeded and upgrade failed share
     * one text. A null or unmatched description gives the alarm_unknown string, never null. Each
     * branch reads its resource again, so a match near the bottom costs up to about two dozen
     * lookups.
     */
    public static String getAlarmType(Context context, String alarmDes) {
        // 硬盘报错
        if (getStr(context,R.string.alarm_en_disk_failure).equals(alarmDes)) {
            return getStr(context,R.string.alarm_disk_failure);
        } else if (getStr(context,R.string.alarm_en_record_loss).equals(alarmDes)) {
            return getStr(context,R.string.alarm_record_loss);
        } else if (getStr(context,R.string.alarm_en_device_offline).equals(alarmDes)) {
            return getStr(context,R.string.msg_dev_offline);
        } else if (getStr(context,R.string.alarm_en_channel_offline).equals(alarmDes)) {
            return getStr(context,R.string.msg_channel_offline);
        } else if (getStr(context,R.string.alarm_en_device_upgrade_succeed).equals(alarmDes) || getStr(context,
                R.string.alarm_en_device_upgrade_failed).equals(alarmDes)) {
            return getStr(context,R.string.alarm_device_upgrade);
        } else if (getStr(context,R.string.alarm_en_motion_detection).equals(alarmDes)) {
            return getStr(context,R.string.alarm_motion_detection);
        } else if (getStr(context,R.string.alarm_en_io_event).equals(alarmDes)) {
            return getStr(context,R.string.alarm_io_event);
        } else if (getStr(context,R.string.alarm_en_perimeter).equals(alarmDes)) {
            return getStr(context,R.string.alarm_perimeter);
        } else if (getStr(context,R.string.alarm_en_abandon_alarm).equals(alarmDes)) {
            return getStr(context,R.string.alarm_item_abandon);
        } else if (getStr(context,R.string.alarm_en_removed_alarm).equals(alarmDes)) {
            return getStr(context,R.string.alarm_item_removed);
        } else if (getStr(context,R.string.alarm_en_electric_bicycle_alarm).equals(alarmDes)) {
            return getStr(context,R.string.alarm_electric_bicycle);
        } else if (getStr(context,R.string.alarm_en_people_leave_station_alarm).equals(alarmDes)) {
            return getStr(context,R.string.alarm_people_leave_station);
        } else if (getStr(context,R.string.alarm_en_target_alarm).equals(alarmDes)) {
            return getStr(context,R.string.alarm_target);
        } else if (getStr(context,R.string.alarm_en_mask_alarm).equals(alarmDes)) {
            return getStr(context,R.string.alarm_mask_alarm);
        } else if (getStr(context,R.string.alarm_en_vip).equals(alarmDes)) {
            return getStr(context,R.string.alarm_vip);
        } else if (getStr(context,R.string.alarm_en_blacklist).equals(alarmDes)) {
            return getStr(context,R.string.alarm_blacklist);
        } else if (getStr(context,R.string.alarm_en_stranger).equals(alarmDes)) {
            return getStr(context,R.string.alarm_stranger);
        } else if (getStr(context,R.string.alarm_en_people_queue_alarm).equals(alarmDes)) {
            return getStr(context,R.string.alarm_people_queue_alarm);
        } else if (getStr(context,R.string.alarm_en_people_count_region_alarm).equals(alarmDes)) {
            return getStr(context,R.string.alarm_people_count_region_alarm);
        } else if (getStr(context,R.string.alarm_en_people_count_line_alarm).equals(alarmDes)) {
            return getStr(context,R.string.alarm_people_count_line_alarm);
        } else if (getStr(context,R.string.alarm_en_over_line_alarm).equals(alarmDes)) {
            return getStr(context,R.string.alarm_over_line_alarm);
        } else if (getStr(context,R.string.alarm_en_region_invasion_alarm).equals(alarmDes)) {
            return getStr(context,R.string.alarm_region_invasion_alarm);
        } else if (getStr(context,R.string.alarm_en_region_in_alarm).equals(alarmDes)) {
            return getStr(context,R.string.alarm_region_in_alarm);
        } else if (getStr(context,R.string.alarm_en_region_out_alarm).equals(alarmDes)) {
            return getStr(context,R.string.alarm_region_out_alarm);
        } else if (getStr(context,R.string.alarm_en_fast_move_alarm).equals(alarmDes)) {
            return getStr(context,R.string.alarm_fast_move_alarm);
        } else if (getStr(context,R.string.alarm_en_linger_alarm).equals(alarmDes)) {
            return getStr(context,R.string.alarm_linger_alarm);
        } else if (getStr(context,R.string.alarm_en_thirdpardy_intelligent).equals(alarmDes)) {
            return getStr(context,R.string.alarm_thirdpardy_intelligent);
        }
        return getStr(context,R.string.alarm_unknown);
    }

    /**
     * The context must be non-null; the text comes from its resources for the given id.
     */
    private static String getStr(Context context, int id) {
        return context.getResources().getString(id);
    }

    /*
     * 将自定义alarmType转换为MessageType
     *
     * @param alarmType  告警类型
     * @param context    上下文
     * @return 消息类型，无法识别时返回空字符串
     */
    public static String covertAlarmTypeToMessageType(String alarmType, Context context) {
        // The twelve types in isPerimeterAlarm are tested first and all become "intelligen_alarm".
        // TextUtils.equals accepts null, so a null alarmType matches no branch and gives "".
        if (isPerimeterAlarm(alarmType, context)) {
            return "intelligen_alarm";
        } else if (TextUtils.equals(alarmType, context.getString(R.string.alarm_en_target_alarm))) {
            // Target alarms map to "face_alarm" and mask alarms to "face_det_alarm", the same
            // category names that covertIntelligentType returns.
            return "face_alarm";
        } else if (TextUtils.equals(alarmType, context.getString(R.string.alarm_en_mask_alarm))) {
            return "face_det_alarm";
        } else if (TextUtils.equals(alarmType, context.getString(R.string.alarm_en_vip))) {
            return "vip_alarm";
        } else if (TextUtils.equals(alarmType, context.getString(R.string.alarm_en_blacklist))) {
            return "blacklist_alarm";
        } else if (TextUtils.equals(alarmType, context.getString(R.string.alarm_en_stranger))) {
            return "stranger_alarm";
        } else if (TextUtils.equals(alarmType, context.getString(R.string.alarm_en_people_queue_alarm))) {
            return "people_queue_alarm";
        } else if (TextUtils.equals(alarmType, context.getString(R.string.alarm_en_people_count_region_alarm))) {
            return "people_count_region_alarm";
        } else if (TextUtils.equals(alarmType, context.getString(R.string.alarm_en_people_count_line_alarm))) {
            return "people_count_line_alarm";
        } else if (TextUtils.equals(alarmType, context.getString(R.string.alarm_en_thirdpardy_intelligent))) {
            return "thirdparty_alarm";
        } else if (TextUtils.equals(alarmType, context.getString(R.string.alarm_en_disk_failure)) || TextUtils.equals(alarmType,
                context.getString(R.string.alarm_en_record_loss)) || TextUtils.equals(alarmType,
                context.getString(R.string.alarm_en_device_offline)) || TextUtils.equals(alarmType,
                context.getString(R.string.alarm_en_channel_offline))) {
            // Disk failure, record loss, device offline and channel offline share this one message
            // type.
            return "device_exception";
        } else if (TextUtils.equals(alarmType, context.getString(R.string.alarm_en_device_sharing_create)) || TextUtils.equals(alarmType,
                context.getString(R.string.alarm_en_device_sharing_cancel))) {
            // Device sharing create and cancel map to "system_msg_v2", which isSystemMsg treats as
            // a system message.
            return "system_msg_v2";
        } else {
            return "";
        }
    }

    /**
     * True when alarmType equals any of the twelve resource strings; the order of the tests does
     * not change the result.
     */
    private static boolean isPerimeterAlarm(String alarmType, Context context) {
        return TextUtils.equals(alarmType, context.getString(R.string.alarm_en_motion_detection)) || TextUtils.equals(alarmType,
                context.getString(R.string.alarm_en_io_event)) || TextUtils.equals(alarmType,
                context.getString(R.string.alarm_en_perimeter)) || TextUtils.equals(alarmType,
                context.getString(R.string.alarm_en_over_line_alarm)) || TextUtils.equals(alarmType,
                context.getString(R.string.alarm_en_region_invasion_alarm)) || TextUtils.equals(alarmType,
                context.getString(R.string.alarm_en_region_in_alarm)) || TextUtils.equals(alarmType,
                context.getString(R.string.alarm_en_region_out_alarm)) || TextUtils.equals(alarmType,
                context.getString(R.string.alarm_en_fast_move_alarm)) || TextUtils.equals(alarmType,
                context.getString(R.string.alarm_en_linger_alarm)) || TextUtils.equals(alarmType,
                context.getString(R.string.alarm_en_abandon_alarm)) || TextUtils.equals(alarmType,
                context.getString(R.string.alarm_en_removed_alarm)) || TextUtils.equals(alarmType,
                context.getString(R.string.alarm_en_electric_bicycle_alarm));
    }

    /**
     * 根据告警类型跳转到相应详情界面
     *
     * @param intent         意图
     * @param activity       当前activity
     * @param msgId          消息id
     * @param alarmType      消息告警类型
     * @param deviceName     设备名称
     * @param messageTime    消息时间
     * @param enterpriseId   企业ID
     */
    public static void jumpMessageActivity(Intent intent, Activity activity, String msgId,
        String alarmType, String deviceName, String messageTime, String enterpriseId) {
        // The classification comes from AlarmTypeSource, not from the mapping methods above; an
        // empty classification or a system one returns at once and leaves the intent unchanged,
        // with no component set.
        String type = AlarmTypeSource.INSTANCE.getAlarmClassification(alarmType);
        if (TextUtils.isEmpty(type) || isSystemMsg(type)) {
            return;
        }

        // Only the component and extras are filled in; starting the activity is left to the
        // caller, and the target class is whatever AppUtils.getAlarmDetailClass returns.
        intent.setComponent(new ComponentName(activity, AppUtils.getAlarmDetailClass()));
        intent.putExtra("alarm_id", msgId);
        intent.putExtra("alarm_type", alarmType);
        intent.putExtra("alarm_time", messageTime);
        intent.putExtra("alarm_device_name", deviceName);
        intent.putExtra("enterprise_id", enterpriseId);
        intent.putExtra("push_from_app", true);
    }

    /**
     * 是否是系统消息
     *
     * @param messageType 告警类型
     * @return 是否是系统消息
     */
    public static boolean isSystemMsg(String messageType) {
        // messageType must be non-null because equals is called on it; in jumpMessageActivity the
        // isEmpty check runs first and stops a null. "upgrade" is a substring test, so a value
        // such as "device_upgrade" counts, and "unknown" is the fallback of getAlarmType(String).
        return messageType.equals("system_msg_v2") || messageType.contains("upgrade")
            || messageType.equals("unknown");
    }

    /**
     * 获取告警类型
     *
     * @param alarmType 告警类型
     */
    public static String getAlarmType(String alarmType) {
        // A switch on a null string throws NullPointerException, so the caller must pass a value.
        // "motion" is the only alias and becomes "motion_detection"; each other listed code
        // returns itself, and anything else, including a different letter case, gives "unknown".
        switch (alarmType) {
            case "motion":
            case "motion_detection":
                return "motion_detection";
            case "io_event":
                return "io_event";
            case "face_alarm":
                return "face_alarm";
            case "mask_alarm":
                return "mask_alarm";
            case "people_queue_alarm":
                return "people_queue_alarm";
            case "people_count_region_alarm":
                return "people_count_region_alarm";
            case "people_count_line_alarm":
                return "people_count_line_alarm";
            case "over_line_alarm":
                return "over_line_alarm";
            case "region_invasion_alarm":
                return "region_invasion_alarm";
            case "region_in_alarm":
                return "region_in_alarm";
            case "region_out_alarm":
                return "region_out_alarm";
            case "fast_move_alarm":
                return "fast_move_alarm";
            case "linger_alarm":
                return "linger_alarm";
            case "thirdparty_intelligent":
                return "thirdparty_intelligent";
            case "device_offline":
                return "device_offline";
            case "channel_offline":
                return "channel_offline";
            case "disk_failure":
                return "disk_failure";
            case "stranger":
                return "stranger";
            case "blacklist":
                return "blacklist";
            case "record_loss":
                return "record_loss";
            case "face_high_frequency_alarm":
                return "face_high_frequency_alarm";
            default:
                return "unknown";
        }
    }
}
