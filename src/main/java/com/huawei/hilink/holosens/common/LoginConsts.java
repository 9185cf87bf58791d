package com.huawei.hilink.holosens.common;

/**
 * 登录常量类
 *
 */
public class LoginConsts {
    /**
     * 登录码登录方式
     */
    public static final String LOGIN_CODE = "login_code";

    /**
     * 局域网登录方式
     */
    public static final String APP_LAN = "app_lan";

    /**
     * 客户端类型
     */
    public static final String CLIENT_TYPE = "client_type";

    /**
     * 客户端ID
     */
    public static final String CLIENT_ID = "client_id";

    /**
     * 客户端名称
     */
    public static final String CLIENT_NAME = "client_name";

    /**
     * 账号
     */
    public static final String ACCOUNT = "account";

    /**
     * 密码
     */
    public static final String PASSWORD = "PASSWORD";

    /**
     * 验证码模式
     */
    public static final String MESSAGE = "MESSAGE";

    /**
     * 登录方式，表示登录的企业版还是个人版
     */
    public static final String APP_TYPE = "app_type";

    /**
     * 已发布的版本状态
     */
    public static final String RELEASE_STATUS = "RELEASEED";

    /**
     * 个人版使用的企业ID
     */
    public static final String PERSON_ENTERPRISE_ID = "-1";

    /**
     * 应用企业版代码
     */
    public static final String APP_ENTERPRISE = "APP_ENTERPRISE";

    /**
     * 登录类型
     */
    public static final String LOGIN_TYPE = "login_type";

    /**
     * 登录类型openapi
     */
    public static final String APP = "APP";

    /**
     * 登录类型isv
     */
    public static final String APP_PERSONAL = "ISV";

    /**
     * 应用版本
     */
    public static final String APP_VERSION = "app_version";

    /**
     * 登录界面左上角返回图标左边距
     */
    public static final int LOGIN_BACK_ICON_LEFT_MARGIN = 14;

    /**
     * 登录界面左上角返回图标顶部边距
     */
    public static final int LOGIN_BACK_ICON_TOP_MARGIN = 31;

    /**
     * 未注册的手机号码
     */
    public static final int MOBILE_NUMBER_NOT_REGISTERED = 0;

    /**
     * 已注册的手机号码
     */
    public static final int MOBILE_NUMBER_REGISTERED = 1;

    /**
     * 登录验证码第一阶段
     */
    public static final int STEP_FLAG_ACCOUNT = 0;

    /**
     * 登录验证码第二阶段
     */
    public static final int STEP_FLAG_VERIFY_CODE = 1;

    /**
     * 登录验证码第三阶段
     */
    public static final int STEP_FLAG_PASSWORD = 2;

    /**
     * 登录设备的最大长度
     */
    public static final int LOGIN_DEVICE_MAX_LENGTH = 100;
}
