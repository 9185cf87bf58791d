/*
 * Right button of the cancel-share dialog: it reports RESULT_OK to the caller and closes the
 * target page without sharing.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import android.view.View;

class CancelRightClickListener implements View.OnClickListener {
    final ShareTargetActivity activity;

    CancelRightClickListener(ShareTargetActivity shareTargetActivity) {
        activity = shareTargetActivity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(ShareTargetActivity.RESULT_OK);
        activity.finish();
    }
}
