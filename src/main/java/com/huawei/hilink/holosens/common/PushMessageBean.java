/*
 * Gson-mapped, serializable record of one pushed alarm message, holding its text, type, device,
 * channel, time and unread count. Getters and setters pass values through unchanged, with two
 * exceptions. getDeviceName turns null into an empty string. computeTitle derives a display title
 * from the alarm type.
 */
package com.huawei.hilink.holosens.common;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 消息列表2.0的bean对象，包含告警个数，内容等属性
 *
 */
public class PushMessageBean implements Serializable {
    /**
     * Each SerializedName value is the JSON key Gson binds to the field. Renaming a field leaves
     * the mapping intact, but changing a value changes which key is read and written.
     */
    @SerializedName(value = "content")
    private String mContent;

    @SerializedName(value = "alarm_id")
    private String mAlarmId;

    @SerializedName(value = "alarm_type")
    private String mAlarmType;

    /**
     * When the key is absent from the JSON, this primitive keeps its default of 0; mChannelId
     * behaves the same way.
     */
    @SerializedName(value = "unread_total")
    private int mUnreadTotal;

    @SerializedName(value = "device_name")
    private String mDeviceName;

    @SerializedName(value = "device_id")
    private String mDeviceId;

    @SerializedName(value = "alarm_uuid")
    private String mAlarmUuid;

    @SerializedName(value = "channel_id")
    private int mChannelId;

    @SerializedName(value = "alarm_time")
    private String mAlarmTime;

    @SerializedName(value = "alarm_type_name")
    private String mAlarmTypeName;

    @SerializedName(value = "enterprise_id")
    private String mAlarmEnterpriseId;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getAlarmId() {
        return mAlarmId;
    }

    public void setAlarmId(String alarmId) {
        mAlarmId = alarmId;
    }

    public String getAlarmType() {
        return mAlarmType;
    }

    public void setAlarmType(String alarmType) {
        mAlarmType = alarmType;
    }

    public int getUnreadTotal() {
        return mUnreadTotal;
    }

    public void setUnreadTotal(int unreadTotal) {
        mUnreadTotal = unreadTotal;
    }

    /**
     * 获取设备名称
     *
     * @return 设备名称，为空时返回空字符串
     */
    public String getDeviceName() {
        if (mDeviceName == null) {
            return "";
        }
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public String getAlarmUuid() {
        return mAlarmUuid;
    }

    public void setAlarmUuid(String alarmUuid) {
        mAlarmUuid = alarmUuid;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public void setChannelId(int channelId) {
        mChannelId = channelId;
    }

    public String getAlarmTime() {
        return mAlarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        mAlarmTime = alarmTime;
    }

    public String getAlarmTypeName() {
        return mAlarmTypeName;
    }

    public void setAlarmTypeName(String alarmTypeName) {
        mAlarmTypeName = alarmTypeName;
    }

    public String getAlarmEnterpriseId() {
        return mAlarmEnterpriseId;
    }

    public void setAlarmEnterpriseId(String alarmEnterpriseId) {
        this.mAlarmEnterpriseId = alarmEnterpriseId;
    }

    /**
     * The JSON alarm_type_name is used for thirdparty_intelligent types in either letter case,
     * even when that name is null or empty. For io_event it is used only when the name is
     * non-empty. Every other type gets its title from AlarmTypeSource.INSTANCE.chineseAlarmName.
     * For example, an io_event with an empty name also goes to that lookup.
     */
    public String computeTitle() {
        if ("thirdparty_intelligent".equals(getAlarmType())
                || "THIRDPARTY_INTELLIGENT".equals(getAlarmType())
                || ("io_event".equals(getAlarmType())
                && !TextUtils.isEmpty(getAlarmTypeName()))) {
            return getAlarmTypeName();
        }
        return AlarmTypeSource.INSTANCE.chineseAlarmName(getAlarmType());
    }

    @Override
    public String toString() {
        // Leaves out mAlarmTypeName and mAlarmEnterpriseId.
        return "PushMessageBean{" +
                "mContent='" + mContent + '\'' +
                ", mAlarmId='" + mAlarmId + '\'' +
                ", mAlarmType='" + mAlarmType + '\'' +
                ", mUnreadTotal=" + mUnreadTotal +
                ", mDeviceName='" + mDeviceName + '\'' +
                ", mDeviceId='" + mDeviceId + '\'' +
                ", mAlarmUuid='" + mAlarmUuid + '\'' +
                ", mChannelId=" + mChannelId +
                ", mAlarmTime='" + mAlarmTime + '\'' +
                '}';
    }
}
