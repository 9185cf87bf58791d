/*
 * Left button of the cancel-share dialog: it only closes the dialog, so the page and its
 * selections stay as they were.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import android.view.View;

class CancelLeftClickListener implements View.OnClickListener {
    final ShareTargetActivity activity;

    CancelLeftClickListener(ShareTargetActivity shareTargetActivity) {
        activity = shareTargetActivity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelShareDialog.dismiss();
    }
}
