/*
 * One device search result as read by Gson: the "devices" array and a "total" count. The count is
 * read separately from the list, so it need not equal the list's size.
 */
package com.huawei.hilink.holosens.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Device list network returns entity class
 *
 */
public class SearchDeviceBean {
    @SerializedName("devices")
    private List<SearchDeviceInfo> mDevices;

    @SerializedName("total")
    private int mTotal;

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int mTotal) {
        this.mTotal = mTotal;
    }

    public List<SearchDeviceInfo> getDevices() {
        return mDevices;
    }

    public void setDevices(List<SearchDeviceInfo> mDevices) {
        this.mDevices = mDevices;
    }
}
