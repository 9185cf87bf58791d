package com.huawei.hilink.holosens.ui.devices.smarttask;

import android.view.View;

import com.huawei.hilink.holosens.utils.aop.SingleClick;

class MotionDetectionActivity$1 implements View.OnClickListener {
    final MotionDetectionActivity activity;

    MotionDetectionActivity$1(MotionDetectionActivity activity) {
        this.activity = activity;
    }

    // Cancel button: closes the dialog and keeps motion detection on
    @SingleClick
    @Override
    public void onClick(View v) {
        // Only dismisses the dialog, leaving mBean and the switch untouched, so detection stays
        // on.
        activity.cancelShareDialog.dismiss();
    }
}
