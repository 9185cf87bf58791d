/*
 * Holds one device record read from JSON through Gson's SerializedName keys, plus client-side
 * state such as the pinned flag, channel lists and upgrade-notice tracking. It extends
 * IndexableEntity and supplies deviceName as the value to sort and index by. Upgrade tracking
 * works in a cycle: a pending version is stored with setUncheckedUpgradeableVersion, tested with
 * hasUncheckedUpgradeableVersion, and moved into the checked list by
 * markUpgradeableVersionChecked, after which isVersionChecked reports it. Two instances are equal
 * when their deviceId matches, whatever their other fields hold.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.ui.devices.list.data.model.ViewChannelBean;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexableEntity;
import com.huawei.hilink.holosens.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The type Devices.
 */
public class Device extends IndexableEntity {
    /**
     * Carries no SerializedName, so Gson matches it by the field name "id".
     */
    int id;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_name")
    private String deviceName;

    @SerializedName("model_pic")
    private String modelPic;

    @SerializedName("device_state")
    private String deviceState;

    /**
     * The m prefix does not reach the JSON; the SerializedName key is what binds this and the
     * other m-prefixed fields.
     */
    @SerializedName("audio_input_cnt")
    private int mAudioInputCnt;

    @SerializedName("audio_output_cnt")
    private int mAudioOutputCnt;

    @SerializedName("own_type")
    private int ownType;

    @SerializedName("device_type")
    private String deviceType;

    @SerializedName("device_system_state")
    private String deviceSystemState;

    @SerializedName("access_protocol")
    private String accessProtocol;

    /**
     * These two fields have no SerializedName, so their JSON keys must equal the field names
     * exactly.
     */
    private String manufacture;

    private String model;

    @SerializedName("device_ability")
    private String deviceAbility;

    /**
     * Kept as a String, unlike the allocated and online totals, which are ints.
     */
    @SerializedName("channel_total")
    private String channelTotal;

    @SerializedName("channel_allocated_total")
    private int mChannelAllocatedTotal;

    @SerializedName("channel_online_total")
    private int channelOnlineTotal;

    private List<Channel> channels;

    /**
     * Not annotated and defaults to false, so it is only true after setTop(true).
     */
    private boolean isTop = false;

    private List<ViewChannelBean> viewChannelBeanList;

    /**
     * Versions the user has already been told about; stays null until setCheckedVersionList runs
     * or markUpgradeableVersionChecked creates it.
     */
    private List<String> mCheckedVersionList;

    /**
     * The pending version; null or "" means nothing is pending.
     */
    private String mUncheckedUpgradeableVersion;

    private List<ViewChannelBean> singleChannelInfos;

    public List<ViewChannelBean> getSingleChannelInfos() {
        return singleChannelInfos;
    }

    public void setSingleChannelInfos(List<ViewChannelBean> singleChannelInfos) {
        this.singleChannelInfos = singleChannelInfos;
    }

    public boolean isHoLoProtocol() {
        // The match is exact and case-sensitive, unlike the state checks below; a null protocol
        // gives false.
        return "HOLO".equals(accessProtocol);
    }

    /**
     * 获取通道号最小的通道信息
     *
     * @return 最小通道id通道对象
     */
    public ViewChannelBean getLowestViewChannelBean() {
        // Returns null when the list is null or empty, or when the protocol is not "HOLO", even if
        // channels exist.
        if (singleChannelInfos == null || singleChannelInfos.isEmpty() || !isHoLoProtocol()) {
            return null;
        }
        // Starting from element 0 means a non-empty list always yields some channel.
        ViewChannelBean result = singleChannelInfos.get(0);
        for (ViewChannelBean channel : singleChannelInfos) {
            // The comparison is strict, so when ids are equal the earlier channel is kept; for
            // example ids "3", "1", "1" give the first "1". Integer.MAX_VALUE is passed as the
            // fallback value for both sides.
            if (StringUtils.parseInt(channel.getChannelId(), Integer.MAX_VALUE)
                    < StringUtils.parseInt(result.getChannelId(), Integer.MAX_VALUE)) {
                result = channel;
            }
        }
        return result;
    }


    public List<ViewChannelBean> getViewChannelBeanList() {
        return viewChannelBeanList;
    }

    public void setViewChannelBeanList(List<ViewChannelBean> viewChannelBeanList) {
        this.viewChannelBeanList = viewChannelBeanList;
    }

    public int getOwnType() {
        return ownType;
    }

    public int getAudioInputCnt() {
        return mAudioInputCnt;
    }

    public void setAudioInputCnt(int audioInputCnt) {
        mAudioInputCnt = audioInputCnt;
    }

    public int getAudioOutputCnt() {
        return mAudioOutputCnt;
    }

    public void setAudioOutputCnt(int audioOutputCnt) {
        mAudioOutputCnt = audioOutputCnt;
    }

    public void setOwnType(int ownType) {
        this.ownType = ownType;
    }

    public String getModelPic() {
        return modelPic;
    }

    public void setModelPic(String modelPic) {
        this.modelPic = modelPic;
    }

    public boolean isOnline() {
        // Case-insensitive, so "online" and "Online" both count; a null state gives false here and
        // in isUnregistered.
        return "ONLINE".equalsIgnoreCase(deviceState);
    }

    public boolean isUnregistered() {
        return "UNREGISTERED".equalsIgnoreCase(deviceState);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceState(String deviceState) {
        this.deviceState = deviceState;
    }

    public String getDeviceState() {
        return deviceState;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceSystemState(String deviceSystemState) {
        this.deviceSystemState = deviceSystemState;
    }

    public String getDeviceSystemState() {
        return deviceSystemState;
    }

    public void setAccessProtocol(String accessProtocol) {
        this.accessProtocol = accessProtocol;
    }

    public String getAccessProtocol() {
        return accessProtocol;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public String getManufacture() {
        return manufacture;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }

    public void setDeviceAbility(String deviceAbility) {
        this.deviceAbility = deviceAbility;
    }

    public String getDeviceAbility() {
        return deviceAbility;
    }

    public void setChannelTotal(String channelTotal) {
        this.channelTotal = channelTotal;
    }

    public String getChannelTotal() {
        return channelTotal;
    }

    public int getChannelAllocatedTotal() {
        return mChannelAllocatedTotal;
    }

    public void setChannelAllocatedTotal(int channelAllocatedTotal) {
        mChannelAllocatedTotal = channelAllocatedTotal;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public boolean isSharedDevice() {
        // Only ownType 2 counts as shared; any other value, including the default 0, returns
        // false.
        return ownType == 2;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    @Override
    public String getFieldForSort() {
        return deviceName;
    }

    public int getChannelOnlineTotal() {
        return channelOnlineTotal;
    }

    public void setChannelOnlineTotal(int channelOnlineTotal) {
        this.channelOnlineTotal = channelOnlineTotal;
    }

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

    public boolean isVersionChecked(String version) {
        // A null or empty list means nothing has been checked yet, so every version returns false.
        if (mCheckedVersionList == null || mCheckedVersionList.size() == 0) {
            return false;
        } else {
            // List.contains compares with equals, so version strings must match exactly.
            return mCheckedVersionList.contains(version);
        }
    }

    public boolean hasUncheckedUpgradeableVersion() {
        // TextUtils.isEmpty treats null and "" alike, so this turns false once
        // markUpgradeableVersionChecked clears the field.
        return !TextUtils.isEmpty(mUncheckedUpgradeableVersion);
    }

    public void markUpgradeableVersionChecked() {
        // Created on first use so callers need not set up the list.
        if (mCheckedVersionList == null) {
            mCheckedVersionList = new ArrayList<>();
        }
        // Appends whatever is pending at the moment of the call, including null or "", and does
        // not skip values already in the list.
        mCheckedVersionList.add(mUncheckedUpgradeableVersion);
        // Cleared to "" rather than null; hasUncheckedUpgradeableVersion treats both as empty.
        mUncheckedUpgradeableVersion = "";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // getClass comparison means an instance of a subclass never equals a plain Device.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Device device = (Device) obj;
        // TextUtils.equals treats two null ids as equal, so two devices that both lack an id
        // compare equal.
        return TextUtils.equals(deviceId, device.deviceId);
    }

    @Override
    public int hashCode() {
        // Hashes only deviceId, matching equals; changing deviceId while the object is in a hash
        // set or map leaves it under the old hash.
        return Objects.hash(deviceId);
    }

}
