package com.huawei.hilink.holosens.ui.mine.settings.logout.data.model;

/**
 * Integer codes for the purpose of a verification code. Each purpose has its own value, from 1 to
 * 5.
 */
public class VerifyCodeType {
    /** Verification code register */
    public static final int REGISTER = 1;

    /** Verification code forget password */
    public static final int PASSWORD = 2;

    /** Verification code modify account */
    public static final int ACCOUNT = 3;

    /** Verification code modify password */
    public static final int MODIFY_PASSWORD = 4;

    /** Verification code cancel service */
    public static final int CANCEL = 5;
}
