/*
 * Per-view state for one camera playback: the rendering Surface, several IPluginMediaCallback
 * slots, device and product identifiers, player and channel handles, size and resolution, and
 * status flags. Most accessors store and return values as given, but two getters derive their
 * answer instead, isNvr from productSn and isEnable from the privacy flag. Integer handles start
 * at -1 and every boolean at false, so a fresh bean reads as not living, not pausing and not
 * requesting intercom.
 */
package com.huawei.smarthome.bean;

import android.view.Surface;

import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback;

public class ProductBean {
    private Surface surface;
    /**
     * Four separate callback slots (callback, mPrivacyCallback, mStatusCallBack,
     * mIntercomCallback) let different requests report back independently; this class only holds
     * them and never invokes any of them.
     */
    private IPluginMediaCallback callback;
    private String productId;
    private String productSn;
    private String deviceId;
    private String accessId;
    private String role;
    private String cloudSettingType;
    /**
     * channelId, playerid and intercomPlayerid all start at -1, which is the value each getter
     * returns before its setter has run.
     */
    private int channelId = -1;//通道id
    /**
     * playerid and intercomPlayerid are stored separately, so an intercom session and the video
     * player can hold different handles for the same device.
     */
    private int playerid = -1;
    //对讲使用的播放标识
    private int intercomPlayerid = -1;
    private int witdh;
    private int height;
    private int resolution = 0;
    private int viewIndex;
    private String sn;
    private boolean isNvr;
    private boolean isLiving;
    private boolean isPrivacying;
    private boolean isPausing;
    private boolean isGetDeviceStatusSuccess;
    private boolean isRequestIntercoming;
    private IPluginMediaCallback mPrivacyCallback;
    private IPluginMediaCallback mStatusCallBack;
    private IPluginMediaCallback mIntercomCallback;

    public Surface getSurface() {
        return surface;
    }

    /**
     * The Surface reference is kept as given, so the bean shares it with whoever created it and
     * never releases it.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public IPluginMediaCallback getCallback() {
        return callback;
    }

    public void setCallback(IPluginMediaCallback callback) {
        this.callback = callback;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductSn() {
        return productSn;
    }

    public void setProductSn(String productSn) {
        this.productSn = productSn;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCloudSettingType() {
        return cloudSettingType;
    }

    public void setCloudSettingType(String cloudSettingType) {
        this.cloudSettingType = cloudSettingType;
    }

    public int getPlayerid() {
        return playerid;
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    public int getWitdh() {
        return witdh;
    }

    public void setWitdh(int witdh) {
        this.witdh = witdh;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getViewIndex() {
        return viewIndex;
    }

    public void setViewIndex(int viewIndex) {
        this.viewIndex = viewIndex;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public boolean isNvr() {
        // The answer depends only on productSn: a serial with no underscore, such as "ABC123",
        // gives true, while "ABC_1" gives false. productSn must be set first, because calling
        // contains on a null productSn throws NullPointerException.
        return ! productSn.contains("_");
    }

    public void setNvr(boolean nvr) {
        isNvr = nvr;
    }

    public boolean isLiving() {
        return isLiving;
    }

    public void setLiving(boolean living) {
        isLiving = living;
    }

    public boolean isPrivacying() {
        return isPrivacying;
    }

    public void setPrivacying(boolean privacying) {
        isPrivacying = privacying;
    }

    public IPluginMediaCallback getmPrivacyCallback() {
        return mPrivacyCallback;
    }

    public void setmPrivacyCallback(IPluginMediaCallback mPrivacyCallback) {
        this.mPrivacyCallback = mPrivacyCallback;
    }

    public IPluginMediaCallback getmStatusCallBack() {
        return mStatusCallBack;
    }

    public void setmStatusCallBack(IPluginMediaCallback mStatusCallBack) {
        this.mStatusCallBack = mStatusCallBack;
    }

    public boolean isEnable() {
        // Inverse of the privacy flag: true while isPrivacying is false, which is its initial
        // value, so a new bean reports itself enabled.
        return ! isPrivacying;
    }

    public boolean isPausing() {
        return isPausing;
    }

    public void setPausing(boolean pausing) {
        isPausing = pausing;
    }

    public boolean isGetDeviceStatusSuccess() {
        return isGetDeviceStatusSuccess;
    }

    public void setGetDeviceStatusSuccess(boolean getDeviceStatusSuccess) {
        isGetDeviceStatusSuccess = getDeviceStatusSuccess;
    }

    public int getIntercomPlayerid() {
        return intercomPlayerid;
    }

    public void setIntercomPlayerid(int intercomPlayerid) {
        this.intercomPlayerid = intercomPlayerid;
    }

    public IPluginMediaCallback getmIntercomCallback() {
        return mIntercomCallback;
    }

    public void setmIntercomCallback(IPluginMediaCallback mIntercomCallback) {
        this.mIntercomCallback = mIntercomCallback;
    }

    public boolean isRequestIntercoming() {
        return isRequestIntercoming;
    }

    public void setRequestIntercoming(boolean requestIntercoming) {
        isRequestIntercoming = requestIntercoming;
    }
}
