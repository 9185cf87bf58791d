/*
 * Opens a settings screen where the user can let this app start on its own. It walks a fixed table
 * of vendor auto-start activities in order and launches the first one the package manager can
 * resolve. When none resolves or none starts, it opens the system app-details page for this app's
 * package. The class holds no state beyond that static table.
 */
package com.huawei.hilink.holosens.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import timber.log.Timber;

/**
 * 打开系统的自启动设置
 */
public class StartUpPermissionUtil {
    /**
     * 各厂商的自启动管理页面
     */
    private static final ComponentName[] AUTO_START_COMPONENTS = {
        new ComponentName("com.miui.securitycenter",
            "com.miui.permcenter.autostart.AutoStartManagementActivity"),
        new ComponentName("com.coloros.safecenter",
            "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
        new ComponentName("com.vivo.permissionmanager",
            "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
        new ComponentName("com.samsung.android.lool",
            "com.samsung.android.sm.ui.battery.BatteryActivity")
    };

    private StartUpPermissionUtil() {
    }

    /**
     * 打开自启动设置；手机没有对应页面时打开本应用的详情设置
     *
     * @param activity activity
     */
    public static void startToAutoStartSetting(Activity activity) {
        // Table order is priority order: the first component that resolves and starts ends the
        // method.
        for (ComponentName component : AUTO_START_COMPONENTS) {
            Intent intent = new Intent().setComponent(component).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Components not installed on this device resolve to null and are skipped without a
            // launch attempt.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    activity.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException | SecurityException e) {
                    // A resolved screen can still refuse to start, for example when it is not
                    // exported; the loop then moves on to the next entry.
                    Timber.w("start %s failed", component);
                }
            }
        }
        // Reached only when no table entry resolved or every resolved one failed to start.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
