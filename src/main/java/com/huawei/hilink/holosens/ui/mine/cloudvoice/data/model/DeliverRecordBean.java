/*
 * Maps one delivery record through four snake-case keys, with a getter and setter for each.
 * Implementing Serializable lets a whole record be put into a Bundle or Intent extra.
 */
package com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Delivery of a cloud voice file to one channel. distributionState is SUCCESS, DELIVERING, FAILED
 * or another failure state, and errorMsg names the failure.
 */
public class DeliverRecordBean implements Serializable {
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("channel_name")
    private String channelName;
    /**
     * Kept as a String rather than an enum, so a state value this code does not list still parses.
     * Compare it with equals, not ==.
     */
    @SerializedName("distribution_state")
    private String distributionState;
    /**
     * Unlike the state, this is free text meant for display. Nothing here ties its value to a
     * particular state.
     */
    @SerializedName("error_msg")
    private String errorMsg;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getDistributionState() {
        return distributionState;
    }

    public void setDistributionState(String distributionState) {
        this.distributionState = distributionState;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
