/*
 * Confirm handler of the disable dialog: marks the shared bean CLOSE, asks the activity to save
 * it, then closes the dialog.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import android.view.View;

import com.huawei.hilink.holosens.utils.aop.SingleClick;

class MotionDetectionActivity$2 implements View.OnClickListener {
    /**
     * Activity whose package-private mBean and cancelShareDialog this handler uses.
     */
    final MotionDetectionActivity activity;

    MotionDetectionActivity$2(MotionDetectionActivity activity) {
        this.activity = activity;
    }

    // Confirm button: turns motion detection off and saves the config
    @SingleClick
    @Override
    public void onClick(View v) {
        activity.mBean.setEnable("CLOSE");
        activity.setAlarmConfig();
        activity.cancelShareDialog.dismiss();
    }
}
