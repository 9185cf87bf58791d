/*
 * Single enum instance that forwards user-level and channel-level alarm notification reads and
 * writes to one DoNotDisturbDataSource. It adds no logic, so requests and results are exactly
 * those of the data source's Api.Imp calls.
 */
package com.huawei.hilink.holosens.ui.home.data;

import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.settings.push.data.model.AlarmSwitch;

import rx.Observable;

/**
 * 设置APP报警通知
 */
public enum DoNotDisturbRepo {
    /**
     * INSTANCE
     */
    INSTANCE(DoNotDisturbDataSource.newInstance());

    /**
     * Created once with INSTANCE and never reassigned.
     */
    private final DoNotDisturbDataSource dataSource;

    /**
     * DoNotDisturbRepo
     *
     * @param dataSource dataSource
     */
    DoNotDisturbRepo(DoNotDisturbDataSource dataSource) {
        // The only assignment; every method below relies on this data source.
        this.dataSource = dataSource;
    }

    /**
     * 查询用户报警通知
     *
     * @return ResponseData<AlarmSwitch>
     */
    public Observable<ResponseData<AlarmSwitch>> requestUserAlarmSwitch() {
        return dataSource.requestUserAlarmSwitch();
    }

    /**
     * 查询用户设备通道报警通知
     *
     * @return ResponseData<AlarmSwitch>
     */
    public Observable<ResponseData<AlarmSwitch>> requestChannelAlarmSwitch(String channelId) {
        return dataSource.requestChannelAlarmSwitch(channelId);
    }

    /**
     * 设置用户报警通知
     *
     * @return ResponseData<Object>
     */
    public Observable<ResponseData<Object>> setUserAlarmSwitch(AlarmSwitch data) {
        return dataSource.setUserAlarmSwitch(data);
    }

    /**
     * 配置设备通道报警通知
     *
     * @return ResponseData<Object>
     */
    public Observable<ResponseData<Object>> setChannelAlarmSwitch(AlarmSwitch data, String channelId) {
        // Keeps the data-then-channelId order; the data source swaps them for the API call.
        return dataSource.setChannelAlarmSwitch(data, channelId);
    }
}
