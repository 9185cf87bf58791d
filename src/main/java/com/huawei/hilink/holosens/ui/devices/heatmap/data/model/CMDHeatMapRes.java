package com.huawei.hilink.holosens.ui.devices.heatmap.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * result of heatmap_space: the raw heat values of width x height points, Base64 encoded.
 */
public class CMDHeatMapRes {
    @SerializedName("raw_base64")
    private String mRawBase64;

    @SerializedName("width")
    private int mWidth;

    @SerializedName("height")
    private int mHeight;

    public String getRawBase64() {
        return mRawBase64;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
