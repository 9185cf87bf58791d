/*
 * Plain mutable record of a user id and an enterprise id, with a last-upload time and a count. Two
 * instances match through equals when both ids are the same.
 */
package com.huawei.hilink.holosens.track.data;

/**
 * Track User Info
 *
 */
public class TrackUserInfo {
    private String mUserId;
    private String mEnterpriseId;
    private long mLastUploadTime;
    private int mCount;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String id) {
        mUserId = id;
    }

    public String getEnterpriseId() {
        return mEnterpriseId;
    }

    public void setEnterpriseId(String id) {
        mEnterpriseId = id;
    }

    public long getLastUploadTime() {
        return mLastUploadTime;
    }

    public void setLastUploadTime(long lastUploadTime) {
        mLastUploadTime = lastUploadTime;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    /**
     * Compares only the two ids and ignores upload time and count; it throws NullPointerException
     * when the argument is null or this object's user id is null.
     */
    public boolean equals(TrackUserInfo userInfo) {
        return this.mUserId.equals(userInfo.mUserId) && this.mEnterpriseId.equals(userInfo.mEnterpriseId);
    }
}
