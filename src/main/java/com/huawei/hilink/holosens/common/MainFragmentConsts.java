package com.huawei.hilink.holosens.common;

/**
 * 主界面fragment常量类
 *
 */
public class MainFragmentConsts {
    /**
     * 首页/工作台
     */
    public static final int HOME = 0;
    /**
     * 设备
     */
    public static final int DEVICE = 1;
    /**
     * 发现 实况
     */
    public static final int DISCOVERY = 2;
    /**
     * 商城
     */
    public static final int STORE = 3;
    /**
     * 我的
     */
    public static final int MINE = 4;
}
