/*
 * In-memory model of one chat-list entry, keyed by itemId and type, with display text, unread
 * count, pin and do-not-disturb flags. Three constructors set different subsets of fields and
 * leave the rest at Java defaults. The refresh overloads update an existing entry in place, each
 * touching a different set of fields. The map-based refresh applies only the keys present, while
 * the positional overloads overwrite every field they list. No constructor sets id or storage card
 * status, so they stay 0 until their setters or refreshChannelChat run.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import java.util.Map;

public class Chat {
    /**
     * Stays 0 after construction; only setId changes it.
     */
    private int id;
    private String itemId;
    private int type;
    private String imgUrl;
    private String title;
    private String time;
    private String subtitle;
    private int unreadAmount;
    private boolean isTop;
    private boolean donotDisturb;
    private int systemMsgType;

    private int channelAmount;

    private String mDeviceTitle;

    private int mStorageCardStatus;

    /**
     * The only constructor that fills the display fields, but it still leaves id,
     * mStorageCardStatus and the other unlisted fields at 0.
     */
    public Chat(String itemId, int type, String imgUrl, String title, String time, String subtitle,
                int unreadAmount, boolean isTop, boolean donotDisturb, int systemMsgType, int channelAmount,
                String deviceTitle) {
        this.itemId = itemId;
        this.type = type;
        this.imgUrl = imgUrl;
        this.title = title;
        this.time = time;
        this.subtitle = subtitle;
        this.unreadAmount = unreadAmount;
        this.isTop = isTop;
        this.donotDisturb = donotDisturb;
        this.systemMsgType = systemMsgType;
        this.channelAmount = channelAmount;
        mDeviceTitle = deviceTitle;
    }

    /**
     * Sets only the key pair; title, time and the other references stay null, counts stay 0 and
     * flags stay false.
     */
    public Chat(String itemId, int type) {
        this.itemId = itemId;
        this.type = type;
    }

    public Chat(String itemId, int type, String title) {
        this.itemId = itemId;
        this.type = type;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getUnreadAmount() {
        return unreadAmount;
    }

    public void setUnreadAmount(int unreadAmount) {
        this.unreadAmount = unreadAmount;
    }

    /**
     * Getter and setter for the pinned flag use the names isTop and setTop, while the field is
     * also named isTop.
     */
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

    public int getSystemMsgType() {
        return systemMsgType;
    }

    public void setSystemMsgType(int systemMsgType) {
        this.systemMsgType = systemMsgType;
    }

    public int getChannelAmount() {
        return channelAmount;
    }

    public void setChannelAmount(int channelAmount) {
        this.channelAmount = channelAmount;
    }

    public String getDeviceTitle() {
        return mDeviceTitle;
    }

    public void setDeviceTitle(String deviceTitle) {
        mDeviceTitle = deviceTitle;
    }

    public int getStorageCardStatus() {
        return mStorageCardStatus;
    }

    public void setStorageCardStatus(int storageCardStatus) {
        mStorageCardStatus = storageCardStatus;
    }

    /**
     * Applies a partial update: only keys present in the map are copied, and absent keys leave
     * their fields unchanged. For example, {"title":"A","unread_amount":3} changes only title and
     * unreadAmount. A value of the wrong type throws ClassCastException. A present key mapped to
     * null sets a String field to null, but it throws NullPointerException on unboxing for the int
     * and boolean fields. systemMsgType and mStorageCardStatus cannot be set this way.
     */
    public void refresh(Map<String, Object> map) {
        if (map.containsKey("img_url")) {
            imgUrl = (String) map.get("img_url");
        }
        if (map.containsKey("title")) {
            title = (String) map.get("title");
        }
        if (map.containsKey("device_title")) {
            mDeviceTitle = (String) map.get("device_title");
        }
        if (map.containsKey("time")) {
            time = (String) map.get("time");
        }
        if (map.containsKey("subtitle")) {
            subtitle = (String) map.get("subtitle");
        }
        if (map.containsKey("unread_amount")) {
            unreadAmount = (int) map.get("unread_amount");
        }
        if (map.containsKey("is_top")) {
            isTop = (boolean) map.get("is_top");
        }
        if (map.containsKey("do_not_disturb")) {
            donotDisturb = (boolean) map.get("do_not_disturb");
        }
        if (map.containsKey("channel_amount")) {
            channelAmount = (int) map.get("channel_amount");
        }
    }

    /**
     * Overwrites every listed field, including mStorageCardStatus, but leaves unreadAmount as it
     * was. Null Strings passed in clear the matching fields.
     */
    public void refreshChannelChat(String imgUrl, String title, String deviceTitle, String time, String subtitle, boolean isTop, boolean donotDisturb, int channelAmount,
                                   int storageCardStatus) {
        this.imgUrl = imgUrl;
        this.title = title;
        mDeviceTitle = deviceTitle;
        this.time = time;
        this.subtitle = subtitle;
        this.isTop = isTop;
        this.donotDisturb = donotDisturb;
        this.channelAmount = channelAmount;
        mStorageCardStatus = storageCardStatus;
    }

    /**
     * Overwrites eight fields, including unreadAmount, but leaves mDeviceTitle and
     * mStorageCardStatus untouched.
     */
    public void refresh(String imgUrl, String title, String time, String subtitle, int unreadAmount, boolean isTop, boolean donotDisturb, int channelAmount) {
        this.imgUrl = imgUrl;
        this.title = title;
        this.time = time;
        this.subtitle = subtitle;
        this.unreadAmount = unreadAmount;
        this.isTop = isTop;
        this.donotDisturb = donotDisturb;
        this.channelAmount = channelAmount;
    }

    /**
     * Same as the eight-argument refresh except that unreadAmount is kept as it was.
     */
    public void refresh(String imgUrl, String title, String time, String subtitle, boolean isTop, boolean donotDisturb, int channelAmount) {
        this.imgUrl = imgUrl;
        this.title = title;
        this.time = time;
        this.subtitle = subtitle;
        this.isTop = isTop;
        this.donotDisturb = donotDisturb;
        this.channelAmount = channelAmount;
    }

    /**
     * Clears only title and time; the key pair, counts, flags and the other text fields keep their
     * values.
     */
    public void reset() {
        title = null;
        time = null;
    }
}
