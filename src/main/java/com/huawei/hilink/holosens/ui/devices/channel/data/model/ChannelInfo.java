/*
 * Holds the base fields of a channel as read from JSON through Gson keys and passed between
 * Android components as a Parcelable. The parcel layout is fixed: id, name, ability array,
 * manufacture, then the state int, and subclasses append their own fields after calling the
 * parent's writer and reader. getChannelStateText turns the numeric state into the text used for
 * stored channels.
 */
package com.huawei.hilink.holosens.ui.devices.channel.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Channel base information.
 */
public class ChannelInfo implements Parcelable {
    /**
     * 子设备通道id
     */
    @SerializedName("channel_id")
    protected String channelId;

    /**
     * 子设备名称
     */
    @SerializedName("channel_name")
    protected String channelName;

    /**
     * 子设备能力集
     */
    @SerializedName("channel_ability")
    protected String[] channelAbility;

    /**
     * 子设备说明
     */
    @SerializedName("manufacture")
    protected String manufacture;

    /**
     * 通道状态 0:"OFFLINE"，1:"ONLINE"，2:"UNALLOCATED"
     */
    @SerializedName("channel_state")
    protected int channelState;


    /**
     * Reads must follow writeToParcel's order exactly; swapping two string reads would silently
     * swap the fields.
     */
    protected ChannelInfo(Parcel in) {
        channelId = in.readString();
        channelName = in.readString();
        // createStringArray returns null when a null array was written, so a missing ability list
        // survives the round trip as null.
        channelAbility = in.createStringArray();
        manufacture = in.readString();
        channelState = in.readInt();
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

    public String[] getChannelAbility() {
        return channelAbility;
    }

    public void setChannelAbility(String[] channelAbility) {
        this.channelAbility = channelAbility;
    }

    public String getManufacture() {
        return manufacture;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public int getChannelState() {
        return channelState;
    }

    /**
     * get string.
     *
     * @return str
     */
    public String getChannelStateText() {
        // Codes outside 0 to 2 map to the empty string; for example state 3 gives "", which
        // matches none of the state names.
        String text = "";
        switch (channelState) {
            case 0:
                text = "OFFLINE";
                break;
            case 1:
                text = "ONLINE";
                break;
            case 2:
                text = "UNALLOCATED";
                break;
            default:
                break;
        }
        return text;
    }

    public void setChannelState(int channelState) {
        this.channelState = channelState;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeStringArray(channelAbility);
        dest.writeString(manufacture);
        dest.writeInt(channelState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a ChannelInfo through the protected parcel constructor.
     */
    public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
        @Override
        public ChannelInfo createFromParcel(Parcel in) {
            return new ChannelInfo(in);
        }

        @Override
        public ChannelInfo[] newArray(int size) {
            return new ChannelInfo[size];
        }
    };
}
