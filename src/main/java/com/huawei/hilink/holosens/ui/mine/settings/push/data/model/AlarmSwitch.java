/*
 * Holds one alarm-switch setting read through Gson: an on/off string, a week string, a list of
 * daily periods and a reminder-device string. isAllPeriod decides whether the setting covers every
 * day around the clock by checking the week, then the switch, then whether the sorted periods join
 * into one span from 00:00:00 to 23:59:59. The nested TimeListBean carries one period; its
 * compareTo drives that sort, and timeAry splits a time into hour and minute.
 */
package com.huawei.hilink.holosens.ui.mine.settings.push.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.utils.DateUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class AlarmSwitch implements Serializable {
    @SerializedName("switch")
    private String mSwitch;
    @SerializedName("week")
    private String mWeek;
    @SerializedName("time_list")
    private List<TimeListBean> mTimeList;
    @SerializedName("reminder_device")
    private String mReminderDevice;

    public String getSwitch() {
        return mSwitch;
    }

    public void setSwitch(String aSwitch) {
        mSwitch = aSwitch;
    }

    public String getWeek() {
        return mWeek;
    }

    public void setWeek(String mWeek) {
        this.mWeek = mWeek;
    }

    public List<TimeListBean> getTimeList() {
        return mTimeList;
    }

    public void setTimeList(List<TimeListBean> mTimeList) {
        this.mTimeList = mTimeList;
    }

    public String getReminderDevice() {
        return mReminderDevice;
    }

    public void setReminderDevice(String mReminderDevice) {
        this.mReminderDevice = mReminderDevice;
    }

    /**
     * Returns false when week is anything but "1234567" or switch is "close"; a null week counts
     * as every day. A null or empty period list then returns true. Otherwise the periods are
     * merged in begin order, keeping the latest end seen, and the span must run from 00:00:00 to
     * 23:59:59. Example: week null, switch "open" and one period 00:00:00 to 23:59:59 skips the
     * loop and returns true; the same with 08:00:00 to 23:59:59 returns false.
     */
    public boolean isAllPeriod() {
        if (getWeek() != null && !getWeek().equals("1234567")) {
            return false;
        }
        if (getSwitch().equals("close")) {
            return false;
        }

        String startTime = "";
        String endTime = "";
        if (mTimeList != null && !mTimeList.isEmpty()) {
            // Sorts the stored list in place, so it stays ordered by begin then end after this
            // call; the merge below needs that order.
            Collections.sort(getTimeList());
            startTime = mTimeList.get(0).getBeginTime();
            endTime = mTimeList.get(0).getEndTime();
            for (int i = 0; i < mTimeList.size() - 1; i++) {
                // Compares the latest end so far with the next period's begin. A negative result ends
                // the check with false.
                int timeCompare = DateUtil.TimeCompare(endTime, mTimeList.get(i + 1).getBeginTime(), "HH:mm:ss");
                if (timeCompare < 0) {
                    return false;
                }
                // Only a later end extends the span, so a period lying inside an earlier one
                // leaves it unchanged.
                if (DateUtil.TimeCompare(endTime, mTimeList.get(i + 1).getEndTime(), "HH:mm:ss") < 0) {
                    endTime = mTimeList.get(i + 1).getEndTime();
                }
            }
        } else {
            return true;
        }
        if (startTime.equals("00:00:00") && endTime.equals("23:59:59")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "AlarmSwitch{" +
                "mSwitchX='" + mSwitch + '\'' +
                ", mWeek='" + mWeek + '\'' +
                ", mTimeList=" + mTimeList +
                ", mReminderDevice='" + mReminderDevice + '\'' +
                '}';
    }

    public static class TimeListBean implements Serializable,Comparable<TimeListBean> {
        @SerializedName("begin_time")
        private String beginTime;
        @SerializedName("end_time")
        private String endTime;
        /**
         * transient keeps the flag out of Java serialization and out of Gson output; the
         * constructor starts it false.
         */
        private transient boolean selected;
        /**
         * 用于告知用户, 云端配置布防时间段
         */
        private boolean isCloudConfigured;

        public TimeListBean(String beginTime, String endTime) {
            this.beginTime = beginTime;
            this.endTime = endTime;
            this.selected = false;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public String toString() {
            return "TimeListBean{" +
                    "beginTime='" + beginTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    '}';
        }

        /**
         * Splits the begin or end time on ':' and parses the first two parts, so "08:30:00" gives
         * {8, 30}; seconds are dropped, and the string needs at least two numeric parts.
         */
        public int[] timeAry(boolean isBegin) {
            String s;
            if (isBegin) {
                s = beginTime;
            } else {
                s = endTime;
            }
            String[] rtn = s.split(":");
            int[] res = {Integer.parseInt(rtn[0]), Integer.parseInt(rtn[1])};
            return res;
        }

        @Override
        public int compareTo(TimeListBean o) {
            // Orders by begin time and falls back to end time when the begins tie; both use the
            // HH:mm:ss pattern.
            int timeCompare = DateUtil.TimeCompare(this.beginTime, o.beginTime, "HH:mm:ss");
            if (timeCompare == 0) {
                timeCompare = DateUtil.TimeCompare(this.endTime, o.endTime, "HH:mm:ss");
            }
            return timeCompare;
        }

        public boolean isEmpty() {
            // True only when both times are null or empty; one filled time makes the period
            // non-empty.
            return TextUtils.isEmpty(beginTime) && TextUtils.isEmpty(endTime);
        }

        public boolean isCloudConfigured() {
            return isCloudConfigured;
        }

        public void setCloudConfigured(boolean cloudConfigured) {
            isCloudConfigured = cloudConfigured;
        }
    }
}
