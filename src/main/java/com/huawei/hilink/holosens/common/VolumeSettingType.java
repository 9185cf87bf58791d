package com.huawei.hilink.holosens.common;

/**
 * 音量设置枚举
 *
 */
public interface VolumeSettingType {
    /**
     * 告警
     */
    String VOICE_TYPE_ALARM = "ALARM";

    /**
     * 系统
     */
    String VOICE_TYPE_SYSTEM = "SYSTEM";

    /**
     * 对讲
     */
    String VOICE_TYPE_TALK = "TALK";

    /**
     * 反向呼叫
     */
    String VOICE_TYPE_REVERSE_CALL = "REVERSE_CALL";
}
