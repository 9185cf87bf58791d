/*
 * Holds one person's sign-in history as Gson parses it: face and group ids, a name, and a list of
 * per-day entries. It also implements the adapter library's MultiItemEntity, so a multi-type list
 * adapter asks getItemType which view type to use for the row. The class is Serializable, and so
 * is its inner entry class.
 */
package com.huawei.hilink.holosens.data.model.peoplemg;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SignInRecordPerson implements Serializable, MultiItemEntity {
    private int itemType = 5;

    @SerializedName("face_id")
    private int mFaceId;

    @SerializedName("group_id")
    private int mGroupId;

    @SerializedName("name")
    private String mName;

    @SerializedName("sign_records")
    private List<SignInRecordItem> mSignRecords;

    public void setItemType(int type) {
        itemType = type;
    }

    public int getFaceId() {
        return mFaceId;
    }

    public void setFaceId(int faceId) {
        this.mFaceId = faceId;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public void setGroupId(int groupId) {
        this.mGroupId = groupId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public List<SignInRecordItem> getSignRecords() {
        return mSignRecords;
    }

    public void setSignRecords(List<SignInRecordItem> signRecords) {
        this.mSignRecords = signRecords;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Prints every field except itemType. mSignRecords prints through the list's toString, and the
     * inner entries do not override toString, so each shows as a class name and hash.
     */
    @Override
    public String toString() {
        return "SignInRecordPerson{" +
                "mFaceId=" + mFaceId +
                ", mGroupId=" + mGroupId +
                ", mName='" + mName + '\'' +
                ", mSignRecords=" + mSignRecords +
                '}';
    }

    /**
     * A non-static inner class whose fields are all strings, so dates and times arrive unparsed,
     * exactly as the response gives them.
     */
    public class SignInRecordItem implements Serializable {
        @SerializedName("date")
        private String mDate;

        @SerializedName("sign_in")
        private String mSignIn;

        @SerializedName("sign_back")
        private String mSignBack;

        @SerializedName("sign_type")
        private String mSignType;

        @SerializedName("month")
        private String mMonth;

        public String getDate() {
            return mDate;
        }

        public void setDate(String date) {
            this.mDate = date;
        }

        public String getSignIn() {
            return mSignIn;
        }

        public void setSignIn(String signIn) {
            this.mSignIn = signIn;
        }

        public String getSignBack() {
            return mSignBack;
        }

        public void setSignBack(String signBack) {
            this.mSignBack = signBack;
        }

        public String getSignType() {
            return mSignType;
        }

        public void setSignType(String signType) {
            this.mSignType = signType;
        }

        public String getMonth() {
            return mMonth;
        }

        public void setMonth(String month) {
            this.mMonth = month;
        }
    }
}
