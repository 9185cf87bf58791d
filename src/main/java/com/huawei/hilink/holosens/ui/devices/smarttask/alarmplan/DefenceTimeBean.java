/*
 * Gson-mapped guard period that holds start and end as "<date> HH:mm:ss" strings, plus a mode and
 * a comma-joined week. Every comparison reads only the text after the first space, so the date
 * part is ignored and a value without a space makes these methods throw. equals, hashCode and
 * compareTo all work on the start and end time of day, which lets list lookups in AlarmPlanUtils
 * treat two beans as the same range. wrappedBy and splicBy parse those times to milliseconds to
 * test containment and overlap, and splicBy widens the other bean's end.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.utils.DateUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Objects;

/**
 * Defence time bean
 *
 */
public class DefenceTimeBean implements Serializable, Comparable<DefenceTimeBean> {
    @SerializedName("start_time")
    private String mStartTime;

    @SerializedName("end_time")
    private String mEndTime;

    @SerializedName("mode")
    private String mMode;

    @SerializedName("week")
    private String mWeek;

    /**
     * Being transient keeps this UI selection flag out of both Gson and Java serialization.
     */
    private transient boolean mSelected = false;

    /**
     * Defence time bean
     */
    public DefenceTimeBean() {
    }

    /**
     * 新增布防时间段
     *
     * @param startTime start time
     * @param endTime end time
     * @param mode mode
     * @param week week
     */
    public DefenceTimeBean(String startTime, String endTime, String mode, String week) {
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mMode = mode;
        this.mWeek = week;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        this.mStartTime = startTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public String getMode() {
        return mMode;
    }

    public void setMode(String mode) {
        mMode = mode;
    }

    public String getWeek() {
        return mWeek;
    }

    public void setWeek(String week) {
        mWeek = week;
    }

    /**
     * 获取默认布防时间
     *
     * @param detectionPlan plan
     * @param detectionTimes detection times
     * @return 布防添加
     */
    public static List<DefenceTimeBean> getDefaultDefenceTime(List<List<DefenceTimeBean>> detectionPlan,
            List<DefenceTimeBean> detectionTimes) {
        // Both branches append the same all-day EVERYDAY period ending at 24:00:00. When the list
        // was empty, it is also added to detectionPlan as a new group. The returned list is
        // detectionTimes itself.
        String currentDate = DateUtil.getCurrentDateSimple();
        if (detectionTimes.isEmpty()) {
            detectionTimes.add(new DefenceTimeBean(currentDate + " 00:00:00", currentDate + " 24:00:00", "week",
                    "EVERYDAY"));
            detectionPlan.add(detectionTimes);
        } else {
            // 布防计划默认为全周
            detectionTimes.add(new DefenceTimeBean(currentDate + " 00:00:00", currentDate + " 24:00:00", "week",
                    "EVERYDAY"));
        }
        return detectionTimes;
    }

    /**
     * 获取时、分
     *
     * @param start true: start time, false: end time
     * @return -
     */
    public int[] timeAry(boolean start) {
        // Returns [hour, minute] from the time part and drops the seconds; the default end
        // 24:00:00 gives [24, 0].
        int[] result = new int[2];
        String[] time;
        if (start) {
            time = mStartTime.split(" ")[1].split(":");
        } else {
            time = mEndTime.split(" ")[1].split(":");
        }
        result[0] = Integer.parseInt(time[0]);
        result[1] = Integer.parseInt(time[1]);
        return result;
    }

    /**
     * Is empty
     *
     * @return true:empty false:not empty
     */
    public boolean isEmpty() {
        // True only when both start and end are null or empty.
        return TextUtils.isEmpty(mStartTime) && TextUtils.isEmpty(mEndTime);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null) {
            return false;
        }
        // Only the time of day of start and end counts; date, mode, week and the selection flag
        // are ignored.
        DefenceTimeBean dt = (DefenceTimeBean) object;
        return java.util.Objects.equals(mStartTime.split(" ")[1], dt.mStartTime.split(" ")[1]) && java.util.Objects
                .equals(mEndTime.split(" ")[1], dt.mEndTime.split(" ")[1]);
    }

    @Override
    public int hashCode() {
        // Hashes the same two parts that equals compares, so equal beans get equal hashes.
        return Objects.hash(mStartTime.split(" ")[1], mEndTime.split(" ")[1]);
    }

    @Override
    public int compareTo(DefenceTimeBean defenceTimeBean) {
        int startTime = DateUtil.TimeCompare(mStartTime.split(" ")[1], defenceTimeBean.mStartTime.split(" ")[1],
                "HH:mm:ss");
        // Start time decides the order, and end time breaks a tie.
        if (startTime == 0) {
            return DateUtil.TimeCompare(mEndTime.split(" ")[1], defenceTimeBean.mEndTime.split(" ")[1], "HH:mm:ss");
        }

        return startTime;
    }

    /**
     * 当前用户时间是否完全在这个时间范围内
     *
     * @param target target
     * @return -
     */
    public boolean wrappedBy(DefenceTimeBean target) {
        // The target's week must be exactly EVERYDAY or contain this week as a substring. Example:
        // "MON,WED,FRI" contains "WED" but not "MON,FRI".
        if (!target.getWeek().equals("EVERYDAY") && !target.getWeek().contains(getWeek())) {
            return false;
        }
        // SimpleDateFormat is lenient by default, so 24:00:00 parses as one day past 00:00:00 and
        // compares later than any other time of day.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        try {
            Long oneStart = format.parse(target.mStartTime.split(" ")[1]).getTime();
            Long oneEnd = format.parse(target.mEndTime.split(" ")[1]).getTime();
            Long twoStart = format.parse(mStartTime.split(" ")[1]).getTime();
            Long twoEnd = format.parse(mEndTime.split(" ")[1]).getTime();

            // Both bounds are inclusive; a parse failure falls through to false.
            return oneStart.compareTo(twoStart) <= 0 && oneEnd.compareTo(twoEnd) >= 0;
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * 是否与另一时间段有交集，如果有交集进行合并
     *
     * @param target target
     * @return -
     */
    public boolean splicBy(DefenceTimeBean target) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            Long oneStart = format.parse(target.mStartTime.split(" ")[1]).getTime();
            Long oneEnd = format.parse(target.mEndTime.split(" ")[1]).getTime();
            Long twoStart = format.parse(mStartTime.split(" ")[1]).getTime();
            Long twoEnd = format.parse(mEndTime.split(" ")[1]).getTime();
            // Matches when this start lies within the target's inclusive range. A start before the
            // target returns false even if the ranges overlap, so callers test both directions. If
            // this range ends later, the target's end takes this end time with the target's own
            // date; either way, the target then covers this range.
            if (twoStart.compareTo(oneStart) >= 0 && twoStart.compareTo(oneEnd) <= 0) {
                if (twoEnd.compareTo(oneEnd) >= 0) {
                    target.setEndTime(target.mEndTime.split(" ")[0] + " " + mEndTime.split(" ")[1]);
                }
                return true;
            }
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return false;
    }

}
