/*
 * Integer codes for a camera's built-in SD card state, with an annotation that restricts int
 * values to them.
 */
package com.huawei.hilink.holosens.common;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 摄像机内置SD卡状态
 *
 */
public abstract class SDCardStatus {
    /**
     * 不支持SD卡
     */
    public static final int NOT_SUPPORTED = -1;

    /**
     * SD卡状态正常，可以录像
     */
    public static final int NORMAL = 0;

    /**
     * SD卡不存在
     */
    public static final int NOT_EXIST = 2;

    /**
     * SD卡异常，可能出现读写错误，不可使用
     */
    public static final int EXCEPTION = 1;

    /**
     * SD卡正在格式化
     */
    public static final int FORMATTING = 3;

    /**
     * SD卡挂载失败
     */
    public static final int MOUNTING_FAILED = 4;

    /**
     * Covers all six codes; the numbers do not follow declaration order (EXCEPTION is 1, NOT_EXIST
     * is 2), so compare against the constants.
     */
    @IntDef({NORMAL, FORMATTING, EXCEPTION, NOT_EXIST, MOUNTING_FAILED, NOT_SUPPORTED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }
}
