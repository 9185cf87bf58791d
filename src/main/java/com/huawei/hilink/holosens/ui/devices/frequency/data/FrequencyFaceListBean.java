/*
 * Wraps a Gson-parsed list response: the customers array of FrequencyFaceBean items plus a
 * separate total count.
 */
package com.huawei.hilink.holosens.ui.devices.frequency.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * response bean
 */
public class FrequencyFaceListBean implements Serializable {
    @SerializedName("customers")
    private List<FrequencyFaceBean> mCustomers;

    /**
     * Read from JSON as given rather than counted from mCustomers, so it may differ from the list
     * size; 0 if absent.
     */
    @SerializedName("total")
    private int mTotal;

    public List<FrequencyFaceBean> getCustomers() {
        return mCustomers;
    }

    public void setCustomers(List<FrequencyFaceBean> customers) {
        mCustomers = customers;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        mTotal = total;
    }
}
