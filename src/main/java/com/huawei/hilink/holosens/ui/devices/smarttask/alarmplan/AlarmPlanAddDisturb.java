/*
 * Callbacks from the period adapter for time edits and selection changes.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan;

public interface AlarmPlanAddDisturb {
    void modify(DefenceTimeBean curTime, boolean isStartTime);

    void periodSelected(Boolean isAll, int selectedSize);
}
