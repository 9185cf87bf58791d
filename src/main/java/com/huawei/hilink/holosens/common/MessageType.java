/*
 * Defines the two message-source codes, device and group, for int values.
 */
package com.huawei.hilink.holosens.common;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 消息类型枚举
 *
 */
public class MessageType {
    /**
     * Source-retained, so lint checks uses but nothing remains at runtime.
     */
    @IntDef({MSG_FROM_DEVICE, MSG_FROM_GROUP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MsgType {
    }

    /**
     * 来自设备的消息
     */
    public static final int MSG_FROM_DEVICE = 0x00;

    /**
     * 来自群组的消息
     */
    public static final int MSG_FROM_GROUP = 0x01;
}
