/*
 * Pairs an alarm classification with the alarm types to request under it.
 */
package com.huawei.hilink.holosens.ui.plugin;

public class AlarmRequestType {
    private String classification;
    private String[] alarm_type;

    public AlarmRequestType(String classification, String[] alarm_type) {
        this.classification = classification;
        // Stores the caller's array itself, so later changes to that array show through
        // getAlarm_type.
        this.alarm_type = alarm_type;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String[] getAlarm_type() {
        return alarm_type;
    }

    public void setAlarm_type(String[] alarm_type) {
        this.alarm_type = alarm_type;
    }
}
