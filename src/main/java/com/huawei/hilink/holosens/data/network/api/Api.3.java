package com.huawei.hilink.holosens.data.network.api;

import android.text.TextUtils;
import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.core.ThreadPoolManager;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Preference;
import com.huawei.hilink.holosens.data.local.db.dao.PreferenceDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.runtime.DeviceInfo;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.LeaveStationAlarmBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.PutConfigResponse;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterConfigBean;
import com.huawei.hilink.holosens.ui.home.data.model.AccountInfoBean;
import com.huawei.hilink.holosens.ui.home.data.model.LoginBean;
import com.huawei.hilink.holosens.ui.login.data.model.Bean;
import com.huawei.hilink.holosens.ui.login.data.model.ProtocolBean;
import com.huawei.hilink.holosens.utils.APKVersionCodeUtils;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.PhoneInfoCheck;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.ReplaySubject;

import timber.log.Timber;

/**
 * Single-constant enum that holds the channel loading state shared by all callers.
 */
public enum Api {
    Imp;

    //通道列表数据流
    private ReplaySubject<ResponseData<ChannelListResult>> channelListReplaySubject;

    //正在加载通道列表的企业id
    private String loadingChannelsEnterpriseID;

    /**
     * 隐私协议消息接口
     *
     * @return rx.Observable
     */
    public Observable<ResponseData<ProtocolBean>> getPrivacyProtocol() {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("app_type", "APP");
        params.put("release_status", "RELEASEED");
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.noTokenHeader());
        return HttpApig.ops.get("/v1/operation/protocols", baseRequestParam,
            new TypeToken<ProtocolBean>() {
            }.getType());
    }

    /**
     * 注销登陆接口
     *
     * @return rx.Observable
     */
    public Observable<ResponseData<LoginBean>> logout() {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        return HttpOld.ops.post("/v1/users/logout", baseRequestParam, new TypeToken<LoginBean>() {
        }.getType());
    }

    /**
     * 获取验证码
     *
     * @return rx.Observable
     */
    public Observable<ResponseData<Bean>> getVerifyCode(BaseRequestParam baseRequestParam) {
        HashMap<String, Object> header = HeaderUtil.noTokenHeader();
        return HttpOld.ops.postWithAuth("/v1/users/verification-code", header, baseRequestParam.build(),
            new TypeToken<Bean>() {
            }.getType());
    }

    /**
     * 注册
     *
     * @return rx.Observable
     */
    public Observable<ResponseData<Bean>> register(BaseRequestParam baseRequestParam) {
        HashMap<String, Object> header = HeaderUtil.noTokenHeader();
        return HttpOld.ops.postWithAuth("/v1/users/register", header, baseRequestParam.build(),
            new TypeToken<Bean>() {
            }.getType());
    }

    /**
     * 找回密码
     *
     * @return rx.Observable
     */
    public Observable<ResponseData<LoginBean>> findPwd(BaseRequestParam baseRequestParam) {
        HashMap<String, Object> header = HeaderUtil.noTokenHeader();
        return HttpOld.ops.postWithAuth("/v1/users/forget-pwd", header, baseRequestParam.build(),
            new TypeToken<LoginBean>() {
            }.getType());
    }

    /**
     * 登录
     *
     * @return rx.Observable
     */
    public Observable<ResponseData<LoginBean>> login(BaseRequestParam baseRequestParam) {
        return HttpOld.ops.post("/v1/users/login", baseRequestParam, new TypeToken<LoginBean>() {
        }.getType());
    }

    /**
     * 上传日志文件地址
     *
     * @return rx.Observable
     */
    public Observable<ResponseData<Bean>> uploadLog(BaseRequestParam baseRequestParam) {
        return HttpOld.ops.post("/v1/ums/upload_log", baseRequestParam, new TypeToken<Bean>() {
        }.getType());
    }

    /**
     * 上传设备token到服务器
     *
     * @return rx.Observable
     */
    public Observable<ResponseData<Bean>> updateToken(String token) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("token", token);
        params.put("token_type", PhoneInfoCheck.getPushType());
        // The personal version sends an empty type and leaves out enterprise_id and version.
        if (!AppUtils.isPersonalVersion()) {
            params.put("type", "APP");
            params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
            params.put("version", APKVersionCodeUtils.getVersionName(App.getContext()));
        } else {
            params.put("type", "");
        }
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return HttpOld.ops.post("/v1/mns/upload_token", baseRequestParam, new TypeToken<Bean>() {
        }.getType());
    }

    /**
     * 获取用户信息
     *
     * @return Observable<AccountInfoBean>
     */
    public Observable<ResponseData<AccountInfoBean>> getAccountInfo(BaseRequestParam baseRequestParam, String userId) {
        // String.replace throws NullPointerException when userId is null. The same holds for every
        // {user_id} substitution in this class.
        String url = "/v1/users/{user_id}/users".replace("{user_id}", userId);
        return HttpOld.ops.get(url, baseRequestParam, new TypeToken<AccountInfoBean>() {
        }.getType());
    }

    /**
     * 刷新token
     *
     * @return Observable<Login>
     */
    public Observable<ResponseData<LoginBean>> renewalToken(String userId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("tiken", LocalStore.INSTANCE.getString("tiken"));
        params.put("client_id", DeviceInfo.getUDID());
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.noTokenHeader());
        String url = "/v1/users/{user_id}/tokens/renewal".replace("{user_id}", userId);
        return HttpOld.ops.post(url, baseRequestParam, new TypeToken<LoginBean>() {
        }.getType());
    }

    /**
     * 修改国标设备通道名
     *
     * @return rx.Observable
     */
    public Observable<ResponseData<Object>> modifyGBChannelName(String deviceId, String channelId, String channelName) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        params.put("device_id", deviceId);
        params.put("channel_id", channelId);
        params.put("channel_name", channelName);
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return HttpOld.ops.post("/v2/eudms/devices/modify_gb28181_channel_name", baseRequestParam,
            new TypeToken<Object>() {
            }.getType());
    }

    /**
     * 请求获取预置周界告警的配置
     *
     * @param channelId       通道ID
     * @param url             请求url
     * @param deviceId        设备ID
     * @param userId          用户ID
     * @return rx.Observable<ResponseData<PerimeterConfigBean>>
     */
    public Observable<ResponseData<PerimeterConfigBean>> requestPerimeterConfigs(String url, String userId,
        String deviceId, String channelId) {
        BaseRequestParam requestParam = new BaseRequestParam();
        requestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        // deviceId and channelId go into the query as they are, without encoding, so they must
        // already be URL-safe.
        String requestUrl = url.replace("{user_id}", userId) + "?device_id=" + deviceId + "&channel_id=" +
            channelId;
        return HttpOld.ops.get(requestUrl, requestParam, new TypeToken<PerimeterConfigBean>() {
        }.getType());
    }

    /**
     * 修改预置周界告警的配置
     *
     * @param reqParam 请求参数
     * @param userId   用户ID
     * @param url      请求url
     */
    public Observable<ResponseData<PutConfigResponse>> putPerimeterConfigs(String url, BaseRequestParam reqParam,
        String userId) {
        String reqUrl = url.replace("{user_id}", userId);
        return HttpOld.ops.put(reqUrl, reqParam, new TypeToken<PutConfigResponse>() {
        }.getType());
    }

    /**
     * 获取离岗告警属性接口
     *
     * @param channelId  通道id
     * @param deviceId   设备id
     * @param userId     用户id
     * @param baseRequestParam 网络请求参数
     * @return rx.Observable
     */
    public Observable<ResponseData<LeaveStationAlarmBean>> requestLeaveStationConfig(BaseRequestParam baseRequestParam,
        String userId, String deviceId, String channelId) {
        // deviceId and channelId are appended unencoded here too.
        String url =
            "/v1/udms/{user_id}/alarms/leave-station".replace("{user_id}", userId) + "?device_id=" + deviceId
                + "&channel_id=" + channelId;
        return HttpOld.ops.get(url, baseRequestParam, new TypeToken<LeaveStationAlarmBean>() {
        }.getType());
    }

    /**
     * 设置离岗告警属性接口
     *
     * @param baseRequestParam 网络请参数
     * @param userId           用户id
     * @return rx.Observable
     */
    public Observable<ResponseData<PutConfigResponse>> setLeaveStationConfig(BaseRequestParam baseRequestParam,
        String userId) {
        String url = "/v1/udms/{user_id}/alarms/leave-station".replace("{user_id}", userId);
        return HttpOld.ops.put(url, baseRequestParam, new TypeToken<PutConfigResponse>() {
        }.getType());
    }

    /**
     * 移动设备到指定的组织节点
     *
     * @param newOrgId 组织id
     * @param deviceId 设备id
     * @param movedDeviceLimit 设备id数组长度
     * @return rx.Observable
     */
    public Observable<ResponseData<Object>> moveDevicesOrg(String newOrgId, String deviceId, int movedDeviceLimit) {
        // movedDeviceLimit must be at least 1, or this line throws. Slots after the first stay
        // null.
        String[] deviceIds = new String[movedDeviceLimit];
        deviceIds[0] = deviceId;
        return moveDevicesOrg(newOrgId, deviceIds);
    }

    /**
     * 移动设备到指定的组织节点
     *
     * @param newOrgId  组织id
     * @param deviceIds 设备id
     * @return rx.Observable
     */
    public Observable<ResponseData<Object>> moveDevicesOrg(String newOrgId, String[] deviceIds) {
        BaseRequestParam requestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        params.put("new_device_org_id", newOrgId);
        params.put("device_ids", deviceIds);
        requestParam.putAll(params);
        requestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return HttpOld.ops.post("/v2/eudms/devices/move_devices", requestParam, new TypeToken<Object>() {
        }.getType());
    }

    /**
     * 修改全息设备名称
     *
     * @param channelName 通道名称
     * @param deviceId    设备id
     * @param channelId   通道id
     * @return rx.Observable
     */
    public Observable<ResponseData<Object>> modifyHoloDeviceName(String channelName, String deviceId,
        String channelId) {
        BaseRequestParam requestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("channel_name", channelName);
        requestParam.putAll(params);
        requestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}"
            .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
            .replace("{device_id}", deviceId).replace("{channel_id}", channelId);
        return HttpOld.ops.put(url, requestParam, new TypeToken<Object>() {
        }.getType());
    }

    // 数据库名是否发生变化
    private boolean checkDbNameChange(String dbNameBeforeLoad) {
        // A null or empty name disables the check; getChannelList passes null for this reason.
        return !TextUtils.isEmpty(dbNameBeforeLoad) && !dbNameBeforeLoad.equals(AppDatabase.getDbName());
    }

    // 获取企业通道列表接口：全局的（数据量比较大）
    public Observable<ResponseData<ChannelListResult>> globalGetChannelList(Map<String, Object> map,
        boolean isIncludeUnallocated) {
        // While a load is running, later callers share its subject, and their map and flag are
        // ignored. ReplaySubject hands them the part and final results already emitted.
        // smartHomeGetChannelList uses the same field, so whichever load started first serves
        // both. The field is reset in requestChannelListFinished, so the next call starts a fresh
        // load.
        if (channelListReplaySubject == null) {
            loadingChannelsEnterpriseID = LocalStore.INSTANCE.getString("current_enterprirse");
            // 加载通道中的dbName，在通道加载前赋值，在通道加载完成时做判定保存
            String dbNameBeforeLoadingChannel = AppDatabase.getDbName();
            channelListReplaySubject = ReplaySubject.create();
            doGetChannelList(map, isIncludeUnallocated, channelListReplaySubject, true, dbNameBeforeLoadingChannel);
        }
        return channelListReplaySubject.asObservable();
    }

    // 获取全息视讯设备列表接口
    public Observable<ResponseData<ChannelListResult>> smartHomeGetChannelList(Map<String, Object> map,
        boolean isIncludeUnallocated) {
        if (channelListReplaySubject == null) {
            loadingChannelsEnterpriseID = LocalStore.INSTANCE.getString("current_enterprirse");
            // 加载通道中的dbName，在通道加载前赋值，在通道加载完成时做判定保存
            String dbNameBeforeLoadingChannel = AppDatabase.getDbName();
            channelListReplaySubject = ReplaySubject.create();
            doGetSTChannelList(map, isIncludeUnallocated, channelListReplaySubject, true, dbNameBeforeLoadingChannel);
        }
        return channelListReplaySubject.asObservable();
    }

    // 获取企业通道列表接口：每次调用使用独立的数据流，不检查数据库名变化
    public Observable<ResponseData<ChannelListResult>> getChannelList(Map<String, Object> map,
        boolean isIncludeUnallocated) {
        loadingChannelsEnterpriseID = LocalStore.INSTANCE.getString("current_enterprirse");
        ReplaySubject<ResponseData<ChannelListResult>> subject = ReplaySubject.create();
        doGetChannelList(map, isIncludeUnallocated, subject, false, null);
        return subject.asObservable();
    }

    private void doGetChannelList(
        final Map<String, Object> paramsMap,
        final boolean isIncludeUnallocated,
        ReplaySubject<ResponseData<ChannelListResult>> replaySubject,
        boolean globalLoad,
        String dbNameBeforeLoadingChannel) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        boolean fullData = true;
        // Only user_type 1 gets enterprise_id and device_org_id "0" added.
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
            params.put("device_org_id", "0");
        }
        params.put("limit", 1000);
        params.put("offset", -1);
        if (paramsMap != null) {
            // Caller entries are put after the defaults, so they can override limit, offset and
            // the enterprise fields. Any entry at all, even one equal to a default, marks the load
            // as not full; an empty or null map keeps it full.
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                fullData = false;
                params.put(entry.getKey(), entry.getValue());
            }
        }
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String urlTmp = "/v1/{user_id}/devices/channels";
        urlTmp = urlTmp.replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));

        ResponseData<ChannelListResult> result = new ResponseData<>();
        ChannelListResult channelResult = new ChannelListResult();
        channelResult.setChannels(new ArrayList<>());
        result.setData(channelResult);
        boolean finalFullData = fullData;
        loopLoadEnterpriseChannelList(urlTmp, baseRequestParam, result, replaySubject, finalFullData,
            isIncludeUnallocated, 0, globalLoad, dbNameBeforeLoadingChannel);
    }

    private void doGetSTChannelList(
        final Map<String, Object> paramsMap,
        final boolean isIncludeUnallocated,
        ReplaySubject<ResponseData<ChannelListResult>> replaySubject,
        boolean globalLoad,
        String dbNameBeforeLoadingChannel) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        boolean fullData = true;
        params.put("limit", 1000);
        params.put("offset", -1);
        if (paramsMap != null) {
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                fullData = false;
                params.put(entry.getKey(), entry.getValue());
            }
        }
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        String urlTmp = "/v1/{user_id}/channels";
        urlTmp = urlTmp.replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));

        ResponseData<ChannelListResult> result = new ResponseData<>();
        ChannelListResult channelResult = new ChannelListResult();
        channelResult.setChannels(new ArrayList<>());
        result.setData(channelResult);
        boolean finalFullData = fullData;
        loopLoadSTEnterpriseChannelList(urlTmp, baseRequestParam, result, replaySubject, finalFullData,
            isIncludeUnallocated, 0, globalLoad, dbNameBeforeLoadingChannel);
    }

    // url调用接口，请求过的数据存储在result，观察者，是否全量加载，是否包含未分配通道，总页数
    private void loopLoadEnterpriseChannelList(
        final String url,
        BaseRequestParam param,
        ResponseData<ChannelListResult> result,
        ReplaySubject<ResponseData<ChannelListResult>> replaySubject,
        boolean isFullData,
        boolean isIncludeUnallocated,
        int pageCount,
        boolean globalLoad,
        final String dbNameBeforeLoadingChannel) {
        // This is checked before every page, so a load started under another database sends no
        // further requests.
        if (checkDbNameChange(dbNameBeforeLoadingChannel)) {
            requestChannelListFinished(replaySubject);
            return;
        }
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        Map<String, Object> params = param.build();
        // 当前页
        int offset = ((int) param.build().get("offset")) + 1;
        // 请求数据
        params.put("offset", offset);
        // The copy is taken before offset is advanced again, so this request keeps the page number
        // read above.
        BaseRequestParam baseRequestParam = paramCopy(param);
        Observable<ResponseData<ChannelListResult>> firstPage = HttpNorth.ops.adaptNorthPost(url, baseRequestParam,
                new TypeToken<ChannelListResult>() {
                }.getType());
        Observable<ResponseData<ChannelListResult>> secondPageListObservable = null;
        // The first pass (offset 0) always goes alone, because pageCount is only known after page
        // 0 answers. Later passes fetch two pages at once while a second page exists. With 3500
        // channels pageCount is 4, so the passes request page 0, then pages 1 and 2 together, then
        // page 3 alone.
        if (offset != 0 && offset < pageCount - 1) {
            offset += 1;
            params.put("offset", offset);
            baseRequestParam = paramCopy(param);
            // 两页并行请求
            secondPageListObservable = HttpNorth.ops.adaptNorthPost(url, baseRequestParam,
                new TypeToken<ChannelListResult>() {
                }.getType());
        }
        // This is the last page requested in this pass; when two pages go out it is the second
        // one. handleChannelListResp compares it with pageCount to decide whether to continue.
        final int resultOffset = offset;
        if (secondPageListObservable == null) {
            Timber.i("request one page channel. offset: %s", resultOffset);
            // 单页加载
            firstPage.subscribe(
                data -> handleChannelListResp(data, result, replaySubject, resultOffset, url, param, isFullData,
                    isIncludeUnallocated, pageCount, globalLoad, dbNameBeforeLoadingChannel));
        } else {
            Timber.i("request two page channel. offset: %s", resultOffset);
            // 两页并行加载
            Observable.zip(firstPage, secondPageListObservable, this::combineTwoPageChannels)
                .subscribe(data -> handleChannelListResp(data, result, replaySubject, resultOffset, url, param,
                    isFullData, isIncludeUnallocated, pageCount, globalLoad, dbNameBeforeLoadingChannel));
        }
    }

    // 处理一次请求返回的通道数据：累加到result，失败时结束加载，未加载完时继续请求下一页，加载完时回调完整列表
    private void handleChannelListResp(ResponseData<ChannelListResult> resp,
                               ResponseData<ChannelListResult> result,
                               ReplaySubject<ResponseData<ChannelListResult>> replaySubject,
                               int resultOffset,
                               String url, BaseRequestParam baseRequestParam,
                               boolean isFullData, boolean isIncludeUnallocated, int pageCount,
                               boolean globalLoad,
                               final String dbNameBeforeLoadingChannel) {
        if (checkDbNameChange(dbNameBeforeLoadingChannel)) {
            requestChannelListFinished(replaySubject);
            return;
        }
        ChannelListResult resultData = result.getData();
        // currentPage counts the pages loaded so far, so a resultOffset of 2 means three pages.
        resultData.setCurrentPage(resultOffset + 1);

        // Any failure, including one passed through from combineTwoPageChannels, publishes what
        // has been gathered so far with the failing codes and stops paging.
        if (resp.getCode() != 4000) {
            Timber.w("request channel list not success, loading interrupted! offset: %s", resultOffset);
            result.setCode(resp.getCode());
            result.setErrorCode(resp.getErrorCode());
            result.setRequestUrl(resp.getRequestUrl());
            replaySubject.onNext(result);
            this.requestChannelListFinished(replaySubject);
        } else if (resp.getData() == null) {
            Timber.w("request channel list receive null data, loading interrupted! offset: %s", resultOffset);
            // A success code with no data is reported as 501, so subscribers still see a failure.
            result.setCode(501);
            replaySubject.onNext(result);
            this.requestChannelListFinished(replaySubject);
        } else {
            ChannelListResult channelList = resp.getData();
            resultData.getChannels().addAll(channelList.getChannels());
            if (resultOffset == 0) {
                // The page count is computed only from the page 0 response, using the same 1000 as
                // the limit put in the request. A total of 2500 gives 3 pages. A total of 0 gives
                // 0, which ends the load at once with an empty list.
                int pageCountNew = (int) Math.ceil(resp.getData().getTotal() / 1000.0);
                resultData.setPageCount(pageCountNew);
                if (pageCountNew > 1) {
                    callbackChannelPartList(result, replaySubject, dbNameBeforeLoadingChannel);
                    loopLoadEnterpriseChannelList(url, baseRequestParam, result, replaySubject, isFullData,
                        isIncludeUnallocated, pageCountNew, globalLoad, dbNameBeforeLoadingChannel);
                } else {
                    callbackChannelList(result, replaySubject, baseRequestParam, isFullData, isIncludeUnallocated,
                        resultData,
                        globalLoad,
                        dbNameBeforeLoadingChannel);
                }
            } else if (resultOffset < pageCount - 1) {
                callbackChannelPartList(result, replaySubject, dbNameBeforeLoadingChannel);
                loopLoadEnterpriseChannelList(url, baseRequestParam, result, replaySubject, isFullData,
                    isIncludeUnallocated, pageCount, globalLoad, dbNameBeforeLoadingChannel);
            } else {
                callbackChannelList(result, replaySubject, baseRequestParam, isFullData, isIncludeUnallocated,
                    resultData,
                    globalLoad,
                    dbNameBeforeLoadingChannel);
            }
        }
    }

    private void requestChannelListFinished(ReplaySubject<ResponseData<ChannelListResult>> replaySubject) {
        loadingChannelsEnterpriseID = null;
        // Only the shared subject is cleared, and only when it is the one that finished. A
        // getChannelList load ending therefore does not drop a global load in progress. The
        // enterprise id is cleared either way.
        if (channelListReplaySubject != null && channelListReplaySubject.equals(replaySubject)) {
            channelListReplaySubject = null;
        }
    }

    // 通道列表回调接口
    //加载返回通道列表的分页
    private void callbackChannelPartList(
        ResponseData<ChannelListResult> result,
        ReplaySubject<ResponseData<ChannelListResult>> replaySubject,
        final String dbNameBeforeLoadingChannel) {
        if (checkDbNameChange(dbNameBeforeLoadingChannel)) {
            requestChannelListFinished(replaySubject);
            return;
        }
        ChannelListResult channelListResult = result.getData();
        if (channelListResult != null) {
            Timber.i("callback channel part list: %s/%s", channelListResult.getCurrentPage(),
                channelListResult.getPageCount());
        }
        ResponseData<ChannelListResult> resultPart = channelListRespCopy(result);
        // Part results carry 10001 and the final one carries 4000, so subscribers can tell an
        // interim list from the complete one. Both point to the same accumulated list.
        resultPart.setCode(10001);
        replaySubject.onNext(resultPart);
    }

    private void callbackChannelList(ResponseData<ChannelListResult> result,
                                ReplaySubject<ResponseData<ChannelListResult>> replaySubject,
                                final BaseRequestParam requestParam,
                                final boolean isFullData,
                                final boolean isIncludeUnallocated,
                                ChannelListResult channelListResult, boolean globalLoad,
                                final String dbNameBeforeLoadingChannel) {
        if (checkDbNameChange(dbNameBeforeLoadingChannel)) {
            requestChannelListFinished(replaySubject);
            return;
        }
        // Filtering and the preference write run on the pool thread, so the final result is
        // emitted from that thread rather than from the one that delivered the last page.
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // The check runs again on the worker thread because the database may change
                // between submit and run.
                if (checkDbNameChange(dbNameBeforeLoadingChannel)) {
                    requestChannelListFinished(replaySubject);
                    return;
                }
                // optionalParam is true when the caller supplied device_id in its map.
                boolean optionalParam = requestParam.build().containsKey("device_id");
                filterChannel(channelListResult, isFullData, isIncludeUnallocated, optionalParam,
                    dbNameBeforeLoadingChannel);
                setChannelInitComplete();
                ResponseData<ChannelListResult> resultAll = channelListRespCopy(result);
                resultAll.setCode(4000);
                replaySubject.onNext(resultAll);
                requestChannelListFinished(replaySubject);
            }
        });
    }

    private void setChannelInitComplete() {
        PreferenceDao preferenceDao = AppDatabase.getInstance().getPreferenceDao();
        // The flag is written only once; later loads leave it as it is.
        if (!preferenceDao.getBoolean("channel_init_complete")) {
            preferenceDao.insert(new Preference("channel_init_complete", true));
        }
    }

    private boolean isRequestingEnterpriseIdValid() {
        String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        return !TextUtils.isEmpty(loadingChannelsEnterpriseID)
            && loadingChannelsEnterpriseID.equals(enterpriseId);
    }

    // 复制通道列表响应（共享同一份数据）
    private ResponseData<ChannelListResult> channelListRespCopy(ResponseData<ChannelListResult> result) {
        // Only data and code are copied, and the data object itself is shared. Every part result
        // already emitted therefore sees the channel list grow as later pages are appended.
        // errorCode and requestUrl are not carried over.
        ResponseData<ChannelListResult> temp = new ResponseData<>();
        temp.setData(result.getData());
        temp.setCode(result.getCode());
        return temp;
    }

    // 合并两个通道列表返回的结果
    private ResponseData<ChannelListResult> combineTwoPageChannels(ResponseData<ChannelListResult> channelList1,
        ResponseData<ChannelListResult> channelList2) {
        // A failed or empty page is returned unchanged, so handleChannelListResp sees its code and
        // stops. When both pages fail, the first page's response is the one returned.
        if (channelList1.getCode() != 4000 || channelList1.getData() == null) {
            Timber.w("get a failure when request two page channel, loading interrupted.");
            return channelList1;
        } else if (channelList2.getCode() != 4000 || channelList2.getData() == null) {
            Timber.w("get a failure when request two page channel, loading interrupted.");
            return channelList2;
        } else {
            ChannelListResult channels = new ChannelListResult();
            ArrayList<Channel> combinedChannelList = new ArrayList<>();
            combinedChannelList.addAll(channelList1.getData().getChannels());
            combinedChannelList.addAll(channelList2.getData().getChannels());
            channels.setChannels(combinedChannelList);
            // total is taken from the second page. It is read only on page 0 responses, and those
            // never come through here.
            channels.setTotal(channelList2.getData().getTotal());
            ResponseData<ChannelListResult> combinedData = new ResponseData<>();
            combinedData.setCode(4000);
            combinedData.setData(channels);
            return combinedData;
        }
    }

    // 复制BaseRequestParam
    private BaseRequestParam paramCopy(BaseRequestParam param) {
        BaseRequestParam copy = new BaseRequestParam();
        // The cast fails if build() returns a map that is not a HashMap.
        copy.putAll((HashMap<String, Object>) param.build());
        copy.putAllHeader(param.buildHeader());
        return copy;
    }
}
