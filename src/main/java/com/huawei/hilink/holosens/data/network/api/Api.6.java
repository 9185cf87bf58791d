package com.huawei.hilink.holosens.data.network.api;

import android.text.TextUtils;
import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.common.AlarmListBean;
import com.huawei.hilink.holosens.common.AlarmTypeSource;
import com.huawei.hilink.holosens.core.ThreadPoolManager;
import com.huawei.hilink.holosens.data.local.db.dao.CloudVoiceFile;
import com.huawei.hilink.holosens.data.local.db.dao.Message;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceBean;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceCharacteristic;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceUpgradeContentBean;
import com.huawei.hilink.holosens.ui.home.data.model.CloudVoiceDeviceListBean;
import com.huawei.hilink.holosens.ui.home.data.model.DistributeChannel;
import com.huawei.hilink.holosens.ui.home.data.model.DistributeVoiceBatch;
import com.huawei.hilink.holosens.ui.home.data.model.UpgradeStatusBean;
import com.huawei.hilink.holosens.ui.home.live.bean.AlarmTypeBean;
import com.huawei.hilink.holosens.ui.login.data.model.AgreedAgreementVersion;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.CloudVoiceFileBean;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.CloudVoiceListBean;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.DeliverRecordListBean;
import com.huawei.hilink.holosens.ui.mine.settings.push.data.model.AlarmSwitch;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.FuncN;
import rx.subjects.ReplaySubject;

/**
 * Imp is the single instance. The paging methods call back through Api.Imp, which is this same
 * instance.
 */
public enum Api {
    Imp;

    public Observable<ResponseData<Object>> setFrequency(String deviceChannel, String alarmType, int time) {
        // deviceChannel must have the form "deviceId/channelId", for example "abc/2", which gives
        // ids ["abc", "2"]. Without a '/', ids[1] throws ArrayIndexOutOfBoundsException, and any
        // segments after the second are ignored.
        String[] ids = deviceChannel.split("/");
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        // LinkedHashMap keeps the fields in the order they are put.
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("alarm_type", alarmType);
        resultMap.put("time", time);
        baseRequestParam.putAll(resultMap);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String formatUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/push/frequency"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", ids[0])
                .replace("{channel_id}", ids[1]);
        Observable<ResponseData<Object>> observable = HttpApig.ops.post(formatUrl, baseRequestParam,
                new TypeToken<ResponseData<Object>>() {}.getType());
        return observable;
    }

    /**
     * 获取单个通道的消息免打扰配置
     */
    public Observable<ResponseData<AlarmSwitch>> getChannelNotification(String deviceChannel) {
        // Expects "deviceId/channelId". Input without a '/' makes ids[1] throw.
        String[] ids = deviceChannel.split("/");
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String formatUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/notice"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", ids[0])
                .replace("{channel_id}", ids[1]);
        Observable<ResponseData<AlarmSwitch>> observable = HttpApig.ops.get(formatUrl, baseRequestParam,
                new TypeToken<AlarmSwitch>() {}.getType());
        return observable;
    }

    /**
     * 设置单个通道的消息免打扰配置
     */
    public Observable<ResponseData<Object>> setChannelNotification(String deviceChannel, AlarmSwitch switchs) {
        // Expects "deviceId/channelId". Input without a '/' makes ids[1] throw.
        String[] ids = deviceChannel.split("/");
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("switch", switchs.getSwitch());
        resultMap.put("week", switchs.getWeek());
        resultMap.put("time_list", switchs.getTimeList());
        // Unlike the user-level setting, the per-channel setting also sends reminder_device.
        resultMap.put("reminder_device", switchs.getReminderDevice());
        baseRequestParam.putAll(resultMap);
        // This call uses the token-and-type header set, whereas the get call above builds its
        // header from the token alone.
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String formatUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/notice"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", ids[0])
                .replace("{channel_id}", ids[1]);
        Observable<ResponseData<Object>> observable = HttpApig.ops.post(formatUrl, baseRequestParam,
                new TypeToken<ResponseData<Object>>() {}.getType());
        return observable;
    }


    public Observable<ResponseData<AlarmSwitch>> getUserNotification() {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String formatUrl = "/v1/{user_id}/alarms/push-notice".replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id"));
        Observable<ResponseData<AlarmSwitch>> observable = HttpApig.ops.get(formatUrl, baseRequestParam,
                new TypeToken<AlarmSwitch>() {}.getType());
        return observable;
    }

    /**
     * 获取升级信息详情接口
     *
     * @return 返回结果
     */
    public Observable<ResponseData<DeviceUpgradeContentBean>> getFirmwareUpgradeDetail(BaseRequestParam baseRequestParam) {
        Observable<ResponseData<DeviceUpgradeContentBean>> observable =
                HttpOld.ops.post("/v1/udms/firmware_get_upgrade_detail", baseRequestParam,
                        new TypeToken<DeviceUpgradeContentBean>() {}.getType());
        return observable;
    }

    /**
     * 上报视频卡顿统计信息
     */
    public Observable<ResponseData<Object>> reportPlayDelay(BaseRequestParam baseRequestParam, String deviceId, String channelId) {
        String formatUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/play-delay-report"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);
        // No token is added here. Both the headers and the body come entirely from the caller's
        // baseRequestParam.
        Observable<ResponseData<Object>> observable = HttpApig.ops.postWithAuth(formatUrl,
                baseRequestParam.buildHeader(), baseRequestParam.build(), new TypeToken<ResponseData<Object>>() {}.getType());
        return observable;
    }

    /**
     * 获取报警音频列表
     */
    public Observable<ResponseData<AlarmVoiceListBean>> getAlarmVoiceList(String deviceId, int channelId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<>();
        // Only user_type 1 adds the enterprise id here, while the cloud voice calls below treat
        // every nonzero user_type as an enterprise user.
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            resultMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        baseRequestParam.putAll(resultMap);
        String formatUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/alarm-voices/list"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", String.valueOf(channelId));
        Observable<ResponseData<AlarmVoiceListBean>> observable = HttpApig.ops.get(formatUrl, baseRequestParam,
                new TypeToken<AlarmVoiceListBean>() {}.getType());
        return observable;
    }

    /**
     * 查询报警音频信息
     */
    public Observable<ResponseData<AlarmVoiceBean>> getAlarmVoiceDetail(String deviceId, int channelId, String fileName) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<>();
        // Only user_type 1 adds the enterprise id, matching getAlarmVoiceList.
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            resultMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        baseRequestParam.putAll(resultMap);
        // Placeholders are replaced literally, one at a time, with String.replace. The file name
        // goes into the path as given, with no encoding.
        String formatUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/alarm-voices/{file_name}"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{file_name}", fileName)
                .replace("{channel_id}", String.valueOf(channelId));
        Observable<ResponseData<AlarmVoiceBean>> observable = HttpApig.ops.get(formatUrl, baseRequestParam,
                new TypeToken<AlarmVoiceBean>() {}.getType());
        return observable;
    }

    /**
     * 设置用户的消息免打扰配置
     */
    public Observable<ResponseData<Object>> setUserNotification(AlarmSwitch switchs) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("switch", switchs.getSwitch());
        resultMap.put("week", switchs.getWeek());
        resultMap.put("time_list", switchs.getTimeList());
        baseRequestParam.putAll(resultMap);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String formatUrl = "/v1/{user_id}/alarms/push-notice"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        Observable<ResponseData<Object>> observable = HttpApig.ops.post(formatUrl, baseRequestParam,
                new TypeToken<ResponseData>() {}.getType());
        return observable;
    }

    public Observable<ResponseData<DeviceCharacteristic>> getDeviceCharacteristicDetail(String deviceModel) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<>();
        // The request always asks for the "APP" feature set of the given model.
        resultMap.put("app_type", "APP");
        baseRequestParam.putAll(resultMap);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String formatUrl = "/v1/operation/device-features/{device_model}"
                .replace("{device_model}", deviceModel);
        Observable<ResponseData<DeviceCharacteristic>> observable = HttpApig.ops.get(formatUrl, baseRequestParam,
                new TypeToken<DeviceCharacteristic>() {}.getType());
        return observable;
    }


    public Observable<ResponseData<AgreedAgreementVersion>> getAgreedAgreementVersion() {
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<>();
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAll(resultMap);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        Observable<ResponseData<AgreedAgreementVersion>> observable =
                HttpOld.ops.get("/v1/users/consents", baseRequestParam,
                        new TypeToken<AgreedAgreementVersion>() {}.getType());
        return observable;
    }

    /**
     * 查询通道升级状态
     */
    public Observable<ResponseData<UpgradeStatusBean>> getUpgradeStatus(String deviceId, String channelId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<>();
        // The enterprise id is always sent, whatever the user_type.
        resultMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        String formatUrl = "/v1/eudms/{user_id}/devices/{device_id}/channels/{channel_id}/upgrade-status"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);
        HashMap<String, Object> headers = HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token"));
        baseRequestParam.putAll(resultMap);
        baseRequestParam.putAllHeader(headers);
        // This request goes through HttpNorth on the eudms path, unlike the per-channel alarm
        // calls, which use HttpApig.
        Observable<ResponseData<UpgradeStatusBean>> observable = HttpNorth.ops.get(formatUrl, baseRequestParam,
                new TypeToken<UpgradeStatusBean>() {}.getType());
        return observable;
    }

    public Observable<ResponseData<AlarmListBean>> getSingleAlarm(Message pushMessage) {
        // The push message's event type must have an entry in the alarm type map. If it has none,
        // the lookup yields null and the getAlarmClassification call throws.
        String alarmClassification = ((AlarmTypeBean) AlarmTypeSource.INSTANCE.getAlarmTypeMap()
                .get(pushMessage.getEventType())).getAlarmClassification();
        String uuid = pushMessage.getMessageId();
        // 获取报警记录请求token
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        HashMap<String, Object> resultMap = new HashMap<>();
        String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        String userId = LocalStore.INSTANCE.getString("user_id");
        resultMap.put("enterprise_id", enterpriseId);
        resultMap.put("user_id", userId);
        resultMap.put("alarm_classification", alarmClassification);
        resultMap.put("alarm_uuid", uuid);
        // With limit 1 and offset 0, at most one history record matching the alarm UUID is
        // requested.
        resultMap.put("limit", 1);
        resultMap.put("offset", 0);
        baseRequestParam.putAll(resultMap);

        // This request goes through HttpOld with the enterprise and user ids as query parameters,
        // not in the path.
        Observable<ResponseData<AlarmListBean>> observable = HttpOld.ops
                .get("v1/uac/alarms/history", baseRequestParam, new TypeToken<AlarmListBean>() {}.getType());
        return observable;
    }

    /**
     * 请求一次云端语音列表
     */
    public Observable<ResponseData<CloudVoiceListBean>> requestCloudVoiceList() {
        // A ReplaySubject is used because the first page request starts before the observable is
        // returned, so a response that arrives before the caller subscribes is still delivered to
        // it.
        ReplaySubject<ResponseData<CloudVoiceListBean>> replaySubject = ReplaySubject.create();
        loadCloudVoiceList(replaySubject, new ResponseData<>(), 0);
        return replaySubject.asObservable();
    }

    /**
     * 分页加载云端语音列表
     */
    public void loadCloudVoiceList(ReplaySubject<ResponseData<CloudVoiceListBean>> replaySubject, ResponseData<CloudVoiceListBean> result,
                            int offset) {
        // This must stay equal to the page size passed to getCloudVoiceList below, because the
        // next offset is advanced by it. With a total of 2500, pages are requested at offsets 0,
        // 1000 and 2000, and one merged result is emitted after the third page.
        int limit = 1000;
        Api.Imp.getCloudVoiceList(offset, 1000).subscribe(new Action1<ResponseData<CloudVoiceListBean>>() {
            @Override
            public void call(ResponseData<CloudVoiceListBean> resp) {
                CloudVoiceListBean respData = resp.getData();
                CloudVoiceListBean resData = result.getData();
                // Any code other than 4000 is treated as failure. The result emitted then carries
                // the error code and message, plus whatever voices were merged from earlier pages.
                if (resp.getCode() != 4000) {
                    result.setCode(resp.getCode());
                    result.setErrorCode(resp.getErrorCode());
                    result.setMsg(resp.getMsg());
                    replaySubject.onNext(result);
                } else {
                    // 合并列表
                    if (resData == null) {
                        result.setData(respData);
                    } else {
                        // Later pages are appended into the list held by the first page's bean, so
                        // one shared result object accumulates all pages across the recursive
                        // calls.
                        resData.getVoices().addAll(respData.getVoices());
                    }
                    // Paging continues while the merged count is below the server's total. The
                    // caller receives exactly one emission, either here or on the error path.
                    if (result.getData() != null && result.getData().getVoices() != null
                            && result.getData().getVoices().size() < result.getData().getTotal()) {
                        loadCloudVoiceList(replaySubject, result, offset + limit);
                        return;
                    }
                    // Each page's own code is not kept. The final merged result is marked as 4000
                    // only once every page has succeeded.
                    result.setCode(4000);
                    replaySubject.onNext(result);
                }
            }
        });
    }

    /**
     * 获取指定偏移、长度的云端语音列表
     */
    public Observable<ResponseData<CloudVoiceListBean>> getCloudVoiceList(int offset, int limit) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        HashMap<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        String userType = null;
        HashMap<String, Object> headers = HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token"));
        // user_type 0 is sent as client type "ISV" with no enterprise id. Every other value is
        // sent as "APP_ENTERPRISE", with the current enterprise id placed in both the query and
        // the headers.
        if (LocalStore.INSTANCE.getInt("user_type") == 0) {
            userType = "ISV";
        } else {
            String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
            params.put("enterprise_id", enterpriseId);
            headers.put("enterprise_id", enterpriseId);
            userType = "APP_ENTERPRISE";
        }
        headers.put("Client-Type", userType);
        baseRequestParam.putAllHeader(headers);
        baseRequestParam.putAll(params);
        String url = "/v1/{user_id}/alarms/alarm-voices".replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id"));
        return HttpNorth.ops.get(url, baseRequestParam,
                new TypeToken<CloudVoiceListBean>() {}.getType());
    }

    /**
     * 请求一次报警语音设备关系列表
     */
    public Observable<ResponseData<CloudVoiceDeviceListBean>> requestCloudVoiceDeviceList(String fileName) {
        ReplaySubject<ResponseData<CloudVoiceDeviceListBean>> replaySubject = ReplaySubject.create();
        loadCloudVoiceDeviceList(replaySubject, new ResponseData<>(), 0, fileName);
        return replaySubject.asObservable();
    }

    /**
     * 分页加载报警语音设备关系列表
     */
    public void loadCloudVoiceDeviceList(ReplaySubject<ResponseData<CloudVoiceDeviceListBean>> replaySubject,
                                  ResponseData<CloudVoiceDeviceListBean> result, int offset, String fileName) {
        // This must match the page size passed to getCloudVoiceDeviceList, because offsets advance
        // by it.
        int limit = 1000;
        Api.Imp.getCloudVoiceDeviceList(offset, 1000, fileName)
                .subscribe(new Action1<ResponseData<CloudVoiceDeviceListBean>>() {
                    @Override
                    public void call(ResponseData<CloudVoiceDeviceListBean> resp) {
                        CloudVoiceDeviceListBean respData = resp.getData();
                        CloudVoiceDeviceListBean resData = result.getData();
                        // Only the code is copied on failure here. Unlike the voice list, the
                        // error code and message are not carried into the result.
                        if (resp.getCode() != 4000) {
                            result.setCode(resp.getCode());
                            replaySubject.onNext(result);
                        } else {
                            // 合并列表
                            if (resData == null) {
                                result.setData(respData);
                            } else {
                                // Channels from later pages are appended to the first page's bean,
                                // and the accumulated result is emitted once.
                                resData.getChannels().addAll(respData.getChannels());
                            }
                            if (result.getData() != null && result.getData().getChannels() != null
                                    && result.getData().getChannels().size() < result.getData().getTotal()) {
                                loadCloudVoiceDeviceList(replaySubject, result, offset + limit, fileName);
                                return;
                            }
                            result.setCode(4000);
                            replaySubject.onNext(result);
                        }
                    }
                });
    }

    /**
     * 获取指定偏移、长度的报警语音设备关系列表
     */
    public Observable<ResponseData<CloudVoiceDeviceListBean>> getCloudVoiceDeviceList(int offset, int limit, String fileName) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> headers = HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token"));
        String userType = null;
        // The same user-type split as getCloudVoiceList applies. Here Client-Type is also added to
        // the query parameters, not just the headers.
        if (LocalStore.INSTANCE.getInt("user_type") == 0) {
            userType = "ISV";
        } else {
            String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
            params.put("enterprise_id", enterpriseId);
            headers.put("enterprise_id", enterpriseId);
            userType = "APP_ENTERPRISE";
        }
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("Client-Type", userType);
        headers.put("Client-Type", userType);
        baseRequestParam.putAllHeader(headers);
        baseRequestParam.putAll(params);
        String finalUrl = "/v1/{user_id}/alarms/alarms-voices/{file_name}/devices".replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id")).replace("{file_name}", fileName);
        return HttpNorth.ops.get(finalUrl, baseRequestParam, new TypeToken<CloudVoiceDeviceListBean>() {}.getType());
    }

    /**
     * 从云平台获取语音文件的信息
     */
    public Observable<ResponseData<CloudVoiceFileBean>> getCloudVoiceFile(String fileName) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        int userType = LocalStore.INSTANCE.getInt("user_type");
        // Enterprise scope is added for every nonzero user_type. user_type 0 sends no enterprise
        // id.
        if (userType != 0) {
            HashMap<String, Object> params = new HashMap<>();
            String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
            params.put("enterprise_id", enterpriseId);
            baseRequestParam.putAll(params);
        }
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String finalUrl = "/v1/{user_id}/alarms/alarms-voices/{file_name}".replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id")).replace("{file_name}", fileName);
        return HttpNorth.ops.get(finalUrl, baseRequestParam, new TypeToken<CloudVoiceFileBean>() {}.getType());
    }

    /**
     * 更新语音文件名称
     */
    public Observable<ResponseData<Object>> setCloudVoiceFile(String id, String newName) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        HashMap<String, Object> params = new HashMap<>();
        int userType = LocalStore.INSTANCE.getInt("user_type");
        // Enterprise scope is added for every nonzero user_type. The new name is always sent as
        // file_name.
        if (userType != 0) {
            String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
            params.put("enterprise_id", enterpriseId);
        }
        params.put("file_name", newName);
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String finalUrl = "/v1/{user_id}/alarms/alarm-voices/{file_id}".replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id")).replace("{file_id}", id);
        // The parameters go in the query string of a PUT rather than in a body.
        return HttpNorth.ops.putWithQuery(finalUrl, baseRequestParam, new TypeToken<Object>() {}.getType());
    }

    /**
     * 分发云端报警语音
     */
    public Observable<ResponseData<DistributeVoiceBatch>> distributeCloudVoice(String fileId,
                                                                               List<DistributeChannel> channels) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        HashMap<String, Object> params = new HashMap<>();
        // The enterprise id is sent regardless of user_type.
        String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        params.put("enterprise_id", enterpriseId);
        params.put("channels", channels);
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        // The file id fills the {file_name} segment of the path.
        String finalUrl = "/v1/{user_id}/alarms/alarms-voices/{file_name}/distribution".replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id")).replace("{file_name}", fileId);
        return HttpNorth.ops.post(finalUrl, baseRequestParam, new TypeToken<DistributeVoiceBatch>() {}.getType());
    }

    /**
     * 批量获取语音文件的下发记录
     * 此方法会从云端拉取这些文件下发到通道的结果，并更新到数据库里
     */
    public Observable<ResponseData> batchGetDeliverRecord(List<CloudVoiceFile> cloudVoiceFileList, String deliverState) {
        ThreadPoolManager.getInstance();
        List<Observable<ResponseData<DeliverRecordListBean>>> observables = new ArrayList<>();
        for (CloudVoiceFile file : cloudVoiceFileList) {
            observables.add(requestDeliverRecordList(file, deliverState));
        }
        // The zip waits until every per-file observable has emitted once. It then returns a new
        // response with code 4000 and discards the per-file responses, including any that carried
        // an error code.
        Observable<ResponseData> observable = Observable.zip(observables, new FuncN<ResponseData<DeliverRecordListBean>>() {
            @Override
            public ResponseData<DeliverRecordListBean> call(Object... args) {
                ResponseData<DeliverRecordListBean> resp = new ResponseData<>();
                resp.setCode(4000);
                return resp;
            }
        });
        return observable;
    }

    /**
     * 请求一次语音文件的下发记录
     */
    public Observable<ResponseData<DeliverRecordListBean>> requestDeliverRecordList(CloudVoiceFile file, String deliverState) {
        ReplaySubject<ResponseData<DeliverRecordListBean>> replaySubject = ReplaySubject.create();
        // Only the first 100 records of the batch are requested, from offset 0 with a limit of
        // 100. No further pages are fetched.
        Api.Imp.distributeCloudVoiceResult(file.getBatchId(), deliverState, 0, 100)
                .subscribe(new Action1<ResponseData<DeliverRecordListBean>>() {
                    @Override
                    public void call(ResponseData<DeliverRecordListBean> resp) {
                        // On failure the server response is passed straight through. On success
                        // nothing is emitted in this callback; the response and the subject are
                        // handed to saveCloudFileDeliverRecord on a pool thread instead.
                        if (resp.getCode() != 4000) {
                            replaySubject.onNext(resp);
                            return;
                        }
                        // The record saving runs on the thread pool rather than on the thread that
                        // delivered the response.
                        ThreadPoolManager.getInstance().submit(new Runnable() {
                            @Override
                            public void run() {
                                saveCloudFileDeliverRecord(file, resp, replaySubject);
                            }
                        });
                    }
                });
        return replaySubject.asObservable();
    }

    /**
     * 查询指定批次下发结果
     */
    public Observable<ResponseData<DeliverRecordListBean>> distributeCloudVoiceResult(String batchId, String deliverState,
                                                                                      Integer offset, Integer limit) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        HashMap<String, Object> params = new HashMap<>();
        // The enterprise id is sent regardless of user_type.
        String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        params.put("enterprise_id", enterpriseId);
        // A null or empty batch id or state is left out of the query rather than sent as an empty
        // value.
        if (!TextUtils.isEmpty(batchId)) {
            params.put("batch_id", batchId);
        }
        if (!TextUtils.isEmpty(deliverState)) {
            params.put("distribution_states", deliverState);
        }
        params.put("offset", offset);
        params.put("limit", limit);
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String finalUrl = "/v1/{user_id}/alarms/alarms-voices/distribution/result".replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id"));
        return HttpNorth.ops.get(finalUrl, baseRequestParam, new TypeToken<DeliverRecordListBean>() {}.getType());
    }

}
