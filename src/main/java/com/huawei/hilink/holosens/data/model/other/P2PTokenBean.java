/*
 * Gson reads a url and a token from a response. mResultCode has no SerializedName, so Gson only
 * fills it from a key literally named "mResultCode"; otherwise it stays 0 until setResultCode is
 * called.
 */
package com.huawei.hilink.holosens.data.model.other;

import com.google.gson.annotations.SerializedName;

/**
 * Network response entity class for obtaining P2P client information
 *
 */

public class P2PTokenBean {
    @SerializedName("url")
    private String mUrl;

    @SerializedName("token")
    private String mToken;

    private int mResultCode;

    public int getResultCode() {
        return mResultCode;
    }

    public void setResultCode(int mResultCode) {
        this.mResultCode = mResultCode;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }
}
