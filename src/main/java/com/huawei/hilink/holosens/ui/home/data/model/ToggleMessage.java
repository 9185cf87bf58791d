/*
 * Pairs a database Message with a Boolean selected flag as a Map.Entry, with the message as key
 * and the selection as value.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import com.huawei.hilink.holosens.data.local.db.dao.Message;

import java.util.Map;

public class ToggleMessage implements Map.Entry<Message,Boolean> {
    Message bean;
    Boolean selected;

    public ToggleMessage(Message bean, Boolean selected){
        this.bean = bean;
        this.selected = selected;
    }

    @Override
    public Message getKey() {
        return bean;
    }

    @Override
    public Boolean getValue() {
        return selected;
    }

    @Override
    public Boolean setValue(Boolean aBoolean) {
        // Returns the value just set, not the one it replaced.
        selected = aBoolean;
        return aBoolean;
    }

}
