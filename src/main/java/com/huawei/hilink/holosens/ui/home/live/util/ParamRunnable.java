/*
 * Runnable base holding one parameter fixed at construction, read back through getParam inside
 * run.
 */
package com.huawei.hilink.holosens.ui.home.live.util;

public abstract class ParamRunnable<T> implements Runnable {
    private final T mParam;

    public ParamRunnable(T param) {
        this.mParam = param;
    }

    public T getParam() {
        return mParam;
    }
}
