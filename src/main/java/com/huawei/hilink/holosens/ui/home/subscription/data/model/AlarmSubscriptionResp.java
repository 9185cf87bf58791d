/*
 * Response body of a subscription request. Gson reads the JSON key "alarms" into a list of
 * AlarmSubscriptionBean entries, which is stored and returned as given.
 */
package com.huawei.hilink.holosens.ui.home.subscription.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 用以管理AlarmSubscriptionBean的类
 */
public class AlarmSubscriptionResp {
    @SerializedName("alarms") private List<AlarmSubscriptionBean> mAlarms;

    public AlarmSubscriptionResp(List<AlarmSubscriptionBean> alarms) {
        mAlarms = alarms;
    }

    public List<AlarmSubscriptionBean> getmAlarms() {
        return mAlarms;
    }

    public void setmAlarms(List<AlarmSubscriptionBean> alarms) {
        mAlarms = alarms;
    }
}
