package com.huawei.hilink.holosens.ui.devices.heatmap.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * param of heatmap_space / heatmap_time, written with Gson.
 */
public class CMDHeatMapParam {
    @SerializedName("channel_id")
    private int mChannelId;

    /**
     * Date dimension of the map, e.g. day, week, month or year.
     */
    @SerializedName("type")
    private String mType;

    @SerializedName("start_time")
    private String mStartTime;

    public void setChannelId(int channelId) {
        mChannelId = channelId;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }
}
