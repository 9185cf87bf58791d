/*
 * Shared base for the alarm plan screens: it reads the device and channel ids from the launching
 * intent, builds the plan view model, and offers helpers to request the plan and reshape its time
 * entries. Subclasses call getDefenceTime to start a load, observe the view model's response, and
 * pass the raw list through refactoredDataFormat before display.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan.data.AlarmPlanConfigViewModel;
import com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan.data.AlarmPlanConfigViewModelFactory;

import java.util.List;

/**
 * 告警规则配置Activity
 */
public class AlarmPlanBaseActivity extends BaseActivity {
    protected String mDeviceId;
    protected String mChannelId;
    protected AlarmPlanConfigViewModel mAlarmPlanConfigViewModel;

    /**
     * 重构布控时间数据格式
     *
     * @param alarmPlanList 原数据格式
     * @return 目前app中使用的格式
     */
    protected List<List<DefenceTimeBean>> refactoredDataFormat(List<DefenceTimeBean> alarmPlanList) {
        // Runs four utility steps in a fixed order. The return values of getMergeTime and
        // refactoredWeek are ignored, so the list returned is the one produced by wrapUpTime.
        List<DefenceTimeBean> newDefenceTimes = AlarmPlanUtils.splicingSameWeek(alarmPlanList);
        List<List<DefenceTimeBean>> mDataTime = AlarmPlanUtils.categorizeSameDate(newDefenceTimes);
        List<List<DefenceTimeBean>> wrapUpTimes = AlarmPlanUtils.wrapUpTime(mDataTime);
        AlarmPlanUtils.getMergeTime(wrapUpTimes);
        AlarmPlanUtils.refactoredWeek(wrapUpTimes);
        return wrapUpTimes;
    }

    /**
     * 获取布控时间段
     */
    protected void getDefenceTime() {
        // The loading shown here is dismissed by the subclass once the response arrives, as
        // setViewVisibility in AlarmPlanConfigActivity does.
        loading(false);
        mAlarmPlanConfigViewModel.getDetectionPlan(mDeviceId, mChannelId);
    }

    /**
     * 是否是全天布控
     */
    protected boolean isFullTime(List<DefenceTimeBean> detectionPlan) {
        if (detectionPlan == null || detectionPlan.isEmpty()) {
            return false;
        }

        // Only the first entry decides. It counts as full-day when its start contains 00:00:00 and
        // its end contains 24:00:00, whatever its date part or any later entries.
        DefenceTimeBean defence = detectionPlan.get(0);
        String startTime = defence.getStartTime();
        String endTime = defence.getEndTime();
        return startTime.contains("00:00:00") && endTime.contains("24:00:00");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids may be null if the extras are absent. They are sent unchanged with every plan
        // request and forwarded to AlarmPlanAddActivity.
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getStringExtra("channel_id");
        mAlarmPlanConfigViewModel =
                new ViewModelProvider(this, new AlarmPlanConfigViewModelFactory()).get(AlarmPlanConfigViewModel.class);
    }
}
