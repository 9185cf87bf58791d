/*
 * Carries one one-touch call message: the message ID, the conversation state and the operation
 * time as strings, plus the call duration as an int. The fields use snake_case names without
 * serialization annotations, and the accessor names copy them with the underscores kept
 * (getMsg_id, setCall_duration). None of the values are checked or converted.
 */
package com.huawei.hilink.holosens.data.local.db.dao.model;

/**
 * 一键通话消息
 *
 */
public class OneTouchCallMsgBean {
    /**
     * 消息Id
     */
    private String msg_id;
    /**
     * 呼叫通话状态
     */
    private String conversation_state;

    /**
     * 操作时间
     */
    private String operate_time;

    /**
     * 通话时长
     */
    private int call_duration;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getConversation_state() {
        return conversation_state;
    }

    public void setConversation_state(String conversation_state) {
        this.conversation_state = conversation_state;
    }

    public String getOperate_time() {
        return operate_time;
    }

    public void setOperate_time(String operate_time) {
        this.operate_time = operate_time;
    }

    /**
     * An unset duration reads as 0, while unset string fields read as null.
     */
    public int getCall_duration() {
        return call_duration;
    }

    public void setCall_duration(int call_duration) {
        this.call_duration = call_duration;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null value prints as 'null'. The
        // duration is printed bare.
        return "OneTouchCallMsgBean{" +
                "msg_id='" + msg_id + '\'' +
                ", conversation_state='" + conversation_state + '\'' +
                ", operate_time='" + operate_time + '\'' +
                ", call_duration=" + call_duration +
                '}';
    }
}
