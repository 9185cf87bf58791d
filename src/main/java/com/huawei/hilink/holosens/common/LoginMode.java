package com.huawei.hilink.holosens.common;

/**
 * 登录方式
 *
 */
public class LoginMode {
    /**
     * 游客模式
     */
    public static final int GUEST = 0;

    /**
     * 个人模式
     */
    public static final int PERSONAL = 1;

    /**
     * 企业模式
     */
    public static final int ENTERPRISE = 2;
}
