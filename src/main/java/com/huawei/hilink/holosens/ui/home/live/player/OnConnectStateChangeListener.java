package com.huawei.hilink.holosens.ui.home.live.player;

/**
 * Status change
 */
public interface OnConnectStateChangeListener {
    /**
     * When the connection status changes
     *
     * @param connectState 连接状态
     * @param msg      message
     */
    void onConnectStateChange(int connectState, String msg);
}
