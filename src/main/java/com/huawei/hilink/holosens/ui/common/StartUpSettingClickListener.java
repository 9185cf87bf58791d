/*
 * Forwards a click on the dialog's settings button to the dialog's registered listener as
 * onSetting.
 */
package com.huawei.hilink.holosens.ui.common;

import android.view.View;

class StartUpSettingClickListener implements View.OnClickListener {

    final StartUpPermissionDialog dialog;

    StartUpSettingClickListener(StartUpPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Ignored when no listener was set.
        if (dialog.onClickListener != null) {
            dialog.onClickListener.onSetting();
        }
    }
}
