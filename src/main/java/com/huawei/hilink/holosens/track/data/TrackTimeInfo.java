package com.huawei.hilink.holosens.track.data;

/**
 * A tracked page and the time ("yyyy-MM-dd HH:mm:ss") it was shown.
 */
public class TrackTimeInfo {
    private String mClassName;
    private String mStartTime;

    public String getClassName() {
        return mClassName;
    }

    public void setClassName(String className) {
        mClassName = className;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }
}
