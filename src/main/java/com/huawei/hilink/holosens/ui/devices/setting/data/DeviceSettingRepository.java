/*
 * Singleton enum that passes speaker-volume queries and updates straight to ApiForSetting.INSTANCE
 * and returns that API's Observable unchanged, so callers decide when to subscribe.
 */
package com.huawei.hilink.holosens.ui.devices.setting.data;

import com.huawei.hilink.holosens.data.model.device.VolumeSettingBean;
import com.huawei.hilink.holosens.data.network.api.ApiForSetting;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.login.data.model.Bean;

import rx.Observable;

/**
 * 音量设置数据仓库层
 */
public enum DeviceSettingRepository {

    /**
     * The only enum constant; callers reach the repository only through INSTANCE.
     */
    INSTANCE;

    /**
     * 查询设备扬声器音量
     *
     * @param requestId 请求进行ID
     * @param deviceId  列表code
     */
    public Observable<ResponseData<VolumeSettingBean>> queryVolumeSettingInfo(String deviceId, String requestId) {
        // Pure delegation with no caching or mapping; the arguments go through in the same order.
        return ApiForSetting.INSTANCE.queryVolumeSettingInfo(deviceId, requestId);
    }

    /**
     * 设置设备扬声器音量
     *
     * @param requestId 请求进行ID
     * @param deviceId  列表code
     * @param speaker   设置值
     */
    public Observable<ResponseData<Bean>> setControlVolume(String deviceId, String requestId, int speaker, int volumeAdjustSwitch) {
        // speaker and volumeAdjustSwitch are forwarded unchanged, and neither value is
        // range-checked here.
        return ApiForSetting.INSTANCE.setControlVolume(deviceId, requestId, speaker, volumeAdjustSwitch);
    }

}
