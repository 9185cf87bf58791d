package com.huawei.hilink.holosens.data.local.db.dao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The top-objects answer: the channels and channel groups set on top.
 */
public class WrapChannelGroup {
    @SerializedName("objects")
    private List<ChannelGroupBean> objects;

    public List<ChannelGroupBean> getObjects() {
        return objects;
    }

    public void setObjects(List<ChannelGroupBean> objects) {
        this.objects = objects;
    }
}
