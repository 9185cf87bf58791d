/*
 * Observes the grouped share-target map from the view model. Each emission counts toward the
 * activity's two-response loading dismissal. An empty result shows the empty view through noResult
 * and stops; otherwise a ShareTargetRefreshRunnable is posted to the list.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import androidx.lifecycle.Observer;

import java.util.List;
import java.util.Map;

class ShareTargetObserver implements Observer<Map<String, List<Object>>> {
    final ShareTargetActivity activity;

    ShareTargetObserver(ShareTargetActivity shareTargetActivity) {
        activity = shareTargetActivity;
    }

    @Override
    public void onChanged(Map<String, List<Object>> resp) {
        activity.tryDismissLoading();
        if (activity.noResult(resp)) {
            return;
        }
        activity.rvShareTarget.post(new ShareTargetRefreshRunnable(this));
    }
}
