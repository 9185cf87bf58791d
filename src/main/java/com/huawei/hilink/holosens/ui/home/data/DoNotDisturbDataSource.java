/*
 * Reads and writes alarm notification switches, one for the whole account and one per channel, by
 * passing each call straight to Api.Imp with no caching or state.
 */
package com.huawei.hilink.holosens.ui.home.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.settings.push.data.model.AlarmSwitch;

import rx.Observable;

/**
 * APP 报警免打扰
 */
public class DoNotDisturbDataSource {
    /**
     * 实例化
     */
    public static DoNotDisturbDataSource newInstance() {
        return new DoNotDisturbDataSource();
    }

    public Observable<ResponseData<AlarmSwitch>> requestUserAlarmSwitch() {
        return Api.Imp.getUserNotification();
    }

    public Observable<ResponseData<AlarmSwitch>> requestChannelAlarmSwitch(String channelId) {
        return Api.Imp.getChannelNotification(channelId);
    }

    public Observable<ResponseData<Object>> setUserAlarmSwitch(AlarmSwitch data) {
        return Api.Imp.setUserNotification(data);
    }

    public Observable<ResponseData<Object>> setChannelAlarmSwitch(AlarmSwitch data, String channelId) {
        // Api.Imp.setChannelNotification takes channelId first, so the two arguments are swapped
        // here.
        return Api.Imp.setChannelNotification(channelId, data);
    }
}
