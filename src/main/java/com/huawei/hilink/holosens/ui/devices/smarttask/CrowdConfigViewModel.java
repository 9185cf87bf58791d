/*
 * Passes leave-station alarm config reads and writes through to the injected CrowdConfigRepository
 * and returns its Observables, so the caller subscribes and handles the results itself.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.CrowdConfigRepository;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.LeaveStationAlarmBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.PutConfigResponse;

import rx.Observable;

/**
 * 人数统计配置
 *
 */
public class CrowdConfigViewModel extends BaseViewModel {

    private MutableLiveData<ResponseData<PutConfigResponse>> putConfigResponse = new MutableLiveData<>();
    private CrowdConfigRepository mRepo;

    public CrowdConfigViewModel(CrowdConfigRepository repo) {
        this.mRepo = repo;
    }

    public LiveData<ResponseData<PutConfigResponse>> getConfigResponse() {
        return putConfigResponse;
    }

    /**
     * 请求配置
     */
    public Observable<ResponseData<LeaveStationAlarmBean>> requestLeaveStationConfig(BaseRequestParam param, String getLeaveStationAlarmAction,
                                                                                     String deviceId, String requestId) {
        // The action name comes from the caller along with param, deviceId and requestId. Nothing
        // is subscribed or cached here.
        return mRepo.requestLeaveStationConfig(param, getLeaveStationAlarmAction, deviceId, requestId);
    }

    /**
     * 保存配置
     */
    public Observable<ResponseData<PutConfigResponse>> setLeaveStationConfig(BaseRequestParam param, String putLeaveStationAlarmAction) {
        // Unlike the read, no deviceId or requestId is passed separately; the repository receives
        // only param and the action name.
        return mRepo.setLeaveStationConfig(param, putLeaveStationAlarmAction);
    }
}
