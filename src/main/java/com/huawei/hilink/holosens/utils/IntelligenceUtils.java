/*
 * Clears locally cached smart-feature settings that point at a device being deleted: the face
 * attendance option and the selected heat-map device.
 */
package com.huawei.hilink.holosens.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.peoplemg.AttendanceOptionBean;

/**
 * 智能事件/热力图配置的静态工具类
 *
 */
public class IntelligenceUtils {

    /**
     * 删除设备时清理相关配置
     *
     * @param deviceId deviceId
     */
    public static void handleDeviceDelete(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // 考勤相关
        String beanStr = AppUtils.isPersonalVersion() ? LocalStore.INSTANCE.getString("smart_cache_face_attendance")
                : LocalStore.INSTANCE.getEnterpriseString("smart_cache_face_attendance");
        Gson gson = new Gson();
        // A missing or empty cached string parses to null, and in that case nothing is cleared.
        AttendanceOptionBean attendanceOptionBean = gson.fromJson(beanStr, AttendanceOptionBean.class);
        // 非空且设备Id相等
        if (attendanceOptionBean != null && deviceId.equals(attendanceOptionBean.getDeviceId())) {
            if (AppUtils.isPersonalVersion()) {
                LocalStore.INSTANCE.putString("smart_cache_face_attendance", "");
            } else {
                LocalStore.INSTANCE.putEnterpriseString("smart_cache_face_attendance", "");
            }
        }
        // 热力图当前选中
        String selectItem = LocalStore.INSTANCE.getString("heat_map_device");
        // 非空且删除项选中
        if (!TextUtils.isEmpty(selectItem) && selectItem.startsWith(deviceId)) {
            LocalStore.INSTANCE.putString("heat_map_device", "");
        }
    }
}
