/*
 * Single enum INSTANCE that forwards leave-station config reads and writes to Api.Imp and returns
 * Observables of ResponseData. Reads carry domainId, deviceId and type, while writes send only
 * param and domainId and come back as PutConfigResponse.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.LeaveStationAlarmBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.PutConfigResponse;

import rx.Observable;

public enum  CrowdConfigRepository {
    /**
     * The data source is built once, when the enum constant is created, and kept for the
     * constant's lifetime.
     */
    INSTANCE(CrowdConfigDataSource.newInstance());

    private final CrowdConfigDataSource dataSource;

    CrowdConfigRepository(CrowdConfigDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public Observable<ResponseData<LeaveStationAlarmBean>> requestLeaveStationConfig(
            BaseRequestParam param, String domainId, String deviceId, String type) {
        return Api.Imp.requestLeaveStationConfig(param, domainId, deviceId, type);
    }

    public Observable<ResponseData<PutConfigResponse>> setLeaveStationConfig(BaseRequestParam param, String domainId) {
        return Api.Imp.setLeaveStationConfig(param, domainId);
    }

}
