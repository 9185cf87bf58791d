/*
 * Runnable posted to the target list by ShareTargetObserver when a non-empty result map arrives;
 * it keeps a reference to that observer.
 */
package com.huawei.hilink.holosens.ui.mine.share;

class ShareTargetRefreshRunnable implements Runnable {
    final ShareTargetObserver observer;

    ShareTargetRefreshRunnable(ShareTargetObserver shareTargetObserver) {
        observer = shareTargetObserver;
    }

    @Override
    public void run() {
    }
}
