package com.huawei.hilink.holosens.data.network.request;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Body (or query) parameters and headers of one request. The maps keep insertion order.
 */
public class BaseRequestParam {
    private final LinkedHashMap<String, Object> params = new LinkedHashMap<>();

    private final HashMap<String, Object> headers = new HashMap<>();

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public void putAll(Map<String, ?> map) {
        params.putAll(map);
    }

    public void putAllHeader(Map<String, ?> map) {
        headers.putAll(map);
    }

    public Map<String, Object> build() {
        return params;
    }

    public Map<String, Object> buildHeader() {
        return headers;
    }

    /**
     * The same header map as buildHeader; a put on it changes the headers of this request.
     */
    public Map<String, Object> getHeader() {
        return headers;
    }
}
