package com.huawei.hilink.holosens.ui.home.live.view;

import android.view.View;

/**
 * Closes the stream info dialog when the confirm button is tapped.
 */
class KnowClickListener implements View.OnClickListener {
    final AVStreamDialog mDialog;

    KnowClickListener(AVStreamDialog dialog) {
        this.mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing through the fragment also removes it from its FragmentManager.
        mDialog.dismiss();
    }
}
