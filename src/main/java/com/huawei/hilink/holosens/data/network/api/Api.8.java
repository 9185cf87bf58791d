package com.huawei.hilink.holosens.data.network.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Message;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.live.CloudPlayRecordsBean;
import com.huawei.hilink.holosens.data.model.live.PrivacyMaskBean;
import com.huawei.hilink.holosens.data.model.other.P2PRoute;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceAddResult;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroupListBean;
import com.huawei.hilink.holosens.data.model.peoplemg.TargetCount;
import com.huawei.hilink.holosens.data.model.peoplemg.Targets;
import com.huawei.hilink.holosens.data.network.converter.ConverterFactoryPro;
import com.huawei.hilink.holosens.data.network.converter.StringConverterFactory;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmInfoBean;
import com.huawei.hilink.holosens.ui.devices.ap.data.model.AddDeviceBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevWifiInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.LightSwitchListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.LocalStorageBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.RotationAngleBean;
import com.huawei.hilink.holosens.ui.group.data.model.ChannelItem;
import com.huawei.hilink.holosens.ui.home.data.model.OrganizationPath;
import com.huawei.hilink.holosens.ui.home.subscription.data.model.AlarmSubscriptionResp;
import com.huawei.hilink.holosens.ui.login.data.model.Bean;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * This single-constant enum gives one shared instance, Imp. It holds no state, and every call
 * builds its own request.
 */
public enum Api {
    Imp;

    // 挂断门口机
    public Observable<ResponseData<Object>> hangupCalling(String devId) {
        // 组装hangupCalling接口需要的request_param
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        // Both values are fixed at 0, so devId is the only thing that varies between calls.
        paramMap.put("channel_id",0);
        paramMap.put("call_state",0);
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.createAuthHeader());
        // A null devId makes replace throw a NullPointerException before any request is sent. The
        // same holds for deviceId and channelId in the other path builders.
        String url = "/v1/{user_id}/devices/{device_id}/intercom".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", devId);
        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<Object>() {}.getType());
    }

    // 上传挂断门口机记录
    public Observable<ResponseData<Object>> updateOneTouchCallRecord(String msgId, String conversationState,
                                                                     String operateTime, int callDuration) {
        // 组装updateOneTouchCallRecord接口需要的request_param
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("msg_id", msgId);
        paramMap.put("conversation_state", conversationState);
        paramMap.put("operate_time", operateTime);
        paramMap.put("call_duration", callDuration);
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.createAuthHeader());
        // The device id is the part of msgId before the first "_". For example, "abc_123" gives
        // devId "abc" and bindDevMsgId "abc/0". If msgId has no "_", the whole msgId is used.
        String devId = msgId.split("_")[0];
        String bindDevMsgId = devId + "/0";
        String[] processedParama = getTitleAndState(conversationState);
        String url = "/v1/{user_id}/alarms/one-touch-call"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpApig.ops.put(url, baseRequestParam)
                .flatMap(new Func1<ResponseData<Object>, Observable<? extends ResponseData<Object>>>() {
                    @Override
                    public Observable<? extends ResponseData<Object>> call(ResponseData<Object> responseData) {
                        // The message is saved locally only when the server returns "IVM.0". The
                        // response is passed on unchanged either way, and the insert finishes
                        // before it is emitted.
                        if ("IVM.0".equals(responseData.getErrorCode())) {
                            // parseInt cannot fail here because getTitleAndState only ever returns
                            // "1" or "0".
                            Message msgData = new Message.Builder(
                                    bindDevMsgId,
                                    devId,
                                    0,
                                    String.valueOf(callDuration),
                                    processedParama[0],
                                    Integer.parseInt(processedParama[1]),
                                    msgId,
                                    false,
                                    0,
                                    "one_touch_call",
                                    operateTime.replace(" ", "T") + "+08:00"
                            ).build();
                            AppDatabase.getInstance().getMessageDao().insert(msgData);
                        }
                        return Observable.just(responseData);
                    }
                });
    }

    /**
     * Only "CONNECTED" counts as a successful call. Any other state, including null, maps to the
     * failed title and "0".
     */
    private String[] getTitleAndState(String conversationState) {
        if ("CONNECTED".equals(conversationState)) {
            return new String[] {AppUtils.getString(R.string.alarm_one_touch_call_succeed),"1"};
        } else {
            return new String[] {AppUtils.getString(R.string.alarm_one_touch_call_failed),"0"};
        }
    }

    public Observable<ResponseData<Object>> updateReadStatus(String[] ids, boolean isRead, String userId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("msg_id_list", ids);
        // The boolean is sent as 1 for read and 0 for unread.
        paramMap.put("read", isRead ? 1 : 0);
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        // Unlike most calls here, this one uses HttpOld, takes the user id from the argument
        // rather than LocalStore, and builds its header from the stored token via createHeader.
        return HttpOld.ops
                .post(String.format("/v1/uac/%s/update_read_status", userId), baseRequestParam, new TypeToken<Object>() {}.getType());
    }

    //PTZ控制
    public Observable<ResponseData<Object>> startPersonalCallPtz(
            String deviceId, String channelId, String deriction, String controlLock) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("direction", deriction);
        paramMap.put("control_lock", controlLock);
        baseRequestParam.putAll(paramMap);
        HashMap<String, Object> headerMap = new HashMap<>();
        // The headers are built by hand here, with a "Bearer " prefix and Client-Type "ISV",
        // instead of using a HeaderUtil helper.
        headerMap.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
        headerMap.put("Client-Type", "ISV");
        baseRequestParam.putAllHeader(headerMap);
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/ptz-spin"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);
        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<Object>() {}.getType());
    }

    public Observable<ResponseData<AlarmSubscriptionResp>> getAlarmSubscription(String deviceId, String channelId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        HashMap<String, Object> tokenAndTypeHeader = HeaderUtil.tokenAndTypeHeader();
        // 如果是企业版
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            paramMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        // A null or empty id leaves the key out entirely rather than sending an empty value.
        if (deviceId != null && !deviceId.isEmpty()) {
            paramMap.put("device_id", deviceId);
        }
        if (channelId != null && !channelId.isEmpty()) {
            paramMap.put("channel_id", channelId);
        }
        baseRequestParam.putAllHeader(tokenAndTypeHeader);
        baseRequestParam.putAll(paramMap);
        String url = "/v1/{user_id}/alarms/subscription"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpApig.ops.get(url, baseRequestParam, new TypeToken<AlarmSubscriptionResp>() {}.getType());
    }

    public Observable<ResponseData<Object>> setAlarmSubscription(List<ChannelItem> subscribeDevs,
                                                                 List<String> subscribeAlarmTypes, List<String> unSubscribeAlarmTypes) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        HashMap<String, Object> tokenAndTypeHeader = HeaderUtil.tokenAndTypeHeader();
        // 如果是企业版
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            paramMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        // A null or empty list is left out of the body, so an empty list is never sent.
        if (subscribeDevs != null && !subscribeDevs.isEmpty()) {
            paramMap.put("devices", subscribeDevs);
        }
        if (subscribeAlarmTypes != null && !subscribeAlarmTypes.isEmpty()) {
            paramMap.put("alarm_types", subscribeAlarmTypes);
        }
        if (unSubscribeAlarmTypes != null && !unSubscribeAlarmTypes.isEmpty()) {
            paramMap.put("unsubscribe_alarm_types", unSubscribeAlarmTypes);
        }
        baseRequestParam.putAllHeader(tokenAndTypeHeader);
        baseRequestParam.putAll(paramMap);
        String url = "/v1/{user_id}/alarms/subscription"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<Object>() {}.getType());
    }

    /**
     * The caller supplies the headers, params and response type. No auth header or user id is
     * added here.
     */
    public <T> Observable<ResponseData<T>> uploadTrackData(BaseRequestParam baseRequestParam, Type type) {
        String url = "/v1/tracing-points";
        return HttpApig.ops.post(url, baseRequestParam, type);
    }

    //获取当前角度
    public Observable<ResponseData<RotationAngleBean>> getRotateInfo(String deviceId, String channelId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        // The map is empty, so only the auth headers are sent.
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/screen_rotation"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);
        return HttpApig.ops.get(url, baseRequestParam, new TypeToken<RotationAngleBean>() {}.getType());
    }

    //180翻转摄像头
    public Observable<ResponseData<Bean>> rotate180(String deviceId, String channelId, String rotationAngle) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("rotation_angle", rotationAngle);
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/ptz/screen_rotation"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);
        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<RotationAngleBean>() {}.getType());
    }

    public Observable<ResponseData<LightSwitchListBean>> getLightSwitchInfo(String deviceId, String channelId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/switch_control"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);
        // switch_type goes straight into the query string, and the parameter map stays empty.
        url +="?switch_type=LIGHT";
        return HttpApig.ops.get(url, baseRequestParam, new TypeToken<LightSwitchListBean>() {}.getType());
    }

    public Observable<ResponseData<Object>> lightSwitch(String deviceId, String channelId, String switchValue) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("Switch",switchValue);
        // The same switch_type value that getLightSwitchInfo sends in its query string is sent in
        // the body here.
        paramMap.put("switch_type", "LIGHT");
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/ptz/switch_control"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);
        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<Object>() {}.getType());
    }

    // 获取摄像头wifi信息
    public Observable<ResponseData<DevWifiInfo>> getDevWifiInfo(String deviceId, String channelId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        // enterprise_id is included only for the enterprise version.
        if (AppUtils.isEnterpriseVersion()) {
            paramMap.put("enterprise_id", AppUtils.getEnterpriseId());
        }
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());

        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/ptz/wifi_get_info"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);

        return HttpApig.ops.get(url, baseRequestParam, new TypeToken<DevWifiInfo>() {}.getType());
    }

    public Observable<P2PRoute> p2pRoute(String inputUrl, String token) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("type", 0);
        baseRequestParam.putAll(paramMap);
        HashMap<String, Object> headerMap = new HashMap<>();
        // The token is sent exactly as passed in. No "Bearer " prefix is added here, unlike
        // startPersonalCallPtz.
        headerMap.put("Authorization", token);
        baseRequestParam.putAllHeader(headerMap);

        // 组装缓存的baseUrl，即路由探针返回的url中的v1前的部分
        String cacheBaseUrl = inputUrl.split("v1")[0];
        return new Retrofit.Builder()
                .baseUrl(cacheBaseUrl)
                .client(routeClient())
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(ConverterFactoryPro.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(Actions.class)
                .postWithAuth("v1/route", headerMap,    // 探针接口是v1/route
                        RequestBody.create(new GsonBuilder().disableHtmlEscaping().create().toJson(baseRequestParam.build()), MediaType.parse("application/json; charset=utf-8")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<String, Observable<P2PRoute>>() {
                    @Override
                    public Observable<P2PRoute> call(String json) {
                        // This runs on the main thread because observeOn comes before flatMap.
                        // Gson returns null for an empty body, so setToken then throws, and that
                        // error also ends in failBean.
                        P2PRoute p2PRoute = new Gson().fromJson(json, P2PRoute.class);
                        // The token passed in is stored on the result so the caller gets the route
                        // and its token together.
                        p2PRoute.setToken(token);
                        return Observable.just(p2PRoute);
                    }
                })
                .onErrorReturn(new Func1<Throwable, P2PRoute>() {
                    @Override
                    public P2PRoute call(Throwable throwable) {
                        return P2PRoute.failBean();
                    }
                });
    }

    private OkHttpClient routeClient() {
        try {
            // Passing a null KeyStore to init makes the factory use the platform's default trusted
            // certificates.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // The first X509TrustManager found is used; the same instance must go to both
            // SSLContext.init and sslSocketFactory.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
            if (trustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] {trustManager}, null);
            // The base client from ClientFactory gets its socket factory and hostname verifier
            // replaced by the platform defaults built above, so this route request checks
            // certificates against the system trust store.
            return ClientFactory.clientWithNoSSL(App.getInstance()).newBuilder()
                    .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                    .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                    .build();
        } catch (GeneralSecurityException e) {
            // This runs while p2pRoute is still building its Retrofit, outside the Rx chain, so
            // this exception reaches the caller directly and is not turned into failBean by
            // onErrorReturn.
            throw new IllegalStateException(e);
        }
    }

    //获取人脸组
    public Observable<ResponseData<FaceGroupListBean>> getFaceGroup(String url, BaseRequestParam baseRequestParam) {
        // The caller builds both the URL and the parameters.
        return HttpApig.ops.get(url, baseRequestParam, new TypeToken<FaceGroupListBean>() {}.getType());

    }

    public Observable<ResponseData<AlarmInfoBean>> getAlarmDetail(String url, BaseRequestParam baseRequestParam) {
        // Uses the HttpOld client with POST, unlike the face-group calls, which use HttpApig.
        return HttpOld.ops.post(url, baseRequestParam, new TypeToken<AlarmInfoBean>() {}.getType());
    }

    //获取人脸组列表
    public Observable<ResponseData<FaceGroupListBean>> getFaceGroupList(String url, BaseRequestParam baseRequestParam) {
        return HttpApig.ops.get(url, baseRequestParam, new TypeToken<FaceGroupListBean>() {}.getType());
    }

    //添加人脸组
    public Observable<ResponseData<Object>> addFaceGroup(String userId, BaseRequestParam baseRequestParam) {
        // Add, rename and delete all share this path and differ only in the HTTP method: POST, PUT
        // or DELETE.
        String url = "/v1/{user_id}/target-groups".replace("{user_id}", userId);
        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<Object>(){}.getType());
    }

    //修改名称
    public Observable<ResponseData<Object>> renameFaceGroup(String userId, BaseRequestParam baseRequestParam) {
        String url = "/v1/{user_id}/target-groups".replace("{user_id}", userId);
        return HttpApig.ops.put(url, baseRequestParam, new TypeToken<Object>(){}.getType());
    }

    //删除人脸组
    public Observable<ResponseData<Object>> deleteFaceGroup(String userId, BaseRequestParam baseRequestParam) {
        String url = "/v1/{user_id}/target-groups".replace("{user_id}", userId);
        return HttpApig.ops.delete(url, baseRequestParam, new TypeToken<Object>() {}.getType());
    }

    //添加人脸
    public Observable<ResponseData<FaceAddResult>> addFace(String userId, BaseRequestParam baseRequestParam) {
        String url = "/v1/{user_id}/targets/batch-add".replace("{user_id}", userId);
        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<FaceAddResult>(){}.getType());
    }

    //获取人脸数量
    public Observable<ResponseData<TargetCount>> getTargetCount(String userId, BaseRequestParam baseRequestParam) {
        String url = "/v1/{user_id}/targets/count".replace("{user_id}", userId);
        return HttpApig.ops.get(url, baseRequestParam, new TypeToken<TargetCount>() {}.getType());
    }

    //获取人脸列表id
    public Observable<ResponseData<Targets>> getTargets(String userId, BaseRequestParam baseRequestParam) {
        // Same path as getTarget: GET here and POST there.
        String url = "/v1/{user_id}/targets".replace("{user_id}", userId);
        return HttpApig.ops.get(url, baseRequestParam, new TypeToken<Targets>() {}.getType());
    }

    //获取人脸列表详情
    public Observable<ResponseData<Targets>> getTarget(String userId, BaseRequestParam baseRequestParam) {
        String url = "/v1/{user_id}/targets".replace("{user_id}", userId);
        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<Targets>() {}.getType());
    }

    //删除人脸
    public Observable<ResponseData<FaceAddResult>> delTargets(String userId, BaseRequestParam baseRequestParam) {
        String url = "/v1/{user_id}/target/batch-delete".replace("{user_id}", userId);
        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<FaceAddResult>(){}.getType());
    }

    //编辑人脸信息
    public Observable<ResponseData<FaceAddResult>> editTarget(String userId, BaseRequestParam baseRequestParam) {
        String url = "/v1/{user_id}/targets".replace("{user_id}", userId);
        return HttpApig.ops.put(url, baseRequestParam, new TypeToken<FaceAddResult>(){}.getType());
    }

    // 查询设备所属组织
    public Observable<ResponseData<OrganizationPath>> queryOrganizationInfo(String devId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());

        Map<String, Object> paramMap = new HashMap<>();
        // enterprise_id is always sent here, whatever the user type, and the request goes through
        // HttpNorth.
        paramMap.put("enterprise_id",LocalStore.INSTANCE.getString("current_enterprirse"));
        baseRequestParam.putAll(paramMap);

        String url = "/v1/{user_id}/devices/{device_id}/device-orgs"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", devId);
        return HttpNorth.ops.get(url, baseRequestParam, new TypeToken<OrganizationPath>() {}.getType());
    }

    //拉取云存信息
    public Observable<ResponseData<AddDeviceBean>> getDeviceCloudInfo(String deviceId, String channelId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.createAuthHeader());
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/resource-details"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);
        return HttpApig.ops.get(url, baseRequestParam, new TypeToken<AddDeviceBean>() {}.getType());
    }

    //更改云存状态
    public Observable<ResponseData<Object>> modifyCloudStorageState(String resourceId, String operateType) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        // The body carries resource_id and operate_type, and the path has no device or channel
        // part.
        paramMap.put("resource_id",resourceId);
        paramMap.put("operate_type",operateType);
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.createAuthHeader());
        String url = "/v1/{user_id}/devices/channels/resources"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpApig.ops.put(url, baseRequestParam, new TypeToken<Object>() {}.getType());
    }

    //查询云存录屏列表
    public Observable<ResponseData<CloudPlayRecordsBean>> getCloudPlayRecords(BaseRequestParam baseRequestParam,
                                                                         String deviceId, String channelId, String startTime, String endTime, int lastScanCount) {
        // The query values are inserted as given and not URL-encoded, so startTime and endTime
        // must already be URL-safe. Paging uses a fixed limit of 1000: with lastScanCount 2000,
        // the server returns items 2000 to 2999.
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/cloud-records"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId)
                + "?start_time=" + startTime + "&end_time=" + endTime
                + "&record_type=MOTION_RECORD&offset=" + lastScanCount + "&limit=1000";
        return HttpApig.ops.get(url, baseRequestParam, new TypeToken<CloudPlayRecordsBean>() {}.getType());
    }

    //隐私遮盖
    public Observable<ResponseData<PrivacyMaskBean>> switchPrivacyMask(String deviceId, String channelId, String maskMode) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        //如果是企业版参数enterprise_id
        if (AppUtils.isEnterpriseUser()) {
            paramMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        paramMap.put("mask_mode",maskMode);
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/ptz/mask"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);
        return HttpApig.ops.put(url, baseRequestParam, new TypeToken<PrivacyMaskBean>() {}.getType());
    }

    //查询当前的录制模式
    public Observable<ResponseData<LocalStorageBean>> queryCurrentRecordMode(String deviceId, String channelId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/device-records/record-mode"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", String.valueOf(channelId));
        return HttpApig.ops.get(url, baseRequestParam, new TypeToken<LocalStorageBean>() {}.getType());
    }

    //设置录制模式
    public Observable<ResponseData<LocalStorageBean>> setCurrentRecordMode(String deviceId, String channelId, String recordMode) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        HashMap<String, Object> headerMap = HeaderUtil.tokenAndTypeHeader();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("record_mode", recordMode);
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(headerMap);
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/device-records/record-mode"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", String.valueOf(channelId));
        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<LocalStorageBean>() {}.getType());
    }
}
