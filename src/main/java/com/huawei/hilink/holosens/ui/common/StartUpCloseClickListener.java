/*
 * Forwards a click on the dialog's close view to the dialog's registered listener as onClose.
 */
package com.huawei.hilink.holosens.ui.common;

import android.view.View;

class StartUpCloseClickListener implements View.OnClickListener {

    final StartUpPermissionDialog dialog;

    StartUpCloseClickListener(StartUpPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no listener was set.
        if (dialog.onClickListener != null) {
            dialog.onClickListener.onClose();
        }
    }
}
