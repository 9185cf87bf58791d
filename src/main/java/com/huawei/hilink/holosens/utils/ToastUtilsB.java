package com.huawei.hilink.holosens.utils;

import com.huawei.hilink.holosens.App;

/**
 * 不需要传入 context 的 Toast，使用应用上下文
 */
public class ToastUtilsB {
    private ToastUtilsB() {
    }

    /**
     * 显示短提示
     *
     * @param resId 文字资源
     */
    public static void show(int resId) {
        ToastUtils.showApp(App.getContext().getString(resId));
    }

    /**
     * 显示短提示
     *
     * @param msg 文字
     */
    public static void show(String msg) {
        ToastUtils.showApp(msg);
    }
}
