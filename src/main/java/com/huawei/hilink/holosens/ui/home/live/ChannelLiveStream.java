package com.huawei.hilink.holosens.ui.home.live;

/**
 * The two live streams a channel offers: the main stream (high definition) and the sub stream
 * (standard definition), by the stream type names the server uses.
 */
public final class ChannelLiveStream {
    public static final String REALTIME = "PRIMARY_STREAM";
    public static final String REALTIME_STD = "SECONDARY_STREAM_1";

    private ChannelLiveStream() {
    }
}
