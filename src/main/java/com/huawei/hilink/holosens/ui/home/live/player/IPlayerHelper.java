package com.huawei.hilink.holosens.ui.home.live.player;

/**
 * play
 *
 */
public interface IPlayerHelper {
    /**
     * default
     */
    int CONNECT_STATE_DEFAULT = 1;

    /**
     * connecting
     */
    int CONNECT_STATE_CONNECTING = 16 * 2;

    /**
     * buffering1
     */
    int CONNECT_STATE_BUFFERING1 = CONNECT_STATE_CONNECTING + 1;

    /**
     * buffering2
     */
    int CONNECT_STATE_BUFFERING2 = CONNECT_STATE_BUFFERING1 + 1;

    /**
     * connected
     */
    int CONNECT_STATE_CONNECTED = CONNECT_STATE_BUFFERING2 + 1;

    /**
     * failed
     */
    int CONNECT_STATE_FAILED = CONNECT_STATE_CONNECTED + 1;

    /**
     * disconnected
     */
    int CONNECT_STATE_DISCONNECTED = CONNECT_STATE_FAILED + 1;

    /**
     * paused
     */
    int CONNECT_STATE_PAUSED = CONNECT_STATE_DISCONNECTED + 1;

    /**
     * complete
     */
    int CONNECT_STATE_COMPLETE = CONNECT_STATE_PAUSED + 1;

    /**
     * no net
     */
    int CONNECT_STATE_NO_NET = CONNECT_STATE_COMPLETE + 1;

    /**
     * finish
     */
    int CONNECT_STATE_FINISH = CONNECT_STATE_NO_NET + 1;

    /**
     * offline
     */
    int CONNECT_STATE_OFFLINE = CONNECT_STATE_FINISH;

    /**
     * prepare
     */
    int CONNECT_STATE_PREPARE = CONNECT_STATE_CONNECTING / 2;

    /**
     * limit
     */
    int CONNECT_STATE_LIMIT = CONNECT_STATE_PREPARE * 3;

    /**
     * privacy mask
     */
    int CONNECT_PRIVACY_MASK = 49;

    /**
     * share
     */
    int CONNECT_SHARE_MASK = 50;

    /**
     * formatting
     */
    int CONNECT_STATE_FORMATTING = 51;

    /**
     * sd formatting
     */
    int CONNECT_SD_CARD_FORMATTING = 52;

    /**
     * progress
     */
    int CONNECT_LOAD_PLAYBACK_PROGRESS = (CONNECT_SD_CARD_FORMATTING + 1);

    /**
     * connect
     */
    void connect();

    /**
     * pause
     */
    void pause();

    /**
     * resume
     */
    void resume();

    /**
     * disconnect
     */
    void disconnect();

}
