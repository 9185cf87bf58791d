/*
 * Holds one alarm voice file's details, its on-screen playback and selection flags, and the result
 * of sharing it to other channels. Gson fills it from JSON through the field names, and Android
 * passes it between components as a Parcelable. The sharing constructor turns each Channel into an
 * AlarmVoiceChannel tied to the source device, source channel and file name. writeToParcel and the
 * Parcel constructor must use the same field order, and AlarmVoiceChannel.CREATOR must match that
 * class's own order for the nested list. Equality and hashing use only the file name.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.util.AlarmVoiceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AlarmVoiceBean implements Parcelable {
    public static final Creator<AlarmVoiceBean> CREATOR = new Creator<AlarmVoiceBean>() {
        @Override
        public AlarmVoiceBean createFromParcel(Parcel in) {
            return new AlarmVoiceBean(in);
        }

        @Override
        public AlarmVoiceBean[] newArray(int size) {
            return new AlarmVoiceBean[size];
        }
    };
    @SerializedName("file_name")
    private String fileName;
    @SerializedName("file_type")
    private String fileType;
    @SerializedName("file_size")
    private int fileSize;
    @SerializedName("is_fixed")
    private boolean isFixed;
    @SerializedName("file_data")
    private String fileData;
    private String filePath;
    private boolean isPlaying;
    private boolean isChecked;
    @SerializedName("share_channels")
    private ArrayList<AlarmVoiceChannel> shareChannels;
    @SerializedName("uploading_num")
    private int uploadingNum;
    @SerializedName("failed_num")
    private int failedNum;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("channel_id")
    private String channelId;


    /**
     * Builds the share list, one AlarmVoiceChannel per Channel, in list order, and each one starts
     * in UPLOADING. For example, two channels give two entries that both carry srcDeviceId,
     * srcChannelId and voiceFileName. An empty list gives an empty share list, and a null list
     * throws. fileType, fileData and filePath stay null, and isFixed stays false.
     */
    public AlarmVoiceBean(List<Channel> channels, int uploadNum, int uploadFailedNum,
                          String voiceFileName, String srcDeviceId, String srcChannelId, int voiceSize) {
        fileName = voiceFileName;
        shareChannels = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++) {
            shareChannels.add(AlarmVoiceChannel.parse(channels.get(i), srcDeviceId, srcChannelId, voiceFileName));
        }
        uploadingNum = uploadNum;
        failedNum = uploadFailedNum;
        deviceId = srcDeviceId;
        channelId = srcChannelId;
        fileSize = voiceSize;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. Booleans come back as
     * bytes, and any nonzero byte means true.
     */
    protected AlarmVoiceBean(Parcel in) {
        fileName = in.readString();
        fileType = in.readString();
        fileSize = in.readInt();
        isFixed = in.readByte() != 0;
        fileData = in.readString();
        filePath = in.readString();
        isPlaying = in.readByte() != 0;
        isChecked = in.readByte() != 0;
        shareChannels = in.createTypedArrayList(AlarmVoiceChannel.CREATOR);
        uploadingNum = in.readInt();
        failedNum = in.readInt();
        deviceId = in.readString();
        channelId = in.readString();
    }

    /**
     * Only the name is set, so getShareChannels returns null for a bean made this way.
     */
    public AlarmVoiceBean(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(fileType);
        dest.writeInt(fileSize);
        dest.writeByte((byte) (isFixed ? 1 : 0));
        dest.writeString(fileData);
        dest.writeString(filePath);
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeByte((byte) (isChecked ? 1 : 0));
        // A null list is written as a length of -1, and createTypedArrayList turns that back into
        // null.
        dest.writeTypedList(shareChannels);
        dest.writeInt(uploadingNum);
        dest.writeInt(failedNum);
        dest.writeString(deviceId);
        dest.writeString(channelId);
    }


    /**
     * Works out the display duration from fileSize through AlarmVoiceUtil, not from any stored
     * time field.
     */
    public String getVoiceTime() {
        return AlarmVoiceUtil.getTimeStr(fileSize);
    }


    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isFixed() {
        return isFixed;
    }

    public void setFixed(boolean fixed) {
        isFixed = fixed;
    }

    public String getFileData() {
        return fileData;
    }

    public void setFileData(String fileData) {
        this.fileData = fileData;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public ArrayList<AlarmVoiceChannel> getShareChannels() {
        return shareChannels;
    }

    public void setShareChannels(ArrayList<AlarmVoiceChannel> shareChannels) {
        this.shareChannels = shareChannels;
    }

    public int getUploadingNum() {
        return uploadingNum;
    }

    public void setUploadingNum(int uploadingNum) {
        this.uploadingNum = uploadingNum;
    }

    public int getFailedNum() {
        return failedNum;
    }

    public void setFailedNum(int failedNum) {
        this.failedNum = failedNum;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Two beans with the same fileName are equal even if their device, channel or size differ,
        // so list and set lookups match by name only.
        if (o == null || getClass() != o.getClass()) return false;
        AlarmVoiceBean that = (AlarmVoiceBean) o;
        return Objects.equals(fileName, that.fileName);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so the two stay consistent.
        return Objects.hash(fileName);
    }
}
