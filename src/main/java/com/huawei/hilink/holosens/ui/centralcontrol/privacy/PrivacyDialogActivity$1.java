/*
 * Reject handler for the privacy-update dialog: it reports the refusal to the plugin media
 * manager, then leaves the hosting activity.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.privacy;

import android.util.Log;
import android.view.View;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.ui.centralcontrol.dialog.PrivacyUpdateDialog;
import com.huawei.smarthome.homeskill.plugin.communicate.PluginMediaManager;

class PrivacyDialogActivity$1 implements PrivacyUpdateDialog.OnClickListener {
    final PrivacyDialogActivity activity;

    PrivacyDialogActivity$1(PrivacyDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //拒绝
        PluginMediaManager.getInstance().rejectPricavy();
        Log.d(App.TAG,"123");
        // Runs after the refusal is reported, so the plugin learns of it before the activity
        // starts closing.
        this.activity.onBackPressed();
    }
}
