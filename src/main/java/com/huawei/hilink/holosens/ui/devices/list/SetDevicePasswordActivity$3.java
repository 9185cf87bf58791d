/*
 * Click handler for the confirm button of the error dialog built in initDialogs. It only dismisses
 * that dialog and leaves the typed passwords untouched.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import android.view.View;

import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

/**
 * Description: dismisses the password error dialog. <br>
 */
class SetDevicePasswordActivity$3 implements View.OnClickListener {
    private final SetDevicePasswordActivity activity;

    @PageTrackPoint(desc = "确定按钮")
    @SingleClick
    @Override
    public void onClick(View v) {
        activity.mErrorDialog.dismiss();
    }

    SetDevicePasswordActivity$3(SetDevicePasswordActivity activity) {
        this.activity = activity;
    }
}
