/*
 * One device entry of a search result, filled by Gson from snake_case keys plus a camelCase
 * "orgList" key. Most values are kept as the strings that were sent, including the channel total,
 * while the online channel count is read as an int. getDeviceStateInt turns the state string into
 * a number for callers that compare states numerically.
 */
package com.huawei.hilink.holosens.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Device list network returned array entity class
 *
 */
public class SearchDeviceInfo {
    @SerializedName("device_id")
    private String mDeviceId;

    @SerializedName("device_name")
    private String mDeviceName;

    @SerializedName("device_type")
    private String mDeviceType;

    @SerializedName("access_protocol")
    private String mAccessProtocol;

    @SerializedName("device_state")
    private String mDeviceState;

    /**
     * This total is a string while the online count below is an int, so comparing the two needs a
     * parse first.
     */
    @SerializedName("channel_total")
    private String mChannelTotal;

    @SerializedName("channel_online_total")
    private int mChannelOnlineTotal;

    /**
     * Unlike the other keys here, this one is camelCase. Gson matches it exactly, so the list is
     * null when the response has no "orgList" key.
     */
    @SerializedName("orgList")
    private List<DeviceOrgInfo> mOrgList;

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(String deviceType) {
        this.mDeviceType = deviceType;
    }

    public List<DeviceOrgInfo> getOrgList() {
        return mOrgList;
    }

    public void setOrgList(List<DeviceOrgInfo> orgList) {
        this.mOrgList = orgList;
    }

    public String getDeviceState() {
        return mDeviceState;
    }

    public void setDeviceState(String deviceState) {
        this.mDeviceState = deviceState;
    }

    /**
     * Device state as number: 1 online, 0 offline, 2 otherwise.
     *
     * @return state value
     */
    public int getDeviceStateInt() {
        // The constant is the receiver of equals, so a null state gives 2 without throwing. The
        // match is case-sensitive: "online" also gives 2, and only exactly "ONLINE" gives 1.
        return "ONLINE".equals(mDeviceState) ? 1 :
                "OFFLINE".equals(mDeviceState) ? 0 : 2;
    }

    public String getAccessProtocol() {
        return mAccessProtocol;
    }

    public void setAccessProtocol(String accessProtocol) {
        this.mAccessProtocol = accessProtocol;
    }

    public String getChannelTotal() {
        return mChannelTotal;
    }

    public void setChannelTotal(String mChannelTotal) {
        this.mChannelTotal = mChannelTotal;
    }

    public int getChannelOnlineTotal() {
        return mChannelOnlineTotal;
    }

    public void setChannelOnlineTotal(int mChannelOnlineTotal) {
        this.mChannelOnlineTotal = mChannelOnlineTotal;
    }
}
