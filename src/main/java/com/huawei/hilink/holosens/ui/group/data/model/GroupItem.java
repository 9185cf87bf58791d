/*
 * Holds one group as Gson reads it from JSON, each field bound to its snake_case key by
 * @SerializedName; every field has a plain getter and setter with no checks, so a String field is
 * null and isTop is false when its key is absent.
 */
package com.huawei.hilink.holosens.ui.group.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 群组信息
 */
public class GroupItem {
    @SerializedName("group_id")
    private String groupId;

    @SerializedName("group_name")
    private String groupName;

    /**
     * The key "is_top" fills isTop, which is read by isTop() and written by setTop(boolean), the
     * usual bean names for a boolean.
     */
    @SerializedName("is_top")
    private boolean isTop;

    /**
     * Comma-separated device channel ids, stored as is in the cluster's channel list.
     */
    @SerializedName("device_channel_ids")
    private String deviceChannelIds;

    @SerializedName("group_pic")
    private String groupPic;

    /**
     * The reset time stays the raw JSON string; nothing here parses it.
     */
    @SerializedName("reset_time")
    private String resetTime;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public String getDeviceChannelIds() {
        return deviceChannelIds;
    }

    public void setDeviceChannelIds(String deviceChannelIds) {
        this.deviceChannelIds = deviceChannelIds;
    }

    public String getGroupPic() {
        return groupPic;
    }

    public void setGroupPic(String groupPic) {
        this.groupPic = groupPic;
    }

    public String getResetTime() {
        return resetTime;
    }

    public void setResetTime(String resetTime) {
        this.resetTime = resetTime;
    }
}
