/*
 * A click listener base holds one data value fixed at construction, which subclasses read back
 * through getData.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.view.View;

public abstract class CommonOnClickListener<T> implements View.OnClickListener {

    private T mData;

    public CommonOnClickListener(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }
}
