/*
 * Serialises a list of ViewChannelBean to JSON text with Gson and parses it back, so the whole
 * list can sit in one database field. A new Gson instance is made on every call.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.ui.devices.list.data.model.ViewChannelBean;

import java.util.List;

/**
 * 数据库字段ViewChannelBean列表转换类
 */
public class ViewChannelBeanConverter {

    public String objectToString(List<ViewChannelBean> object) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(object);
        return jsonStr;
    }

    public List<ViewChannelBean> stringToObject(String jsonStr) {
        Gson gson = new Gson();
        // The TypeToken subclass captures List<ViewChannelBean>, so elements are rebuilt as
        // ViewChannelBean objects rather than Gson's generic maps. A null jsonStr yields null.
        List<ViewChannelBean> list = gson.fromJson(jsonStr,
                new TypeToken<List<ViewChannelBean>>(){}.getType());
        return list;
    }
}
