/*
 * Runs guard plan reads and writes for the UI and keeps each latest result in its own
 * MutableLiveData. Each request method subscribes to the matching repository Observable and posts
 * every emitted ResponseData to its field. The screen observes each field through the read-only
 * getter paired with it. postValue is used so results can arrive off the main thread, and
 * observers receive the most recent value, including one posted before they started observing.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.guardplan;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.AlarmParam;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.AlarmParamListBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.GuardTime;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.HeatMapGuardPlanBean;

import java.util.List;

import rx.functions.Action1;

/**
 * guard plan view model
 *
 */
public class GuardPlanViewModel extends BaseViewModel {
    /**
     * Supplied by GuardPlanViewModelFactory, which always passes a new GuardPlanRepository.
     */
    private GuardPlanRepository mRepo;

    /**
     * Holds the latest response for the full alarm-parameter list. Each request field below pairs
     * in the same way with one request method and one getter.
     */
    private MutableLiveData<ResponseData<AlarmParamListBean>> mAllAlarmParamList = new MutableLiveData<>();

    private MutableLiveData<ResponseData<AlarmParamListBean>> mAlarmParam = new MutableLiveData<>();

    private MutableLiveData<ResponseData<Object>> mSetAlarmParamResp = new MutableLiveData<>();

    private MutableLiveData<ResponseData<List<GuardTime>>> mHeatMapGuardPlan = new MutableLiveData<>();

    private MutableLiveData<ResponseData<Object>> mSetHeatMapGuardPlanResp = new MutableLiveData<>();

    public GuardPlanViewModel(GuardPlanRepository repository) {
        this.mRepo = repository;
    }

    public LiveData<ResponseData<AlarmParamListBean>> getAllAlarmParamList() {
        return mAllAlarmParamList;
    }

    /**
     * deviceId and taskId go into the repository's siteId and deviceId positions in that order.
     */
    public void requestGetAllAlarmParamList(String deviceId, String taskId) {
        mRepo.requestGetAllAlarmParamList(deviceId, taskId).subscribe(new Action1<ResponseData<AlarmParamListBean>>() {
            @Override
            public void call(ResponseData<AlarmParamListBean> alarmParamList) {
                // If several values are posted before the main thread runs, observers get only the
                // last one.
                mAllAlarmParamList.postValue(alarmParamList);
            }
        });
    }

    public LiveData<ResponseData<AlarmParamListBean>> getAlarmParam() {
        return mAlarmParam;
    }

    /**
     * guardPlanId is forwarded as the repository's massId argument.
     */
    public void requestGetAlarmParam(String deviceId, String taskId, String guardPlanId) {
        mRepo.requestGetAlarmParam(deviceId, taskId, guardPlanId).subscribe(new Action1<ResponseData<AlarmParamListBean>>() {
            @Override
            public void call(ResponseData<AlarmParamListBean> alarmParam) {
                mAlarmParam.postValue(alarmParam);
            }
        });
    }

    public LiveData<ResponseData<Object>> getSetAlarmParamResp() {
        return mSetAlarmParamResp;
    }

    /**
     * The write response is posted as-is, so observers must check the ResponseData themselves to
     * tell success from failure.
     */
    public void requestSetAlarmParam(String deviceId, String taskId, AlarmParam alarmParam) {
        mRepo.requestSetAlarmParam(deviceId, taskId, alarmParam).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> setAlarmParam) {
                mSetAlarmParamResp.postValue(setAlarmParam);
            }
        });
    }

    public LiveData<ResponseData<List<GuardTime>>> getHeatMapGuardPlan() {
        return mHeatMapGuardPlan;
    }

    public void requestGetHeatMapGuardPlan(String deviceId, String taskId) {
        mRepo.requestGetHeatMapGuardPlan(deviceId, taskId).subscribe(new Action1<ResponseData<List<GuardTime>>>() {
            @Override
            public void call(ResponseData<List<GuardTime>> guardTimeResponse) {
                mHeatMapGuardPlan.postValue(guardTimeResponse);
            }
        });
    }

    public LiveData<ResponseData<Object>> getSetHeatMapGuardPlanResp() {
        return mSetHeatMapGuardPlanResp;
    }

    /**
     * Sends the whole plan list in one request, and its single response goes to
     * mSetHeatMapGuardPlanResp.
     */
    public void requestSetHeatMapGuardPlan(String deviceId, String taskId, List<HeatMapGuardPlanBean> heatMapGuardPlanList) {
        mRepo.requestSetHeatMapGuardPlan(deviceId, taskId, heatMapGuardPlanList).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> response) {
                mSetHeatMapGuardPlanResp.postValue(response);
            }
        });
    }
}
