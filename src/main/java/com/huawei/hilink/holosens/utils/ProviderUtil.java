package com.huawei.hilink.holosens.utils;

import com.huawei.hilink.holosens.App;

/**
 * ContentProvider 相关工具类
 */
public class ProviderUtil {

    /**
     * ContentProvider authorities
     *
     * @return 返回ContentProvider authorities， 形如 包名.provider
     */
    public static String getProviderPath() {
        // Package name plus ".provider", e.g. com.example.app gives com.example.app.provider.
        return App.getInstance().getPackageName() + ".provider";
    }
}
