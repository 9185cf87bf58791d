package com.huawei.hilink.holosens.ui.home.live.player;

/**
 * Status change
 */
public interface OnConnectStateChangeListener {
    /**
     * When the connection status changes
     *
     * @param playerId 播放器id
     * @param msg      message
     */
    void onConnectStateChange(int playerId, String msg);
}
