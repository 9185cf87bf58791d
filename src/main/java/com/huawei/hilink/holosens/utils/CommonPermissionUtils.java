package com.huawei.hilink.holosens.utils;

import android.Manifest;
import android.content.Context;

import com.huawei.hilink.holosens.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限名称，用于申请权限时的提示
 */
public class CommonPermissionUtils {
    private static final CommonPermissionUtils INSTANCE = new CommonPermissionUtils();

    private final Map<String, Integer> mNames = new HashMap<>();

    private CommonPermissionUtils() {
        mNames.put(Manifest.permission.CAMERA, R.string.permission_name_camera);
        mNames.put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permission_name_storage);
        mNames.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_name_storage);
        mNames.put(Manifest.permission.RECORD_AUDIO, R.string.permission_name_microphone);
        mNames.put(Manifest.permission.CALL_PHONE, R.string.permission_name_phone);
        mNames.put(Manifest.permission.READ_PHONE_STATE, R.string.permission_name_phone);
        mNames.put(Manifest.permission.READ_CONTACTS, R.string.permission_name_contacts);
        mNames.put(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_name_location);
        mNames.put(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.permission_name_location);
    }

    /**
     * 单例
     *
     * @return CommonPermissionUtils
     */
    public static CommonPermissionUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 权限的名称；未知权限原样返回
     *
     * @param context    context
     * @param permission 权限
     * @return 名称
     */
    public String getNameByPermissionTag(Context context, String permission) {
        Integer resId = mNames.get(permission);
        return resId == null ? permission : context.getString(resId);
    }

    /**
     * 多个权限的名称，去重后用分隔符连接
     *
     * @param context     context
     * @param permissions 权限
     * @return 名称
     */
    public String getNameByPermissionArray(Context context, String... permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name = getNameByPermissionTag(context, permission);
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return String.join(context.getString(R.string.permission_name_separator), names);
    }
}
