/*
 * The error-code list as sent by the server. The "error_codes" entries are read into Error
 * objects, alongside a "total" count and a "modify_time" string that is kept as text. The total is
 * read on its own and is not checked against the list size.
 */
package com.huawei.hilink.holosens.data.model.other;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Network response error code internal class
 *
 */
public class Errors {
    @SerializedName("total")
    private int mTotal;

    @SerializedName("error_codes")
    private List<Error> mErrorCodes;

    @SerializedName("modify_time")
    private String mModifyTime;

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int mTotal) {
        this.mTotal = mTotal;
    }

    public List<Error> getErrorCodes() {
        return mErrorCodes;
    }

    public void setErrorCodes(List<Error> mErrorCodes) {
        this.mErrorCodes = mErrorCodes;
    }

    public String getModifyTime() {
        return mModifyTime;
    }

    public void setModifyTime(String mModifyTime) {
        this.mModifyTime = mModifyTime;
    }
}
