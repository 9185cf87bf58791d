/*
 * Holds one device channel as Gson parses it, mapping each snake_case key onto an m-prefixed
 * field. Because it is Serializable, an instance can be written out whole with Java serialization.
 * Every accessor reads or writes a field with no checks or defaults beyond Java's own.
 */
package com.huawei.hilink.holosens.data.model.peoplemg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AttendanceChannelBean implements Serializable {
    /**
     * No equals or hashCode is defined, so two beans with the same device id and channel id are
     * still distinct objects to any collection.
     */
    @SerializedName("device_id")
    private String mDeviceId;

    @SerializedName("device_type")
    private String mDeviceType;

    /**
     * This is a primitive int, so a reply without channel_id leaves it 0, which cannot be told
     * apart from a real channel 0; every int field below behaves the same way.
     */
    @SerializedName("channel_id")
    private int mChannelId;

    @SerializedName("channel_name")
    private String mChannelName;

    /**
     * This field, like every String field here, stays null when its key is missing from the reply.
     */
    @SerializedName("channel_intelligent")
    private String mChannelIntelligent;

    @SerializedName("channel_resource_state")
    private String mChannelResourceState;

    /**
     * It is null rather than empty when the key is absent, and getChannelAbility hands out this
     * same list object, so edits made through it change the bean.
     */
    @SerializedName("channel_ability")
    private List<String> mChannelAbility;

    @SerializedName("model")
    private String mModel;

    /**
     * It is held as a plain string; nothing here checks that it forms a valid URL.
     */
    @SerializedName("thumbnail_url")
    private String mThumbnailUrl;

    @SerializedName("classification")
    private String mClassification;

    /**
     * Counts are stored as sent; nothing here keeps them non-negative.
     */
    @SerializedName("shared_num")
    private int mSharedNum;

    @SerializedName("unread_total")
    private int mUnreadTotal;

    /**
     * These are raw integer state codes; this class defines no names or ranges for them.
     */
    @SerializedName("channel_state")
    private int mChannelState;

    @SerializedName("storage_card_status")
    private int mStorageCardStatus;

    @SerializedName("own_type")
    private int mOwnType;

    /**
     * It can be set from JSON or later through setPosition; nothing here links it to any list
     * index.
     */
    @SerializedName("position")
    private int mPosition;

    public int getOwnType() {
        return mOwnType;
    }

    public void setOwnType(int ownType) {
        mOwnType = ownType;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public void setChannelId(int channelId) {
        this.mChannelId = channelId;
    }

    public int getSharedNum() {
        return mSharedNum;
    }

    public void setSharedNum(int sharedNum) {
        this.mSharedNum = sharedNum;
    }

    public int getUnreadTotal() {
        return mUnreadTotal;
    }

    public void setUnreadTotal(int unreadTotal) {
        this.mUnreadTotal = unreadTotal;
    }

    public int getChannelState() {
        return mChannelState;
    }

    public void setChannelState(int channelState) {
        this.mChannelState = channelState;
    }

    public int getStorageCardStatus() {
        return mStorageCardStatus;
    }

    public void setStorageCardStatus(int storageCardStatus) {
        this.mStorageCardStatus = storageCardStatus;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        this.mModel = model;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(String deviceType) {
        this.mDeviceType = deviceType;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public void setChannelName(String channelName) {
        this.mChannelName = channelName;
    }

    public String getChannelIntelligent() {
        return mChannelIntelligent;
    }

    public void setChannelIntelligent(String channelIntelligent) {
        this.mChannelIntelligent = channelIntelligent;
    }

    public List<String> getChannelAbility() {
        return mChannelAbility;
    }

    public void setChannelAbility(List<String> channelAbility) {
        this.mChannelAbility = channelAbility;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.mThumbnailUrl = thumbnailUrl;
    }

    public String getClassification() {
        return mClassification;
    }

    public void setClassification(String classification) {
        this.mClassification = classification;
    }

    public String getChannelResourceState() {
        return mChannelResourceState;
    }

    public void setChannelResourceState(String channelResourceState) {
        this.mChannelResourceState = channelResourceState;
    }
}
