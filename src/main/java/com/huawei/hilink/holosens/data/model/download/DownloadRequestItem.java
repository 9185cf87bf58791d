/*
 * Builds the JSON body for a recording download request. The static from factories fill the
 * private constructor, and toJson serializes the object through Gson using the SerializedName
 * keys. The five-argument form leaves both limits null. Gson omits null fields by default, so in
 * that case the maxFileSizeMB and maxTimeLengthSec keys are left out of the JSON.
 */
package com.huawei.hilink.holosens.data.model.download;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class DownloadRequestItem {

    @SerializedName("deviceID")
    private String mDeviceID;

    @SerializedName("channelIndex")
    private String mChannelIndex;

    @SerializedName("streamIndex")
    private int mStreamIndex;

    @SerializedName("startTime")
    private String mStartTime;

    @SerializedName("endTime")
    private String mEndTime;

    @SerializedName("maxFileSizeMB")
    private String mMaxFileSizeMB;

    @SerializedName("maxTimeLengthSec")
    private String mMaxTimeLengthSec;

    /**
     * The limit fields are strings, so these int defaults must be converted first, for example
     * String.valueOf(4096) for maxFileSizeMB.
     */
    public static int DEFAULT_MAX_FILE_SIZE = 4096;
    /**
     * 240 minutes times 60 gives 14400 seconds.
     */
    public static int DEFAULT_MAX_TIME_LENGTH = 240*60;

    private DownloadRequestItem(String deviceId, String channelId, int streamType, String startTime, String endTime,
                                String maxFileSizeMB,String maxTimeLengthSec) {
        mDeviceID = deviceId;
        mChannelIndex = channelId;
        mStreamIndex = streamType;
        mStartTime = startTime;
        mEndTime = endTime;
        mMaxFileSizeMB = maxFileSizeMB;
        mMaxTimeLengthSec = maxTimeLengthSec;
    }

    public static DownloadRequestItem from(String deviceId, String channelId, int streamType, String startTime,
                                           String endTime) {
        return new DownloadRequestItem(deviceId, channelId, streamType, startTime,endTime,null,null);
    }

    public static DownloadRequestItem from(String deviceId, String channelId, int streamType, String startTime,
                                           String endTime,String maxFileSizeMB,String maxTimeLengthSec) {
        return new DownloadRequestItem(deviceId, channelId, streamType, startTime,endTime,maxFileSizeMB,maxTimeLengthSec);
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public void setDeviceID(String deviceID) {
        mDeviceID = deviceID;
    }

    public String getChannelIndex() {
        return mChannelIndex;
    }

    public void setChannelIndex(String channelIndex) {
        mChannelIndex = channelIndex;
    }

    public int getStreamIndex() {
        return mStreamIndex;
    }

    public void setStreamIndex(int streamIndex) {
        mStreamIndex = streamIndex;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public String toJson() {
        // Gson skips static fields by default, so only the seven instance fields are written, for
        // example {"deviceID":"d1","channelIndex":"0","streamIndex":1,...}.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
