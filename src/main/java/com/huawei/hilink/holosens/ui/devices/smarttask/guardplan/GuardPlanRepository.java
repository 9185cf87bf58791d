/*
 * Passes guard plan requests from the view model to the network API. Each method forwards its
 * arguments unchanged to the matching Api.Imp call and returns the rx Observable without
 * subscribing, so a request's work is left to whoever subscribes. The class holds no state, so
 * newInstance simply builds a new object.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.guardplan;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.AlarmParam;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.AlarmParamListBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.GuardTime;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.HeatMapGuardPlanBean;

import java.util.List;

import rx.Observable;

/**
 * dispatching data source
 *
 */
public class GuardPlanRepository {

    public static GuardPlanRepository newInstance() {
        return new GuardPlanRepository();
    }

    /**
     * Arguments are passed by position. GuardPlanViewModel calls this with its deviceId and taskId
     * in the siteId and deviceId slots.
     */
    public Observable<ResponseData<AlarmParamListBean>> requestGetAllAlarmParamList(String siteId, String deviceId) {
        return Api.Imp.getAllAlarmParamList(siteId, deviceId);
    }

    public Observable<ResponseData<AlarmParamListBean>> requestGetAlarmParam(String siteId, String deviceId,
                                                                             String massId) {
        return Api.Imp.getAlarmParam(siteId, deviceId, massId);
    }

    public Observable<ResponseData<Object>> requestSetAlarmParam(String siteId, String deviceId, AlarmParam alarmParam) {
        return Api.Imp.setAlarmParam(siteId, deviceId, alarmParam);
    }

    /**
     * The whole list of heat-map plans is sent in one call.
     */
    public Observable<ResponseData<Object>> requestSetHeatMapGuardPlan(String siteId, String deviceId,
            List<HeatMapGuardPlanBean> heatMapGuardPlanList) {
        return Api.Imp.setHeatMapGuardPlan(siteId, deviceId, heatMapGuardPlanList);
    }

    /**
     * Unlike the other calls, this one takes no site id.
     */
    public Observable<ResponseData<List<GuardTime>>> requestGetHeatMapGuardPlan(String deviceId, String taskId) {
        return Api.Imp.getHeatMapGuardPlan(deviceId, taskId);
    }
}
