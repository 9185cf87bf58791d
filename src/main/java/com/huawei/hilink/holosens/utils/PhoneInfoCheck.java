/*
 * Maps the device brand to the push channel name that is sent along with the push token; any brand
 * not listed falls through to "OTHER".
 */
package com.huawei.hilink.holosens.utils;

import android.os.Build;

import java.util.Locale;

/**
 * 手机厂商信息
 */
public class PhoneInfoCheck {
    private PhoneInfoCheck() {
    }

    /**
     * 上传推送 token 时的 token 类型，按手机品牌区分推送通道
     *
     * @return HUAWEI / XIAOMI / VIVO / OPPO，其它品牌为 OTHER
     */
    public static String getPushType() {
        // Lowercasing with Locale.ROOT makes the match ignore case and the device language; a null
        // brand becomes "" and so returns "OTHER".
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        switch (brand) {
            case "huawei":
            case "honor":
                return "HUAWEI";
            case "xiaomi":
            case "redmi":
                return "XIAOMI";
            case "vivo":
                return "VIVO";
            case "oppo":
                return "OPPO";
            default:
                return "OTHER";
        }
    }
}
