package com.huawei.hilink.holosens.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide handoff store; get removes the entry, so each put can be read only once.
 */
public enum IntentCache {
    INSTANCE;
    private final Map<String, Object> mCache;

    IntentCache() {
        mCache = new HashMap<>();
    }

    /**
     * get object and remove it from the cache
     *
     * @param key key
     * @return object
     */
    public Object get(String key) {
        // A second get for the same key returns null; containsKey tests without consuming the
        // entry.
        return mCache.remove(key);
    }

    /**
     * contains key
     *
     * @param key key
     * @return exists
     */
    public boolean containsKey(String key) {
        return mCache.containsKey(key);
    }

    /**
     * put object
     *
     * @param key key
     * @param obj obj
     */
    public void put(String key, Object obj) {
        mCache.put(key, obj);
    }
}
