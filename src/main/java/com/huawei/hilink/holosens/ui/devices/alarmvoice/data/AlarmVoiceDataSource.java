/*
 * Passes alarm voice requests straight through to the network API. It covers listing and reading
 * voice files for a device channel, adding and deleting voices, text-to-speech, and reading or
 * writing alarm sound and alarm light settings, singly or in a batch. Each method hands its
 * arguments to Api.Imp and returns that Observable unchanged. It adds no threading, caching or
 * error handling, so those are left to whoever subscribes. Instances hold no state;
 * AlarmVoiceRepository makes one through newInstance.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmConfig;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmTypeItem;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceBean;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceLightBean;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceListBean;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.TextToVoiceResult;

import java.util.ArrayList;

import rx.Observable;

public class AlarmVoiceDataSource {
    /**
     * 创建新实例
     */
    public static AlarmVoiceDataSource newInstance() {
        // Returns a new instance on each call. The instance has no fields, so separate instances
        // behave the same.
        return new AlarmVoiceDataSource();
    }

    /**
     * 获取告警声线列表
     * @param deviceId 设备id
     * @param channelId 通道id
     * @return 结果
     */
    public Observable<ResponseData<AlarmVoiceListBean>> getAlarmVoiceList(String deviceId, int channelId) {
        return Api.Imp.getAlarmVoiceList(deviceId, channelId);
    }

    /**
     * 获取告警声线详情
     * @param deviceId 设备id
     * @param channelId 通道id
     * @return 结果
     */
    public Observable<ResponseData<AlarmVoiceBean>> getAlarmVoiceDetail(String deviceId, int channelId,
            String fileName) {
        // fileName picks which voice file within the device channel the detail request is for.
        return Api.Imp.getAlarmVoiceDetail(deviceId, channelId, fileName);
    }

    /**
     * 删除声线
     * @param deviceId 设备id
     * @param fileName 声线id
     * @param voiceType 声线类型
     */
    public Observable<ResponseData<Object>> deleteVoice(String deviceId, String fileName, String voiceType) {
        return Api.Imp.deleteVoice(deviceId, fileName, voiceType);
    }

    /**
     * 新增/修改告警声线
     * @param deviceId 设备id
     * @param fileName 声线id
     * @param voiceType 声线类型
     * @param fileContent 文件base64编码文本
     */
    public Observable<ResponseData<Object>> addVoice(String deviceId, String fileName, String voiceType,
            String fileContent, String text) {
        // The content is passed through as given, so callers must supply text that is already
        // encoded.
        return Api.Imp.addVoice(deviceId, fileName, voiceType, fileContent, text);
    }

    /**
     * 获取告警声音配置
     */
    public Observable<ResponseData<AlarmVoiceLightBean>> getAlarmVoiceConfig(String id, int channel, String type) {
        // Sound and light reads share one API call, and the trailing boolean chooses between them:
        // true here for sound, false in getAlarmLightConfig.
        return Api.Imp.getAlarmVoiceConfig(id, channel, type, true);
    }

    /**
     * 获取告警灯的配置
     */
    public Observable<ResponseData<AlarmVoiceLightBean>> getAlarmLightConfig(String id, int channel, String type) {
        return Api.Imp.getAlarmVoiceConfig(id, channel, type, false);
    }

    /**
     * 设置告警灯配置
     */
    public Observable<ResponseData<Object>> setAlarmLightConfig(String id, AlarmConfig alarmConfig) {
        // Unlike the reads, light and sound writes use two separate API calls.
        return Api.Imp.setAlarmLightConfig(id, alarmConfig);
    }

    /**
     * 设置告警声音配置
     */
    public Observable<ResponseData<Object>> setAlarmVoiceConfig(String id, AlarmConfig alarmConfig) {
        return Api.Imp.setAlarmVoiceConfig(id, alarmConfig);
    }

    /**
     * textToVoice
     * @param text 文本内容
     * @param voiceType 声线类型
     * @return 结果
     */
    public Observable<ResponseData<TextToVoiceResult>> textToVoice(String text, String voiceType) {
        return Api.Imp.textToVoice(text, voiceType);
    }

    /**
     * 批量设置告警声音配置
     */
    public Observable<ResponseData> batchSetAlarmVoiceConfig(AlarmConfig alarmConfig,
            ArrayList<AlarmTypeItem> alarmTypeList, boolean isLight) {
        // Sends one AlarmConfig together with the list of alarm types. isLight is forwarded
        // unchanged. The result is a raw ResponseData, so its body has no declared type.
        return Api.Imp.batchSetAlarmVoiceConfig(alarmConfig, alarmTypeList, isLight);
    }
}
