/*
 * Wraps one player id in a Runnable so a disconnect can be handed to an executor or thread; run
 * passes that id to PlayUtil.disconnect.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

import com.dratelor.jvplay.PlayUtil;

/**
 * 播放通道断开连接任务
 *
 * @see Runnable
 */
public class DisconnectTask implements Runnable {
    private final int mPlayerId;

    private DisconnectTask(int playerId) {
        this.mPlayerId = playerId;
    }

    public static DisconnectTask of(int playerId) {
        return new DisconnectTask(playerId);
    }

    @Override
    public void run() {
        PlayUtil.disconnect(mPlayerId);
    }
}
