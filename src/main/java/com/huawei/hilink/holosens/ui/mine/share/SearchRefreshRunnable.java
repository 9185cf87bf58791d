/*
 * Posted to the target list by SearchTextWatcher after a search edit. When it runs, it clears the
 * activity's checked flags and asks the view model to refresh its data.
 */
package com.huawei.hilink.holosens.ui.mine.share;

class SearchRefreshRunnable implements Runnable {
    final SearchTextWatcher watcher;

    SearchRefreshRunnable(SearchTextWatcher theWatcher) {
        watcher = theWatcher;
    }

    @Override
    public void run() {
        // 刷新数据
        watcher.activity.getResultList();
        watcher.activity.shareTargetVM.refreshData();
    }
}
