package com.huawei.hilink.holosens.runtime;

import com.huawei.hilink.holosens.App;

/**
 * DeviceInfo class
 */
public class DeviceInfo {

    /**
     * Get UDID
     *
     * @return String string
     */
    public static String getUDID() {
        // Delegates to the cached id; the first call may read prefs and external files.
        return UniqueIdUtils.getUniqueId(App.getContext());
    }
}
