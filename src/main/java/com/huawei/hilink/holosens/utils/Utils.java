/*
 * Gives code outside App a way to reach the application object through App.getInstance, typed as
 * Application.
 */
package com.huawei.hilink.holosens.utils;

import android.app.Application;

import com.huawei.hilink.holosens.App;

/**
 * 全局应用对象
 */
public class Utils {
    private Utils() {
    }

    /**
     * 应用对象
     *
     * @return Application
     */
    public static Application getApp() {
        return App.getInstance();
    }
}
