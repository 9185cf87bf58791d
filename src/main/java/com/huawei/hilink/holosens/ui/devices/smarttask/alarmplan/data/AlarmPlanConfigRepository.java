/*
 * Wraps the network calls for an alarm defence plan in a single enum instance. It forwards the get
 * and set requests for one device channel to Api.Imp and returns the resulting Observable without
 * subscribing to it, so the caller chooses the subscriber and how results are delivered.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan.AlarmPlanListBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan.DefenceTimeBean;

import java.util.List;

import rx.Observable;

/**
 * 告警布防计划-数据交互
 */
public enum AlarmPlanConfigRepository {
    /**
     * Enum singleton: AlarmPlanConfigViewModelFactory passes this instance into each view model it
     * builds.
     */
    INSTANCE;

    /**
     * 获取计划参数
     *
     * @param deviceId deviceId
     * @param channelId channelId
     * @return Observable
     */
    public Observable<ResponseData<AlarmPlanListBean>> getDetectionPlan(String deviceId, String channelId) {
        return Api.Imp.getDetectionPlan(deviceId, channelId);
    }

    /**
     * 设置计划参数
     *
     * @param timeBeans defenceList
     * @param deviceId deviceId
     * @param channelId channelId
     * @return Observable
     */
    public Observable<ResponseData<Object>> setDetectionPlan(List<DefenceTimeBean> timeBeans, String deviceId,
                                                             String channelId) {
        return Api.Imp.setDetectionPlan(timeBeans, deviceId, channelId);
    }
}
