package com.huawei.hilink.holosens.data.network.api;

/**
 * 返回码字段
 */
public class ResponseCode {
    /**
     * 0值
     */
    public static final int ZERO = 0;
    /**
     * 数据请求ok
     */
    public static final int SUCCESS = 4000;
    /**
     * token过期
     */
    public static final int INVALID_TOKEN = 21016;
    /**
     * 刷新使用的无效tiken
     */
    public static final int INVALID_TIKEN = 21031;
    /**
     * 客户端无网络
     */
    public static final int REQUEST_NO_NET = 3000;
    /**
     * 请求错误
     */
    public static final int REQUEST_ERROR = 4000;
    /**
     * 服务端异常
     */
    public static final int SERVER_ERROR = 500;

    /**
     * 账户被冻结
     */
    public static final int ACCOUNT_FROZEN = 21039;
    /**
     * 账户失效
     */
    public static final int ACCOUNT_QUIT = 21032;

    /**
     * 账号被锁定
     */
    public static final int ACCOUNT_LOCKED = 21014;
    /**
     * 账户不存在
     */
    public static final int ACCOUNT_NOT_EXIST_ERROR = 21004;
    /**
     * 请求未知错误
     */
    public static final int UNKNOWN_ERROR = 501;
    /**
     * 列表部分数据
     */
    public static final int LIST_PART_DATA = 10001;
    /**
     * 错误404
     */
    public static final int ERROR_404 = 404;
    /**
     * 设备离线
     */
    public static final int DEVICE_OFFLINE = 22026;

    /**
     * have another new login
     */
    public static final int NEW_DEVICE_LOGIN = 21015;
    /**
     * 用户名或密码错误
     */
    public static final int INVALID_PARAMETER = 21013;

    /**
     * 账号或密码错误
     */
    public static final int ACCOUNT_OR_PASSWORD_ERROR = 21013;

    /**
     * 验证码错误
     */
    public static final int VERIFICATION_CODE_ERR = 21007;

    /**
     * 设备已被其他帐号绑定
     */
    public static final int DEV_ALREADY_BOUND = 22008;

    /**
     * 设备未注册
     */
    public static final int DEVICE_UNREGISTER = 22016;

    /**
     * 设备被加锁，禁止添加
     */
    public static final int ADD_USER_DEVICE_LOCKED = 22015;

    /**
     * 强制下线
     */
    public static final int ACCOUNT_FORCED_OFFLINE = 21037;

    /**
     * 密码错误
     */
    public static final int PASSWORD_ERROR = 21038;

    /***
     * 安全传输问题，超时
     */
    public static final int REQUEST_ERROR_SSL_TIMEOUT = 2040;

    /***
     * 接口请求已经过期
     */
    public static final int REQUEST_ERROR_OVERSION = 2000;

    /**
     * 账户被锁定5分钟
     **/
    public static final int ACCOUNT_LOCKED_5M = 21059;

    /**
     * 用户添加收藏夹上限值错误码
     **/
    public static final int FAVORITE_REACH_MAX = 22151;

    /**
     * 企业成员模式下没有设备空间
     **/
    public static final int ENTERPRISE_MEMBER_NO_DEV_ORG = 22150;
}
