/*
 * Integer status codes grouped by name into consent results, media playback steps (surface,
 * prepare, render, stop), subscription and network errors; every value is a public static int that
 * callers read directly.
 */
package com.huawei.smarthome.bean;

public class Code {
    public static int AGREE = 0;
    public static int REJECT = 400;
    public static int ATFAILED = 500;

    public static int SURFACE_AVAILABLE_SUCCESS = 101;
    public static int SURFACE_AVAILABLE_FAIL = 201;
    public static int PREPARE_SUCCESS = 100;
    public static int PREPARE_FAIL = 200;
    public static int RENDER_SUCCESS = 102;
    /**
     * The RENDER_FAILED_BY_* values are separate constants from RENDER_FAILED, and nothing here
     * maps one onto the other.
     */
    public static int RENDER_FAILED_BY_NET = 20201;
    public static int RENDER_FAILED_BY_OFFLINE = 20202;
    public static int RENDER_FAILED_BY_DELETE = 20204;
    public static int RENDER_FAILED_BY_LIMIT = 20205;
    public static int RENDER_FAILED = 202;
    public static int STOP_PLAY_SUCCESS = 107;
    public static int STOP_PLAY_FAILED = 207;

    public static int SUBSCRIBE_SUCESS = 103;

    public static int NET_EXCEPTION = 302;
}
