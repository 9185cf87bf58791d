/*
 * Describes one customer in a Gson-parsed face list: ids, name, visit count, last-seen time and
 * picture, and group. Getters and setters store and return values unchanged, with no validation.
 */
package com.huawei.hilink.holosens.ui.devices.frequency.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * face
 */
public class FrequencyFaceBean implements Serializable {
    @SerializedName("customer_id")
    private String mCustomerId;

    @SerializedName("customer_name")
    private String mCustomerName;

    /**
     * Separate from mFaceId below; both arrive as independent JSON fields and nothing in this
     * class links them.
     */
    @SerializedName("last_snap_face_id")
    private String mLastSnapFaceId;

    @SerializedName("face_id")
    private String mFaceId;

    /**
     * An int, so Gson leaves it 0 when frequency is missing, which cannot be told apart from a
     * real count of zero.
     */
    @SerializedName("frequency")
    private int mFrequency;

    @SerializedName("last_time")
    private String mLastTime;

    /**
     * Held as a long; like mFrequency it defaults to 0 when the key is absent, while the String
     * fields default to null.
     */
    @SerializedName("group_id")
    private long mGroupId;

    @SerializedName("group_name")
    private String mGroupName;

    /**
     * Kept as whatever string the response carries; no decoding or loading happens in this class.
     */
    @SerializedName("last_pic")
    private String mLastPic;

    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String customerId) {
        mCustomerId = customerId;
    }

    public String getCustomerName() {
        return mCustomerName;
    }

    public void setCustomerName(String customerName) {
        mCustomerName = customerName;
    }

    public String getLastSnapFaceId() {
        return mLastSnapFaceId;
    }

    public void setLastSnapFaceId(String lastSnapFaceId) {
        mLastSnapFaceId = lastSnapFaceId;
    }

    public String getFaceId() {
        return mFaceId;
    }

    public void setFaceId(String faceId) {
        mFaceId = faceId;
    }

    public int getFrequency() {
        return mFrequency;
    }

    public void setFrequency(int frequency) {
        mFrequency = frequency;
    }

    public String getLastTime() {
        return mLastTime;
    }

    public void setLastTime(String lastTime) {
        mLastTime = lastTime;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public void setGroupId(long groupId) {
        mGroupId = groupId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    public String getLastPic() {
        return mLastPic;
    }

    public void setLastPic(String lastPic) {
        mLastPic = lastPic;
    }
}
