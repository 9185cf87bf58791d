/*
 * A base Rx action drops callbacks once its RecycleIndicator reports invalid, and otherwise hands
 * the data to the subclass's onCallback.
 */
package com.huawei.hilink.holosens.ui.home.live;

import com.huawei.hilink.holosens.ui.home.live.bean.RecycleIndicator;

import rx.functions.Action1;

/**
 * CommonAction
 *
 * @param <T> data
 */
public abstract class CommonAction<T> implements Action1<T> {

    private final RecycleIndicator mRecycleIndicator;

    /**
     * CommonAction
     *
     * @param recycleIndicator RecycleIndicator
     */
    public CommonAction(RecycleIndicator recycleIndicator) {
        mRecycleIndicator = recycleIndicator;
    }

    @Override
    public void call(T data) {
        // This is checked on every call, so data arriving after the indicator turns invalid is
        // ignored.
        if (mRecycleIndicator.isInvalid()) {
            return;
        }
        onCallback(data);
    }

    /**
     * 回调处理
     *
     * @param data 回调数据
     */
    protected abstract void onCallback(T data);
}
