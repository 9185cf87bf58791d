/*
 * Answers connectivity questions from ConnectivityManager's active NetworkInfo, which
 * getActiveNetworkInfo looks up fresh on every call; the methods without a parameter use
 * App.getContext(). isNetworkEnable needs only a connected network, while isNetworkAvailable and
 * checkNetConnected also require isAvailable. isMobileNetOpen reads a global setting instead of
 * the live network state.
 */
package com.huawei.hilink.holosens.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.huawei.hilink.holosens.App;

/**
 * 网络状态
 */
public class NetWorkUtil {
    private NetWorkUtil() {
    }

    /**
     * 是否有可用的网络连接
     *
     * @return true 有
     */
    public static boolean isNetworkAvailable() {
        return checkNetConnected(App.getContext());
    }

    /**
     * 是否有已连接的网络（任意类型）
     *
     * @return true 有
     */
    public static boolean isNetworkEnable() {
        NetworkInfo info = getActiveNetworkInfo(App.getContext());
        return info != null && info.isConnected();
    }

    /**
     * 当前网络是否是已连接的 WIFI
     *
     * @return true 是
     */
    public static boolean isWifiAvailable() {
        NetworkInfo info = getActiveNetworkInfo(App.getContext());
        // Only the active network is inspected, and its type must be TYPE_WIFI for a true result.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 移动数据开关是否打开
     *
     * @return true 打开
     */
    public static boolean isMobileNetOpen() {
        // If the global setting "mobile_data" is missing, it defaults to 0, which gives false.
        return Settings.Global.getInt(App.getContext().getContentResolver(), "mobile_data", 0) == 1;
    }

    /**
     * 是否有可用并已连接的网络
     *
     * @param context context
     * @return true 有
     */
    public static boolean checkNetConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isAvailable() && info.isConnected();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service yields null, which every caller treats as having no
        // network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
