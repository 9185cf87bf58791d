/*
 * Share-receiver model filled from snake_case JSON and passed between Android components as a
 * Parcelable, with a selection flag inherited from SelectableBean. It pairs a share id and a share
 * detail id with the receiver's id, nickname, account, picture string and a shared count. The only
 * declared constructor is the protected Parcel one, which CREATOR uses.
 */
package com.huawei.hilink.holosens.ui.mine.share.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShareReceiver extends SelectableBean implements Parcelable {

    @SerializedName("share_id")
    private String shareId;

    @SerializedName("receiver_id")
    private String receiverId;

    @SerializedName("receiver_nickname")
    private String receiverNickname;

    @SerializedName("receiver_account")
    private String receiverAccount;

    /**
     * Stays 0 when the JSON lacks shared_num.
     */
    @SerializedName("shared_num")
    private int sharedNum;

    @SerializedName("profile_picture")
    private String profilePicture;

    @SerializedName("share_detail_id")
    private String shareDetailId;

    /**
     * Reads seven values in the order writeToParcel writes them: shareId, receiverId,
     * receiverNickname, receiverAccount, sharedNum, profilePicture, shareDetailId. Any mismatch
     * shifts later values into the wrong fields.
     */
    protected ShareReceiver(Parcel in) {
        shareId = in.readString();
        receiverId = in.readString();
        receiverNickname = in.readString();
        receiverAccount = in.readString();
        sharedNum = in.readInt();
        profilePicture = in.readString();
        shareDetailId = in.readString();
    }

    /**
     * Rebuilds instances from a Parcel for the platform; newArray returns an all-null array of the
     * requested size.
     */
    public final static Creator<ShareReceiver> CREATOR = new Creator<ShareReceiver>() {
        @Override
        public ShareReceiver createFromParcel(Parcel in) {
            return new ShareReceiver(in);
        }

        @Override
        public ShareReceiver[] newArray(int size) {
            return new ShareReceiver[size];
        }
    };

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverNickname() {
        return receiverNickname;
    }

    public void setReceiverNickname(String receiverNickname) {
        this.receiverNickname = receiverNickname;
    }

    public String getReceiverAccount() {
        return receiverAccount;
    }

    public void setReceiverAccount(String receiverAccount) {
        this.receiverAccount = receiverAccount;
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

    public String getShareDetailId() {
        return shareDetailId;
    }

    public void setShareDetailId(String shareDetailId) {
        this.shareDetailId = shareDetailId;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with the Parcel constructor; flags are not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareId);
        dest.writeString(receiverId);
        dest.writeString(receiverNickname);
        dest.writeString(receiverAccount);
        dest.writeInt(sharedNum);
        dest.writeString(profilePicture);
        dest.writeString(shareDetailId);
    }
}
