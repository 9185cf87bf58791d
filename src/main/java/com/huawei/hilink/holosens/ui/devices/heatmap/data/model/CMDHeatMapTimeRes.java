/*
 * Serializable holder that Gson fills from the "data" JSON array of a time heat map result; the
 * list stays null when that key is absent.
 */
package com.huawei.hilink.holosens.ui.devices.heatmap.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * CMDHeatMapTimeRes
 */
public class CMDHeatMapTimeRes implements Serializable {
    @SerializedName("data")
    private ArrayList<Integer> mData;

    private static final long serialVersionUID = -8692383804413424457L;

    public ArrayList<Integer> getData() {
        return mData;
    }

    public void setData(ArrayList<Integer> data) {
        mData = data;
    }
}
