/*
 * Click handler for the top bar's right-hand text, which is shown only in set mode outside the
 * basic-info flow. It opens the skip confirmation dialog built by showSkipPasswordDialog.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import android.view.View;

import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

/**
 * Description: shows the skip password dialog. <br>
 */
class SetDevicePasswordActivity$14 implements View.OnClickListener {
    private final SetDevicePasswordActivity activity;

    @PageTrackPoint(desc = "跳过按钮")
    @SingleClick
    @Override
    public void onClick(View v) {
        activity.showSkipPasswordDialog();
    }

    SetDevicePasswordActivity$14(SetDevicePasswordActivity activity) {
        this.activity = activity;
    }
}
