package com.huawei.hilink.holosens.data.network.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.live.CloudPlayRecordsBean;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfoNew;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloDeviceInfoNew;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.UpdateCheckBean;
import com.huawei.hilink.holosens.ui.devices.list.DeviceAbility;
import com.huawei.hilink.holosens.ui.devices.list.data.model.MtsJvmpListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.P2PResp;
import com.huawei.hilink.holosens.ui.devices.list.data.model.STMtsBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.EleBicycleInvade;
import com.huawei.hilink.holosens.ui.group.data.model.PutModifyChannelInfoResponse;
import com.huawei.hilink.holosens.ui.group.data.model.PutModifyDeviceInfoResponse;
import com.huawei.hilink.holosens.ui.home.add.data.model.QRCodeListBean;
import com.huawei.hilink.holosens.ui.home.add.data.model.VerificationCodeListBean;
import com.huawei.hilink.holosens.ui.login.data.model.AgreedAgreementVersion;
import com.huawei.hilink.holosens.ui.login.data.model.Bean;
import com.huawei.hilink.holosens.ui.login.data.model.ProtocolBean;
import com.huawei.hilink.holosens.ui.plugin.AbilityResultBean;
import com.huawei.hilink.holosens.ui.plugin.AgreementResultBean;
import com.huawei.hilink.holosens.ui.plugin.AlarmImageListBean;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.ReplaySubject;

import timber.log.Timber;

public enum Api {

    /**
     * The single constant makes Imp the only instance. Calls go through Api.Imp.
     */
    Imp;

    /**
     * 获取设备属性集
     *
     * @param device_type 设备类型
     * @param model       设备型号
     * @param firmware    当前设备软件版本
     * @param abilities   需要获取属性集的列表，为空时不传
     */
    public Observable<ResponseData<DeviceAbility>> requestDevicesAbility(String device_type, String model, String firmware, List<String> abilities) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeaderWithNoEnterprise());
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        JSONObject deviceInfos = new JSONObject();
        deviceInfos.put("device_type", device_type);
        deviceInfos.put("model", model);
        deviceInfos.put("firmware", firmware);
        JSONArray infolist = new JSONArray();
        infolist.add(deviceInfos);

        // Only null leaves the key out. An empty list is still sent as an empty "ablity" array.
        if (abilities != null) {
            params.put("ablity", abilities);
        }
        // "versions" always holds exactly one entry, built from the three arguments.
        params.put("versions", infolist);
        baseRequestParam.putAll(params);
        // This path takes the user id from AppUtils.getUserId(), unlike the other methods, which
        // read "user_id" from LocalStore.
        String path = "/v1/{user_id}/devices/ability".replace("{user_id}", AppUtils.getUserId());
        return HttpApig.ops.post(path, baseRequestParam, new TypeToken<DeviceAbility>(){}.getType());
    }

    /**
     * 设置SDC工作模式
     */
    public Observable<ResponseData<Object>> setSdcWorkModeInfo(String device_id, String indexes,
                                                               boolean subscribe) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeaderWithNoEnterprise());
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("template_name", "SET_SDC_WORK_MODE");
        params.put("channel_id", indexes);
        // enterprise_id is added only in the enterprise version. Otherwise the key is absent from
        // the body.
        if (AppUtils.isEnterpriseVersion()) {
            params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        // LinkedHashMap and ArrayList keep insertion order, so the entries go out as index,
        // alg_mode, then the detection switch.
        List<Object> paramMapList = new ArrayList<>();

        // 下发索引
        LinkedHashMap<String, Object> indexParams = new LinkedHashMap<>();
        indexParams.put("key", "index");
        indexParams.put("value", 1);
        paramMapList.add(indexParams);

        // ALG模式
        LinkedHashMap<String, Object> algModeParams = new LinkedHashMap<>();
        algModeParams.put("key", "alg_mode");
        algModeParams.put("value", 7);
        paramMapList.add(algModeParams);

        // 电梯电动车入侵检测开关
        LinkedHashMap<String, Object> electroMobileParams = new LinkedHashMap<>();
        electroMobileParams.put("key", "electro_mobile_invade_elevator");
        // subscribe true sends 1, false sends 0.
        electroMobileParams.put("value", subscribe ? 1 : 0);
        paramMapList.add(electroMobileParams);

        params.put("template_params", paramMapList);
        baseRequestParam.putAll(params);
        // String.replace throws NullPointerException for a null replacement. A null device_id or a
        // missing stored user id therefore fails here, before any request is made.
        String path = "/v1/{user_id}/devices/{device_id}/template"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", device_id);
        return HttpApig.ops.post(path, baseRequestParam, new TypeToken<Object>() {
        }.getType());
    }

    /**
     * 获取SDC电梯电动车入侵检测参数信息
     */
    public Observable<ResponseData<EleBicycleInvade>> requestSdcElectroMobileAlarmPara(String device_id, String indexes) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeaderWithNoEnterprise());
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("template_name", "GET_SDC_ELEVATOR_ELECTROMOBILE_ALARM_PARA");
        params.put("channel_id", indexes);
        List<Object> paramMapList = new ArrayList<>();
        // template_params is always sent, here as an empty list rather than left out.
        params.put("template_params", paramMapList);
        if (AppUtils.isEnterpriseVersion()) {
            params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        baseRequestParam.putAll(params);
        String path = "/v1/{user_id}/devices/{device_id}/template"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", device_id);
        return HttpApig.ops.post(path, baseRequestParam, new TypeToken<EleBicycleInvade>() {
        }.getType());
    }

    /**
     * 获取SDC周界入侵检测参数信息
     */
    public Observable<ResponseData<EleBicycleInvade>> requestSdcPerimetreCommonPara(String device_id, String indexes) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeaderWithNoEnterprise());
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("template_name", "GET_SDC_PERIMETRE_COMMON_ALARM_PARA");
        params.put("channel_id", indexes);
        List<Object> paramMapList = new ArrayList<>();
        // This request carries exactly one key/value entry, "alarm_type".
        LinkedHashMap<String, Object> perimetreParams = new LinkedHashMap<>();
        perimetreParams.put("key", "alarm_type");
        perimetreParams.put("value", 8);
        paramMapList.add(perimetreParams);
        params.put("template_params", paramMapList);
        if (AppUtils.isEnterpriseVersion()) {
            params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        baseRequestParam.putAll(params);
        String path = "/v1/{user_id}/devices/{device_id}/template"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", device_id);
        return HttpApig.ops.post(path, baseRequestParam, new TypeToken<EleBicycleInvade>() {
        }.getType());
    }

    /**
     * 按模板名称设置SDC告警参数
     */
    public Observable<ResponseData<Object>> setSdcElectroMobileAlarmPara(String templateName, String device_id,
                                                                         String indexes, List<LinkedHashMap<String, Object>> paramMapList) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeaderWithNoEnterprise());
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("template_name", templateName);
        params.put("channel_id", indexes);
        if (AppUtils.isEnterpriseVersion()) {
            params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        // The caller's list of key/value maps is put in as given. It is not read or checked here,
        // so its contents alone decide which settings are sent.
        params.put("template_params", paramMapList);
        baseRequestParam.putAll(params);
        String path = "/v1/{user_id}/devices/{device_id}/template"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", device_id);
        return HttpApig.ops.post(path, baseRequestParam, new TypeToken<Object>() {
        }.getType());
    }

    // 加载一页通道列表，结果交由 handleChannelListResp 处理
    private void loopLoadSTEnterpriseChannelList(
            String url,
            BaseRequestParam param,
            ResponseData<ChannelListResult> result,
            ReplaySubject<ResponseData<ChannelListResult>> replaySubject,
            boolean isFullLoad,
            boolean isIncludeUnallocated,
            int pageCount,
            boolean isGlobalLoad,
            String dbName) {
        // If the database name has changed, the subject is finished and no page is requested, so
        // later pages stop here.
        if (checkDbNameChange(dbName)) {
            requestChannelListFinished(replaySubject);
            return;
        }
        // hmsHeader is written into the caller's param on every page, before build() is read and
        // before either copy is taken.
        param.putAllHeader(HeaderUtil.hmsHeader());
        Map<String, Object> currentBuilderParams = param.build();
        // The stored "offset" must be an Integer. A missing key fails when it is unboxed, and any
        // other number type fails on the cast.
        int currentOffset = (((Integer) (param.build().get("offset"))));
        // Example: a stored offset of 1 gives passingOffset 2. passingOffset is 0 only when the
        // stored offset was -1, and that case skips the check below.
        int passingOffset = currentOffset + 1;
        currentBuilderParams.put("offset", passingOffset);
        // The copy is made after the new offset is written and before the possible second write
        // below. Moving this line changes which offset the current request sees.
        BaseRequestParam paramCopy = paramCopy(param);
        Observable<ResponseData<ChannelListResult>> currentReq =
                HttpNorth.ops.adaptNorthGet(url, paramCopy, new TypeToken<ChannelListResult>() {
                }.getType());

        // Example: with pageCount 5 and passingOffset 2, 2 < 4 holds, so the offset moves to 3,
        // and 3 is the value handleChannelListResp receives. At passingOffset 4 the test fails and
        // the offset stays 4.
        if (passingOffset != 0 && passingOffset < (pageCount - 1)) {
            passingOffset++;
            currentBuilderParams.put("offset", passingOffset);
            BaseRequestParam paramCopyInner = paramCopy(param);
            HttpNorth.ops.adaptNorthPost(url, paramCopyInner, new TypeToken<ChannelListResult>() {
            }.getType());
        }

        // The anonymous Action1 can only capture an effectively final local, so the changing
        // passingOffset is copied here before the callback is built.
        int finalPassingOffset = passingOffset;
        Timber.i("request one page channel. offset: %s", finalPassingOffset);
        currentReq.subscribe(new Action1<ResponseData<ChannelListResult>>() {
            @Override
            public void call(ResponseData<ChannelListResult> channelListResult) {
                // The final offset, the same param and every flag are handed on unchanged, so the
                // next page continues from this state.
                handleChannelListResp(channelListResult, result, replaySubject,
                        finalPassingOffset, url, param, isFullLoad, isIncludeUnallocated, pageCount, isGlobalLoad, dbName);
            }
        });

    }


    public Observable<ResponseData<STMtsBean>> getSTConnectInfo(BaseRequestParam baseRequestParam) {
        String path = "/v2/{user_id}/devices/channels/media/live-connections".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        // hmsHeader is written into the caller's BaseRequestParam, not into a new one.
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        return HttpNorth.ops.adaptSHNorthPost(path, baseRequestParam, new TypeToken<STMtsBean>() {
        }.getType());
    }

    public Observable<ResponseData<MtsJvmpListBean>> getConnectInfo2(BaseRequestParam baseRequestParam, boolean isGB28181) {
        // user_type 0 takes the v1 route and ignores isGB28181. For any other type, isGB28181
        // picks one of the two v2 paths.
        if (LocalStore.INSTANCE.getInt("user_type") == 0) {
            // Headers and body come only from the caller's param. Nothing is added to it in this
            // method.
            return HttpOld.ops.postWithAuth("/v1/udms/do_connect_device_jvmp",
                    baseRequestParam.buildHeader(), baseRequestParam.build(), new TypeToken<MtsJvmpListBean>() {}.getType());
        }
        String path = isGB28181 ? "/v2/eudms/devices/get_gb28181_livestream" : "/v2/eudms/devices/get_holo_livestream";
        return HttpOld.ops.postWithAuth(path, baseRequestParam.buildHeader(), baseRequestParam.build(),
                new TypeToken<MtsJvmpListBean>(){}.getType());
    }

    /**
     * 获取通道信息
     */
    public Observable<ResponseData<HoloChannelInfoNew>> getHoloChannelInfoNew(String device_id, String channel_id) {
        String path = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", device_id).replace("{channel_id}", channel_id);
        // The map is empty, so the GET carries only the path and the headers.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        baseRequestParam.putAll(params);

        return HttpNorth.ops.adaptNorthGet(path, baseRequestParam, new TypeToken<HoloChannelInfoNew>() {
        }.getType());
    }

    /**
     * 修改holo通道名称
     */
    public Observable<ResponseData<PutModifyChannelInfoResponse>> requestModifyChannelName(
            String deviceId, String channelId, String newChannelName) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("channel_name", newChannelName);
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        String path = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId).replace("{channel_id}", channelId);
        return HttpNorth.ops.put(path, baseRequestParam, new TypeToken<PutModifyChannelInfoResponse>() {
        }.getType());
    }

    /**
     * 获取设备信息
     */
    public Observable<ResponseData<HoloDeviceInfoNew>> getDeviceInfoNew(String device_id) {
        String path = "/v1/{user_id}/devices/{device_id}"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", device_id);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        baseRequestParam.putAll(params);

        return HttpNorth.ops.adaptNorthGet(path, baseRequestParam, new TypeToken<HoloDeviceInfoNew>() {
        }.getType());
    }

    /**
     * 修改holo设备名称
     */
    public Observable<ResponseData<PutModifyDeviceInfoResponse>> requestModifyDeviceName(String deviceId,
                                                                                         String newDeviceName) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("device_name", newDeviceName);
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        String path = "/v1/{user_id}/devices/{device_id}"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId);
        return HttpNorth.ops.put(path, baseRequestParam, new TypeToken<PutModifyDeviceInfoResponse>() {
        }.getType());
    }

    public Observable<ResponseData<CloudPlayRecordsBean>> getSHRecords(String deviceId, String channelId,
                                                BaseRequestParam baseRequestParam) {
        String index = "/v2/{user_id}/devices/{device_id}/channels/{channel_id}/media/records"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);
        // Headers must be added before buildHeader() is read, so this line has to stay ahead of
        // the call below.
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        return HttpNorth.ops.adaptNorthGetWithAuthSH(index,
                baseRequestParam.buildHeader(), baseRequestParam.build(), new TypeToken<CloudPlayRecordsBean>() {
        }.getType());
    }

    public Observable<ResponseData<P2PResp>> getSHPlaybackInfo(final BaseRequestParam baseRequestParam) {
        String path = "/v1/{user_id}/devices/channels/p2p-connect/playback".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        return HttpNorth.ops.adaptSHNorthPost(path, baseRequestParam, new TypeToken<P2PResp>() {
        }.getType());
    }

    public Observable<ResponseData<ChannelListResult>> getSHNvrChannel(String deviceId) {
        String tag = "/v1/{user_id}/channels".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("device_id", deviceId);
        // A single request with limit 1000 and no offset. This method does not page.
        params.put("limit", 1000);
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        return HttpNorth.ops.adaptNorthGetWithAuthSH(tag, baseRequestParam.buildHeader(), baseRequestParam.build(),
                new TypeToken<ChannelListResult>() {
                }.getType());
    }

    public Observable<ResponseData<AgreementResultBean>> getAgreementSwitch(String deviceId, String channelId,
                                            BaseRequestParam baseRequestParam) {
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/intelligent-config"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        return HttpNorth.ops.adaptNorthGetWithAuthSH(url,
                baseRequestParam.buildHeader(), baseRequestParam.build(), new TypeToken<AgreementResultBean>() {}.getType());
    }

    public Observable<ResponseData<Bean>> setAgreementSwitch(String deviceId, String channelId,
                                             BaseRequestParam baseRequestParam) {
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/intelligent-config"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        // This is a PUT to the same intelligent-config path that getAgreementSwitch reads with a
        // GET.
        return HttpNorth.ops.put(url, baseRequestParam, new TypeToken<Bean>() {}.getType());
    }

    public Observable<ResponseData<AgreedAgreementVersion>> getStConsentsVersion() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("app_type", "SMART-PLUG");
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        baseRequestParam.putAll(params);
        return HttpNorth.ops.adaptNorthGet("/v1/users/consents", baseRequestParam, new TypeToken<AgreedAgreementVersion>() {}.getType());
    }

    public Observable<ResponseData<ProtocolBean>> getStProtocols() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("app_type", "SMART-PLUG");
        params.put("release_status", "RELEASEED");
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        baseRequestParam.putAll(params);
        return HttpNorth.ops.adaptNorthGet("/v1/operation/protocols", baseRequestParam, new TypeToken<ProtocolBean>() {}.getType());
    }

    public Observable<ResponseData<Object>> putStConsentsVersion(Integer statementVersion,
                                                             Integer protocolVersion, Integer agreed) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        params.put("statement_version", statementVersion);
        // protocolVersion goes out under the key "agreement_version".
        params.put("agreement_version", protocolVersion);
        params.put("consent_status", agreed);
        params.put("app_type", "SMART-PLUG");
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        return HttpNorth.ops.put("/v1/users/consents", baseRequestParam, new TypeToken<Object>() {}.getType());
    }

    public Observable<ResponseData<Object>> deviceRemoteConfiguration(final String deviceId,
                                                                  final BaseRequestParam baseRequestParam) {
        // Same template path as the SDC methods, but sent through HttpNorth with hmsHeader and a
        // body the caller has already built.
        String path = "/v1/{user_id}/devices/{device_id}/template"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId);
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        return HttpNorth.ops.adaptSHNorthPost(path, baseRequestParam, new TypeToken<Object>() {
        }.getType());
    }

    public Observable<ResponseData<UpdateCheckBean>> getUpdateCheck(String deviceId, String channelId) {
        String url = "/v1/{user_id}/devices/{device_id}/update-check"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId);

        // Here channel_id travels through params, not in the URL string as in startUpdate.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("channel_id", channelId);
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        baseRequestParam.putAll(params);
        return HttpNorth.ops.adaptNorthGet(url, baseRequestParam, new TypeToken<UpdateCheckBean>() {}.getType());
    }

    public Observable<ResponseData<Object>> startUpdate(String deviceId, String channelId) {
        String url = "/v1/{user_id}/devices/{device_id}/update"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId);
        // channelId is joined into the URL without encoding, so it must already be query-safe. A
        // null channelId becomes the text "null".
        url += "?channel_id=" + channelId;

        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        return HttpNorth.ops.adaptSHNorthPost(url, baseRequestParam, new TypeToken<Object>() {}.getType());
    }

    public Observable<ResponseData<AbilityResultBean>> getDeviceAbility(final BaseRequestParam baseRequestParam) {
        String path = "/v1/{user_id}/devices/ability".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        return HttpNorth.ops.adaptSHNorthPost(path, baseRequestParam, new TypeToken<AbilityResultBean>() {}.getType());
    }

    public Observable<ResponseData<com.huawei.hilink.holosens.ui.plugin.AlarmListBean>> getAlarmList(final BaseRequestParam baseRequestParam) {
        String path = "/v2/{user_id}/alarms/history".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        // Uses hmsHeader2 where the neighbouring methods use hmsHeader. Changes to one header set
        // do not reach the other.
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader2());
        return HttpNorth.ops.adaptSHNorthPost(path, baseRequestParam,
                new TypeToken<com.huawei.hilink.holosens.ui.plugin.AlarmListBean>() {}.getType());
    }

    public Observable<ResponseData<AlarmImageListBean>> getAlarmFileList(final BaseRequestParam baseRequestParam) {
        String path = "/v1/{user_id}/alarms/files".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        return HttpNorth.ops.adaptSHNorthPost(path, baseRequestParam, new TypeToken<AlarmImageListBean>() {}.getType());
    }

    public Observable<ResponseData<VerificationCodeListBean>> getVerificationCodesNew(final QRCodeListBean qrCodeListBean) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // A null qrCodeListBean throws NullPointerException here, before any header is set.
        params.put("qr_codes", qrCodeListBean.getList());
        baseRequestParam.putAll(params);
        // Uses hmsHeader3, unlike the other north calls.
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader3());
        String path = "/v1/{user_id}/users/verification-codes"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpNorth.ops.adaptSHNorthPost(path, baseRequestParam, new TypeToken<VerificationCodeListBean>() {
        }.getType());
    }
}
