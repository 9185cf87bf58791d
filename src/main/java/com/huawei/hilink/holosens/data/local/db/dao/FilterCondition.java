package com.huawei.hilink.holosens.data.local.db.dao;

/**
 * A saved message filter: the chosen alarm types and devices, stored under a tag.
 */
public class FilterCondition {
    private int id;

    private String alarmTypes;

    private String devices;

    private String tag;

    public FilterCondition(int id, String alarmTypes, String devices, String tag) {
        this.id = id;
        this.alarmTypes = alarmTypes;
        this.devices = devices;
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public String getAlarmTypes() {
        return alarmTypes;
    }

    public String getDevices() {
        return devices;
    }

    public String getTag() {
        return tag;
    }
}
