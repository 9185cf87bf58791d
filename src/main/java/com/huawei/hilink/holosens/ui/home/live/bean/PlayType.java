package com.huawei.hilink.holosens.ui.home.live.bean;

/**
 * 播放窗口类型
 */
public interface PlayType {
    /** PLAY_TYPE 空类型 */
    int PLAY_TYPE_EMPTY = -1;
    /** PLAY_TYPE 在线直播 */
    int PLAY_TYPE_LIVE = 1;
    /** PLAY_TYPE 在线回放 */
    int PLAY_TYPE_PLAYBACK = 2;
    /** PLAY_TYPE 告警直播 */
    int PLAY_TYPE_ALARM_LOADING = 3;
    /** PLAY_TYPE 无通道 */
    int PLAY_TYPE_NO_CHANNEL = 4;
    /** PLAY_TYPE 删除 */
    int PLAY_TYPE_DELETED = 5;
    /** PLAY_TYPE 添加 */
    int PLAY_TYPE_ADD = 6;
    /** PLAY_TYPE NVR 通道直播 */
    int PLAY_TYPE_LIVE_NVR_CHANNEL = 11;
    /** PLAY_TYPE NVR 空窗口 */
    int PLAY_TYPE_LIVE_NVR_EMPTY = 12;
}
