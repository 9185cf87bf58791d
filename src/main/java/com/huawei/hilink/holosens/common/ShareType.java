package com.huawei.hilink.holosens.common;

/**
 * 分享类型枚举
 *
 */
public class ShareType {
    /**
     * 最近分享
     */
    public static final String RECENT_SHARE = "最近分享";

    /**
     * 我的好友
     */
    public static final String MY_FRIEND = "我的好友";

    /**
     * 陌生账号
     */
    public static final String STRANGER_ACCOUNT = "陌生账号";
}
