/*
 * Parses JSON text into plain Java collections without a fixed model class. getMap copies an
 * object's top-level keys into a HashMap. getList turns an array of objects into a list of such
 * maps by re-serialising each element and passing it to getMap.
 */
package com.huawei.hilink.holosens.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json转换为list或map
 * 适用于不能确定数据类型时的json解析
 *
 */
public class JsonUtil {
    /**
     * json转成list
     * 格式：[{"key0":0,"Key1":"0"},{"key1":1,"key2":"1"}]
     *
     * @param jsonStr json字符串
     * @return list
     */
    public static List<Map<String, Object>> getList(String jsonStr) {
        // Stays null if the text is not a JSON array. If an element is not an object, the catch
        // returns the list filled so far.
        List<Map<String, Object>> list = null;
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                list.add(getMap(jsonObject.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * json转成map
     * 格式：{"key0":0,"Key1":"值使用obj类型"}
     *
     * @param jsonStr json字符串
     * @return map
     */
    public static Map<String, Object> getMap(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> keyIter = jsonObject.keys();
            Map<String, Object> valueMap = new HashMap<>();
            while (keyIter.hasNext()) {
                String key = keyIter.next();
                // Values are stored as org.json returns them, so nested objects and arrays stay
                // JSONObject or JSONArray rather than maps or lists, and JSON null stays
                // JSONObject.NULL.
                valueMap.put(key, jsonObject.get(key));
            }
            return valueMap;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
