/*
 * Bridges device-info screens to DevInfoRepository for three edits: moving devices to another
 * organization, renaming a GB28181 channel, and renaming a GB28181 device. Each request method
 * subscribes to the repository's observable and puts every emitted ResponseData into that
 * operation's own MutableLiveData, which the UI watches through the matching getter. Results of
 * different operations never mix, but a new request replaces the last value held for its
 * operation.
 */
package com.huawei.hilink.holosens.ui.home.add.deviceInfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.add.deviceInfo.data.DevInfoRepository;

import rx.functions.Action1;

public class DeviceInfoViewModel extends BaseViewModel {
    private DevInfoRepository devInfoRepository;
    private MutableLiveData<ResponseData<Object>> modifyMutableData = new MutableLiveData<>();
    private MutableLiveData<ResponseData<Object>> moveDeviceOrgData = new MutableLiveData<>();
    private MutableLiveData<ResponseData<Object>> editGB28181DeviceResult = new MutableLiveData<>();


    DeviceInfoViewModel(DevInfoRepository repository) {
        this.devInfoRepository = repository;
    }

    public void requestMoveDevicesOrg(String deviceIds, String orgId, int deviceType) {
        // setValue has to run on the main thread, so emissions must reach this subscriber there
        // from the repository's observable.
        devInfoRepository.moveDevicesOrg(deviceIds, orgId, deviceType).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> responseData) {
                moveDeviceOrgData.setValue(responseData);
            }
        });
    }

    /**
     * Observed for the results of modifyGBChannelName.
     */
    public LiveData<ResponseData<Object>> ChannelName() {
        return modifyMutableData;
    }

    public void modifyGBChannelName(String deviceId, String channelId, String channelName) {
        devInfoRepository.modifyGBChannelName(deviceId, channelId, channelName).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> objectResponseData) {
                modifyMutableData.setValue(objectResponseData);
            }
        });
    }

    /**
     * Observed for the results of requestMoveDevicesOrg.
     */
    public LiveData<ResponseData<Object>> moveDeviceOrg() {
        return moveDeviceOrgData;
    }

    public void editGB28181Device(String sn, String deviceName) {
        devInfoRepository.editGB28181DeviceName(sn, deviceName).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> objectResponseData) {
                editGB28181DeviceResult.setValue(objectResponseData);
            }
        });
    }

    /**
     * Returns the mutable stream itself, so callers can also write values into it.
     */
    public MutableLiveData<ResponseData<Object>> getEditGB28181DeviceResult() {
        return editGB28181DeviceResult;
    }
}
