/*
 * Wraps the list of LocalRecord entries returned by a local recording query.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import java.util.List;

/**
 * 本地录像查询类
 */
public class LocalRecordResult {
    private List<LocalRecord> records;

    public void setRecords(List<LocalRecord> records) {
        this.records = records;
    }

    public List<LocalRecord> getRecords() {
        return records;
    }
}
