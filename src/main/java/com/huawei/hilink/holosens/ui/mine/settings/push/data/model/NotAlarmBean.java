/*
 * Gson wrapper for a list of not-to-push periods under time_list, with a mock factory for sample
 * data.
 */
package com.huawei.hilink.holosens.ui.mine.settings.push.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NotAlarmBean {
    @SerializedName("time_list")
    private List<DisPushTime> timeList;

    /**
     * Always returns a non-null list: empty when isEmptyData is true, otherwise holding one
     * DisPushTime.mock() entry.
     */
    public static NotAlarmBean mock(boolean isEmptyData) {
        NotAlarmBean bean = new NotAlarmBean();
        bean.timeList = new ArrayList<>();
        if (!isEmptyData) {
            DisPushTime time = DisPushTime.mock();
            bean.timeList.add(time);
        }
        return bean;
    }

    public List<DisPushTime> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<DisPushTime> timeList) {
        this.timeList = timeList;
    }
}
