/*
 * Builds and sends the app's cloud HTTP requests through one enum constant, Imp. Each method fills
 * a BaseRequestParam with body fields and HeaderUtil headers, puts the stored user id, enterprise
 * id or the given device and channel ids into a path template, and passes it to HttpOld.ops,
 * HttpApig.ops or HttpNorth.ops with a Gson TypeToken naming the payload type. Most methods just
 * return that Observable of ResponseData; some chain more requests with flatMap or zip. The paged
 * loaders for devices, channels, groups, cloud voices and error codes call themselves until a
 * total is reached, gather the pages into one ResponseData, publish progress and results through a
 * ReplaySubject so late subscribers still receive them, and write the lists into AppDatabase off
 * the calling thread. The channel and device loaders share instance fields that let a repeat
 * request join a running load, and several loaders capture the database name at the start and stop
 * without writing once it changes.
 */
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
import com.huawei.hilink.holosens.core.ThreadPoolManager;
import com.huawei.hilink.holosens.data.local.db.dao.DeviceDao;
import com.huawei.hilink.holosens.data.local.db.dao.Preference;
import com.huawei.hilink.holosens.data.local.db.dao.PreferenceDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroupListBean;
import com.huawei.hilink.holosens.ui.devices.BeanTransformUtil;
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
import com.huawei.hilink.holosens.ui.mine.share.data.model.DeleteShareResultBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.PowerDetailBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.SearchAccountResultBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareChannelListBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareReceiverListBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareSenderListBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareableTimesBean;
import com.huawei.hilink.holosens.utils.SqlUtil;
import com.huawei.hilink.holosens.utils.StringUtils;
import rx.functions.Action1;
import rx.functions.Func1;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.runtime.DeviceInfo;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.LeaveStationAlarmBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.PutConfigResponse;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterConfigBean;
import com.huawei.hilink.holosens.ui.home.data.model.LoginBean;
import com.huawei.hilink.holosens.ui.login.data.model.ProtocolBean;
import com.huawei.hilink.holosens.utils.APKVersionCodeUtils;
import com.huawei.hilink.holosens.utils.PhoneInfoCheck;
import java.util.ArrayList;
import timber.log.Timber;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hilink.holosens.common.AlarmTypeSource;
import com.huawei.hilink.holosens.data.local.db.dao.ChannelDao;
import com.huawei.hilink.holosens.data.local.db.dao.ChatDao;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.dao.MessageDao;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.Gb28181ChannelInfo;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CMDChannelBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevInfoBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevicePasswordBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.OsdBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.SdCardInfoBean;
import com.huawei.hilink.holosens.data.local.db.dao.Chat;
import com.huawei.hilink.holosens.data.local.db.dao.Cluster;
import com.huawei.hilink.holosens.data.local.db.dao.WrapChannelGroup;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.alarmConfig.MotionDetectionBean;
import com.huawei.hilink.holosens.ui.group.data.model.GroupChannel;
import com.huawei.hilink.holosens.ui.group.data.model.GroupItem;
import com.huawei.hilink.holosens.ui.group.data.model.GroupListBean;
import com.huawei.hilink.holosens.ui.group.data.model.GroupOperateResponse;
import com.huawei.hilink.holosens.ui.group.data.model.SetTopResponseBean;
import com.huawei.hilink.holosens.ui.home.data.model.TimeBean;
import com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage.data.model.LoginDeviceBean;
import com.huawei.hilink.holosens.utils.AlarmSyncUtil;
import com.huawei.hilink.holosens.common.AlarmListBean;
import com.huawei.hilink.holosens.data.local.db.dao.CloudVoiceFile;
import com.huawei.hilink.holosens.data.local.db.dao.Message;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceBean;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceCharacteristic;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceUpgradeContentBean;
import com.huawei.hilink.holosens.ui.home.data.model.CloudVoiceDeviceListBean;
import com.huawei.hilink.holosens.ui.home.data.model.DistributeChannel;
import com.huawei.hilink.holosens.ui.home.data.model.DistributeVoiceBatch;
import com.huawei.hilink.holosens.ui.home.data.model.UpgradeStatusBean;
import com.huawei.hilink.holosens.ui.login.data.model.AgreedAgreementVersion;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.CloudVoiceFileBean;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.CloudVoiceListBean;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.DeliverRecordListBean;
import com.huawei.hilink.holosens.ui.mine.settings.push.data.model.AlarmSwitch;
import rx.functions.FuncN;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmConfig;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmInfoBean;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmTypeItem;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceLightBean;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.TextToVoiceResult;
import com.huawei.hilink.holosens.ui.devices.filllight.data.model.FillLightModeBean;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.DeliverRecordBean;
import com.huawei.hilink.holosens.utils.FileUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.google.gson.GsonBuilder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.model.live.CloudPlayRecordsBean;
import com.huawei.hilink.holosens.data.model.live.PrivacyMaskBean;
import com.huawei.hilink.holosens.data.model.other.P2PRoute;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceAddResult;
import com.huawei.hilink.holosens.data.model.peoplemg.TargetCount;
import com.huawei.hilink.holosens.data.model.peoplemg.Targets;
import com.huawei.hilink.holosens.data.network.converter.ConverterFactoryPro;
import com.huawei.hilink.holosens.data.network.converter.StringConverterFactory;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevWifiInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.LightSwitchListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.LocalStorageBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.RotationAngleBean;
import com.huawei.hilink.holosens.ui.group.data.model.ChannelItem;
import com.huawei.hilink.holosens.ui.home.data.model.OrganizationPath;
import com.huawei.hilink.holosens.ui.home.subscription.data.model.AlarmSubscriptionResp;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.huawei.hilink.holosens.data.model.live.SearchDeviceBean;
import com.huawei.hilink.holosens.data.model.other.Errors;
import com.huawei.hilink.holosens.data.model.other.P2PTokenBean;
import com.huawei.hilink.holosens.data.model.other.TimeZone;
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
import com.huawei.hilink.holosens.utils.DateUtil;
import com.dratelor.jvplay.Jni;
import java.util.Calendar;
import com.alibaba.fastjson.JSONArray;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfoNew;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloDeviceInfoNew;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.UpdateCheckBean;
import com.huawei.hilink.holosens.ui.devices.list.DeviceAbility;
import com.huawei.hilink.holosens.ui.devices.list.data.model.STMtsBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.EleBicycleInvade;
import com.huawei.hilink.holosens.ui.group.data.model.PutModifyChannelInfoResponse;
import com.huawei.hilink.holosens.ui.group.data.model.PutModifyDeviceInfoResponse;
import com.huawei.hilink.holosens.ui.plugin.AbilityResultBean;
import com.huawei.hilink.holosens.ui.plugin.AgreementResultBean;
import com.huawei.hilink.holosens.ui.plugin.AlarmImageListBean;

/**
 * send api to server
 *
 */
public enum Api {
    /**
     * The only constant, so every caller reaches these requests as Api.Imp and the loading fields
     * below form one state for the whole process.
     */
    Imp;

    /**
     * Subject of the enterprise device-list load in progress. A caller that joins a running load
     * gets this subject back instead of a new request; each new load replaces it.
     */
    private ReplaySubject<ResponseData<DeviceListBean>> deviceListReplaySubject;
    /**
     * Subject shared by globalGetChannelList and smartHomeGetChannelList. Non-null means a shared
     * channel load is running; requestChannelListFinished resets it to null only when the subject
     * that finished is this one.
     */
    private ReplaySubject<ResponseData<ChannelListResult>> channelListReplaySubject;
    /**
     * Enterprise id the current device-list load was started for. setDeviceInitComplete compares
     * it with the stored current enterprise before it marks devices as initialised.
     */
    private String loadingDevicesEnterpriseID;
    /**
     * Enterprise id stored when any channel-list load starts; requestChannelListFinished clears it
     * to null, and isRequestingEnterpriseIdValid compares it with the current enterprise.
     */
    private String loadingChannelsEnterpriseID;
    /**
     * True from the first page request of requestEnterpriseDeviceList until that load emits its
     * failure or its final success; while true, a repeat call returns deviceListReplaySubject.
     */
    private boolean isDeviceListLoading = false;

    /**
     * Posts the caller's prepared parameters to the p2p-connect playback path through postNorth.
     * The user id comes from AppUtils.getUserId() rather than LocalStore, and no header or body is
     * added here, so baseRequestParam must already hold both.
     */
    public Observable<ResponseData<P2PResp>> getP2pConnectPlayback(BaseRequestParam baseRequestParam) {
        String api = "/v1/{user_id}/devices/channels/p2p-connect/playback".replace("{user_id}", AppUtils.getUserId());
        return HttpApig.ops.postNorth(api, baseRequestParam, new TypeToken<P2PResp>() {
        }.getType());
    }

    /**
     * Picks the live-stream connect endpoint. Accounts whose stored user_type is 0 always use the
     * personal jvmp connect call and ignore gb28; every other account uses the GB28181 live-stream
     * path when gb28 is true and the holo live-stream path otherwise. Headers and body are both
     * taken from params.
     */
    public Observable<ResponseData<MtsJvmpListBean>> getConnectInfo(BaseRequestParam params, boolean gb28) {
        if (LocalStore.INSTANCE.getInt("user_type") == 0) {
            return HttpOld.ops.postWithAuth("/v1/udms/do_connect_device_jvmp",
                    params.buildHeader(), params.build(), new TypeToken<MtsJvmpListBean>() {
                    }.getType());
        }
        String url = "/v2/eudms/devices/get_holo_livestream";
        // The holo path is the default and is swapped only for GB28181 devices.
        if (gb28) {
            url = "/v2/eudms/devices/get_gb28181_livestream";
        }
        return HttpOld.ops.postWithAuth(url,
                params.buildHeader(), params.build(), new TypeToken<MtsJvmpListBean>() {
                }.getType());
    }

    /**
     * Requests a PTZ control token on the personal path and builds the whole request itself:
     * device_id and channel_id in the body and a header made from the stored token, so callers
     * need not prepare a BaseRequestParam. releasePersonalPtzControlToken sends the same body to
     * the release path.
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

    /**
     * Requests a PTZ control token from the enterprise path unless AppUtils.isPersonal() is true,
     * in which case the personal udms path is used. The caller supplies headers and body.
     */
    public Observable<ResponseData<PtzToken>> getPtzControlToken(BaseRequestParam params) {
        String url = "/v2/eudms/ptz/get_control_token";
        if (AppUtils.isPersonal()) {
            url = "/v1/udms/ptz/get_control_token";
        }
        return HttpOld.ops.postWithAuth(url, params.buildHeader(), params.build(), new TypeToken<PtzToken>() {
        }.getType());
    }

    /**
     * Releases a PTZ control token, choosing between the two paths with the same isPersonal()
     * check as getPtzControlToken, so both calls pick matching services.
     */
    public Observable<ResponseData<Bean>> releasePtzControlToken(BaseRequestParam params) {
        String url = "/v2/eudms/ptz/release_control_token";
        if (AppUtils.isPersonal()) {
            url = "/v1/udms/ptz/release_control_token";
        }
        return HttpOld.ops.postWithAuth(url, params.buildHeader(), params.build(), new TypeToken<Bean>() {
        }.getType());
    }

    /**
     * Counterpart of getPersonalControlToken with the same body and header; the payload is decoded
     * as a plain Object.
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

    /**
     * Sends a PTZ command on the personal path. Without a control token the path ends at the
     * channel; with one it gains a third segment holding the token.
     */
    public Observable<ResponseData<Bean>> sendPersonalPtz(BaseRequestParam params, String devId,
                                                          String channelId, String controlToken) {
        // This template uses bare words as tokens, so device_id is replaced first and channel_id
        // second. For devId "D1" and channelId "0" the path becomes /v1/udms/send_cmd/D1/0.
        String api = "/v1/udms/send_cmd/device_id/channel_id".replace("device_id", devId)
                .replace("channel_id", channelId);
        // TextUtils.isEmpty treats null and "" alike, so either keeps the two-segment path.
        if (!TextUtils.isEmpty(controlToken)) {
            api = "/v1/udms/send_cmd/{device_id}/{channel_id}/{control_token}"
                    .replace("{device_id}", devId).replace("{channel_id}", channelId)
                    .replace("{control_token}", controlToken);
        }
        return HttpOld.ops.postWithAuth(api, params.buildHeader(), params.build(), new TypeToken<Bean>() {
        }.getType());
    }

    /**
     * Sends a PTZ command with a control token. Personal builds use the udms path; other builds
     * use the enterprise path, which also carries the stored enterprise id and a fixed ptz
     * segment. Unlike sendPersonalPtz, the token is always placed in the path.
     */
    public Observable<ResponseData<Bean>> sendPtzCmd(BaseRequestParam params, String devId, String channelId,
                                                     String controlToken) {
        String api;
        if (AppUtils.isPersonalVersion()) {
            api = "/v1/udms/send_cmd/{device_id}/{channel_id}/{control_token}"
                    .replace("{device_id}", devId).replace("{channel_id}", channelId)
                    .replace("{control_token}", controlToken);
        } else {
            // Braced tokens are replaced in this order: enterprise, device, channel, then token.
            api = "/v2/eudms/send_cmd/{enterprise_id}/{device_id}/{channel_id}/ptz/{control_token}"
                    .replace("{enterprise_id}", LocalStore.INSTANCE.getString("current_enterprirse"))
                    .replace("{device_id}", devId).replace("{channel_id}", channelId)
                    .replace("{control_token}", controlToken);
        }
        return HttpOld.ops.postWithAuth(api, params.buildHeader(), params.build(), new TypeToken<Bean>() {
        }.getType());
    }

    /**
     * Keeps PTZ control alive through the gateway. userId, device and channel go into the path and
     * the caller's params supply header and body; the user id is not read from LocalStore here.
     */
    public Observable<ResponseData<Bean>> sendPtzHeartBeat(BaseRequestParam params,
                                                           String userId, String devId, String channelId) {
        String api = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/ptz/heartbeat"
                .replace("{user_id}", userId)
                .replace("{device_id}", devId).replace("{channel_id}", channelId);

        return HttpApig.ops.postWithAuth(api, params.buildHeader(), params.build(), new TypeToken<Bean>() {
        }.getType());
    }

    /**
     * Reads stream details for one channel with a GET on the gateway; the caller's params are sent
     * as they are.
     */
    public Observable<ResponseData<GetStreamDetailResp>> getStreamDetail(
            BaseRequestParam params, String devId, String channelId) {
        String api = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/stream-detail"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", devId).replace("{channel_id}", channelId);

        return HttpApig.ops.get(api, params, new TypeToken<GetStreamDetailResp>() {
        }.getType());
    }

    /**
     * Asks which organisation each device belongs to. The id array and the stored enterprise id go
     * into one POST body, and the header comes from HeaderUtil.authTypeHeader().
     */
    public Observable<ResponseData<DevOrgInfoResp>> queryDevicesOrg(String[] devIds) {
        String api = "/v1/{user_id}/devices/device-orgs"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        BaseRequestParam params = new BaseRequestParam();
        params.putAllHeader(HeaderUtil.authTypeHeader());
        LinkedHashMap<String, Object> br = new LinkedHashMap<>();
        br.put("enterprise_id",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        br.put("device_ids", devIds);
        params.putAll(br);
        return HttpNorth.ops.post(api, params, new TypeToken<DevOrgInfoResp>() {
        }.getType());
    }

    /**
     * Personal device list with the caller's own params; requestDeviceList and
     * queryPersonalDeviceList post to the same path.
     */
    public Observable<ResponseData<AllDeviceBean>> getDeviceList(BaseRequestParam params) {

        String api = "/v1/udms/get_all_devices";
        return HttpOld.ops
                .postWithAuth(api, params.buildHeader(), params.build(), new TypeToken<AllDeviceBean>() {
                }.getType());
    }

    /**
     * Lists NVR channels; the TypeToken names a List so the payload is decoded as a JSON array of
     * ViewChannelBean.
     */
    public Observable<ResponseData<List<ViewChannelBean>>> getNVRChannelList(BaseRequestParam params) {

        return HttpOld.ops
                .postWithAuth("/v1/udms/get_nvr_channel",
                        params.buildHeader(), params.build(), new TypeToken<List<ViewChannelBean>>() {
                        }.getType());
    }

    /**
     * Same NVR channel path as getNVRChannelList, but builds its own request: only device_id in
     * the body, a token header, and ChannelListBean as the payload type.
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
     * Enterprise variant of requestChannelList that adds the stored enterprise id and posts to the
     * holo NVR channel path.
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

    /**
     * Reads device info through postWithAuth with separate header and body maps; requestDeviceInfo
     * posts to the same path by passing the whole param object to post.
     */
    public Observable<ResponseData<DevInfo>> getDeviceInfo(BaseRequestParam params) {
        return HttpOld.ops.postWithAuth("/v1/udms/get_device_info",
                params.buildHeader(), params.build(), new TypeToken<DevInfo>() {
                }.getType());
    }

    /**
     * Generic device command: the caller supplies body, headers and the Type to decode, and this
     * method only fills device and channel into the personal send_cmd path. T is whatever the
     * given Type decodes to.
     */
    public <T> Observable<ResponseData<T>> sendCmd(BaseRequestParam requestParam,
                                                   String devId, String channelId, Type type) {
        // Bare-word tokens, replaced device first and channel second.
        String api = "/v1/udms/send_cmd/device_id/channel_id".replace("device_id", devId).replace(
                "channel_id", channelId);
        return HttpOld.ops.post(api, requestParam, type);
    }

    /**
     * Generic command on the per-user path; user, device, channel and method name are all placed
     * into braced tokens before the post.
     */
    public <T> Observable<ResponseData<T>> sendCmdNew(BaseRequestParam requestParam,
                                                      String devId, String channelId, String methodName,
                                                      Type type) {
        String api =
                "/v1/{user_id}/devices/{device_id}/{channel_id}/{method_name}"
                        .replace("{user_id}",
                                LocalStore.INSTANCE.getString("user_id"))
                        .replace("{device_id}", devId)
                        .replace("{channel_id}", channelId)
                        .replace("{method_name}", methodName);
        return HttpOld.ops.post(api, requestParam, type);
    }

    /**
     * Enterprise command path with enterprise, device, channel and method segments. The enterprise
     * id comes from the caller, not from LocalStore.
     */
    public <T> Observable<ResponseData<T>> devSendCmd(BaseRequestParam requestParam,
                                                      String enterpriseId, String devId,
                                                      String channelId, String methodName, Type type) {
        // Bare words replaced in the order enterprise_id, device_id, channel_id, method_name.
        String api = "/v2/eudms/send_cmd/enterprise_id/device_id/channel_id/method_name"
                .replace("enterprise_id", enterpriseId)
                .replace("device_id", devId).replace("channel_id", channelId)
                .replace("method_name", methodName);
        return HttpOld.ops.post(api, requestParam, type);
    }

    /**
     * Reads a channel's upgrade status with a GET. The body always holds the stored enterprise id
     * and the header is built from the stored token.
     */
    public <T> Observable<ResponseData<T>> queryUpgradeStatus(String devId,
                                                              String channelId, Type type) {
        BaseRequestParam requestParam = new BaseRequestParam();
        requestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString(
                "token")));
        LinkedHashMap<String, Object> br = new LinkedHashMap<>();
        br.put("enterprise_id",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        requestParam.putAll(br);
        String userId = LocalStore.INSTANCE.getString("user_id");
        String api;
        // Only user_type 1 uses the eudms prefix; every other value uses the plain per-user path.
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

    /**
     * Same path as getDeviceInfo, sent through post with the param object as a whole.
     */
    public Observable<ResponseData<DevInfo>> requestDeviceInfo(BaseRequestParam requestParam) {

        return HttpOld.ops.post("/v1/udms/get_device_info",
                requestParam, new TypeToken<DevInfo>() {
                }.getType());
    }

    /**
     * Reboots a device through the personal send_cmd path. The body is method dev_reboot plus a
     * param built from RebootBean(0, channelId).
     */
    public Observable<ResponseData<CmdResult<Object>>> reboot(String devId, int channelId) {
        BaseRequestParam br = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", "dev_reboot");
        // toJsonTree turns the bean into a JsonElement, which is what the param field holds.
        map.put("param", new Gson().toJsonTree(new RebootBean(0, channelId)));
        br.putAll(map);
        br.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        // The int channel id becomes the path segment, so channel 3 gives
        // /v1/udms/send_cmd/<devId>/3.
        String api = "/v1/udms/send_cmd/device_id/channel_id".replace("device_id", devId).replace(
                "channel_id", String.valueOf(channelId));
        return HttpOld.ops.post(api, br, new TypeToken<CmdResult<Object>>() {
        }.getType());
    }

    /**
     * Deletes personal devices in one request; the device-channel pairs are stored as a Gson tree
     * under deviceChannels.
     */
    public Observable<ResponseData<Object>> deleteDevice(List<DelDevChannels> devChannels) {
        BaseRequestParam br = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("deviceChannels", new Gson().toJsonTree(devChannels));
        br.putAll(map);
        br.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String api = "/v1/udms/del_devices";
        return HttpOld.ops.post(api, br, new TypeToken<Object>() {
        }.getType());
    }

    /**
     * Enterprise device deletion; the caller builds headers and body.
     */
    public Observable<ResponseData<Bean>> deleteEnterpriseDevice(BaseRequestParam params) {
        return HttpOld.ops.post("/v2/eudms/devices/delete_device",
                params, new TypeToken<Bean>() {
                }.getType());
    }

    /**
     * Channel list of one device that returns the ResponseData directly instead of an Observable,
     * so the caller waits for postSync to finish.
     */
    public ResponseData<ChannelListResult> getChannelsByDeviceIdSync(String devId) {
        BaseRequestParam params = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // Enterprise builds add the stored enterprise id and device_org_id "0"; personal builds
        // send neither.
        if (!AppUtils.isPersonalVersion()) {
            map.put("enterprise_id",
                    LocalStore.INSTANCE.getString("current_enterprirse"));
            map.put("device_org_id", "0");
        }
        // A single request with limit 1000 and offset 0; there is no paging here.
        map.put("limit", 1000);
        map.put("offset", 0);
        map.put("device_id", devId);
        params.putAll(map);
        params.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String api = "/v1/{user_id}/devices/channels"
                .replace("{user_id}",
                        LocalStore.INSTANCE.getString("user_id"));
        // The user id in the path comes from LocalStore, and the header from tokenAndTypeHeader().
        return HttpNorth.ops.postSync(api, params, new TypeToken<ChannelListResult>() {
        }.getType());
    }

    /**
     * Requests GB28181 recorded playback for an enterprise device; the caller builds the param.
     */
    public Observable<ResponseData<CloudJvmpBean>> getLocalVideoUrl(BaseRequestParam param) {
        return HttpOld.ops.post("/v2/eudms/devices/get_gb28181_recording_playback", param,
                new TypeToken<CloudJvmpBean>() {
                }.getType());
    }

    /**
     * Builds the cloud playback URL request: ids go into the path, and start time, end time,
     * protocol HOLO and record type MOTION_RECORD are added as a query string.
     */
    public Observable<ResponseData<CloudPlayUrlBean>> getCloudPlayUrl(BaseRequestParam param, String deviceId,
                                                                      String channelId, String startTime,
                                                                      String endTime) {
        String api = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/cloud-records/playback-url"
                .replace("{user_id}",
                        LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);

        // startTime and endTime are concatenated without encoding, so they must already be safe to
        // place in a URL.
        String queryString = "?start_time=" + startTime + "&end_time=" + endTime +
                "&playback_protocol=HOLO&record_type=MOTION_RECORD";
        api += queryString;

        return HttpApig.ops.get(api, param, new TypeToken<CloudPlayUrlBean>() {
        }.getType());
    }

    /**
     * Enterprise cloud VOD stream through the csps playback path; the caller builds the param.
     */
    public Observable<ResponseData<CloudJvmpBean>> requestCloudVodStream(BaseRequestParam param) {
        return HttpOld.ops
                .post("/v2/eudms/devices/get_csps_recording_playback", param, new TypeToken<CloudJvmpBean>() {
                }.getType());
    }

    /**
     * Dates that hold cloud recordings; which device and range are asked for comes from the
     * caller's params.
     */
    public Observable<ResponseData<RecordDatesBean>> getCloudRecordDates(BaseRequestParam requestParam) {
        String api = "/v1/external/{user_id}/cloud-storage/record-dates"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpApig.ops.get(api, requestParam, new TypeToken<RecordDatesBean>() {
        }.getType());
    }

    /**
     * Cloud record list for enterprise channels with a caller-built body.
     */
    public Observable<ResponseData<CloudRecordList>> queryRecordList(BaseRequestParam param) {
        return HttpOld.ops.post("/v2/eudms/devices/query_csg_record_list", param, new TypeToken<CloudRecordList>() {
        }.getType());
    }

    /**
     * Online shop URLs. The token is passed in by the caller instead of being read from
     * LocalStore.
     */
    public Observable<ResponseData<ShopDataBean>> getShopUrls(String token) {
        BaseRequestParam params = new BaseRequestParam();
        HashMap<String, Object> header = HeaderUtil.createHeader(token);
        params.putAllHeader(header);
        return HttpOld.ops.post("/v1/ums/online_shop_urls", params,
                new TypeToken<ShopDataBean>() {
                }.getType());
    }

    /**
     * Adds a holo device to a personal account with its verification code and security key; the
     * header is built from the stored token.
     */
    public Observable<ResponseData<AddDeviceBean>> personalAddHoloDevice(String deviceId,
                                                                         String verificationCode, String securityKey) {
        BaseRequestParam params = new BaseRequestParam();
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

    /**
     * Enterprise counterpart of personalAddHoloDevice: the body also names the device organisation
     * and the stored enterprise id, and the path is the eudms holo add call.
     */
    public Observable<ResponseData<AddDeviceBean>> enterpriseAddHoloDevice(String deviceId,
                                                                           String verificationCode, String devOrgId, String securityKey) {
        BaseRequestParam params = new BaseRequestParam();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("device_id", deviceId);
        hashMap.put("verification_code", verificationCode);
        hashMap.put("device_org_id", devOrgId);
        hashMap.put("security_key", securityKey);
        hashMap.put("enterprise_id",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        params.putAll(hashMap);
        params.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return HttpOld.ops.post("/v2/eudms/devices/add_holo_device",
                params, new TypeToken<AddDeviceBean>() {
                }.getType());
    }

    /**
     * Registers a GB28181 device in an enterprise organisation with its name, user name and
     * password; the response is decoded as SIP information.
     */
    public Observable<ResponseData<SIPInfoBean>> addGuoBiaoDevice(String name, String devId,
                                                                  String userName, String password, String devOrgId) {
        BaseRequestParam params = new BaseRequestParam();
        LinkedHashMap<String, Object> br = new LinkedHashMap<>();
        br.put("enterprise_id",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        br.put("device_id", devId);
        br.put("device_org_id", devOrgId);
        br.put("device_username", userName);
        br.put("device_password", password);
        br.put("device_name", name);
        params.putAll(br);
        params.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return HttpOld.ops.post("/v2/eudms/devices/add_gb28181_device",
                params, new TypeToken<SIPInfoBean>() {
                }.getType());
    }

    /**
     * Reads the current user's account. The body is empty; the user comes from the path and the
     * token-and-type header.
     */
    public Observable<ResponseData<AccountInfoBean>> getOwnUser() {
        BaseRequestParam params = new BaseRequestParam();
        LinkedHashMap<String, Object> br = new LinkedHashMap<>();
        params.putAll(br);
        params.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        return HttpOld.ops.post("/v1/users/{user_id}/users".replace("{user_id}", LocalStore.INSTANCE.getString("user_id")), params, new TypeToken<AccountInfoBean>() {
        }.getType());
    }

    /**
     * Creates shares in batch. Receivers, device channels as JSON elements, power ids and the
     * expiry are written straight into the map returned by params.build(), which this class treats
     * as the live body of params.
     */
    public Observable<ResponseData<CheckShareEnableBean>> createShare(List<String> receivers,
                                                                      List<JsonElement> deviceList, List<Integer> power, String expirationTime) {
        BaseRequestParam params = new BaseRequestParam();
        params.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        Map<String, Object> map = params.build();
        map.put("receivers", receivers);
        map.put("device_channels", deviceList);
        map.put("power_ids", power);
        map.put("expiration_time", expirationTime);
        String api = "/v1/{user_id}/shares/batch-add".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpApig.ops.post(api, params, new TypeToken<CheckShareEnableBean>
                () {
        }.getType());
    }

    /**
     * Changes the powers and expiry of one existing share with a PUT on its share detail id;
     * fields go into the live body map.
     */
    public Observable<ResponseData<Object>> modifyShare(String shareDetailId, List<Integer> power, String expirationTime) {
        BaseRequestParam params = new BaseRequestParam();
        params.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        Map<String, Object> map = params.build();
        map.put("power_ids", power);
        map.put("expiration_time", expirationTime);
        String api = "/v1/{user_id}/shares/{share_detail_id}".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{share_detail_id}", shareDetailId);
        return HttpApig.ops.put(api, params, new TypeToken<Object>
                () {
        }.getType());
    }

    /**
     * Lists the share powers for a function type. The type is put into the body map of a GET, so
     * how it reaches the server is decided by HttpOld.ops.get.
     */
    public Observable<ResponseData<PowerInfoBean>> getIntelligentNotification(String type) {
        BaseRequestParam params = new BaseRequestParam();
        params.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        params.build().put("function_type", type);
        String api = "/v1/udms/{user_id}/shares/powers"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpOld.ops.get(api, params, new TypeToken<PowerInfoBean>
                () {
        }.getType());
    }

    /**
     * 校验是否可以分享
     */
    public Observable<ResponseData<CheckShareEnableBean>> checkShareEnable() {
        // Asks the old service whether the user may share; the request has no body fields.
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
        // One page of channels this user shares; offset and limit are passed through unchanged.
        BaseRequestParam param = new BaseRequestParam();
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        Map<String, Object> bodyMap = param.build();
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
        // One page of accounts this user shares to; vagueMatch is sent under the key recent.
        BaseRequestParam param = new BaseRequestParam();
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        Map<String, Object> bodyMap = param.build();
        bodyMap.put("offset", offset);
        bodyMap.put("limit", limit);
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
        // One page of accounts that share to this user.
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
        // Share details for one share id, using the token-and-type header instead of the
        // token-only one.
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
        // Share details of one channel, keyed by device and channel ids in the GET parameters.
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
        // Deletes shares by their detail ids with a DELETE that carries a body map.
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
        // Power details of one shared item, read with a GET on its share detail id.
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
        // Asks how many more times each listed channel may be shared; the channels are already
        // JSON elements.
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
        // Looks up an existing share account by the text in search_name.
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
        // Sets the push on/off switch. The flag is inverted on the wire: true sends onoff_switch 0
        // and false sends 1.
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> map = new LinkedHashMap<>();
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
        // Reads a device's face group configuration from the old uac service.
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
        // Turns the blacklist on or off for one device.
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("device_id", devId);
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
        // Writes the VIP id list together with its enable flag; ids are sent as a long array.
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("device_id", devId);
        map.put("enable", switchVal);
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
        // Writes the blacklist ids together with its enable flag.
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("device_id", devId);
        map.put("enable", switchVal);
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
        // Target groups for a device. device_id is appended to the path as a query string without
        // encoding, and accounts for which AppUtils.isPersonal() is false add the stored
        // enterprise id as a second query parameter.
        BaseRequestParam param = new BaseRequestParam();
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/target-groups"
                .replace("{user_id}", AppUtils.getUserId()) + "?device_id=" + devId;
        //企业要加多企业参数
        if (!AppUtils.isPersonal()) {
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
        // Reads one channel's detection plan with the alarm type fixed to SMD_DETECTION in the
        // query string.
        BaseRequestParam param = new BaseRequestParam();
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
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
        // Replaces the SMD_DETECTION plan of one channel with the given time list through a PUT.
        BaseRequestParam param = new BaseRequestParam();
        HashMap<String, Object> header = HeaderUtil.tokenAndTypeHeader();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("alarm_type", "SMD_DETECTION");
        map.put("detection_plan", defenceTimeBeanList);
        param.putAll(map);
        param.putAllHeader(header);
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/detection-plan"
                .replace("{user_id}", AppUtils.getUserId())
                .replace("{device_id}", devId)
                .replace("{channel_id}", channelId);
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
        // Reads the push switch through postWithAuth, which takes header and body as separate
        // maps.
        BaseRequestParam param = new BaseRequestParam();
        String token = LocalStore.INSTANCE.getString("token");
        param.putAllHeader(HeaderUtil.createHeader(token));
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
        // Turns the account-wide alarm push on or off: switch is "open" or "close", week is the
        // fixed string "1234567", and time_list is put as null.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("week", "1234567");
        map.put("switch", open ? "open" : "close");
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
     * Fills {user_id} with the stored user id; modifyAlarmSwitch is the caller here.
     */
    private String replaceUserId(String url) {
        return url.replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
    }

    /**
     * 修改用户头像
     */
    public Observable<ResponseData<Object>> modifyHeadImage(String uriString) {
        // Sets the profile picture to the given URI string with a PUT; this HttpOld.ops.put
        // overload takes no payload type.
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("profile_picture", uriString);
        param.putAll(map);
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/users/{user_id}/info".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpOld.ops.put(url, param);
    }

    /**
     * 意见反馈
     */
    public Observable<ResponseData<FeedbackResult>> feedback(FeedbackInfo feedbackInfo) {
        // Uploads feedback. Optional fields that are null or empty are sent as "", so every key is
        // present in each upload.
        String url = "/v3/feedback/upload";
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("contact_info", feedbackInfo.contact);
        map.put("feedback_info", feedbackInfo.content);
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
        // user_type 0 tags the feedback APP-PERSONAL and any other value APP-ENTERPRISE; the
        // second argument 0 is the value used when nothing is stored.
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
        // Asks for the latest app version. The app key depends on the personal or enterprise
        // build.
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> map = new LinkedHashMap<>();
        if (AppUtils.isPersonalVersion()) {
            map.put("app_key", "android");
        } else {
            map.put("app_key", "android-enterprise");
        }
        param.putAll(map);
        // A token header is added only when the user is logged in, so the call can also run before
        // login.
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
        // Gets a download URL for a file name, with the expiration time passed on as given.
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("file_name", filename);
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
        // Changes the nickname with a PUT on the user info path, the same path modifyHeadImage
        // uses.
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
        // Changes the password; both the current and the new value go in the body.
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
        // Sends a verification code to the account given in type, sent under the key account. The
        // header carries no token, and user_type falls back to 0 when nothing is stored.
        String url = "/v1/users/verification-code";
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("account", type);
        map.put("app_lan", appLan);
        map.put("app_name", "DEFAULT");
        map.put("msg_type", 5);
        map.put("user_type", LocalStore.INSTANCE.getInt("user_type", 0));
        param.putAll(map);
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
        // Cancels the account with a verification code, through a DELETE that carries a body.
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
        // Personal device list that also refreshes the local device table. The raw AllDeviceBean
        // is converted to DeviceListBean, and a worker thread stores it and then emits it through
        // a ReplaySubject, so subscribers see the result after any write.
        BaseRequestParam param = new BaseRequestParam();
        Map<String, Object> map = new LinkedHashMap<>();
        AppDatabase.getDbName();
        param.putAll(map);
        String token = LocalStore.INSTANCE.getString("token");
        param.putAllHeader(HeaderUtil.createHeader(token));

        // ReplaySubject, so a subscriber attaching after the worker has emitted still receives the
        // result.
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
                // On failure only the code is copied; data stays null.
                if (data.getCode() != ResponseCode.SUCCESS) {
                    return Observable.just(responseData);
                }
                AllDeviceBean allDeviceBean = (AllDeviceBean) data.getData();
                // A success without data also yields a response with null data.
                if (allDeviceBean == null) {
                    return Observable.just(responseData);
                }
                // BeanTransformUtil converts AllDeviceBean into the DeviceListBean returned by
                // this method.
                responseData.setData(BeanTransformUtil.transformToDeviceListBean(allDeviceBean));
                return Observable.just(responseData);
            }
        }).subscribe(new Action1<ResponseData<DeviceListBean>>() {
            @Override
            public void call(final ResponseData<DeviceListBean> responseData) {
                // The database work runs on ThreadPoolManager, away from the thread that delivered
                // the response.
                ThreadPoolManager.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        // 个人用户才将设备列表写入本地数据库
                        if (responseData.getCode() == ResponseCode.SUCCESS && responseData.getData() != null
                                && LocalStore.INSTANCE.getInt("user_type", 0) == 0) {
                            final DeviceDao deviceDao = AppDatabase.getInstance().getDeviceDao();
                            SqlUtil.loadLocalParamsToDevice(responseData.getData().getDevices());
                            // Delete and insert run in one transaction, so the table is replaced
                            // as a whole.
                            AppDatabase.getInstance().runInTransaction(new Runnable() {
                                @Override
                                public void run() {
                                    deviceDao.deleteAll();
                                    deviceDao.insertAll(responseData.getData().getDevices());
                                }
                            });
                            final PreferenceDao dao = AppDatabase.getInstance().getPreferenceDao();
                            // The device_init_complete preference is written the first time a
                            // device list is stored and left as it is afterwards.
                            if (!dao.getBoolean("device_init_complete")) {
                                dao.insert(new Preference("device_init_complete", true));
                            }
                        }
                        // Emitted for every outcome, including failures and enterprise accounts
                        // that skip the write.
                        replaySubject.onNext(responseData);
                    }
                });
            }
        });
        return replaySubject.asObservable();
    }

    /**
     * 隐私协议消息接口
     *
     * @return rx.Observable
     */
    public Observable<ResponseData<ProtocolBean>> getPrivacyProtocol() {
        // Fetches protocol texts for app_type APP with release_status RELEASEED and a header
        // without token, so it can be called before login.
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
        // Logs the session out; the body is empty and the header is token-and-type.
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
        // Requests a verification code with the caller's body and a header without token.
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
        // Registers a new account with the caller's body; the header carries no token.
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
        // Password recovery with the caller's body; the header carries no token.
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
        // Logs in; the caller's param carries both header and body.
        return HttpOld.ops.post("/v1/users/login", baseRequestParam, new TypeToken<LoginBean>() {
        }.getType());
    }

    /**
     * 上传日志文件地址
     *
     * @return rx.Observable
     */
    public Observable<ResponseData<Bean>> uploadLog(BaseRequestParam baseRequestParam) {
        // Reports an uploaded log file's location with the caller's param.
        return HttpOld.ops.post("/v1/ums/upload_log", baseRequestParam, new TypeToken<Bean>() {
        }.getType());
    }

    /**
     * 上传设备token到服务器
     *
     * @return rx.Observable
     */
    public Observable<ResponseData<Bean>> updateToken(String token) {
        // Registers the push token; token_type comes from PhoneInfoCheck.getPushType().
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("token", token);
        params.put("token_type", PhoneInfoCheck.getPushType());
        // Enterprise builds add type APP, the stored enterprise id and the app version name;
        // personal builds send an empty type.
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
        // Reads account info for whichever user id is passed, with the caller's param.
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
        // Renews the login token with the stored tiken value and this device's UDID as client_id;
        // the header carries no token.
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
        // Renames a GB28181 channel in the stored enterprise; path and body keys match
        // modifyChannelInfo.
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
        // Reads perimeter alarm settings from a caller-supplied url template.
        BaseRequestParam requestParam = new BaseRequestParam();
        requestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        // The url must contain {user_id}; device and channel are appended as query parameters
        // without encoding.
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
        // PUTs perimeter settings to a caller-supplied url template after filling {user_id}; the
        // body comes from reqParam.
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
        // Reads leave-station alarm settings; device and channel go in the query string.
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
        // Writes leave-station settings; ids travel in the caller's body.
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
        // Wraps one device id in an array of length movedDeviceLimit; movedDeviceLimit must be at
        // least 1, or writing index 0 throws.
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
        // Moves the given devices to another organisation in the stored enterprise.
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
        // Renames a holo channel with a PUT; the body holds only channel_name.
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
        // True only when a database name was captured before the load and the current one differs.
        // A null or empty captured name, as getChannelList passes, never stops a load; a captured
        // "a.db" against a current "b.db" does.
        return !TextUtils.isEmpty(dbNameBeforeLoad) && !dbNameBeforeLoad.equals(AppDatabase.getDbName());
    }

    // 获取企业通道列表接口：全局的（数据量比较大）
    public Observable<ResponseData<ChannelListResult>> globalGetChannelList(Map<String, Object> map,
        boolean isIncludeUnallocated) {
        // A shared load starts only when none is running. While channelListReplaySubject is set,
        // each caller receives the same subject, and the map and isIncludeUnallocated of later
        // callers are not used.
        if (channelListReplaySubject == null) {
            loadingChannelsEnterpriseID = LocalStore.INSTANCE.getString("current_enterprirse");
            // 加载通道中的dbName，在通道加载前赋值，在通道加载完成时做判定保存
            String dbNameBeforeLoadingChannel = AppDatabase.getDbName();
            channelListReplaySubject = ReplaySubject.create();
            // globalLoad is true, and the database name captured above lets every step of the load
            // stop if the database changes.
            doGetChannelList(map, isIncludeUnallocated, channelListReplaySubject, true, dbNameBeforeLoadingChannel);
        }
        return channelListReplaySubject.asObservable();
    }

    // 获取全息视讯设备列表接口
    public Observable<ResponseData<ChannelListResult>> smartHomeGetChannelList(Map<String, Object> map,
        boolean isIncludeUnallocated) {
        // Same sharing rule as globalGetChannelList, but pages come from the smart-home channel
        // path through doGetSTChannelList. Both use one subject field, so while either load runs,
        // the other call returns the running subject.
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
        // It still overwrites loadingChannelsEnterpriseID, and requestChannelListFinished clears
        // that field when this load ends.
        loadingChannelsEnterpriseID = LocalStore.INSTANCE.getString("current_enterprirse");
        ReplaySubject<ResponseData<ChannelListResult>> subject = ReplaySubject.create();
        // globalLoad false, so requestChannelListFinished never releases the shared subject for
        // this load.
        doGetChannelList(map, isIncludeUnallocated, subject, false, null);
        return subject.asObservable();
    }

    /**
     * Prepares the first request of an enterprise channel load and an empty accumulator that later
     * pages fill.
     */
    private void doGetChannelList(
        final Map<String, Object> paramsMap,
        final boolean isIncludeUnallocated,
        ReplaySubject<ResponseData<ChannelListResult>> replaySubject,
        boolean globalLoad,
        String dbNameBeforeLoadingChannel) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // fullData stays true only when the caller gave no extra parameters; a filtered load
        // therefore never wipes the channel table when it finishes.
        boolean fullData = true;
        // user_type 1 adds the stored enterprise id and device_org_id "0".
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
            params.put("device_org_id", "0");
        }
        params.put("limit", 1000);
        // offset starts at -1 because loopLoadEnterpriseChannelList adds one before each request,
        // so the first page asked for is 0.
        params.put("offset", -1);
        if (paramsMap != null) {
            // Caller entries replace the defaults above, including limit and offset; an offset
            // given here moves the first requested page to that value plus one.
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

    /**
     * Smart-home variant of doGetChannelList: no enterprise fields, hms headers, the
     * /v1/{user_id}/channels path, and loopLoadSTEnterpriseChannelList for the requests.
     */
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
        // A database switch since the load began ends it here without emitting, so subscribers
        // receive no further value.
        if (checkDbNameChange(dbNameBeforeLoadingChannel)) {
            requestChannelListFinished(replaySubject);
            return;
        }
        // Headers are set again for every page, so each request carries the token stored at that
        // moment.
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        // params is the live body of param. Its offset holds the last page requested and is
        // advanced in place, so the next call continues from it; offset counts pages of 1000, not
        // items.
        Map<String, Object> params = param.build();
        // 当前页
        int offset = ((int) param.build().get("offset")) + 1;
        // 请求数据
        params.put("offset", offset);
        // Each request gets its own copy, so advancing offset for a second page does not alter the
        // first request.
        BaseRequestParam baseRequestParam = paramCopy(param);
        Observable<ResponseData<ChannelListResult>> firstPage = HttpNorth.ops.adaptNorthPost(url, baseRequestParam,
                new TypeToken<ChannelListResult>() {
                }.getType());
        Observable<ResponseData<ChannelListResult>> secondPageListObservable = null;
        // After page 0, when at least two pages remain, the next two go out together. With
        // pageCount 4: after page 0 this call asks for pages 1 and 2; the next call finds offset
        // 3, which is not below 3, and asks for page 3 alone.
        if (offset != 0 && offset < pageCount - 1) {
            offset += 1;
            params.put("offset", offset);
            baseRequestParam = paramCopy(param);
            // 两页并行请求
            secondPageListObservable = HttpNorth.ops.adaptNorthPost(url, baseRequestParam,
                new TypeToken<ChannelListResult>() {
                }.getType());
        }
        // resultOffset is the highest page in this batch; handleChannelListResp uses it to decide
        // whether pages remain.
        final int resultOffset = offset;
        if (secondPageListObservable == null) {
            Timber.i("request one page channel. offset: %s", resultOffset);
            // 单页加载
            firstPage.subscribe(
                data -> handleChannelListResp(data, result, replaySubject, resultOffset, url, param, isFullData,
                    isIncludeUnallocated, pageCount, globalLoad, dbNameBeforeLoadingChannel));
        } else {
            // zip waits for both pages and merges them through combineTwoPageChannels, which
            // passes the first failure on unchanged.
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
        // Checked again because the response may arrive after the database has changed.
        if (checkDbNameChange(dbNameBeforeLoadingChannel)) {
            requestChannelListFinished(replaySubject);
            return;
        }
        ChannelListResult resultData = result.getData();
        // currentPage is one-based: resultOffset 2 stores 3.
        resultData.setCurrentPage(resultOffset + 1);

        // On failure the accumulated result is emitted with the server's code, error code and
        // request url, and the load is released; channels already gathered stay in the data.
        if (resp.getCode() != ResponseCode.SUCCESS) {
            Timber.w("request channel list not success, loading interrupted! offset: %s", resultOffset);
            result.setCode(resp.getCode());
            result.setErrorCode(resp.getErrorCode());
            result.setRequestUrl(resp.getRequestUrl());
            replaySubject.onNext(result);
            this.requestChannelListFinished(replaySubject);
        } else if (resp.getData() == null) {
            Timber.w("request channel list receive null data, loading interrupted! offset: %s", resultOffset);
            result.setCode(ResponseCode.UNKNOWN_ERROR);
            replaySubject.onNext(result);
            this.requestChannelListFinished(replaySubject);
        } else {
            ChannelListResult channelList = resp.getData();
            // Pages are appended in arrival order into the one accumulated list.
            resultData.getChannels().addAll(channelList.getChannels());
            if (resultOffset == 0) {
                // The page count comes from the first response only: total 3500 gives ceil(3.5) =
                // 4, total 1000 gives 1, total 0 gives 0. Totals in later pages are not read here.
                int pageCountNew = (int) Math.ceil(resp.getData().getTotal() / 1000.0);
                resultData.setPageCount(pageCountNew);
                // More than one page: emit what is loaded as partial data, then fetch the rest
                // with the new page count, continuing through loopLoadEnterpriseChannelList.
                if (pageCountNew > 1) {
                    callbackChannelPartList(result, replaySubject, dbNameBeforeLoadingChannel);
                    loopLoadEnterpriseChannelList(url, baseRequestParam, result, replaySubject, isFullData,
                        isIncludeUnallocated, pageCountNew, globalLoad, dbNameBeforeLoadingChannel);
                } else {
                    // One page or none finishes straight away.
                    callbackChannelList(result, replaySubject, baseRequestParam, isFullData, isIncludeUnallocated,
                        resultData,
                        globalLoad,
                        dbNameBeforeLoadingChannel);
                }
            } else if (resultOffset < pageCount - 1) {
                // Pages remain while resultOffset is below pageCount - 1; with 4 pages, offsets 1
                // and 2 land here and offset 3 goes to the final branch.
                callbackChannelPartList(result, replaySubject, dbNameBeforeLoadingChannel);
                loopLoadEnterpriseChannelList(url, baseRequestParam, result, replaySubject, isFullData,
                    isIncludeUnallocated, pageCount, globalLoad, dbNameBeforeLoadingChannel);
            } else {
                // Last page reached: callbackChannelList filters, stores and emits the whole list.
                callbackChannelList(result, replaySubject, baseRequestParam, isFullData, isIncludeUnallocated,
                    resultData,
                    globalLoad,
                    dbNameBeforeLoadingChannel);
            }
        }
    }

    /**
     * Ends a load: clears the loading enterprise id, and releases the shared subject only when it
     * is the one finishing, so a private subject from getChannelList does not release a running
     * shared load.
     */
    private void requestChannelListFinished(ReplaySubject<ResponseData<ChannelListResult>> replaySubject) {
        loadingChannelsEnterpriseID = null;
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
        // Partial emits also stop once the database has changed.
        if (checkDbNameChange(dbNameBeforeLoadingChannel)) {
            requestChannelListFinished(replaySubject);
            return;
        }
        ChannelListResult channelListResult = result.getData();
        if (channelListResult != null) {
            Timber.i("callback channel part list: %s/%s", channelListResult.getCurrentPage(),
                channelListResult.getPageCount());
        }
        // The copy holds the same ChannelListResult, so subscribers get a list that keeps growing
        // as later pages arrive; only the code differs, set to LIST_PART_DATA.
        ResponseData<ChannelListResult> resultPart = channelListRespCopy(result);
        resultPart.setCode(ResponseCode.LIST_PART_DATA);
        replaySubject.onNext(resultPart);
    }

    /**
     * Finishes a load on a ThreadPoolManager thread: filters and stores the channels, marks
     * channel init complete, emits SUCCESS and releases the load.
     */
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
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // Checked again on the worker, since the database may have changed while the task
                // waited.
                if (checkDbNameChange(dbNameBeforeLoadingChannel)) {
                    requestChannelListFinished(replaySubject);
                    return;
                }
                // A device_id in the request makes filterChannel number the channels by their list
                // position; otherwise each index is -1.
                boolean optionalParam = requestParam.build().containsKey("device_id");
                // isFullData decides whether the channel table is replaced or only added to;
                // isIncludeUnallocated keeps channels whatever their state.
                filterChannel(channelListResult, isFullData, isIncludeUnallocated, optionalParam,
                    dbNameBeforeLoadingChannel);
                // Set after the write, so the preference appears only once channels are stored.
                setChannelInitComplete();
                ResponseData<ChannelListResult> resultAll = channelListRespCopy(result);
                resultAll.setCode(ResponseCode.SUCCESS);
                replaySubject.onNext(resultAll);
                requestChannelListFinished(replaySubject);
            }
        });
    }

    /**
     * Writes the channel_init_complete preference the first time and leaves it unchanged
     * afterwards.
     */
    private void setChannelInitComplete() {
        PreferenceDao preferenceDao = AppDatabase.getInstance().getPreferenceDao();
        if (!preferenceDao.getBoolean("channel_init_complete")) {
            preferenceDao.insert(new Preference("channel_init_complete", true));
        }
    }

    /**
     * True when a channel load has recorded an enterprise id and it still equals the stored
     * current enterprise; a null or empty recorded id gives false.
     */
    private boolean isRequestingEnterpriseIdValid() {
        String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        return !TextUtils.isEmpty(loadingChannelsEnterpriseID)
            && loadingChannelsEnterpriseID.equals(enterpriseId);
    }

    // 复制通道列表响应（共享同一份数据）
    private ResponseData<ChannelListResult> channelListRespCopy(ResponseData<ChannelListResult> result) {
        // Error code, message and request url are not carried over; only data and code are.
        ResponseData<ChannelListResult> temp = new ResponseData<>();
        temp.setData(result.getData());
        temp.setCode(result.getCode());
        return temp;
    }

    // 合并两个通道列表返回的结果
    private ResponseData<ChannelListResult> combineTwoPageChannels(ResponseData<ChannelListResult> channelList1,
        ResponseData<ChannelListResult> channelList2) {
        // Failures pass through unchanged so handleChannelListResp reports them; the first page is
        // checked before the second.
        if (channelList1.getCode() != ResponseCode.SUCCESS || channelList1.getData() == null) {
            Timber.w("get a failure when request two page channel, loading interrupted.");
            return channelList1;
        } else if (channelList2.getCode() != ResponseCode.SUCCESS || channelList2.getData() == null) {
            Timber.w("get a failure when request two page channel, loading interrupted.");
            return channelList2;
        } else {
            // Both pages are joined in request order.
            ChannelListResult channels = new ChannelListResult();
            ArrayList<Channel> combinedChannelList = new ArrayList<>();
            combinedChannelList.addAll(channelList1.getData().getChannels());
            combinedChannelList.addAll(channelList2.getData().getChannels());
            channels.setChannels(combinedChannelList);
            // The total is taken from the second page's response.
            channels.setTotal(channelList2.getData().getTotal());
            ResponseData<ChannelListResult> combinedData = new ResponseData<>();
            combinedData.setCode(ResponseCode.SUCCESS);
            combinedData.setData(channels);
            return combinedData;
        }
    }

    // 复制BaseRequestParam
    private BaseRequestParam paramCopy(BaseRequestParam param) {
        // Copies body and headers into a new param, so later edits to the original, such as
        // advancing offset, do not reach a request already built.
        BaseRequestParam copy = new BaseRequestParam();
        // The cast requires build() to return a HashMap.
        copy.putAll((HashMap<String, Object>) param.build());
        copy.putAllHeader(param.buildHeader());
        return copy;
    }

    /**
     * Prepares the finished channel list for storage. Channels are kept when hasChannelParam is
     * true or their state is ONLINE or OFFLINE, case ignored; each kept channel gets
     * deviceChannelId "<parent device id>/<channel id>", e.g. "D1/2", and an index. The kept list
     * replaces the list in channelListResult, with total and online counts recounted from it.
     */
    private void filterChannel(ChannelListResult channelListResult, boolean channelInitComplete, boolean hasChannelParam
            , boolean hasChannelIndex, String from) {
        // 用设备ID+通道ID拼接deviceChannelId
        List<Channel> channels = channelListResult.getChannels();
        List<Channel> channelSensAIList = new ArrayList<>();

        // One builder reused for every channel and cleared at the top of each pass.
        StringBuilder deviceChannelID = new StringBuilder();
        // 遍历channel，并初始化deviceChannelId
        int onlineChannels = 0;
        for (int i = 0; i < channels.size(); i++) {
            deviceChannelID.delete(0, deviceChannelID.length());
            Channel channel = channels.get(i);
            String channelStatus = channel.getChannelState();
            // With hasChannelParam true every channel is kept, but only ONLINE ones add to the
            // online count.
            if (hasChannelParam
                    || "ONLINE".equalsIgnoreCase(channelStatus)
                    || "OFFLINE".equalsIgnoreCase(channelStatus)) {
                if ("ONLINE".equalsIgnoreCase(channelStatus)) {
                    onlineChannels++;
                }
                // The index is the position in the unfiltered input, so skipped channels leave
                // gaps: inputs ONLINE, UNKNOWN, OFFLINE keep indices 0 and 2.
                if (hasChannelIndex) {
                    channel.setChannelIndex(i);
                } else {
                    channel.setChannelIndex(-1);
                }
                deviceChannelID.append(channel.getParentDeviceId()).append("/").append(channel.getChannelId());
                channel.setDeviceChannelId(deviceChannelID.toString());
                channelSensAIList.add(channel);
            }
        }
        //按参数设置设备通道信息
        SqlUtil.loadLocalParamsToChannel(channelSensAIList);
        ChannelDao channelDao = AppDatabase.getInstance().getChannelDao();
        // The caller passes isFullData here: a full load deletes every stored channel and inserts
        // the new set in one transaction; a filtered load only inserts.
        if (channelInitComplete) {
            AppDatabase.getInstance().runInTransaction(new Runnable() {
                @Override
                public void run() {
                    //全量更新的时候先删除，再添加
                    channelDao.deleteAll();
                    channelDao.insertAll(channelSensAIList);
                    //删除设备已不存在的消息以及通道已不存在的会话
                    if (AppDatabase.getInstance().getPreferenceDao().getBoolean("channel_init_complete")) {
                        MessageDao messageDao = AppDatabase.getInstance().getMessageDao();
                        ChatDao chatDao = AppDatabase.getInstance().getChatDao();
                        messageDao.deleteIfDeviceNotExist(AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
                        chatDao.deleteIfChannelNotExist();
                    }
                }
            });
        } else {
            // A filtered load inserts without deleting, so stored channels outside the filter
            // remain.
            channelDao.insertAll(channelSensAIList);
        }

        Timber.i("insert channel finish.");
        channelListResult.setChannels(channelSensAIList);
        channelListResult.setOnlineTotal(onlineChannels);
        // total becomes the kept count instead of the server's total.
        channelListResult.setTotal(channelSensAIList.size());
    }

    /**
     * 修改Gb28181设备通道名称
     */
    public Observable<ResponseData<Object>> modifyChannelInfo(String deviceID, String channelNo, String chanelName) {
        // Renames a GB28181 channel; path and body keys match modifyGBChannelName.
        BaseRequestParam baseRequestParam = new BaseRequestParam();

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        params.put("device_id", deviceID);
        params.put("channel_id", channelNo);
        params.put("channel_name", chanelName);
        baseRequestParam.putAll(params);

        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return HttpOld.ops.post("/v2/eudms/devices/modify_gb28181_channel_name",
                baseRequestParam, new TypeToken<Object>(){}.getType());
    }

    /**
     * app编辑设备信息 edit_gb28181_device_app
     */
    public Observable<ResponseData<Object>> appEditDevice(String deviceID, String channelNo, String chanelName) {
        // Edits a GB28181 device from the app; the chanelName argument is sent as device_name.
        BaseRequestParam baseRequestParam = new BaseRequestParam();

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        params.put("device_id", deviceID);
        params.put("channel_id", channelNo);
        params.put("device_name", chanelName);
        baseRequestParam.putAll(params);

        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return HttpOld.ops.post("/v2/eudms/devices/edit_gb28181_device_app",
                baseRequestParam, new TypeToken<Object>(){}.getType());
    }

    /**
     * 获取osd数据
     */
    public Observable<ResponseData<CmdResult<Object>>> getOsd(String deviceID, String channelNo) {
        // channelNo must be a decimal integer; anything else throws NumberFormatException before
        // any request is built.
        int channel = Integer.parseInt(channelNo);
        CMDChannelBean cameras = new CMDChannelBean(channel);

        BaseRequestParam baseRequestParam = new BaseRequestParam();

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("method", "osd_get_param");
        // fastjson turns the CMDChannelBean into the JSON object stored under param, alongside
        // method osd_get_param.
        params.put("param", JSONObject.toJSON(cameras));
        baseRequestParam.putAll(params);

        baseRequestParam.putAllHeader(HeaderUtil.createHeader(
                LocalStore.INSTANCE.getString("token")));

        // Bare-word tokens, device_id replaced before channel_id.
        String postUrl = "/v1/udms/send_cmd/device_id/channel_id";
        postUrl = postUrl.replace("device_id", deviceID).replace("channel_id"
                , String.valueOf(channelNo));
        return HttpOld.ops.post(postUrl, baseRequestParam,
                new TypeToken<CmdResult<Object>>(){}.getType());
    }

    /**
     * 设置osd数据
     */
    public Observable<ResponseData<CmdResult<Object>>> setOsd(String deviceID,
                                                              String channelNo, OsdBean osdBean) {
        // Writes OSD settings with method osd_set_param. Unlike getOsd, channelNo is not parsed,
        // so it only appears in the path.
        BaseRequestParam baseRequestParam = new BaseRequestParam();

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("method", "osd_set_param");
        params.put("param", JSONObject.toJSON(osdBean));
        baseRequestParam.putAll(params);

        baseRequestParam.putAllHeader(HeaderUtil.createHeader(
                LocalStore.INSTANCE.getString("token")));

        String postUrl = "/v1/udms/send_cmd/device_id/channel_id";
        postUrl = postUrl.replace("device_id", deviceID).replace("channel_id"
                , String.valueOf(channelNo));
        return HttpOld.ops.post(postUrl,
                baseRequestParam, new TypeToken<CmdResult<Object>>(){}.getType());
    }

    /**
     * 获取通道信息,区分个人版与企业版
     */
    public Observable<ResponseData<HoloChannelInfo>> getHoloChannelInfo(String deviceID,
                                                                        String channelNo) {
        // Personal builds send channel_id as an int on the udms path; other builds send the raw
        // string with the enterprise id on the eudms path.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String url;
        try {
            // parseInt runs only for personal builds; a non-numeric channelNo there is caught
            // below and answered with a ready-made REQUEST_ERROR instead of an exception.
            if (AppUtils.isPersonalVersion()) {
                params.put("channel_id", Integer.parseInt(channelNo));
                url = "/v1/udms/get_channel_info";
            } else {
                params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
                params.put("channel_id", channelNo);
                url = "/v2/eudms/devices/get_holo_channel_info";
            }
        } catch (Exception e) {
            // The error response is built locally with error code IVM.40000000 and delivered
            // through Observable.just, so no request is sent.
            ResponseData<HoloChannelInfo> responseData = new ResponseData<>();
            responseData.setCode(ResponseCode.REQUEST_ERROR);
            responseData.setErrorCode("IVM.40000000");
            responseData.setMsg("数据异常");
            return Observable.just(responseData);
        }

        params.put("device_id", deviceID);
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.createHeader
                (LocalStore.INSTANCE.getString("token")));
        baseRequestParam.putAll(params);

        return HttpOld.ops.post(url, baseRequestParam,
                new TypeToken<HoloChannelInfo>(){}.getType());
    }

    /**
     * 获取通道信息,设置界面使用
     * 通过设备ID+通道号查询。
     */
    public Observable<ResponseData<Gb28181ChannelInfo>> getGb28181ChannelInfo(
            String deviceID, String channelNo) {
        // Reads a GB28181 channel's settings in the stored enterprise by device id and channel
        // number.
        BaseRequestParam baseRequestParam = new BaseRequestParam();

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        params.put("device_id", deviceID);
        params.put("channel_id", channelNo);
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader
                (LocalStore.INSTANCE.getString("token")));
        return HttpOld.ops.post("/v2/eudms/devices/get_gb28181_channel_info", baseRequestParam,
                new TypeToken<Gb28181ChannelInfo>(){}.getType());
    }

    /**
     * 修改通道名称
     */
    public Observable<ResponseData<Object>> modifyChannelName(String deviceID,
                                                              String channelNo, String chanelName) {
        // Renames a channel with a PUT on the per-user channel path; the request matches
        // modifyHoloDeviceName.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String postUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}";
        postUrl = postUrl.replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceID).replace("{channel_id}", channelNo);
        params.put("channel_name", chanelName);
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader
                (LocalStore.INSTANCE.getString("token")));
        return HttpOld.ops.put(postUrl, baseRequestParam);
    }

    /**
     * 获取设备详情
     */
    public Observable<ResponseData<DevInfoBean>> getDevDetail(BaseRequestParam baseRequestParam
            , boolean is54Video) {
        // is54Video selects the GB28181 detail path; false selects the holo path. The caller
        // builds the request.
        if (is54Video) {
            return HttpOld.ops.post("/v2/eudms/devices/get_gb28181_device_detail", baseRequestParam,
                    new TypeToken<DevInfoBean>(){}.getType());
        }
        return HttpOld.ops.post("/v2/eudms/devices/get_holo_device_detail", baseRequestParam,
                new TypeToken<DevInfoBean>(){}.getType());
    }

    /**
     * Loads an organisation's whole device list page by page and emits partial and final results
     * through deviceListReplaySubject. Besides a same-enterprise call, any call made while the
     * recorded enterprise id is empty also joins the running load.
     */
    public Observable<ResponseData<DeviceListBean>> requestEnterpriseDeviceList(
                    String enterpriseID, String orgId, Map<String, Object> params) {
        //如果正在加载同一企业的设备列表则直接返回当前异步集合
        if (isDeviceListLoading && (TextUtils.isEmpty(loadingDevicesEnterpriseID)
                || loadingDevicesEnterpriseID.equals(enterpriseID))) {
            return deviceListReplaySubject.asObservable();
        }
        // A new load replaces the subject, so holders of the old one keep receiving only from the
        // earlier load.
        deviceListReplaySubject = ReplaySubject.create();
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        // Pages of 1000; offset is the page index, advanced by one per page.
        param.put("limit", 1000);
        param.put("offset", 0);
        boolean isLoadAll = true;
        //如果无查询参数,则视为请求全部数据
        if (params != null && params.size() > 0) {
            // Any caller parameter makes this a filtered load, which stores nothing in the device
            // table when it ends.
            param.putAll(params);
            isLoadAll = false;
        }
        baseRequestParam.putAll(param);
        // Bare-word tokens, enterprise_id replaced before org_id.
        String url = "/v1/internal/eudms/enterprises/enterprise_id/orgs/org_id/devices";
        url = url.replace("enterprise_id", enterpriseID)
                .replace("org_id", orgId);
        ResponseData<DeviceListBean> resultList = new ResponseData<>();
        loopRequestDeviceList(url, baseRequestParam, new TypeToken<DeviceListBean>(){}.getType(),
                resultList, deviceListReplaySubject, isLoadAll);
        // The flag and enterprise id are set after the first page request has been issued.
        isDeviceListLoading = true;
        loadingDevicesEnterpriseID = enterpriseID;
        return deviceListReplaySubject.asObservable();
    }

    /**
     * 循环分页请求设备列表
     */
    private void loopRequestDeviceList(String url, BaseRequestParam requestParam,
                                       Type type, ResponseData<DeviceListBean> resultList,
                                       ReplaySubject<ResponseData<DeviceListBean>> replaySubject, boolean isLoadAll) {
        // Fetches one page, adds its devices to resultList, and calls itself for the next page
        // until the collected count reaches deviceTotal. Example: deviceTotal 2300 takes pages 0,
        // 1 and 2, holding 1000, 2000, then 2300 devices.
        HttpOld.ops.adaptTokenOverdue401Get(url, requestParam, type)
                .subscribe(new Action1<ResponseData<Object>>() {
                    @Override
                    public void call(ResponseData<Object> resp) {
                        Object data = resp.getData();
                        // A failure code or a payload of another type ends the load: resultList is
                        // emitted with the error and loading is cleared, so the next call starts a
                        // new load.
                        if (resp.getCode() != ResponseCode.SUCCESS || !(data instanceof DeviceListBean)) {
                            Timber.w("request fail, response code: %d", resp.getCode());
                            resultList.setCode(resp.getCode());
                            resultList.setErrorCode(resp.getErrorCode());
                            resultList.setRequestUrl(resp.getRequestUrl());
                            replaySubject.onNext(resultList);
                            isDeviceListLoading = false;
                            return;
                        }
                        DeviceListBean deviceListBean = (DeviceListBean) data;
                        // A page without a device list is reported as UNKNOWN_ERROR and ends the
                        // load.
                        if (deviceListBean.getDevices() == null) {
                            Timber.w("receive null device list, loading interrupted!");
                            resultList.setCode(ResponseCode.UNKNOWN_ERROR);
                            replaySubject.onNext(resultList);
                            isDeviceListLoading = false;
                            return;
                        }
                        DeviceListBean saveResult = resultList.getData();
                        // The first page's bean becomes the accumulator; later pages append into
                        // its device list.
                        if (saveResult == null) {
                            resultList.setData(deviceListBean);
                        } else {
                            saveResult.getDevices().addAll(deviceListBean.getDevices());
                        }
                        saveResult = resultList.getData();
                        // offset is read and advanced in the live body of requestParam, the same
                        // object reused for every page.
                        Map<String, Object> param = requestParam.build();
                        Integer offset = (Integer) param.get("offset");
                        // pageCount uses float division, so deviceTotal 2300 gives ceil(2.3) = 3;
                        // currentPage is one-based.
                        saveResult.setPageCount((int) Math.ceil(saveResult.getDeviceTotal() / 1000.0F));
                        saveResult.setCurrentPage(offset + 1);
                        //如果加载完全, 处理数据, 否则进行下一页数据的加载
                        if (saveResult.getDevices().size() < saveResult.getDeviceTotal()) {
                            // The next page is requested first, and then a LIST_PART_DATA copy
                            // sharing the growing list is emitted.
                            param.put("offset", offset + 1);
                            loopRequestDeviceList(url, requestParam, type, resultList,
                                    replaySubject, isLoadAll);
                            ResponseData<DeviceListBean> responseData = deviceListRespCopy(resultList);
                            responseData.setCode(ResponseCode.LIST_PART_DATA);
                            replaySubject.onNext(responseData);
                        } else {
                            // All devices collected; filtering and storage follow.
                            handleDeviceListResult(saveResult, isLoadAll, resultList, replaySubject);
                        }
                    }
                });
    }

    /**
     * Copies code and data reference only, so the device list is shared with resultList.
     */
    private ResponseData<DeviceListBean> deviceListRespCopy(ResponseData<DeviceListBean> resultList) {
        ResponseData<DeviceListBean> responseData = new ResponseData<>();
        responseData.setCode(resultList.getCode());
        responseData.setData(resultList.getData());
        return responseData;
    }

    private void handleDeviceListResult(DeviceListBean resultData, boolean isLoadAll,
                                        ResponseData<DeviceListBean> resultList,
                                        ReplaySubject<ResponseData<DeviceListBean>> replaySubject) {
        // Filtering and storage run on ThreadPoolManager.
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                List<Device> devices = resultData.getDevices();
                // Keeps only ONLINE and OFFLINE channels and recounts each device before anything
                // is stored.
                filterAllocatedChannel(devices);
                // A full load replaces the device table; a filtered one writes no devices.
                if (isLoadAll) {
                    Timber.i("insert db start.");
                    DeviceDao deviceDao = AppDatabase.getInstance().getDeviceDao();
                    deviceDao.deleteAll();
                    deviceDao.insertAll(devices);
                    Timber.i("insert db finish.");
                }
                setDeviceInitComplete();
                Timber.i("load device list finish, device total: %s", resultData.getDeviceTotal());

                ResponseData<DeviceListBean> responseData = deviceListRespCopy(resultList);
                responseData.setCode(ResponseCode.SUCCESS);
                replaySubject.onNext(responseData);
                // Cleared last, so a caller arriving while storage runs still joins this load.
                isDeviceListLoading = false;
            }
        });
    }

    private void setDeviceInitComplete() {
        // A load started before an enterprise switch leaves device_init_complete untouched for the
        // new enterprise.
        String currentEnterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        //请求到结果且满足企业条件的情况下才设置初始化完成属性
        if (!TextUtils.isEmpty(loadingDevicesEnterpriseID)
                && loadingDevicesEnterpriseID.equals(currentEnterpriseId)) {
            PreferenceDao preferenceDao = AppDatabase.getInstance().getPreferenceDao();
            if (!preferenceDao.getBoolean("device_init_complete")) {
                preferenceDao.insert(new Preference("device_init_complete", true));
            }
        }
    }

    /**
     * For each device, keeps only ONLINE and OFFLINE channels (case ignored) and sets channelTotal
     * as a string and the online count. Example: ONLINE, OFFLINE, UNKNOWN gives channelTotal "2"
     * and online 1; a device with null channels gets "0", 0 and an empty list.
     */
    private void filterAllocatedChannel(List<Device> devices) {
        for (Device device : devices) {
            List<Channel> channels = device.getChannels();
            List<Channel> channelList = new ArrayList<>();
            int onlineNum = 0;
            int total = 0;
            if (channels != null) {
                for (Channel channel : channels) {
                    if ("ONLINE".equalsIgnoreCase(channel.getChannelState())) {
                        onlineNum++;
                        total++;
                        channelList.add(channel);
                    } else if ("OFFLINE".equalsIgnoreCase(channel.getChannelState())) {
                        total++;
                        channelList.add(channel);
                    }
                }
                device.setChannelTotal(String.valueOf(total));
                device.setChannelOnlineTotal(onlineNum);
            } else {
                device.setChannelTotal("0");
                device.setChannelOnlineTotal(0);
            }
            device.setChannels(channelList);
        }
    }


    /**
     * Single-page device list of one organisation through the north gateway. Each response passes
     * through processChannels, which stores the channels and devices it carries, and is then
     * re-wrapped as ResponseData<DeviceListBean>.
     */
    public Observable<ResponseData<DeviceListBean>> requestEnterpriseDeviceList(String orgId,
                                                                                HashMap<String, Object> params) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.authTypeHeader());

        // The enterprise id and any caller parameters are written into the live body map.
        Map<String, Object> build = baseRequestParam.build();
        build.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        if (params != null) {
            build.putAll(params);
        }

        String postUrl = "/v1/{user_id}/device-orgs/{device_org_id}/devices";
        postUrl = postUrl.replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_org_id}", orgId);

        return HttpNorth.ops.adaptNorthGet(postUrl, baseRequestParam,
                new TypeToken<DeviceListBean>(){}.getType()).flatMap(
                new Func1<ResponseData<Object>, Observable<ResponseData<DeviceListBean>>>() {
                    @Override
                    public Observable<ResponseData<DeviceListBean>> call(ResponseData<Object> resp) {
                        ResponseData<DeviceListBean> responseData = new ResponseData<>();
                        responseData.setCode(resp.getCode());

                        // The data is cast whatever the code; processChannels returns at once for
                        // null data.
                        DeviceListBean data = (DeviceListBean) resp.getData();
                        processChannels(data);
                        responseData.setData(data);
                        return Observable.just(responseData);
                    }
                });
    }

    /**
     * Drops unallocated channels, stamps each kept channel with its parent device's id, name,
     * type, model and access protocol plus deviceChannelId "<device>/<channel>", then inserts
     * channels and devices without deleting older rows. A device with null channels keeps them
     * unchanged and is still inserted.
     */
    private void processChannels(DeviceListBean data) {
        if (data == null || data.getDevices() == null) {
            return;
        }
        List<Device> devices = data.getDevices();

        List<Channel> channels = new ArrayList<>();

        for (Device device : devices) {
            List<Channel> allocatedChannels = device.getChannels();
            ArrayList<Channel> originalChannelList = new ArrayList<>();
            if (allocatedChannels == null) {
                continue;
            }

            for (Channel channel : allocatedChannels) {
                // Unallocated channels are left out of both the device's list and the stored
                // channels.
                if (channel.isUnAllocated()) {
                    continue;
                }
                channels.add(channel);
                originalChannelList.add(channel);
                channel.setParentDeviceId(device.getDeviceId());
                channel.setParentDeviceName(device.getDeviceName());
                channel.setParentDeviceType(device.getDeviceType());
                channel.setParentDeviceModel(device.getModel());
                channel.setDeviceChannelId(device.getDeviceId() + "/" + channel.getChannelId());
                channel.setAccessProtocol(device.getAccessProtocol());
            }
            device.setChannels(originalChannelList);
        }

        // 按参数设置设备通道信息
        SqlUtil.loadLocalParamsToChannel(channels);

        AppDatabase.getInstance().getChannelDao().insertAll(channels);
        AppDatabase.getInstance().getDeviceDao().insertAll(devices);
    }


    /**
     * 设备移动到其他机构
     */
    public Observable<ResponseData<Object>> requestMoveDeviceToNewOrg(BaseRequestParam body) {
        // Caller-built body; same path as moveDevicesOrg.
        return HttpOld.ops.post("/v2/eudms/devices/move_devices", body,
                new TypeToken<Object>(){}.getType());
    }

    /**
     * 修改GB28181设备基本信息
     */
    public Observable<ResponseData<Object>> editGB28181Device(BaseRequestParam body) {
        // Caller-built body; same path as appEditDevice.
        return HttpOld.ops.post("/v2/eudms/devices/edit_gb28181_device_app", body,
                new TypeToken<Object>(){}.getType());
    }

    /**
     * 修改GB28181设备名
     */
    public Observable<ResponseData<Object>> editGB28181DeviceName(String deviceId, String deviceName) {
        // Renames a GB28181 device with a PUT through the gateway.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        // An empty or null name is left out of the body, so only enterprise_id is sent.
        if (!TextUtils.isEmpty(deviceName)) {
            params.put("device_name", deviceName);
        }
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String postUrl = "/v1/{user_id}/devices/{device_id}";
        postUrl = postUrl.replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId);
        return HttpApig.ops.put(postUrl, baseRequestParam, new TypeToken<Object>(){}.getType());
    }

    /**
     * 修改GB28181设备基本信息(PC接口)
     */
    public Observable<ResponseData<Object>> editGB28181DevicePC(BaseRequestParam body) {
        // Caller-built body for the PC-side GB28181 modify path.
        return HttpOld.ops.post("/v2/eudms/devices/modify_gb28181_device_pc", body,
                new TypeToken<Object>(){}.getType());
    }

    /**
     * 查询设备sip信息
     */
    public Observable<ResponseData<SIPInfoBean>> requestSIPInfo(BaseRequestParam body) {
        // Reads a device's SIP data with a caller-built body.
        return HttpOld.ops.post("/v2/eudms/devices/get_device_sip", body, new TypeToken<SIPInfoBean>(){}.getType());
    }

    /**
     * 获取安全密码状态;method为1时改为修改(PUT)
     */
    public Observable<ResponseData<DevicePasswordBean>> requestDevicePasswordStatus(
            BaseRequestParam body, String deviceId, int method) {
        // The security key lives on channel "0" of the device. user_type 1 appends the stored
        // enterprise id to the path as a query string.
        String postUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/security-key";
        postUrl = postUrl.replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId).replace("{channel_id}", "0");
        //企业用户需在URL后附带企业ID
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
            postUrl = postUrl + "?enterprise_id=" + enterpriseId;
        }
        // Any method other than 1 reads the state with a GET.
        if (method == 1) {
            return HttpApig.ops.put(postUrl, body, new TypeToken<DevicePasswordBean>(){}.getType());
        } else {
            return HttpApig.ops.get(postUrl, body, new TypeToken<DevicePasswordBean>(){}.getType());
        }
    }

    /**
     * 获取设备存储卡信息
     */
    public Observable<ResponseData<SdCardInfoBean>> requestStorageCardInfo(
            BaseRequestParam body, String deviceId, String channelId) {
        // Reads storage card info through the gateway.
        String postUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/storage-cards";
        postUrl = postUrl.replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId).replace("{channel_id}", channelId);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // For non-personal builds the enterprise id is added into the caller's body object itself,
        // so a reused body keeps it.
        if (!AppUtils.isPersonalVersion()) {
            params.put("enterprise_id", AppUtils.getEnterpriseId());
            body.putAll(params);
        }
        return HttpApig.ops.get(postUrl, body, new TypeToken<SdCardInfoBean>(){}.getType());
    }

    /**
     * 格式化SD卡
     *
     * @param requestParam BaseRequestParam
     * @return Observable<ResponseData < Object>>
     */
    public Observable<ResponseData<Object>> requestFormatSdCard(BaseRequestParam requestParam, String deviceId,
        String channelId) {
        // Formats a storage card; enterprise id handling matches requestStorageCardInfo.
        String requestUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/storage-cards/format".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id"))
            .replace("{device_id}", deviceId)
            .replace("{channel_id}", channelId);
        LinkedHashMap<String, Object> deviceParams = new LinkedHashMap<>();
        if (!AppUtils.isPersonalVersion()) {
            deviceParams.put("enterprise_id", AppUtils.getEnterpriseId());
            requestParam.putAll(deviceParams);
        }
        Type type = new TypeToken<SdCardInfoBean>() {}.getType();
        // Header and body maps go separately to postWithAuthByQuery.
        return HttpApig.ops.postWithAuthByQuery(requestUrl, requestParam.buildHeader(), requestParam.build(), type);
    }

    /**
     * 获取移动侦测报警配置
     */
    public Observable<ResponseData<MotionDetectionBean>> requestAlarmConfig(String deviceId, String channelId) {
        // Reads motion detection settings for SMD_DETECTION; enterprise builds add the stored
        // enterprise id.
        String requestUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/smd-get"
            .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
            .replace("{device_id}", deviceId)
            .replace("{channel_id}", channelId);
        BaseRequestParam requestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> deviceParams = new LinkedHashMap<>();
        deviceParams.put("alarm_type", "SMD_DETECTION");
        if (AppUtils.isEnterpriseVersion()) {
            deviceParams.put("enterprise_id",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        requestParam.putAll(deviceParams);
        requestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        Type type = new TypeToken<MotionDetectionBean>() {}.getType();
        return HttpApig.ops.get(requestUrl, requestParam, type);
    }

    /**
     * 设置移动侦测报警配置
     */
    public Observable<ResponseData<Object>> setAlarmConfig(MotionDetectionBean motionDetectionBean, String deviceId,
        String channelId) {
        // Writes motion detection settings field by field from the bean; no enterprise id is
        // added.
        String requestUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/smd-set"
            .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
            .replace("{device_id}", deviceId)
            .replace("{channel_id}", channelId);
        BaseRequestParam requestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> deviceParams = new LinkedHashMap<>();
        deviceParams.put("enable", motionDetectionBean.getEnable());
        deviceParams.put("sensibility", motionDetectionBean.getSensibility());
        deviceParams.put("smd", motionDetectionBean.getSmd());
        // motion_track is read through getMotionRrack.
        deviceParams.put("motion_track", motionDetectionBean.getMotionRrack());
        deviceParams.put("region", motionDetectionBean.getRegion());
        requestParam.putAll(deviceParams);
        requestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        Type type = new TypeToken<Object>() {}.getType();
        return HttpApig.ops.put(requestUrl, requestParam, type);
    }

    /**
     * 查询个人版设备列表
     */
    public Observable<ResponseData<AllDeviceBean>> queryPersonalDeviceList(BaseRequestParam baseRequestParam) {
        // Same path as requestDeviceList, without conversion or local storage.
        return HttpOld.ops.post("/v1/udms/get_all_devices", baseRequestParam, new TypeToken<AllDeviceBean>() {
        }.getType());
    }

    /**
     * 将P2P设备断连事件上报云端
     */
    public Observable<ResponseData<Object>> sendUploadDisconnectEvent(BaseRequestParam body) {
        // Reports a P2P disconnect; header and body travel as separate maps.
        String url = "/v1/{user_id}/devices/p2p_connect_info_sts"
            .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpApig.ops.postWithAuth(url, body.buildHeader(), body.build(),
            new TypeToken<ResponseData<Object>>() {}.getType());
    }

    /**
     * 获取登录设备列表
     */
    public Observable<ResponseData<List<LoginDeviceBean>>> getLoginDeviceList(String userId) {
        // Lists the clients logged in to the given user.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/users/{user_id}/login-clients".replace("{user_id}", userId);
        return HttpOld.ops.get(url, baseRequestParam, new TypeToken<List<LoginDeviceBean>>() {}.getType());
    }

    /**
     * 创建分组
     */
    public Observable<ResponseData<GroupOperateResponse>> requestCreateGroup(String groupPic,
        List<GroupChannel> groupChannelIds) {
        // Creates a channel group with a picture and channels; user_type 1 adds the stored
        // enterprise id.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            map.put("enterprise_id",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        map.put("group_pic", groupPic);
        map.put("channels", groupChannelIds);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/channel-groups".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id"));
        return HttpNorth.ops.post(url, baseRequestParam, new TypeToken<GroupOperateResponse>() {}.getType());
    }

    /**
     * 删除分组
     */
    public Observable<ResponseData<GroupOperateResponse>> requestDeleteGroup(String groupId) {
        // Deletes a group by id through the north gateway.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/channel-groups/{group_id}".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id")).replace("{group_id}", groupId);
        return HttpNorth.ops.delete(url, baseRequestParam, new TypeToken<GroupOperateResponse>() {}.getType());
    }

    /**
     * 修改分组名
     */
    public Observable<ResponseData<GroupOperateResponse>> requestModifyGroupName(String groupId, String groupName) {
        // Renames a group with a PUT.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("group_name", groupName);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/channel-groups/{group_id}".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id")).replace("{group_id}", groupId);
        return HttpNorth.ops.put(url, baseRequestParam, new TypeToken<GroupOperateResponse>() {}.getType());
    }

    /**
     * 修改分组重置时间
     */
    public Observable<ResponseData<GroupOperateResponse>> requestModifyGroupResetTime(String groupId, String resetTime) {
        // Changes a group's reset time; the value is sent as given.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("reset_time", resetTime);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/channel-groups/{group_id}".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id")).replace("{group_id}", groupId);
        return HttpNorth.ops.put(url, baseRequestParam, new TypeToken<GroupOperateResponse>() {}.getType());
    }

    /**
     * 修改分组图片
     */
    public Observable<ResponseData<GroupOperateResponse>> requestModifyGroupPic(String groupId, String groupPic) {
        // Changes a group's picture.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("group_pic", groupPic);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/channel-groups/{group_id}".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id")).replace("{group_id}", groupId);
        return HttpNorth.ops.put(url, baseRequestParam, new TypeToken<GroupOperateResponse>() {}.getType());
    }

    /**
     * 添加通道到分组
     */
    public Observable<ResponseData<GroupOperateResponse>> requestAddGroupMember(String groupId, String groupPic,
        List<GroupChannel> groupChannelIds) {
        // Adds channels to a group through a PUT on batch-add; the picture is sent along.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("group_pic", groupPic);
        map.put("channels", groupChannelIds);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/channel-groups/{group_id}/batch-add".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id")).replace("{group_id}", groupId);
        return HttpNorth.ops.put(url, baseRequestParam, new TypeToken<GroupOperateResponse>() {}.getType());
    }

    /**
     * 删除分组的通道
     */
    public Observable<ResponseData<GroupOperateResponse>> requestDeleteGroupMember(String groupId, String groupPic,
        List<GroupChannel> groupChannelIds) {
        // Removes channels from a group through a PUT on batch-del.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("group_pic", groupPic);
        map.put("channels", groupChannelIds);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/channel-groups/{group_id}/batch-del".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id")).replace("{group_id}", groupId);
        return HttpNorth.ops.put(url, baseRequestParam, new TypeToken<GroupOperateResponse>() {}.getType());
    }

    /**
     * 获取群组详情
     */
    public Observable<ResponseData<GroupListBean>> requestGroupByGroupId(String groupId) {
        // Reads one group by id through a GET on the group list path.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            map.put("enterprise_id",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        map.put("group_id", groupId);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/channel-groups".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id"));
        return HttpNorth.ops.get(url, baseRequestParam, new TypeToken<GroupListBean>() {}.getType());
    }

    /**
     * Collects every group 200 at a time into a fresh ResponseData and replays the result.
     */
    public Observable<ResponseData<GroupListBean>> requestAllGroups() {
        ReplaySubject<ResponseData<GroupListBean>> replaySubject = ReplaySubject.create();
        // The database name captured now lets the load stop if the database changes.
        loopRequestAllClusters(new ResponseData<GroupListBean>(), replaySubject, 0, 200, AppDatabase.getDbName());
        return replaySubject.asObservable();
    }

    /**
     * 分页拉取全部分组，拉取结束后入库并通知订阅者
     */
    private void loopRequestAllClusters(final ResponseData<GroupListBean> result,
        final ReplaySubject<ResponseData<GroupListBean>> resp, final int offset, final int pageSize, final String dbName) {
        // Here offset counts items, unlike the channel and device loaders: each call moves it by
        // pageSize. Example: size 450 gives requests at 0, 200 and 400, holding 200, 400 and 450
        // groups.
        requestClusterList(pageSize, offset).subscribe(new Action1<ResponseData<GroupListBean>>() {
            @Override
            public void call(ResponseData<GroupListBean> groupListBeanResponseData) {
                // After a database switch nothing is emitted and no further page is requested.
                if (checkDbNameChange(dbName)) {
                    return;
                }
                GroupListBean bean = groupListBeanResponseData.getData();
                if (groupListBeanResponseData.getCode() == ResponseCode.SUCCESS) {
                    if (result.getData() == null) {
                        result.setData(bean);
                    } else {
                        result.getData().getGroups().addAll(bean.getGroups());
                    }
                    GroupListBean data = result.getData();
                    // getSize() is compared as the total number of groups.
                    if (data.getGroups().size() < data.getSize()) {
                        loopRequestAllClusters(result, resp, offset + pageSize, pageSize, dbName);
                    } else {
                        result.setCode(ResponseCode.SUCCESS);
                        if (result.getData() == null || result.getData().getGroups() == null) {
                            resp.onNext(result);
                            return;
                        }
                        // Saving runs on a new thread, which emits the result when done.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                saveClusters(result.getData().getGroups(), result, resp, dbName);
                            }
                        }).start();
                    }
                } else {
                    // On failure whatever was collected is still saved and emitted with the
                    // failing code; when nothing was collected the result is emitted at once.
                    result.setCode(groupListBeanResponseData.getCode());
                    if (result.getData() == null || result.getData().getGroups() == null) {
                        resp.onNext(result);
                        return;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            saveClusters(result.getData().getGroups(), result, resp, dbName);
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Stores groups as Cluster rows and, for enterprise users, one Chat row of type 1 per group;
     * then emits the result.
     */
    private void saveClusters(List<GroupItem> clusters, final ResponseData<GroupListBean> data,
        final ReplaySubject<ResponseData<GroupListBean>> replaySubject, final String dbName) {
        if (checkDbNameChange(dbName)) {
            return;
        }
        // Once cluster_init_complete is set, reset time and top flag come from the stored clusters
        // instead of the server.
        boolean isInit = AppDatabase.getInstance().getPreferenceDao().getBoolean("cluster_init_complete");
        final AppDatabase instance = AppDatabase.getInstance();
        final List<Cluster> clusterResult = new ArrayList<>();
        final List<Chat> chatResult = new ArrayList<>();

        if (isInit) {
            saveResetTime(clusters);
        }
        for (int i = 0; i < clusters.size(); i++) {
            GroupItem clusterItem = clusters.get(i);
            Cluster aCluster = new Cluster(clusterItem.getGroupId(), clusterItem.getGroupName(),
                clusterItem.isTop(),
                clusterItem.getDeviceChannelIds(), clusterItem.getGroupPic(),
                clusterItem.getResetTime(), clusterItem.getResetTime());
            clusterResult.add(aCluster);
            Chat aChat = new Chat(aCluster.getClusterId(), 1);
            chatResult.add(aChat);
        }

        // Checked again before writing, since building the rows may outlast a database switch.
        if (checkDbNameChange(dbName)) {
            return;
        }
        AppDatabase.getInstance().runInTransaction(new Runnable() {
            @Override
            public void run() {
                // Chats are inserted with insertAllIgnore and only for enterprise users; clusters
                // are inserted for every account.
                if (AppUtils.isEnterpriseUser()) {
                    instance.getChatDao().insertAllIgnore(chatResult);
                }
                instance.getClusterDao().insertAll(clusterResult);
            }
        });
        // Emitted after the transaction completes.
        replaySubject.onNext(data);
    }

    /**
     * Overwrites each incoming group's reset time and top flag with the values stored for the same
     * id; groups not yet stored keep the server values.
     */
    private void saveResetTime(List<GroupItem> clusters) {
        for (int i = 0; i < clusters.size(); i++) {
            GroupItem clusterItem = clusters.get(i);
            String clusterId = clusters.get(i).getGroupId();
            Cluster one = AppDatabase.getInstance().getClusterDao().loadByClusterId(clusterId);
            if (one != null) {
                clusterItem.setResetTime(one.getResetTime());
                clusterItem.setTop(one.getTop());
            }
        }
    }

    /**
     * One page of groups through adaptNorthGet; user_type 1 adds the stored enterprise id.
     */
    private Observable<ResponseData<GroupListBean>> requestClusterList(int limit, int offset) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            map.put("enterprise_id",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        map.put("limit", limit);
        map.put("offset", offset);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/channel-groups".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id"));
        return HttpNorth.ops.adaptNorthGet(url, baseRequestParam, new TypeToken<GroupListBean>() {}.getType());
    }

    /**
     * Fetches a cluster's channel ids, stores them on the local cluster and replays the response.
     */
    public Observable<ResponseData<List<String>>> getClusterChannels(String clusterId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("account_type",
            LocalStore.INSTANCE.getString("user_type"));
        map.put("enterprise_id",
            LocalStore.INSTANCE.getString("current_enterprirse"));
        map.put("cluster_id", clusterId);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(
            HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String url = "/v1/{user_id}/cluster/channels".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id"));
        ReplaySubject<ResponseData<List<String>>> replaySubject = ReplaySubject.create();
        updateClusterChannels(url, baseRequestParam, new TypeToken<List<String>>() {}.getType(), clusterId,
            replaySubject);
        return replaySubject.asObservable();
    }

    /**
     * On code 4000, the channel list is saved into the stored cluster as one comma-joined string,
     * and then a FULL chat refresh is run for that cluster. Every response is then emitted.
     */
    private void updateClusterChannels(final String requestUrl, final BaseRequestParam requestParam, Type type,
        final String clusterId, final ReplaySubject<ResponseData<List<String>>> replaySubject) {
        HttpNorth.ops.<List<String>>get(requestUrl, requestParam, type)
            .subscribe(new Action1<ResponseData<List<String>>>() {
                @Override
                public void call(ResponseData<List<String>> responseData) {
                    if (responseData.getCode() == ResponseCode.SUCCESS) {
                        AppDatabase instance = AppDatabase.getInstance();
                        // The cluster must already be stored, since the loaded row is updated
                        // without a null check.
                        Cluster cluster = instance.getClusterDao().loadByClusterId(clusterId);
                        List<String> data = responseData.getData();
                        StringBuilder channelIds = new StringBuilder();
                        // Joins ids with commas: "a" and "b" become "a,b"; the trailing comma is
                        // removed and an empty list gives "".
                        for (String channelId : data) {
                            channelIds.append(channelId).append(",");
                        }
                        if (channelIds.length() > 0) {
                            channelIds.deleteCharAt(channelIds.length() - 1);
                        }
                        cluster.setChannelList(channelIds.toString());
                        instance.getClusterDao().update(cluster);
                        AlarmSyncUtil.refreshChat(clusterId, 1,
                            AlarmSyncUtil.ChatRefreshType.FULL);
                    }
                    // Emitted for every response, after any local update.
                    replaySubject.onNext(responseData);
                }
            });
    }

    /**
     * Pins or unpins an object; setTop, objectType and objectId are sent as given, with the
     * enterprise id for non-personal builds.
     */
    public Observable<ResponseData<SetTopResponseBean>> setTop(String setTop, String objectType, String objectId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("set_top", setTop);
        map.put("object_type", objectType);
        map.put("object_id", objectId);
        if (!AppUtils.isPersonalVersion()) {
            map.put("enterprise_id",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/top-objects".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id"));
        return HttpNorth.ops.put(url, baseRequestParam, new TypeToken<SetTopResponseBean>() {}.getType());
    }

    /**
     * Reads pinned objects; non-personal builds add the stored enterprise id.
     */
    public Observable<ResponseData<WrapChannelGroup>> getTopList() {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        String url = "/v1/{user_id}/top-objects".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id"));
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        if (!AppUtils.isPersonalVersion()) {
            map.put("enterprise_id",
                LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        return HttpNorth.ops.get(url, baseRequestParam, new TypeToken<WrapChannelGroup>() {}.getType());
    }

    /**
     * Renames a logged-in client with a PUT.
     */
    public Observable<ResponseData<Object>> modifyClientName(String name, String clientId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("client_name", name);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/users/{user_id}/clients/{client_id}".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id")).replace("{client_id}", clientId);
        return HttpOld.ops.put(url, baseRequestParam);
    }

    /**
     * Deletes one client through the batch-delete path with a one-element id array.
     */
    public Observable<ResponseData<Object>> deleteClient(String clientId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        String[] ids = new String[1];
        ids[0] = clientId;
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("client_ids", ids);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/users/{user_id}/clients/batch-delete".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id"));
        return HttpOld.ops.post(url, baseRequestParam, new TypeToken<ResponseData<Object>>() {}.getType());
    }

    /**
     * Reads a device name from the eudms path.
     */
    public Observable<ResponseData<String>> getHoloDeviceName(String deviceId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("enterprise_id",
            LocalStore.INSTANCE.getString("current_enterprirse"));
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(
            HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String url = "/v1/eudms/{user_id}/devices/{device_id}/device-name".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id")).replace("{device_id}", deviceId);
        // getWithAuth receives only the header map.
        return HttpOld.ops.getWithAuth(url, baseRequestParam.buildHeader(),
            new TypeToken<ResponseData<String>>() {}.getType());
    }

    /**
     * Reads the push frequency for an alarm type on one channel.
     */
    public Observable<ResponseData<TimeBean>> getFrequency(String deviceAndChannel, String mAlarmType) {
        // deviceAndChannel must hold "device/channel", e.g. "D1/2"; without a slash, index 1
        // throws.
        String[] devAndDhannel = deviceAndChannel.split("/");
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("alarm_type", mAlarmType);
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(
            HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/push/frequency".replace("{user_id}",
            LocalStore.INSTANCE.getString("user_id"))
            .replace("{device_id}", devAndDhannel[0])
            .replace("{channel_id}", devAndDhannel[1]);
        return HttpApig.ops.get(url, baseRequestParam, new TypeToken<TimeBean>() {}.getType());
    }

    /**
     * Sets the push frequency for an alarm type; time is sent as given and deviceChannel uses the
     * same "device/channel" form as getFrequency.
     */
    public Observable<ResponseData<Object>> setFrequency(String deviceChannel, String alarmType, int time) {
        String[] ids = deviceChannel.split("/");
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("alarm_type", alarmType);
        resultMap.put("time", time);
        baseRequestParam.putAll(resultMap);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String formatUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/push/frequency"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", ids[0])
                .replace("{channel_id}", ids[1]);
        return HttpApig.ops.post(formatUrl, baseRequestParam,
                new TypeToken<ResponseData<Object>>() {}.getType());
    }

    /**
     * 获取单个通道的消息免打扰配置
     */
    public Observable<ResponseData<AlarmSwitch>> getChannelNotification(String deviceChannel) {
        // Reads a channel's do-not-disturb settings; same "device/channel" split as getFrequency.
        String[] ids = deviceChannel.split("/");
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String formatUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/notice"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", ids[0])
                .replace("{channel_id}", ids[1]);
        return HttpApig.ops.get(formatUrl, baseRequestParam,
                new TypeToken<AlarmSwitch>() {}.getType());
    }

    /**
     * 设置单个通道的消息免打扰配置
     */
    public Observable<ResponseData<Object>> setChannelNotification(String deviceChannel, AlarmSwitch switchs) {
        // Writes a channel's do-not-disturb settings, including reminder_device, with the
        // token-and-type header.
        String[] ids = deviceChannel.split("/");
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("switch", switchs.getSwitch());
        resultMap.put("week", switchs.getWeek());
        resultMap.put("time_list", switchs.getTimeList());
        resultMap.put("reminder_device", switchs.getReminderDevice());
        baseRequestParam.putAll(resultMap);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String formatUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/notice"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", ids[0])
                .replace("{channel_id}", ids[1]);
        return HttpApig.ops.post(formatUrl, baseRequestParam,
                new TypeToken<ResponseData<Object>>() {}.getType());
    }


    /**
     * Account-wide do-not-disturb settings; setUserNotification writes them.
     */
    public Observable<ResponseData<AlarmSwitch>> getUserNotification() {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String formatUrl = "/v1/{user_id}/alarms/push-notice".replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id"));
        return HttpApig.ops.get(formatUrl, baseRequestParam,
                new TypeToken<AlarmSwitch>() {}.getType());
    }

    /**
     * 获取升级信息详情接口
     *
     * @return 返回结果
     */
    public Observable<ResponseData<DeviceUpgradeContentBean>> getFirmwareUpgradeDetail(BaseRequestParam baseRequestParam) {
        // Firmware upgrade details with a caller-built body.
        return HttpOld.ops.post("/v1/udms/firmware_get_upgrade_detail", baseRequestParam,
                        new TypeToken<DeviceUpgradeContentBean>() {}.getType());
    }

    /**
     * 上报视频卡顿统计信息
     */
    public Observable<ResponseData<Object>> reportPlayDelay(BaseRequestParam baseRequestParam, String deviceId, String channelId) {
        // Reports playback stutter data for one channel; header and body travel separately.
        String formatUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/play-delay-report"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);
        return HttpApig.ops.postWithAuth(formatUrl,
                baseRequestParam.buildHeader(), baseRequestParam.build(), new TypeToken<ResponseData<Object>>() {}.getType());
    }

    /**
     * 获取报警音频列表
     */
    public Observable<ResponseData<AlarmVoiceListBean>> getAlarmVoiceList(String deviceId, int channelId) {
        // Lists alarm voices on a channel; the int channel id becomes a path segment and user_type
        // 1 adds the enterprise id.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<>();
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            resultMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        baseRequestParam.putAll(resultMap);
        String formatUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/alarm-voices/list"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", String.valueOf(channelId));
        return HttpApig.ops.get(formatUrl, baseRequestParam,
                new TypeToken<AlarmVoiceListBean>() {}.getType());
    }

    /**
     * 查询报警音频信息
     */
    public Observable<ResponseData<AlarmVoiceBean>> getAlarmVoiceDetail(String deviceId, int channelId, String fileName) {
        // Reads one alarm voice by file name; user_type 1 adds the enterprise id.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<>();
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            resultMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        baseRequestParam.putAll(resultMap);
        String formatUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/alarm-voices/{file_name}"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{file_name}", fileName)
                .replace("{channel_id}", String.valueOf(channelId));
        return HttpApig.ops.get(formatUrl, baseRequestParam,
                new TypeToken<AlarmVoiceBean>() {}.getType());
    }

    /**
     * 设置用户的消息免打扰配置
     */
    public Observable<ResponseData<Object>> setUserNotification(AlarmSwitch switchs) {
        // Writes the account-wide switch, week and time list; unlike setChannelNotification there
        // is no reminder_device.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("switch", switchs.getSwitch());
        resultMap.put("week", switchs.getWeek());
        resultMap.put("time_list", switchs.getTimeList());
        baseRequestParam.putAll(resultMap);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String formatUrl = "/v1/{user_id}/alarms/push-notice"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpApig.ops.post(formatUrl, baseRequestParam,
                new TypeToken<ResponseData>() {}.getType());
    }

    /**
     * Feature description of a device model for app_type APP.
     */
    public Observable<ResponseData<DeviceCharacteristic>> getDeviceCharacteristicDetail(String deviceModel) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("app_type", "APP");
        baseRequestParam.putAll(resultMap);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String formatUrl = "/v1/operation/device-features/{device_model}"
                .replace("{device_model}", deviceModel);
        return HttpApig.ops.get(formatUrl, baseRequestParam,
                new TypeToken<DeviceCharacteristic>() {}.getType());
    }


    /**
     * Reads the agreement versions the user has accepted.
     */
    public Observable<ResponseData<AgreedAgreementVersion>> getAgreedAgreementVersion() {
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<>();
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAll(resultMap);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return HttpOld.ops.get("/v1/users/consents", baseRequestParam,
                        new TypeToken<AgreedAgreementVersion>() {}.getType());
    }

    /**
     * 查询通道升级状态
     */
    public Observable<ResponseData<UpgradeStatusBean>> getUpgradeStatus(String deviceId, String channelId) {
        // Enterprise upgrade status of one channel through HttpNorth; the enterprise id is always
        // sent.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        String formatUrl = "/v1/eudms/{user_id}/devices/{device_id}/channels/{channel_id}/upgrade-status"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);
        HashMap<String, Object> headers = HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token"));
        baseRequestParam.putAll(resultMap);
        baseRequestParam.putAllHeader(headers);
        return HttpNorth.ops.get(formatUrl, baseRequestParam,
                new TypeToken<UpgradeStatusBean>() {}.getType());
    }

    /**
     * Fetches the alarm record behind a push message. The event type must be a key in
     * AlarmTypeSource's map, since its classification is read without a null check; the message id
     * serves as the alarm uuid.
     */
    public Observable<ResponseData<AlarmListBean>> getSingleAlarm(Message pushMessage) {
        String alarmClassification = AlarmTypeSource.INSTANCE.getAlarmTypeMap()
                .get(pushMessage.getEventType()).getAlarmClassification();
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
        // limit 1 and offset 0 ask for that single record.
        resultMap.put("limit", 1);
        resultMap.put("offset", 0);
        baseRequestParam.putAll(resultMap);

        return HttpOld.ops
                .get("v1/uac/alarms/history", baseRequestParam, new TypeToken<AlarmListBean>() {}.getType());
    }

    /**
     * 请求一次云端语音列表
     */
    public Observable<ResponseData<CloudVoiceListBean>> requestCloudVoiceList() {
        // Starts a full cloud voice load at offset 0 and returns its replaying subject.
        ReplaySubject<ResponseData<CloudVoiceListBean>> replaySubject = ReplaySubject.create();
        loadCloudVoiceList(replaySubject, new ResponseData<>(), 0);
        return replaySubject.asObservable();
    }

    /**
     * 分页加载云端语音列表
     */
    public void loadCloudVoiceList(ReplaySubject<ResponseData<CloudVoiceListBean>> replaySubject, ResponseData<CloudVoiceListBean> result,
                            int offset) {
        // Requests 1000 voices from offset and appends them; while fewer than total are held it
        // calls itself with offset + 1000, so total 2500 needs offsets 0, 1000 and 2000.
        int limit = 1000;
        Api.Imp.getCloudVoiceList(offset, 1000).subscribe(new Action1<ResponseData<CloudVoiceListBean>>() {
            @Override
            public void call(ResponseData<CloudVoiceListBean> resp) {
                CloudVoiceListBean respData = resp.getData();
                CloudVoiceListBean resData = result.getData();
                // A failure emits the accumulated result with code, error code and message.
                if (resp.getCode() != ResponseCode.SUCCESS) {
                    result.setCode(resp.getCode());
                    result.setErrorCode(resp.getErrorCode());
                    result.setMsg(resp.getMsg());
                    replaySubject.onNext(result);
                } else {
                    // 合并列表
                    if (resData == null) {
                        result.setData(respData);
                    } else {
                        resData.getVoices().addAll(respData.getVoices());
                    }
                    // A null list or a reached total ends the load with SUCCESS.
                    if (result.getData() != null && result.getData().getVoices() != null
                            && result.getData().getVoices().size() < result.getData().getTotal()) {
                        loadCloudVoiceList(replaySubject, result, offset + limit);
                        return;
                    }
                    result.setCode(ResponseCode.SUCCESS);
                    replaySubject.onNext(result);
                }
            }
        });
    }

    /**
     * 获取指定偏移、长度的云端语音列表
     */
    public Observable<ResponseData<CloudVoiceListBean>> getCloudVoiceList(int offset, int limit) {
        // One page of cloud voices.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        HashMap<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        String userType = null;
        HashMap<String, Object> headers = HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token"));
        // user_type 0 sends Client-Type ISV; other accounts send APP_ENTERPRISE and the enterprise
        // id both in the body and as a header.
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
        // Starts a full load of the channels that use one voice file.
        ReplaySubject<ResponseData<CloudVoiceDeviceListBean>> replaySubject = ReplaySubject.create();
        loadCloudVoiceDeviceList(replaySubject, new ResponseData<>(), 0, fileName);
        return replaySubject.asObservable();
    }

    /**
     * 分页加载报警语音设备关系列表
     */
    public void loadCloudVoiceDeviceList(ReplaySubject<ResponseData<CloudVoiceDeviceListBean>> replaySubject,
                                  ResponseData<CloudVoiceDeviceListBean> result, int offset, String fileName) {
        // Same paging as loadCloudVoiceList, over channels, with offsets moving by 1000.
        int limit = 1000;
        Api.Imp.getCloudVoiceDeviceList(offset, 1000, fileName)
                .subscribe(new Action1<ResponseData<CloudVoiceDeviceListBean>>() {
                    @Override
                    public void call(ResponseData<CloudVoiceDeviceListBean> resp) {
                        CloudVoiceDeviceListBean respData = resp.getData();
                        CloudVoiceDeviceListBean resData = result.getData();
                        // Unlike the voice list, a failure copies only the code.
                        if (resp.getCode() != ResponseCode.SUCCESS) {
                            result.setCode(resp.getCode());
                            replaySubject.onNext(result);
                        } else {
                            // 合并列表
                            if (resData == null) {
                                result.setData(respData);
                            } else {
                                resData.getChannels().addAll(respData.getChannels());
                            }
                            if (result.getData() != null && result.getData().getChannels() != null
                                    && result.getData().getChannels().size() < result.getData().getTotal()) {
                                loadCloudVoiceDeviceList(replaySubject, result, offset + limit, fileName);
                                return;
                            }
                            result.setCode(ResponseCode.SUCCESS);
                            replaySubject.onNext(result);
                        }
                    }
                });
    }

    /**
     * 获取指定偏移、长度的报警语音设备关系列表
     */
    public Observable<ResponseData<CloudVoiceDeviceListBean>> getCloudVoiceDeviceList(int offset, int limit, String fileName) {
        // One page of channels for a voice file.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> headers = HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token"));
        String userType = null;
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
        // Client-Type goes both into the body parameters and into the headers.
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
        // Reads one voice file's info; any user_type other than 0 adds the enterprise id.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        int userType = LocalStore.INSTANCE.getInt("user_type");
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
        // Renames a voice file by id; a non-zero user_type adds the enterprise id.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        HashMap<String, Object> params = new HashMap<>();
        int userType = LocalStore.INSTANCE.getInt("user_type");
        if (userType != 0) {
            String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
            params.put("enterprise_id", enterpriseId);
        }
        params.put("file_name", newName);
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String finalUrl = "/v1/{user_id}/alarms/alarm-voices/{file_id}".replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id")).replace("{file_id}", id);
        // Sent through putWithQuery with the new name as file_name.
        return HttpNorth.ops.putWithQuery(finalUrl, baseRequestParam, new TypeToken<Object>() {}.getType());
    }

    /**
     * 分发云端报警语音
     */
    public Observable<ResponseData<DistributeVoiceBatch>> distributeCloudVoice(String fileId,
                                                                               List<DistributeChannel> channels) {
        // Distributes a voice file to channels; the path token is named file_name but receives
        // fileId.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        HashMap<String, Object> params = new HashMap<>();
        String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        params.put("enterprise_id", enterpriseId);
        params.put("channels", channels);
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String finalUrl = "/v1/{user_id}/alarms/alarms-voices/{file_name}/distribution".replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id")).replace("{file_name}", fileId);
        return HttpNorth.ops.post(finalUrl, baseRequestParam, new TypeToken<DistributeVoiceBatch>() {}.getType());
    }

    /**
     * 批量获取语音文件的下发记录
     * 此方法会从云端拉取这些文件下发到通道的结果，并更新到数据库里
     */
    public Observable<ResponseData> batchGetDeliverRecord(List<CloudVoiceFile> cloudVoiceFileList, String deliverState) {
        // Refreshes delivery records of each file in parallel and zips them into one SUCCESS
        // response. Individual failures do not change the combined code; the useful outcome is the
        // database updates made inside each requestDeliverRecordList.
        ThreadPoolManager.getInstance();
        List<Observable<ResponseData<DeliverRecordListBean>>> observables = new ArrayList<>();
        for (CloudVoiceFile file : cloudVoiceFileList) {
            observables.add(requestDeliverRecordList(file, deliverState));
        }
        Observable<ResponseData> observable = Observable.zip(observables, new FuncN<ResponseData<DeliverRecordListBean>>() {
            @Override
            public ResponseData<DeliverRecordListBean> call(Object... args) {
                ResponseData<DeliverRecordListBean> resp = new ResponseData<>();
                resp.setCode(ResponseCode.SUCCESS);
                return resp;
            }
        });
        return observable;
    }

    /**
     * 请求一次语音文件的下发记录
     */
    public Observable<ResponseData<DeliverRecordListBean>> requestDeliverRecordList(CloudVoiceFile file, String deliverState) {
        // Reads the first 100 delivery records of the file's batch.
        ReplaySubject<ResponseData<DeliverRecordListBean>> replaySubject = ReplaySubject.create();
        Api.Imp.distributeCloudVoiceResult(file.getBatchId(), deliverState, 0, 100)
                .subscribe(new Action1<ResponseData<DeliverRecordListBean>>() {
                    @Override
                    public void call(ResponseData<DeliverRecordListBean> resp) {
                        // Failures are emitted directly, without touching the database.
                        if (resp.getCode() != ResponseCode.SUCCESS) {
                            replaySubject.onNext(resp);
                            return;
                        }
                        // On success the records are saved on ThreadPoolManager and the response
                        // is emitted after saving.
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
        // Delivery results of a batch; an empty batchId or deliverState is left out.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        HashMap<String, Object> params = new HashMap<>();
        String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        params.put("enterprise_id", enterpriseId);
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

    /**
     * Updates a voice file row from its delivery records and then emits the response.
     */
    public void saveCloudFileDeliverRecord(CloudVoiceFile cloudVoiceFile, ResponseData<DeliverRecordListBean> responseData, ReplaySubject<ResponseData<DeliverRecordListBean>> subject) {
        // No records: the file row is deleted by its file id.
        if (responseData.getData().getDeliverRecords().size() == 0) {
            AppDatabase.getInstance().getCloudVoiceFileDao().delete(cloudVoiceFile.getFileId());
            subject.onNext(responseData);
            return;
        }

        int transferringCount = 0;
        for (DeliverRecordBean deliverRecordBean : responseData.getData().getDeliverRecords()) {
            // getDistributionState() must not be null.
            if (deliverRecordBean.getDistributionState().equals("DELIVERING")) {
                transferringCount++;
            }
        }
        // -1 stands for none in transfer: 3 records with 2 DELIVERING give 2; 3 records with none
        // DELIVERING give -1.
        cloudVoiceFile.setTransferCount(transferringCount == 0 ? -1 : transferringCount);
        AppDatabase.getInstance().getCloudVoiceFileDao().insert(cloudVoiceFile);
        subject.onNext(responseData);
    }

    /**
     * 批量删除云端语音文件
     *
     * @param fileIds 文件id
     * @return 删除结果
     */
    public Observable<ResponseData<Object>> batchDeleteCloudVoice(String[] fileIds) {
        // Deletes voice files by id; user_type 1 adds the enterprise id.
        final BaseRequestParam baseRequestParam = new BaseRequestParam();
        Map<String, Object> paramMap = new HashMap<>();
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            paramMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        paramMap.put("file_ids", fileIds);
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());

        String realUrl = "/v1/{user_id}/alarms/alarm-voices/batch-delete".replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id"));

        return HttpNorth.ops.post(realUrl, baseRequestParam, new TypeToken<Object>() {
        }.getType());
    }

    /**
     * 增加云端音频文件
     *
     * @param fileName  语音文件名
     * @param voiceFile 语音文件
     * @param overwrite 是否覆盖同名音频
     * @return 添加结果
     */
    public Observable<ResponseData<Object>> addCloudVoice(String fileName, File voiceFile, boolean overwrite) {
        // Uploads a voice file as the multipart part voice_file under the file's own name, with
        // overwrite and the enterprise id as extra parameters.
        String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        Map<String, Object> header = HeaderUtil.tokenAndTypeHeader();
        header.put("ContentType", "multipart/form-data");
        Map<String, Object> params = new HashMap<>();
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            params.put("enterprise_id", enterpriseId);
        }
        params.put("enterprise_id", enterpriseId);
        params.put("overwrite", overwrite);

        String realUrl = "/v1/{user_id}/alarms/alarm-voices/{file_name}".replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id")).replace("{file_name}", fileName);

        // This OkHttp overload reads the file from disk when the request body is written.
        RequestBody fileRequestBody = RequestBody.create(voiceFile, MediaType.parse("multipart/form-data"));
        MultipartBody.Part file = MultipartBody.Part.createFormData("voice_file", voiceFile.getName(),
                fileRequestBody);
        return HttpNorth.ops.upload(realUrl, params, header, file, new TypeToken<Object>() {
        }.getType());


    }


    /**
     * 用户同意协议
     *
     * @param statementVersion 用户声明版本号
     * @param agreementVersion 协议版本
     * @return 是否同意协议
     */
    public Observable<ResponseData<Object>> agreedAgreement(Integer statementVersion, Integer agreementVersion) {
        // Records consent to a statement version and an agreement version with a PUT.
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("statement_version", statementVersion);
        paramMap.put("agreement_version", agreementVersion);
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return HttpOld.ops.put("/v1/users/consents", baseRequestParam);
    }


    /**
     * 上传云端语音文件
     *
     * @param deviceId   设备id
     * @param channelId  通道号
     * @param fileName   语音文件名
     * @param voiceBody  语音文件
     * @param bodyDigest 语音文件sha256
     * @return 上传结果
     */
    public Observable<ResponseData<Object>> addVoice(String deviceId, String channelId, String fileName, String voiceBody, String bodyDigest) {
        // Uploads a voice, given as a string, with its SHA-256 digest to one channel; user_type 1
        // adds the enterprise id.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("voice", voiceBody);
        params.put("sha256", bodyDigest);
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());

        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/alarm-voices/{file_name}"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id")).replace("{device_id}",
                deviceId).replace("{file_name}", fileName).replace("{channel_id}", channelId);

        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<ResponseData>() {
        }.getType());
    }

    /**
     * 删除设备云端语音文件
     *
     * @param deviceId  设备id
     * @param channelId 通道号
     * @param fileName  语音文件名
     * @return 删除结果
     */
    public Observable<ResponseData<Object>> deleteVoice(String deviceId, String channelId, String fileName) {
        // Deletes a channel's voice file. For user_type 1 the enterprise id is appended to the URL
        // as a query string; the body stays empty.
        Map<String, Object> params = new LinkedHashMap<>();
        String enterpriseUrl = "";
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            enterpriseUrl = "?enterprise_id=" + LocalStore.INSTANCE.getString("current_enterprirse");
        }
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());

        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/alarm-voices/{file_name}"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id")).replace("{device_id}",
                deviceId).replace("{file_name}", fileName).replace("{channel_id}", channelId);
        return HttpApig.ops.delete(url + enterpriseUrl, baseRequestParam, new TypeToken<ResponseData>() {
        }.getType());
    }

    /**
     * 获取告警语音或闪灯配置
     *
     * @param deviceId  设备id
     * @param channelId 通道号
     * @param alarmType 告警类型
     * @param isVoice   是否为配置告警语音，false为闪灯
     * @return 配置信息
     */
    public Observable<ResponseData<AlarmVoiceLightBean>> getAlarmVoiceConfig(String deviceId, int channelId, String alarmType, boolean isVoice) {
        // Reads voice linkage when isVoice is true and flashing-light linkage otherwise.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());

        Map<String, Object> paramMap = new HashMap<>();
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            paramMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        // Uppercased with Locale.ROOT, so the result does not depend on the device's language
        // settings.
        paramMap.put("alarm_type", alarmType.toUpperCase(Locale.ROOT));
        baseRequestParam.putAll(paramMap);
        String url;
        if (isVoice) {
            url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/alarm-voices/linkage";
        } else {
            url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/alarm-twinkles/linkage";
        }
        String realUrl = url.replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id")).replace("{device_id}",
                deviceId).replace("{channel_id}", String.valueOf(channelId));
        return HttpApig.ops.get(realUrl, baseRequestParam, new TypeToken<AlarmVoiceLightBean>() {
        }.getType());
    }

    /**
     * Light linkage only; unlike getAlarmVoiceConfig, alarmType is sent as given and the
     * enterprise id is always added.
     */
    public Observable<ResponseData<AlarmVoiceLightBean>> getAlarmLightConfig(String deviceId, int channelId, String alarmType) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        paramMap.put("alarm_type", alarmType);
        baseRequestParam.putAll(paramMap);

        String realUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/alarm-twinkles/linkage"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id")).replace("{device_id}",
                deviceId).replace("{channel_id}", String.valueOf(channelId));
        return HttpApig.ops.get(realUrl, baseRequestParam, new TypeToken<AlarmVoiceLightBean>() {
        }.getType());
    }


    /**
     * Writes flashing-light linkage. AlarmConfig fields serve two uses: fileNameOrFrequency is the
     * twinkle frequency and countOrTime the twinkle time. Device and channel come from the config.
     */
    public Observable<ResponseData<Object>> setAlarmLightConfig(String alarmType, AlarmConfig alarmVoiceConfig) {
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("alarm_type", alarmType.toUpperCase(Locale.ROOT));
        paramMap.put("twinkle_switch", alarmVoiceConfig.getAlarmSwitch());
        paramMap.put("twinkle_frequency", alarmVoiceConfig.getFileNameOrFrequency());
        paramMap.put("twinkle_time", alarmVoiceConfig.getCountOrTime());
        String lightType = alarmVoiceConfig.getLightType();
        // light_type is sent only when non-empty.
        if (!TextUtils.isEmpty(lightType)) {
            paramMap.put("light_type", lightType);
        }
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            paramMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }

        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());

        String realUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/alarm-twinkles/linkage"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id")).replace("{device_id}",
                alarmVoiceConfig.getDeviceId()).replace("{channel_id}", String.valueOf(alarmVoiceConfig.getChannelId()));

        return HttpApig.ops.post(realUrl, baseRequestParam, new TypeToken<ResponseData<Object>>() {
        }.getType());
    }


    /**
     * 配置告警语音
     *
     * @return 配置结果
     */
    public Observable<ResponseData<Object>> setAlarmVoiceConfig(String alarmType, AlarmConfig alarmVoiceConfig) {
        // Writes voice linkage: countOrTime is the audio count and fileNameOrFrequency the file
        // name in the path.
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("alarm_type", alarmType.toUpperCase(Locale.ROOT));
        paramMap.put("audio_switch", alarmVoiceConfig.getAlarmSwitch());
        paramMap.put("audio_count", alarmVoiceConfig.getCountOrTime());
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            paramMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }

        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());

        // The file name is read from alarmVoiceConfig while the URL is built, which
        // requestSetAlarmVoiceConfig relies on.
        String realUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/alarm-voices/{file_name}/linkage"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id")).replace("{device_id}",
                alarmVoiceConfig.getDeviceId()).replace("{file_name}",
                alarmVoiceConfig.getFileNameOrFrequency()).replace("{channel_id}",
                String.valueOf(alarmVoiceConfig.getChannelId()));
        return HttpApig.ops.post(realUrl, baseRequestParam, new TypeToken<ResponseData<Object>>() {
        }.getType());
    }


    /**
     * 文本转语音流
     *
     * @param text      转换文本
     * @param voiceType 音频属性
     * @return 转换结果
     */
    public Observable<ResponseData<TextToVoiceResult>> textToVoice(String text, String voiceType) {
        // Converts text to speech on the udms path with the given voice_type.
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("text", text);
        paramMap.put("voice_type", voiceType);
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));

        String realUrl = "/v1/udms/{user_id}/voices".replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id"));

        return HttpOld.ops.post(realUrl, baseRequestParam, new TypeToken<TextToVoiceResult>() {
        }.getType());
    }

    /**
     * 批量配置告警音频
     *
     * @param alarmVoiceConfig 配置参数
     * @param alarmTypeItemList 告警类型列表
     * @param isVoice 是否为配置告警音频，false为闪灯
     * @return 批量配置结果
     */
    public Observable<ResponseData> batchSetAlarmVoiceConfig(AlarmConfig alarmVoiceConfig,
                                                             ArrayList<AlarmTypeItem> alarmTypeItemList, boolean isVoice) {
        // Applies one config to many alarm types in parallel and zips the results.
        List<Observable<ResponseData<Object>>> oList = new ArrayList<>();
        for (AlarmTypeItem alarmTypeItem : alarmTypeItemList) {
            oList.add(requestSetAlarmVoiceConfig(alarmVoiceConfig, alarmTypeItem, isVoice));
        }
        return Observable.zip(oList, new FuncN<ResponseData<Object>>() {
            @Override
            public ResponseData<Object> call(Object... objects) {
                ResponseData<Object> finalResultResponse = new ResponseData<>();
                finalResultResponse.setCode(ResponseCode.SUCCESS);
                // The combined response is SUCCESS unless one failed; the first failure in list
                // order gives its code and error code.
                for (Object o : objects) {
                    ResponseData<Object> oneResultResponse = (ResponseData<Object>) o;
                    if (oneResultResponse.getCode() != ResponseCode.SUCCESS) {
                        finalResultResponse.setCode(oneResultResponse.getCode());
                        finalResultResponse.setErrorCode(oneResultResponse.getErrorCode());
                        break;
                    }
                }
                return finalResultResponse;
            }
        });
    }

    /**
     * 设置告警音频请求：关闭告警音频时先查询当前配置，当前未开启则直接返回成功
     *
     * @param alarmConfig   配置参数
     * @param alarmTypeItem 告警类型
     * @param isVoice       是否为配置告警音频，false为闪灯
     * @return 配置结果
     */
    private Observable<ResponseData<Object>> requestSetAlarmVoiceConfig(final AlarmConfig alarmConfig,
                                                                        final AlarmTypeItem alarmTypeItem,
                                                                        boolean isVoice) {
        // The request is subscribed right here and its result pushed into a ReplaySubject, so it
        // starts when this method runs rather than when zip subscribes.
        final ReplaySubject<ResponseData<Object>> subject = ReplaySubject.create();

        Observable<ResponseData<Object>> observable;
        // Any switch value other than OPEN, compared case-insensitively, takes this path, and only
        // for voice; light configs are always written directly.
        if (isVoice && !"OPEN".equalsIgnoreCase(alarmConfig.getAlarmSwitch())) {
            observable = getAlarmVoiceConfig(alarmConfig.getDeviceId(), alarmConfig.getChannelId(),
                    alarmTypeItem.getAlarmType(), true).flatMap(
                    new Func1<ResponseData<AlarmVoiceLightBean>, Observable<ResponseData<Object>>>() {
                        @Override
                        public Observable<ResponseData<Object>> call(ResponseData<AlarmVoiceLightBean> response) {
                            if (response.getCode() == ResponseCode.SUCCESS) {
                                AlarmVoiceLightBean data = response.getData();
                                // An OPEN current setting supplies the stored file name for the
                                // write.
                                if ("OPEN".equalsIgnoreCase(data.getAudioSwitch())) {
                                    // alarmConfig is shared by every alarm type in the batch, and
                                    // setAlarmVoiceConfig reads the file name into its URL while
                                    // the lock is held, so one type's file name cannot slip into
                                    // another type's request.
                                    synchronized (alarmConfig) {
                                        alarmConfig.setFileNameOrFrequency(data.getFileName());
                                        return setAlarmVoiceConfig(alarmTypeItem.getAlarmType(), alarmConfig);
                                    }
                                } else {
                                    ResponseData<Object> resultResponse = new ResponseData<>();
                                    resultResponse.setCode(ResponseCode.SUCCESS);
                                    return Observable.just(resultResponse);
                                }
                            } else {
                                ResponseData<Object> resultResponse = new ResponseData<>();
                                resultResponse.setCode(response.getCode());
                                resultResponse.setErrorCode(response.getErrorCode());
                                return Observable.just(resultResponse);
                            }
                        }
                    });
        } else {
            if (isVoice) {
                observable = setAlarmVoiceConfig(alarmTypeItem.getAlarmType(), alarmConfig);
            } else {
                observable = setAlarmLightConfig(alarmTypeItem.getAlarmType(), alarmConfig);
            }
        }

        // The result is only forwarded; there is no error callback.
        observable.subscribe(new Action1<ResponseData<Object>>() {

            @Override
            public void call(ResponseData<Object> resultResponse) {
                subject.onNext(resultResponse);
            }

        });

        return subject.asObservable();
    }

    /**
     * 收集日志，采集设备状态与日志
     *
     * @param deviceId  设备id
     * @param channelId 通道号
     * @param collectId 收集日志id
     * @return 收集日志结果
     */
    public Observable<ResponseData<Object>> collectDeviceLog(String deviceId, String channelId,
                                                             String collectId) {
        // Asks the device to collect logs for one channel; collectId identifies the collection.
        Map<String, Object> params = new LinkedHashMap<>();
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        List<String> channels = new ArrayList<>();
        channels.add(channelId);
        params.put("channels", channels);
        params.put("collect_id", collectId);
        // Start and end times must have been stored beforehand under these keys.
        params.put("start_time", LocalStore.INSTANCE.getString("collect_device_log_start_time"));
        params.put("end_time", LocalStore.INSTANCE.getString("collect_device_log_end_time"));
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/devices/{device_id}/log-collections".replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id")).replace("{device_id}",
                deviceId);

        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<Object>() {
        }.getType());
    }


    /**
     * Downloads an alarm picture to savePath and emits true on success.
     */
    public Observable<Boolean> getStaticAlarmSnapshot(String alarmId, final String savePath) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        Map<String, Object> header = HeaderUtil.tokenAndTypeHeader();
        baseRequestParam.putAllHeader(header);

        // The data id in the path is "alarm_" followed by alarmId.
        String realUrl = "/v1/{user_id}/alarms/{data_id}/pictures".replace(
                "{data_id}", String.format("alarm_%s", alarmId)).replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id"));
        // The download runs on io; observeOn puts the flatMap, and with it the file write, on the
        // Android main thread.
        return HttpApig.ops.snapshotDownload(realUrl, header).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).flatMap(new Func1<ResponseBody, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ResponseBody responseBody) {
                // savePath must contain File.separator; its parent directory is created first.
                String dirPath = savePath.substring(0, savePath.lastIndexOf(File.separator));
                FileUtil.createDirectory(dirPath);

                File savedFile = new File(savePath);
                // If FileUtil.fileVerification rejects the target, the body is closed and false is
                // emitted without writing.
                if (!FileUtil.fileVerification(savedFile)) {
                    responseBody.close();
                    return Observable.just(false);
                }

                OutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(savedFile);
                    // bytes() reads the whole body into memory before the write.
                    outputStream.write(responseBody.bytes());
                    return Observable.just(true);
                } catch (IOException e) {
                    Timber.e(e);
                    return Observable.just(false);
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        Timber.e(e);
                    }
                }
            }
        }).onErrorReturn(new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable throwable) {
                // Any error in the chain deletes whatever is at savePath and emits false.
                FileUtil.deleteDirOrFile(savePath);
                return false;
            }
        });
    }

    /**
     * 获取补光模式聚合
     *
     * @param deviceId  设备ID
     * @param channelId 通道ID
     * @return 当前的补光类型
     */
    public Observable<ResponseData<FillLightModeBean>> getFillLightMode(String deviceId, String channelId) {
        // Reads fill-light mode; enterprise builds add the enterprise id.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        Map<String, Object> paramMap = new LinkedHashMap<>();
        if (AppUtils.isEnterpriseVersion()) {
            paramMap.put("enterprise_id", AppUtils.getEnterpriseId());
        }
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());

        String realUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/fill-light".replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id")).replace("{device_id}",
                deviceId).replace("{channel_id}", channelId);

        return HttpApig.ops.get(realUrl, baseRequestParam, new TypeToken<FillLightModeBean>() {
        }.getType());
    }

    /**
     * 设置补光模式
     *
     * @param deviceId      设备ID
     * @param channelId     通道ID
     * @param fillLightType 补光类型
     * @return 设置结果
     */
    public Observable<ResponseData<Object>> setFillLightMode(String deviceId, String channelId, String fillLightType) {
        // Sets fill-light mode.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("fill_light_type", fillLightType);
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());

        String realUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/fill-light".replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id")).replace("{device_id}",
                deviceId).replace("{channel_id}", channelId);
        // For enterprise builds the enterprise id is appended to the URL, not the body.
        if (AppUtils.isEnterpriseVersion()) {
            realUrl = realUrl + "?enterprise_id=" + AppUtils.getEnterpriseId();
        }

        return HttpApig.ops.put(realUrl, baseRequestParam, new TypeToken<Object>() {
        }.getType());
    }

    /**
     * 企业版告警详情
     *
     * @param alarmClassification 告警id分类
     * @param alarmUuid           告警id
     * @return 告警详情
     */
    public Observable<ResponseData<AlarmInfoBean>> getAlarmInfo(String alarmClassification, String alarmUuid) {
        // Enterprise alarm details with user id, classification and uuid; the enterprise id only
        // for user_type 1.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        Map<String, Object> paramMap = new LinkedHashMap<>();
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            paramMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }

        paramMap.put("user_id", LocalStore.INSTANCE.getString("user_id"));
        paramMap.put("alarm_classification", alarmClassification);
        paramMap.put("alarm_uuid", alarmUuid);
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return HttpApig.ops.get("/v1/uac/alarms/info", baseRequestParam, new TypeToken<AlarmInfoBean>() {
        }.getType());
    }

    /**
     * 个人版告警详情
     *
     * @param alarmClassification 告警id分类
     * @param alarmUuid           告警id
     * @return 告警详情
     */
    public Observable<ResponseData<AlarmInfoBean>> getPersonalAlarmInfo(String alarmClassification, String alarmUuid) {
        // Personal alarm details: the classification becomes a path segment and only alarm_uuid is
        // sent.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("alarm_uuid", alarmUuid);
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        String realUrl = "/v1/uac/{alarm_classification}/get_alarm_info".replace("{alarm_classification}",
                alarmClassification);
        return HttpOld.ops.post(realUrl, baseRequestParam, new TypeToken<AlarmInfoBean>() {
        }.getType());
    }

    // 挂断门口机
    public Observable<ResponseData<Object>> hangupCalling(String devId) {
        // 组装hangupCalling接口需要的request_param
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        // Hangs up a door-station call with channel_id and call_state both fixed at 0.
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("channel_id",0);
        paramMap.put("call_state",0);
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.createAuthHeader());
        String url = "/v1/{user_id}/devices/{device_id}/intercom".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", devId);
        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<Object>() {}.getType());
    }

    // 上传挂断门口机记录
    public Observable<ResponseData<Object>> updateOneTouchCallRecord(String msgId, String conversationState,
                                                                     String operateTime, int callDuration) {
        // 组装updateOneTouchCallRecord接口需要的request_param
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        // Reports the outcome of a one-touch call and, when the server answers with error code
        // IVM.0, stores a local message for it.
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("msg_id", msgId);
        paramMap.put("conversation_state", conversationState);
        paramMap.put("operate_time", operateTime);
        paramMap.put("call_duration", callDuration);
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.createAuthHeader());
        // The device id is the part of msgId before the first underscore: "D1_x" gives "D1" and
        // message key "D1/0".
        String devId = msgId.split("_")[0];
        String bindDevMsgId = devId + "/0";
        String[] processedParama = getTitleAndState(conversationState);
        String url = "/v1/{user_id}/alarms/one-touch-call"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpApig.ops.put(url, baseRequestParam)
                .flatMap(new Func1<ResponseData<Object>, Observable<? extends ResponseData<Object>>>() {
                    @Override
                    public Observable<? extends ResponseData<Object>> call(ResponseData<Object> responseData) {
                        if ("IVM.0".equals(responseData.getErrorCode())) {
                            // The operate time's space becomes T and +08:00 is appended, so
                            // "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-ddTHH:mm:ss+08:00";
                            // callDuration is passed as a string.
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
     * CONNECTED maps to the succeed title and state "1"; every other state to the failed title and
     * "0", which the caller parses as an int.
     */
    private String[] getTitleAndState(String conversationState) {
        if ("CONNECTED".equals(conversationState)) {
            return new String[] {AppUtils.getString(R.string.alarm_one_touch_call_succeed),"1"};
        } else {
            return new String[] {AppUtils.getString(R.string.alarm_one_touch_call_failed),"0"};
        }
    }

    /**
     * Marks messages read (1) or unread (0); userId is formatted into the path.
     */
    public Observable<ResponseData<Object>> updateReadStatus(String[] ids, boolean isRead, String userId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("msg_id_list", ids);
        paramMap.put("read", isRead ? 1 : 0);
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return HttpOld.ops
                .post(String.format("/v1/uac/%s/update_read_status", userId), baseRequestParam, new TypeToken<Object>() {}.getType());
    }

    //PTZ控制
    public Observable<ResponseData<Object>> startPersonalCallPtz(
            String deviceId, String channelId, String deriction, String controlLock) {
        // Personal PTZ spin with headers built here: Bearer plus the stored token, and Client-Type
        // ISV.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("direction", deriction);
        paramMap.put("control_lock", controlLock);
        baseRequestParam.putAll(paramMap);
        HashMap<String, Object> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
        headerMap.put("Client-Type", "ISV");
        baseRequestParam.putAllHeader(headerMap);
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/ptz-spin"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);
        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<Object>() {}.getType());
    }

    /**
     * Reads alarm subscriptions; device and channel filters are added only when non-empty.
     */
    public Observable<ResponseData<AlarmSubscriptionResp>> getAlarmSubscription(String deviceId, String channelId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        HashMap<String, Object> tokenAndTypeHeader = HeaderUtil.tokenAndTypeHeader();
        // 如果是企业版
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            paramMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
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

    /**
     * Writes subscriptions; each list is added only when it has entries, so a null or empty list
     * leaves its key out.
     */
    public Observable<ResponseData<Object>> setAlarmSubscription(List<ChannelItem> subscribeDevs,
                                                                 List<String> subscribeAlarmTypes, List<String> unSubscribeAlarmTypes) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        HashMap<String, Object> tokenAndTypeHeader = HeaderUtil.tokenAndTypeHeader();
        // 如果是企业版
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            paramMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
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
     * Uploads tracking points with a caller-built body; T follows the given type.
     */
    public <T> Observable<ResponseData<T>> uploadTrackData(BaseRequestParam baseRequestParam, Type type) {
        String url = "/v1/tracing-points";
        return HttpApig.ops.post(url, baseRequestParam, type);
    }

    //获取当前角度
    public Observable<ResponseData<RotationAngleBean>> getRotateInfo(String deviceId, String channelId) {
        // Reads the screen rotation angle of a channel.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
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
        // Sets rotation through the PTZ screen_rotation path; the angle string is sent as given.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("rotation_angle", rotationAngle);
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/ptz/screen_rotation"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);
        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<Bean>() {}.getType());
    }

    /**
     * Reads the light switch state of a channel.
     */
    public Observable<ResponseData<LightSwitchListBean>> getLightSwitchInfo(String deviceId, String channelId) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/switch_control"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);
        // switch_type=LIGHT is appended to the path as a query string.
        url +="?switch_type=LIGHT";
        return HttpApig.ops.get(url, baseRequestParam, new TypeToken<LightSwitchListBean>() {}.getType());
    }

    /**
     * Switches the light; the value goes under the key Switch, with switch_type LIGHT.
     */
    public Observable<ResponseData<Object>> lightSwitch(String deviceId, String channelId, String switchValue) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("Switch",switchValue);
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
        // Reads the camera's Wi-Fi info through the PTZ path; enterprise builds add the enterprise
        // id.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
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

    /**
     * Probes the route service at the host taken from inputUrl. The body {"type":0} is posted to
     * v1/route with token as the raw Authorization header, and the JSON answer becomes a P2PRoute
     * carrying that token. Any error yields P2PRoute.failBean().
     */
    public Observable<P2PRoute> p2pRoute(String inputUrl, String token) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("type", 0);
        baseRequestParam.putAll(paramMap);
        HashMap<String, Object> headerMap = new HashMap<>();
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
                        // The body is read as a raw string and parsed here with Gson into
                        // P2PRoute.
                        P2PRoute p2PRoute = new Gson().fromJson(json, P2PRoute.class);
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

    /**
     * Builds the OkHttp client for the probe from the client returned by
     * ClientFactory.clientWithNoSSL, replacing its socket factory and hostname verifier.
     */
    private OkHttpClient routeClient() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // The first X509TrustManager found is used.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
            // No X509TrustManager, like any GeneralSecurityException below, surfaces as
            // IllegalStateException.
            if (trustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] {trustManager}, null);
            // The TLS context and the default HttpsURLConnection hostname verifier are set on a
            // new builder copy of that client.
            return ClientFactory.clientWithNoSSL(App.getInstance()).newBuilder()
                    .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                    .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                    .build();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    //获取人脸组
    public Observable<ResponseData<FaceGroupListBean>> getFaceGroup(String url, BaseRequestParam baseRequestParam) {
        // Caller supplies both url and param.
        return HttpApig.ops.get(url, baseRequestParam, new TypeToken<FaceGroupListBean>() {}.getType());

    }

    /**
     * Alarm details from a caller-supplied url through HttpOld.ops.post.
     */
    public Observable<ResponseData<AlarmInfoBean>> getAlarmDetail(String url, BaseRequestParam baseRequestParam) {
        return HttpOld.ops.post(url, baseRequestParam, new TypeToken<AlarmInfoBean>() {}.getType());
    }

    //获取人脸组列表
    public Observable<ResponseData<FaceGroupListBean>> getFaceGroupList(String url, BaseRequestParam baseRequestParam) {
        // Caller supplies both url and param.
        return HttpApig.ops.get(url, baseRequestParam, new TypeToken<FaceGroupListBean>() {}.getType());
    }

    //添加人脸组
    public Observable<ResponseData<Object>> addFaceGroup(String userId, BaseRequestParam baseRequestParam) {
        // Adds a target group; renameFaceGroup and deleteFaceGroup use the same path with PUT and
        // DELETE.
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
        // Adds faces in batch; the result is decoded as FaceAddResult.
        String url = "/v1/{user_id}/targets/batch-add".replace("{user_id}", userId);
        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<FaceAddResult>(){}.getType());
    }

    //获取人脸数量
    public Observable<ResponseData<TargetCount>> getTargetCount(String userId, BaseRequestParam baseRequestParam) {
        // Counts faces with the caller's query.
        String url = "/v1/{user_id}/targets/count".replace("{user_id}", userId);
        return HttpApig.ops.get(url, baseRequestParam, new TypeToken<TargetCount>() {}.getType());
    }

    //获取人脸列表id
    public Observable<ResponseData<Targets>> getTargets(String userId, BaseRequestParam baseRequestParam) {
        // Lists face ids with a GET; getTarget posts to the same path for details.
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
        // Deletes faces in batch; this path uses target in the singular.
        String url = "/v1/{user_id}/target/batch-delete".replace("{user_id}", userId);
        return HttpApig.ops.post(url, baseRequestParam, new TypeToken<FaceAddResult>(){}.getType());
    }

    //编辑人脸信息
    public Observable<ResponseData<FaceAddResult>> editTarget(String userId, BaseRequestParam baseRequestParam) {
        // Edits face information with a PUT on the targets path.
        String url = "/v1/{user_id}/targets".replace("{user_id}", userId);
        return HttpApig.ops.put(url, baseRequestParam, new TypeToken<FaceAddResult>(){}.getType());
    }

    // 查询设备所属组织
    public Observable<ResponseData<OrganizationPath>> queryOrganizationInfo(String devId) {
        // Reads the organisation path of one device in the stored enterprise.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("enterprise_id",LocalStore.INSTANCE.getString("current_enterprirse"));
        baseRequestParam.putAll(paramMap);

        String url = "/v1/{user_id}/devices/{device_id}/device-orgs"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", devId);
        return HttpNorth.ops.get(url, baseRequestParam, new TypeToken<OrganizationPath>() {}.getType());
    }

    //拉取云存信息
    public Observable<ResponseData<AddDeviceBean>> getDeviceCloudInfo(String deviceId, String channelId) {
        // Reads a channel's cloud storage resources with the auth header.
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
        // Changes a cloud storage resource by operate type with a PUT.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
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
        // Lists MOTION_RECORD cloud records between the two times, 1000 at a time starting at
        // lastScanCount, with all values concatenated into the query string unencoded.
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
        // Sets the privacy mask mode given in maskMode; enterprise users add the enterprise id.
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
        // Reads the recording mode; channelId is already a string, so String.valueOf returns it
        // unchanged.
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
        // Sets the recording mode with a POST.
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

    /**
     * Turns scanned QR codes into verification codes.
     */
    public Observable<ResponseData<VerificationCodeListBean>> getVerificationCodes(QRCodeListBean listBean) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("qr_codes", listBean.getList());
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/users/verification-codes".replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id"));
        return HttpApig.ops.post(url, baseRequestParam,
            new TypeToken<VerificationCodeListBean>() {}.getType());
    }

    /**
     * Delegates to HttpApig.ops.getP2PTokenBean().
     */
    public Observable<P2PTokenBean> getP2pToken() {
        return HttpApig.ops.getP2PTokenBean();
    }

    /**
     * Looks up one error code's text.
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
        // Compares the stored update date string with DateUtil.getCurrentDateSimple(); the load is
        // subscribed without any observer, so its result is not read here.
        String updateDate = LocalStore.INSTANCE.getString("error_code_update_time");
        String currentDate = DateUtil.getCurrentDateSimple();
        if (!currentDate.equalsIgnoreCase(updateDate)) {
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
        // Pages here start at 1 and advance by one, 200 codes per page. Example: total 450 loads
        // pages 1, 2 and 3 and ends when the table holds 450 rows.
        Timber.d("queryAllErrorCode page %s", page);
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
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
                    errorsRestResponse.setCode(ResponseCode.SUCCESS);
                    // Null data ends the load with SUCCESS without saving the date, so the next
                    // requestAllErrorCode tries again.
                    if (errorsResponseData == null || errorsResponseData.getData() == null) {
                        Timber.e("resp or data is null");
                        return Observable.just(errorsRestResponse);
                    }
                    Errors errors = (Errors) errorsResponseData.getData();
                    if (errors == null || errors.getErrorCodes() == null) {
                        Timber.e("errors is null");
                        return Observable.just(errorsRestResponse);
                    }
                    String localModifyTime = LocalStore.INSTANCE.getString("error_code_modify_time");
                    Timber.d("local modify time %s, remote modify time %s", localModifyTime, errors.getModifyTime());
                    // Each page's modify time is compared with the stored one, and equality stops
                    // the load, so an unchanged table is not reloaded.
                    if (localModifyTime.equalsIgnoreCase(errors.getModifyTime())) {
                        Timber.w("modify time is equal");
                        return Observable.just(errorsRestResponse);
                    }

                    // The table is cleared only before the first page is stored.
                    if (page == 1) {
                        AppDatabase.getInstance().getErrorDao().deleteAll();
                    }
                    // 本地数据存到DB
                    AppDatabase.getInstance().getErrorDao().insertAll(errors.getErrorCodes());

                    // Completion is judged by the rows in the table against the server total, not
                    // by the pages fetched.
                    if (errors.getTotal() > AppDatabase.getInstance().getErrorDao().queryErrorCount()) {
                        // 递归
                        return queryAllErrorCode(page + 1);
                    } else {
                        // 遍历完成, 保存ModifyTime到SP
                        LocalStore.INSTANCE.putString("error_code_modify_time", errors.getModifyTime());
                        // Modify time and date are saved only once all pages are stored.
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
        // Moves a user to another organisation with a caller-built body.
        return HttpOld.ops.post("/v2/eums/move_user_org", baseRequestParam, new TypeToken<Object>() {}.getType());
    }

    /**
     * 批量添加设备到用户
     */
    public Observable<ResponseData<Object>> assignDeviceToUser(BaseRequestParam baseRequestParam) {
        // Assigns devices to users in batch with a caller-built body.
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
        // Adds a sub-account to one device with a caller-built body.
        return HttpOld.ops.post("/v2/eudms/devices/add_single_operator", baseRequestParam,
            new TypeToken<Object>() {}.getType());
    }

    /**
     * 给某个设备删除子账号
     */
    public Observable<ResponseData<Object>> delSingleOperator(BaseRequestParam baseRequestParam) {
        // Removes a sub-account from one device with a caller-built body.
        return HttpOld.ops.post("/v2/eudms/devices/del_single_operator", baseRequestParam,
            new TypeToken<Object>() {}.getType());
    }

    /**
     * 单个移除设备
     */
    public Observable<ResponseData<Object>> delSingleDeviceOrg(BaseRequestParam baseRequestParam) {
        // Removes one device from its organisation with a caller-built body.
        return HttpOld.ops.post("/v2/eudms/devices/del_single_device_org", baseRequestParam,
            new TypeToken<Object>() {}.getType());
    }

    /**
     * Searches devices with the caller's query parameters.
     */
    public Observable<ResponseData<SearchDeviceBean>> searchDeviceByName(BaseRequestParam baseRequestParam) {
        String url = "/v1/{user_id}/devices".replace("{user_id}", AppUtils.getUserId());
        return HttpApig.ops.get(url, baseRequestParam, new TypeToken<SearchDeviceBean>() {}.getType());
    }

    /**
     * Asks the server for the account's time zone and hands it to the player as
     * {"time_zone":"..."}. Nothing is returned; the request runs as soon as this method
     * subscribes.
     */
    public void getAndSetTimeZone() {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        baseRequestParam.putAll(map);
        baseRequestParam.putAllHeader(HeaderUtil.authTypeHeader());
        final String url = "/v1/{user_id}/time-zone".replace("{user_id}", AppUtils.getUserId());
        HttpApig.ops.<TimeZone>postWithAuth(url, baseRequestParam.buildHeader(), baseRequestParam.build(), new TypeToken<TimeZone>() {}.getType())
            .subscribe(new Action1<ResponseData<TimeZone>>() {
                @Override
                public void call(ResponseData<TimeZone> timeZoneResponseData) {
                    if (timeZoneResponseData != null && timeZoneResponseData.isSuccess()) {
                        // Locale.ROOT keeps the formatted text independent of the device's locale.
                        Jni.holosensPlayerSetParam(0, 0,
                            String.format(Locale.ROOT, "{\"time_zone\":\"%s\"}", timeZoneResponseData.getData().getTime_zone()));
                    } else {
                        // On a null response or failure the player gets UTC+08.
                        Jni.holosensPlayerSetParam(0, 0, "{\"time_zone\":\"UTC+08\"}");

                    }
                }
            });
    }

    /**
     * 获取告警参数设置
     */
    public Observable<ResponseData<AlarmParamListBean>> getAllAlarmParamList(String uuid, String channelId) {
        // Reads all alarm parameters of a channel through the device template call with an empty
        // template_params list.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        if (AppUtils.isEnterpriseUser()) {
            map.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        map.put("template_name", "GET_SDC_ALARM_PAAS_ALARM_PARA");
        map.put("channel_id", channelId);
        List<LinkedHashMap<String, Object>> params = new ArrayList<>();
        map.put("template_params", params);
        baseRequestParam.putAll(map);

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
        // Reads one named alarm parameter set: template_params holds name = param and app_name =
        // itgtSaas.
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
        // Writes alarm parameters through the template call: name and app_name from the source
        // param, the guard times as a JSON string, and index "1".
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
        valueBean.put("value", param.getSourceParam().getName());
        params.add(valueBean);
        LinkedHashMap<String, Object> valueBean2 = new LinkedHashMap<>();
        valueBean2.put("key", "app_name");
        valueBean2.put("value", param.getSourceParam().getAppName());
        params.add(valueBean2);
        LinkedHashMap<String, Object> valueBean3 = new LinkedHashMap<>();
        valueBean3.put("key", "alarm_param_guard_time");
        // The guard time list is serialised to a JSON string and sent as a plain value.
        valueBean3.put("value", new Gson().toJson(param.getGuardTimes()));
        params.add(valueBean3);
        LinkedHashMap<String, Object> valueBean4 = new LinkedHashMap<>();
        valueBean4.put("key", "index");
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
        // Reads the SDC task list first and uses the first task's uuid to write the heat map
        // plans. With no tasks it reports SUCCESS without writing; a failed read passes its code
        // on.
        return getSdcWorkModeInfo(deviceId, channelId).flatMap(new Func1<ResponseData<TaskListBean>, Observable<ResponseData<Object>>>() {
            @Override
            public Observable<ResponseData<Object>> call(ResponseData<TaskListBean> taskListBeanResponseData) {
                if (taskListBeanResponseData.getCode() == ResponseCode.SUCCESS) {
                    if (taskListBeanResponseData.getData() != null && taskListBeanResponseData.getData().getTaskList() != null
                        && taskListBeanResponseData.getData().getTaskList().size() != 0) {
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
                        // The plan list is serialised to a JSON string and sent as the value.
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
                        ResponseData<Object> tempResponseData = new ResponseData<>();
                        tempResponseData.setCode(ResponseCode.SUCCESS);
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
        // Reads the first task's heat map plan and flattens it into GuardTime entries, each
        // stamped with a weekday bit in period, cycle 1 and enable 1. No tasks gives SUCCESS with
        // null data.
        return getSdcWorkModeInfo(deviceId, channelId).flatMap(new Func1<ResponseData<TaskListBean>, Observable<ResponseData<List<GuardTime>>>>() {
            @Override
            public Observable<ResponseData<List<GuardTime>>> call(ResponseData<TaskListBean> taskListBeanResponseData) {
                if (taskListBeanResponseData.getCode() == ResponseCode.SUCCESS) {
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
                                if (objectResponseData.getCode() == ResponseCode.SUCCESS) {
                                    HeatMapListBean heatMapListBean = (HeatMapListBean) objectResponseData.getData();
                                    List<GuardTime> guardTimes = new ArrayList<>();
                                    // getHeatMapGuardPlanBeans() must not be null on success.
                                    for (HeatMapGuardPlanBean heatMapGuardPlanBean : heatMapListBean.getHeatMapGuardPlanBeans()) {
                                        int weekDay = heatMapGuardPlanBean.getWeekDay();
                                        List<GuardTime> guardTimesTemp = heatMapGuardPlanBean.getGuardTimes();
                                        // Days without guard times are skipped.
                                        if (guardTimesTemp == null) {
                                            continue;
                                        }
                                        Integer period = null;
                                        // The Calendar constants minus one map weekDay 0 to 6 onto
                                        // Sunday to Saturday. The binary literals give Sunday 64,
                                        // Monday 1, Tuesday 2, Wednesday 4, Thursday 8, Friday 16
                                        // and Saturday 32, so Monday is bit 0 and Sunday bit 6.
                                        // Any other weekDay leaves period null.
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
                                            guardTime.setCycle(1); // 周期(0:非周期,1:周期),目前全部是周期
                                            guardTime.setEnable(1); // 时间段是否生效：0=失效,1=生效
                                            guardTimes.add(guardTime);
                                        }
                                    }
                                    // The code is copied from the plan response, which is SUCCESS
                                    // in this branch.
                                    ResponseData<List<GuardTime>> responseData = new ResponseData<>();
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
                        ResponseData<List<GuardTime>> tempResponseData = new ResponseData<>();
                        tempResponseData.setCode(ResponseCode.SUCCESS);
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
        // Reads SDC work mode and task list through the template call with an empty
        // template_params list.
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
        // Sets one channel's cloud recording plan; the single plan is wrapped in a list under
        // plans, filled directly into the body map from build().
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        Map<String, Object> map = baseRequestParam.build();
        ChannelBindRecordPlan channelBindRecordPlan = new ChannelBindRecordPlan();
        channelBindRecordPlan.setDeviceId(deviceId);
        channelBindRecordPlan.setChannelId(channelId);
        channelBindRecordPlan.setAllDay(allDay);
        if (!allDay) {
            channelBindRecordPlan.setTimeSections(timeSections);
        }
        List<ChannelBindRecordPlan> channelBindRecordPlanList = new ArrayList<>();
        channelBindRecordPlanList.add(channelBindRecordPlan);
        map.put("plans", channelBindRecordPlanList);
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
        // Clears the plan of one channel with a POST on the same path setRecordPlan uses.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        Map<String, Object> map = baseRequestParam.build();
        ChannelOfRecordPlan channelOfRecordPlan = new ChannelOfRecordPlan(deviceId, channelId);
        List<ChannelOfRecordPlan> channelOfRecordPlanList = new ArrayList<>();
        channelOfRecordPlanList.add(channelOfRecordPlan);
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
        // Renames a device organisation with a token-only header.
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

    /**
     * 获取设备属性集
     *
     * @param device_type 设备类型
     * @param model       设备型号
     * @param firmware    当前设备软件版本
     * @param abilities   需要获取属性集的列表，为空时不传
     */
    public Observable<ResponseData<DeviceAbility>> requestDevicesAbility(String device_type, String model, String firmware, List<String> abilities) {
        // Asks for device abilities of one type, model and firmware, sent as a one-element
        // versions array; the ability list goes under the key ablity.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeaderWithNoEnterprise());
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        JSONObject deviceInfos = new JSONObject();
        deviceInfos.put("device_type", device_type);
        deviceInfos.put("model", model);
        deviceInfos.put("firmware", firmware);
        JSONArray infolist = new JSONArray();
        infolist.add(deviceInfos);

        if (abilities != null) {
            params.put("ablity", abilities);
        }
        params.put("versions", infolist);
        baseRequestParam.putAll(params);
        String path = "/v1/{user_id}/devices/ability".replace("{user_id}", AppUtils.getUserId());
        return HttpApig.ops.post(path, baseRequestParam, new TypeToken<DeviceAbility>(){}.getType());
    }

    /**
     * 设置SDC工作模式
     */
    public Observable<ResponseData<Object>> setSdcWorkModeInfo(String device_id, String indexes,
                                                               boolean subscribe) {
        // Sets SDC work mode through template SET_SDC_WORK_MODE with index 1, alg_mode 7 and
        // electro_mobile_invade_elevator 1 when subscribe is true, 0 otherwise.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeaderWithNoEnterprise());
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("template_name", "SET_SDC_WORK_MODE");
        params.put("channel_id", indexes);
        if (AppUtils.isEnterpriseVersion()) {
            params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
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
        electroMobileParams.put("value", subscribe ? 1 : 0);
        paramMapList.add(electroMobileParams);

        params.put("template_params", paramMapList);
        baseRequestParam.putAll(params);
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
        // Reads the elevator electromobile alarm parameters with an empty template_params list.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeaderWithNoEnterprise());
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("template_name", "GET_SDC_ELEVATOR_ELECTROMOBILE_ALARM_PARA");
        params.put("channel_id", indexes);
        List<Object> paramMapList = new ArrayList<>();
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
        // Reads perimeter alarm parameters with one template parameter, alarm_type 8.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeaderWithNoEnterprise());
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("template_name", "GET_SDC_PERIMETRE_COMMON_ALARM_PARA");
        params.put("channel_id", indexes);
        List<Object> paramMapList = new ArrayList<>();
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
        // Generic SDC template write: the caller gives the template name and the key/value list.
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeaderWithNoEnterprise());
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("template_name", templateName);
        params.put("channel_id", indexes);
        if (AppUtils.isEnterpriseVersion()) {
            params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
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
        // Smart-home counterpart of loopLoadEnterpriseChannelList with the same page arithmetic,
        // but with hms headers and GET through adaptNorthGet.
        if (checkDbNameChange(dbName)) {
            requestChannelListFinished(replaySubject);
            return;
        }
        param.putAllHeader(HeaderUtil.hmsHeader());
        Map<String, Object> currentBuilderParams = param.build();
        // The stored offset is the last page requested; adding one gives the next, so a load
        // starting from -1 asks first for page 0.
        int currentOffset = (((Integer) (param.build().get("offset"))));
        int passingOffset = currentOffset + 1;
        currentBuilderParams.put("offset", passingOffset);
        // A copy per request, so advancing offset for the second page leaves the first untouched.
        BaseRequestParam paramCopy = paramCopy(param);
        Observable<ResponseData<ChannelListResult>> currentReq =
                HttpNorth.ops.adaptNorthGet(url, paramCopy, new TypeToken<ChannelListResult>() {
                }.getType());

        // With pageCount 4 after page 0: pages 1 and 2 go together, then page 3 alone.
        if (passingOffset != 0 && passingOffset < (pageCount - 1)) {
            passingOffset++;
            currentBuilderParams.put("offset", passingOffset);
            BaseRequestParam paramCopyInner = paramCopy(param);
            Observable<ResponseData<ChannelListResult>> secondReq =
                    HttpNorth.ops.adaptNorthGet(url, paramCopyInner, new TypeToken<ChannelListResult>() {
                    }.getType());
            // Two pages are merged by replacing currentReq with the zipped observable.
            currentReq = Observable.zip(currentReq, secondReq, this::combineTwoPageChannels);
        }

        int finalPassingOffset = passingOffset;
        Timber.i("request one page channel. offset: %s", finalPassingOffset);
        currentReq.subscribe(new Action1<ResponseData<ChannelListResult>>() {
            @Override
            public void call(ResponseData<ChannelListResult> channelListResult) {
                // Responses go to the shared handleChannelListResp, which continues later pages
                // with loopLoadEnterpriseChannelList.
                handleChannelListResp(channelListResult, result, replaySubject,
                        finalPassingOffset, url, param, isFullLoad, isIncludeUnallocated, pageCount, isGlobalLoad, dbName);
            }
        });

    }


    /**
     * Smart-home live connection request; the hms header is added into the caller's param.
     */
    public Observable<ResponseData<STMtsBean>> getSTConnectInfo(BaseRequestParam baseRequestParam) {
        String path = "/v2/{user_id}/devices/channels/media/live-connections".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        return HttpNorth.ops.adaptSHNorthPost(path, baseRequestParam, new TypeToken<STMtsBean>() {
        }.getType());
    }

    /**
     * Same choice as getConnectInfo: user_type 0 always uses the personal jvmp call; other
     * accounts choose GB28181 or holo by isGB28181.
     */
    public Observable<ResponseData<MtsJvmpListBean>> getConnectInfo2(BaseRequestParam baseRequestParam, boolean isGB28181) {
        if (LocalStore.INSTANCE.getInt("user_type") == 0) {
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
        // Reads channel info through the north gateway with the hms header and an empty body.
        String path = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", device_id).replace("{channel_id}", channel_id);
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
        // Renames a channel with a PUT on the north gateway.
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
        // Reads device info with the hms header and an empty body.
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
        // Renames a device with a PUT.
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

    /**
     * Smart-home media records of a channel; headers and body are passed as separate maps.
     */
    public Observable<ResponseData<CloudPlayRecordsBean>> getSHRecords(String deviceId, String channelId,
                                                BaseRequestParam baseRequestParam) {
        String index = "/v2/{user_id}/devices/{device_id}/channels/{channel_id}/media/records"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        return HttpNorth.ops.adaptNorthGetWithAuthSH(index,
                baseRequestParam.buildHeader(), baseRequestParam.build(), new TypeToken<CloudPlayRecordsBean>() {
        }.getType());
    }

    /**
     * Smart-home playback P2P info; the hms header is added into the caller's param.
     */
    public Observable<ResponseData<P2PResp>> getSHPlaybackInfo(final BaseRequestParam baseRequestParam) {
        String path = "/v1/{user_id}/devices/channels/p2p-connect/playback".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        return HttpNorth.ops.adaptSHNorthPost(path, baseRequestParam, new TypeToken<P2PResp>() {
        }.getType());
    }

    /**
     * Up to 1000 channels of one device from the smart-home channel path in a single request.
     */
    public Observable<ResponseData<ChannelListResult>> getSHNvrChannel(String deviceId) {
        String tag = "/v1/{user_id}/channels".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("device_id", deviceId);
        params.put("limit", 1000);
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        return HttpNorth.ops.adaptNorthGetWithAuthSH(tag, baseRequestParam.buildHeader(), baseRequestParam.build(),
                new TypeToken<ChannelListResult>() {
                }.getType());
    }

    /**
     * Reads a channel's intelligent config.
     */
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

    /**
     * Writes a channel's intelligent config with a PUT.
     */
    public Observable<ResponseData<Bean>> setAgreementSwitch(String deviceId, String channelId,
                                             BaseRequestParam baseRequestParam) {
        String url = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/intelligent-config"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId)
                .replace("{channel_id}", channelId);
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        return HttpNorth.ops.put(url, baseRequestParam, new TypeToken<Bean>() {}.getType());
    }

    /**
     * Consent versions for app_type SMART-PLUG.
     */
    public Observable<ResponseData<AgreedAgreementVersion>> getStConsentsVersion() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("app_type", "SMART-PLUG");
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        baseRequestParam.putAll(params);
        return HttpNorth.ops.adaptNorthGet("/v1/users/consents", baseRequestParam, new TypeToken<AgreedAgreementVersion>() {}.getType());
    }

    /**
     * Released protocols for app_type SMART-PLUG.
     */
    public Observable<ResponseData<ProtocolBean>> getStProtocols() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("app_type", "SMART-PLUG");
        params.put("release_status", "RELEASEED");
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        baseRequestParam.putAll(params);
        return HttpNorth.ops.adaptNorthGet("/v1/operation/protocols", baseRequestParam, new TypeToken<ProtocolBean>() {}.getType());
    }

    /**
     * Records consent for SMART-PLUG; agreed is sent as consent_status.
     */
    public Observable<ResponseData<Object>> putStConsentsVersion(Integer statementVersion,
                                                             Integer protocolVersion, Integer agreed) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        params.put("statement_version", statementVersion);
        params.put("agreement_version", protocolVersion);
        params.put("consent_status", agreed);
        params.put("app_type", "SMART-PLUG");
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        return HttpNorth.ops.put("/v1/users/consents", baseRequestParam, new TypeToken<Object>() {}.getType());
    }

    /**
     * Sends a caller-built template request to the device.
     */
    public Observable<ResponseData<Object>> deviceRemoteConfiguration(final String deviceId,
                                                                  final BaseRequestParam baseRequestParam) {
        String path = "/v1/{user_id}/devices/{device_id}/template"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId);
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        return HttpNorth.ops.adaptSHNorthPost(path, baseRequestParam, new TypeToken<Object>() {
        }.getType());
    }

    /**
     * Checks whether an update exists for a channel.
     */
    public Observable<ResponseData<UpdateCheckBean>> getUpdateCheck(String deviceId, String channelId) {
        String url = "/v1/{user_id}/devices/{device_id}/update-check"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId);

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("channel_id", channelId);
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        baseRequestParam.putAll(params);
        return HttpNorth.ops.adaptNorthGet(url, baseRequestParam, new TypeToken<UpdateCheckBean>() {}.getType());
    }

    /**
     * Starts an update; the channel id goes in the query string and the body is empty.
     */
    public Observable<ResponseData<Object>> startUpdate(String deviceId, String channelId) {
        String url = "/v1/{user_id}/devices/{device_id}/update"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"))
                .replace("{device_id}", deviceId);
        url += "?channel_id=" + channelId;

        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        return HttpNorth.ops.adaptSHNorthPost(url, baseRequestParam, new TypeToken<Object>() {}.getType());
    }

    /**
     * Ability query; the hms header is added into the caller's param.
     */
    public Observable<ResponseData<AbilityResultBean>> getDeviceAbility(final BaseRequestParam baseRequestParam) {
        String path = "/v1/{user_id}/devices/ability".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        return HttpNorth.ops.adaptSHNorthPost(path, baseRequestParam, new TypeToken<AbilityResultBean>() {}.getType());
    }

    /**
     * Alarm history on the v2 path with hmsHeader2; the payload is the plugin package's
     * AlarmListBean, not the one imported at the top.
     */
    public Observable<ResponseData<com.huawei.hilink.holosens.ui.plugin.AlarmListBean>> getAlarmList(final BaseRequestParam baseRequestParam) {
        String path = "/v2/{user_id}/alarms/history".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader2());
        return HttpNorth.ops.adaptSHNorthPost(path, baseRequestParam,
                new TypeToken<com.huawei.hilink.holosens.ui.plugin.AlarmListBean>() {}.getType());
    }

    /**
     * Alarm file list with the hms header.
     */
    public Observable<ResponseData<AlarmImageListBean>> getAlarmFileList(final BaseRequestParam baseRequestParam) {
        String path = "/v1/{user_id}/alarms/files".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
        return HttpNorth.ops.adaptSHNorthPost(path, baseRequestParam, new TypeToken<AlarmImageListBean>() {}.getType());
    }

    /**
     * Smart-home variant of getVerificationCodes using hmsHeader3 and the north gateway.
     */
    public Observable<ResponseData<VerificationCodeListBean>> getVerificationCodesNew(final QRCodeListBean qrCodeListBean) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("qr_codes", qrCodeListBean.getList());
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.hmsHeader3());
        String path = "/v1/{user_id}/users/verification-codes"
                .replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        return HttpNorth.ops.adaptSHNorthPost(path, baseRequestParam, new TypeToken<VerificationCodeListBean>() {
        }.getType());
    }

}
