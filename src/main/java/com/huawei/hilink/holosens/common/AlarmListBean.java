/*
 * Gson reads the "alarms" array of a JSON object into a list of Message. The list stays null when
 * that key is absent.
 */
package com.huawei.hilink.holosens.common;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.data.local.db.dao.Message;

import java.util.List;

public class AlarmListBean {
    @SerializedName("alarms")
    private List<Message> mAlarms;

    public List<Message> getAlarms() {
        return mAlarms;
    }
}
