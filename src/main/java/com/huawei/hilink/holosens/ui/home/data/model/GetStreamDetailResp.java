/*
 * Maps a stream-detail response. Gson fills the stream count, held as a string, from stream_num
 * and the stream list from stream_info.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetStreamDetailResp {
    @SerializedName("stream_num")
    private String streamNum;
    @SerializedName("stream_info")
    private ArrayList<StreamInfoBean> streamInfo;

    public String getStreamNum() {
        return streamNum;
    }

    public void setStreamNum(String streamNum) {
        this.streamNum = streamNum;
    }

    public ArrayList<StreamInfoBean> getStreamInfo() {
        return streamInfo;
    }

    public void setStreamInfo(ArrayList<StreamInfoBean> streamInfo) {
        this.streamInfo = streamInfo;
    }

    /**
     * Builds a new three-entry list on every call, with indices 0 to 2 labelled 1080P, 720P and
     * D1. The list does not depend on the parsed streamInfo.
     */
    public ArrayList<StreamInfoBean> getDefaultDefinitionList() {
        ArrayList<StreamInfoBean> definitionInfo = new ArrayList<>();
        definitionInfo.add(new StreamInfoBean(0, "1080P"));
        definitionInfo.add(new StreamInfoBean(1, "720P"));
        definitionInfo.add(new StreamInfoBean(2, "D1"));
        return definitionInfo;
    }
}
