package com.huawei.hilink.holosens.data.network.api;

import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.common.VolumeSettingType;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.device.VolumeSettingBean;
import com.huawei.hilink.holosens.data.model.other.SnapshotSwitchStateBean;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.list.data.model.GetTargetsAuthVo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.SetTargetsAuthRet;
import com.huawei.hilink.holosens.ui.login.data.model.Bean;
import com.huawei.hilink.holosens.utils.HeaderUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 设置相关接口: snapshot consent, target identification protocol, factory reset and speaker
 * volume. The paths are the ones in URLS; all go through HttpNorth with the token and type header.
 */
public enum ApiForSetting {
    INSTANCE;

    /**
     * 设置抓拍开关, value "TRUE" or "FALSE".
     */
    public Observable<ResponseData<Object>> enableSwitch(String value) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("state", value);
        return HttpNorth.ops.put(userPath(URLS.AGREE_TO_ENABLE_SNAPSHOT_TAKING), request(map),
                new TypeToken<Object>() {
                }.getType());
    }

    /**
     * 查询抓拍开关
     */
    public Observable<ResponseData<SnapshotSwitchStateBean>> getSwitchState() {
        return HttpNorth.ops.get(userPath(URLS.QUERYING_SNAPSHOT_ENABLING_STATUS),
                request(new LinkedHashMap<>()), new TypeToken<SnapshotSwitchStateBean>() {
                }.getType());
    }

    /**
     * 查询设备的抓拍开关
     */
    public Observable<ResponseData<SnapshotSwitchStateBean>> queryDeviceScreenshotState(String deviceId) {
        String url = userPath(URLS.QUERYING_DEVICE_SCREENSHOT_STATE).replace("{device_id}", deviceId);
        return HttpNorth.ops.get(url, request(new LinkedHashMap<>()), new TypeToken<SnapshotSwitchStateBean>() {
        }.getType());
    }

    /**
     * 查询目标识别使用协议; channel "-1" is the device itself.
     */
    public Observable<ResponseData<GetTargetsAuthVo>> getTargetIdentifyProtocol(String deviceId, String channelId) {
        return HttpNorth.ops.get(channelPath(URLS.QUERYING_TARGET_IDENTIFY_PROTOCOL, deviceId, channelId),
                request(new LinkedHashMap<>()), new TypeToken<GetTargetsAuthVo>() {
                }.getType());
    }

    /**
     * 设置目标识别使用协议: the new state ("OPENED" or "CLOSED") for the device and the given
     * channels ("-1" is the device itself).
     */
    public Observable<ResponseData<SetTargetsAuthRet>> setTargetIdentifyProtocol(String deviceId, String deviceState,
                                                                               List<String> channelIds) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("device_state", deviceState);
        map.put("channel_ids", channelIds);
        String url = userPath(URLS.SET_TARGET_IDENTIFY_PROTOCOL).replace("{device_id}", deviceId);
        return HttpNorth.ops.put(url, request(map), new TypeToken<SetTargetsAuthRet>() {
        }.getType());
    }

    /**
     * 恢复出厂设置前获取验证码; the code goes to the account's phone.
     */
    public Observable<ResponseData<Bean>> getVerifyCode(String deviceId, String channelId) {
        return HttpNorth.ops.post(channelPath(URLS.RESTORE_DEFAULT_VERIFY_CODE, deviceId, channelId),
                request(new LinkedHashMap<>()), new TypeToken<Bean>() {
                }.getType());
    }

    /**
     * 恢复出厂设置
     */
    public Observable<ResponseData<Bean>> resetDevice(String deviceId, String channelId, String verifyCode) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("verification_code", verifyCode);
        return HttpNorth.ops.post(channelPath(URLS.RESTORE_DEFAULT_RESET_DEVICE, deviceId, channelId),
                request(map), new TypeToken<Bean>() {
                }.getType());
    }

    /**
     * 查询设备扬声器音量
     */
    public Observable<ResponseData<VolumeSettingBean>> queryVolumeSettingInfo(String deviceId, String channelId) {
        return HttpNorth.ops.get(channelPath(URLS.QUERYING_DEVICE_VOLUME_CONTROL, deviceId, channelId),
                request(new LinkedHashMap<>()), new TypeToken<VolumeSettingBean>() {
                }.getType());
    }

    /**
     * 设置设备扬声器音量: the system and the alarm volume.
     */
    public Observable<ResponseData<Bean>> setControlVolume(String deviceId, String channelId, int systemVolume,
                                                           int alarmVolume) {
        List<Map<String, Object>> voiceList = new ArrayList<>();
        voiceList.add(voice(VolumeSettingType.VOICE_TYPE_SYSTEM, systemVolume));
        voiceList.add(voice(VolumeSettingType.VOICE_TYPE_ALARM, alarmVolume));
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("voice_list", voiceList);
        return HttpNorth.ops.put(channelPath(URLS.QUERYING_DEVICE_VOLUME_CONTROL, deviceId, channelId),
                request(map), new TypeToken<Bean>() {
                }.getType());
    }

    private static Map<String, Object> voice(String type, int adjust) {
        LinkedHashMap<String, Object> voice = new LinkedHashMap<>();
        voice.put("voice_type", type);
        voice.put("voice_adjust", adjust);
        return voice;
    }

    private static BaseRequestParam request(Map<String, Object> body) {
        BaseRequestParam param = new BaseRequestParam();
        param.putAll(body);
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        return param;
    }

    private static String userPath(String path) {
        return path.replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
    }

    private static String channelPath(String path, String deviceId, String channelId) {
        return userPath(path).replace("{device_id}", deviceId).replace("{channel_id}", channelId);
    }
}
