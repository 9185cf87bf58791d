/*
 * Buckets time sections by weekday: each instance is fixed to one day and collects the TimeSection
 * entries that callers add for it.
 */
package com.huawei.hilink.holosens.ui.devices.recordingplan.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 按照日期进行分拣
 */
public class TimeSectionSortByDay {

    private List<TimeSection> mTimeSections;
    /**
     * 星期几
     */
    private int mDayOfWeek;

    /**
     * 设定星期几
     *
     * @param dayOfWeek 星期几
     */
    public TimeSectionSortByDay(int dayOfWeek) {
        this.mDayOfWeek = dayOfWeek;
        // Starts empty; getTimeSections returns this same mutable list, so callers fill it
        // directly.
        mTimeSections = new ArrayList<>();
    }

    public List<TimeSection> getTimeSections() {
        return mTimeSections;
    }

    public int getDayOfWeek() {
        return mDayOfWeek;
    }
}
