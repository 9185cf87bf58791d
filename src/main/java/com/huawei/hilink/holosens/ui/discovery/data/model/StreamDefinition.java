/*
 * Pairs a stream type with the label shown for it; BitRatePickDialog builds one from a clicked
 * item's tag and text and passes it to its click listener.
 */
package com.huawei.hilink.holosens.ui.discovery.data.model;

import com.huawei.hilink.holosens.ui.home.data.model.StreamAbility;

/**
 * 码流的分辨率
 */
public class StreamDefinition extends StreamAbility {

    private int streamType;

    /**
     * Display label, which in auto mode may carry the current resolution in parentheses.
     */
    private String definition;

    /**
     * 构造函数
     *
     * @param streamType 码流类型
     * @param definition 分辨率描述
     */
    public StreamDefinition(int streamType, String definition) {
        this.streamType = streamType;
        this.definition = definition;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }
}
