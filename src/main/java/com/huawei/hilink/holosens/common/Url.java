/*
 * Web addresses opened from the app: the mall, a portal, the service agreement, the privacy
 * policy, the FAQ, a bundled asset page for the device usage statement, and three regional copies
 * of the face-recognition device privacy policy.
 */
package com.huawei.hilink.holosens.common;

/**
 * url常量类
 *
 */
public class Url {
    /**
     * 商城
     */
    public static final String HAO_WANG_MALL = "https://mall.example/mobile/index.html";

    /**
     * Final like the mall address; the fields below are not final, so they can be reassigned at
     * runtime.
     */
    public static final String HAO_WANG_JIAO = "https://portal.example/index.html";

    /**
     * 云服务协议
     */
    public static String AGREE = "https://static.example/agreement.html";

    /**
     * 隐私政策说明
     */
    public static String SECRET = "https://static.example/privacy.html";

    /**
     * 常见问题
     */
    public static String MENU_LEFT_FAQ = "http://download.example/question.html";

    /**
     * 设备使用声明
     */
    public static String USED_AGREEMENT = "file:///android_asset/html/used_agreement.html";

    /**
     * 人脸识别设备隐私政策// 北京设备协议
     */
    public static String DEVICE_PROTOCOL_BJ = "http://download.example/app/facial_recognition_protocol.html";

    /**
     * 人脸识别设备隐私政策// 上海设备协议
     */
    public static String DEVICE_PROTOCOL_SH = "https://static-east.example/app/facial_recognition_protocol.html";

    /**
     * 人脸识别设备隐私政策// 广州设备协议
     */
    public static String DEVICE_PROTOCOL_GZ = "https://static-south.example/app/facial_recognition_protocol.html";
}
