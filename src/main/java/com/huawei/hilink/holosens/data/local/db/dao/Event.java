/*
 * Plain mutable holder for one row of the Event table: each private field has a getter and setter,
 * and EventDao_Impl copies each field to and from the column with the same name.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

/**
 * One stored event. The id stays 0 until it is set from the database.
 */
public class Event {
    /**
     * Insert binds this through nullif(?, 0), so a value of 0 lets SQLite choose the id, while any
     * other value is written as given.
     */
    private int id;

    private String eventId;

    private int eventType;

    private String picUrl;

    private String isTop;

    private String channelList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getChannelList() {
        return channelList;
    }

    public void setChannelList(String channelList) {
        this.channelList = channelList;
    }
}
