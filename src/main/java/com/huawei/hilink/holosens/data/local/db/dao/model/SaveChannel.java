/*
 * Collects the settings kept for one channel: the pinned and do-not-disturb flags, the stream
 * type, the talk switch and the alarm display switch, plus upgrade version bookkeeping. Only the
 * stream type has an explicit JSON key ("stream_type"). The other fields are serialized under
 * whatever names the Gson instance derives from their m-prefixed Java names, so renaming a field
 * can change the stored keys. The constructor sets the five flags and the stream type. The two
 * version fields stay null until their setters are called.
 */
package com.huawei.hilink.holosens.data.local.db.dao.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 通道 Model类用于存储到table/extra字段
 *
 */

public class SaveChannel {

    /**
     * 是否置顶
     */
    private boolean mIsTop;

    /**
     * 是否免打扰
     */
    private boolean mDoNotDisturb;

    @SerializedName("stream_type")
    private String mStreamType;

    /**
     * 通话开关
     */
    private boolean mIsTlvSwitchOn;

    /**
     * 消息推送开关
     */
    private boolean mIsDisplayAlarm;


    /**
     * 构造函数
     */
    public SaveChannel(boolean isTop, boolean doNotDisturb, String streamType,
                       boolean isTlvSwitchOn, boolean isDisplayAlarm) {
        this.mIsTop = isTop;
        this.mDoNotDisturb = doNotDisturb;
        this.mStreamType = streamType;
        this.mIsTlvSwitchOn = isTlvSwitchOn;
        this.mIsDisplayAlarm = isDisplayAlarm;
    }

    public boolean isTop() {
        return mIsTop;
    }

    public void setTop(boolean isTop) {
        this.mIsTop = isTop;
    }

    public boolean isDoNotDisturb() {
        return mDoNotDisturb;
    }

    public void setDoNotDisturb(boolean doNotDisturb) {
        this.mDoNotDisturb = doNotDisturb;
    }

    public String getStreamType() {
        return mStreamType;
    }

    public void setStreamType(String streamType) {
        this.mStreamType = streamType;
    }

    public boolean isTlvSwitchOn() {
        return mIsTlvSwitchOn;
    }

    public void setTlvSwitchOn(boolean tlvSwitchOn) {
        this.mIsTlvSwitchOn = tlvSwitchOn;
    }

    public boolean isDisplayAlarm() {
        return mIsDisplayAlarm;
    }

    public void setDisplayAlarm(boolean displayAlarm) {
        this.mIsDisplayAlarm = displayAlarm;
    }

    /**
     * These version fields are not set by the constructor. The list is stored by reference through
     * the setter and is returned as the same object.
     */
    private List<String> mCheckedVersionList;

    private String mUncheckedUpgradeableVersion;

    public List<String> getCheckedVersionList() {
        return mCheckedVersionList;
    }

    public void setCheckedVersionList(List<String> checkedVersionList) {
        mCheckedVersionList = checkedVersionList;
    }

    public String getUncheckedUpgradeableVersion() {
        return mUncheckedUpgradeableVersion;
    }

    public void setUncheckedUpgradeableVersion(String uncheckedUpgradeableVersion) {
        mUncheckedUpgradeableVersion = uncheckedUpgradeableVersion;
    }
}
