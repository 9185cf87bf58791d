/*
 * Serializable Gson model of one guard plan. It holds an optional day and cycle mode, a list of
 * GuardTime windows under "guardTime", and a SourceParam under "sourceParam". Every constructor
 * builds the SourceParam from the scene id plus the fixed source string "itgtSaas". The static
 * factories each build a preset plan holding one GuardTime window. They use the two-argument
 * constructor, so day and cycle mode stay null.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 防护计划模型
 */
public class AlarmParam implements Serializable {
    private Integer mDay;

    /**
     * 周期模式
     */
    private Integer mCycleMode;

    @SerializedName("guardTime")
    private List<GuardTime> mGuardTimes;

    @SerializedName("sourceParam")
    private SourceParam mSourceParam;

    public AlarmParam(int cycleMode, String sceneId, List<GuardTime> times) {
        mCycleMode = cycleMode;
        mGuardTimes = times;
        mSourceParam = new SourceParam(sceneId, "itgtSaas");
    }

    public AlarmParam(int day, int cycleMode, String sceneId, List<GuardTime> times) {
        mDay = day;
        mCycleMode = cycleMode;
        mGuardTimes = times;
        mSourceParam = new SourceParam(sceneId, "itgtSaas");
    }

    /**
     * Leaves mDay and mCycleMode null; the preset factories below all use this constructor.
     */
    public AlarmParam(String sceneId, List<GuardTime> times) {
        mGuardTimes = times;
        mSourceParam = new SourceParam(sceneId, "itgtSaas");
    }

    public Integer getDay() {
        return mDay;
    }

    public void setDay(Integer day) {
        this.mDay = day;
    }

    public Integer getCycleMode() {
        return mCycleMode;
    }

    public void setCycleMode(Integer cycleMode) {
        this.mCycleMode = cycleMode;
    }

    public SourceParam getSourceParam() {
        return mSourceParam;
    }

    public void setSourceParam(SourceParam sourceParam) {
        this.mSourceParam = sourceParam;
    }

    public List<GuardTime> getGuardTimes() {
        return mGuardTimes;
    }

    public void setGuardTimes(List<GuardTime> guardTimes) {
        this.mGuardTimes = guardTimes;
    }

    // 设置工作日（周一至周五）模式，默认开启 08:00-18:00
    public static AlarmParam getAlarmParam2SetWorkdayMode(String sceneId) {
        // 工作日周一至周五固定是11111
        int workdayPeriod = Integer.parseInt("11111", 2);
        // 开始时间 8点
        int startTime = 28800;
        // 结束时间 18点
        int endTime = 64800;
        // Integer.parseInt("11111", 2) gives a period of 31. The start 28800 is 8 × 3600 seconds
        // and the end 64800 is 18 × 3600 seconds.
        GuardTime guardTime = new GuardTime(workdayPeriod, startTime, endTime);
        List<GuardTime> guardTimes = new ArrayList<>();
        guardTimes.add(guardTime);
        return new AlarmParam(sceneId, guardTimes);
    }
    // 设置全时段模式，默认开启 00:00-24:00
    public static AlarmParam getAlarmParam2SetFullTimeMode(String sceneId) {
        // 周一至周日固定是1111111
        int fullTimePeriod = Integer.parseInt("1111111", 2);
        // 开始时间 0点
        int startTime = 0;
        // 结束时间 24点
        int endTime = 86400;
        // Integer.parseInt("1111111", 2) gives 127. The window runs from 0 to 86400 seconds, which
        // is 24 × 3600, the whole day.
        GuardTime guardTime = new GuardTime(fullTimePeriod, startTime, endTime);
        List<GuardTime> guardTimes = new ArrayList<>();
        guardTimes.add(guardTime);
        return new AlarmParam(sceneId, guardTimes);
    }

    public static AlarmParam getAlarmParam2SetDefaultTimeWeeklyMode(String sceneId) {
        // The weekly preset delegates to the daily one, so both give the same plan: period 127
        // with an 8:00 to 18:00 window.
        return getAlarmParam2SetDefaultTimeDailyMode(sceneId);
    }

    public static AlarmParam getAlarmParam2SetDefaultTimeDailyMode(String sceneId) {
        // 周一至周日固定是1111111
        int dailyPeriod = Integer.parseInt("1111111", 2);
        // 开始时间 8点
        int startTime = 28800;
        // 结束时间 18点
        int endTime = 64800;
        // Same 28800 to 64800 second window as the workday preset, but with the seven-day mask 127
        // instead of 31.
        GuardTime guardTime = new GuardTime(dailyPeriod, startTime, endTime);
        List<GuardTime> guardTimes = new ArrayList<>();
        guardTimes.add(guardTime);
        return new AlarmParam(sceneId, guardTimes);
    }
}
