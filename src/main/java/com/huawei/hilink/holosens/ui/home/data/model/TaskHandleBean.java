/*
 * Adds a selection flag to a message by passing the source bean's getter values to the MessageBean
 * constructor, giving a new object rather than a view of the source.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

public class TaskHandleBean extends MessageBean {
    private boolean selected;

    public TaskHandleBean(MessageBean bean, boolean selected) {
        // The source bean must be non-null; its values go in the order the MessageBean constructor
        // takes them.
        super(bean.getMessageID(),
                bean.getDeviceID(),
                bean.getChannelID(),
                bean.getMsgType(),
                bean.getMsgUnread(),
                bean.getMsgTitle(),
                bean.getMsgSubtitle(),
                bean.getMsgBody(),
                bean.getMsgURL(),
                bean.getTime());
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
