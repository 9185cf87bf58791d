/*
 * Holds one entry of a chat or message list: its id, type, title, preview text, time, unread
 * count, pin flag and do-not-disturb flag, plus an optional alarm Message. The two public
 * constructors differ only in their last argument, which is either a channel count or a chat id,
 * so each leaves the other field at its default (0 or an empty string). Instances cross Android
 * component boundaries through Parcelable, but only ten fields are written. systemMsgType,
 * channelAmount and alarm are dropped, so a copy rebuilt from a Parcel has 0, 0 and null for them.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hilink.holosens.data.local.db.dao.Message;

public class ChatBean implements Parcelable {
    public static final Creator<ChatBean> CREATOR = new Creator<ChatBean>() {
        @Override
        public ChatBean createFromParcel(Parcel in) {
            return new ChatBean(in);
        }

        @Override
        public ChatBean[] newArray(int size) {
            return new ChatBean[size];
        }
    };
    private String id;
    private int type;
    private int systemMsgType;
    private String imgUrl;
    private String title;
    private String time;
    private String msg;
    private boolean isTop;
    private boolean donotDisturb;
    private int unread;
    /**
     * Starts as an empty string rather than null, so entries built with the channel-count
     * constructor still return a non-null chat id.
     */
    private String chatId = "";
    private int channelAmount; // 设备的通道数量
    /**
     * A local database message attached to the entry. It is never written to a Parcel.
     */
    private Message alarm;

    /**
     * Fields that are not read here keep their declared defaults, so systemMsgType and
     * channelAmount are 0, alarm is null, and chatId is whatever the Parcel holds.
     */
    protected ChatBean(Parcel in) {
        id = in.readString();
        type = in.readInt();
        imgUrl = in.readString();
        title = in.readString();
        time = in.readString();
        msg = in.readString();
        unread = in.readInt();
        isTop = in.readByte() != 0;
        donotDisturb = in.readByte() != 0;
        chatId = in.readString();
    }

    /**
     * Used when the entry needs a channel count. chatId stays "" and systemMsgType stays 0 until
     * they are set.
     */
    public ChatBean(String imgUrl, String title, String time, String msg, int unread, boolean isTop, boolean donotDisturb, int type, String id, int channelAmount) {
        this.imgUrl = imgUrl;
        this.title = title;
        this.time = time;
        this.msg = msg;
        this.unread = unread;
        this.isTop = isTop;
        this.donotDisturb = donotDisturb;
        this.type = type;
        this.id = id;
        this.channelAmount = channelAmount;
    }

    /**
     * Used when the entry needs a chat id. channelAmount stays 0.
     */
    public ChatBean(String imgUrl, String title, String time, String msg, int unread, boolean isTop, boolean donotDisturb, int type, String id, String chatId) {
        this.imgUrl = imgUrl;
        this.title = title;
        this.time = time;
        this.msg = msg;
        this.unread = unread;
        this.isTop = isTop;
        this.donotDisturb = donotDisturb;
        this.type = type;
        this.id = id;
        this.chatId = chatId;
    }

    public int getSystemMsgType() {
        return systemMsgType;
    }

    public void setSystemMsgType(int systemMsgType) {
        this.systemMsgType = systemMsgType;
    }

    public Message getAlarm() {
        return alarm;
    }

    public void setAlarm(Message alarm) {
        this.alarm = alarm;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChannelAmount() {
        return channelAmount;
    }

    public void setChannelAmount(int channelAmount) {
        this.channelAmount = channelAmount;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isDonotDisturb() {
        return donotDisturb;
    }

    public void setDonotDisturb(boolean donotDisturb) {
        this.donotDisturb = donotDisturb;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes fixes the order in which the Parcel constructor must read. A new
     * field has to be appended in both places at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(imgUrl);
        dest.writeString(title);
        dest.writeString(time);
        dest.writeString(msg);
        dest.writeInt(unread);
        dest.writeInt(isTop ? 1 : 0);
        dest.writeInt(donotDisturb ? 1 : 0);
        dest.writeString(chatId);
    }
}
