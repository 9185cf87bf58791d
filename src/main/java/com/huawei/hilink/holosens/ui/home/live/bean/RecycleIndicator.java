/*
 * Shares one recycled flag across threads through an AtomicBoolean: invalidate marks the owner
 * gone, isInvalid reads the flag and logs the caller when it is set, and reset makes the indicator
 * valid again for reuse.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

import com.huawei.hilink.holosens.utils.ThreadUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

// 本类用于其他线程在view,viewModel销毁后的安全性防护检查
public final class RecycleIndicator {
    private final AtomicBoolean mIsRecycled = new AtomicBoolean(false);

    public void reset() {
        mIsRecycled.set(false);
    }

    public boolean isInvalid() {
        boolean isTrue = mIsRecycled.get();
        if (isTrue) {
            Timber.d("*********** has recycle *********** callerInfo : %s", ThreadUtil.getCallerInfo());
        }
        return isTrue;
    }

    public void invalidate() {
        mIsRecycled.set(true);
    }
}
