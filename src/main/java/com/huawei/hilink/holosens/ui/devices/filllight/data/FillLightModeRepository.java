package com.huawei.hilink.holosens.ui.devices.filllight.data;

import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.filllight.data.model.FillLightModeBean;

import rx.Observable;

/**
 * Enum singleton: INSTANCE is built once, when the class is first used, so every caller shares one
 * data source.
 */
public enum FillLightModeRepository {

    // 单例对象
    INSTANCE(FillLightModeDataSource.newInstance());

    private final FillLightModeDataSource dataSource;

    /**
     * Enum constructors are private, so the data source can only be set here, once.
     */
    FillLightModeRepository(FillLightModeDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 获取设备补光模式
     *
     * @param deviceCode 设备id
     * @param channelId 通道id
     * @return 设备补光模式信息
     */
    public Observable<ResponseData<FillLightModeBean>> getFillLightMode(String deviceCode, String channelId) {
        // Passes the call on unchanged; any caching or mapping would go here.
        return dataSource.getFillLightMode(deviceCode, channelId);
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
        return dataSource.setFillLightMode(deviceCode, channelId, fillLightType);
    }
}
