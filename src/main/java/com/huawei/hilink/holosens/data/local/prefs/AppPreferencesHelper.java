package com.huawei.hilink.holosens.data.local.prefs;

import com.tencent.mmkv.MMKV;

/**
 * A named preference file (an MMKV instance of that id) holding the device's unique id.
 */
public class AppPreferencesHelper {
    private static final String PREF_KEY_UNIQUE_ID = "PREF_KEY_UNIQUE_ID";

    private final MMKV mPrefs;

    public AppPreferencesHelper(String prefFileName) {
        mPrefs = MMKV.mmkvWithID(prefFileName);
    }

    public String getUniqueId() {
        return mPrefs.decodeString(PREF_KEY_UNIQUE_ID, "");
    }

    public void setUniqueId(String uniqueId) {
        mPrefs.encode(PREF_KEY_UNIQUE_ID, uniqueId);
    }

    public void deleteUniqueId() {
        mPrefs.removeValueForKey(PREF_KEY_UNIQUE_ID);
    }
}
