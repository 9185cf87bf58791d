/*
 * Converts between a String[] and one comma-joined string for storage: fromStringArray joins the
 * elements with ',' and fromString splits on it. Null or empty input maps to an empty array or an
 * empty string.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import android.text.TextUtils;

/**
 * 数据库字段string-array转换类
 */
public class StringArrayTypeConverter {
    private static final String STRING_SPLIT = ",";

    public static String[] fromString(String str) {
        if (TextUtils.isEmpty(str)) {
            return new String[] {};
        }
        // split treats its argument as a regex and drops trailing empty strings, so "a,b," gives
        // [a, b]. An element that itself contained a comma comes back as two elements.
        return str.split(STRING_SPLIT);
    }
    
    public static String fromStringArray(String[] list) {
        if (list == null || list.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.length; i++) {
            // A null element is appended as the text null. For example, [a, b] becomes "a,b" with
            // no trailing separator.
            sb.append(list[i]);
            if (i < list.length - 1) {
                sb.append(STRING_SPLIT);
            }
        }
        return sb.toString();
    }
}
