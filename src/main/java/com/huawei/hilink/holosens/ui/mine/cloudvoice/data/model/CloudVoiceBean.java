/*
 * Holds a voice file's name and id. Gson fills them from the JSON keys file_name and file_id, and
 * the Parcelable code lets the object pass between Android components. writeToParcel writes the
 * name and then the id, and the Parcel constructor reads them back in that same order.
 */
package com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CloudVoiceBean implements Parcelable {
    public static final Creator<CloudVoiceBean> CREATOR = new Creator<CloudVoiceBean>() {
        @Override
        public CloudVoiceBean createFromParcel(Parcel parcel) {
            return new CloudVoiceBean(parcel);
        }

        @Override
        public CloudVoiceBean[] newArray(int i) {
            return new CloudVoiceBean[i];
        }
    };
    @SerializedName("file_name")
    private String fileName;
    @SerializedName("file_id")
    private String fileId;

    /**
     * constructor of CloudVoiceBean
     *
     * @param fileName fileName
     * @param fileId   fileId
     */
    public CloudVoiceBean(String fileName, String fileId) {
        this.fileName = fileName;
        this.fileId = fileId;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. Changing the order in
     * only one of the two places would swap the name and the id.
     */
    protected CloudVoiceBean(Parcel in) {
        fileName = in.readString();
        fileId = in.readString();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    @Override
    public int describeContents() {
        // The object holds only two strings and no file descriptors, so no special content flags
        // are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fileName);
        parcel.writeString(fileId);
    }
}
