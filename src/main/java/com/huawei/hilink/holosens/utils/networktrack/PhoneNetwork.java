/*
 * An enum singleton, STATUS, holds the current Wi-Fi and cellular flags plus a status code derived
 * from them. The setters are package-private, so only the callbacks in this package write them,
 * while any code can read them. The code changes only in resetStatus, so it lags the flags until
 * that call, and preMobileAvailable relies on this.
 */
package com.huawei.hilink.holosens.utils.networktrack;

/**
 * 配合 HWNetworkChangeCallback、CommonNetworkChangeCallback 使用，存储当前网络变化的状态
 */
public enum PhoneNetwork {
    STATUS;

    private boolean isWifiAvailable;
    private boolean isMobileAvailable;

    /**
     * 10 when Wi-Fi is up (even if cellular is also up), 1 for cellular only, 0 for neither.
     */
    private int status;

    public boolean isNetworkAvailable() {
        return isWifiAvailable || isMobileAvailable;
    }

    public boolean isWifiAvailable() {
        return isWifiAvailable;
    }

    public boolean isMobileAvailable() {
        return isMobileAvailable;
    }

    public boolean preMobileAvailable() {
        return status == 1;
    }

    void setWifiAvailable(boolean isWifiAvailable) {
        this.isWifiAvailable = isWifiAvailable;
    }

    void setMobileAvailable(boolean isMobileAvailable) {
        this.isMobileAvailable = isMobileAvailable;
    }

    void resetStatus() {
        if (isWifiAvailable) {
            status = 10;
        } else if (isMobileAvailable) {
            status = 1;
        } else {
            status = 0;
        }
    }
}
