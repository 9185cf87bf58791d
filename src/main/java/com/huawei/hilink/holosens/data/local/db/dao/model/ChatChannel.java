/*
 * Holds one channel's chat-list state (name, thumbnail, pinned and do-not-disturb flags) together
 * with its parent device's name and type, its channel ID and its storage card status. Values come
 * in through the constructor or the setters, and Gson maps the annotated fields to snake_case
 * keys. The two title methods build display strings from these fields. getTitle also depends on
 * whether the app runs as the personal version. getDeviceTitle reads string resources through the
 * application context, so a context must be available when it is called.
 */
package com.huawei.hilink.holosens.data.local.db.dao.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.utils.AppUtils;

/**
 * 通道信息
 */

public class ChatChannel {
    /**
     * These four fields are package-private and have no explicit JSON key, unlike the private
     * fields below.
     */
    String channelName;
    String thumbnailUrl;
    boolean isTop;
    boolean doNotDisturb;
    /**
     * 父设备名称
     */
    @SerializedName("parent_device_name")
    private String parentDeviceName;
    /**
     * 父设备类型
     */
    @SerializedName("parent_device_type")
    private String parentDeviceType;
    /**
     * 通道id
     */
    @SerializedName("channel_id")
    private String channelId;
    /**
     * 存储卡状态
     */
    @SerializedName("storage_card_status")
    private int mStorageCardStatus;



    /**
     * 构造函数
     *
     * @param channelName     channelName
     * @param thumbnailUrl    thumbnailUrl
     * @param isTop           isTop
     * @param doNotDisturb    doNotDisturb
     * @param parentDeviceName 父设备名称
     * @param parentDeviceType 父设备类型
     * @param channelId        通道
     * @param storageCardStatus 存储卡状态
     */
    public ChatChannel(String channelName, String thumbnailUrl, boolean isTop,
                       boolean doNotDisturb, String parentDeviceName,
                       String parentDeviceType, String channelId, int storageCardStatus) {
        this.channelName = channelName;
        this.thumbnailUrl = thumbnailUrl;
        this.isTop = isTop;
        this.doNotDisturb = doNotDisturb;
        this.parentDeviceName = parentDeviceName;
        this.parentDeviceType = parentDeviceType;
        this.channelId = channelId;
        this.mStorageCardStatus = storageCardStatus;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isDoNotDisturb() {
        return doNotDisturb;
    }

    public void setDoNotDisturb(boolean doNotDisturb) {
        this.doNotDisturb = doNotDisturb;
    }

    public String getParentDeviceName() {
        return parentDeviceName;
    }

    public void setParentDeviceName(String parentDeviceName) {
        this.parentDeviceName = parentDeviceName;
    }

    public String getParentDeviceType() {
        return parentDeviceType;
    }

    public void setParentDeviceType(String parentDeviceType) {
        this.parentDeviceType = parentDeviceType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getStorageCardStatus() {
        return mStorageCardStatus;
    }

    public void setStorageCardStatus(int storageCardStatus) {
        this.mStorageCardStatus = storageCardStatus;
    }

    /**
     * 获取标题
     * @return 标题
     */
    public String getTitle() {
        // Outside the personal version, the channel name is returned without looking at the parent
        // device.
        if (!AppUtils.isPersonalVersion()) {
            return channelName;
        }
        String deviceType = parentDeviceType;
        // A null parent type gives an empty title, even when channelName is set.
        if (deviceType == null) {
            return "";
        }
        // For an NVR parent, the channel is the titled item. For any other parent type, the parent
        // name wins unless it is empty. Example: type not NVR, parent "Door", channel "Ch1" gives
        // "Door"; the same data with an empty parent name gives "Ch1".
        if (DeviceType.isNvr(deviceType) || TextUtils.isEmpty(parentDeviceName)) {
            return channelName;
        } else {
            return parentDeviceName;
        }
    }

    /**
     * 获取设备标题，即若是ipc,显示空，若父设备是NVR,则显示父设备名称-通道名称
     * @return 设备标题
     */
    public String getDeviceTitle() {
        // A title is only produced for an NVR parent whose type and name are both non-empty; every
        // other case falls through to "".
        if (!TextUtils.isEmpty(parentDeviceType) && !TextUtils.isEmpty(parentDeviceName)
                && DeviceType.isNvr(parentDeviceType)) {
            String deviceName = parentDeviceName;
            String channel;
            // Parent names longer than 8 characters keep their first 8 characters plus the dots
            // resource. For example, "FrontGate01" (11 characters) becomes "FrontGat" followed by
            // the dots.
            if (!TextUtils.isEmpty(getParentDeviceName()) && deviceName.length() > 8) {
                deviceName = deviceName.substring(0, 8)
                        .concat(App.getContext().getString(R.string.dots));
            }
            // Channel IDs longer than 3 characters keep only their first three, so "1234" becomes
            // "123". A null ID becomes "". Either way, the result is prefixed with the channel
            // resource string.
            if (!TextUtils.isEmpty(channelId) && channelId.length() > 3) {
                channel = App.getContext().getString(R.string.channel)
                        .concat(channelId.substring(0, 3));
            } else {
                channel = App.getContext().getString(R.string.channel)
                        .concat(channelId == null ? "" : channelId);
            }
            // The parts are joined with "-", giving the shortened device name, then "-", then the
            // channel label.
            return deviceName.concat("-").concat(String.valueOf(channel));
        }
        return "";
    }
}
