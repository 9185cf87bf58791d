package com.huawei.hilink.holosens.common;

import android.text.TextUtils;

public class HilinkDeviceType {

    /**
     * nvr
     */
    public static final int NVR = 0;

    /**
     * ipc
     */
    public static final int IPC = 1;

    /**
     * channel
     */
    public static final int CHANNEL = 2;

    /**
     * is nvr
     * @param deviceId device id
     * @return is nvr
     */
    public static boolean isNvr(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        // Exact, case-sensitive comparison against one fixed id, unlike DeviceType.isNvr; the int
        // constants above play no part here.
        return TextUtils.equals(deviceId, "ZGE0");
    }
}
