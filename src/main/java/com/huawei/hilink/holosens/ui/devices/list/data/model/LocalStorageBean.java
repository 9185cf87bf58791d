/*
 * Carries a channel's record mode together with device and channel ids and a storage card status.
 * It can also check a record mode string against RecordModeEnum.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.RecordModeEnum;

import java.io.Serializable;

public class LocalStorageBean implements Serializable {
    /**
     * A fixed serial version keeps Java serialization of this bean compatible as long as its
     * fields stay the same.
     */
    private static final long serialVersionUID = -4305025349106182910L;

    @SerializedName("device_id")
    private String mDeviceId;

    @SerializedName("channel_id")
    private String mChannelId;

    @SerializedName("record_mode")
    private String mRecordMode;

    private int mStorageCardStatus;

    public LocalStorageBean() {
    }

    public LocalStorageBean(String recordMode) {
        mRecordMode = recordMode;
    }

    /**
     * The device and channel ids have setters but no getters, so outside this class they are only
     * read back through serialization.
     */
    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    public String getRecordMode() {
        return mRecordMode;
    }

    public void setRecordMode(String recordMode) {
        mRecordMode = recordMode;
    }

    public int getStorageCardStatus() {
        return mStorageCardStatus;
    }

    public void setStorageCardStatus(int storageCardStatus) {
        mStorageCardStatus = storageCardStatus;
    }

    /**
     * 判断录像模式有效性
     *
     * @param recordMode 录像模式
     * @return 是否有效
     */
    public boolean checkModeValid(String recordMode) {
        // Validates the argument, not mRecordMode, and reads no instance state. To check the
        // stored mode, pass getRecordMode().
        return RecordModeEnum.checkValid(recordMode);
    }
}
