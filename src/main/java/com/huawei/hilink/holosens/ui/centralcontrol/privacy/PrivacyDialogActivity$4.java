/*
 * Reject handler for the first-time privacy dialog, with the same steps as the update dialog's:
 * report the refusal to the plugin media manager, log, then back out of the hosting activity.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.privacy;

import android.util.Log;
import android.view.View;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.ui.centralcontrol.dialog.PrivacyDialog;
import com.huawei.smarthome.homeskill.plugin.communicate.PluginMediaManager;

class PrivacyDialogActivity$4 implements PrivacyDialog.OnClickListener {
    final PrivacyDialogActivity activity;

    PrivacyDialogActivity$4(PrivacyDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //拒绝
        PluginMediaManager.getInstance().rejectPricavy();
        Log.d(App.TAG,"123");
        this.activity.onBackPressed();
    }
}
