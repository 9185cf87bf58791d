/*
 * Wraps the switch_list JSON array as a list of LightSwitchBean entries. The list is null if the
 * key is absent.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LightSwitchListBean {

    @SerializedName("switch_list")
    private List<LightSwitchBean> mSwitchList;

    public List<LightSwitchBean> getSwitchList() {
        return mSwitchList;
    }

    public void setSwitchList(List<LightSwitchBean> switchList) {
        mSwitchList = switchList;
    }
}
