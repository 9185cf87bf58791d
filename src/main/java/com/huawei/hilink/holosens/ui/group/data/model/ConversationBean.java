/*
 * Holds one conversation row from Gson-mapped JSON: identity, display data, pin and do-not-disturb
 * state, and the attached Channel list. All state is plain fields set by the constructor or
 * setters. Being Serializable, it can be passed as a whole object, but Java serialization succeeds
 * only if the stored list and its elements are serializable too.
 */
package com.huawei.hilink.holosens.ui.group.data.model;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;

import java.io.Serializable;
import java.util.List;

/**
 * 会话列表项
 */
public class ConversationBean implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private int type;

    @SerializedName("pic_url")
    private String picUrl;

    @SerializedName("name")
    private String name;

    @SerializedName("is_top")
    private boolean isTop;

    @SerializedName("is_not_disturb")
    private boolean isNotDisturb;

    /**
     * Kept as the raw JSON string; nothing here parses or checks the time format.
     */
    @SerializedName("disturb_expiration")
    private String disturbExpiration;

    @SerializedName("reset_time")
    private String resetTime;

    /**
     * Has no SerializedName, so Gson maps it under the field name itself, channelListIds, unlike
     * the snake_case keys of the other fields.
     */
    private String channelListIds;

    /**
     * The list is stored and returned by reference, not copied, so changes made through
     * getChannelList or by the caller show up in this object.
     */
    @SerializedName("channel_list")
    private List<Channel> channelList;

    /**
     * 构造函数
     *
     * @param type 组类型
     * @param id id
     * @param picUrl 图片url
     * @param name name
     * @param isTop 是否置顶
     * @param isNotDisturb 是否免打扰
     * @param disturbExpiration 免打扰到期时间
     * @param resetTime 重置时间
     * @param channelListIds 频道列表ID
     * @param channelList 频道列表
     */
    public ConversationBean(
            int type, String id, String picUrl, String name, boolean isTop, boolean isNotDisturb,
            String disturbExpiration, String resetTime, String channelListIds, List<Channel> channelList) {
        // Parameter order puts type before id, unlike the field order. Because one is int and the
        // other String, swapping them fails to compile rather than silently mixing values.
        this.id = id;
        this.type = type;
        this.picUrl = picUrl;
        this.name = name;
        this.isTop = isTop;
        this.isNotDisturb = isNotDisturb;
        this.disturbExpiration = disturbExpiration;
        this.resetTime = resetTime;
        this.channelListIds = channelListIds;
        this.channelList = channelList;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * Named isTop rather than getIsTop, with setTop as its setter; Gson ignores these accessors
     * and reads the field through its is_top key.
     */
    public boolean isTop() {
        return isTop;
    }

    public boolean isNotDisturb() {
        return isNotDisturb;
    }

    public String getDisturbExpiration() {
        return disturbExpiration;
    }

    public String getResetTime() {
        return resetTime;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setNotDisturb(boolean notDisturb) {
        isNotDisturb = notDisturb;
    }

    public void setDisturbExpiration(String disturbExpiration) {
        this.disturbExpiration = disturbExpiration;
    }

    public void setResetTime(String resetTime) {
        this.resetTime = resetTime;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public String getChannelListIds() {
        return channelListIds;
    }

    public void setChannelListIds(String channelListIds) {
        this.channelListIds = channelListIds;
    }
}
