package com.huawei.hilink.holosens.common;

/**
 * Key string for the cached channel list; lookups match it exactly.
 */
public class CacheKey {
    /**
     * this is channel info cached
     */
    public static final String CACHE_CHANNEL_LIST = "cache_channel_list";
}
