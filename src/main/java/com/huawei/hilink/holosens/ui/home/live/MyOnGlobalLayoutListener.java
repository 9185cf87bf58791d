/*
 * Lets a global-layout callback carry one value, fixed at construction, that the subclass's
 * onGlobalLayout reads through getBindData.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.view.ViewTreeObserver;

/**
 * GlobalLayout 监听器
 *
 */
public abstract class MyOnGlobalLayoutListener<T> implements ViewTreeObserver.OnGlobalLayoutListener {
    private final T mBindData;

    public MyOnGlobalLayoutListener(T data) {
        mBindData = data;
    }

    public T getBindData() {
        return mBindData;
    }
}
