/*
 * Single app-wide access point for alarm voice data. It is a one-constant enum, so the JVM creates
 * INSTANCE once, when the class is first initialized. Each public method calls the same-named
 * method on the AlarmVoiceDataSource held in dataSource, with the same arguments, and returns that
 * Observable unchanged. The repository adds no caching, mapping or threading. Callers use
 * AlarmVoiceRepository.INSTANCE and subscribe to the returned Observable to run the request.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice.data;

import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmConfig;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmTypeItem;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceBean;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceLightBean;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceListBean;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.TextToVoiceResult;

import java.util.ArrayList;

import rx.Observable;

/**
 * 告警声音仓库
 */
public enum AlarmVoiceRepository {
    // 单例模式
    INSTANCE(AlarmVoiceDataSource.newInstance());

    /**
     * 数据源协助类
     */
    private final AlarmVoiceDataSource dataSource;

    /**
     * The data source is set once when INSTANCE is built and the field is final, so every caller
     * shares the same AlarmVoiceDataSource.
     */
    AlarmVoiceRepository(AlarmVoiceDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 获取声线列表
     * @param deviceId 设备id
     * @param channelId 通道id
     * @return 结果
     */
    public Observable<ResponseData<AlarmVoiceListBean>> getAlarmVoiceList(String deviceId, int channelId) {
        return dataSource.getAlarmVoiceList(deviceId, channelId);
    }

    /**
     * 获取声线详情
     * @param deviceId 设备id
     * @param channelId 通道id
     * @return 结果
     */
    public Observable<ResponseData<AlarmVoiceBean>> getAlarmVoiceDetail(String deviceId, int channelId,
            String fileName) {
        return dataSource.getAlarmVoiceDetail(deviceId, channelId, fileName);
    }

    /**
     * 获取告警声音配置
     */
    public Observable<ResponseData<AlarmVoiceLightBean>> getAlarmVoiceConfig(String id, int channel, String type) {
        // Reaches the data source's sound-settings read, which passes true to the shared API call.
        // getAlarmLightConfig below differs only in passing false.
        return dataSource.getAlarmVoiceConfig(id, channel, type);
    }

    /**
     * 获取告警灯的配置
     */
    public Observable<ResponseData<AlarmVoiceLightBean>> getAlarmLightConfig(String id, int channel, String type) {
        return dataSource.getAlarmLightConfig(id, channel, type);
    }

    /**
     * 删除声线
     * @param deviceId 设备id
     * @param fileName 声线id
     * @param voiceType 声线类型
     */
    public Observable<ResponseData<Object>> deleteVoice(String deviceId, String fileName, String voiceType) {
        // fileName and voiceType together name the voice to delete. Both are forwarded unchanged.
        return dataSource.deleteVoice(deviceId, fileName, voiceType);
    }

    /**
     * 新增/修改告警声线
     * @param deviceId 设备id
     * @param fileName 声线id
     * @param voiceType 声线类型
     * @param fileContent 文件base64编码文本
     * @param text text
     */
    public Observable<ResponseData<Object>> addVoice(String deviceId, String fileName, String voiceType,
            String fileContent, String text) {
        // The repository does no encoding, so fileContent must already be Base64 text when it
        // arrives here.
        return dataSource.addVoice(deviceId, fileName, voiceType, fileContent, text);
    }

    /**
     * 设置告警灯配置
     */
    public Observable<ResponseData<Object>> setAlarmLightConfig(String id, AlarmConfig alarmConfig) {
        return dataSource.setAlarmLightConfig(id, alarmConfig);
    }

    /**
     * 设置告警声音配置
     */
    public Observable<ResponseData<Object>> setAlarmVoiceConfig(String id, AlarmConfig alarmConfig) {
        // Sound settings are written through their own data source method, separate from the light
        // write above.
        return dataSource.setAlarmVoiceConfig(id, alarmConfig);
    }

    /**
     * textToVoice
     * @param text 文本内容
     * @param voiceType 声线类型
     * @return 结果
     */
    public Observable<ResponseData<TextToVoiceResult>> textToVoice(String text, String voiceType) {
        // The text and voice type go to the text-to-speech request, and the TextToVoiceResult
        // comes back wrapped in ResponseData.
        return dataSource.textToVoice(text, voiceType);
    }

    /**
     * 批量设置告警声音配置
     */
    public Observable<ResponseData> batchSetAlarmVoiceConfig(AlarmConfig alarmConfig,
            ArrayList<AlarmTypeItem> alarmTypeList, boolean isLight) {
        // isLight and the alarm type list are forwarded unchanged. The caller gets back the raw,
        // untyped ResponseData.
        return dataSource.batchSetAlarmVoiceConfig(alarmConfig, alarmTypeList, isLight);
    }
}
