package com.huawei.hilink.holosens.data.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the cloud-record playback-url request.
 */
public class CloudPlayUrlBean {
    @SerializedName("playback_url")
    private String playbackUrl;

    public String getPlaybackUrl() {
        return playbackUrl;
    }
}
