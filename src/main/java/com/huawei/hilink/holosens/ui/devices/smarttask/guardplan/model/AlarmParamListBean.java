/*
 * Gson wrapper that maps the JSON array "alarmParam" onto a list of AlarmParam; the list stays
 * null when that key is missing.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 云端交互模型
 */
public class AlarmParamListBean {
    @SerializedName("alarmParam")
    List<AlarmParam> AlarmParams;

    public List<AlarmParam> getAlarmParams() {
        return AlarmParams;
    }

    public void setAlarmParams(List<AlarmParam> alarmParams) {
        AlarmParams = alarmParams;
    }
}
