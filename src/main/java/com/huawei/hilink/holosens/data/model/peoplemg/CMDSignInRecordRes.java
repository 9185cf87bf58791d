/*
 * Wraps Gson-parsed sign-in records as a reported count and a list of per-person entries.
 */
package com.huawei.hilink.holosens.data.model.peoplemg;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CMDSignInRecordRes {
    /**
     * Taken from the response as given rather than computed from mRecords, so it can differ from
     * the list's size.
     */
    @SerializedName("record_count")
    private int mRecordCount;

    /**
     * Null when the key is absent.
     */
    @SerializedName("records")
    private List<SignInRecordPerson> mRecords;

    public int getRecordCount() {
        return mRecordCount;
    }

    public void setRecordCount(int recordCount) {
        this.mRecordCount = recordCount;
    }

    public List<SignInRecordPerson> getRecords() {
        return mRecords;
    }

    public void setRecords(List<SignInRecordPerson> records) {
        this.mRecords = records;
    }
}
