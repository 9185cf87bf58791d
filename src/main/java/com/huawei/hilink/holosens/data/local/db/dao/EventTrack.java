package com.huawei.hilink.holosens.data.local.db.dao;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One tracked user action, kept until it is uploaded. toString gives the JSON object the upload
 * sends.
 */
public class EventTrack {
    private int id;

    private String type;

    private String page;

    private String view;

    private String method;

    private String event;

    private String key;

    private String value;

    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("track_type", type);
        map.put("track_page", page);
        map.put("track_view", view);
        map.put("track_method", method);
        map.put("track_event", event);
        map.put("track_key", key);
        map.put("track_value", value);
        map.put("track_time", time);
        return new Gson().toJson(map);
    }
}
