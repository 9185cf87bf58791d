/*
 * Keeps three unannotated text fields with plain getters and setters and no checks.
 */
package com.huawei.hilink.holosens.ui.mine.settings.versioninfo.data.model;

/**
 * One change log entry: title, release date and the list of changes.
 */
public class VersionInfoBean {
    private String title;

    /**
     * Stored as given, not parsed.
     */
    private String time;

    /**
     * All changes are held in one String, so splitting them into separate items is up to the
     * reader.
     */
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
