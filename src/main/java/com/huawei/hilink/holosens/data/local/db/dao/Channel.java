/*
 * Holds one device channel as read from JSON through Gson field names, plus locally kept display
 * state such as pinning, do-not-disturb, selection and firmware-version acknowledgement. Several
 * constructors and a Builder fill different subsets of the fields, depending on whether the source
 * is a stored row, a list view bean with its parent Device, or only identifiers. Derived checks
 * read the raw fields directly: online state from the channelState string, entitlements from
 * channelResourceState, and the title from the parent device when the personal version is active.
 * Identity for equals and hashCode is only the pair channelId and parentDeviceId, and the indexed
 * list sorts by channelName.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.live.DeviceOrgInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.ViewChannelBean;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexableEntity;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.smarthome.bean.DevRoomBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * 通道设备
 */
public class Channel extends IndexableEntity implements Serializable {
    @SerializedName("device_channel_id")
    private String deviceChannelId;

    @SerializedName("channel_device_id")
    private String channelDeviceId;

    @SerializedName("channel_id")
    private String channelId;

    @SerializedName("channel_name")
    private String channelName;

    /**
     * 所属设备 id
     */
    @SerializedName("device_id")
    private String parentDeviceId;

    @SerializedName("parent_device_type")
    private String parentDeviceType;

    @SerializedName("access_protocol")
    private String accessProtocol;

    /**
     * 通道类型
     */
    @SerializedName("channel_type")
    private String channelType;

    /**
     * isOnline, isUnAllocated and getChannelStateInt compare this string exactly, so only "ONLINE"
     * counts as online and "UNALLOCATED" is a third recognised value.
     */
    @SerializedName("channel_state")
    private String channelState; // 设备状态 枚举: ONLINE 在线；OFFLINE

    @SerializedName("parent_device_name")
    private String parentDeviceName;

    @SerializedName("parent_device_model")
    private String parentDeviceModel;

    /**
     * Abilities as one string; the ViewChannelBean constructor fills it from the bean ability's
     * toString, while channelSHAbility holds the list form from the channel_ability key.
     */
    @SerializedName("channel_ability_str")
    private String channelAbility;

    @SerializedName("channel_ability")
    private List<String> channelSHAbility;

    @SerializedName("channel_room")
    private String channelRoom;

    @SerializedName("model")
    private String channelModel;

    @SerializedName("orgList")
    private List<DeviceOrgInfo> mOrgList;

    @SerializedName("channel_index")
    private int channelIndex;

    @SerializedName("share_num")
    private int shareNum;

    @SerializedName("own_type")
    private int ownType;

    /**
     * Entitlement markers scanned by isManagementOpened and isFullRecordOpened; null and an empty
     * array both mean no entitlement.
     */
    @SerializedName("channel_resource_state")
    private String[] channelResourceState;

    /*********************** 本地数据库状态数据 ***********************/
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    private boolean isTop;

    private boolean doNotDisturb;

    private String doNotDisturbExpiration;

    private int id;

    private boolean isTlvSwitchOn;

    private boolean isDisplayAlarm;

    private boolean isDefaultSelected = false;

    private boolean isSelected = false;

    @SerializedName("stream_type")
    private String streamType;

    /**
     * Starts at -1 and is returned unchanged by hasPerimeterAbility until setHasPerimeterAbility
     * stores another value.
     */
    private int mHasPerimeterAbility = -1; // 是否具备电子围栏能力

    @SerializedName("channel_firmware")
    private String mFirmware;

    @SerializedName("mask_mode")
    private String mMaskMode;

    /**
     * Versions already acknowledged; stays null until markUpgradeableVersionChecked creates it,
     * and isVersionChecked treats null like an empty list.
     */
    private List<String> mCheckedVersionList;

    /**
     * Non-empty means an upgrade version not yet acknowledged; markUpgradeableVersionChecked moves
     * it into the checked list and resets it to an empty string.
     */
    private String mUncheckedUpgradeableVersion;

    @SerializedName("storage_card_status")
    private int mStorageCardStatus;

    public Channel() {
    }

    public List<String> getChannelSHAbility() {
        return channelSHAbility;
    }

    public void setChannelSHAbility(List<String> channelSHAbility) {
        this.channelSHAbility = channelSHAbility;
    }

    public String getChannelRoom() {
        return channelRoom;
    }

    public void setChannelRoom(String channelRoom) {
        this.channelRoom = channelRoom;
    }

    /**
     * Rebuilds a channel from stored local columns; fields not in the parameter list, such as
     * channelId, channelState and ownType, keep their defaults of null or 0.
     */
    public Channel(int id, String deviceChannelId, String channelName, String thumbnailUrl, boolean isTop,
                   boolean doNotDisturb, String doNotDisturbExpiration, String parentDeviceId,
                   String parentDeviceType, boolean isTlvSwitchOn, boolean isDisplayAlarm,
                   String channelAbility, int channelIndex, String streamType,
                   String maskMode, int cardStatus) {
        this.id = id;
        this.deviceChannelId = deviceChannelId;
        this.channelName = channelName;
        this.thumbnailUrl = thumbnailUrl;
        this.isTop = isTop;
        this.doNotDisturb = doNotDisturb;
        this.doNotDisturbExpiration = doNotDisturbExpiration;
        this.parentDeviceId = parentDeviceId;
        this.parentDeviceType = parentDeviceType;
        this.isTlvSwitchOn = isTlvSwitchOn;
        this.isDisplayAlarm = isDisplayAlarm;
        this.channelAbility = channelAbility;
        this.channelIndex = channelIndex;
        this.streamType = streamType;
        this.mMaskMode = maskMode;
        mStorageCardStatus = cardStatus;
    }

    /**
     * Copies only the fields the Builder carries, so channelState, abilities, index and ownership
     * values stay at their defaults.
     */
    private Channel(Builder builder) {
        deviceChannelId = builder.device_channel_id;
        channelId = builder.channelId;
        channelName = builder.channel_name;
        thumbnailUrl = builder.pic_url;
        isTop = builder.isTop;
        doNotDisturb = builder.doNotDisturb;
        doNotDisturbExpiration = builder.doNotDisturbExpiration;
        parentDeviceId = builder.parent_device_id;
        parentDeviceType = builder.parent_device_type;
        isTlvSwitchOn = builder.is_tlv_switch_on;
        isDisplayAlarm = builder.is_display_alarm;
    }

    /**
     * Merges a list bean with its parent Device: channel identity and details come from the bean,
     * while parent name, type, model and access protocol come from the device. The bean's numeric
     * state becomes a string, 1 to "ONLINE" and any other value such as 0 or 2 to "OFFLINE", which
     * getChannelStateInt maps back to 1 or 0. bean.getChannelAbility() must not be null because
     * its toString is called.
     */
    public Channel(ViewChannelBean bean, Device device) {
        deviceChannelId = bean.getDeviceChannelId();
        channelId = bean.getChannelId();
        channelName = bean.getChannelName();
        thumbnailUrl = bean.getThumbnailUrl();
        parentDeviceId = device.getDeviceId();
        parentDeviceType = device.getDeviceType();
        parentDeviceName = device.getDeviceName();
        parentDeviceModel = device.getModel();
        channelAbility = bean.getChannelAbility().toString();
        channelIndex = bean.getChannelIndex();
        channelModel = bean.getModel();
        channelDeviceId = bean.getDeviceId();
        accessProtocol = device.getAccessProtocol();
        channelState = bean.getChannelState() == 1 ? "ONLINE" : "OFFLINE";
        mMaskMode = bean.getMaskMode();
        mStorageCardStatus = bean.getStorageCardStatus();
        channelType = bean.getDeviceType();
    }

    /**
     * Sets only identifiers and model, which is enough for equals and hashCode since they use
     * channelId and parentDeviceId.
     */
    public Channel(String parentDeviceId, String channelId, String channelModel) {
        this.parentDeviceId = parentDeviceId;
        this.channelId = channelId;
        this.channelModel = channelModel;
    }

    /**
     * Also sets deviceChannelId and the name, so getFieldForSort has a value for the indexed list.
     */
    public Channel(String deviceChannelId, String name, String deviceId, String channelId) {
        super();
        this.deviceChannelId = deviceChannelId;
        this.channelName = name;
        this.parentDeviceId = deviceId;
        this.channelId = channelId;
    }

    public int hasPerimeterAbility() {
        return mHasPerimeterAbility;
    }

    public void setHasPerimeterAbility(int ability) {
        this.mHasPerimeterAbility = ability;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamTpye) {
        this.streamType = streamTpye;
    }

    /**
     * 0：设备拥有者
     * 1：设备拥有者，且存在一个以上分享者
     * 2. 被分享用户
     */
    public int getOwnType() {
        return ownType;
    }

    public void setOwnType(int ownType) {
        this.ownType = ownType;
    }

    /**
     * 分享者（只有设备的拥有者才会有）个数，值为 0 代表无分享者
     */
    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getStorageCardStatus() {
        return mStorageCardStatus;
    }

    public void setStorageCardStatus(int status) {
        this.mStorageCardStatus = status;
    }

    /**
     * 3: 格式化sd卡中
     */
    public boolean isFormatting() {
        return mStorageCardStatus == 3;
    }

    public boolean isOtherShare() {
        return ownType == 2;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public String getDeviceChannelId() {
        return deviceChannelId;
    }

    public void setDeviceChannelId(String deviceChannelId) {
        this.deviceChannelId = deviceChannelId;
    }

    // 是否显示TLV标签
    public boolean isTlvSwitchOn() {
        return isTlvSwitchOn;
    }

    public void setTlvSwitchOn(boolean tlvSwitchOn) {
        isTlvSwitchOn = tlvSwitchOn;
    }

    // 是否显示报警标签
    public boolean isDisplayAlarm() {
        return isDisplayAlarm;
    }

    public void setDisplayAlarm(boolean displayAlarm) {
        isDisplayAlarm = displayAlarm;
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

    public String getDoNotDisturbExpiration() {
        return doNotDisturbExpiration;
    }

    public void setDoNotDisturbExpiration(String doNotDisturbExpiration) {
        this.doNotDisturbExpiration = doNotDisturbExpiration;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChannelDeviceId() {
        return channelDeviceId;
    }

    public void setChannelDeviceId(String deviceId) {
        this.channelDeviceId = deviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getParentDeviceId() {
        return parentDeviceId;
    }

    public void setParentDeviceId(String deviceId) {
        this.parentDeviceId = deviceId;
    }

    public String getParentDeviceType() {
        return parentDeviceType;
    }

    public void setParentDeviceType(String parentDeviceType) {
        this.parentDeviceType = parentDeviceType;
    }

    public String getAccessProtocol() {
        return accessProtocol;
    }

    public void setAccessProtocol(String accessProtocol) {
        this.accessProtocol = accessProtocol;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelState() {
        return channelState;
    }

    public int getChannelStateInt() {
        // Inverse of the bean mapping: only "ONLINE" gives 1, while "OFFLINE", "UNALLOCATED" or
        // null all give 0.
        return "ONLINE".equals(channelState) ? 1 : 0;
    }

    public String getFirmware() {
        return mFirmware;
    }

    public void setFirmware(String firmware) {
        this.mFirmware = firmware;
    }

    public void setChannelState(String channelState) {
        this.channelState = channelState;
    }

    public boolean isOnline() {
        return "ONLINE".equals(channelState);
    }

    public boolean isUnAllocated() {
        return "UNALLOCATED".equals(channelState);
    }

    public String getParentDeviceName() {
        return parentDeviceName;
    }

    public void setParentDeviceName(String parentDeviceName) {
        this.parentDeviceName = parentDeviceName;
    }

    public String getParentDeviceModel() {
        return parentDeviceModel;
    }

    public void setParentDeviceModel(String parentDeviceModel) {
        this.parentDeviceModel = parentDeviceModel;
    }

    public String[] getChannelResourceState() {
        return channelResourceState;
    }

    public void setChannelResourceState(String[] channelResourceState) {
        this.channelResourceState = channelResourceState;
    }

    /**
     * 是否有云管理（兼欠费）权益的判断
     */
    public boolean isManagementOpened() {
        if (channelResourceState == null || channelResourceState.length == 0) {
            return false;
        }

        // Returns true at the first element equal to either the grant or the arrear marker, so an
        // entitlement in arrears still counts as opened; element order does not matter.
        for (String resourceItem : channelResourceState) {
            if ("MANAGEMENT_GRANT".equals(resourceItem) || "MANAGEMENT_ARREAR".equals(resourceItem)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否有全记录权益的判断
     */
    public boolean isFullRecordOpened() {
        if (channelResourceState == null || channelResourceState.length == 0) {
            return false;
        }

        for (String resourceItem : channelResourceState) {
            // Also accepts the markers wrapped in literal double quotes, so an element whose text
            // is the quoted form of FULL_RECORD_GRANT still matches.
            if ("FULL_RECORD_GRANT".equals(resourceItem) || "FULL_RECORD_ARREAR".equals(resourceItem)
                    || "\"FULL_RECORD_GRANT\"".equals(resourceItem)
                    || "\"FULL_RECORD_ARREAR\"".equals(resourceItem)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 根据 华为云/个人版 的不同，判断名称展示差异
     */
    public String getTitle() {
        // Outside the personal version the channel name is always the title; inside it, a null
        // parent type yields an empty title, an NVR parent or an empty parent name yields the
        // channel name, and otherwise the parent device name is shown. Example: personal version,
        // a non-NVR parent type and parent name set gives parentDeviceName.
        if (!AppUtils.isPersonalVersion()) {
            return channelName;
        }

        if (parentDeviceType == null) {
            return "";
        }

        if (DeviceType.isNvr(parentDeviceType) || TextUtils.isEmpty(parentDeviceName)) {
            return channelName;
        } else {
            return parentDeviceName;
        }
    }

    @Override
    public String toString() {
        // Leaves out the thumbnail, local state flags, firmware and the resource state array.
        return "Channel{" + "deviceChannelId='" + deviceChannelId + '\'' + ", channelDeviceId='" + channelDeviceId + '\'' + ", channelId='" + channelId + '\'' + ", channelName='" + channelName + '\'' + ", parentDeviceId='" + parentDeviceId + '\'' + ", parentDeviceType='" + parentDeviceType + '\'' + ", channelType='" + channelType + '\'' + ", accessProtocol='" + accessProtocol + '\'' + ", channelState='" + channelState + '\'' + ", parentDeviceName='" + parentDeviceName + '\'' + ", parentDeviceModel='" + parentDeviceModel + '\'' + ", channelAbility='" + channelAbility + '\'' + ", channelIndex=" + channelIndex + ", channelModel='" + channelModel + '\'' + ", ownType=" + ownType + ", shareNum=" + shareNum + ", mStorageCardStatus=" + mStorageCardStatus + ", mMaskMode='" + mMaskMode + '\'' + '}';
    }

    /**
     * 获取组织信息
     *
     * @return 组织信息集合
     */
    public List<DeviceOrgInfo> getOrgList() {
        return mOrgList;
    }

    /**
     * 设置组织信息
     */
    public void setOrgList(List<DeviceOrgInfo> deviceOrgInfoList) {
        this.mOrgList = deviceOrgInfoList;
    }

    public String getChannelAbility() {
        return channelAbility;
    }

    /**
     * 是否是分享的通道
     */
    public boolean isSharedChannel() {
        // Same test as isOtherShare: ownType 2 marks a channel shared to this user.
        if (this.ownType == 2) {
            return true;
        }
        return false;
    }

    public void setChannelAbility(String channelAbility) {
        this.channelAbility = channelAbility;
    }

    public String getChannelModel() {
        return channelModel;
    }

    public void setChannelModel(String channelModel) {
        this.channelModel = channelModel;
    }

    public boolean isDefaultSelected() {
        return isDefaultSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        isDefaultSelected = defaultSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String getFieldForSort() {
        // The indexed list sorts and groups channels by their name.
        return channelName;
    }

    /**
     * 判断通道对应的设备是否为GB28181设备
     *
     * @return true: 是，false：否
     */
    public boolean isGB28181() {
        // Comparison ignores case, so "gb28181" also matches; a null protocol gives false.
        return "GB28181".equalsIgnoreCase(accessProtocol);
    }

    public String getMaskMode() {
        return mMaskMode;
    }

    public void setMaskMode(String maskMode) {
        this.mMaskMode = maskMode;
    }

    public List<String> getCheckedVersionList() {
        return mCheckedVersionList;
    }

    public void setCheckedVersionList(List<String> checkedVersionList) {
        this.mCheckedVersionList = checkedVersionList;
    }

    public String getUncheckedUpgradeableVersion() {
        return mUncheckedUpgradeableVersion;
    }

    public void setUncheckedUpgradeableVersion(String uncheckedUpgradeableVersion) {
        this.mUncheckedUpgradeableVersion = uncheckedUpgradeableVersion;
    }

    public boolean isVersionChecked(String version) {
        // A null or empty list gives false; otherwise this is an exact contains match on the
        // version string.
        return mCheckedVersionList == null || mCheckedVersionList.size() == 0 ? false :
                mCheckedVersionList.contains(version);
    }

    public boolean hasUncheckedUpgradeableVersion() {
        return !TextUtils.isEmpty(mUncheckedUpgradeableVersion);
    }

    public void markUpgradeableVersionChecked() {
        // Creates the list lazily, then appends the pending version whatever it holds and clears
        // it, so hasUncheckedUpgradeableVersion reports false afterwards.
        if (mCheckedVersionList == null) {
            mCheckedVersionList = new ArrayList<>();
        }
        mCheckedVersionList.add(mUncheckedUpgradeableVersion);
        mUncheckedUpgradeableVersion = "";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Channel channel = (Channel) obj;
        // Two channels are equal when both channelId and parentDeviceId match, with null matching
        // null; name, deviceChannelId and local flags are not compared.
        return Objects.equals(channelId, channel.channelId) && Objects.equals(parentDeviceId, channel.parentDeviceId);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, with 0 for null, so equal channels hash alike in
        // sets and maps.
        int result = channelId != null ? channelId.hashCode() : 0;
        result = 31 * result + (parentDeviceId != null ? parentDeviceId.hashCode() : 0);
        return result;
    }

    public String getChannelRoomName() {

        // The room list is stored as JSON under this key; an absent or empty value gives an empty
        // room name.
        String nvrRooms = LocalStore.INSTANCE.getString("hms_dev_nvr_room_list");
        if (TextUtils.isEmpty(nvrRooms)) {
            return "";
        }
        Gson gson = new Gson();
        try {
            Log.d(App.TAG, "json:" + nvrRooms);
            DevRoomBean devRoomBean = gson.fromJson(nvrRooms, DevRoomBean.class);
            for (DevRoomBean.Room room : devRoomBean.getSubclass()) {
                // Each room's sn is split on underscores into a device id and a channel number; a
                // room whose sn has no underscore ends the search at once with an empty result,
                // even if later rooms would match.
                String[] sn = room.getSn().split("_");
                if (sn.length < 2) {
                    return "";
                }
                // Channel numbers compare as integers, so sn "ABC_02" matches parent "ABC" with
                // channelId "2"; a non-numeric part throws and lands in the catch below. A match
                // is also cached in channelRoom.
                if (getParentDeviceId().equals(sn[0]) && Integer.parseInt(getChannelId()) == Integer.parseInt(sn[1])) {
                    channelRoom = room.getRoomName();
                    return channelRoom;
                }
            }
        } catch (Exception e) {
            // JSON parse failures, null values and number format errors are printed here and fall
            // through to an empty result.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Fluent builder: the constructor takes the identifiers, name, thumbnail and parent type, the
     * chained setters add pin, do-not-disturb and TLV flags, and build hands the builder to the
     * private Channel constructor.
     */
    public static class Builder {
        private String device_channel_id; // device_id_channel_id
        private String channelId;
        private String channel_name;
        private String pic_url;
        private boolean isTop;
        private boolean doNotDisturb;
        private String doNotDisturbExpiration;
        private String parent_device_id;
        private String parent_device_type;
        private boolean is_tlv_switch_on;
        private boolean is_display_alarm;

        public Builder(String device_channel_id, String channelId, String channel_name, String pic_url, String parent_device_id, String parent_device_type) {
            this.device_channel_id = device_channel_id;
            this.channelId = channelId;
            this.channel_name = channel_name;
            this.pic_url = pic_url;
            this.parent_device_id = parent_device_id;
            this.parent_device_type = parent_device_type;
        }

        public Builder isTop(boolean isTop) {
            this.isTop = isTop;
            return this;
        }

        /**
         * The flag and its expiry are set in one call, so the builder always sets them together.
         */
        public Builder doNotDisturb(boolean doNotDisturb, String doNotDisturbExpiration) {
            this.doNotDisturb = doNotDisturb;
            this.doNotDisturbExpiration = doNotDisturbExpiration;
            return this;
        }

        public Builder isTlvSwitchOn(boolean is_tlv_switch_on) {
            this.is_tlv_switch_on = is_tlv_switch_on;
            return this;
        }

        public Channel build() {
            return new Channel(this);
        }
    }
}
