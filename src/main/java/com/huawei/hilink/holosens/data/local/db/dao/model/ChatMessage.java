package com.huawei.hilink.holosens.data.local.db.dao.model;

/**
 * Title and time of the newest message of a chat.
 */
public class ChatMessage {
    private String title;

    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
