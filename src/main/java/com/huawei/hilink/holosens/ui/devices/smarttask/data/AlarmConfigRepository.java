/*
 * Gives callers one shared entry point for reading and writing a device's alarm settings: motion
 * detection config, device abilities, Sdc work mode, and electro-mobile and perimeter alarm
 * parameters. Each method forwards its arguments unchanged to Api.Imp and returns the resulting rx
 * Observable, with results wrapped in ResponseData. The single INSTANCE holds no fields, so calls
 * need no particular order.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.list.DeviceAbility;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.EleBicycleInvade;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.alarmConfig.MotionDetectionBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.TaskListBean;

import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;

/**
 * A one-constant enum gives a single instance, created once when the class is initialized, with no
 * lazy-init code.
 */
public enum  AlarmConfigRepository {
    INSTANCE;

    public Observable<ResponseData<MotionDetectionBean>> requestAlarmConfig(String userId, String deviceId) {
        return Api.Imp.requestAlarmConfig(userId, deviceId);
    }

    public Observable<ResponseData<Object>> setAlarmConfig(MotionDetectionBean body, String userId, String taskId) {
        return Api.Imp.setAlarmConfig(body, userId, taskId);
    }

    /**
     * key and keys go to Api.Imp exactly as given with userId and taskId; this layer does no
     * checks, so an empty or null list is passed on as is.
     */
    public Observable<ResponseData<DeviceAbility>> requestDevicesAbility(String userId, String taskId, String key, List<String> keys) {
        return Api.Imp.requestDevicesAbility(userId,taskId,key,keys);
    }

    public Observable<ResponseData<TaskListBean>> requestSdcWorkModeInfo(String domainId, String deviceId) {
        return Api.Imp.getSdcWorkModeInfo(domainId, deviceId);
    }

    /**
     * flag is the only value written; the response payload is typed as Object, so callers can rely
     * on the ResponseData wrapper but not on a decoded body.
     */
    public Observable<ResponseData<Object>> setSdcWorkModeInfo(String domainId, String deviceId, boolean flag) {
        return Api.Imp.setSdcWorkModeInfo(domainId, deviceId, flag);
    }

    public Observable<ResponseData<EleBicycleInvade>> requestSdcElectroMobileAlarmPara(String domainId, String deviceId) {
        return Api.Imp.requestSdcElectroMobileAlarmPara(domainId, deviceId);
    }

    /**
     * Returns the same EleBicycleInvade model as requestSdcElectroMobileAlarmPara, so one model
     * type serves both calls.
     */
    public Observable<ResponseData<EleBicycleInvade>> requestSdcPerimetreCommonPara(String domainId, String deviceId) {
        return Api.Imp.requestSdcPerimetreCommonPara(domainId, deviceId);
    }

    /**
     * type and the list of ordered maps are forwarded unchanged; LinkedHashMap keeps each map's
     * keys in insertion order for whatever serializes them.
     */
    public Observable<ResponseData<Object>> setSdcElectroMobileAlarmPara(String domainId, String deviceId, String type, List<LinkedHashMap<String, Object>> body) {
        return Api.Imp.setSdcElectroMobileAlarmPara(domainId, deviceId, type,body);
    }

}
