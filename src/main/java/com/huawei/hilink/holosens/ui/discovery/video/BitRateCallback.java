/*
 * Callback handed to the bit-rate picker dialog by MediaVideoFragment; it holds a reference back
 * to that fragment for the chosen index.
 */
package com.huawei.hilink.holosens.ui.discovery.video;

import rx.functions.Action1;

/**
 * 码率选择回调
 *
 */
class BitRateCallback implements Action1<Integer> {

    /**
     * 外部类引用
     */
    final MediaVideoFragment owner;
    /**
     * 实例化
     */
    BitRateCallback(MediaVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void call(Integer index) {

    }
}
