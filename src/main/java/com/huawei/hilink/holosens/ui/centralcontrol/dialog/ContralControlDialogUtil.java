/*
 * Static helpers that each build one kind of dialog through its createDialog factory, apply the
 * outside-touch flag and the two caller listeners, show it and return it so the caller can dismiss
 * or query it later. Three of the helpers also pin the dialog window to the bottom of the screen
 * before showing it. The device-name helper fills its text field only after show().
 */
package com.huawei.hilink.holosens.ui.centralcontrol.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

public class ContralControlDialogUtil {
    // 隐私政策弹框
    public static PrivacyDialog showPrivacyDialog(Context mContext, boolean isCancel,
                                                  PrivacyDialog.OnClickListener positiveOnClickListener,
                                                  PrivacyDialog.OnClickListener negativeOnClickListener) {
        // The factory builds and inflates the dialog, but nothing is visible until show(), so
        // every setting below is applied before the user sees it.
        PrivacyDialog privacyDialog = PrivacyDialog.createDialog(mContext);
        // isCancel decides whether a tap outside the window closes the dialog; false keeps outside
        // taps from dismissing it, so the user has to use the dialog's own controls.
        privacyDialog.setCanceledOnTouchOutside(isCancel);
        // Both listeners are passed in the order positive, negative; the dialog class decides
        // which of its buttons each one is bound to.
        privacyDialog.setOnClickListener(positiveOnClickListener, negativeOnClickListener);
        privacyDialog.show();
        return privacyDialog;
    }

    // 隐私政策更新弹框
    public static PrivacyUpdateDialog showPrivacyUpdateDialog(Context mContext, boolean isCancel,
                                                              PrivacyUpdateDialog.OnClickListener positiveOnClickListener,
                                                              PrivacyUpdateDialog.OnClickListener negativeOnClickListener) {
        // Same build, configure, show and return sequence as the privacy dialog, only with the
        // update variant's factory and listener type.
        PrivacyUpdateDialog privacyUpdateDialog = PrivacyUpdateDialog.createDialog(mContext);
        privacyUpdateDialog.setCanceledOnTouchOutside(isCancel);
        privacyUpdateDialog.setOnClickListener(positiveOnClickListener, negativeOnClickListener);
        privacyUpdateDialog.show();
        return privacyUpdateDialog;
    }

    // 停止服务弹框
    public static StopServiceDialog showStopServiceDialog(Context mContext, boolean isCancel,
                                                          StopServiceDialog.OnClickListener positiveOnClickListener,
                                                          StopServiceDialog.OnClickListener negativeOnClickListener) {
        // Same sequence again; the returned instance lets the caller close the stop-service prompt
        // itself if needed.
        StopServiceDialog stopServiceDialog = StopServiceDialog.createDialog(mContext);
        stopServiceDialog.setCanceledOnTouchOutside(isCancel);
        stopServiceDialog.setOnClickListener(positiveOnClickListener, negativeOnClickListener);
        stopServiceDialog.show();
        return stopServiceDialog;
    }

    // 修改设备名弹框
    public static EditDeviceNameDialog showEditDeviceNameDialog(Context mContext, String initEditContent, boolean isCancel,
                                                                EditDeviceNameDialog.OnEditClickListener positiveOnClickListener,
                                                                EditDeviceNameDialog.OnEditClickListener negativeOnClickListener) {
        EditDeviceNameDialog editDeviceNameDialog = EditDeviceNameDialog.createDialog(mContext);
        editDeviceNameDialog.setCanceledOnTouchOutside(isCancel);
        editDeviceNameDialog.setOnClickListener(positiveOnClickListener, negativeOnClickListener);
        // Gravity is set on the window before show(), so the dialog opens at the bottom edge of
        // the screen.
        editDeviceNameDialog.getWindow().setGravity(Gravity.BOTTOM);
        editDeviceNameDialog.show();
        // Filled after show(): setEditContent focuses the field and asks for the soft keyboard,
        // which needs the dialog's window to be showing. A null or empty initial name is mapped to
        // an empty string before it reaches the field.
        editDeviceNameDialog.setEditContent(TextUtils.isEmpty(initEditContent) ? "" : initEditContent);
        return editDeviceNameDialog;
    }

    // 周界防范-保存自定义围栏
    public static PerimeterSaveDialog showPerimeterSaveDialog(Context mContext, boolean isCancel,
                                                              PerimeterSaveDialog.OnClickListener positiveOnClickListener,
                                                              PerimeterSaveDialog.OnClickListener negativeOnClickListener) {
        PerimeterSaveDialog perimeterSaveDialog = PerimeterSaveDialog.createDialog(mContext);
        perimeterSaveDialog.setCanceledOnTouchOutside(isCancel);
        perimeterSaveDialog.setOnClickListener(positiveOnClickListener, negativeOnClickListener);
        // Bottom gravity is applied before show(), as for the device-name dialog.
        perimeterSaveDialog.getWindow().setGravity(Gravity.BOTTOM);
        perimeterSaveDialog.show();
        return perimeterSaveDialog;
    }

    // 拒绝隐私协议弹框
    public static RejectPrivacyDialog showRejectPrivacyDialog(Context mContext, boolean isCancel,
                                                              RejectPrivacyDialog.OnClickListener positiveOnClickListener,
                                                              RejectPrivacyDialog.OnClickListener negativeOnClickListener) {
        RejectPrivacyDialog rejectPrivacyDialog = RejectPrivacyDialog.createDialog(mContext);
        rejectPrivacyDialog.setCanceledOnTouchOutside(isCancel);
        rejectPrivacyDialog.setOnClickListener(positiveOnClickListener, negativeOnClickListener);
        // Bottom gravity again, set before show() so the dialog first appears already anchored.
        rejectPrivacyDialog.getWindow().setGravity(Gravity.BOTTOM);
        rejectPrivacyDialog.show();
        return rejectPrivacyDialog;
    }
}
