package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

import com.google.gson.annotations.SerializedName;

public class FaceGroupVipConfig {

    /**
     * vip开关
     */
    @SerializedName("vip_enable")
    private boolean mVipEnable;

    /**
     * vip列表
     */
    @SerializedName("vip")
    private long[] mVip;

    /**
     * blacklist 开关
     */
    @SerializedName("blacklist_enable")
    private boolean mBlacklistEnable;

    /**
     * 黑名单列表
     */
    @SerializedName("blacklist")
    private long[] mBlackList;


    public boolean isVipEnable() {
        return mVipEnable;
    }

    public void setVipEnable(boolean vipEnable) {
        mVipEnable = vipEnable;
    }

    /**
     * Returns the array itself, so writes to its elements change this object's VIP list.
     */
    public long[] getVip() {
        return mVip;
    }

    /**
     * Keeps the caller's array without copying; later changes made by the caller show through
     * here.
     */
    public void setVip(long[] vip) {
        mVip = vip;
    }

    public boolean isBlacklistEnable() {
        return mBlacklistEnable;
    }

    public void setBlacklistEnable(boolean blacklistEnable) {
        mBlacklistEnable = blacklistEnable;
    }

    public long[] getBlackList() {
        return mBlackList;
    }

    public void setBlackList(long[] blackList) {
        mBlackList = blackList;
    }
}
