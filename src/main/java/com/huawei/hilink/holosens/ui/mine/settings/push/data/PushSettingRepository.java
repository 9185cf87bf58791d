/*
 * Enum singleton that forwards push-switch requests to Api.Imp and hands back its Observables
 * unchanged; callers subscribe to run the requests.
 */
package com.huawei.hilink.holosens.ui.mine.settings.push.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.settings.push.data.model.PushSwitchBean;

import rx.Observable;

public enum PushSettingRepository {
    /**
     * The single constant is built when the enum class is first loaded, with a fresh data source.
     */
    INSTANCE(PushSettingDataSource.newInstance());

    private final PushSettingDataSource dataSource;

    PushSettingRepository(PushSettingDataSource newInstance) {
        this.dataSource = newInstance;
    }

    public Observable<ResponseData<Object>> modifyOnOffSwitch(boolean isOpen) {
        return Api.Imp.modifyOnOffSwitch(isOpen);
    }

    public Observable<ResponseData<PushSwitchBean>> getOnOffSwitch() {
        return Api.Imp.getOnOffSwitch();
    }

    public Observable<ResponseData<Object>> modifyAlarmSwitch(boolean isOpen) {
        return Api.Imp.modifyAlarmSwitch(isOpen);
    }
}
