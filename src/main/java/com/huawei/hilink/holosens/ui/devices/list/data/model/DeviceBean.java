/*
 * Models one device in the device list. Gson fills it from JSON, and it is sorted and indexed by
 * name through IndexableEntity. Besides plain accessors, it derives three answers. Online status
 * is onlineState equal to 1. Shared status is any ownType other than 1. Whether a named
 * intelligent capability is enabled is read from the first single-channel entry.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.ChannelIntelligent;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexableEntity;
import com.huawei.hilink.holosens.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: DeviceInfo
 */
public class DeviceBean extends IndexableEntity implements Serializable {
    private static final long serialVersionUID = -4167029970505271513L;
    /**
     * 设备ID
     */
    @SerializedName("device_id")
    private String deviceId;
    /**
     * 设备名称
     */
    @SerializedName("device_name")
    private String deviceName;
    /**
     * 设备型号
     */
    @SerializedName("device_type")
    private String deviceType;
    /**
     * 设备型号 子型号
     */
    private String model;
    /**
     * 设备状态
     */
    @SerializedName("online_state")
    private int onlineState;
    /**
     * 设备待升级
     * 0:不在升级中
     * 1：在升级包检测状态
     * 2：升级包可用，待下载
     * 3：下载失败
     * 4：下载完成
     * 5：升级口令获取中<br/>
     */
    @SerializedName("device_update")
    private int deviceUpdate;

    /**
     * ipc通道总数
     */
    @SerializedName("channel_total")
    private int channelTotal;

    /**
     * ipc通道在线总数
     */
    @SerializedName("channel_online_total")
    private int channelOnlineTotal;

    /**
     * 设备能力级
     */
    @SerializedName("ability")
    private List<String> ability;

    /**
     * 被分享设备字段
     * <p>
     * 1 创建设备
     * 2 表示被分享设备
     */
    @SerializedName("own_type")
    private int ownType;

    @SerializedName("singleChannelInfos")
    private List<ViewChannelBean> singleChannelInfos;

    /**
     * Counts of audio inputs and outputs, parsed from audio_input_cnt and audio_output_cnt; they
     * are 0 when absent.
     */
    @SerializedName("audio_input_cnt")
    private int mAudioInputCnt;

    @SerializedName("audio_output_cnt")
    private int mAudioOutputCnt;

    /**
     * Construction method
     *
     * @param deviceName     deviceName
     * @param deviceId       deviceId
     * @param model          model
     * @param type           type
     * @param onlineState    onlineState
     * @param channelOnline channelOnline
     * @param channelTotal   channelTotal
     */
    public DeviceBean(String deviceName, String deviceId, String model, String type, int onlineState, int channelOnline, int channelTotal) {
            // Note the parameter order: channelOnline comes before channelTotal, the reverse of
            // the field names. Swapping the arguments silently swaps the two counts.
            this.deviceId = deviceId;
            this.deviceName = deviceName;
            this.deviceType = type;
            this.model = model;
            this.onlineState = onlineState;
            this.channelTotal = channelTotal;
            this.channelOnlineTotal = channelOnline;
    }

    /**
     * 设备构造
     *
     * @param deviceName  deviceName
     * @param deviceId    deviceId
     * @param model       model
     * @param type        type
     * @param onlineState onlineState
     */
    public DeviceBean(String deviceName, String deviceId, String model, String type, int onlineState) {
            // This shorter form leaves the channel counts, ability, ownType and channel infos at
            // their defaults (0 or null).
            this.deviceId = deviceId;
            this.deviceName = deviceName;
            this.deviceType = type;
            this.model = model;
            this.onlineState = onlineState;
    }

    /**
     * isOnline
     *
     * @return boolean
     */
    public boolean isOnline() {
        // Only state 1 counts as online. A value of 0, or any other code, returns false.
        return onlineState == 1;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * <h1>设置设备名</h1>
     *
     * @param deviceName 设备名
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Set device type.
     *
     * @param deviceType Device type
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getOnlineState() {
        return onlineState;
    }

    /**
     * <h1>设置设备状态</h1>
     *
     * @param onlineState onlineState
     */
    public void setOnlineState(int onlineState) {
        this.onlineState = onlineState;
    }

    public int getDeviceUpdate() {
        return deviceUpdate;
    }

    /**
     * <h1>设置升级状态</h1>
     *
     * @param deviceUpdate 0:不在升级中 1：在升级包检测状态 2：升级包可用，待下载 3：下载失败 4：下载完成 5：升级口令获取中
     */
    public void setDeviceUpdate(int deviceUpdate) {
        this.deviceUpdate = deviceUpdate;
    }

    /**
     * Get method
     *
     * @return java.util.List<java.lang.String>
     */
    public List<String> getAbility() {
        return ability;
    }

    /**
     * Set method
     *
     * @param ability ability
     */
    public void setAbility(List<String> ability) {
        this.ability = ability;
    }

    /**
     * 获取设备类型：
     * <p>
     * 1：自己创建的设备
     * <p>
     * 2：别人分享的设备
     */
    public int getOwnType() {
        return ownType;
    }

    /**
     * 设置设备类型
     */
    public void setOwnType(int ownType) {
        this.ownType = ownType;
    }

    public int getChannelTotal() {
        return channelTotal;
    }

    public void setChannelTotal(int channelTotal) {
        this.channelTotal = channelTotal;
    }

    public int getChannelOnlineTotal() {
        return channelOnlineTotal;
    }

    public void setChannelOnlineTotal(int channelOnlineTotal) {
        this.channelOnlineTotal = channelOnlineTotal;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Get method
     *
     * @return java.util.List<com.huawei.hilink.holosens.ui.devices.list.data.model.ViewChannelBean>
     */
    public List<ViewChannelBean> getSingleChannelInfos() {
        return singleChannelInfos;
    }

    /**
     * Set method
     *
     * @param singleChannelInfos singleChannelInfos
     */
    public void setSingleChannelInfos(List<ViewChannelBean> singleChannelInfos) {
        this.singleChannelInfos = singleChannelInfos;
    }

    @Override
    public String getFieldForSort() {
        // Supplies deviceName as the value the IndexableEntity base sorts and indexes on; a null
        // name is passed through as is.
        return deviceName;
    }

    /**
     * isSharedDevice
     *
     * @return boolean
     */
    public boolean isSharedDevice() {
        // Any ownType other than 1 counts as shared, including 0 when own_type was absent. For
        // example, ownType 2 gives true and ownType 1 gives false.
        return ownType != 1;
    }

    /**
     * 第一个通道是否开启了指定名称的智能能力
     *
     * @param channelId 智能能力名称
     * @return boolean
     */
    public boolean hasIntelligent(String channelId) {
        // An empty or null name is treated as matching, so the method answers true without parsing
        // anything.
        if (TextUtils.isEmpty(channelId)) {
            return true;
                   }

        // Without single-channel infos there is nothing to check, so the answer is false.
        if (AppUtils.isListEmpty(singleChannelInfos)) {
            return false;
                   }
        // Only the first channel is consulted. Its capability data is a JSON string, parsed fresh
        // on every call into a list of ChannelIntelligent.
        Gson gson = new Gson();
        List<ChannelIntelligent> intelligentArrayList = gson.fromJson(singleChannelInfos.get(0).getChannelIntelligent(),
                new TypeToken<ArrayList<ChannelIntelligent>>() {
                }.getType());
        // An empty or null parse result, such as a JSON string of [], means no capability can
        // match.
        if (AppUtils.isListEmpty(intelligentArrayList)) {
            return false;
               }

        for (ChannelIntelligent channelIntelligent : intelligentArrayList) {
            // Matching ignores case and also requires the entry to be enabled. For example, an
            // enabled entry named abc matches a call with ABC, but the same entry disabled does
            // not.
            if (channelIntelligent.getName().equalsIgnoreCase(channelId) && channelIntelligent.isEnable()) {
                return true;
            }
        }
        return false;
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

 }
