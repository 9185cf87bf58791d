/*
 * Exposes alarm-configuration requests to the UI. Each request method subscribes to an Observable
 * from the injected AlarmConfigRepository and posts the emitted ResponseData into one dedicated
 * MutableLiveData, which observers read through the matching getter. postValue lets the result
 * arrive on whatever thread the Observable emits on, and observers still receive it on the main
 * thread. Each LiveData keeps only the latest response, so a repeated request replaces the earlier
 * result for observers.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.list.DeviceAbility;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.AlarmConfigRepository;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.EleBicycleInvade;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.alarmConfig.MotionDetectionBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.TaskListBean;

import java.util.LinkedHashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * AlarmConfigViewModel
 *
 */
public class AlarmConfigViewModel extends BaseViewModel {

    /**
     * Latest motion-detection config, fed by requestAlarmConfig.
     */
    private MutableLiveData<ResponseData<MotionDetectionBean>> configResponse = new MutableLiveData<>();
    /**
     * Result of setAlarmConfig, exposed through setConfig().
     */
    private MutableLiveData<ResponseData<Object>> setConfig = new MutableLiveData<>();
    /**
     * Ability set, fed by requestDevicesAbility.
     */
    private MutableLiveData<ResponseData<DeviceAbility>> mDevicesAbility = new MutableLiveData<>();
    /**
     * SDC work-mode info, fed by requestSdcWorkModeInfo.
     */
    private MutableLiveData<ResponseData<TaskListBean>> mTaskList = new MutableLiveData<>();

    /**
     * Electromobile alarm parameters. This field shares the EleBicycleInvade type with
     * mPerimetreCommonPara but is fed only by requestSdcElectroMobileAlarmPara.
     */
    private MutableLiveData<ResponseData<EleBicycleInvade>> mEleBicycleInvade = new MutableLiveData<>();
    /**
     * Perimeter common parameters, fed only by requestSdcPerimetreCommonPara.
     */
    private MutableLiveData<ResponseData<EleBicycleInvade>> mPerimetreCommonPara = new MutableLiveData<>();
    /**
     * Result of setSdcElectroMobileAlarmPara.
     */
    private MutableLiveData<ResponseData<Object>> mSetEleBicycleResult = new MutableLiveData<>();
    /**
     * Result of setSdcPerimetreCommonAlarmPara.
     */
    private MutableLiveData<ResponseData<Object>> mSetCommonAlarmParaResult = new MutableLiveData<>();
    /**
     * Result of setSdcWorkModeInfo. It is kept apart from mTaskList.
     */
    private MutableLiveData<ResponseData<Object>> mSetSdcWorkMode = new MutableLiveData<>();
    /**
     * Source of every Observable here; AlarmConfigViewModelFactory passes
     * AlarmConfigRepository.INSTANCE.
     */
    private AlarmConfigRepository mRepo;

    public AlarmConfigViewModel(AlarmConfigRepository repo) {
        this.mRepo = repo;
    }

    /**
     * getConfigResponse
     *
     * @return getConfigResponse
     */
    public LiveData<ResponseData<MotionDetectionBean>> getConfigResponse() {
        return configResponse;
    }

    public LiveData<ResponseData<EleBicycleInvade>> getEleBicycleInvade() {
        return mEleBicycleInvade;
    }

    public LiveData<ResponseData<EleBicycleInvade>> getPerimetreCommonPara() {
        return mPerimetreCommonPara;
    }

    public LiveData<ResponseData<TaskListBean>> getTaskList() {
        return mTaskList;
    }

    /**
     * setConfig
     *
     * @return setConfig
     */
    public LiveData<ResponseData<Object>> setConfig() {
        return setConfig;
    }

    /**
     * getDevicesAbility
     *
     * @return getDevicesAbility
     */
    public LiveData<ResponseData<DeviceAbility>> getDevicesAbility() {
        return mDevicesAbility;
    }

    /**
     * Returned as MutableLiveData rather than LiveData, so callers can also post to it.
     */
    public MutableLiveData<ResponseData<Object>> getSetEleBicycleResult() {
        return mSetEleBicycleResult;
    }

    public MutableLiveData<ResponseData<Object>> getSetCommonAlarmParaResult() {
        return mSetCommonAlarmParaResult;
    }

    public MutableLiveData<ResponseData<Object>> getSetSdcWorkMode() {
        return mSetSdcWorkMode;
    }

    /**
     * 获取移动侦测配置
     *
     * @param deviceId  设备code
     * @param requestId 进行ID
     */
    public void requestAlarmConfig(String deviceId, String requestId) {
        // The whole ResponseData is posted without inspecting it, and the observer decides what
        // its contents mean.
        mRepo.requestAlarmConfig(deviceId, requestId).subscribe(new Action1<ResponseData<MotionDetectionBean>>() {
            @Override
            public void call(ResponseData<MotionDetectionBean> response) {
                configResponse.postValue(response);
            }
        });
    }

    /**
     * 配置移动侦测配置
     *
     * @param motionConfig 配置内容
     * @param deviceId     设备code
     * @param requestId    进行ID
     */
    public void setAlarmConfig(MotionDetectionBean motionConfig, String deviceId,
                               String requestId) {
        mRepo.setAlarmConfig(motionConfig, deviceId, requestId)
                .subscribe(new Action1<ResponseData<Object>>() {
                    @Override
                    public void call(ResponseData<Object> response) {
                        setConfig.postValue(response);
                    }
                });
    }

    /**
     * 获取设备能力集
     *
     * @param deviceId    设备code
     * @param requestCode 进行ID
     * @param accept      accept头域
     */
    public void requestDevicesAbility(String deviceId, String requestCode,
                                      String accept) {
        // The repository takes a fourth argument, which this entry point always passes as null;
        // only deviceId, requestCode and accept vary.
        mRepo.requestDevicesAbility(deviceId, requestCode, accept, null)
                .subscribe(new Action1<ResponseData<DeviceAbility>>() {
                    @Override
                    public void call(ResponseData<DeviceAbility> response) {
                        mDevicesAbility.postValue(response);
                    }
                });
    }

    public void requestSdcWorkModeInfo(String deviceId, String requestCode) {
        mRepo.requestSdcWorkModeInfo(deviceId, requestCode).subscribe(new Action1<ResponseData<TaskListBean>>() {
            @Override
            public void call(ResponseData<TaskListBean> getSdcWorkInfoResponse) {
                mTaskList.postValue(getSdcWorkInfoResponse);
            }
        });
    }

    public void setSdcWorkModeInfo(String deviceId, String requestCode, boolean isEnable) {
        // isEnable is forwarded as is. The result goes to mSetSdcWorkMode and mTaskList is not
        // touched, so work-mode info observers see a change only after requestSdcWorkModeInfo is
        // called again.
        mRepo.setSdcWorkModeInfo(deviceId, requestCode, isEnable).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> changeSdcWorkModeResponse) {
                mSetSdcWorkMode.postValue(changeSdcWorkModeResponse);
            }
        });
    }

    public void requestSdcElectroMobileAlarmPara(String deviceId, String requestCode) {
        // Delivers the same response type as requestSdcPerimetreCommonPara but into a different
        // LiveData, so the two reads never overwrite each other.
        mRepo.requestSdcElectroMobileAlarmPara(deviceId, requestCode)
                .subscribe(new Action1<ResponseData<EleBicycleInvade>>() {
                    @Override
                    public void call(ResponseData<EleBicycleInvade> ebiResp) {
                        mEleBicycleInvade.postValue(ebiResp);
                    }
                });
    }

    public void requestSdcPerimetreCommonPara(String deviceId, String requestCode) {
        mRepo.requestSdcPerimetreCommonPara(deviceId, requestCode)
                .subscribe(new Action1<ResponseData<EleBicycleInvade>>() {
                    @Override
                    public void call(ResponseData<EleBicycleInvade> ebiResp) {
                        mPerimetreCommonPara.postValue(ebiResp);
                    }
                });
    }

    public void setSdcElectroMobileAlarmPara(String deviceId, String requestCode,
        List<LinkedHashMap<String, Object>> rules) {
        // Both parameter setters call the same repository method. They differ only in this action
        // string and in which LiveData receives the result; this one reports to
        // mSetEleBicycleResult. rules keeps its key order because each entry is a LinkedHashMap.
        mRepo.setSdcElectroMobileAlarmPara("PUT_SDC_ELEVATOR_ELECTROMOBILE_ALARM_PARA",
             deviceId, requestCode, rules)
                .subscribe(new Action1<ResponseData<Object>>() {
                    @Override
                    public void call(ResponseData<Object> changeSdcWorkModeResponse) {
                        mSetEleBicycleResult.postValue(changeSdcWorkModeResponse);
                    }
                });
    }

    public void setSdcPerimetreCommonAlarmPara(String deviceId, String requestCode,
        List<LinkedHashMap<String, Object>> rules) {
        // Same repository call with the perimeter action string. The result goes to
        // mSetCommonAlarmParaResult, so the two save flows report separately.
        mRepo.setSdcElectroMobileAlarmPara("PUT_SDC_PERIMETRE_COMMON_ALARM_PARA",
            deviceId, requestCode, rules)
            .subscribe(new Action1<ResponseData<Object>>() {
                @Override
                public void call(ResponseData<Object> data) {
                    mSetCommonAlarmParaResult.postValue(data);
                }
            });
    }
}
