/*
 * Maps a frequency-detail JSON object through Gson into two lists, visit_date and visit_records,
 * both holding FrequencyDetailItemBean entries; it can be Java-serialized because that item type
 * is Serializable too.
 */
package com.huawei.hilink.holosens.ui.devices.frequency.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 客流详情bean
 */
public class FrequencyDetailBean implements Serializable {
    /**
     * Null when the JSON lacks this key; the getter returns this same list reference rather than a
     * copy.
     */
    @SerializedName("visit_date")
    private List<FrequencyDetailItemBean> mVisitDate;
    @SerializedName("visit_records")
    private List<FrequencyDetailItemBean> mVisitRecords;

    public List<FrequencyDetailItemBean> getVisitDate() {
        return mVisitDate;
    }

    public void setVisitDate(List<FrequencyDetailItemBean> visitDate) {
        mVisitDate = visitDate;
    }

    public List<FrequencyDetailItemBean> getVisitRecords() {
        return mVisitRecords;
    }

    public void setVisitRecords(List<FrequencyDetailItemBean> visitRecords) {
        mVisitRecords = visitRecords;
    }
}
