/*
 * Holds one attendance summary as Gson parses it: a session id plus counts of people required,
 * present, tardy, early and absent. Every count is a primitive int, so a missing key reads as 0.
 * No code here checks that the counts agree, for example that actual plus absent equals required.
 */
package com.huawei.hilink.holosens.data.model.peoplemg;

import com.google.gson.annotations.SerializedName;

public class CMDFaceAttendanceRes {
    /**
     * This is a string key that stays null when the response omits it.
     */
    @SerializedName("session_id")
    private String mSessionId;

    /**
     * Each count stays 0 until it is parsed or set, so a fresh instance reads as an all-zero
     * summary.
     */
    @SerializedName("required_count")
    private int mRequiredCount;

    @SerializedName("actual_count")
    private int mActualCount;

    @SerializedName("tardy_count")
    private int mTardyCount;

    @SerializedName("early_count")
    private int mEarlyCount;

    @SerializedName("absent_count")
    private int mAbsentCount;

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    public int getRequiredCount() {
        return mRequiredCount;
    }

    public void setRequiredCount(int requiredCount) {
        this.mRequiredCount = requiredCount;
    }

    public int getActualCount() {
        return mActualCount;
    }

    public void setActualCount(int actualCount) {
        this.mActualCount = actualCount;
    }

    public int getTardyCount() {
        return mTardyCount;
    }

    public void setTardyCount(int tardyCount) {
        this.mTardyCount = tardyCount;
    }

    public int getEarlyCount() {
        return mEarlyCount;
    }

    public void setEarlyCount(int earlyCount) {
        this.mEarlyCount = earlyCount;
    }

    public int getAbsentCount() {
        return mAbsentCount;
    }

    public void setAbsentCount(int absentCount) {
        this.mAbsentCount = absentCount;
    }
}
