/*
 * Accept handler for the privacy-update dialog. The work happens in the activity's
 * putStConsentsVersion, which uploads the stored agreement versions and then finishes the
 * activity.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.privacy;

import android.view.View;

import com.huawei.hilink.holosens.ui.centralcontrol.dialog.PrivacyUpdateDialog;

class PrivacyDialogActivity$2 implements PrivacyUpdateDialog.OnClickListener {
    final PrivacyDialogActivity activity;

    PrivacyDialogActivity$2(PrivacyDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //同意
        this.activity.putStConsentsVersion();
    }
}
