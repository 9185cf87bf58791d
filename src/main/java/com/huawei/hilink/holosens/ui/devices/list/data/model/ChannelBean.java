/*
 * Describes one channel of a device as Gson parses it from JSON. Most flags are ints where, per
 * the field docs, 0 means absent and 1 present. The channel type is kept as a code string, and the
 * channel's abilities as a list of strings. It is Serializable so it can travel inside the list
 * beans that hold it.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 通道
 */
public class ChannelBean implements Serializable {

    private static final long serialVersionUID = -4305025349106182909L;

    /**
     * 通道ID
     */
    @SerializedName("channel_id")
    private String channelId;

    /**
     * 通道名称
     */
    @SerializedName("channel_name")
    private String channelName;

    /**
     * There is no SerializedName here, so Gson fills this only from a JSON key spelled exactly
     * permission.
     */
    private String permission;

    /**
     * 0 IPC
     * 1 NVR_IPC
     */
    @SerializedName("channel_status")
    private int channelStatus;

    /**
     * 是否开启全彩
     * 0 无
     * 1 有
     */
    @SerializedName("full_time_status")
    private int fullTimeStatus;

    /**
     * 是否支持管理
     * 0 无
     * 1 有
     */
    @SerializedName("manage_status")
    private int manageStatus;
    /**
     * ipc支持 事件录像功能状态
     * 0 无
     * 1 有
     */
    @SerializedName("event_record_status")
    private int eventRecordStatus;

    /**
     * Parsed from industry_status. Like the other status ints it stays 0 when the key is absent.
     */
    @SerializedName("industry_status")
    private int industryStatus;

    /**
     * 通道类型 一、通道类型 1、以通道为唯一标识的IPC，0000(IPC) <br />
     * 以通道为唯一标识的NVR，0001(NVR_IPC) <br />
     * 以设备为唯一标识的IPC,1000(IPC) <br />
     * 以设备为唯一标识的NVR,1001(NVR_IPC) <br />
     * 以通道为唯一标识的独立门锁设备,0010(LOCK_DOWN)<br />
     * 设备下发过来“通道类型”字段的方式： 召唤-上报(因为自研碍于历史问题，下发低3个“通道类型”字段，不包括通道以上三种方式的高位字段) <br />
     */
    @SerializedName("channel_type")
    private String channelType;

    /**
     * IPC通道能力级
     */
    @SerializedName("channel_ability")
    private List<String> channelAbility;

    public int getIndustryStatus() {
        return industryStatus;
    }

    public void setIndustryStatus(int industryStatus) {
        this.industryStatus = industryStatus;
    }

    public int getEventRecordStatus() {
        return eventRecordStatus;
    }

    public void setEventRecordStatus(int eventRecordStatus) {
        this.eventRecordStatus = eventRecordStatus;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Kept as a raw string code such as 0000 or 1001, following the scheme in the field doc.
     * Callers compare the text; nothing here parses it.
     */
    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    /**
     * Per the field doc, 0 marks a plain IPC and 1 a channel under an NVR. Any other value is
     * passed through unchecked.
     */
    public int getChannelStatus() {
        return channelStatus;
    }

    public void setChannelStatus(int channelStatus) {
        this.channelStatus = channelStatus;
    }

    public int getFullTimeStatus() {
        return fullTimeStatus;
    }

    public void setFullTimeStatus(int fullTimeStatus) {
        this.fullTimeStatus = fullTimeStatus;
    }

    public int getManageStatus() {
        return manageStatus;
    }

    public void setManageStatus(int manageStatus) {
        this.manageStatus = manageStatus;
    }

    /**
     * Get method
     *
     * @return java.util.List<java.lang.String>
     */
    public List<String> getChannelAbility() {
        // Returns the parsed ability list, which is null when channel_ability is absent, so check
        // it before searching.
        return channelAbility;
    }

    /**
     * Set method
     *
     * @param channelAbility channelAbility
     */
    public void setChannelAbility(List<String> channelAbility) {
        this.channelAbility = channelAbility;
    }

    public String getPermission() {

        return permission;

    }

    public void setPermission(String permission) {

        this.permission = permission;

    }
}
