/*
 * Builds HTTP header maps from values kept in LocalStore: the saved token, the user id and the
 * current enterprise id. Each call returns a new HashMap, so a caller can add entries without
 * affecting other requests. The variants differ in which keys they add and in how the token is
 * written. Most send "Bearer " plus the token under Authorization, while the hms methods send the
 * raw token. Where Client-Type depends on the build, AppUtils.isPersonalVersion() picks "ISV" for
 * the personal version and "APP_ENTERPRISE" otherwise.
 */
package com.huawei.hilink.holosens.utils;

import com.huawei.hilink.holosens.data.local.prefs.LocalStore;

import java.util.HashMap;

public class HeaderUtil {

    /**
     * Bearer token plus user_id only, with no Client-Type or enterprise_id.
     */
    public static HashMap<String, Object> createPersonalHeader() {
        HashMap<String, Object> params = new HashMap<>();
        String accessToken = "Bearer " + LocalStore.INSTANCE.getString("token");
        params.put("Authorization", accessToken);
        params.put("user_id", LocalStore.INSTANCE.getString("user_id"));
        return params;
    }

    /**
     * Client-Type is fixed to ISV here whatever the build, unlike authTypeHeader, which switches
     * on the version.
     */
    public static HashMap<String, Object> createAuthHeader() {
        HashMap<String, Object> params = new HashMap<>();
        String accessToken = "Bearer " + LocalStore.INSTANCE.getString("token");
        params.put("Authorization", accessToken);
        params.put("Client-Type", "ISV");
        return params;
    }

    /**
     * Uses the token passed in instead of the stored one. user_id and enterprise_id still come
     * from LocalStore.
     */
    public static HashMap<String, Object> createHeader(String token) {
        HashMap<String, Object> params = new HashMap<>();
        String accessToken = "Bearer " + token;
        params.put("Authorization", accessToken);
        params.put("user_id", LocalStore.INSTANCE.getString("user_id"));
        params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        return params;
    }

    /**
     * Only the Bearer Authorization entry, built from the token passed in.
     */
    public static HashMap<String, Object> onlyTokenHeader(String token) {
        HashMap<String, Object> params = new HashMap<>();
        String accessToken = "Bearer " + token;
        params.put("Authorization", accessToken);
        return params;
    }

    /**
     * Adds enterprise_id in both versions, including the personal one.
     */
    public static HashMap<String, Object> tokenAndTypeHeader() {
        HashMap<String, Object> params = new HashMap<>();
        String accessToken = "Bearer " + LocalStore.INSTANCE.getString("token");
        params.put("Authorization", accessToken);
        String clientType = AppUtils.isPersonalVersion() ? "ISV" : "APP_ENTERPRISE";
        String enterprirseId = LocalStore.INSTANCE.getString("current_enterprirse");
        params.put("enterprise_id", enterprirseId);
        params.put("Client-Type", clientType);
        params.put("user_id", LocalStore.INSTANCE.getString("user_id"));
        return params;
    }

    /**
     * Same keys as tokenAndTypeHeader, except that enterprise_id is added only in the enterprise
     * version. In the personal version the map has no enterprise_id key at all.
     */
    public static HashMap<String, Object> tokenAndTypeHeaderWithNoEnterprise() {
        HashMap<String, Object> params = new HashMap<>();
        String accessToken = "Bearer " + LocalStore.INSTANCE.getString("token");
        params.put("Authorization", accessToken);
        String clientType;
        if (AppUtils.isPersonalVersion()) {
            clientType = "ISV";
        } else {
            String enterprirseId = LocalStore.INSTANCE.getString("current_enterprirse");
            params.put("enterprise_id", enterprirseId);
            clientType = "APP_ENTERPRISE";
        }
        params.put("Client-Type", clientType);
        params.put("user_id", LocalStore.INSTANCE.getString("user_id"));
        return params;
    }

    /**
     * Stored Bearer token and version-dependent Client-Type only, with no user or enterprise ids.
     */
    public static HashMap<String, Object> authTypeHeader() {
        HashMap<String, Object> params = new HashMap<>();
        String accessToken = "Bearer " + LocalStore.INSTANCE.getString("token");
        params.put("Authorization", accessToken);

        String clientType = AppUtils.isPersonalVersion() ? "ISV" : "APP_ENTERPRISE";
        params.put("Client-Type", clientType);
        return params;
    }

    /**
     * Authorization carries the "Bearer " prefix with no token after it, while user_id and
     * enterprise_id are still filled from LocalStore.
     */
    public static HashMap<String, Object> noTokenHeader() {
        HashMap<String, Object> params = new HashMap<>();
        String accessToken = "Bearer ";
        params.put("Authorization", accessToken);

        String clientType = AppUtils.isPersonalVersion() ? "ISV" : "APP_ENTERPRISE";
        params.put("Client-Type", clientType);
        params.put("user_id", LocalStore.INSTANCE.getString("user_id"));
        params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        return params;
    }

    /**
     * Sends the stored token raw, without a Bearer prefix, under Access-Token, and marks both
     * caller and user auth types as HMS.
     */
    public static HashMap<String, Object> hmsHeader() {
        String accessToken = LocalStore.INSTANCE.getString("token");
        HashMap<String, Object> _HTTP_HEAD = new HashMap<>();//接口请求头
        _HTTP_HEAD.put("Access-Token", accessToken);
        _HTTP_HEAD.put("Service-Auth-Type", "HMS");//判别调用方协议
        _HTTP_HEAD.put("User-Auth-Type", "HMS");//判别用户系统协议
        return _HTTP_HEAD;
    }

    /**
     * Sends the raw token under Authorization instead, with Client-Type HMS and no auth-type
     * headers.
     */
    public static HashMap<String, Object> hmsHeader2() {
        String accessToken = LocalStore.INSTANCE.getString("token");
        HashMap<String, Object> _HTTP_HEAD = new HashMap<>();//接口请求头
        _HTTP_HEAD.put("Authorization", accessToken);
        _HTTP_HEAD.put("Client-Type", "HMS");//判别调用方协议
        return _HTTP_HEAD;
    }

    /**
     * Puts the same raw token under both Authorization and Access-Token, along with the two HMS
     * auth-type headers used by hmsHeader.
     */
    public static HashMap<String, Object> hmsHeader3() {
        String token = LocalStore.INSTANCE.getString("token");
        HashMap<String, Object> _HTTP_HEAD = new HashMap<>();//接口请求头
        _HTTP_HEAD.put("Authorization", token);
        _HTTP_HEAD.put("Access-Token", token);
        _HTTP_HEAD.put("Service-Auth-Type", "HMS");//判别调用方协议
        _HTTP_HEAD.put("User-Auth-Type", "HMS");//判别用户系统协议
        return _HTTP_HEAD;
    }

}
