/*
 * Reads the boolean "safe_setting" from LocalStore and returns after a warning log when it is
 * false; otherwise it only logs a debug line.
 */
package com.huawei.hilink.holosens.utils;

import com.huawei.hilink.holosens.data.local.prefs.LocalStore;

import timber.log.Timber;

public class BuglyUtil {
    /**
     * 初始化bugly
     */
    public static void initBugly() {
        boolean isOpen = LocalStore.INSTANCE.getBoolean("safe_setting");
        if (!isOpen) {
            Timber.w("bugly switch is closed");
            return;
        }

        Timber.d("open bugly");
    }
}
