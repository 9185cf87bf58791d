/*
 * Wraps the leave-station config request in an instance method that forwards param, domainId,
 * deviceId and type unchanged to Api.Imp. It returns that call's Observable of
 * ResponseData<LeaveStationAlarmBean> and keeps no state.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.LeaveStationAlarmBean;

import rx.Observable;

public class CrowdConfigDataSource {

    /**
     * Used in place of the constructor; each call returns a new object, with no caching.
     */
    public static CrowdConfigDataSource newInstance() {
        return new CrowdConfigDataSource();
    }

    public Observable<ResponseData<LeaveStationAlarmBean>> requestLeaveStationConfig(BaseRequestParam param,
                                                                                     String domainId,
                                                                                     String deviceId,
                                                                                     String type) {
        return Api.Imp.requestLeaveStationConfig(param, domainId, deviceId, type);
    }
}
