/*
 * Abstract click listener that carries one data item and an optional list position, for a
 * subclass's onClick to read back.
 */
package com.huawei.hilink.holosens.ui.home.live.adapter;

import android.view.View;

/**
 * 自定义简化点击事件
 *
 */
public abstract class MyViewClickListener<T> implements View.OnClickListener {
    private final T mData;
    /**
     * Stays 0 when the one-argument constructor is used.
     */
    private int mPosition;

    public MyViewClickListener(T data) {
        this.mData = data;
    }

    public MyViewClickListener(T data, int position) {
        this.mData = data;
        this.mPosition = position;
    }

    public T getData() {
        return mData;
    }

    public int getPosition() {
        return mPosition;
    }
}
