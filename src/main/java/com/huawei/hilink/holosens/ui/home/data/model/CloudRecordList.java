package com.huawei.hilink.holosens.ui.home.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of cloud recordings of a channel. Pages are joined with addAll.
 */
public class CloudRecordList {
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("channel_id")
    private String channelId;
    private int total;
    private ArrayList<Record> records;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<Record> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<Record> records) {
        this.records = records;
    }

    /**
     * Appends the records of a later page.
     */
    public void addAll(List<Record> more) {
        if (records == null) {
            records = new ArrayList<>();
        }
        records.addAll(more);
    }
}
