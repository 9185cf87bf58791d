package com.huawei.hilink.holosens;

/**
 * The type Build config.
 *
 */
public final class BuildConfig {
    /**
     * The constant product.
     */
    public final static boolean product = !"release".equals("debug");

    /**
     * The constant SHOW_ALARM_MSG_LOG.
     */
    public final static boolean SHOW_ALARM_MSG_LOG = true;

    /**
     * The constant DEBUG.
     */
    public final static boolean DEBUG = Boolean.parseBoolean("false");

    /**
     * The constant APPLICATION_ID.
     */
    public final static java.lang.String APPLICATION_ID = "com.huawei.hilink.holosens";

    /**
     * The constant APP_ID.
     */
    public final static java.lang.String APP_ID = "YOUR_APP_ID";

    /**
     * The constant BUGLY_APP_ID.
     */
    public final static java.lang.String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    /**
     * The constant BUILD_TYPE.
     */
    public final static java.lang.String BUILD_TYPE = "release";

    /**
     * The constant FLAVOR.
     */
    public final static java.lang.String FLAVOR = "";

    /**
     * The constant RELEASE_TIME.
     */
    public final static java.lang.String RELEASE_TIME = "20230128115823";

    /**
     * The constant VERSION_CODE.
     */
    public final static int VERSION_CODE = 100010;

    /**
     * The constant VERSION_NAME.
     */
    public final static java.lang.String VERSION_NAME = "1.0.0.10";

    /**
     * The constant HTTP_URL_GZ_SAFETY_DEVICE.
     */
    public static final String HTTP_URL_GZ_SAFETY_DEVICE = "device.example:8000";

    /**
     * The constant HTTP_URL_GZ_SAFETY.
     */
    public static final String HTTP_URL_GZ_SAFETY = "https://203.0.113.1;https://203.0.113.2:443;https://api-region1.example";

    /**
     * The constant HTTP_URL.
     */
    public final static java.lang.String HTTP_URL = "https://app.example;https://203.0.113.3;https://api.example";

    /**
     * The constant HTTP_URL_SOFT.
     */
    public final static java.lang.String HTTP_URL_SOFT = "https://203.0.113.15";

    /**
     * The constant HTTP_URL_DEV.
     */
    public final static java.lang.String HTTP_URL_DEV = "https://203.0.113.4";

    /**
     * The constant HTTP_URL_WL.
     */
    public final static java.lang.String HTTP_URL_WL = "https://203.0.113.4";

    /**
     * The constant HTTP_URL_GZ.
     */
    public final static java.lang.String HTTP_URL_GZ = "https://203.0.113.12";

    /**
     * The constant HTTP_URL_PRODUCT.
     */
    public final static java.lang.String HTTP_URL_PRODUCT = "https://app.example";

    /**
     * The constant HTTP_URL_LEISHENGCHAN.
     */
    public final static java.lang.String HTTP_URL_LEISHENGCHAN = "https://203.0.113.13";

    /**
     * The constant HTTP_URL_SHENGCHAN_2.
     */
    public final static java.lang.String HTTP_URL_SHENGCHAN_2 = "https://203.0.113.14";

    /**
     * The constant HTTP_URL_GRAYSCALE.
     */
    public static final String HTTP_URL_GRAYSCALE = "https://203.0.113.8;https://203.0.113.9;https://api-region3.example";

    /**
     * The constant HTTP_URL_TEST.
     */
    public static final String HTTP_URL_TEST = "https://203.0.113.16;https://203.0.113.17:443;https://api-region2.example";

    /**
     * The constant HTTP_URL_DEVICE.
     */
    public static final String HTTP_URL_DEVICE = "https://device.example:8443";

    /**
     * The constant HTTP_URL_DEVICE_SH.
     */
    public static final String HTTP_URL_DEVICE_SH = "https://device.example:7000";

    /**
     * The constant HTTP_URL_DEVICE_GZ_FEATURE.
     */
    public static final String HTTP_URL_DEVICE_GZ_FEATURE = "https://203.0.113.7:8443";

    /**
     * The constant HTTP_URL_DEVICE_GRAYSCALE.
     */
    public static final String HTTP_URL_DEVICE_GRAYSCALE = "https://203.0.113.5:8443";

    /**
     * The constant HTTP_URL_DEVICE_GZ.
     */
    public static final String HTTP_URL_DEVICE_GZ = "https://203.0.113.6:8443";

    /**
     * The constant HTTP_URL_GUANGZHOU.
     */
    public static final String HTTP_URL_GUANGZHOU = "https://203.0.113.10;https://203.0.113.11:443";

    /**
     * The constant HTTP_URL_GZ_FEATURE.
     */
    public static final String HTTP_URL_GZ_FEATURE = "https://203.0.113.10;http://203.0.113.10:18090;https://api-region4.example";

    /**
     * The constant ENCRYPTION.
     */
    public final static java.lang.String ENCRYPTION ="SHA-256";

    /**
     * The constant STORE_URL.
     */
    public final static java.lang.String STORE_URL = "https://store.example/mobile/index.html";

    /**
     * The constant FAQ_URL.
     */
    public final static java.lang.String FAQ_URL = "http://download.example/question.html";
}
