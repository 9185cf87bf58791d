/*
 * Click handler for the confirm button of the success dialog, which is shown after a password is
 * set in set mode outside the basic-info flow. It dismisses the dialog and opens the device info
 * page with request code 112. onActivityResult treats 112 as BIND_SUCCESS_SET_PASSWORD and relays
 * its result to the caller.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import android.view.View;

import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.ui.home.add.deviceInfo.DeviceInfoActivity;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

/**
 * Description: closes the success dialog and opens the device info page. <br>
 */
class SetDevicePasswordActivity$4 implements View.OnClickListener {
    private final SetDevicePasswordActivity activity;

    @PageTrackPoint(desc = "添加", eventId = "initDialogs_001", needBury = false)
    @SingleClick
    @Override
    public void onClick(View v) {
        activity.mSuccessDialog.dismiss();
        DeviceInfoActivity.startAction(activity.mActivity, activity.mDeviceId,
            activity.mAddMode, 112);
    }

    SetDevicePasswordActivity$4(SetDevicePasswordActivity activity) {
        this.activity = activity;
    }
}
