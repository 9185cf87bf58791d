/*
 * Serializable holder for a list of delivery records together with a total count, as parsed by
 * Gson.
 */
package com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DeliverRecordListBean implements Serializable {
    /**
     * Has no annotation, so Gson reads it from the JSON key named "total".
     */
    private int total;
    /**
     * Gson fills this from the JSON key deliver_records; the Java field name differs from that
     * key.
     */
    @SerializedName("deliver_records")
    private List<DeliverRecordBean> deliverRecords;

    public DeliverRecordListBean(int total, List<DeliverRecordBean> deliverRecords) {
        this.total = total;
        this.deliverRecords = deliverRecords;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DeliverRecordBean> getDeliverRecords() {
        return deliverRecords;
    }

    public void setDeliverRecords(List<DeliverRecordBean> deliverRecords) {
        this.deliverRecords = deliverRecords;
    }
}
