/*
 * Enum singleton that maps integer device error codes to localized messages from the app's string
 * resources. The map is filled once, when INSTANCE is constructed, so App resources must be
 * available then. Lookups go through checkError and getErrorValue.
 */
package com.huawei.hilink.holosens.utils;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;

import java.util.HashMap;
import java.util.Map;

public enum  DevErrorUtil {
    INSTANCE;

    /**
     * Package-private map from error code to message text, written only in initErrors.
     */
    Map<Integer, String> errors;

    DevErrorUtil() {
        initErrors();
    }

    private void initErrors() {
        errors = new HashMap<>();
        errors.put(-32003, App.getInstance().getResources().getString(R.string.dev_error_busy));
        errors.put(-1116, App.getInstance().getResources().getString(R.string.dev_error_nvr_need_update));
        errors.put(3208, App.getInstance().getResources().getString(R.string.dev_error_offline));
        errors.put(-32005, App.getInstance().getResources().getString(R.string.dev_error_io));
        errors.put(-32010, App.getInstance().getResources().getString(R.string.dev_error_download));
        errors.put(-32601, App.getInstance().getResources().getString(R.string.dev_error_not_support));
        errors.put(-32001, App.getInstance().getResources().getString(R.string.dev_error_version_low));
    }

    /**
     * Returns null for a code that is not in the map, so callers can call checkError first.
     */
    public String getErrorValue(int errorKey) {
        return errors.get(errorKey);
    }

    public boolean checkError(int errorKey) {
        return errors.containsKey(errorKey);
    }
}
