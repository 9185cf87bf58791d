/*
 * Wraps a single AlarmBean under the field name alarm and adds no logic of its own.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model;

import com.huawei.hilink.holosens.common.AlarmBean;

public class AlarmInfoBean {
    private AlarmBean alarm;

    public AlarmBean getAlarm() {
        return alarm;
    }

    public void setAlarm(AlarmBean alarm) {
        this.alarm = alarm;
    }
}
