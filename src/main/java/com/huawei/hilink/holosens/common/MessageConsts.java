/*
 * Holds the string codes used to tag and classify alarm and system messages as interface
 * constants. Lowercase snake-case codes sit alongside uppercase codes, and several message kinds
 * have one of each form. Any equality check against these values cannot tell apart two constants
 * that hold the same string.
 */
package com.huawei.hilink.holosens.common;

/**
 * 消息常量类
 *
 */
public interface MessageConsts {
    /**
     * Tags for the three alarm groups: system, device and event.
     */
    String SYS_ALARM_TAG = "system_alarm";
    String DEVICE_ALARM_TAG = "device_alarm";
    String EVENT_ALARM_TAG = "event_alarm";

    /**
     * 消息类型-所有消息
     */
    String MESSAGE_TYPE_ALL = "all_alarm";
    /**
     * 消息类型-人脸
     */
    String MESSAGE_TYPE_FACE = "face_alarm";
    /**
     * 消息类型-智能
     */
    String MESSAGE_TYPE_INTELLIGENCE = "intelligen_alarm";
    /**
     * Uppercase form of the intelligence type; its text differs from the lowercase code above, not
     * just its case.
     */
    String MESSAGE_TYPE_INTELLIGENCE_ENTERPRISE = "INTELLIGENT";
    /**
     * 消息类型-拥挤
     */
    String MESSAGE_TYPE_CROWD = "crowd_alarm";
    /**
     * 消息类型-设备异常
     */
    String MESSAGE_TYPE_DEVICE = "device_exception";
    /**
     * 消息类型-第三方
     */
    String MESSAGE_TYPE_THIRD_PARTY = "THIRD_PARTY_INTELLIGENT";
    /**
     * The third-party codes come in three spellings: MESSAGE_TYPE_THIRD_PARTY has an extra
     * underscore and differs from the next two.
     */
    String MESSAGE_TYPE_THIRD = "thirdparty_alarm";
    /**
     * This and MESSAGE_TYPE_THIRDPARTY_INTELLIGENT_ENTERPRISE hold the same string, so a match on
     * one is a match on the other.
     */
    String MESSAGE_TYPE_THIRD_PARTY_NEW = "THIRDPARTY_INTELLIGENT";
    String MESSAGE_TYPE_THIRDPARTY_INTELLIGENT_ENTERPRISE = "THIRDPARTY_INTELLIGENT";

    /**
     * 以前类型-人群区域告警
     */
    String MESSAGE_TYPE_CROWD_REGION = "people_count_region_alarm";
    /**
     * Same value as MESSAGE_TYPE_INTELLIGENCE_CROWD, so an equality test cannot distinguish the
     * two.
     */
    String MESSAGE_TYPE_CROWD_ENTERPRISE = "CROWD";
    /**
     * 以前类型-人群拉线告警
     */
    String MESSAGE_TYPE_CROWD_LINE = "people_count_line_alarm";
    /**
     * 以前类型-排队类型
     */
    String MESSAGE_TYPE_CROWD_QUEUE = "people_queue_alarm";
    /**
     * 以前类型-离站类型
     */
    String MESSAGE_TYPE_LEAVE = "people_leave_station_alarm";
    /**
     * 以前类型-VIP
     */
    String MESSAGE_TYPE_VIP = "vip_alarm";
    /**
     * 以前类型-黑名单
     */
    String MESSAGE_TYPE_BLACKLIST = "blacklist_alarm";
    /**
     * Uppercase counterpart of MESSAGE_TYPE_BLACKLIST.
     */
    String MESSAGE_TYPE_BLACKLIST_NEW = "BLACKLIST";

    /**
     * 以前类型-非黑陌生人
     */
    String MESSAGE_TYPE_STRANGER = "stranger_alarm";
    /**
     * Uppercase counterpart of MESSAGE_TYPE_STRANGER.
     */
    String MESSAGE_TYPE_STRANGER_NEW = "STRANGER";

    /**
     * 以前类型-人脸侦测
     */
    String MESSAGE_TYPE_FACE_DET = "face_det_alarm";
    String MESSAGE_TYPE_FACE_DET_ENTERPRISE = "FACE_DET";
    String MESSAGE_TYPE_TARGET_DET = "TARGET_DET";

    String MESSAGE_TYPE_TARGET = "TARGET";

    /**
     * 系统消息
     */
    String MESSAGE_TYPE_SYSTEM = "system_msg_v2";
    /**
     * Neither system-message code equals MESSAGE_TYPE_SYSTEM, so each form has to be checked
     * separately.
     */
    String SYSTEM_MSG_V2 = "SYS_MSG";
    String SYSTEM_MSG = "SYS_MESSAGE";

    /**
     * type-设备
     */
    String MESSAGE_TYPE_DEVICE_ENTERPRISE = "DEVICE";

    /**
     * type-人脸
     */
    String MESSAGE_TYPE_FACE_ENTERPRISE = "FACE";

    /**
     * 智能
     */
    String MESSAGE_TYPE_INTELLIGENCE_CROWD = "CROWD";
}
