package com.huawei.hilink.holosens.data.network.api;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.core.ThreadPoolManager;
import com.huawei.hilink.holosens.data.local.db.dao.DeviceDao;
import com.huawei.hilink.holosens.data.local.db.dao.Preference;
import com.huawei.hilink.holosens.data.local.db.dao.PreferenceDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroupListBean;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.BeanTransformUtil;
import com.huawei.hilink.holosens.ui.devices.list.data.model.AllDeviceBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceListBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan.AlarmPlanListBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan.DefenceTimeBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.FaceGroupVipConfig;
import com.huawei.hilink.holosens.ui.mine.feedback.data.model.FeedbackInfo;
import com.huawei.hilink.holosens.ui.mine.feedback.data.model.FeedbackResult;
import com.huawei.hilink.holosens.ui.mine.settings.about.data.model.AppVersionBean;
import com.huawei.hilink.holosens.ui.mine.settings.about.data.model.DownloadPathBean;
import com.huawei.hilink.holosens.ui.mine.settings.push.data.model.PushSwitchBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.AccountShareDetailBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ChannelShareDetailBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.CheckShareEnableBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.DeleteShareResultBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.PowerDetailBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.SearchAccountResultBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareChannelListBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareReceiverListBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareSenderListBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareableTimesBean;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.SqlUtil;
import com.huawei.hilink.holosens.utils.StringUtils;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.ReplaySubject;

/**
 * Single-constant enum used as a process-wide singleton. Every request reads the token and user_id
 * from LocalStore at call time, so a new login takes effect on the next call without rebuilding
 * anything.
 */
public enum Api {
    Imp;

    /**
     * 校验是否可以分享
     */
    public Observable<ResponseData<CheckShareEnableBean>> checkShareEnable() {
        BaseRequestParam param = new BaseRequestParam();
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return HttpOld.ops.post(
                "/v1/udms/share/verify_user_can_share",
                param,
                new TypeToken<CheckShareEnableBean>() {
                }.getType());
    }

    /**
     * 获取我分享的设备通道列表
     */
    public Observable<ResponseData<ShareChannelListBean>> getShareSendChannelList(int offset, int limit) {
        BaseRequestParam param = new BaseRequestParam();
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        Map<String, Object> bodyMap = param.build();
        // Paging is offset/limit. Both values go into the map from param.build(), and param
        // itself, not bodyMap, is handed to the GET call.
        bodyMap.put("offset", offset);
        bodyMap.put("limit", limit);
        String url = "/v1/{user_id}/shares/own-channels-shares"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpApig.ops.get(
                url,
                param,
                new TypeToken<ShareChannelListBean>() {
                }.getType());
    }

    /**
     * 获取我分享的接收账号列表
     */
    public Observable<ResponseData<ShareReceiverListBean>> getShareReceiverList(int offset, int limit, boolean vagueMatch) {
        BaseRequestParam param = new BaseRequestParam();
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        Map<String, Object> bodyMap = param.build();
        bodyMap.put("offset", offset);
        bodyMap.put("limit", limit);
        // vagueMatch is sent under the key recent. Renaming the parameter does not change what the
        // server receives.
        bodyMap.put("recent", vagueMatch);
        String url = "/v1/{user_id}/shares/own-users-shares"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpApig.ops.get(
                url,
                param,
                new TypeToken<ShareReceiverListBean>() {
                }.getType());
    }

    /**
     * 获取账号分享的发送人列表
     */
    public Observable<ResponseData<ShareSenderListBean>> getShareSenderList(int offset, int limit) {
        BaseRequestParam param = new BaseRequestParam();
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        Map<String, Object> bodyMap = param.build();
        bodyMap.put("offset", offset);
        bodyMap.put("limit", limit);
        String url = "/v1/{user_id}/shares/others-users-shares"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpApig.ops.get(
                url,
                param,
                new TypeToken<ShareSenderListBean>() {
                }.getType());
    }

    /**
     * 获取账号的分享列表详情
     */
    public Observable<ResponseData<AccountShareDetailBean>> getAccountShareDetail(String shareId) {
        BaseRequestParam param = new BaseRequestParam();
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/shares/{share_id}/users-detail"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{share_id}", shareId);
        return HttpApig.ops.get(
                url,
                param,
                new TypeToken<AccountShareDetailBean>() {
                }.getType());
    }

    /**
     * 获取设备通道的分享详情
     */
    public Observable<ResponseData<ChannelShareDetailBean>> getChannelShareDetail(String deviceId, String channelId) {
        BaseRequestParam param = new BaseRequestParam();
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        Map<String, Object> bodyMap = param.build();
        bodyMap.put("device_id", deviceId);
        bodyMap.put("channel_id", channelId);
        String url = "/v1/{user_id}/shares/channels-detail"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpApig.ops.get(
                url,
                param,
                new TypeToken<ChannelShareDetailBean>() {
                }.getType());
    }

    /**
     * 删除分享
     */
    public Observable<ResponseData<DeleteShareResultBean>> deleteShare(List<String> idList) {
        BaseRequestParam param = new BaseRequestParam();
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        Map<String, Object> bodyMap = param.build();
        bodyMap.put("share_detail_ids", idList);
        String url = "/v1/udms/{user_id}/shares"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpOld.ops.delete(
                url,
                param,
                new TypeToken<DeleteShareResultBean>() {
                }.getType());
    }

    /**
     * 查询权限详情
     */
    public Observable<ResponseData<PowerDetailBean>> getPowerDetail(String shareDetailId) {
        BaseRequestParam param = new BaseRequestParam();
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/shares/{share_detail_id}/power-detail"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{share_detail_id}", shareDetailId);
        return HttpApig.ops.get(
                url,
                param,
                new TypeToken<PowerDetailBean>() {
                }.getType());
    }

    /**
     * 查询可分享次数
     */
    public Observable<ResponseData<ShareableTimesBean>> queryShareableTimes(List<JsonElement> channels) {
        BaseRequestParam param = new BaseRequestParam();
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        Map<String, Object> bodyMap = param.build();
        bodyMap.put("channels", channels);
        String url = "/v1/{user_id}/shares/devices/channels/shareable-times"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpApig.ops.post(
                url,
                param,
                new TypeToken<ShareableTimesBean>() {
                }.getType());
    }

    /**
     * 查询分享账户 - 查找已有的分享账号
     */
    public Observable<ResponseData<SearchAccountResultBean>> searchAccount(String account) {
        BaseRequestParam param = new BaseRequestParam();
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        Map<String, Object> bodyMap = param.build();
        bodyMap.put("search_name", account);
        String url = "/v1/{user_id}/shares/shared-account"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpApig.ops.get(
                url,
                param,
                new TypeToken<SearchAccountResultBean>() {
                }.getType());
    }

    /**
     * 推送开关状态设置
     */
    public Observable<ResponseData<Object>> modifyOnOffSwitch(boolean onOffSwitch) {
        BaseRequestParam param = new BaseRequestParam();
        // LinkedHashMap keeps keys in insertion order, so the body fields go out in the order they
        // are put.
        Map<String, Object> map = new LinkedHashMap<>();
        // The value is inverted: true sends onoff_switch 0 and false sends 1. For example,
        // modifyOnOffSwitch(true) posts {"onoff_switch": 0}.
        map.put("onoff_switch", onOffSwitch ? 0 : 1);
        param.putAll(map);
        String token = LocalStore.INSTANCE.getString("token");
        param.putAllHeader(HeaderUtil.createHeader(token));
        return HttpOld.ops.post(
                "/v1/mns/modify_switch",
                param,
                new TypeToken<Object>() {
                }.getType());
    }

    /**
     * 获取黑白名单
     */
    public Observable<ResponseData<FaceGroupVipConfig>> getFaceGroup(String devId) {
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("device_id", devId);
        param.putAll(map);
        String token = LocalStore.INSTANCE.getString("token");
        param.putAllHeader(HeaderUtil.createHeader(token));
        return HttpOld.ops.post(
                "/v1/uac/face_group/get",
                param,
                new TypeToken<FaceGroupVipConfig>() {
                }.getType());
    }

    /**
     * 黑名单开关
     */
    public Observable<ResponseData<Object>> enableBlacklist(String devId, boolean switchVal) {
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("device_id", devId);
        // One boolean turns the blacklist on or off for this device. No list is sent with it.
        map.put("enable", switchVal);
        param.putAll(map);
        String token = LocalStore.INSTANCE.getString("token");
        param.putAllHeader(HeaderUtil.createHeader(token));
        return HttpOld.ops.post(
                "/v1/uac/face_group/enable_blacklist",
                param,
                new TypeToken<Object>() {
                }.getType());
    }

    /**
     * 设置白名单
     */
    public Observable<ResponseData<Object>> setFaceGroupVip(String devId, boolean switchVal, long[] vip) {
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("device_id", devId);
        map.put("enable", switchVal);
        // vip is sent as a long array. It goes together with the enable flag in the same request.
        map.put("vip", vip);
        param.putAll(map);
        String token = LocalStore.INSTANCE.getString("token");
        param.putAllHeader(HeaderUtil.createHeader(token));
        return HttpOld.ops.post(
                "/v1/uac/face_group/set_vip",
                param,
                new TypeToken<Object>() {
                }.getType());
    }

    /**
     * 设置黑名单
     */
    public Observable<ResponseData<Object>> setFaceGroupBlacklist(String devId, boolean switchVal, long[] blacklist) {
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("device_id", devId);
        map.put("enable", switchVal);
        // blacklist is sent as a long array together with the enable flag.
        map.put("blacklist", blacklist);
        param.putAll(map);
        String token = LocalStore.INSTANCE.getString("token");
        param.putAllHeader(HeaderUtil.createHeader(token));
        return HttpOld.ops.post(
                "/v1/uac/face_group/set_blacklist",
                param,
                new TypeToken<Object>() {
                }.getType());
    }

    /**
     * 获取分组列表
     */
    public Observable<ResponseData<FaceGroupListBean>> getFaceGroupList(String devId) {
        BaseRequestParam param = new BaseRequestParam();
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        // The query string is built by hand. devId is appended as is, and enterprise accounts get
        // a second parameter joined with &.
        String url = "/v1/{user_id}/target-groups"
                .replace("{user_id}", AppUtils.getUserId()) + "?device_id=" + devId;
        //企业要加多企业参数
        if (!AppUtils.isPersonal()) {
            // The key current_enterprirse must stay spelled exactly this way to match the value
            // stored under it.
            url += "&enterprise_id=" + LocalStore.INSTANCE.getString("current_enterprirse");
        }

        return HttpApig.ops.get(
                url,
                param,
                new TypeToken<FaceGroupListBean>() {
                }.getType());
    }

    /**
     * 获取检测布防计划
     */
    public Observable<ResponseData<AlarmPlanListBean>> getDetectionPlan(String devId, String channelId) {
        BaseRequestParam param = new BaseRequestParam();
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        // The alarm type is fixed to SMD_DETECTION. setDetectionPlan writes the same type, so
        // change both together or reads and writes will address different plans.
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/detection-plan?alarm_type={alarm_type}"
                .replace("{user_id}", AppUtils.getUserId())
                .replace("{device_id}", devId)
                .replace("{channel_id}", channelId)
                .replace("{alarm_type}", "SMD_DETECTION");
        return HttpApig.ops.get(
                url,
                param,
                new TypeToken<AlarmPlanListBean>() {
                }.getType());
    }

    /**
     * 设置检测布防计划
     */
    public Observable<ResponseData<Object>> setDetectionPlan(List<DefenceTimeBean> defenceTimeBeanList, String devId, String channelId) {
        BaseRequestParam param = new BaseRequestParam();
        HashMap<String, Object> header = HeaderUtil.tokenAndTypeHeader();
        Map<String, Object> map = new LinkedHashMap<>();
        // Must match the alarm_type that getDetectionPlan queries.
        map.put("alarm_type", "SMD_DETECTION");
        map.put("detection_plan", defenceTimeBeanList);
        param.putAll(map);
        param.putAllHeader(header);
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/detection-plan"
                .replace("{user_id}", AppUtils.getUserId())
                .replace("{device_id}", devId)
                .replace("{channel_id}", channelId);
        // PUT replaces the channel's plan with the whole list passed in. Send the full list, not
        // only the changed entries.
        return HttpApig.ops.put(
                url,
                param,
                new TypeToken<Object>() {
                }.getType());
    }

    /**
     * 推送开关状态获取
     */
    public Observable<ResponseData<PushSwitchBean>> getOnOffSwitch() {
        BaseRequestParam param = new BaseRequestParam();
        String token = LocalStore.INSTANCE.getString("token");
        param.putAllHeader(HeaderUtil.createHeader(token));
        // postWithAuth takes headers and body separately, so both are built from param here.
        return HttpOld.ops.postWithAuth(
                "/v1/mns/get_switch",
                param.buildHeader(),
                param.build(),
                new TypeToken<PushSwitchBean>() {
                }.getType());
    }

    /**
     * 修改告警推送总开关
     */
    public Observable<ResponseData<Object>> modifyAlarmSwitch(boolean open) {
        Map<String, Object> map = new LinkedHashMap<>();
        // The week value is sent unchanged on every call. Only the switch value depends on the
        // argument.
        map.put("week", "1234567");
        map.put("switch", open ? "open" : "close");
        // time_list is put in the map explicitly as null, so the key is present in the map that is
        // sent.
        map.put("time_list", null);
        BaseRequestParam param = new BaseRequestParam();
        param.putAll(map);
        String token = LocalStore.INSTANCE.getString("token");
        param.putAllHeader(HeaderUtil.createHeader(token));
        return HttpOld.ops.post(
                replaceUserId("/v1/{user_id}/alarms/push-notice"),
                param,
                new TypeToken<Object>() {
                }.getType());
    }

    /**
     * Fills {user_id} with the stored user id. A URL without the placeholder comes back unchanged.
     */
    private String replaceUserId(String url) {
        return url.replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
    }

    /**
     * 修改用户头像
     */
    public Observable<ResponseData<Object>> modifyHeadImage(String uriString) {
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("profile_picture", uriString);
        param.putAll(map);
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        // Same endpoint as modifyNickName. Each call sends only its own field.
        String url = "/v1/users/{user_id}/info".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpOld.ops.put(url, param);
    }

    /**
     * 意见反馈
     */
    public Observable<ResponseData<FeedbackResult>> feedback(FeedbackInfo feedbackInfo) {
        String url = "/v3/feedback/upload";
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("contact_info", feedbackInfo.contact);
        map.put("feedback_info", feedbackInfo.content);
        // When isEmpty reports true, an empty string is sent instead of the field, so every
        // picture, device, channel and model key always carries a string. contact and content are
        // sent as given, without this defaulting.
        String defaultValue = StringUtils.isEmpty(feedbackInfo.pictureOne) ? "" : feedbackInfo.pictureOne;
        map.put("picture_one", defaultValue);
        defaultValue = StringUtils.isEmpty(feedbackInfo.pictureTwo) ? "" : feedbackInfo.pictureTwo;
        map.put("picture_two", defaultValue);
        defaultValue = StringUtils.isEmpty(feedbackInfo.pictureThree) ? "" : feedbackInfo.pictureThree;
        map.put("picture_three", defaultValue);
        defaultValue = StringUtils.isEmpty(feedbackInfo.deviceId) ? "" : feedbackInfo.deviceId;
        map.put("device_id", defaultValue);
        defaultValue = StringUtils.isEmpty(feedbackInfo.channelId) ? "" : feedbackInfo.channelId;
        map.put("channel_id", defaultValue);
        defaultValue = StringUtils.isEmpty(feedbackInfo.model) ? "" : feedbackInfo.model;
        map.put("model", defaultValue);
        map.put("collect", feedbackInfo.collect);
        // user_type 0, also the default when unset, is reported as APP-PERSONAL. Any other value
        // is reported as APP-ENTERPRISE.
        if (LocalStore.INSTANCE.getInt("user_type", 0) == 0) {
            map.put("channel", "APP-PERSONAL");
        } else {
            map.put("channel", "APP-ENTERPRISE");
        }
        BaseRequestParam param = new BaseRequestParam();
        param.putAll(map);
        String token = LocalStore.INSTANCE.getString("token");
        param.putAllHeader(HeaderUtil.createHeader(token));

        return HttpOld.ops.post(
                url,
                param,
                new TypeToken<FeedbackResult>() {
                }.getType());
    }

    /**
     * 查询应用最新软件版本
     */
    public Observable<ResponseData<AppVersionBean>> getAppVersion() {
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> map = new LinkedHashMap<>();
        // app_key follows the installed app edition from isPersonalVersion, not the logged-in
        // user's type.
        if (AppUtils.isPersonalVersion()) {
            map.put("app_key", "android");
        } else {
            map.put("app_key", "android-enterprise");
        }
        param.putAll(map);
        // The token header is added only when logged in, so the version check also works before
        // login and then goes without a token.
        if (AppUtils.isLogin()) {
            String token = LocalStore.INSTANCE.getString("token");
            param.putAllHeader(HeaderUtil.createHeader(token));
        }
        return HttpOld.ops.postWithAuth(
                "/v1/ums/app_last_version",
                param.buildHeader(),
                param.build(),
                new TypeToken<AppVersionBean>() {
                }.getType());
    }

    /**
     * 获取应用新版本的下载路径
     */
    public Observable<ResponseData<DownloadPathBean>> getDownloadPath(String filename, int expirationTime) {
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("file_name", filename);
        // expiration_time is passed through unchanged. Its unit is whatever the server expects.
        map.put("expiration_time", expirationTime);
        param.putAll(map);
        String token = LocalStore.INSTANCE.getString("token");
        param.putAllHeader(HeaderUtil.createHeader(token));
        return HttpOld.ops.postWithAuth(
                "/v1/ums/get_download_url",
                param.buildHeader(),
                param.build(),
                new TypeToken<DownloadPathBean>() {
                }.getType());
    }

    /**
     * 修改昵称
     */
    public Observable<ResponseData<Object>> modifyNickName(String nickname) {
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("nickname", nickname);
        param.putAll(map);
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/users/{user_id}/info".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpOld.ops.put(url, param);
    }

    /**
     * 修改密码
     */
    public Observable<ResponseData<Object>> modifyPassword(String password, String newPassword) {
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("password", password);
        map.put("new_password", newPassword);
        param.putAll(map);
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/users/{user_id}/password".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpOld.ops.put(url, param);
    }

    /**
     * 下发验证码
     */
    public Observable<ResponseData<Object>> verifyCode(String type, String appLan) {
        String url = "/v1/users/verification-code";
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("account", type);
        map.put("app_lan", appLan);
        map.put("app_name", "DEFAULT");
        map.put("msg_type", 5);
        // Sends the stored user_type, with 0 when none is stored.
        map.put("user_type", LocalStore.INSTANCE.getInt("user_type", 0));
        param.putAll(map);
        // The verification code request is sent with the header from noTokenHeader, not the stored
        // token.
        param.putAllHeader(HeaderUtil.noTokenHeader());
        return HttpOld.ops.post(
                url,
                param,
                new TypeToken<Object>() {
                }.getType());
    }

    /**
     * 注销帐号
     */
    public Observable<ResponseData<Object>> logout(String veryCode) {
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("verification_code", veryCode);
        param.putAll(json);
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/users/cancellation".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpOld.ops.delete(
                url,
                param,
                new TypeToken<Object>() {
                }.getType());
    }

    /**
     * 查询设备列表
     */
    public Observable<ResponseData<DeviceListBean>> requestDeviceList() {
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> map = new LinkedHashMap<>();
        AppDatabase.getDbName();
        param.putAll(map);
        String token = LocalStore.INSTANCE.getString("token");
        param.putAllHeader(HeaderUtil.createHeader(token));

        // The result is replayed through a ReplaySubject so subscribers get the response whenever
        // they subscribe. The value is pushed only after the database work below has run, so a
        // subscriber that reads the device table on receipt sees the new rows.
        final ReplaySubject<ResponseData<DeviceListBean>> replaySubject = ReplaySubject.create();
        HttpOld.ops.post(
                "/v1/udms/get_all_devices",
                param,
                new TypeToken<AllDeviceBean>() {
                }.getType()).flatMap(new Func1<ResponseData<Object>, Observable<ResponseData<DeviceListBean>>>() {
            @Override
            public Observable<ResponseData<DeviceListBean>> call(ResponseData<Object> data) {
                ResponseData<DeviceListBean> responseData = new ResponseData<>();
                responseData.setCode(data.getCode());
                // 4000 is the only code treated as success here. Any other code is passed on with
                // its code and no data, so callers must check getCode() before getData().
                if (data.getCode() != 4000) {
                    return Observable.just(responseData);
                }
                // The request asks for AllDeviceBean, but this function receives
                // ResponseData<Object>, so the payload is cast back. A successful response with an
                // empty payload is passed on with code 4000 and null data, and the database step
                // below skips it.
                AllDeviceBean allDeviceBean = (AllDeviceBean) data.getData();
                if (allDeviceBean == null) {
                    return Observable.just(responseData);
                }
                responseData.setData(BeanTransformUtil.transformToDeviceListBean(allDeviceBean));
                return Observable.just(responseData);
            }
        }).subscribe(new Action1<ResponseData<DeviceListBean>>() {
            @Override
            public void call(final ResponseData<DeviceListBean> responseData) {
                // Database writes run on the shared thread pool, not on the thread that delivers
                // the network callback, so onNext also arrives from a pool thread.
                ThreadPoolManager.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        // 个人用户才将设备列表写入本地数据库
                        if (responseData.getCode() == 4000 && responseData.getData() != null
                                && LocalStore.INSTANCE.getInt("user_type", 0) == 0) {
                            final DeviceDao deviceDao = AppDatabase.getInstance().getDeviceDao();
                            // This runs before the transaction, while the previous rows are still
                            // in the table. Keep it ahead of deleteAll.
                            SqlUtil.loadLocalParamsToDevice(responseData.getData().getDevices());
                            // The delete and the insert share one transaction, so readers never
                            // see an empty or half-filled table. If the insert fails, the old rows
                            // stay.
                            AppDatabase.getInstance().runInTransaction(new Runnable() {
                                @Override
                                public void run() {
                                    deviceDao.deleteAll();
                                    deviceDao.insertAll(responseData.getData().getDevices());
                                }
                            });
                            final PreferenceDao dao = AppDatabase.getInstance().getPreferenceDao();
                            // The init flag is written once and then left alone. Later refreshes
                            // do not rewrite it.
                            if (!dao.getBoolean("device_init_complete")) {
                                dao.insert(new Preference("device_init_complete", true));
                            }
                        }
                        // onNext runs for every response that reaches this point, including
                        // failures, empty data and enterprise users. Callers always get a reply
                        // even when nothing was stored.
                        replaySubject.onNext(responseData);
                    }
                });
            }
        });
        return replaySubject.asObservable();
    }

}
