/*
 * Single-method contract deciding, from two boolean flags, whether checking is allowed.
 */
package com.huawei.hilink.holosens.ui.home.live.util;

/**
 * 判断是否选中接口
 */
public interface Checker {
    boolean canCheck(boolean isUserCheck, boolean checked);
}
