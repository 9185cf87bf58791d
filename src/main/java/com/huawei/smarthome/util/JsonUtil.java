/*
 * Static helpers that parse the JSON text afresh on every call and read one top-level key,
 * returning a fallback instead of throwing.
 */
package com.huawei.smarthome.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析工具类
 *
 */
public class JsonUtil {
    /**
     * 获取json对应键的值
     *
     * @param json json字符串
     * @param key  键
     * @return 值
     */
    public static String getString(String json, String key) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        // A parse failure is caught above and leaves the object null, so bad input ends here with
        // the fallback.
        if (jsonObject == null) {
            return null;
        }
        // Passing null as the default makes a missing key return null rather than an empty string.
        return jsonObject.optString(key, null);
    }
    /**
     * 获取json对应键的值
     *
     * @param json json字符串
     * @param key  键
     * @return 值
     */
    public static int getInt(String json, String key) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        if (jsonObject == null) {
            return 0;
        }
        // optInt also gives 0 for a missing or non-numeric key, so callers cannot tell "{}" from
        // unparsable text or a real 0.
        return jsonObject.optInt(key);
    }
}
