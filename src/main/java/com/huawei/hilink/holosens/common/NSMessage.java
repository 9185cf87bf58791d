/*
 * Snapshot of network connectivity: whether Wi-Fi and mobile data are connected, plus an optional
 * state string. It has no setters, and the of factories only forward to the constructors.
 */
package com.huawei.hilink.holosens.common;

/**
 * 网络状态类
 *
 */
public class NSMessage {
    private boolean isWifiConnected;
    private boolean isMobileConnected;
    /**
     * Optional state text; it stays null with the two-argument constructor, in which case
     * isWifiConnecting returns false.
     */
    private String message;

    public NSMessage(boolean isWifiConnected, boolean isMobileConnected) {
        this.isWifiConnected = isWifiConnected;
        this.isMobileConnected = isMobileConnected;
    }

    public NSMessage(boolean isWifiConnected, boolean isMobileConnected, String message) {
        this.isWifiConnected = isWifiConnected;
        this.isMobileConnected = isMobileConnected;
        this.message = message;
    }

    public static NSMessage of(boolean isWifi, boolean isMobile) {
        return new NSMessage(isWifi, isMobile);
    }

    public static NSMessage of(boolean isWifi, boolean isMobile, String state) {
        return new NSMessage(isWifi, isMobile, state);
    }

    /**
     * True only when message is exactly WIFI_STATE_ENABLING; calling equals on the literal also
     * handles a null message.
     */
    public boolean isWifiConnecting() {
        return "WIFI_STATE_ENABLING".equals(message);
    }

    public boolean isWifiConnected() {
        return isWifiConnected;
    }

    public boolean isMobileConnected() {
        return isMobileConnected;
    }

    public String getMessage() {
        return message;
    }
}
