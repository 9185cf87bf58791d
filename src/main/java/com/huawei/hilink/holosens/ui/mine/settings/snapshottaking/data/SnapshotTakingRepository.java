/*
 * Exposes the snapshot switch calls through one enum instance. Each method returns the Observable
 * from the matching ApiForSetting.INSTANCE call unchanged, so subscribing, threading and error
 * handling are left to the caller.
 */
package com.huawei.hilink.holosens.ui.mine.settings.snapshottaking.data;

import com.huawei.hilink.holosens.data.model.other.SnapshotSwitchStateBean;
import com.huawei.hilink.holosens.data.network.api.ApiForSetting;
import com.huawei.hilink.holosens.data.network.request.ResponseData;

import rx.Observable;

/**
 * 截图功能相关的仓库类
 *
 */
public enum SnapshotTakingRepository {
    /**
     * 实例
     */
    INSTANCE;

    /**
     * 设置开关
     *
     * @return 设置结果
     */
    public Observable<ResponseData<Object>> enableSwitch(String value) {
        // value is passed straight through with no check, so null or empty strings reach the API
        // as given.
        return ApiForSetting.INSTANCE.enableSwitch(value);
    }

    /**
     * 获取开关的状态
     *
     * @return 状态结果信息
     */
    public Observable<ResponseData<SnapshotSwitchStateBean>> getSwitchState() {
        return ApiForSetting.INSTANCE.getSwitchState();
    }


    /**
     * 获取设备的开关的状态
     *
     * @param deviceId 设备ID
     * @return 状态结果信息
     */
    public Observable<ResponseData<SnapshotSwitchStateBean>> queryDeviceScreenshotState(String deviceId) {
        return ApiForSetting.INSTANCE.queryDeviceScreenshotState(deviceId);
    }
}
