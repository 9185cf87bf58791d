package com.huawei.hilink.holosens.ui.home.data.model;

/**
 * Alarm push frequency of a channel: the index of the chosen interval.
 */
public class TimeBean {
    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
