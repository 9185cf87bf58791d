package com.huawei.hilink.holosens.ui.home.live;

import com.huawei.hilink.holosens.ui.home.live.bean.RecycleIndicator;

/**
 * CommonRequestAction
 *
 * @param <T> data
 * @param <P> pre data
 */
public abstract class CommonRequestAction<T, P> extends CommonAction<T> {

    private final P mPreData;

    /**
     * CommonRequestAction
     *
     * @param preData pre data
     * @param recycleIndicator RecycleIndicator
     */
    public CommonRequestAction(P preData, RecycleIndicator recycleIndicator) {
        super(recycleIndicator);
        mPreData = preData;
    }

    public P getPreData() {
        return mPreData;
    }

    /**
     * This compares references, not equals(). A different object with equal content counts as
     * changed. isDataHasChange is its exact negation.
     */
    public boolean isEquals(P data) {
        return mPreData == data;
    }

    public boolean isDataHasChange(P data) {
        return mPreData != data;
    }
}
