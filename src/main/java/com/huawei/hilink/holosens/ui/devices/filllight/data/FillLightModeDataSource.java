package com.huawei.hilink.holosens.ui.devices.filllight.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.filllight.data.model.FillLightModeBean;

import rx.Observable;

/**
 * Holds no state; each call goes straight to Api.Imp and returns its Observable unchanged.
 */
public class FillLightModeDataSource {

    /**
     * Returns a new object on every call; the repository keeps the one made when its enum constant
     * is set up.
     */
    public static FillLightModeDataSource newInstance() {
        return new FillLightModeDataSource();
    }

    /**
     * 获取设备补光模式
     *
     * @param deviceCode 设备id
     * @param channelId 通道id
     * @return 设备补光模式信息
     */
    public Observable<ResponseData<FillLightModeBean>> getFillLightMode(String deviceCode, String channelId) {
        return Api.Imp.getFillLightMode(deviceCode, channelId);
    }

    /**
     * 设置设备补光模式
     *
     * @param deviceCode 设备id
     * @param channelId 通道id
     * @param fillLightType 目标补光模式
     * @return 设置结果
     */
    public Observable<ResponseData<Object>> setFillLightMode(String deviceCode, String channelId, String fillLightType) {
        return Api.Imp.setFillLightMode(deviceCode, channelId, fillLightType);
    }
}
