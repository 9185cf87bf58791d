/*
 * Holds one alarm configuration as a plain mutable bean whose fields Gson maps through
 * @SerializedName to snake_case JSON keys, so the Java names can differ from the names on the
 * wire. Gson fills the fields directly when parsing and reads them back when serializing; the
 * getters and setters give the rest of the app access with no checks or conversions. Switches such
 * as alarm_enable and age_filter_enable are ints, not booleans, so they travel as JSON numbers.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data;

import com.google.gson.annotations.SerializedName;

public class CMDFrequencyConfig {

    /**
     * Group IDs are longs rather than ints, so values beyond the int range survive parsing; a
     * missing key leaves the array null.
     */
    @SerializedName("groups")
    private long[] mGroups;

    @SerializedName("channels")
    private int[] mChannels;

    @SerializedName("person_capacity")
    private int mPersonCapacity;

    @SerializedName("max_person_cnt")
    private int mMaxPersonCnt;

    @SerializedName("freq_interval")
    private int mFreqInterval;

    @SerializedName("similarity")
    private int mSimilarity;

    /**
     * Any int field whose key is absent from the JSON keeps its default of 0 after parsing, which
     * is indistinguishable from an explicit 0.
     */
    @SerializedName("alarm_enable")
    private int mAlarmEnable;

    @SerializedName("age_filter_enable")
    private int mAgeFilterEnable;

    @SerializedName("alarm_min_age")
    private int mAlarmMinAge;

    @SerializedName("alarm_freq_threshold")
    private int mAlarmFreqThreshold;

    @SerializedName("alarm_period_day")
    private int mAlarmPeriodDay;

    /**
     * Returns the stored array reference itself, so a caller that changes its elements changes
     * this bean too; the same holds for setGroups and the channel accessors.
     */
    public long[] getGroups() {
        return mGroups;
    }

    public void setGroups(long[] groups) {
        mGroups = groups;
    }

    public int[] getChannels() {
        return mChannels;
    }

    public void setChannels(int[] channels) {
        mChannels = channels;
    }

    public int getPersonCapacity() {
        return mPersonCapacity;
    }

    public void setPersonCapacity(int personCapacity) {
        mPersonCapacity = personCapacity;
    }

    public int getMaxPersonCnt() {
        return mMaxPersonCnt;
    }

    public void setMaxPersonCnt(int maxPersonCnt) {
        mMaxPersonCnt = maxPersonCnt;
    }

    public int getFreqInterval() {
        return mFreqInterval;
    }

    public void setFreqInterval(int freqInterval) {
        mFreqInterval = freqInterval;
    }

    public int getSimilarity() {
        return mSimilarity;
    }

    public void setSimilarity(int similarity) {
        mSimilarity = similarity;
    }

    public int getAlarmEnable() {
        return mAlarmEnable;
    }

    public void setAlarmEnable(int alarmEnable) {
        mAlarmEnable = alarmEnable;
    }

    public int getAgeFilterEnable() {
        return mAgeFilterEnable;
    }

    public void setAgeFilterEnable(int ageFilterEnable) {
        mAgeFilterEnable = ageFilterEnable;
    }

    public int getAlarmMinAge() {
        return mAlarmMinAge;
    }

    public void setAlarmMinAge(int alarmMinAge) {
        mAlarmMinAge = alarmMinAge;
    }

    public int getAlarmFreqThreshold() {
        return mAlarmFreqThreshold;
    }

    public void setAlarmFreqThreshold(int alarmFreqThreshold) {
        mAlarmFreqThreshold = alarmFreqThreshold;
    }

    public int getAlarmPeriodDay() {
        return mAlarmPeriodDay;
    }

    public void setAlarmPeriodDay(int alarmPeriodDay) {
        mAlarmPeriodDay = alarmPeriodDay;
    }
}
