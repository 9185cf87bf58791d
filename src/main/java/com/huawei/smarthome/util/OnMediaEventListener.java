/*
 * Callback that delivers a player's event id, type and message.
 */
package com.huawei.smarthome.util;

/**
 * 播放回调
 *
 */
public interface OnMediaEventListener {
    void OnJavEvent(int playerid, int eventId, int eventType, String msg);
}
