/*
 * Remembers one poor-network dialog choice per user in an enum singleton's in-memory HashMap keyed
 * by AppUtils.getUserId(). Each method acts on whichever user that call returns at that moment,
 * and nothing is persisted.
 */
package com.huawei.hilink.holosens.common;

import com.huawei.hilink.holosens.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public enum CurrentConfigManager {
    INSTANCE;
    private final Map<String, Boolean> mPoorNetWorkDialogOption;

    CurrentConfigManager() {
        mPoorNetWorkDialogOption = new HashMap<>();
    }

    /**
     * to getPoorNetWorkDialogOption
     *
     * @return boolean
     */
    public boolean getPoorNetWorkDialogOption() {
        // A missing key returns false, so a user who never chose looks the same as one who chose
        // false. isPoorNetWorkDialogOptionRemembered tells these two cases apart.
        if (mPoorNetWorkDialogOption.containsKey(AppUtils.getUserId())) {
            return mPoorNetWorkDialogOption.get(AppUtils.getUserId());
        } else {
            return false;
        }
    }

    /**
     * to isPoorNetWorkDialogOptionRemembered
     *
     * @return boolean
     */
    public boolean isPoorNetWorkDialogOptionRemembered() {
        return mPoorNetWorkDialogOption.containsKey(AppUtils.getUserId());
    }

    /**
     * to setPoorNetWorkDialogOption
     *
     * @param isChecked option chosen for the current user
     */
    public void setPoorNetWorkDialogOption(boolean isChecked) {
        mPoorNetWorkDialogOption.put(AppUtils.getUserId(), isChecked);
    }
}
