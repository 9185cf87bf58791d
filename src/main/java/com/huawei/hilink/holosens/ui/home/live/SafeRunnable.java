/*
 * Runs a subclass's runTask only while its RecycleIndicator is valid. A run after the indicator
 * turns invalid only logs.
 */
package com.huawei.hilink.holosens.ui.home.live;

import com.huawei.hilink.holosens.ui.home.live.bean.RecycleIndicator;

import timber.log.Timber;

/**
 * 本操作需要有数据数据.
 */
public abstract class SafeRunnable implements Runnable {
    private final RecycleIndicator mIndicator;

    public SafeRunnable(RecycleIndicator indicator) {
        mIndicator = indicator;
    }

    @Override
    public void run() {
        // Checked on each run, not at construction.
        if (mIndicator.isInvalid()) {
            Timber.d("*********** SafeRunnable has recycle ***********");
            return;
        }
        runTask();
    }

    public abstract void runTask();
}
