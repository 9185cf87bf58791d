/*
 * Reports one channel's outcome inside a SetTargetsAuthRet: the channel id and its result, both
 * kept as strings read from channel_id and channel_result.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

public class SetTargetChannelRet {

    @SerializedName("channel_id")
    private String mChannelId;

    @SerializedName("channel_result")
    private String mChannelResult;

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    public String getChannelResult() {
        return mChannelResult;
    }

    public void setChannelResult(String channelResult) {
        mChannelResult = channelResult;
    }
}
