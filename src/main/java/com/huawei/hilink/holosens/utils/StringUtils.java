package com.huawei.hilink.holosens.utils;

import com.google.gson.JsonParser;

/**
 * 字符串工具
 */
public class StringUtils {
    private StringUtils() {
    }

    /**
     * 是否为 null 或长度为 0
     *
     * @param str 字符串
     * @return true 空
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 是否含有非空白字符
     *
     * @param str 字符串
     * @return true 非空白
     */
    public static boolean isNotBlank(CharSequence str) {
        return str != null && str.toString().trim().length() > 0;
    }

    /**
     * 转整数，不是整数时返回默认值
     *
     * @param str          字符串
     * @param defaultValue 默认值
     * @return 整数
     */
    public static int parseInt(String str, int defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 是否是 JSON 对象或数组
     *
     * @param str 字符串
     * @return true 是
     */
    public static boolean isJSONValid(String str) {
        if (isEmpty(str)) {
            return false;
        }
        try {
            com.google.gson.JsonElement element = JsonParser.parseString(str);
            return element.isJsonObject() || element.isJsonArray();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
