/*
 * Callbacks for a chat list: bubble direction, selection count, multi-choice, message deletion and
 * live-view jumps.
 */
package com.huawei.hilink.holosens.ui.home.adapter;

public interface ChatCallBack {

    boolean getBubbleDirection(int itemBottomY);
    void setSelected(int selectedCount);
    void multiChoice();
    void deleteMsg(Object msg);
    void jumpToLive(String deviceSN);
}
