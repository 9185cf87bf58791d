/*
 * Serializable channel model whose annotated fields map snake_case JSON keys to properties, plus
 * an isChecked selection flag that has no JSON key. The only constructor copies fields from a
 * ViewChannelBean and from a separately supplied device type, converting the string channel id to
 * an int. Group id, update info and share flag are left at their defaults. Each data field has a
 * getter and a setter.
 */
package com.huawei.hilink.holosens.ui.mine.share.data.model;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.ui.devices.list.data.model.ViewChannelBean;

import java.io.Serializable;
import java.util.List;

public class ChannelBean implements Serializable {
    /**
     * Fixed serialization id; changing it stops instances serialized with the current value from
     * being read back.
     */
    private final static long serialVersionUID = 2494984567242149181L;

    @SerializedName("channel_name")
    private String channelName;

    @SerializedName("channel_id")
    private int channelId;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_type")
    private String deviceType;

    @SerializedName("group_id")
    private String groupId;

    @SerializedName("channel_state")
    private int channelState;

    @SerializedName("device_update")
    private String deviceUpdate;

    @SerializedName("channel_ability")
    private List<String> channelAbility;

    @SerializedName("own_type")
    private int ownType;

    @SerializedName("is_share")
    private int isShare;

    @SerializedName("shared_times")
    private int sharedTimes;

    private boolean isChecked;//查看该通道是否被选中

    /**
     * Requires a non-null viewChannelBean whose channel id parses as a decimal int: "3" becomes 3,
     * while a null or non-numeric id makes Integer.parseInt throw NumberFormatException. groupId,
     * deviceUpdate and isShare keep their defaults (null, null, 0), and isChecked starts false.
     */
    public ChannelBean(ViewChannelBean viewChannelBean, String deviceType) {
        setChannelName(viewChannelBean.getChannelName());
        setChannelId(Integer.parseInt(viewChannelBean.getChannelId()));//接口返回的是String，此处转为int
        setDeviceId(viewChannelBean.getDeviceId());
        setDeviceType(deviceType);
        setChannelState(viewChannelBean.getChannelState());
        setOwnType(viewChannelBean.getOwnType());
        setChannelAbility(viewChannelBean.getChannelAbility());
        // The source's shared number is stored in sharedTimes, which maps to the shared_times key.
        setSharedTimes(viewChannelBean.getSharedNum());
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getChannelState() {
        return channelState;
    }

    public void setChannelState(int channelState) {
        this.channelState = channelState;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceUpdate() {
        return deviceUpdate;
    }

    public void setDeviceUpdate(String deviceUpdate) {
        this.deviceUpdate = deviceUpdate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<String> getChannelAbility() {
        return channelAbility;
    }

    public void setChannelAbility(List<String> channelAbility) {
        this.channelAbility = channelAbility;
    }

    public int getOwnType() {
        return ownType;
    }

    public void setOwnType(int ownType) {
        this.ownType = ownType;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getSharedTimes() {
        return sharedTimes;
    }

    public void setSharedTimes(int sharedTimes) {
        this.sharedTimes = sharedTimes;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Selection state lives only in this object and starts false after construction.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
