/*
 * Shared-channel model filled from snake_case JSON through annotated fields, and passed between
 * Android components as a Parcelable. It inherits its selection flag from SelectableBean. Writing
 * to and reading from a Parcel follow one fixed field order: shareDetailId, deviceId, channelId,
 * channelName, deviceName, sharedNum, thumbnailUrl.
 */
package com.huawei.hilink.holosens.ui.mine.share.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShareChannel extends SelectableBean implements Parcelable {

    @SerializedName("share_detail_id")
    private String shareDetailId;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("channel_id")
    private int channelId;

    @SerializedName("channel_name")
    private String channelName;

    @SerializedName("device_name")
    private String deviceName;

    @SerializedName("shared_num")
    private int sharedNum;

    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    
    /**
     * The m prefix belongs only to the Java name; the JSON key is channel_state, and the accessors
     * drop the prefix.
     */
    @SerializedName("channel_state")
    private int mChannelState;

    /**
     * Reads in exactly the order writeToParcel writes. Reordering either side without the other
     * shifts every later value into the wrong field or type.
     */
    protected ShareChannel(Parcel in) {
        shareDetailId = in.readString();
        deviceId = in.readString();
        channelId = in.readInt();
        channelName = in.readString();
        deviceName = in.readString();
        sharedNum = in.readInt();
        thumbnailUrl = in.readString();
    }

    /**
     * Required by Parcelable so the platform can rebuild instances, and arrays of a given size,
     * from a Parcel.
     */
    public final static Creator<ShareChannel> CREATOR = new Creator<ShareChannel>() {
        @Override
        public ShareChannel createFromParcel(Parcel in) {
            return new ShareChannel(in);
        }

        @Override
        public ShareChannel[] newArray(int size) {
            return new ShareChannel[size];
        }
    };

    /**
     * No-argument constructor: all fields start null or 0 and the item starts unselected.
     */
    public ShareChannel() {
    }

    public String getShareDetailId() {
        return shareDetailId;
    }

    public void setShareDetailId(String shareDetailId) {
        this.shareDetailId = shareDetailId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getSharedNum() {
        return sharedNum;
    }

    public void setSharedNum(int sharedNum) {
        this.sharedNum = sharedNum;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getChannelState() {
        return mChannelState;
    }

    public void setChannelState(int channelState) {
        this.mChannelState = channelState;
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor; flags are not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareDetailId);
        dest.writeString(deviceId);
        dest.writeInt(channelId);
        dest.writeString(channelName);
        dest.writeString(deviceName);
        dest.writeInt(sharedNum);
        dest.writeString(thumbnailUrl);
    }
}
