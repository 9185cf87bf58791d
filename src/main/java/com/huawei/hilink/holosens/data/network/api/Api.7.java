package com.huawei.hilink.holosens.data.network.api;

import android.text.TextUtils;
import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.data.local.db.dao.CloudVoiceFile;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmConfig;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmInfoBean;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmTypeItem;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceLightBean;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.TextToVoiceResult;
import com.huawei.hilink.holosens.ui.devices.filllight.data.model.FillLightModeBean;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.DeliverRecordBean;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.DeliverRecordListBean;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

import timber.log.Timber;

/**
 * This is the single instance of the API calls. It holds no fields, and every call reads user id,
 * token and enterprise settings from LocalStore at call time.
 */
public enum Api {
    Imp;

    /**
     * When the server returns no deliver records, the local row for this file id is deleted
     * instead of updated. The response is forwarded in both cases. responseData, its data and each
     * record's distribution state must be non-null.
     */
    public void saveCloudFileDeliverRecord(CloudVoiceFile cloudVoiceFile, ResponseData<DeliverRecordListBean> responseData, ReplaySubject<ResponseData<DeliverRecordListBean>> subject) {
        if (responseData.getData().getDeliverRecords().size() == 0) {
            AppDatabase.getInstance().getCloudVoiceFileDao().delete(cloudVoiceFile.getFileId());
            subject.onNext(responseData);
            return;
        }

        int transferringCount = 0;
        for (DeliverRecordBean deliverRecordBean : responseData.getData().getDeliverRecords()) {
            if (deliverRecordBean.getDistributionState().equals("DELIVERING")) {
                transferringCount++;
            }
        }
        // Records in state "DELIVERING" are counted. For example, 3 records with 2 delivering
        // store 2. If none are delivering, -1 is stored, so 0 is never written.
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
        final BaseRequestParam baseRequestParam = new BaseRequestParam();
        Map<String, Object> paramMap = new HashMap<>();
        // user_type 1 is the case where the request is scoped to the stored "current_enterprirse"
        // id. The other methods that check user_type follow the same rule.
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            paramMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        paramMap.put("file_ids", fileIds);
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());

        // The user id is taken from LocalStore for every call. If none is stored, the path is
        // built with whatever getString returns.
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
        String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        Map<String, Object> header = HeaderUtil.tokenAndTypeHeader();
        // This header is added on top of the token and type headers for the multipart upload.
        header.put("ContentType", "multipart/form-data");
        Map<String, Object> params = new HashMap<>();
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            params.put("enterprise_id", enterpriseId);
        }
        params.put("enterprise_id", enterpriseId);
        params.put("overwrite", overwrite);

        // The file name goes into the URL path as given, with no encoding, while the form part
        // uses voiceFile's own name.
        String realUrl = "/v1/{user_id}/alarms/alarm-voices/{file_name}".replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id")).replace("{file_name}", fileName);

        // The file is streamed as the "voice_file" form field.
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
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("statement_version", statementVersion);
        paramMap.put("agreement_version", agreementVersion);
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAll(paramMap);
        // This request uses a header built from the token alone rather than tokenAndTypeHeader.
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
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("voice", voiceBody);
        params.put("sha256", bodyDigest);
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());

        // Each placeholder is replaced once with the raw argument. For example, channel "1" and
        // file "a.wav" give ".../channels/1/alarms/alarm-voices/a.wav".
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
        Map<String, Object> params = new LinkedHashMap<>();
        // The body map stays empty for this DELETE, so the enterprise id goes in the query string
        // instead. It is appended only for user_type 1.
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
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());

        Map<String, Object> paramMap = new HashMap<>();
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            paramMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        // The alarm type is upper-cased with Locale.ROOT so the result does not depend on the
        // device language.
        paramMap.put("alarm_type", alarmType.toUpperCase(Locale.ROOT));
        baseRequestParam.putAll(paramMap);
        String url;
        // isVoice only chooses the linkage path (voices or twinkles). Query parameters are the
        // same for both.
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


    public Observable<ResponseData<Object>> setAlarmLightConfig(String alarmType, AlarmConfig alarmVoiceConfig) {
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("alarm_type", alarmType.toUpperCase(Locale.ROOT));
        // The shared AlarmConfig fields mean frequency and time for lights, while
        // setAlarmVoiceConfig reads them as file name and count.
        paramMap.put("twinkle_switch", alarmVoiceConfig.getAlarmSwitch());
        paramMap.put("twinkle_frequency", alarmVoiceConfig.getFileNameOrFrequency());
        paramMap.put("twinkle_time", alarmVoiceConfig.getCountOrTime());
        String lightType = alarmVoiceConfig.getLightType();
        // light_type is sent only when it is non-null and non-empty.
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

        // The voice file name comes from getFileNameOrFrequency and is placed in the path.
        // requestSetAlarmVoiceConfig may overwrite it with the server's current file name before
        // this runs.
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
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("text", text);
        paramMap.put("voice_type", voiceType);
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));

        // The user id goes inside the udms path segment here, not at the start of the path as in
        // the other calls.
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
        List<Observable<ResponseData<Object>>> oList = new ArrayList<>();
        // One request is built per alarm type, and each starts immediately, in list order.
        for (AlarmTypeItem alarmTypeItem : alarmTypeItemList) {
            oList.add(requestSetAlarmVoiceConfig(alarmVoiceConfig, alarmTypeItem, isVoice));
        }
        // zip emits once every per-type request has produced a result. The results are combined
        // into one response.
        return Observable.zip(oList, new FuncN<ResponseData<Object>>() {
            @Override
            public ResponseData<Object> call(Object... objects) {
                ResponseData<Object> finalResultResponse = new ResponseData<>();
                // The combined result starts as success (4000). The first result in list order
                // with any other code replaces it with that code and error code. Later failures
                // are not reported.
                finalResultResponse.setCode(4000);
                for (Object o : objects) {
                    ResponseData<Object> oneResultResponse = (ResponseData<Object>) o;
                    if (oneResultResponse.getCode() != 4000) {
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
        // The subscribe below starts the request as soon as this method runs, not when the caller
        // subscribes. ReplaySubject keeps the result for a subscriber that attaches later. Only
        // onNext is forwarded, so this subject is never completed here.
        final ReplaySubject<ResponseData<Object>> subject = ReplaySubject.create();

        Observable<ResponseData<Object>> observable;
        // Only turning voice off gets a pre-check. The current server config is read first, and a
        // request is sent only if audio is currently OPEN there. Light configs and voice "OPEN"
        // requests are sent directly.
        if (isVoice && !"OPEN".equalsIgnoreCase(alarmConfig.getAlarmSwitch())) {
            observable = getAlarmVoiceConfig(alarmConfig.getDeviceId(), alarmConfig.getChannelId(),
                    alarmTypeItem.getAlarmType(), true).flatMap(
                    new Func1<ResponseData<AlarmVoiceLightBean>, Observable<ResponseData<Object>>>() {
                        @Override
                        public Observable<ResponseData<Object>> call(ResponseData<AlarmVoiceLightBean> response) {
                            if (response.getCode() == 4000) {
                                AlarmVoiceLightBean data = response.getData();
                                if ("OPEN".equalsIgnoreCase(data.getAudioSwitch())) {
                                    // This writes into the caller's AlarmConfig.
                                    // batchSetAlarmVoiceConfig passes the same object for every
                                    // alarm type, so later requests in the batch see the file name
                                    // set here. The file name is needed because
                                    // setAlarmVoiceConfig puts it in the URL path.
                                    alarmConfig.setFileNameOrFrequency(data.getFileName());
                                    return setAlarmVoiceConfig(alarmTypeItem.getAlarmType(), alarmConfig);
                                } else {
                                    // The voice is already off on the server, so success (4000) is
                                    // reported without sending a request.
                                    ResponseData<Object> resultResponse = new ResponseData<>();
                                    resultResponse.setCode(4000);
                                    return Observable.just(resultResponse);
                                }
                            } else {
                                // A failed lookup is passed on with its code and error code, and
                                // no set request is made.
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
        Map<String, Object> params = new LinkedHashMap<>();
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        List<String> channels = new ArrayList<>();
        // The API takes a list of channels, but this call always sends exactly one.
        channels.add(channelId);
        params.put("channels", channels);
        params.put("collect_id", collectId);
        // The time window is not passed in. It is read from values stored beforehand in
        // LocalStore.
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


    public Observable<Boolean> getStaticAlarmSnapshot(String alarmId, final String savePath) {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        Map<String, Object> header = HeaderUtil.tokenAndTypeHeader();
        baseRequestParam.putAllHeader(header);

        // The data id is prefixed, so alarmId "123" becomes "alarm_123" in the path.
        String realUrl = "/v1/{user_id}/alarms/{data_id}/pictures".replace(
                "{data_id}", String.format("alarm_%s", alarmId)).replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id"));
        // The download subscribes on the io scheduler, and everything after observeOn, including
        // the file write below, runs on the Android main thread.
        return HttpApig.ops.snapshotDownload(realUrl, header).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).flatMap(new Func1<ResponseBody, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ResponseBody responseBody) {
                // savePath must contain File.separator. "/a/b/c.jpg" gives directory "/a/b".
                // Without a separator, substring(0, -1) throws, and onErrorReturn below turns that
                // into false.
                String dirPath = savePath.substring(0, savePath.lastIndexOf(File.separator));
                FileUtil.createDirectory(dirPath);

                File savedFile = new File(savePath);
                // If the target file does not pass FileUtil.fileVerification, false is emitted and
                // nothing is written.
                if (!FileUtil.fileVerification(savedFile)) {
                    return Observable.just(false);
                }

                OutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(savedFile);
                    // The whole body is read into memory and written in one call.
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
                // Any upstream error deletes whatever is at savePath and emits false instead of an
                // error, so subscribers never get onError from this method.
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
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        Map<String, Object> paramMap = new LinkedHashMap<>();
        // Enterprise scope is decided by AppUtils here, not by the stored user_type.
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
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("fill_light_type", fillLightType);
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());

        String realUrl = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/fill-light".replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id")).replace("{device_id}",
                deviceId).replace("{channel_id}", channelId);
        // For this PUT, the body carries only fill_light_type, so the enterprise id is added as a
        // query parameter.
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
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        Map<String, Object> paramMap = new LinkedHashMap<>();
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            paramMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }

        // This enterprise endpoint takes the user id as a parameter instead of in the path.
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
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("alarm_uuid", alarmUuid);
        baseRequestParam.putAll(paramMap);
        baseRequestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        // In this personal-version call, the classification is part of the path, and only
        // alarm_uuid is sent as a parameter.
        String realUrl = "/v1/uac/{alarm_classification}/get_alarm_info".replace("{alarm_classification}",
                alarmClassification);
        return HttpOld.ops.post(realUrl, baseRequestParam, new TypeToken<AlarmInfoBean>() {
        }.getType());
    }
}
