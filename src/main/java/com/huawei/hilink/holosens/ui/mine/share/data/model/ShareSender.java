/*
 * Holds the sender (main user) side of a device share, filled from JSON through Gson's
 * SerializedName keys and passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel move the six fields in one fixed order. CREATOR is the entry point
 * the platform uses to rebuild instances, so the read side and the write side must change
 * together.
 */
package com.huawei.hilink.holosens.ui.mine.share.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 共享绑定的：发送者(主用户)信息
 */
public class ShareSender implements Parcelable {
    /**
     * 共享ID
     */
    @SerializedName("share_id")
    private String shareId;

    /**
     * 发送者ID
     */
    @SerializedName("sender_id")
    private String senderId;

    /**
     * 发送者昵称
     */
    @SerializedName("sender_nickname")
    private String senderNickname;

    /**
     * 发送者账号
     */
    @SerializedName("sender_account")
    private String senderAccount;

    /**
     * 共享数量
     */
    @SerializedName("shared_num")
    private int sharedNum;

    /**
     * 头像统一资源定位符
     */
    @SerializedName("profile_picture")
    private String profilePicture;


    /**
     * Reads fields in exactly the order writeToParcel writes them: four strings, then the int
     * sharedNum, then profilePicture. Adding or moving a field on one side only shifts every later
     * value.
     */
    protected ShareSender(Parcel in) {
        shareId = in.readString();
        senderId = in.readString();
        senderNickname = in.readString();
        senderAccount = in.readString();
        sharedNum = in.readInt();
        profilePicture = in.readString();
    }

    /**
     * Required by the Parcelable contract: the platform calls createFromParcel to rebuild a sender
     * and newArray to allocate typed arrays, whose slots start as null.
     */
    public static final Creator<ShareSender> CREATOR = new Creator<ShareSender>() {
        @Override
        public ShareSender createFromParcel(Parcel in) {
            return new ShareSender(in);
        }

        @Override
        public ShareSender[] newArray(int size) {
            return new ShareSender[size];
        }
    };

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public void setSenderNickname(String senderNickname) {
        this.senderNickname = senderNickname;
    }

    public String getSenderAccount() {
        return senderAccount;
    }

    public void setSenderAccount(String senderAccount) {
        this.senderAccount = senderAccount;
    }

    public int getSharedNum() {
        return sharedNum;
    }

    public void setSharedNum(int sharedNum) {
        this.sharedNum = sharedNum;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareId);
        dest.writeString(senderId);
        dest.writeString(senderNickname);
        dest.writeString(senderAccount);
        dest.writeInt(sharedNum);
        dest.writeString(profilePicture);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
