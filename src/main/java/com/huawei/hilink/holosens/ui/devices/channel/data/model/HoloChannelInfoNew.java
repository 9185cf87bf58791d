/*
 * Holds one channel's details as parsed by Gson from JSON whose snake_case keys are bound to
 * fields by @SerializedName, lets the object pass between Android components as a Parcelable, and
 * turns it into a Channel entity. writeToParcel, readFromParcel and the Parcel constructor all
 * walk the fourteen fields in one fixed order, so the three must change together.
 * getChannelStateInt turns the state text into a small number code. toChannel copies only the
 * identity, naming, type and protocol fields into the entity.
 */
package com.huawei.hilink.holosens.ui.devices.channel.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;

public class HoloChannelInfoNew implements Parcelable {
    /**
     * Gson fills each field from the JSON key named in its annotation; a key missing from the
     * response leaves the field null.
     */
    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("channel_id")
    private String channelId;

    @SerializedName("channel_name")
    private String channelName;

    @SerializedName("channel_state")
    private String channelState;

    @SerializedName("channel_system_state")
    private String channelSystemState;

    /**
     * The only array field holds a JSON array of strings. It is parcelled with writeStringArray
     * and read with createStringArray, so a null array comes back as null after the round trip.
     */
    @SerializedName("channel_resource_state")
    private String[] channelResourceState;

    @SerializedName("channel_ability")
    private String channelAbility;

    @SerializedName("firmware")
    private String firmware;

    @SerializedName("model")
    private String model;

    @SerializedName("access_protocol")
    private String accessProtocol;

    @SerializedName("sn")
    private String sn;

    @SerializedName("channel_intelligent")
    private String channelIntelligent;

    @SerializedName("channel_type")
    private String channelType;

    @SerializedName("channel_room")
    private String channelRoom;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public String getChannelState() {
        return channelState;
    }

    public void setChannelState(String channelState) {
        this.channelState = channelState;
    }

    public String getChannelSystemState() {
        return channelSystemState;
    }

    public void setChannelSystemState(String channelSystemState) {
        this.channelSystemState = channelSystemState;
    }

    public String[] getChannelResourceState() {
        return channelResourceState;
    }

    public void setChannelResourceState(String[] channelResourceState) {
        this.channelResourceState = channelResourceState;
    }

    public String getChannelAbility() {
        return channelAbility;
    }

    public void setChannelAbility(String channelAbility) {
        this.channelAbility = channelAbility;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAccessProtocol() {
        return accessProtocol;
    }

    public void setAccessProtocol(String accessProtocol) {
        this.accessProtocol = accessProtocol;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getChannelIntelligent() {
        return channelIntelligent;
    }

    public void setChannelIntelligent(String channelIntelligent) {
        this.channelIntelligent = channelIntelligent;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelRoom() {
        return channelRoom;
    }

    public void setChannelRoom(String channelRoom) {
        this.channelRoom = channelRoom;
    }

    /**
     * Maps the state text to a code: "OFFLINE" gives 0, "ONLINE" gives 1 and "UNALLOCATED" gives
     * 2. Any other text, such as "online" in lower case, falls to the default and gives 0, the
     * same as OFFLINE, because the match is exact and case-sensitive. channelState must be set
     * first, since a switch on a null String throws NullPointerException.
     */
    public int getChannelStateInt(){
        switch (channelState){
            case "OFFLINE":
                return 0;
            case "ONLINE":
                return 1;
            case "UNALLOCATED":
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceId);
        dest.writeString(this.channelId);
        dest.writeString(this.channelName);
        dest.writeString(this.channelState);
        dest.writeString(this.channelSystemState);
        dest.writeStringArray(this.channelResourceState);
        dest.writeString(this.channelAbility);
        dest.writeString(this.firmware);
        dest.writeString(this.model);
        dest.writeString(this.accessProtocol);
        dest.writeString(this.sn);
        dest.writeString(this.channelIntelligent);
        dest.writeString(this.channelType);
        dest.writeString(this.channelRoom);
    }

    /**
     * Refills an existing instance from a parcel written by writeToParcel and overwrites every
     * field; it mirrors the Parcel constructor step for step.
     */
    public void readFromParcel(Parcel source) {
        this.deviceId = source.readString();
        this.channelId = source.readString();
        this.channelName = source.readString();
        this.channelState = source.readString();
        this.channelSystemState = source.readString();
        this.channelResourceState = source.createStringArray();
        this.channelAbility = source.readString();
        this.firmware = source.readString();
        this.model = source.readString();
        this.accessProtocol = source.readString();
        this.sn = source.readString();
        this.channelIntelligent = source.readString();
        this.channelType = source.readString();
        this.channelRoom = source.readString();
    }

    /**
     * Used when the object is built by hand or by Gson, and leaves every field null until it is
     * set.
     */
    public HoloChannelInfoNew() {
    }

    /**
     * Reached through CREATOR to rebuild an instance; its reads must stay in the same order as
     * writeToParcel.
     */
    protected HoloChannelInfoNew(Parcel in) {
        this.deviceId = in.readString();
        this.channelId = in.readString();
        this.channelName = in.readString();
        this.channelState = in.readString();
        this.channelSystemState = in.readString();
        this.channelResourceState = in.createStringArray();
        this.channelAbility = in.readString();
        this.firmware = in.readString();
        this.model = in.readString();
        this.accessProtocol = in.readString();
        this.sn = in.readString();
        this.channelIntelligent = in.readString();
        this.channelType = in.readString();
        this.channelRoom = in.readString();
    }

    /**
     * Android looks up this static field by name to unmarshal the class, so it must stay public
     * static final and be named CREATOR.
     */
    public static final Creator<HoloChannelInfoNew> CREATOR = new Creator<HoloChannelInfoNew>() {
        @Override
        public HoloChannelInfoNew createFromParcel(Parcel source) {
            return new HoloChannelInfoNew(source);
        }

        @Override
        public HoloChannelInfoNew[] newArray(int size) {
            return new HoloChannelInfoNew[size];
        }
    };
    
    /**
     * Builds a Channel from the id, name, room, type and access-protocol fields only; state,
     * ability, firmware, model, sn and the remaining fields are not carried over.
     */
    public Channel toChannel() {
        Channel channel = new Channel();
        // The combined key joins the device and channel ids with a slash, so deviceId "d1" and
        // channelId "3" give "d1/3". A null part becomes the text "null", as in "null/3".
        channel.setDeviceChannelId(this.deviceId+"/"+this.channelId);
        channel.setChannelDeviceId(this.deviceId);
        // The same device id is stored both as the channel's own device id and as its parent
        // device id.
        channel.setParentDeviceId(this.deviceId);
        channel.setChannelId(this.channelId);
        channel.setChannelName(this.channelName);
        channel.setChannelRoom(this.channelRoom);
        channel.setChannelType(this.channelType);
        channel.setAccessProtocol(this.accessProtocol);
        return channel;
    }
}
