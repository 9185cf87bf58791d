/*
 * Holds one alarm type paired with its subscription state, both kept as plain strings, with a
 * getter and setter for each.
 */
package com.huawei.hilink.holosens.ui.home.subscription.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 警情状态的基本信息类
 */
public class AlarmSubscriptionBean {
    @SerializedName("type") private String mType;
    /**
     * Stored as received, with no check against the NONE, ALL or PORTION codes.
     */
    @SerializedName("state") private String mState;

    public AlarmSubscriptionBean(String type, String state) {
        mType = type;
        mState = state;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String type) {
        mType = type;
    }

    public String getmState() {
        return mState;
    }

    public void setmState(String State) {
        mState = State;
    }
}
