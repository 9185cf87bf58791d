/*
 * Plain mutable holder for one quick-operation button entry: a time and a title as strings, an
 * integer operation type and a string detail. All four are set in the constructor and can be
 * replaced through setters, with no validation. The accessors for type and detail are spelled with
 * a lowercase "ops" (getopsType, setopsDetail), and callers must use exactly those names.
 */
package com.huawei.hilink.holosens.data.local.db.dao.model;

/**
 * 客户设备快捷操作按钮数据
 *
 */
public class ChatOperation {
    private String mTime;
    private String mTitle;
    private int opsType;
    private String opsDetail;

    public ChatOperation(String time, String title, int type, String detail) {
        this.mTime = time;
        this.mTitle = title;
        this.opsType = type;
        this.opsDetail = detail;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        this.mTime = time;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public int getopsType() {
        return opsType;
    }

    public void setopsType(int type) {
        this.opsType = type;
    }

    public String getopsDetail() {
        return opsDetail;
    }

    public void setopsDetail(String detail) {
        this.opsDetail = detail;
    }
}
