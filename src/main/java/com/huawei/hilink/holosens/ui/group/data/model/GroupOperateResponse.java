/*
 * Gson-mapped result of a group operation: the group id and a picture URL. Either field stays null
 * when its key "group_id" or "pic_url" is absent from the JSON.
 */
package com.huawei.hilink.holosens.ui.group.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 群操作返回
 */
public class GroupOperateResponse {
    @SerializedName("group_id")
    private String groupId;

    @SerializedName("pic_url")
    private String picUrl;

    public String getGroupId() {
        return groupId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
