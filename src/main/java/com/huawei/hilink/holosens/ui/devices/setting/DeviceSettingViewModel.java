/*
 * Holds the volume-setting screen's two server round trips: a query for a device channel's current
 * volumes and a request that sets them. Each request method subscribes to a repository call and
 * posts the single response into its own LiveData, which the activity observes through the
 * matching getter. The getters and request methods share no other state, so the observers see only
 * the latest posted response for each kind of call.
 */
package com.huawei.hilink.holosens.ui.devices.setting;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.model.device.VolumeSettingBean;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.setting.data.DeviceSettingRepository;
import com.huawei.hilink.holosens.ui.login.data.model.Bean;

/**
 * Exposes read-only LiveData views over private MutableLiveData, so only this class can publish
 * responses.
 */
public class DeviceSettingViewModel extends BaseViewModel {


    /**
     * Supplied once by the constructor; every request goes through it.
     */
    private DeviceSettingRepository mDeviceSettingRepository;
    /**
     * Latest response of the volume query; empty until queryVolumeSettingInfo's subscription
     * delivers.
     */
    private MutableLiveData<ResponseData<VolumeSettingBean>> mVolumeSettingBean = new MutableLiveData<>();
    /**
     * Latest response of the set-volume request; empty until setControlVolume's subscription
     * delivers.
     */
    private MutableLiveData<ResponseData<Bean>> mVolumeSettingResp = new MutableLiveData<>();



    public DeviceSettingViewModel(DeviceSettingRepository deviceSettingRepository) {
        mDeviceSettingRepository = deviceSettingRepository;
    }

    /**
     * 获取查询设备音量信息
     *
     * @return 返回结果
     */
    public LiveData<ResponseData<VolumeSettingBean>> getQueryVolumeSettingInfoResp() {
        return mVolumeSettingBean;
    }

    /**
     * 获取设备音量信息
     *
     * @param deviceId 设备id
     * @param channelId 通道id
     */
    public void queryVolumeSettingInfo(String deviceId, String channelId) {
        // postValue rather than setValue lets the result arrive on whatever thread the
        // repository's stream emits on; the main thread then delivers it to observers.
        mDeviceSettingRepository.queryVolumeSettingInfo(deviceId, channelId).subscribe(data -> {
            mVolumeSettingBean.postValue(data);
        });
    }



    /**
     * 获取控制设备音量响应
     *
     * @return 返回结果
     */
    public LiveData<ResponseData<Bean>> getSettingControlVolumeResp() {
        return mVolumeSettingResp;
    }

    /**
     * 控制设备音量
     *
     * @param deviceId 设备id
     * @param channelId 通道id
     * @param systemVolume 系统音量
     * @param alarmVolume 报警音量
     */
    public void setControlVolume(String deviceId, String channelId, int systemVolume, int alarmVolume) {
        // Both volumes are sent together, so callers must pass the current value of the one they
        // did not change.
        mDeviceSettingRepository.setControlVolume(deviceId, channelId, systemVolume, alarmVolume).subscribe(data -> {
            mVolumeSettingResp.postValue(data);
        });
    }
}
