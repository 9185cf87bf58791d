package com.huawei.hilink.holosens.utils;

import android.content.Context;

/**
 * AppLanUtil
 *
 */
public class AppLanUtil {
    /**
     * getAppLan
     *
     * @param context context
     * @return String
     */
    public static String getAppLan(Context context) {
        // Always returns "zh-CN"; the context is not read.
        return "zh-CN";
    }
}
