/*
 * Plain data holder that Gson fills from a JSON object describing a channel, its parent device and
 * its group fields, each field bound to a snake_case key by @SerializedName. The getters and
 * setters only read and write those fields, with no checks or conversion. Any key missing from the
 * payload leaves its field null, so every getter can return null.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import com.google.gson.annotations.SerializedName;

public class ChannelGroupBean {

    @SerializedName("object_type")
    private String objectType;
    @SerializedName("channel_type")
    private String channelType;
    @SerializedName("channel_name")
    private String channelName;
    @SerializedName("channel_id")
    private String channelId;
    @SerializedName("access_protocol")
    private String accessProtocol;
    @SerializedName("channel_state")
    private String channelState;
    /**
     * channel_resource_state arrives as a JSON array, hence String[]; a missing key gives null
     * rather than an empty array, so callers must check before iterating.
     */
    @SerializedName("channel_resource_state")
    private String[] channelResourceState;
    @SerializedName("channel_model")
    private String channelModel;
    @SerializedName("parent_device_id")
    private String parentDeviceId;
    @SerializedName("parent_device_name")
    private String parentDeviceName;
    @SerializedName("parent_device_model")
    private String parentDeviceModel;
    /**
     * Like channel_resource_state, this is a JSON array mapped to String[] and is null when the
     * key is absent.
     */
    @SerializedName("channel_ability")
    private String[] channelAbility;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    /**
     * These three group keys are read from the same JSON object as the channel keys; a payload
     * that carries only one kind of data leaves the other kind null.
     */
    @SerializedName("channel_group_id")
    private String channelGroupId;
    @SerializedName("cluster_name")
    private String clusterName;
    @SerializedName("group_pic")
    private String groupPic;

    @SerializedName("thumbnail_ability")
    private String thumbnailAbility;


    /**
     * The field keeps an m prefix while its accessors are getDeviceId/setDeviceId; Gson matches it
     * through the device_id key, not through the field name.
     */
    @SerializedName("device_id")
    private String mDeviceId;

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getAccessProtocol() {
        return accessProtocol;
    }

    public void setAccessProtocol(String accessProtocol) {
        this.accessProtocol = accessProtocol;
    }

    public String getChannelState() {
        return channelState;
    }

    public void setChannelState(String channelState) {
        this.channelState = channelState;
    }

    public String getParentDeviceId() {
        return parentDeviceId;
    }

    public void setParentDeviceId(String parentDeviceId) {
        this.parentDeviceId = parentDeviceId;
    }

    public String getParentDeviceName() {
        return parentDeviceName;
    }

    public void setParentDeviceName(String parentDeviceName) {
        this.parentDeviceName = parentDeviceName;
    }

    public String getParentDeviceModel() {
        return parentDeviceModel;
    }

    public void setParentDeviceModel(String parentDeviceModel) {
        this.parentDeviceModel = parentDeviceModel;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this bean's state.
     */
    public String[] getChannelResourceState() {
        return channelResourceState;
    }

    /**
     * Stores the caller's array reference as given, so later changes to that array show through
     * getChannelResourceState.
     */
    public void setChannelResourceState(String[] channelResourceState) {
        this.channelResourceState = channelResourceState;
    }

    public String[] getChannelAbility() {
        return channelAbility;
    }

    public void setChannelAbility(String[] channelAbility) {
        this.channelAbility = channelAbility;
    }

    public String getChannelModel() {
        return channelModel;
    }

    public void setChannelModel(String channelModel) {
        this.channelModel = channelModel;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailAbility() {
        return thumbnailAbility;
    }

    public void setThumbnailAbility(String thumbnailAbility) {
        this.thumbnailAbility = thumbnailAbility;
    }

    public String getChannelGroupId() {
        return channelGroupId;
    }

    public void setChannelGroupId(String channelGroupId) {
        this.channelGroupId = channelGroupId;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getGroupPic() {
        return groupPic;
    }

    public void setGroupPic(String groupPic) {
        this.groupPic = groupPic;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }
}
