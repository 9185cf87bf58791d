/*
 * Carries one task-list message. The constructor sets all ten values once, and the class has only
 * getters, so a message cannot be changed after it is built.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

/**
 * One message of a task list.
 */
public class MessageBean {
    private String messageID;
    private String deviceID;
    private String channelID;
    /**
     * msgType and msgUnread are plain ints, and this class does not interpret or check them.
     */
    private int msgType;
    private int msgUnread;
    private String msgTitle;
    private String msgSubtitle;
    private String msgBody;
    private String msgURL;
    /**
     * time is the text passed in, and nothing here parses it.
     */
    private String time;

    /**
     * Takes ten positional arguments, seven of them Strings. A swapped id, title or body argument
     * compiles and silently stores the wrong value, so callers must keep this exact order.
     */
    public MessageBean(String messageID, String deviceID, String channelID, int msgType, int msgUnread,
                       String msgTitle, String msgSubtitle, String msgBody, String msgURL, String time) {
        this.messageID = messageID;
        this.deviceID = deviceID;
        this.channelID = channelID;
        this.msgType = msgType;
        this.msgUnread = msgUnread;
        this.msgTitle = msgTitle;
        this.msgSubtitle = msgSubtitle;
        this.msgBody = msgBody;
        this.msgURL = msgURL;
        this.time = time;
    }

    public String getMessageID() {
        return messageID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getChannelID() {
        return channelID;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getMsgUnread() {
        return msgUnread;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgSubtitle() {
        return msgSubtitle;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public String getMsgURL() {
        return msgURL;
    }

    public String getTime() {
        return time;
    }
}
