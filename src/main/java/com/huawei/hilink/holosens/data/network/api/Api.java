package com.huawei.hilink.holosens.data.network.api;

import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.live.CloudPlayUrlBean;
import com.huawei.hilink.holosens.data.model.live.DevOrgInfoResp;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.ap.data.model.AddDeviceBean;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.AllDeviceBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.ChannelListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DelDevChannels;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.MtsJvmpListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.P2PResp;
import com.huawei.hilink.holosens.ui.devices.list.data.model.PtzToken;
import com.huawei.hilink.holosens.ui.devices.list.data.model.RebootBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.ViewChannelBean;
import com.huawei.hilink.holosens.ui.home.data.model.AccountInfoBean;
import com.huawei.hilink.holosens.ui.home.data.model.CloudJvmpBean;
import com.huawei.hilink.holosens.ui.home.data.model.CloudRecordList;
import com.huawei.hilink.holosens.ui.home.data.model.GetStreamDetailResp;
import com.huawei.hilink.holosens.ui.home.data.model.RecordDatesBean;
import com.huawei.hilink.holosens.ui.home.data.model.SIPInfoBean;
import com.huawei.hilink.holosens.ui.login.data.model.Bean;
import com.huawei.hilink.holosens.ui.mine.extension.data.model.ShopDataBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.CheckShareEnableBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.PowerInfoBean;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.ReplaySubject;

/**
 * send api to server
 *
 */
public enum Api {
    /**
     * Single enum constant, so every caller shares one instance of this API facade.
     */
    Imp;

    private ReplaySubject<ResponseData<DeviceListBean>> deviceListReplaySubject;
    private ReplaySubject<ResponseData<ChannelListResult>> channelListReplaySubject;
    private String loadingDevicesEnterpriseID;
    private String loadingChannelsEnterpriseID;
    private boolean isDeviceListLoading = false;

    /**
     * The user id comes from AppUtils.getUserId() here, while most other paths read "user_id" from
     * LocalStore.
     */
    public Observable<ResponseData<P2PResp>> getP2pConnectPlayback(BaseRequestParam baseRequestParam) {
        String api = "/v1/{user_id}/devices/channels/p2p-connect/playback".replace("{user_id}", AppUtils.getUserId());
        return HttpApig.ops.postNorth(api, baseRequestParam, new TypeToken<P2PResp>() {
        }.getType());
    }

    public Observable<ResponseData<MtsJvmpListBean>> getConnectInfo(BaseRequestParam params, boolean gb28) {
        // A user_type of 0 always takes the old v1 udms route, and the gb28 flag is ignored on
        // that path.
        if (LocalStore.INSTANCE.getInt("user_type") == 0) {
            return HttpOld.ops.postWithAuth("/v1/udms/do_connect_device_jvmp",
                    params.buildHeader(), params.build(), new TypeToken<MtsJvmpListBean>() {
                    }.getType());
        }
        String url = "/v2/eudms/devices/get_holo_livestream";
        // The GB28181 stream has its own endpoint. Otherwise the holo livestream endpoint is used.
        if (gb28) {
            url = "/v2/eudms/devices/get_gb28181_livestream";
        }
        return HttpOld.ops.postWithAuth(url,
                params.buildHeader(), params.build(), new TypeToken<MtsJvmpListBean>() {
                }.getType());
    }

    /**
     * Always uses the v1 udms path with the stored token, whatever the account type.
     * getPtzControlToken picks the path from AppUtils.isPersonal().
     */
    public Observable<ResponseData<PtzToken>> getPersonalControlToken(String devId, String channelId) {
        BaseRequestParam params = new BaseRequestParam();
        LinkedHashMap<String, Object> br = new LinkedHashMap<>();
        br.put("device_id", devId);
        br.put("channel_id", channelId);
        params.putAll(br);
        params.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return HttpOld.ops.postWithAuth("/v1/udms/ptz/get_control_token",
                params.buildHeader(), params.build(), new TypeToken<PtzToken>() {
                }.getType());
    }

    public Observable<ResponseData<PtzToken>> getPtzControlToken(BaseRequestParam params) {
        String url = "/v2/eudms/ptz/get_control_token";
        // Personal accounts use the v1 udms path and all others the v2 eudms path. The same switch
        // is used in releasePtzControlToken.
        if (AppUtils.isPersonal()) {
            url = "/v1/udms/ptz/get_control_token";
        }
        return HttpOld.ops.postWithAuth(url, params.buildHeader(), params.build(), new TypeToken<PtzToken>() {
        }.getType());
    }

    public Observable<ResponseData<Bean>> releasePtzControlToken(BaseRequestParam params) {
        String url = "/v2/eudms/ptz/release_control_token";
        if (AppUtils.isPersonal()) {
            url = "/v1/udms/ptz/release_control_token";
        }
        return HttpOld.ops.postWithAuth(url, params.buildHeader(), params.build(), new TypeToken<Bean>() {
        }.getType());
    }

    /**
     * Personal counterpart of releasePtzControlToken. The response is decoded as a plain Object.
     */
    public Observable<ResponseData<Object>> releasePersonalPtzControlToken(String devId, String channelId) {
        BaseRequestParam params = new BaseRequestParam();
        LinkedHashMap<String, Object> br = new LinkedHashMap<>();
        br.put("device_id", devId);
        br.put("channel_id", channelId);
        params.putAll(br);
        params.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return HttpOld.ops.postWithAuth("/v1/udms/ptz/release_control_token",
                params.buildHeader(), params.build(), new TypeToken<Object>() {
                }.getType());
    }

    public Observable<ResponseData<Bean>> sendPersonalPtz(BaseRequestParam params, String devId,
                                                          String channelId, String controlToken) {
        // The placeholders have no braces, so the plain substrings "device_id" and "channel_id"
        // are replaced in order. A devId that itself contains "channel_id" would be rewritten by
        // the second replace.
        String api = "/v1/udms/send_cmd/device_id/channel_id".replace("device_id", devId)
                .replace("channel_id", channelId);
        // TextUtils.isEmpty is true for both null and "", so either keeps the two-segment path
        // without a token.
        if (!TextUtils.isEmpty(controlToken)) {
            api = "/v1/udms/send_cmd/{device_id}/{channel_id}/{control_token}"
                    .replace("{device_id}", devId).replace("{channel_id}", channelId)
                    .replace("{control_token}", controlToken);
        }
        return HttpOld.ops.postWithAuth(api, params.buildHeader(), params.build(), new TypeToken<Bean>() {
        }.getType());
    }

    public Observable<ResponseData<Bean>> sendPtzCmd(BaseRequestParam params, String devId, String channelId,
                                                     String controlToken) {
        String api;
        // This uses isPersonalVersion(), not isPersonal() as the token methods above do.
        // String.replace throws NullPointerException on a null replacement, so controlToken must
        // be non-null on both branches.
        if (AppUtils.isPersonalVersion()) {
            api = "/v1/udms/send_cmd/{device_id}/{channel_id}/{control_token}"
                    .replace("{device_id}", devId).replace("{channel_id}", channelId)
                    .replace("{control_token}", controlToken);
        } else {
            // The store key is spelled "current_enterprirse". It has to match the key used when
            // the enterprise is saved, or an empty or missing id ends up in the path.
            api = "/v2/eudms/send_cmd/{enterprise_id}/{device_id}/{channel_id}/ptz/{control_token}"
                    .replace("{enterprise_id}", LocalStore.INSTANCE.getString("current_enterprirse"))
                    .replace("{device_id}", devId).replace("{channel_id}", channelId)
                    .replace("{control_token}", controlToken);
        }
        return HttpOld.ops.postWithAuth(api, params.buildHeader(), params.build(), new TypeToken<Bean>() {
        }.getType());
    }

    /**
     * Takes userId from the caller instead of the store. It is sent through HttpApig, unlike the
     * HttpOld PTZ calls.
     */
    public Observable<ResponseData<Bean>> sendPtzHeartBeat(BaseRequestParam params,
                                                           String userId, String devId, String channelId) {
        String api = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/ptz/heartbeat"
                .replace("{user_id}", userId)
                .replace("{device_id}", devId).replace("{channel_id}", channelId);

        return HttpApig.ops.postWithAuth(api, params.buildHeader(), params.build(), new TypeToken<Bean>() {
        }.getType());
    }

    public Observable<ResponseData<GetStreamDetailResp>> getStreamDetail(
            BaseRequestParam params, String devId, String channelId) {
        String api = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/stream-detail"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", devId).replace("{channel_id}", channelId);

        return HttpApig.ops.get(api, params, new TypeToken<GetStreamDetailResp>() {
        }.getType());
    }

    /**
     * The whole devIds array goes in one body field next to the current enterprise id.
     */
    public Observable<ResponseData<DevOrgInfoResp>> queryDevicesOrg(String[] devIds) {
        String api = "/v1/{user_id}/devices/device-orgs"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        BaseRequestParam params = new BaseRequestParam();
        // This request carries only the auth-type header, not the token header built by
        // createHeader.
        params.putAllHeader(HeaderUtil.authTypeHeader());
        LinkedHashMap<String, Object> br = new LinkedHashMap<>();
        br.put("enterprise_id",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        br.put("device_ids", devIds);
        params.putAll(br);
        return HttpNorth.ops.post(api, params, new TypeToken<DevOrgInfoResp>() {
        }.getType());
    }

    public Observable<ResponseData<AllDeviceBean>> getDeviceList(BaseRequestParam params) {

        String api = "/v1/udms/get_all_devices";
        return HttpOld.ops
                .postWithAuth(api, params.buildHeader(), params.build(), new TypeToken<AllDeviceBean>() {
                }.getType());
    }

    public Observable<ResponseData<List<ViewChannelBean>>> getNVRChannelList(BaseRequestParam params) {

        return HttpOld.ops
                .postWithAuth("/v1/udms/get_nvr_channel",
                        params.buildHeader(), params.build(), new TypeToken<List<ViewChannelBean>>() {
                        }.getType());
    }

    /**
     * Same path as getNVRChannelList, but the body holds only device_id and the header is built
     * from the stored token. The result is decoded as ChannelListBean.
     */
    public Observable<ResponseData<ChannelListBean>> requestChannelList(String deviceId) {
        LinkedHashMap<String, Object> br = new LinkedHashMap<>();
        br.put("device_id", deviceId);
        HashMap<String, Object> header =
                HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token"));

        return HttpOld.ops.postWithAuth("/v1/udms/get_nvr_channel", header, br,
                new TypeToken<ChannelListBean>() {
                }.getType());
    }

    /**
     * Enterprise variant: the body carries the current enterprise id first, then device_id.
     */
    public Observable<ResponseData<ChannelListBean>> getHoloNvrChannel(String deviceId) {
        LinkedHashMap<String, Object> br = new LinkedHashMap<>();
        br.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        br.put("device_id", deviceId);
        HashMap<String, Object> header =
                HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token"));

        return HttpOld.ops.postWithAuth("/v2/eudms/devices/get_holo_nvr_channel", header, br,
                new TypeToken<ChannelListBean>() {
                }.getType());
    }

    public Observable<ResponseData<DevInfo>> getDeviceInfo(BaseRequestParam params) {
        return HttpOld.ops.postWithAuth("/v1/udms/get_device_info",
                params.buildHeader(), params.build(), new TypeToken<DevInfo>() {
                }.getType());
    }

    /**
     * T is not checked against type. The caller must pass a Type that matches the ResponseData<T>
     * it expects.
     */
    public <T> Observable<ResponseData<T>> sendCmd(BaseRequestParam requestParam,
                                                   String devId, String channelId, Type type) {
        // Unbraced placeholders, replaced in order. Ids containing "channel_id" would be changed
        // by the second replace.
        String api = "/v1/udms/send_cmd/device_id/channel_id".replace("device_id", devId).replace(
                "channel_id", channelId);
        return HttpOld.ops.post(api, requestParam, type);
    }

    public <T> Observable<ResponseData<T>> sendCmdNew(BaseRequestParam requestParam,
                                                      String devId, String channelId, String methodName,
                                                      Type type) {
        // Braced placeholders, so the words inside "/v1/" and "devices" are never matched.
        // methodName becomes the last path segment.
        String api =
                "/v1/{user_id}/devices/{device_id}/{channel_id}/{method_name}"
                        .replace("{user_id}",
                                LocalStore.INSTANCE.getString("user_id"))
                        .replace("{device_id}", devId)
                        .replace("{channel_id}", channelId)
                        .replace("{method_name}", methodName);
        return HttpOld.ops.post(api, requestParam, type);
    }

    public <T> Observable<ResponseData<T>> devSendCmd(BaseRequestParam requestParam,
                                                      String enterpriseId, String devId,
                                                      String channelId, String methodName, Type type) {
        // Replaced in order enterprise_id, device_id, channel_id, method_name. If an earlier value
        // contains a later placeholder word, that text gets rewritten too.
        String api = "/v2/eudms/send_cmd/enterprise_id/device_id/channel_id/method_name"
                .replace("enterprise_id", enterpriseId)
                .replace("device_id", devId).replace("channel_id", channelId)
                .replace("method_name", methodName);
        return HttpOld.ops.post(api, requestParam, type);
    }

    public <T> Observable<ResponseData<T>> queryUpgradeStatus(String devId,
                                                              String channelId, Type type) {
        BaseRequestParam requestParam = new BaseRequestParam();
        requestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString(
                "token")));
        LinkedHashMap<String, Object> br = new LinkedHashMap<>();
        // enterprise_id is put into the body on both branches, including for non-enterprise users.
        br.put("enterprise_id",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        requestParam.putAll(br);
        String userId = LocalStore.INSTANCE.getString("user_id");
        String api;
        // Only user_type 1 takes the eudms path. Every other value, including 0, takes the plain
        // v1 path.
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            api = "/v1/eudms/user_id/devices/device_id/channels/channel_id/upgrade-status".replace(
                    "user_id", userId)
                    .replace("device_id", devId)
                    .replace("channel_id", channelId);
        } else {
            api =
                    "/v1/user_id/devices/device_id/channels/channel_id/upgrade-status"
                            .replace("user_id", userId)
                            .replace("device_id", devId)
                            .replace("channel_id", channelId);
        }

        return HttpOld.ops.get(api, requestParam, type);
    }

    public Observable<ResponseData<DevInfo>> requestDeviceInfo(BaseRequestParam requestParam) {

        return HttpOld.ops.post("/v1/udms/get_device_info",
                requestParam, new TypeToken<DevInfo>() {
                }.getType());
    }

    /**
     * channelId is an int. It goes into the body inside RebootBean and into the path as text, e.g.
     * 3 becomes ".../send_cmd/<devId>/3".
     */
    public Observable<ResponseData<CmdResult<Object>>> reboot(String devId, int channelId) {
        BaseRequestParam br = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", "dev_reboot");
        // toJsonTree keeps "param" as a nested JSON object rather than a quoted string.
        map.put("param", new Gson().toJsonTree(new RebootBean(0, channelId)));
        br.putAll(map);
        br.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String api = "/v1/udms/send_cmd/device_id/channel_id".replace("device_id", devId).replace(
                "channel_id", String.valueOf(channelId));
        return HttpOld.ops.post(api, br, new TypeToken<CmdResult<Object>>() {
        }.getType());
    }

    public Observable<ResponseData<Object>> deleteDevice(List<DelDevChannels> devChannels) {
        BaseRequestParam br = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The list is serialised into a JSON array under "deviceChannels". An empty list sends an
        // empty array.
        map.put("deviceChannels", new Gson().toJsonTree(devChannels));
        br.putAll(map);
        br.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String api = "/v1/udms/del_devices";
        return HttpOld.ops.post(api, br, new TypeToken<Object>() {
        }.getType());
    }

    public Observable<ResponseData<Bean>> deleteEnterpriseDevice(BaseRequestParam params) {
        return HttpOld.ops.post("/v2/eudms/devices/delete_device",
                params, new TypeToken<Bean>() {
                }.getType());
    }

    /**
     * Returns the response itself rather than an Observable, so the calling thread waits for the
     * server.
     */
    public ResponseData<ChannelListResult> getChannelsByDeviceIdSync(String devId) {
        BaseRequestParam params = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // Personal builds send no enterprise_id or device_org_id. Enterprise builds query org id
        // "0".
        if (!AppUtils.isPersonalVersion()) {
            map.put("enterprise_id",
                    LocalStore.INSTANCE.getString("current_enterprirse"));
            map.put("device_org_id", "0");
        }
        // One page of up to 1000 channels from offset 0. Channels beyond that are not returned by
        // this call.
        map.put("limit", 1000);
        map.put("offset", 0);
        map.put("device_id", devId);
        params.putAll(map);
        params.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String api = "/v1/{user_id}/devices/channels"
                .replace("{user_id}",
                        LocalStore.INSTANCE.getString("user_id"));
        return HttpNorth.ops.postSync(api, params, new TypeToken<ChannelListResult>() {
        }.getType());
    }

    public Observable<ResponseData<CloudJvmpBean>> getLocalVideoUrl(BaseRequestParam param) {
        return HttpOld.ops.post("/v2/eudms/devices/get_gb28181_recording_playback", param,
                new TypeToken<CloudJvmpBean>() {
                }.getType());
    }

    public Observable<ResponseData<CloudPlayUrlBean>> getCloudPlayUrl(BaseRequestParam param, String deviceId,
                                                                      String channelId, String startTime,
                                                                      String endTime) {
        String api = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/cloud-records/playback-url"
                .replace("{user_id}",
                        LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);

        // startTime and endTime are appended without encoding, so they must already be URL-safe.
        // Protocol and record type are fixed to HOLO and MOTION_RECORD.
        String queryString = "?start_time=" + startTime + "&end_time=" + endTime +
                "&playback_protocol=HOLO&record_type=MOTION_RECORD";
        api += queryString;

        return HttpApig.ops.get(api, param, new TypeToken<CloudPlayUrlBean>() {
        }.getType());
    }

    public Observable<ResponseData<CloudJvmpBean>> requestCloudVodStream(BaseRequestParam param) {
        return HttpOld.ops
                .post("/v2/eudms/devices/get_csps_recording_playback", param, new TypeToken<CloudJvmpBean>() {
                }.getType());
    }

    public Observable<ResponseData<RecordDatesBean>> getCloudRecordDates(BaseRequestParam requestParam) {
        String api = "/v1/external/{user_id}/cloud-storage/record-dates"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpApig.ops.get(api, requestParam, new TypeToken<RecordDatesBean>() {
        }.getType());
    }

    public Observable<ResponseData<CloudRecordList>> queryRecordList(BaseRequestParam param) {
        return HttpOld.ops.post("/v2/eudms/devices/query_csg_record_list", param, new TypeToken<CloudRecordList>() {
        }.getType());
    }

    /**
     * Uses the token given by the caller instead of the stored one.
     */
    public Observable<ResponseData<ShopDataBean>> getShopUrls(String token) {
        BaseRequestParam params = new BaseRequestParam();
        HashMap<String, Object> header = HeaderUtil.createHeader(token);
        params.putAllHeader(header);
        return HttpOld.ops.post("/v1/ums/online_shop_urls", params,
                new TypeToken<ShopDataBean>() {
                }.getType());
    }

    public Observable<ResponseData<AddDeviceBean>> personalAddHoloDevice(String deviceId,
                                                                         String verificationCode, String securityKey) {
        BaseRequestParam params = new BaseRequestParam();
        // A HashMap, unlike the LinkedHashMap used elsewhere, so the order of body fields is not
        // fixed.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("device_id", deviceId);
        hashMap.put("verification_code", verificationCode);
        hashMap.put("security_key", securityKey);
        params.putAll(hashMap);
        params.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return HttpOld.ops.post("/v1/udms/add_device",
                params, new TypeToken<AddDeviceBean>() {
                }.getType());
    }

    public Observable<ResponseData<AddDeviceBean>> enterpriseAddHoloDevice(String deviceId,
                                                                           String verificationCode, String devOrgId, String securityKey) {
        BaseRequestParam params = new BaseRequestParam();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("device_id", deviceId);
        hashMap.put("verification_code", verificationCode);
        hashMap.put("device_org_id", devOrgId);
        hashMap.put("security_key", securityKey);
        // The enterprise id is read from the store, while the org id comes from the caller.
        hashMap.put("enterprise_id",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        params.putAll(hashMap);
        params.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return HttpOld.ops.post("/v2/eudms/devices/add_holo_device",
                params, new TypeToken<AddDeviceBean>() {
                }.getType());
    }

    public Observable<ResponseData<SIPInfoBean>> addGuoBiaoDevice(String name, String devId,
                                                                  String userName, String password, String devOrgId) {
        BaseRequestParam params = new BaseRequestParam();
        LinkedHashMap<String, Object> br = new LinkedHashMap<>();
        br.put("enterprise_id",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        br.put("device_id", devId);
        br.put("device_org_id", devOrgId);
        // The device username and password go in the request body as given.
        br.put("device_username", userName);
        br.put("device_password", password);
        br.put("device_name", name);
        params.putAll(br);
        params.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return HttpOld.ops.post("/v2/eudms/devices/add_gb28181_device",
                params, new TypeToken<SIPInfoBean>() {
                }.getType());
    }

    public Observable<ResponseData<AccountInfoBean>> getOwnUser() {
        BaseRequestParam params = new BaseRequestParam();
        LinkedHashMap<String, Object> br = new LinkedHashMap<>();
        params.putAll(br);
        params.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        return HttpOld.ops.post("/v1/users/{user_id}/users", params, new TypeToken<AccountInfoBean>() {
        }.getType());
    }

    public Observable<ResponseData<CheckShareEnableBean>> createShare(List<String> receivers,
                                                                      List<JsonElement> deviceList, List<Integer> power, String expirationTime) {
        BaseRequestParam params = new BaseRequestParam();
        params.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        // The share fields are written into the map returned by build() rather than through
        // putAll.
        Map<String, Object> map = params.build();
        map.put("receivers", receivers);
        map.put("device_channels", deviceList);
        map.put("power_ids", power);
        map.put("expiration_time", expirationTime);
        // Sent through HttpApig with the user id from the store.
        String api = "/v1/{user_id}/shares/batch-add".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpApig.ops.post(api, params, new TypeToken<CheckShareEnableBean>
                () {
        }.getType());
    }

    public Observable<ResponseData<Object>> modifyShare(String shareDetailId, List<Integer> power, String expirationTime) {
        BaseRequestParam params = new BaseRequestParam();
        params.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        Map<String, Object> map = params.build();
        map.put("power_ids", power);
        map.put("expiration_time", expirationTime);
        String api = "/v1/{user_id}/shares/{share_detail_id}".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{share_detail_id}", shareDetailId);
        // A PUT to the share detail path. Only power_ids and expiration_time are sent.
        return HttpApig.ops.put(api, params, new TypeToken<Object>
                () {
        }.getType());
    }

    public Observable<ResponseData<PowerInfoBean>> getIntelligentNotification(String type) {
        BaseRequestParam params = new BaseRequestParam();
        params.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        // function_type is written straight into the map from build() before the GET is issued.
        params.build().put("function_type", type);
        String api = "/v1/udms/{user_id}/shares/powers"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpOld.ops.get(api, params, new TypeToken<PowerInfoBean>
                () {
        }.getType());
    }

}
