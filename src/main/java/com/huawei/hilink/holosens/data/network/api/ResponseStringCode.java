/*
 * String codes that the server returns in an error_code field, alongside the numeric ResponseCode
 * values; HttpOldLongTimeout.postSync maps SUCCESS and ACCOUNT_FROZEN to their ResponseCode
 * counterparts.
 */
package com.huawei.hilink.holosens.data.network.api;

public class ResponseStringCode {
    /**
     * 请求成功
     */
    public static final String SUCCESS = "IVM.0";

    /**
     * 账号不存在
     */
    public static final String ACCOUNT_NOT_EXISTS = "UMS.10000002";

    /**
     * 账号冻结
     */
    public static final String ACCOUNT_FROZEN = "UMS.10000003";

    /**
     * 用户名或密码错误
     */
    public static final String INCORRECT_PASSWORD = "UMS.10000005";

    /**
     * 不常用客户端
     */
    public static final String UNFAMILIAR_CLIENT = "UMS.10000016";

    /**
     * 用户IP被锁定
     */
    public static final String USER_IP_LOCKED = "UMS.10000015";

    /**
     * 强制用户下线
     */
    public static final String FORCIBLE_ACCOUNT_OFFLINE = "IVM.10028007";

    /**
     * 验证码错误
     */
    public static final String VERIFICATION_CODE_ERROR = "IVM.20000003";
}
