/*
 * Both checks share needTip and store their shown flag in LocalStore before the dialog appears, so
 * a prompt once displayed is not repeated even if the user dismisses it or the app is killed. The
 * overlay check also stops when Settings.canDrawOverlays reports the permission, while the
 * self-start check has no such test because no self-start state is read. In each dialog the
 * positive button dismisses it and opens the matching system settings page, and the negative
 * button only dismisses.
 */
package com.huawei.hilink.holosens.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceListBean;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.StartUpPermissionUtil;

/**
 * 个人版有设备时，提示用户打开悬浮窗权限和自启动权限，使设备的告警和呼叫能及时弹出。
 * 每个提示只出现一次。
 */
public enum FloatWindowHelper {
    INSTANCE;

    /**
     * The two keys are separate, so showing one prompt does not suppress the other.
     */
    private static final String KEY_FLOAT_WINDOW_TIP_SHOWN = "float_window_tip_shown";

    private static final String KEY_SELF_START_TIP_SHOWN = "self_start_tip_shown";

    /**
     * 需要时提示打开悬浮窗权限
     *
     * @param activity       activity
     * @param deviceListBean 设备列表
     */
    public void checkIfFloatWindowNeeded(final Activity activity, DeviceListBean deviceListBean) {
        // Returning here when the overlay permission is already held leaves the flag unset, so if
        // the permission is later revoked the prompt can still appear once.
        if (!needTip(activity, deviceListBean, KEY_FLOAT_WINDOW_TIP_SHOWN) || Settings.canDrawOverlays(activity)) {
            return;
        }
        LocalStore.INSTANCE.putBoolean(KEY_FLOAT_WINDOW_TIP_SHOWN, true);
        final TipDialog dialog = new TipDialog(activity);
        dialog.setTitle(activity.getString(R.string.tips))
                .setMessage(activity.getString(R.string.float_window_permission_tip))
                .setPositive(activity.getString(R.string.sure))
                .setNegative(activity.getString(R.string.cancel))
                .setSingle(false)
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        // The package: URI opens the overlay setting for this app alone instead of
                        // the list of all apps.
                        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + activity.getPackageName())));
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * 需要时提示打开自启动权限
     *
     * @param activity       activity
     * @param deviceListBean 设备列表
     */
    public void checkIfNeedSelfStartPerm(final Activity activity, DeviceListBean deviceListBean) {
        if (!needTip(activity, deviceListBean, KEY_SELF_START_TIP_SHOWN)) {
            return;
        }
        LocalStore.INSTANCE.putBoolean(KEY_SELF_START_TIP_SHOWN, true);
        final StartUpPermissionDialog dialog = new StartUpPermissionDialog(activity);
        dialog.setOnStartUpClickListener(new StartUpPermissionDialog.OnStartUpClickListener() {
            @Override
            public void onSetting() {
                dialog.dismiss();
                // Finding the auto-start settings page is left to StartUpPermissionUtil.
                StartUpPermissionUtil.startToAutoStartSetting(activity);
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private boolean needTip(Activity activity, DeviceListBean deviceListBean, String shownKey) {
        // False for a null or finishing activity, a non-personal version, a null or empty device
        // list, or a flag already stored; the flag defaults to false, so a fresh install passes
        // that last test.
        return activity != null && !activity.isFinishing() && AppUtils.isPersonalVersion()
                && deviceListBean != null && deviceListBean.getDevices() != null
                && !deviceListBean.getDevices().isEmpty() && !LocalStore.INSTANCE.getBoolean(shownKey, false);
    }
}
