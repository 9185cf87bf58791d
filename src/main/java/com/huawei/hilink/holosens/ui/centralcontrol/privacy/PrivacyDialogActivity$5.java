/*
 * Accept handler for the first-time privacy dialog. It defers to the activity's
 * putStConsentsVersion, which records consent on the server and closes the screen.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.privacy;

import android.view.View;

import com.huawei.hilink.holosens.ui.centralcontrol.dialog.PrivacyDialog;

class PrivacyDialogActivity$5 implements PrivacyDialog.OnClickListener {
    final PrivacyDialogActivity activity;

    PrivacyDialogActivity$5(PrivacyDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //同意
        this.activity.putStConsentsVersion();
    }
}
