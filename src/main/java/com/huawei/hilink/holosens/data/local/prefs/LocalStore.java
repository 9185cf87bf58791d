package com.huawei.hilink.holosens.data.local.prefs;

import com.tencent.mmkv.MMKV;

/**
 * App-wide key-value store on the default MMKV instance. App.onCreate initialises MMKV before the
 * first access. A missing string reads as "", a missing number as 0 (or the given default).
 */
public enum LocalStore {
    INSTANCE;

    private static final String KEY_ENTERPRISE = "current_enterprirse";

    private static final String KEY_USER_NAME = "user_name";

    private MMKV store() {
        return MMKV.defaultMMKV();
    }

    /**
     * Enterprise-scoped values live in a store of their own per current enterprise, so the same key
     * keeps one value per enterprise apart from the personal one.
     */
    private MMKV enterpriseStore() {
        return MMKV.mmkvWithID("enterprise_" + getString(KEY_ENTERPRISE));
    }

    public String getString(String key) {
        return store().decodeString(key, "");
    }

    public void putString(String key, String value) {
        store().encode(key, value);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return store().decodeBool(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        store().encode(key, value);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return store().decodeInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        store().encode(key, value);
    }

    public long getLong(String key, long defaultValue) {
        return store().decodeLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        store().encode(key, value);
    }

    public String getEnterpriseString(String key) {
        return enterpriseStore().decodeString(key, "");
    }

    public void putEnterpriseString(String key, String value) {
        enterpriseStore().encode(key, value);
    }

    public String getUserName() {
        return getString(KEY_USER_NAME);
    }
}
