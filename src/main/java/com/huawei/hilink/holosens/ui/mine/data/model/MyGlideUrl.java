/*
 * Glide URL helpers for loading images. MyGlideUrl gives Glide a cache key without the query
 * string, so one image requested with different query parameters shares a single cache entry.
 * glideUrl instead builds a plain GlideUrl that carries an Authorization header.
 */
package com.huawei.hilink.holosens.ui.mine.data.model;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;

import java.util.HashMap;
import java.util.Map;

public class MyGlideUrl extends GlideUrl {
    private String imageUrl;
    public MyGlideUrl(String url)
    {
        super(url);
        this.imageUrl = url;
    }
    @Override
    public String getCacheKey()
    {
        return getImageId();
    }

    private String getImageId()
    {
        // Everything after the first "?" is dropped: "pic.png?x=1" becomes "pic.png", and a URL
        // with no "?" is used unchanged.
        if (imageUrl.contains("?")) {
        return imageUrl.split("\\?")[0];
        }
        return imageUrl;
    }

    /**
     * 添加鉴权信息
     *
     * @param url 图片地址
     * @return GlideUrl
     */
    public static GlideUrl glideUrl(String url) {
        // The token is read from LocalStore each time getHeaders is called, not when glideUrl
        // builds the URL.
        Headers headers = new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Access-Token", "");
                headers.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                return headers;
            }
        };
        return new GlideUrl(url, headers);
    }
}
