package com.huawei.hilink.holosens.common;

/**
 * 事件主题类型
 *
 */
public class SubjectType {
    /**
     * 视频点位类型事件
     */
    public static final String SUBJECT_CHANNEL = "SUBJECT_CHANNEL";

    /**
     * 设备类型事件
     */
    public static final String SUBJECT_DEVICE = "SUBJECT_DEVICE";

    /**
     * 特征类型事件
     */
    public static final String SUBJECT_FEATURE = "SUBJECT_FEATURE";

    /**
     * 消息类型事件
     */
    public static final String SUBJECT_MESSAGE = "SUBJECT_MESSAGE";
}
