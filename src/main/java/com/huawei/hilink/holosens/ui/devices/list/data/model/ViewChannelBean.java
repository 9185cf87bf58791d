/*
 * Display model for one channel row in an indexed list, filled from JSON through Gson or from
 * stored Channel records through parseChannels. It extends IndexableEntity and gives channelName
 * as the sort key. Besides plain accessors, it turns raw codes into flags: connectType 2 means
 * GB28181, ownType 2 means shared, channelState 0 or 1 means allocated, and storage card status 3
 * means formatting. matchKeyWord filters rows for search, and getDeviceChannelId joins the device
 * and channel ids into one key.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.ui.devices.BeanTransformUtil;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexableEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ViewChannel model.
 */
public class ViewChannelBean extends IndexableEntity implements Serializable {
    /**
     * A fixed serialVersionUID makes Java serialization check this value instead of one computed
     * from the class layout.
     */
    private static final long serialVersionUID = 2367606472494476242L;

    @SerializedName("device_id")
    private String deviceId;

    /**
     * With no SerializedName, Gson maps this field, like connectType, to a key equal to the Java
     * field name.
     */
    private int channelIndex;

    @SerializedName("channel_id")
    private String channelId;

    private int connectType;

    @SerializedName("channel_name")
    private String channelName;

    @SerializedName("channel_state")
    private int channelState;

    @SerializedName("device_type")
    private String deviceType;

    @SerializedName("position")
    private int position;

    @SerializedName("channel_ability")
    private List<String> channelAbility;

    @SerializedName("channel_intelligent")
    private String channelIntelligent;

    @SerializedName("own_type")
    private int ownType;

    @SerializedName("classification")
    private String classification;

    @SerializedName("unread_total")
    private int unreadTotal;

    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    @SerializedName("checked")
    private boolean checked;

    /**
     * Starts at 2 on new instances. Unlike the other keys, its JSON key is camelCase, so a
     * snake_case upload_status in the JSON would not be read.
     */
    @SerializedName("uploadStatus")
    private int uploadStatus = 2;

    /**
     * failedReason, mParentDeviceName and visible have no SerializedName and use their Java field
     * names as JSON keys.
     */
    private String failedReason;

    @SerializedName("parent_device_id")
    private String parentDeviceId;

    @SerializedName("parent_device_type")
    private String parentDeviceType;

    @SerializedName("model")
    private String mModel;

    @SerializedName("mask_mode")
    private String mMaskMode;

    @SerializedName("storage_card_status")
    private int mStorageCardStatus;

    @SerializedName("shared_num")
    private int mSharedNum;

    private String mParentDeviceName;

    /**
     * Read only by matchKeyWord, and only for NVR entries. It defaults to false, so an NVR row is
     * filtered out until it is set true.
     */
    private boolean visible;

    /**
     * 将通道列表转换为展示用的通道列表
     *
     * @param channels 通道列表
     * @return 需要展示给用户的通道列表
     */
    public static List<ViewChannelBean> parseChannels(List<Channel> channels) {
        // Converts each Channel in order, one to one, through BeanTransformUtil. An empty input
        // gives an empty list, and a null input throws NullPointerException.
        List<ViewChannelBean> viewChannels = new ArrayList<>();
        for (int i = 0; i < channels.size(); ++i) {
            ViewChannelBean viewChannel = BeanTransformUtil.transformToViewChannelBean(channels.get(i));
            viewChannels.add(viewChannel);
        }
        return viewChannels;
    }

    /**
     * get device id
     *
     * @return String
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * get channel index
     *
     * @return int
     */
    public int getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * 是否是第三方类型GB28181协议接入设备
     *
     * @return true：第三方设备，其它：非第三方设备
     */
    public boolean isGB28181() {
        // True only for connectType 2. The default 0 and every other value give false.
        return connectType == 2;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Channel state
     *
     * @return get channel state
     */
    public int getChannelState() {
        return channelState;
    }

    public void setChannelState(int channelState) {
        this.channelState = channelState;
    }

    /**
     * 判断是该channel已被其它用户分配给当前用户
     *
     * @return true：该channel已被其它用户分配给当前用户，其它：该channel未被其它用户分配给当前用户
     */
    public boolean isAllocated() {
        // Only states 0 and 1 count as allocated, and any other state returns false.
        return channelState == 0
                || channelState == 1;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<String> getChannelAbility() {
        return channelAbility;
    }

    public void setChannelAbility(List<String> channelAbility) {
        this.channelAbility = channelAbility;
    }

    public String getChannelIntelligent() {
        return channelIntelligent;
    }

    public void setChannelIntelligent(String channelIntelligent) {
        this.channelIntelligent = channelIntelligent;
    }

    public int getOwnType() {
        return ownType;
    }

    public void setOwnType(int ownType) {
        this.ownType = ownType;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public int getUnreadTotal() {
        return unreadTotal;
    }

    public void setUnreadTotal(int unreadTotal) {
        this.unreadTotal = unreadTotal;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    @Override
    public String getFieldForSort() {
        // The index bar sorts and groups rows by channel name, and a null name is passed on
        // unchanged.
        return channelName;
    }

    public String getParentDeviceId() {
        return parentDeviceId;
    }

    public void setParentDeviceId(String parentDeviceId) {
        this.parentDeviceId = parentDeviceId;
    }

    public String getParentDeviceType() {
        return parentDeviceType;
    }

    public void setParentDeviceType(String parentDeviceType) {
        this.parentDeviceType = parentDeviceType;
    }

    /**
     * 判断是否是共享通道
     *
     * @return true是共享通道，false不是共享通道
     */
    public boolean isSharedChannel() {
        // True only for ownType 2, and the default 0 gives false.
        return ownType == 2;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        this.mModel = model;
    }

    public String getMaskMode() {
        return mMaskMode;
    }

    public void setMaskMode(String maskMode) {
        this.mMaskMode = maskMode;
    }

    public int getStorageCardStatus() {
        return mStorageCardStatus;
    }

    public void setStorageCardStatus(int storageCardStatus) {
        this.mStorageCardStatus = storageCardStatus;
    }

    /**
     * 是否正在格式化
     *
     * @return true正在格式化，false不在格式化
     */
    public boolean isFormatting() {
        // True only for status 3, and any other card status gives false.
        return mStorageCardStatus == 3;
    }

    public int getSharedNum() {
        return mSharedNum;
    }

    public void setSharedNum(int sharedNum) {
        this.mSharedNum = sharedNum;
    }

    public String getParentDeviceName() {
        return mParentDeviceName;
    }

    public void setParentDeviceName(String parentDeviceName) {
        this.mParentDeviceName = parentDeviceName;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean matchKeyWord(String keyword) {
        // NVR entries ignore the keyword and return the visible flag computed elsewhere. Other
        // entries do a substring match on the lowercased name. The keyword is not lowercased here,
        // so the caller must pass it in lowercase: name "Camera" matches "cam" but not "Cam". A
        // null channelName throws on this path.
        if (DeviceType.isNvr(deviceType)) {
            return visible;
        } else {
            return channelName.toLowerCase().contains(keyword);
        }
    }

    /**
     * 获取设备id和通道id的组合
     *
     * @return 设备id和通道id的组合
     */
    public String getDeviceChannelId() {
        // Joins the ids with a slash, so deviceId "D1" and channelId "3" give "D1/3".
        // String.concat throws NullPointerException if either id is null.
        return deviceId.concat("/").concat(channelId);
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
