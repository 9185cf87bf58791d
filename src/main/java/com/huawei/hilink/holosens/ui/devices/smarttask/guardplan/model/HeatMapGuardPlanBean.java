/*
 * Holds one weekday's guard time windows for a heat-map task and builds three preset weekly
 * schedules. Each object pairs a weekday code with a list of GuardTime windows, and Gson maps the
 * fields to the JSON keys weekDay and timePlanPerDay. HeatMapListBean carries a list of these
 * objects. Each static factory returns a new list of seven objects, ordered Monday to Saturday
 * with Sunday last, built from new GuardTime objects, so callers can edit the result without
 * affecting later calls. The weekly default delegates to the daily default, so both give the same
 * schedule.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HeatMapGuardPlanBean implements Serializable {
    /**
     * Weekday code as the factories use it: 1 to 6 are Monday to Saturday and 0 is Sunday. So the
     * code does not match the position in the factory lists, where Sunday's 0 sits at index 6.
     */
    @SerializedName("weekDay")
    private int mWeekDay;

    /**
     * Time windows for this day. An empty list, as the workday preset gives Saturday and Sunday,
     * leaves the day without a window. The field is null if the JSON lacks the key or null is
     * passed to the constructor or setter.
     */
    @SerializedName("timePlanPerDay")
    private List<GuardTime> mGuardTimes;

    /**
     * Keeps the given list reference, not a copy, so later changes to the caller's list show up in
     * this object.
     */
    public HeatMapGuardPlanBean(int weekDay, List<GuardTime> guardTimes) {
        mWeekDay = weekDay;
        mGuardTimes = guardTimes;
    }

    public int getWeekDay() {
        return mWeekDay;
    }

    public void setWeekDay(int weekDay) {
        mWeekDay = weekDay;
    }

    /**
     * Returns the live list, so adding or removing windows on it changes this object.
     */
    public List<GuardTime> getGuardTimes() {
        return mGuardTimes;
    }

    public void setGuardTimes(List<GuardTime> guardTimes) {
        mGuardTimes = guardTimes;
    }

    /**
     * Workday preset: Monday to Friday each get one window from 28800 to 64800, and Saturday and
     * Sunday get empty lists.
     */
    public static List<HeatMapGuardPlanBean> getHeatMapGuardPlanBeans2SetWorkdayMode() {
        List<HeatMapGuardPlanBean> heatMapGuardPlanBeans = new ArrayList<>();
        // 周一
        GuardTime guardTimeMon = new GuardTime();
        // The times share the scale of the full-time preset, whose day ends at 3600 * 24 = 86400.
        // On that scale 28800 is 8 × 3600 and 64800 is 18 × 3600.
        guardTimeMon.setStartTime(28800);
        guardTimeMon.setEndTime(64800);
        // Each day gets its own GuardTime and its own list, so editing one day's window does not
        // change another day's.
        List<GuardTime> guardTimeListMon = new ArrayList<>();
        guardTimeListMon.add(guardTimeMon);
        HeatMapGuardPlanBean heatMapGuardPlanBeanMon = new HeatMapGuardPlanBean(1, guardTimeListMon);

        // 周二
        GuardTime guardTimeTue = new GuardTime();
        guardTimeTue.setStartTime(28800);
        guardTimeTue.setEndTime(64800);
        List<GuardTime> guardTimeListTue = new ArrayList<>();
        guardTimeListTue.add(guardTimeTue);
        HeatMapGuardPlanBean heatMapGuardPlanBeanTue = new HeatMapGuardPlanBean(2, guardTimeListTue);

        // 周三
        GuardTime guardTimeWed = new GuardTime();
        guardTimeWed.setStartTime(28800);
        guardTimeWed.setEndTime(64800);
        List<GuardTime> guardTimeListWed = new ArrayList<>();
        guardTimeListWed.add(guardTimeWed);
        HeatMapGuardPlanBean heatMapGuardPlanBeanWed = new HeatMapGuardPlanBean(3, guardTimeListWed);

        // 周四
        GuardTime guardTimeThu = new GuardTime();
        guardTimeThu.setStartTime(28800);
        guardTimeThu.setEndTime(64800);
        List<GuardTime> guardTimeListThu = new ArrayList<>();
        guardTimeListThu.add(guardTimeThu);
        HeatMapGuardPlanBean heatMapGuardPlanBeanThu = new HeatMapGuardPlanBean(4, guardTimeListThu);

        // 周五
        GuardTime guardTimeFri = new GuardTime();
        guardTimeFri.setStartTime(28800);
        guardTimeFri.setEndTime(64800);
        List<GuardTime> guardTimeListFri = new ArrayList<>();
        guardTimeListFri.add(guardTimeFri);
        HeatMapGuardPlanBean heatMapGuardPlanBeanFri = new HeatMapGuardPlanBean(5, guardTimeListFri);

        // 周六
        HeatMapGuardPlanBean heatMapGuardPlanBeanSat = new HeatMapGuardPlanBean(6, new ArrayList<>());

        // 周日
        HeatMapGuardPlanBean heatMapGuardPlanBeanSun = new HeatMapGuardPlanBean(0, new ArrayList<>());

        // Sunday is added last although its code is 0, so readers that need the day should use
        // getWeekDay() rather than the list index. Saturday and Sunday hold empty lists rather
        // than null, so iterating their windows needs no null check.
        heatMapGuardPlanBeans.add(heatMapGuardPlanBeanMon);
        heatMapGuardPlanBeans.add(heatMapGuardPlanBeanTue);
        heatMapGuardPlanBeans.add(heatMapGuardPlanBeanWed);
        heatMapGuardPlanBeans.add(heatMapGuardPlanBeanThu);
        heatMapGuardPlanBeans.add(heatMapGuardPlanBeanFri);
        heatMapGuardPlanBeans.add(heatMapGuardPlanBeanSat);
        heatMapGuardPlanBeans.add(heatMapGuardPlanBeanSun);
        return heatMapGuardPlanBeans;
    }

    /**
     * Full-time preset: all seven days get one window from 0 to 3600 * 24 = 86400, the whole day
     * on the same scale as the other presets.
     */
    public static List<HeatMapGuardPlanBean> getHeatMapGuardPlanBeans2SetFullTimeMode() {
        List<HeatMapGuardPlanBean> heatMapGuardPlanBeans = new ArrayList<>();
        // 周一
        GuardTime guardTimeMon = new GuardTime();
        guardTimeMon.setStartTime(0);
        guardTimeMon.setEndTime(3600 * 24);
        List<GuardTime> guardTimeListMon = new ArrayList<>();
        guardTimeListMon.add(guardTimeMon);
        HeatMapGuardPlanBean heatMapGuardPlanBeanMon = new HeatMapGuardPlanBean(1, guardTimeListMon);

        // 周二
        GuardTime guardTimeTue = new GuardTime();
        guardTimeTue.setStartTime(0);
        guardTimeTue.setEndTime(3600 * 24);
        List<GuardTime> guardTimeListTue = new ArrayList<>();
        guardTimeListTue.add(guardTimeTue);
        HeatMapGuardPlanBean heatMapGuardPlanBeanTue = new HeatMapGuardPlanBean(2, guardTimeListTue);

        // 周三
        GuardTime guardTimeWed = new GuardTime();
        guardTimeWed.setStartTime(0);
        guardTimeWed.setEndTime(3600 * 24);
        List<GuardTime> guardTimeListWed = new ArrayList<>();
        guardTimeListWed.add(guardTimeWed);
        HeatMapGuardPlanBean heatMapGuardPlanBeanWed = new HeatMapGuardPlanBean(3, guardTimeListWed);

        // 周四
        GuardTime guardTimeThu = new GuardTime();
        guardTimeThu.setStartTime(0);
        guardTimeThu.setEndTime(3600 * 24);
        List<GuardTime> guardTimeListThu = new ArrayList<>();
        guardTimeListThu.add(guardTimeThu);
        HeatMapGuardPlanBean heatMapGuardPlanBeanThu = new HeatMapGuardPlanBean(4, guardTimeListThu);

        // 周五
        GuardTime guardTimeFri = new GuardTime();
        guardTimeFri.setStartTime(0);
        guardTimeFri.setEndTime(3600 * 24);
        List<GuardTime> guardTimeListFri = new ArrayList<>();
        guardTimeListFri.add(guardTimeFri);
        HeatMapGuardPlanBean heatMapGuardPlanBeanFri = new HeatMapGuardPlanBean(5, guardTimeListFri);

        // 周六
        GuardTime guardTimeSat = new GuardTime();
        guardTimeSat.setStartTime(0);
        guardTimeSat.setEndTime(3600 * 24);
        List<GuardTime> guardTimeListSat = new ArrayList<>();
        guardTimeListSat.add(guardTimeSat);
        HeatMapGuardPlanBean heatMapGuardPlanBeanSat = new HeatMapGuardPlanBean(6, guardTimeListSat);

        // 周日
        GuardTime guardTimeSun = new GuardTime();
        guardTimeSun.setStartTime(0);
        guardTimeSun.setEndTime(3600 * 24);
        List<GuardTime> guardTimeListSun = new ArrayList<>();
        guardTimeListSun.add(guardTimeSun);
        HeatMapGuardPlanBean heatMapGuardPlanBeanSun = new HeatMapGuardPlanBean(0, guardTimeListSun);

        // Same order as the workday preset: Monday to Saturday, then Sunday (code 0) at index 6.
        heatMapGuardPlanBeans.add(heatMapGuardPlanBeanMon);
        heatMapGuardPlanBeans.add(heatMapGuardPlanBeanTue);
        heatMapGuardPlanBeans.add(heatMapGuardPlanBeanWed);
        heatMapGuardPlanBeans.add(heatMapGuardPlanBeanThu);
        heatMapGuardPlanBeans.add(heatMapGuardPlanBeanFri);
        heatMapGuardPlanBeans.add(heatMapGuardPlanBeanSat);
        heatMapGuardPlanBeans.add(heatMapGuardPlanBeanSun);
        return heatMapGuardPlanBeans;
    }

    /**
     * Returns exactly what the daily preset returns: seven days, each with one window from 28800
     * to 64800, in a newly built list on every call.
     */
    public static List<HeatMapGuardPlanBean> getHeatMapGuardPlanBeans2SetDefaultTimeWeeklyMode() {
        return getHeatMapGuardPlanBeans2SetDefaultTimeDailyMode();
    }

    /**
     * Daily preset: like the workday preset, except that Saturday (6) and Sunday (0) also get the
     * 28800 to 64800 window instead of an empty list.
     */
    public static List<HeatMapGuardPlanBean> getHeatMapGuardPlanBeans2SetDefaultTimeDailyMode() {
        List<HeatMapGuardPlanBean> heatMapGuardPlanBeans = new ArrayList<>();
        // 周一
        GuardTime guardTimeMon = new GuardTime();
        guardTimeMon.setStartTime(28800);
        guardTimeMon.setEndTime(64800);
        List<GuardTime> guardTimeListMon = new ArrayList<>();
        guardTimeListMon.add(guardTimeMon);
        HeatMapGuardPlanBean heatMapGuardPlanBeanMon = new HeatMapGuardPlanBean(1, guardTimeListMon);

        // 周二
        GuardTime guardTimeTue = new GuardTime();
        guardTimeTue.setStartTime(28800);
        guardTimeTue.setEndTime(64800);
        List<GuardTime> guardTimeListTue = new ArrayList<>();
        guardTimeListTue.add(guardTimeTue);
        HeatMapGuardPlanBean heatMapGuardPlanBeanTue = new HeatMapGuardPlanBean(2, guardTimeListTue);

        // 周三
        GuardTime guardTimeWed = new GuardTime();
        guardTimeWed.setStartTime(28800);
        guardTimeWed.setEndTime(64800);
        List<GuardTime> guardTimeListWed = new ArrayList<>();
        guardTimeListWed.add(guardTimeWed);
        HeatMapGuardPlanBean heatMapGuardPlanBeanWed = new HeatMapGuardPlanBean(3, guardTimeListWed);

        // 周四
        GuardTime guardTimeThu = new GuardTime();
        guardTimeThu.setStartTime(28800);
        guardTimeThu.setEndTime(64800);
        List<GuardTime> guardTimeListThu = new ArrayList<>();
        guardTimeListThu.add(guardTimeThu);
        HeatMapGuardPlanBean heatMapGuardPlanBeanThu = new HeatMapGuardPlanBean(4, guardTimeListThu);

        // 周五
        GuardTime guardTimeFri = new GuardTime();
        guardTimeFri.setStartTime(28800);
        guardTimeFri.setEndTime(64800);
        List<GuardTime> guardTimeListFri = new ArrayList<>();
        guardTimeListFri.add(guardTimeFri);
        HeatMapGuardPlanBean heatMapGuardPlanBeanFri = new HeatMapGuardPlanBean(5, guardTimeListFri);

        // 周六
        GuardTime guardTimeSat = new GuardTime();
        guardTimeSat.setStartTime(28800);
        guardTimeSat.setEndTime(64800);
        List<GuardTime> guardTimeListSat = new ArrayList<>();
        guardTimeListSat.add(guardTimeSat);
        HeatMapGuardPlanBean heatMapGuardPlanBeanSat = new HeatMapGuardPlanBean(6, guardTimeListSat);

        // 周日
        GuardTime guardTimeSun = new GuardTime();
        guardTimeSun.setStartTime(28800);
        guardTimeSun.setEndTime(64800);
        List<GuardTime> guardTimeListSun = new ArrayList<>();
        guardTimeListSun.add(guardTimeSun);
        HeatMapGuardPlanBean heatMapGuardPlanBeanSun = new HeatMapGuardPlanBean(0, guardTimeListSun);

        // Same order as the other presets, with Sunday last at index 6.
        heatMapGuardPlanBeans.add(heatMapGuardPlanBeanMon);
        heatMapGuardPlanBeans.add(heatMapGuardPlanBeanTue);
        heatMapGuardPlanBeans.add(heatMapGuardPlanBeanWed);
        heatMapGuardPlanBeans.add(heatMapGuardPlanBeanThu);
        heatMapGuardPlanBeans.add(heatMapGuardPlanBeanFri);
        heatMapGuardPlanBeans.add(heatMapGuardPlanBeanSat);
        heatMapGuardPlanBeans.add(heatMapGuardPlanBeanSun);
        return heatMapGuardPlanBeans;
    }
}
