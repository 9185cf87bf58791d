package com.huawei.smarthome.homeskill.plugin.communicate;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.common.Url;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.centralcontrol.about.ContralAboutActivity;
import com.huawei.hilink.holosens.ui.centralcontrol.alarm.ContralAlarmPlaybackActivity;
import com.huawei.hilink.holosens.ui.centralcontrol.permission.PermissionActivity;
import com.huawei.hilink.holosens.ui.centralcontrol.privacy.PrivacyDialogActivity;
import com.huawei.hilink.holosens.ui.devices.list.data.model.MtsJvmpRequestBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.STMtsBean;
import com.huawei.hilink.holosens.ui.home.data.model.AVStreamBean;
import com.huawei.hilink.holosens.ui.home.data.model.JniEventBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayEvent;
import com.huawei.hilink.holosens.ui.login.data.model.AgreedAgreementVersion;
import com.huawei.hilink.holosens.ui.login.data.model.PrivacyBean;
import com.huawei.hilink.holosens.ui.login.data.model.ProtocolBean;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.Utils;
import com.huawei.smarthome.bean.CapbilityBean;
import com.huawei.smarthome.bean.Code;
import com.huawei.smarthome.bean.DeviceControlIntercom;
import com.huawei.smarthome.bean.ProductBean;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;
import com.huawei.smarthome.plugin.communicate.ICallback;
import com.huawei.smarthome.util.JsonUtil;
import com.huawei.smarthome.util.MediaMapUtil;
import com.huawei.smarthome.util.OnMediaEventListener;
import com.dratelor.jvplay.Jni;
import com.dratelor.jvplay.PlayUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class PluginMediaManager implements OnMediaEventListener {
    /**
     * Lazily created singleton; volatile so that a thread taking the unlocked fast path in
     * getInstance sees a fully constructed instance.
     */
    private static volatile PluginMediaManager instance;
    private static final Object lockObject = new Object();
    /**
     * Used for every toast and startActivity call here and only assigned through setmContext;
     * activities are started with FLAG_ACTIVITY_NEW_TASK, which lets a non-Activity context launch
     * them.
     */
    private Context mContext;

    /**
     * Set by rejectAll and rejectPricavy; while true, parseJson drops every command except
     * getDeviceStatus, which clears it, and stopPlay and surfaceAvailable.
     */
    private boolean isRejectPrivacy = false;
    /**
     * Written by requestConsents: true when the server's protocol versions differ from the agreed
     * ones, false when the user never agreed; passed to PrivacyDialogActivity as protocol_updated
     * by showPluginPrivacy.
     */
    private boolean hasUpdate;

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public boolean isRejectPrivacy() {
        return isRejectPrivacy;
    }

    public void setRejectPrivacy(boolean rejectPrivacy) {
        isRejectPrivacy = rejectPrivacy;
    }

    /**
     * Double-checked locking: the second null test inside the lock stops two racing threads from
     * each creating an instance, and initData runs exactly once, inside the lock, right after
     * creation.
     */
    public static PluginMediaManager getInstance() {
        if (instance == null) {
            synchronized (lockObject) {
                if (instance == null) {
                    instance = new PluginMediaManager();
                    initData();
                }
            }
        }
        return instance;
    }

    /**
     * Seeds user_id in LocalStore with a fixed value only when the stored one is empty, so an
     * existing id is kept across instances.
     */
    private static void initData() {
        if (TextUtils.isEmpty(LocalStore.INSTANCE.getString("user_id"))) {
            LocalStore.INSTANCE.putString("user_id", "YOUR_USER_ID");
        }
    }

    /**
     * 解析操作指令
     */
    public void parseJson(Surface surface, String dataJson, IPluginMediaCallback cb) throws RemoteException {
        Log.d(App.TAG, "收到aidl数据: " + dataJson);
        // Every command carries functionName and deviceId; the remaining fields are read per case
        // below from the same JSON string.
        String functionName = JsonUtil.getString(dataJson, "functionName");
        String deviceId = JsonUtil.getString(dataJson, "deviceId");
        // getDeviceStatus starts a fresh privacy check, so it lifts an earlier rejection; while
        // rejected, any other command except stopPlay and surfaceAvailable only gets a toast and
        // returns without answering cb.
        if (functionName.equals("getDeviceStatus")) {
            isRejectPrivacy = false;
        } else if (isRejectPrivacy && !functionName.equals("stopPlay") && !functionName.equals("surfaceAvailable")) {
            ToastUtils.show(mContext, "已拒绝隐私协议，请退出");
            return;
        }

        switch (functionName) {
            case "getDeviceStatus":
                // Binds the device from the JSON, marks it privacy-pending and keeps cb as its
                // privacy callback; the answer (AGREE, REJECT or ATFAILED) arrives later from the
                // token or consent callbacks, or from accessPrivacy or rejectPricavy.
                MediaMapUtil.getInstance().bind(dataJson);
                MediaMapUtil.getInstance().getDevBean(deviceId).setPrivacying(true);
                MediaMapUtil.getInstance().getDevBean(deviceId).setmPrivacyCallback(cb);
                getHmsAccessTokenForPrivacy(dataJson);
                break;
            case "prepare":
                // Only stores the resolution; startPlay and responseCap read it later, treating
                // any value above 5 one way and the rest the other, as traced in startPlay.
                int resolution = JsonUtil.getInt(dataJson, "resolution");
                MediaMapUtil.getInstance().getDevBean(deviceId).setResolution(resolution);
                cb.onSuccess(Code.PREPARE_SUCCESS, "", "");
                break;
            case "startPlay":
                // An unbound device is skipped without answering cb. cb becomes the play callback
                // that startPlay's failure path and OnJavEvent's render event use; privacying is
                // cleared right after the request is sent, before its response arrives.
                ProductBean startPlayProductBean = MediaMapUtil.getInstance().getDevBean(deviceId);
                if (startPlayProductBean != null) {
                    startPlayProductBean.setLiving(true);
                    MediaMapUtil.getInstance().bindCallback(deviceId, cb);
                    startPlay(dataJson);
                    startPlayProductBean.setPrivacying(false);
                }
                break;
            case "stopPlay":
                // Runs only for a bound device whose bean reports isEnable; otherwise cb gets no
                // answer.
                if (MediaMapUtil.getInstance().getDevBean(deviceId) != null) {
                    if (MediaMapUtil.getInstance().getDevBean(deviceId).isEnable()) {
                        stopPlay(dataJson, cb);
                    }
                }
                break;
            case "surfaceAvailable":
                // The bean is fetched before bindSurface but its surface is checked after it; when
                // one is present, the current player is hidden and shown again on the passed
                // surface at 0,0 with the bean's width and height, ratio mode 0.
                ProductBean picProductBean = MediaMapUtil.getInstance().getDevBean(deviceId);
                MediaMapUtil.getInstance().bindSurface(deviceId, surface, dataJson);
                if (picProductBean != null) {
                    if (picProductBean.getSurface() != null) {
                        Jni.holosensPlayerHide(picProductBean.getPlayerid());
                        Jni.holosensPlayerShow(picProductBean.getPlayerid(), surface, 0, 0, picProductBean.getWitdh(),
                                picProductBean.getHeight());
                        Jni.holosensPlayerRatio(picProductBean.getPlayerid(), 0);
                        Log.d(App.TAG, " surfaceAvailable");
                    }
                }
                // Answered as success whether or not the device is bound.
                cb.onSuccess(Code.SURFACE_AVAILABLE_SUCCESS, "", "");
                break;
            case "surfaceChanged":
                // Only answers cb with a fixed success code followed by a fixed failure code; no
                // player or surface state changes.
                cb.onSuccess(104, "", "");
                cb.onFailure(204, "", "");
                break;
            case "surfaceDestroyed":
                // Same pattern as surfaceChanged with its own pair of codes.
                cb.onSuccess(105, "", "");
                cb.onFailure(205, "", "");
                break;
            case "subscribeDeviceStatus":
                // Keeps cb as the status callback; OnJavEvent's bitrate events (type 7) find it
                // again by player id and report through onStatus.
                MediaMapUtil.getInstance().getDevBean(deviceId).setmStatusCallBack(cb);
                break;
            case "pausePlay":
                // Disconnects the player and resets the device's status but, unlike stopPlay,
                // leaves any intercom running and sends no answer.
                onlyStopPlay(dataJson);
                break;
            case "showPluginPrivacy":
                // Stores cb as privacy callback and marks the device pending before choosing a
                // screen, so accessPrivacy or rejectPricavy can answer it later.
                MediaMapUtil.getInstance().getDevBean(deviceId).setmPrivacyCallback(cb);
                MediaMapUtil.getInstance().getDevBean(deviceId).setPrivacying(true);
                String pluginPrivacy = JsonUtil.getString(dataJson, "pluginPrivacy");
                // "show" opens the about screen with ids taken from the product SN: the part
                // before the first underscore is the device id and the second part is parsed as an
                // int, so "ABC_01" gives device_id "ABC" and channel_id "1"; any other value opens
                // the privacy dialog.
                if (pluginPrivacy.equalsIgnoreCase("show")) {
                    Intent i = new Intent(mContext, ContralAboutActivity.class);
                    String[] s = MediaMapUtil.getInstance().getDevBean(deviceId).getProductSn().split("_");
                    i.putExtra("device_id", s[0]);
                    i.putExtra("contral_dev_id", deviceId);
                    i.putExtra("channel_id", String.valueOf(Integer.parseInt(s[1])));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                } else {
                    Intent intent = new Intent(mContext, PrivacyDialogActivity.class);
                    intent.putExtra("protocol_updated", hasUpdate);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                break;
            case "deviceControl":
                // Only "intercom" leads to an action; intercom answers cb itself, and other
                // control types get no answer.
                String controlType = JsonUtil.getString(dataJson, "controlType");
                if (controlType.equals("intercom")) {
                    intercom(dataJson, cb);
                } else if (controlType.equals("ptzControl")) {
                    // 云台控制暂不处理
                }
                break;
            case "startPluginAlarmView":
                // Opens alarm playback for the given alarmId; cb is never answered for this
                // command.
                Intent intent = new Intent(mContext, ContralAlarmPlaybackActivity.class);
                intent.putExtra("alarmId", JsonUtil.getString(dataJson, "alarmId"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                break;
            case "getDevicePluginCap":
                responseCap(dataJson, cb);
                break;
            case "deviceControlV2":
                // data is a nested JSON string matched by substring, so one message may carry
                // several keys and then runs mute, resolution change and restart in that order,
                // each answering cb separately.
                String data = JsonUtil.getString(dataJson, "data");
                if (data.contains("ismute")) {
                    int mute = JsonUtil.getInt(data, "ismute");
                    setMute(dataJson, mute, cb);
                }
                if (data.contains("resolution")) {
                    int position = JsonUtil.getInt(data, "resolution");
                    changeStream(dataJson, position, cb);
                }
                if (data.contains("restart")) {
                    reboot(deviceId, cb);
                }
            default:
                break;
        }
    }

    /**
     * Builds a fixed capability description (mute, speed, restart, intercom and ptz control all 1)
     * for the device and returns it as JSON in rspData of onSuccess with status 0.
     */
    private void responseCap(String dataJson, IPluginMediaCallback cb) {
        String deviceid = JsonUtil.getString(dataJson, "deviceId");
        CapbilityBean capbilityBean = new CapbilityBean();
        ArrayList<CapbilityBean.Service> services = new ArrayList<>();
        capbilityBean.setDeviceId(deviceid);
        CapbilityBean.Service service = new CapbilityBean.Service();
        service.setServiceId("plugin_camera");
        CapbilityBean.Service.Data data1 = new CapbilityBean.Service.Data();
        data1.setMute(1);
        // Default stream order is 1 then 14; a stored resolution above 5 swaps it, so resolution 6
        // gives [14, 1] and resolution 2 gives [1, 14].
        int[] stream = {1, 14};

        if (MediaMapUtil.getInstance().getDevBean(deviceid).getResolution() > 5) {
            stream[0] = 14;
            stream[1] = 1;
        }

        data1.setResolution(stream);
        data1.setSpeed(1);
        data1.setRestart(1);
        data1.setInterCom(1);
        data1.setPtzControl(1);
        service.setData(data1);
        services.add(service);
        capbilityBean.setServices(services);
        Log.d(App.TAG, "call json :" + new Gson().toJson(capbilityBean));
        try {
            cb.onSuccess(0, "", new Gson().toJson(capbilityBean));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the PUT_NVR_REMOTE_REBOOT template with the device's channel id and empty template
     * parameters to the remote configuration API, addressed by the device SN.
     */
    private void reboot(String deviceId, IPluginMediaCallback cb) {
        ProductBean productBean = MediaMapUtil.getInstance().getDevBean(deviceId);
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("template_name", "PUT_NVR_REMOTE_REBOOT");
        map.put("channel_id", productBean.getChannelId());
        map.put("template_params", new ArrayList<>());
        param.putAll(map);

        // No observeOn is applied, so the handler below runs on whatever thread the API observable
        // emits on, including the one-second sleep before the success answer.
        Api.Imp.deviceRemoteConfiguration(productBean.getSn(), param).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> requestConfigBeanResponseData) {
                if (requestConfigBeanResponseData.getCode() == ResponseCode.SUCCESS) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    try {
                        cb.onSuccess(0, "", "");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An IVM error code takes precedence over the general response code for the
                    // toast; either way cb gets onFailure with status 1.
                    if (ErrorUtil.INSTANCE.checkIVMError(requestConfigBeanResponseData.getErrorCode())) {
                        ToastUtils.show(mContext, ErrorUtil.INSTANCE.getIVMErrorMsg(requestConfigBeanResponseData.getErrorCode()));
                    } else if (ErrorUtil.INSTANCE.checkError(requestConfigBeanResponseData.getCode())) {
                        ToastUtils.show(mContext, ErrorUtil.INSTANCE.getErrorMsg(requestConfigBeanResponseData.getCode()));
                    }
                    try {
                        cb.onFailure(1, "", "");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Restarts live playback at a new resolution: disconnect, store the position as the new
     * resolution, then reconnect; cb is answered immediately, before the new connection result is
     * known.
     */
    private void changeStream(String dataJson, int position, IPluginMediaCallback cb) {
        String deviceid = JsonUtil.getString(dataJson, "deviceId");
        ProductBean productBean = MediaMapUtil.getInstance().getDevBean(deviceid);
        onlyStopPlay(dataJson);
        MediaMapUtil.getInstance().getDevBean(deviceid).setResolution(position);
        startPlay(dataJson);
        try {
            cb.onSuccess(0, "", "");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭声音
     */
    private void setMute(String dataJson, int index, IPluginMediaCallback cb) {
        // The ismute value is shifted down by one before reaching the native mute call, so ismute
        // 1 passes 0 and ismute 2 passes 1.
        Log.d(App.TAG, "mute:" + index);
        String deviceid = JsonUtil.getString(dataJson, "deviceId");
        int playerid = MediaMapUtil.getInstance().getPlayeridByDevid(deviceid);
        Jni.holosensPlayerMute(playerid, index - 1);
        try {
            cb.onSuccess(0, "", "");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * When the host remote service is not bound yet, it is bound first and the same getHmsAt
     * request is sent from the bind callback; otherwise the request goes out directly.
     */
    private void getHmsAccessTokenForPrivacy(String dataJson) {
        String accessId = JsonUtil.getString(dataJson, "accessId");
        String deviceId = JsonUtil.getString(dataJson, "deviceId");
        if (!HostRemoteControlManager.getInstance().isBind()) {
            HostRemoteControlManager.getInstance().bindRemoteService(Utils.getApp(), new ICallback() {
                @Override
                public void onSuccess(int i, String s, String s1) {
                    // Request body: the command's accessId, function getHmsAt, a fixed subAppId
                    // and forceFlag true.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("accessId", accessId);
                        jsonObject.put("functionName", "getHmsAt");
                        jsonObject.put("subAppId", "YOUR_SUB_APP_ID");
                        jsonObject.put("forceFlag", true);
                        Log.i(App.TAG, "jsonObject.toString = " + jsonObject.toString());
                        HostRemoteControlManager.getInstance().call(jsonObject.toString(), new ICallback() {
                            @Override
                            public void onSuccess(int status, String msg, String rspData) {
                                // The returned rspData is stored as the token before
                                // requestConsents runs, because the consent API calls come after
                                // it.
                                LocalStore.INSTANCE.putString("token", rspData);
                                // 获取协议列表
                                requestConsents(dataJson);
                            }

                            @Override
                            public void onFailure(int status, String msg, String rspData) {
                                Log.i(App.TAG, "getToken Failure = " + msg + "，code = " + status + "，response length = " + (rspData == null ? 0 : rspData.length()));
                                // 获取token过程失败
                                try {
                                    // On this path the device stays marked privacy-pending while
                                    // its privacy callback receives ATFAILED.
                                    MediaMapUtil.getInstance().getDevBean(deviceId).getmPrivacyCallback().onSuccess(Code.ATFAILED, "", "");
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                // Reads mContext through the singleton, the same field the
                                // instance methods use.
                                ToastUtils.show(PluginMediaManager.getInstance().mContext, "获取AccessToken失败");
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, String s, String s1) {
                    try {
                        // A failed bind clears privacying and answers ATFAILED, so the device is
                        // no longer picked up by accessPrivacy or rejectPricavy.
                        MediaMapUtil.getInstance().getDevBean(deviceId).setPrivacying(false);
                        MediaMapUtil.getInstance().getDevBean(deviceId).getmPrivacyCallback().onSuccess(Code.ATFAILED, "", "");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Log.i(App.TAG, "请求accessToken ： deviceid：" + deviceId);
            // Same request as in the bind callback above; the difference is that this failure path
            // shows no toast.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("accessId", accessId);
                jsonObject.put("functionName", "getHmsAt");
                jsonObject.put("subAppId", "YOUR_SUB_APP_ID");
                jsonObject.put("forceFlag", true);
                Log.i(App.TAG, "jsonObject.toString = " + jsonObject.toString());
                HostRemoteControlManager.getInstance().call(jsonObject.toString(), new ICallback() {
                    @Override
                    public void onSuccess(int status, String msg, String rspData) {
                        Log.i(App.TAG, "getHmsAt onSuccess = " + msg + ",code = " + status);
                        LocalStore.INSTANCE.putString("token", rspData);
                        // 获取协议列表
                        requestConsents(dataJson);
                    }

                    @Override
                    public void onFailure(int status, String msg, String rspData) {
                        Log.i(App.TAG, "getHmsAt Failure = " + msg + ",code = " + status + ",response length = " + (rspData == null ? 0 : rspData.length()));
                        // 获取token过程失败
                        try {
                            MediaMapUtil.getInstance().getDevBean(deviceId).getmPrivacyCallback().onSuccess(Code.ATFAILED, "", "");
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (JSONException e) {
                Log.i(App.TAG, "请求accessToken  dException");
                e.printStackTrace();
            }
        }
    }

    /**
     * This loads the protocol URLs and versions, then compares them with the versions the user
     * agreed to. The device is answered AGREE or REJECT, or ATFAILED when the agreed versions
     * can't be read.
     */
    private void requestConsents(String dataJson) {
        String deviceId = JsonUtil.getString(dataJson, "deviceId");
        // The protocol response is handled inside flatMap, which chains to getStConsentsVersion
        // even when the protocol request failed, so the comparison then uses the versions
        // LocalStore held from before.
        Api.Imp.getStProtocols()
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<ResponseData<ProtocolBean>, Observable<ResponseData<AgreedAgreementVersion>>>() {
                    @Override
                    public Observable<ResponseData<AgreedAgreementVersion>> call(ResponseData<ProtocolBean> protocolBeanResponseData) {
                        if (protocolBeanResponseData.getCode() == ResponseCode.SUCCESS) {
                            if (protocolBeanResponseData.getData() != null) {
                                List<PrivacyBean> privacyBeans = protocolBeanResponseData.getData().getProtocols();
                                // urlType 1 stores the user agreement URL and version, 2 the
                                // privacy statement URL and version, 3 only the FAQ URL; other
                                // types are ignored.
                                for (PrivacyBean privacyBean : privacyBeans) {
                                    if (privacyBean.getUrlType() == 1) {
                                        // 用户协议
                                        Url.AGREE = privacyBean.getUrl();
                                        LocalStore.INSTANCE.putInt("user_agreement_version", privacyBean.getVersionValue());
                                    } else if (privacyBean.getUrlType() == 2) {
                                        // 隐私协议
                                        Url.SECRET = privacyBean.getUrl();
                                        LocalStore.INSTANCE.putInt("privacy_agreement_version", privacyBean.getVersionValue());
                                    } else if (privacyBean.getUrlType() == 3) {
                                        // 左侧菜单FAQ
                                        Url.MENU_LEFT_FAQ = privacyBean.getUrl();
                                    }
                                }
                            }
                        } else if (ErrorUtil.INSTANCE.checkIVMError(protocolBeanResponseData.getErrorCode())) {
                            Log.i(App.TAG, ErrorUtil.INSTANCE.getIVMErrorMsg(protocolBeanResponseData.getErrorCode()));
                        } else if (ErrorUtil.INSTANCE.checkError(protocolBeanResponseData.getCode())) {
                            Log.i(App.TAG, ErrorUtil.INSTANCE.getErrorMsg(protocolBeanResponseData.getCode()));
                        }
                        return Api.Imp.getStConsentsVersion();
                    }
                })
                .subscribe(new Action1<ResponseData<AgreedAgreementVersion>>() {
                    @Override
                    public void call(ResponseData<AgreedAgreementVersion> agreedAgreementVersionResponseData) {
                        if (agreedAgreementVersionResponseData.getCode() == ResponseCode.SUCCESS) {
                            if (agreedAgreementVersionResponseData.getData() != null) {
                                // A missing agreement or statement version means the user never
                                // agreed: hasUpdate becomes false and the device is answered
                                // REJECT.
                                if (agreedAgreementVersionResponseData.getData().getAgreementVersion() == null ||
                                        agreedAgreementVersionResponseData.getData().getStatementVersion() == null) {
                                    Log.d(App.TAG, "未同意过隐私协议");
                                    // 未同意过隐私协议
                                    try {
                                        hasUpdate = false;
                                        MediaMapUtil.getInstance().getDevBean(deviceId).setPrivacying(false);
                                        MediaMapUtil.getInstance().getDevBean(deviceId).getmPrivacyCallback().onSuccess(Code.REJECT, "", "");
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                }
                                // Both stored versions must equal the agreed ones; stored 3 and 2
                                // against agreed 3 and 2 gives AGREE and marks device status
                                // success, while agreed 2 and 2 sets hasUpdate and gives REJECT.
                                if (LocalStore.INSTANCE.getInt("user_agreement_version") == agreedAgreementVersionResponseData.getData().getAgreementVersion()
                                        && LocalStore.INSTANCE.getInt("privacy_agreement_version") == agreedAgreementVersionResponseData.getData().getStatementVersion()) {
                                    // 不更新协议，并设置已同意的状态
                                    Log.d(App.TAG, "已同意最新协议");
                                    try {
                                        MediaMapUtil.getInstance().getDevBean(deviceId).setPrivacying(false);
                                        MediaMapUtil.getInstance().getDevBean(deviceId).getmPrivacyCallback().onSuccess(Code.AGREE, "", "");
                                        MediaMapUtil.getInstance().getDevBean(deviceId).setGetDeviceStatusSuccess(true);
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                } else {
                                    Log.d(App.TAG, "协议有更新，需要重新同意");
                                    try {
                                        hasUpdate = true;
                                        MediaMapUtil.getInstance().getDevBean(deviceId).setPrivacying(false);
                                        MediaMapUtil.getInstance().getDevBean(deviceId).getmPrivacyCallback().onSuccess(Code.REJECT, "", "");
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                }
                            }
                        } else if (ErrorUtil.INSTANCE.checkError(agreedAgreementVersionResponseData.getCode())) {
                            // Only a toast; the code still falls through to the ATFAILED answer,
                            // as does a success response without data.
                            ToastUtils.show(mContext, ErrorUtil.INSTANCE.getErrorMsg(agreedAgreementVersionResponseData.getCode()));
                        }
                        // The agreed versions could not be read: the device is answered as on a
                        // failed token fetch.
                        try {
                            MediaMapUtil.getInstance().getDevBean(deviceId).setPrivacying(false);
                            MediaMapUtil.getInstance().getDevBean(deviceId).getmPrivacyCallback().onSuccess(Code.ATFAILED, "", "");
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 停止上一路视频播放
     */
    private void disconnectLastPlayerid(String deviceId) {
        // Looks up the player id recorded for this device and disconnects it, so a new connection
        // does not leave the previous one open; nothing happens when none is recorded.
        Log.d(App.TAG, "disconnectLastPlayerid ");
        if (MediaMapUtil.getInstance().getmDevPlayerMap().get(deviceId) != null) {
            int lastPlayid = MediaMapUtil.getInstance().getmDevPlayerMap().get(deviceId);
            Jni.holosensPlayerDisconnect(lastPlayid);
            Log.d(App.TAG, "disconnectLastPlayerid 断开上一次的连接 ID +" + lastPlayid);
        }
    }

    /**
     * Registering this instance as the application's listener is what routes native player events
     * to OnJavEvent.
     */
    private void startPlay(String dataJson) {
        App.isAidlListening = true;
        App.getInstance().setmAidlLisener(this);
        String deviceId = JsonUtil.getString(dataJson, "deviceId");
        disconnectLastPlayerid(deviceId);
        ProductBean productBean = MediaMapUtil.getInstance().getDevBean(deviceId);
        List<MtsJvmpRequestBean> list = new ArrayList<>();
        Log.d(App.TAG, "productBean.getResolution() == " + productBean.getResolution());
        // One channel entry: SN, channel id as text and stream value 0 when resolution is above 5,
        // else 2; resolution 6 asks for 0, resolution 3 for 2.
        list.add(new MtsJvmpRequestBean(productBean.getSn(), String.valueOf(productBean.getChannelId()), productBean.getResolution() > 5 ? 0 : 2));
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("channels", com.alibaba.fastjson.JSONObject.toJSON(list));
        param.putAll(map);

        Api.Imp.getSTConnectInfo(param).subscribe(new Action1<ResponseData<STMtsBean>>() {
            @Override
            public void call(ResponseData<STMtsBean> bean) {
                // No data means no connection info; the play callback receives failure 202 when
                // the device is still bound.
                if (bean.getData() == null) {
                    try {
                        if (MediaMapUtil.getInstance().getDevBean(deviceId) != null) {
                            MediaMapUtil.getInstance().getDevBean(deviceId).getCallback().onFailure(202, "", "");
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Only the first live connection's result code is examined; "IVM.0" is the one
                // code treated as success.
                String code = bean.getData().getLive_connections().get(0).getResult().getCode();
                if (!code.equals("IVM.0")) {
                    // 1.刷新AccessToken
                    getHmsAccessToken(JsonUtil.getString(dataJson, "accessId"));
                    // 2.回调播放失败
                    try {
                        if (MediaMapUtil.getInstance().getDevBean(deviceId) != null) {
                            if (code.equals("IVM.20000037")) {
                                MediaMapUtil.getInstance().getDevBean(deviceId).getCallback().onFailure(20202, "", "");
                            } else {
                                MediaMapUtil.getInstance().getDevBean(deviceId).getCallback().onFailure(202, "", "");
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The whole response data is serialized and handed to the native connect call
                    // as its url argument.
                    String url = new Gson().toJson(bean.getData());
                    Log.i(App.TAG, "url :" + url);
                    // 连接播放器
                    int playerid = Jni.holosensPlayerConnect(url, productBean.getChannelId(), productBean.getResolution() > 5 ? 0 : 1);
                    Log.i(App.TAG, "playerid :" + playerid);
                    MediaMapUtil.getInstance().bindPlayerid(deviceId, playerid);
                    // The surface may still be null here if surfaceAvailable has not run; that is
                    // only logged and the show call is made anyway.
                    Surface surface = MediaMapUtil.getInstance().getDevBean(deviceId).getSurface();
                    if (surface == null) {
                        Log.i(App.TAG, "surface1 == null");
                    }
                    Jni.holosensPlayerShow(playerid, surface, 0, 0, productBean.getWitdh(), productBean.getHeight());
                    Jni.holosensPlayerRatio(playerid, 0);
                }
            }
        });
    }

    /**
     * Answers STOP_PLAY_SUCCESS before tearing down, so the host hears back even though the native
     * calls run afterwards.
     */
    private void stopPlay(String dataJson, IPluginMediaCallback cb) {
        try {
            cb.onSuccess(Code.STOP_PLAY_SUCCESS, "", "");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        String deviceId = JsonUtil.getString(dataJson, "deviceId");
        // -1 is what MediaMapUtil returns when no intercom is active; an active one is stopped,
        // its player's mute is set to 0 and the intercom id is reset.
        int intercomId = MediaMapUtil.getInstance().getIntercomidBydevid(deviceId);
        Log.d(App.TAG, "intercomId :" + intercomId);
        if (intercomId != -1) {
            Jni.holosensPlayerIntercomStop(intercomId);
            Jni.holosensPlayerMute(MediaMapUtil.getInstance().getPlayidByIntercomid(intercomId), 0);
            Log.d(App.TAG, "停止对讲ok");
            MediaMapUtil.getInstance().resetIntercomid(deviceId);
        }
        // Then the live player is disconnected and the device's status reset.
        if (MediaMapUtil.getInstance().getDevBean(deviceId) != null) {
            int playerid = MediaMapUtil.getInstance().getDevBean(deviceId).getPlayerid();
            Log.d(App.TAG, "stop player id = " + playerid);
            Jni.holosensPlayerDisconnect(playerid);
            MediaMapUtil.getInstance().resetStatus(deviceId);
        }
    }

    /**
     * Stop without callback and without intercom teardown; used by pausePlay and by changeStream
     * before reconnecting.
     */
    private void onlyStopPlay(String dataJson) {
        String deviceId = JsonUtil.getString(dataJson, "deviceId");
        if (MediaMapUtil.getInstance().getDevBean(deviceId) != null) {
            int playerid = MediaMapUtil.getInstance().getDevBean(deviceId).getPlayerid();
            Log.d(App.TAG, "stop player id = " + playerid);
            Jni.holosensPlayerDisconnect(playerid);
            MediaMapUtil.getInstance().resetStatus(deviceId);
        }
    }


    /**
     * Static variant of the token request used after a failed play connection: it only stores the
     * token, logs failures and ignores a failed bind.
     */
    public static void getHmsAccessToken(String accessId) {
        if (!HostRemoteControlManager.getInstance().isBind()) {
            HostRemoteControlManager.getInstance().bindRemoteService(Utils.getApp(), new ICallback() {
                @Override
                public void onSuccess(int i, String s, String s1) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("accessId", accessId);
                        jsonObject.put("functionName", "getHmsAt");
                        jsonObject.put("subAppId", "YOUR_SUB_APP_ID");
                        jsonObject.put("forceFlag", true);
                        Log.i(App.TAG, "jsonObject.toString = " + jsonObject.toString());
                        HostRemoteControlManager.getInstance().call(jsonObject.toString(), new ICallback() {
                            @Override
                            public void onSuccess(int status, String msg, String rspData) {
                                LocalStore.INSTANCE.putString("token", rspData);
                            }

                            @Override
                            public void onFailure(int status, String msg, String rspData) {
                                Log.i(App.TAG, "getToken Failure = " + msg + "，code = " + status + "，response length = " + (rspData == null ? 0 : rspData.length()));
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, String s, String s1) {

                }
            });
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("accessId", accessId);
                jsonObject.put("functionName", "getHmsAt");
                jsonObject.put("subAppId", "YOUR_SUB_APP_ID");
                jsonObject.put("forceFlag", true);
                Log.i(App.TAG, "jsonObject.toString = " + jsonObject.toString());
                HostRemoteControlManager.getInstance().call(jsonObject.toString(), new ICallback() {
                    @Override
                    public void onSuccess(int status, String msg, String rspData) {
                        Log.i(App.TAG, "getHmsAt onSuccess = " + msg + ",code = " + status);
                        LocalStore.INSTANCE.putString("token", rspData);
                    }

                    @Override
                    public void onFailure(int status, String msg, String rspData) {
                        Log.i(App.TAG, "getHmsAt Failure = " + msg + ",code = " + status + ",response length = " + (rspData == null ? 0 : rspData.length()));
                    }
                });
            } catch (JSONException e) {
                Log.i(App.TAG, "请求accessToken  dException");
                e.printStackTrace();
            }
        }

    }

    /**
     * 隐私协议同意
     */
    public void accessPrivacy() {
        Log.d(App.TAG, "accessPrivacy。。。。");
        // Answers AGREE to each device still pending consent and clears its flag; isRejectPrivacy
        // and the device status success flag are left unchanged.
        for (ProductBean bean : MediaMapUtil.getInstance().getmDevMap().values()) {
            if (bean.isPrivacying()) {
                bean.setPrivacying(false);
                try {
                    Log.d(App.TAG, "accessPrivacy deviceid:" + bean.getDeviceId());
                    bean.getmPrivacyCallback().onSuccess(Code.AGREE, "", "");

                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 隐私协议都拒绝
     */
    public void rejectAll() {
        // Marks the user as rejecting and, for every bound device, pending or not, clears both
        // flags, disconnects its player and resets its status; no callback is answered.
        Log.d(App.TAG, "拒绝所有隐私协议");
        isRejectPrivacy = true;

        for (ProductBean bean : MediaMapUtil.getInstance().getmDevMap().values()) {
            bean.setPrivacying(false);
            bean.setGetDeviceStatusSuccess(false);
            int playerid = bean.getPlayerid();
            Log.d(App.TAG, "stop player id = " + playerid);
            Jni.holosensPlayerDisconnect(playerid);
            MediaMapUtil.getInstance().resetStatus(bean.getDeviceId());
        }
    }

    /**
     * 拒绝隐私协议
     */
    public void rejectPricavy() {
        // Marks the user as rejecting; pending devices are answered REJECT and unbound, and every
        // device's player is disconnected, using the bean already held by the loop after
        // unbinding.
        Log.d(App.TAG, "拒绝隐私协议");
        isRejectPrivacy = true;
        for (ProductBean bean : MediaMapUtil.getInstance().getmDevMap().values()) {
            if (bean.isPrivacying()) {
                bean.setPrivacying(false);
                try {
                    Log.d(App.TAG, "rejectPricavy deviceid:" + bean.getDeviceId());
                    bean.getmPrivacyCallback().onSuccess(Code.REJECT, "", "");

                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                MediaMapUtil.getInstance().unbind(bean.getDeviceId());
            }
            int playerid = bean.getPlayerid();
            Log.d(App.TAG, "stop player id = " + playerid);
            Jni.holosensPlayerDisconnect(playerid);
        }

    }

    public void intercom(String dataJson, IPluginMediaCallback cb) {
        // controlValue.intercom 0 stops the intercom; any other value starts one.
        DeviceControlIntercom intercom = new Gson().fromJson(dataJson, DeviceControlIntercom.class);
        if (intercom.getControlValue().getIntercom() == 0) {
            Log.d(App.TAG, "关闭对讲");
            stopIntercom(dataJson, cb);
        } else {
            // isRequestIntercoming is set by startIntercom and cleared on a failed connection
            // response or on intercom event states 1 and 2, so a second start while one is pending
            // only gets a toast.
            if (MediaMapUtil.getInstance().getDevBean(JsonUtil.getString(dataJson, "deviceId")).isRequestIntercoming()) {
                ToastUtils.show(mContext, "您点击太快了～");
                return;
            }
            Log.d(App.TAG, "开启对讲");
            String[] perms = new String[]{Manifest.permission.RECORD_AUDIO};
            // Without RECORD_AUDIO the permission screen is opened and the start is not retried
            // here; cb gets no answer in that case.
            if (EasyPermissions.hasPermissions(mContext, perms)) {
                Log.d(App.TAG, "有对讲权限");
                startIntercom(dataJson, cb);
            } else {
                Log.d(App.TAG, "无对讲权限");
                Intent intent = new Intent(mContext, PermissionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Answers success first, then stops the intercom only when MediaMapUtil holds one (not -1),
     * setting its player's mute to 0 and resetting the intercom id.
     */
    private void stopIntercom(String dataJson, IPluginMediaCallback cb) {
        try {
            cb.onSuccess(0, "", "");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        String deviceId = JsonUtil.getString(dataJson, "deviceId");
        int intercomId = MediaMapUtil.getInstance().getIntercomidBydevid(deviceId);
        Log.d(App.TAG, "intercomId :" + intercomId);
        if (intercomId != -1) {
            Jni.holosensPlayerIntercomStop(intercomId);
            Jni.holosensPlayerMute(MediaMapUtil.getInstance().getPlayidByIntercomid(intercomId), 0);
            Log.d(App.TAG, "停止对讲ok");
            MediaMapUtil.getInstance().resetIntercomid(deviceId);
        }
    }

    private void startIntercom(String dataJson, IPluginMediaCallback cb) {
        String deviceId = JsonUtil.getString(dataJson, "deviceId");
        // cb is kept as the intercom callback that OnJavEvent answers when the native intercom
        // reports success.
        MediaMapUtil.getInstance().bindIntercomCallBack(deviceId, cb);
        ProductBean productBean = MediaMapUtil.getInstance().getDevBean(deviceId);
        productBean.setRequestIntercoming(true);
        List<MtsJvmpRequestBean> list = new ArrayList<>();
        // Requests the channel with stream value 1 regardless of the stored resolution.
        list.add(new MtsJvmpRequestBean(productBean.getSn(), String.valueOf(productBean.getChannelId()), 1));
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("channels", com.alibaba.fastjson.JSONObject.toJSON(list));
        param.putAll(map);

        Api.Imp.getSTConnectInfo(param).subscribe(new Action1<ResponseData<STMtsBean>>() {
            @Override
            public void call(ResponseData<STMtsBean> bean) {
                // Each failed response shows a toast and clears the pending flag so a new attempt
                // is accepted; cb gets no answer on these paths.
                if (bean.getData() == null || bean.getData().getLive_connections() == null
                        || bean.getData().getLive_connections().isEmpty()) {
                    ToastUtils.show(mContext, "从好望云获取Live_connection信息失败");
                    productBean.setRequestIntercoming(false);
                    return;
                }
                String code = bean.getData().getLive_connections().get(0).getResult().getCode();
                if (!code.equals("IVM.0")) {
                    ToastUtils.show(mContext, "从好望云获取对讲信息失败");
                    productBean.setRequestIntercoming(false);
                    return;
                }
                String url = new Gson().toJson(bean.getData());
                Log.i(App.TAG, "对讲url :" + url);
                // The native call returns the intercom id, which is bound to the device;
                // OnJavEvent later receives it in place of a player id for event type 6.
                int playerid = Jni.holosensPlayerIntercomStart(url, productBean.getChannelId());
                Log.i(App.TAG, "intercomPlayerid :" + playerid);
                MediaMapUtil.getInstance().bindIntercomPlayerid(deviceId, playerid);

            }
        });

    }

    /**
     * Sets mute to 1 on the live player linked to this intercom id; -1 means no linked player,
     * which is only logged.
     */
    private void openVoice(int intercomId) {
        int playerId = MediaMapUtil.getInstance().getPlayidByIntercomid(intercomId);
        if (playerId != -1) {
            Jni.holosensPlayerMute(playerId, 1);
        } else {
            Log.d(App.TAG, "未获取playid，无法打开随录语音");
        }
    }


    @Override
    public void OnJavEvent(int player_id, int event_type, int event_state, String event_json) {
        Log.i(App.TAG, "player_id：" + player_id + "， event_type：" + event_type + "，event_state：" + event_state);
        // Each event is repackaged as PlayEvent JSON and passed as rspData to whichever callback
        // handles it.
        PlayEvent playEvent = new PlayEvent(player_id, event_type, event_state, event_json);
        String playEventJson = new Gson().toJson(playEvent, PlayEvent.class);
        if (event_type == 0) {
            try {
                // Only state 7 of event type 0 is forwarded: the play callback gets RENDER_SUCCESS
                // and stream info registration is turned on for the player with argument 3.
                if (event_state == 7 && MediaMapUtil.getInstance().getCallBackByplayerid(player_id) != null) {
                    Log.d(App.TAG, "收到I帧");
                    MediaMapUtil.getInstance().getCallBackByplayerid(player_id).onSuccess(Code.RENDER_SUCCESS, "ok", playEventJson);
                    PlayUtil.registerAvStream(player_id, 3, true);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (event_type == 6) {
            // For event type 6 the player_id argument is an intercom id. openVoice,
            // getIntercomCBByIntercomid and the device lookup below all take it as one.
            if (event_state == 1) {
                // On start success the live player's mute is set through openVoice, the intercom
                // callback is answered and the device's pending flag is cleared.
                ToastUtils.show(mContext, "开始对讲成功");
                openVoice(player_id);
                try {
                    if (MediaMapUtil.getInstance().getIntercomCBByIntercomid(player_id) != null) {
                        MediaMapUtil.getInstance().getIntercomCBByIntercomid(player_id).onSuccess(0, "ok", playEventJson);

                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                ProductBean talking = MediaMapUtil.getInstance().getDevByPlayerid(MediaMapUtil.getInstance().getPlayidByIntercomid(player_id));
                if (talking != null) {
                    talking.setRequestIntercoming(false);
                }
            }
            if (event_state == 2) {
                // On failure only a toast is shown and the pending flag cleared; the intercom
                // callback is not answered.
                ToastUtils.show(mContext, "对讲失败");
                ProductBean failed = MediaMapUtil.getInstance().getDevByPlayerid(MediaMapUtil.getInstance().getPlayidByIntercomid(player_id));
                if (failed != null) {
                    failed.setRequestIntercoming(false);
                }
            }
        } else if (event_type == 7) {
            // 设置视频流信息的状态回调
            JniEventBean<AVStreamBean> event = JSON.parseObject(event_json, new TypeReference<JniEventBean<AVStreamBean>>() {
            });
            // bit_rate is divided by 1000 as a float; 512000 gives 512.0, formatted as "512.00",
            // and values above 100000 switch to scientific notation.
            double speed = event.getResult().getBit_rate() / 1000f;
            String speedStr;
            if (speed > 100000) {
                speedStr = new DecimalFormat("#.##E0").format(speed);
            } else {
                // Locale.ROOT keeps the decimal separator a period whatever the device locale.
                speedStr = String.format(Locale.ROOT, "%.2f", speed);
            }
            Log.d(App.TAG, "playid:" + player_id + ", 码率:" + speedStr + "kb/s");
            JSONObject json = new JSONObject();
            try {
                // The device id and formatted speed are sent as JSON through onStatus with code
                // 301 to the status callback found by player id; without a subscribed callback
                // nothing is sent.
                String deviceid = MediaMapUtil.getInstance().getDevidByPlayerid(player_id);
                json.put("deviceId", deviceid);
                json.put("speed", speedStr + "kb/s");
                IPluginMediaCallback callBack = MediaMapUtil.getInstance().getStatusCallBackByplayerid(player_id);
                if (callBack != null) {
                    try {
                        callBack.onStatus(301, json.toString());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
