/*
 * Serialises a List<String> to a JSON array string with Gson and parses it back, for example [a,
 * b] becomes ["a","b"]. A new Gson instance is made on every call.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 数据库字段string-list转换类
 */
public class StringListConverter {
    
    public String listToString(List<String> list){
        Gson gson = new Gson();
        String jsonStr = gson.toJson(list);
        return jsonStr;

    }

    public List<String> stringToList(String jsonStr){
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the List<String> element type, which Java erases at
        // runtime. A null jsonStr makes Gson return null rather than an empty list.
        List<String> list = gson.fromJson(jsonStr, new TypeToken<List<String>>(){}.getType());
        return list;
    }
}
