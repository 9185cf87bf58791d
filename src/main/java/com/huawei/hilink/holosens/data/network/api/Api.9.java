package com.huawei.hilink.holosens.data.network.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.live.SearchDeviceBean;
import com.huawei.hilink.holosens.data.model.other.Errors;
import com.huawei.hilink.holosens.data.model.other.P2PTokenBean;
import com.huawei.hilink.holosens.data.model.other.TimeZone;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.ChannelBindRecordPlan;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.ChannelOfRecordPlan;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.TimeSection;
import com.huawei.hilink.holosens.ui.devices.recordingplan.data.model.VideoPlayResultBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.TaskListBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.AlarmParam;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.AlarmParamListBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.GuardTime;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.HeatMapGuardPlanBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model.HeatMapListBean;
import com.huawei.hilink.holosens.ui.home.add.data.model.QRCodeListBean;
import com.huawei.hilink.holosens.ui.home.add.data.model.VerificationCodeListBean;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.dratelor.jvplay.Jni;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

/*
 * Wraps the network API calls.
 */
public enum Api {
    /**
     * A single-constant enum gives one shared instance. No state is kept between calls; each call
     * reads the user, enterprise and token from LocalStore or AppUtils again.
     */
    Imp;

    public Observable<ResponseData<VerificationCodeListBean>> getVerificationCodes(QRCodeListBean listBean) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("qr_codes", listBean.getList());
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        // The user id is read from LocalStore on every call.
        String url = "/v1/{user_id}/users/verification-codes".replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id"));
        return HttpApig.ops.post(url, baseRequestParam,
            new TypeToken<VerificationCodeListBean>() {}.getType());
    }

    public Observable<P2PTokenBean> getP2pToken() {
        return HttpApig.ops.getP2PTokenBean();
    }

    /**
     * Looks up one error code remotely and does not touch the local error table.
     */
    public Observable<ResponseData<Errors>> queryErrorCode(String errorCode) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("error_code", errorCode);
        baseRequestParam.putAll(map);
        return HttpApig.ops.get("/v1/operation/error-codes", baseRequestParam, new TypeToken<Errors>() {}.getType());
    }

    /**
     * 请求所有错误码，当天已更新过则不再请求
     */
    public void requestAllErrorCode() {
        String updateDate = LocalStore.INSTANCE.getString("error_code_update_time");
        String currentDate = DateUtil.getCurrentDateSimple();
        // equalsIgnoreCase returns false for a null stored date, so the first run, with nothing
        // stored, always fetches. The match is per calendar day, so at most one full sync runs
        // each day.
        if (!currentDate.equalsIgnoreCase(updateDate)) {
            // The returned Observable is subscribed with no handlers, so results and errors are
            // not delivered back to the caller.
            queryAllErrorCode(1).subscribe();
        } else {
            Timber.w("Current Date %s has update error code", updateDate);
        }
    }

    /**
     * 递归从第一页拉取全部的错误码
     *
     * @param page 页码
     */
    private Observable<ResponseData<Errors>> queryAllErrorCode(final int page) {
        Timber.d("queryAllErrorCode page %s", page);
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The page number goes out as "offset" with 200 rows per page. Page 1 starts the sync.
        map.put("offset", page);
        map.put("limit", 200);
        map.put("error_code_types", "1,2,3");
        baseRequestParam.putAll(map);

        // 用了局部变量的page，必须用final修饰
        return HttpApig.ops.get("/v1/operation/error-codes", baseRequestParam, new TypeToken<Errors>() {}.getType())
            .flatMap(new Func1<ResponseData<Object>, Observable<ResponseData<Errors>>>() {
                @Override
                public Observable<ResponseData<Errors>> call(ResponseData<Object> errorsResponseData) {
                    ResponseData<Errors> errorsRestResponse = new ResponseData<>();
                    // Every exit of this chain emits code 4000, including null data, unchanged
                    // data and completion. The result shows up only in the stored times, the table
                    // contents and the log.
                    errorsRestResponse.setCode(4000);
                    if (errorsResponseData == null || errorsResponseData.getData() == null) {
                        Timber.e("resp or data is null");
                        return Observable.just(errorsRestResponse);
                    }
                    // The data was parsed with the Errors type given in the get call, so this cast
                    // matches it.
                    Errors errors = (Errors) errorsResponseData.getData();
                    if (errors == null || errors.getErrorCodes() == null) {
                        Timber.e("errors is null");
                        return Observable.just(errorsRestResponse);
                    }
                    String localModifyTime = LocalStore.INSTANCE.getString("error_code_modify_time");
                    Timber.d("local modify time %s, remote modify time %s", localModifyTime, errors.getModifyTime());
                    // The stored modify time is not updated until the final page, so this check
                    // keeps passing for pages after the first during one sync. It only returns
                    // early when the whole set is unchanged.
                    if (localModifyTime.equalsIgnoreCase(errors.getModifyTime())) {
                        Timber.w("modify time is equal");
                        return Observable.just(errorsRestResponse);
                    }

                    // The table is cleared only on the first page, and only after the modify-time
                    // check has passed. So when the server data is unchanged, the existing rows
                    // stay as they are. Later pages add to what page 1 inserted.
                    if (page == 1) {
                        AppDatabase.getInstance().getErrorDao().deleteAll();
                    }
                    // 本地数据存到DB
                    AppDatabase.getInstance().getErrorDao().insertAll(errors.getErrorCodes());

                    // Paging stops once the stored row count reaches the server's total, so the
                    // table must hold only this sync's rows. For example, with total 450 and limit
                    // 200, the counts after each page are 200, 400 and 450, so page 3 is the last
                    // request.
                    if (errors.getTotal() > AppDatabase.getInstance().getErrorDao().queryErrorCount()) {
                        // 递归
                        return queryAllErrorCode(page + 1);
                    } else {
                        // 遍历完成, 保存ModifyTime到SP
                        LocalStore.INSTANCE.putString("error_code_modify_time", errors.getModifyTime());
                        // Both stored times are written only after the last page. If a sync stops
                        // partway, the next call to requestAllErrorCode on the same day starts
                        // again from page 1 and clears the partial table.
                        LocalStore.INSTANCE.putString("error_code_update_time",
                            DateUtil.getCurrentDateSimple());
                        Timber.d("queryAllErrorCode end");
                        return Observable.just(errorsRestResponse);
                    }
                }
            });
    }

    /**
     * 更改用户所属的组织
     */
    public Observable<ResponseData<Object>> move(BaseRequestParam baseRequestParam) {
        return HttpOld.ops.post("/v2/eums/move_user_org", baseRequestParam, new TypeToken<Object>() {}.getType());
    }

    /**
     * 批量添加设备到用户
     */
    public Observable<ResponseData<Object>> assignDeviceToUser(BaseRequestParam baseRequestParam) {
        return HttpOld.ops.post("/v2/eudms/devices/add_user_devices", baseRequestParam,
            new TypeToken<Object>() {}.getType());
    }

    /**
     * 批量修改用户设备所属组织
     */
    public Observable<ResponseData<Object>> batchModifyUserDeviceOrg(BaseRequestParam baseRequestParam) {
        return HttpOld.ops.post("v2/eudms/devices/batch_modify_user_device_org", baseRequestParam,
            new TypeToken<Object>() {}.getType());
    }

    /**
     * 修改用户信息
     */
    public Observable<ResponseData<Object>> modifyUserInfo(BaseRequestParam baseRequestParam) {
        return HttpOld.ops.post("v2/eums/modify_user_info", baseRequestParam, new TypeToken<Object>() {}.getType());
    }

    /**
     * 给某个设备添加子账号
     */
    public Observable<ResponseData<Object>> addSingleOperator(BaseRequestParam baseRequestParam) {
        return HttpOld.ops.post("/v2/eudms/devices/add_single_operator", baseRequestParam,
            new TypeToken<Object>() {}.getType());
    }

    /**
     * 给某个设备删除子账号
     */
    public Observable<ResponseData<Object>> delSingleOperator(BaseRequestParam baseRequestParam) {
        return HttpOld.ops.post("/v2/eudms/devices/del_single_operator", baseRequestParam,
            new TypeToken<Object>() {}.getType());
    }

    /**
     * 单个移除设备
     */
    public Observable<ResponseData<Object>> delSingleDeviceOrg(BaseRequestParam baseRequestParam) {
        return HttpOld.ops.post("/v2/eudms/devices/del_single_device_org", baseRequestParam,
            new TypeToken<Object>() {}.getType());
    }

    public Observable<ResponseData<SearchDeviceBean>> searchDeviceByName(BaseRequestParam baseRequestParam) {
        String url = "/v1/{user_id}/devices".replace("{user_id}", AppUtils.getUserId());
        return HttpApig.ops.get(url, baseRequestParam, new TypeToken<SearchDeviceBean>() {}.getType());
    }

    /**
     * Fire-and-forget: the result is pushed to the native player, and nothing is returned to the
     * caller.
     */
    public void getAndSetTimeZone() {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.authTypeHeader());
        final String url = "/v1/{user_id}/time-zone".replace("{user_id}", AppUtils.getUserId());
        HttpApig.ops.postWithAuth(url, baseRequestParam.buildHeader(), baseRequestParam.build(), new TypeToken<TimeZone>() {}.getType())
            .subscribe(new Action1<ResponseData<TimeZone>>() {
                @Override
                public void call(ResponseData<TimeZone> timeZoneResponseData) {
                    if (timeZoneResponseData != null && timeZoneResponseData.isSuccess()) {
                        // The time zone value is placed into the JSON text as given, with no
                        // escaping. Locale.ROOT keeps the formatting independent of the device
                        // locale.
                        Jni.holosensPlayerSetParam(0, 0,
                            String.format(Locale.ROOT, "{\"time_zone\":\"%s\"}", timeZoneResponseData.getData().getTime_zone()));
                    } else {
                        // On a null or failed response the player still gets a time zone, falling
                        // back to UTC+08, so it is never left without one.
                        Jni.holosensPlayerSetParam(0, 0, "{\"time_zone\":\"UTC+08\"}");

                    }
                }
            });
    }

    /**
     * 获取告警参数设置
     */
    public Observable<ResponseData<AlarmParamListBean>> getAllAlarmParamList(String uuid, String channelId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // enterprise_id is added only for enterprise users; personal accounts send the template
        // without it.
        if (AppUtils.isEnterpriseUser()) {
            map.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        map.put("template_name", "GET_SDC_ALARM_PAAS_ALARM_PARA");
        map.put("channel_id", channelId);
        List<LinkedHashMap<String, Object>> params = new ArrayList<>();
        // An empty template_params list is still sent; the key is not left out.
        map.put("template_params", params);
        baseRequestParam.putAll(map);

        // The user id and device id are read when the call is made, so a change of account applies
        // to the next request.
        String url = "/v1/{user_id}/devices/{device_id}/template"
            .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
            .replace("{device_id}", uuid);
        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<AlarmParamListBean>() {
        }.getType());
    }

    /**
     * 获取告警参数设置
     *
     * @param uuid
     * @param channelId
     * @param param
     */
    public Observable<ResponseData<AlarmParamListBean>> getAlarmParam(String uuid, String channelId, String param) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        if (AppUtils.isEnterpriseUser()) {
            map.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        map.put("template_name", "GET_SDC_ALARM_PAAS_ALARM_PARA");
        map.put("channel_id", channelId);
        List<LinkedHashMap<String, Object>> params = new ArrayList<>();
        LinkedHashMap<String, Object> valueBean = new LinkedHashMap<>();
        valueBean.put("key", "name");
        valueBean.put("value", param);
        params.add(valueBean);
        LinkedHashMap<String, Object> valueBean2 = new LinkedHashMap<>();
        valueBean2.put("key", "app_name");
        // The app_name value is fixed, so only alarms under that app name are queried.
        valueBean2.put("value", "itgtSaas");
        params.add(valueBean2);
        map.put("template_params", params);
        baseRequestParam.putAll(map);

        String url = "/v1/{user_id}/devices/{device_id}/template"
            .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
            .replace("{device_id}", uuid);
        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<AlarmParamListBean>() {
        }.getType());
    }

    /**
     * 设置告警参数
     */
    public Observable<ResponseData<Object>> setAlarmParam(String uuid, String channelId, AlarmParam param) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        if (AppUtils.isEnterpriseUser()) {
            map.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        map.put("template_name", "POST_SDC_ALARM_PAAS_ALARM_PARA");
        map.put("channel_id", channelId);
        List<LinkedHashMap<String, Object>> params = new ArrayList<>();
        LinkedHashMap<String, Object> valueBean = new LinkedHashMap<>();
        valueBean.put("key", "name");
        // param.getSourceParam() must be non-null; its name and app name identify the alarm being
        // written.
        valueBean.put("value", param.getSourceParam().getName());
        params.add(valueBean);
        LinkedHashMap<String, Object> valueBean2 = new LinkedHashMap<>();
        valueBean2.put("key", "app_name");
        valueBean2.put("value", param.getSourceParam().getAppName());
        params.add(valueBean2);
        LinkedHashMap<String, Object> valueBean3 = new LinkedHashMap<>();
        valueBean3.put("key", "alarm_param_guard_time");
        // Guard times are serialised to a JSON string and sent as the parameter's value, not as a
        // nested object. The device template reads them back from that string.
        valueBean3.put("value", new Gson().toJson(param.getGuardTimes()));
        params.add(valueBean3);
        LinkedHashMap<String, Object> valueBean4 = new LinkedHashMap<>();
        valueBean4.put("key", "index");
        // The index is always sent as the string "1".
        valueBean4.put("value", "1");
        params.add(valueBean4);
        map.put("template_params", params);
        baseRequestParam.putAll(map);

        String url = "/v1/{user_id}/devices/{device_id}/template"
            .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
            .replace("{device_id}", uuid);
        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<Object>() {
        }.getType());
    }

    /**
     * 设置热区侦测告警的周期生效时间
     */
    public Observable<ResponseData<Object>> setHeatMapGuardPlan(String deviceId, String channelId,
        List<HeatMapGuardPlanBean> heatMapGuardPlans) {
        return getSdcWorkModeInfo(deviceId, channelId).flatMap(new Func1<ResponseData<TaskListBean>, Observable<ResponseData<Object>>>() {
            @Override
            public Observable<ResponseData<Object>> call(ResponseData<TaskListBean> taskListBeanResponseData) {
                // Code 4000 is the success code in this chain. Any other code from the task lookup
                // is passed on with no data, and the second request is never sent.
                if (taskListBeanResponseData.getCode() == 4000) {
                    if (taskListBeanResponseData.getData() != null && taskListBeanResponseData.getData().getTaskList() != null
                        && taskListBeanResponseData.getData().getTaskList().size() != 0) {
                        // Only the first task's uuid is used; any further tasks are ignored.
                        String uuid = taskListBeanResponseData.getData().getTaskList().get(0).getUuid();
                        BaseRequestParam baseRequestParam = new BaseRequestParam();
                        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
                        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                        if (AppUtils.isEnterpriseUser()) {
                            map.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
                        }
                        map.put("template_name", "SET_SDC_HEAT_MAP_GUARD_PLANS");
                        map.put("channel_id", channelId);
                        List<LinkedHashMap<String, Object>> params = new ArrayList<>();

                        LinkedHashMap<String, Object> valueBean3 = new LinkedHashMap<>();
                        valueBean3.put("key", "uuid");
                        valueBean3.put("value", uuid);
                        params.add(valueBean3);

                        LinkedHashMap<String, Object> valueBean4 = new LinkedHashMap<>();
                        valueBean4.put("key", "heat_map_guard_plan");
                        // The plan list is sent as a JSON string inside the value field, the same
                        // way as alarm guard times.
                        valueBean4.put("value", new Gson().toJson(heatMapGuardPlans));
                        params.add(valueBean4);

                        map.put("template_params", params);
                        baseRequestParam.putAll(map);
                        String url = "/v1/{user_id}/devices/{device_id}/template"
                            .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                            .replace("{device_id}", deviceId);
                        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<Object>() {
                        }.getType());
                    } else {
                        // An empty or missing task list is reported as code 4000 with no data, so
                        // the caller cannot tell it from a successful write. Nothing is sent to
                        // the device.
                        ResponseData<Object> tempResponseData = new ResponseData<>();
                        tempResponseData.setCode(4000);
                        return Observable.just(tempResponseData);
                    }
                } else {
                    ResponseData<Object> tempResponseData = new ResponseData<>();
                    tempResponseData.setCode(taskListBeanResponseData.getCode());
                    return Observable.just(tempResponseData);
                }
            }
        });
    }

    /**
     * 获取热区侦测告警的周期生效时间
     */
    public Observable<ResponseData<List<GuardTime>>> getHeatMapGuardPlan(String deviceId, String channelId) {
        return getSdcWorkModeInfo(deviceId, channelId).flatMap(new Func1<ResponseData<TaskListBean>, Observable<ResponseData<List<GuardTime>>>>() {
            @Override
            public Observable<ResponseData<List<GuardTime>>> call(ResponseData<TaskListBean> taskListBeanResponseData) {
                if (taskListBeanResponseData.getCode() == 4000) {
                    if (taskListBeanResponseData.getData() != null && taskListBeanResponseData.getData().getTaskList() != null
                        && taskListBeanResponseData.getData().getTaskList().size() != 0) {
                        String uuid = taskListBeanResponseData.getData().getTaskList().get(0).getUuid();
                        BaseRequestParam baseRequestParam = new BaseRequestParam();
                        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
                        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                        if (AppUtils.isEnterpriseUser()) {
                            map.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
                        }
                        map.put("template_name", "GET_SDC_HEAT_MAP_GUARD_PLAN");
                        map.put("channel_id", channelId);
                        List<LinkedHashMap<String, Object>> params = new ArrayList<>();

                        LinkedHashMap<String, Object> valueBean3 = new LinkedHashMap<>();
                        valueBean3.put("key", "uuid");
                        valueBean3.put("value", uuid);
                        params.add(valueBean3);

                        map.put("template_params", params);
                        baseRequestParam.putAll(map);
                        String url = "/v1/{user_id}/devices/{device_id}/template"
                            .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                            .replace("{device_id}", deviceId);
                        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<HeatMapListBean>() {
                        }.getType()).flatMap(new Func1<ResponseData<Object>, Observable<? extends ResponseData<List<GuardTime>>>>() {
                            @Override
                            public Observable<? extends ResponseData<List<GuardTime>>> call(
                                ResponseData<Object> objectResponseData) {
                                if (objectResponseData.getCode() == 4000) {
                                    // The cast depends on the response being parsed with the
                                    // HeatMapListBean type given in the post call above.
                                    HeatMapListBean heatMapListBean = (HeatMapListBean) objectResponseData.getData();
                                    List<GuardTime> guardTimes = new ArrayList<>();
                                    for (HeatMapGuardPlanBean heatMapGuardPlanBean : heatMapListBean.getHeatMapGuardPlanBeans()) {
                                        int weekDay = heatMapGuardPlanBean.getWeekDay();
                                        List<GuardTime> guardTimesTemp = heatMapGuardPlanBean.getGuardTimes();
                                        // A weekday entry with no time list adds nothing. Days
                                        // that are left out produce no GuardTime at all.
                                        if (guardTimesTemp == null) {
                                            continue;
                                        }
                                        // If weekDay falls outside 0..6, period stays null, yet
                                        // the entry's times are still added below with a null
                                        // period.
                                        Integer period = null;
                                        // Calendar constants minus one map weekDay 0..6 to
                                        // Sunday..Saturday. The resulting masks are Monday 1,
                                        // Tuesday 2, Wednesday 4, Thursday 8, Friday 16, Saturday
                                        // 32 and Sunday 64, so Sunday takes the highest bit.
                                        if (weekDay == Calendar.SUNDAY - 1) {
                                            // 0星期天：1000000
                                            period = Integer.parseInt("1000000", 2);
                                        } else if (weekDay == Calendar.MONDAY - 1) {
                                            // 1星期一：0000001
                                            period = Integer.parseInt("0000001", 2);
                                        } else if (weekDay == Calendar.TUESDAY - 1) {
                                            // 2星期二：0000010
                                            period = Integer.parseInt("0000010", 2);
                                        } else if (weekDay == Calendar.WEDNESDAY - 1) {
                                            // 3星期三：0000100
                                            period = Integer.parseInt("0000100", 2);
                                        } else if (weekDay == Calendar.THURSDAY - 1) {
                                            // 4星期四：0001000
                                            period = Integer.parseInt("0001000", 2);
                                        } else if (weekDay == Calendar.FRIDAY - 1) {
                                            // 5星期五：0010000
                                            period = Integer.parseInt("0010000", 2);
                                        } else if (weekDay == Calendar.SATURDAY - 1) {
                                            // 6星期六：0100000
                                            period = Integer.parseInt("0100000", 2);
                                        }
                                        for (GuardTime guardTime : guardTimesTemp) {
                                            guardTime.setPeriod(period); // 按星期设置生效周期
                                            // Each returned entry is forced to cyclic and enabled,
                                            // whatever the server sent for these fields.
                                            guardTime.setCycle(1); // 周期(0:非周期,1:周期),目前全部是周期
                                            guardTime.setEnable(1); // 时间段是否生效：0=失效,1=生效
                                            guardTimes.add(guardTime);
                                        }
                                    }
                                    ResponseData<List<GuardTime>> responseData = new ResponseData<>();
                                    // The code here is always 4000 because of the check above.
                                    responseData.setCode(objectResponseData.getCode());
                                    responseData.setData(guardTimes);
                                    return Observable.just(responseData);
                                } else {
                                    ResponseData<List<GuardTime>> tempResponseData = new ResponseData<>();
                                    tempResponseData.setCode(objectResponseData.getCode());
                                    return Observable.just(tempResponseData);
                                }
                            }
                        });
                    } else {
                        // An empty or missing task list gives code 4000 with null data, not an
                        // empty list.
                        ResponseData<List<GuardTime>> tempResponseData = new ResponseData<>();
                        tempResponseData.setCode(4000);
                        return Observable.just(tempResponseData);
                    }
                } else {
                    ResponseData<List<GuardTime>> tempResponseData = new ResponseData<>();
                    tempResponseData.setCode(taskListBeanResponseData.getCode());
                    return Observable.just(tempResponseData);
                }
            }
        });
    }


    /**
     * 获取开启关闭sdc开关和任务列表
     */
    public Observable<ResponseData<TaskListBean>> getSdcWorkModeInfo(String uuid, String channelId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        if (AppUtils.isEnterpriseUser()) {
            map.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        map.put("template_name", "GET_SDC_WORK_MODE");
        map.put("channel_id", channelId);
        List<LinkedHashMap<String, Object>> params = new ArrayList<>();
        map.put("template_params", params);
        baseRequestParam.putAll(map);

        String url = "/v1/{user_id}/devices/{device_id}/template"
            .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
            .replace("{device_id}", uuid);
        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<TaskListBean>() {
        }.getType());
    }


    /**
     * 设置云录像计划
     * <p>
     * 当allDay传true的时候，不传timeSections
     */
    public Observable<ResponseData<VideoPlayResultBean>> setRecordPlan(String deviceId, String channelId,
        boolean allDay, List<TimeSection> timeSections) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        Map<String, Object> map = baseRequestParam.build();
        ChannelBindRecordPlan channelBindRecordPlan = new ChannelBindRecordPlan();
        channelBindRecordPlan.setDeviceId(deviceId);
        channelBindRecordPlan.setChannelId(channelId);
        channelBindRecordPlan.setAllDay(allDay);
        // When allDay is true any timeSections passed in are dropped, so the request carries only
        // the all-day flag.
        if (!allDay) {
            channelBindRecordPlan.setTimeSections(timeSections);
        }
        List<ChannelBindRecordPlan> channelBindRecordPlanList = new ArrayList<>();
        // The server takes a list of plans, but this call always sends exactly one channel.
        channelBindRecordPlanList.add(channelBindRecordPlan);
        map.put("plans", channelBindRecordPlanList);
        // Record-plan calls send only the stored token, unlike the template calls, which use
        // tokenAndTypeHeader.
        baseRequestParam.putAllHeader(
                HeaderUtil.onlyTokenHeader(LocalStore.INSTANCE.getString("token")));
        String url = "/v1/internal/eudms/{enterprise_id}/devices/channels/record-plan".replace("{enterprise_id}",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        return HttpOld.ops.put(url, baseRequestParam, new TypeToken<VideoPlayResultBean>() {
        }.getType());
    }

    /**
     * 清除录像计划
     */
    public Observable<ResponseData<VideoPlayResultBean>> clearRecordPlan(String deviceId, String channelId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        Map<String, Object> map = baseRequestParam.build();
        ChannelOfRecordPlan channelOfRecordPlan = new ChannelOfRecordPlan(deviceId, channelId);
        List<ChannelOfRecordPlan> channelOfRecordPlanList = new ArrayList<>();
        channelOfRecordPlanList.add(channelOfRecordPlan);
        // As with setting a plan, this sends a one-element list, which clears a single channel.
        map.put("channels", channelOfRecordPlanList);
        baseRequestParam.putAllHeader(
                HeaderUtil.onlyTokenHeader(LocalStore.INSTANCE.getString("token")));
        String url = "/v1/internal/eudms/{enterprise_id}/devices/channels/record-plan".replace("{enterprise_id}",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        return HttpOld.ops.post(url, baseRequestParam, new TypeToken<VideoPlayResultBean>() {
        }.getType());
    }

    /**
     * 修改设备组织名称 v2/eudms/devices/edit_device_org
     */
    public Observable<ResponseData<Object>> modifyDevOrgName(String orgName, String orgId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        map.put("device_org_id", orgId);
        map.put("device_org_name", orgName);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(
                HeaderUtil.onlyTokenHeader(LocalStore.INSTANCE.getString("token")));
        String url = "/v2/eudms/devices/edit_device_org";
        return HttpOld.ops.post(url, baseRequestParam, new TypeToken<Object>() {
        }.getType());
    }

}
