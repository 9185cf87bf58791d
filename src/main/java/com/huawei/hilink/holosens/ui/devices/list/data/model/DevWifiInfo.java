/*
 * Holds one device channel's Wi-Fi status: SSID name, strength, RSSI, IP address and BSSID. Gson
 * fills it from JSON, and it moves between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must stay in step, field for field.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 *  wifi信息
 */
public class DevWifiInfo implements Parcelable {
    /**
     * 设备ID
     */
    @SerializedName("device_id")
    private String mDeviceId;
    /**
     * 通道ID
     */
    @SerializedName("channel_id")
    private int mChannelId;
    /**
     * wifi名字
     */
    @SerializedName("wifi_name")
    private String mWifiName;
    /**
     * Wifi强度
     */
    @SerializedName("wifi_strength")
    private String mWifiStrength;
    /**
     * 信号强度： 2G: [-100 -50]<br /> 5G: [-200 150]
     */
    @SerializedName("rssi")
    private String mRssi;
    /**
     * IP地址
     */
    @SerializedName("ip_addr")
    private String mIpAddr;

    /**
     * BSSID
     */
    @SerializedName("bssid")
    private String mBssid;

    /**
     * Reads fields in exactly the order writeToParcel writes them: device ID, channel ID, name,
     * strength, RSSI, IP, BSSID. Adding or reordering a field on one side without the other shifts
     * every later value.
     */
    protected DevWifiInfo(Parcel in) {
        mDeviceId = in.readString();
        mChannelId = in.readInt();
        mWifiName = in.readString();
        mWifiStrength = in.readString();
        mRssi = in.readString();
        mIpAddr = in.readString();
        mBssid = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel. It must stay public static and
     * named CREATOR.
     */
    public static final Creator<DevWifiInfo> CREATOR = new Creator<DevWifiInfo>() {
        @Override
        public DevWifiInfo createFromParcel(Parcel in) {
            return new DevWifiInfo(in);
        }

        @Override
        public DevWifiInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcelable array helpers
            // then fill.
            return new DevWifiInfo[size];
        }
    };

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public void setChannelId(int channelId) {
        mChannelId = channelId;
    }

    public String getWifiName() {
        return mWifiName;
    }

    public void setWifiName(String wifiName) {
        mWifiName = wifiName;
    }

    public String getWifiStrength() {
        return mWifiStrength;
    }

    public void setWifiStrength(String wifiStrength) {
        mWifiStrength = wifiStrength;
    }

    public String getRssi() {
        return mRssi;
    }

    public void setRssi(String rssi) {
        mRssi = rssi;
    }

    public String getIpAddr() {
        return mIpAddr;
    }

    public void setIpAddr(String ipAddr) {
        mIpAddr = ipAddr;
    }

    public String getBssid() {
        return mBssid;
    }

    public void setBssid(String bssid) {
        mBssid = bssid;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and an int are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the wire layout that the Parcel constructor reads back.
        dest.writeString(mDeviceId);
        dest.writeInt(mChannelId);
        dest.writeString(mWifiName);
        dest.writeString(mWifiStrength);
        dest.writeString(mRssi);
        dest.writeString(mIpAddr);
        dest.writeString(mBssid);
    }
}
