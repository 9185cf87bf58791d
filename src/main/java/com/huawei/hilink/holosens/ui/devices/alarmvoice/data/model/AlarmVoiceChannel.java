/*
 * Describes one target channel that an alarm voice file is shared to: where it goes, where the
 * file came from and how the upload went. uploadStatus holds one of the FAILED, SUCCESS or
 * UPLOADING codes and is UPLOADING unless set otherwise. parse builds an instance from a Channel
 * for AlarmVoiceBean's sharing constructor. The Parcel constructor and writeToParcel must keep the
 * same field order, because AlarmVoiceBean reads lists of these through CREATOR.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;

public class AlarmVoiceChannel implements Parcelable {
    /**
     * failed
     */
    public static final int FAILED = 0;
    /**
     * success
     */
    public static final int SUCCESS = 1;
    /**
     * uploading
     */
    public static final int UPLOADING = 2;

    /**
     * AlarmVoiceBean uses this CREATOR to rebuild its shareChannels list from a Parcel.
     */
    public static final Creator<AlarmVoiceChannel> CREATOR = new Creator<AlarmVoiceChannel>() {
        @Override
        public AlarmVoiceChannel createFromParcel(Parcel in) {
            return new AlarmVoiceChannel(in);
        }

        @Override
        public AlarmVoiceChannel[] newArray(int size) {
            return new AlarmVoiceChannel[size];
        }
    };
    @SerializedName("upload_status")
    private int uploadStatus = UPLOADING;
    @SerializedName("file_name")
    private String fileName;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("channel_id")
    private String channelId;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @SerializedName("channel_name")
    private String channelName;
    @SerializedName("src_device_id")
    private String srcDeviceId;
    @SerializedName("src_channel_id")
    private String srcChannelId;
    @SerializedName("failed_reason")
    private String failedReason;

    /**
     * Reads in write order, which differs from declaration order: uploadStatus comes after
     * srcChannelId, and failedReason comes last.
     */
    protected AlarmVoiceChannel(Parcel in) {
        fileName = in.readString();
        deviceId = in.readString();
        channelId = in.readString();
        thumbnailUrl = in.readString();
        channelName = in.readString();
        srcDeviceId = in.readString();
        srcChannelId = in.readString();
        uploadStatus = in.readInt();
        failedReason = in.readString();
    }

    /**
     * Sets every field except failedReason, which stays null, and uploadStatus, which stays at its
     * default.
     */
    public AlarmVoiceChannel(String deviceId, String channelId, String channelName,
                             String thumbnailUrl, String srcDeviceId, String srcChannelId, String fileName) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.channelName = channelName;
        this.thumbnailUrl = thumbnailUrl;
        this.srcDeviceId = srcDeviceId;
        this.srcChannelId = srcChannelId;
        this.fileName = fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(deviceId);
        dest.writeString(channelId);
        dest.writeString(thumbnailUrl);
        dest.writeString(channelName);
        dest.writeString(srcDeviceId);
        dest.writeString(srcChannelId);
        // The status goes between srcChannelId and failedReason, matching the read side.
        dest.writeInt(uploadStatus);
        dest.writeString(failedReason);
    }

    /**
     * The new entry's deviceId and channelId come from the Channel's parent device and its own
     * channel id. The deviceId and channelId arguments become the source fields instead. channel
     * must not be null.
     */
    public static AlarmVoiceChannel parse(Channel channel, String deviceId, String channelId, String fileName) {
        return new AlarmVoiceChannel(channel.getParentDeviceId(), channel.getChannelId(),
                channel.getChannelName(), channel.getThumbnailUrl(), deviceId, channelId, fileName);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getSrcDeviceId() {
        return srcDeviceId;
    }

    public void setSrcDeviceId(String srcDeviceId) {
        this.srcDeviceId = srcDeviceId;
    }

    public String getSrcChannelId() {
        return srcChannelId;
    }

    public void setSrcChannelId(String srcChannelId) {
        this.srcChannelId = srcChannelId;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }
}
