/*
 * Loads device lists from DeviceListRepository and publishes them through two LiveData. One holds
 * the main list, filled either unfiltered or filtered to ownType 1. The other holds a separately
 * requested list. Each request subscribes immediately and posts whatever response arrives with
 * postValue, so the callbacks may run on any thread. Observers get only the latest response per
 * LiveData.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.list.data.DeviceListRepository;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public class DeviceListViewModel extends BaseViewModel {
    private final DeviceListRepository mRepo;

    /**
     * Shared by requestDeviceList and requestFilteredDeviceList, so observers see whichever
     * response is posted last. Mixing the two calls can replace a filtered list with an unfiltered
     * one, or the reverse.
     */
    private final MutableLiveData<ResponseData<DeviceListBean>> mDeviceList = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<DeviceListBean>> specifiedDeviceList = new MutableLiveData<>();

    public DeviceListViewModel(DeviceListRepository deviceListRepository) {
        this.mRepo = deviceListRepository;
    }

    public LiveData<ResponseData<DeviceListBean>> getDeviceList() {
        return mDeviceList;
    }

    public void requestDeviceList(Map<String, Object> params, boolean isEnterprise) {
        // Posts the response unchanged, with every device and any error code.
        mRepo.requestEnterpriseDeviceList(params, isEnterprise).subscribe(new Action1<ResponseData<DeviceListBean>>() {
            @Override
            public void call(ResponseData<DeviceListBean> deviceListBeanResponseData) {
                mDeviceList.postValue(deviceListBeanResponseData);
            }
        });
    }

    public void requestFilteredDeviceList(Map<String, Object> params, boolean isEnterprise) {
        // Keeps only devices whose ownType is 1 and replaces the list inside the same response
        // object. A null response, one without data or one without a device list passes through
        // unchanged.
        mRepo.requestEnterpriseDeviceList(params, isEnterprise).flatMap(new Func1<ResponseData<DeviceListBean>, Observable<ResponseData<DeviceListBean>>>() {
            @Override
            public Observable<ResponseData<DeviceListBean>> call(ResponseData<DeviceListBean> deviceListBeanResponseData) {
                if (deviceListBeanResponseData != null && deviceListBeanResponseData.isDataNotNull()
                        && deviceListBeanResponseData.getData().getDevices() != null) {
                    List<Device> deviceList = new ArrayList<>();
                    for (Device device : deviceListBeanResponseData.getData().getDevices()) {
                        // For example, devices with ownType 1, 2 and 1 leave a two-element list. A
                        // list where no device has ownType 1 becomes empty rather than null.
                        if (device.getOwnType() == 1) {
                            deviceList.add(device);
                        }
                    }
                    deviceListBeanResponseData.getData().setDevices(deviceList);
                }
                // Wrapping the single value in Observable.just makes this flatMap behave as a
                // one-to-one map, so each response yields exactly one emission.
                return Observable.just(deviceListBeanResponseData);
            }
        }).subscribe(new Action1<ResponseData<DeviceListBean>>() {
            @Override
            public void call(ResponseData<DeviceListBean> deviceListBeanResponseData) {
                mDeviceList.postValue(deviceListBeanResponseData);
                // The logging uses the same null checks as the filter. Each kept device is written
                // to Timber at error level with its name and ownType.
                if (deviceListBeanResponseData != null && deviceListBeanResponseData.isDataNotNull()
                        && deviceListBeanResponseData.getData().getDevices() != null) {
                    for (Device device : deviceListBeanResponseData.getData().getDevices()) {
                        Timber.e(" name is " + device.getDeviceName() + "   " + device.getOwnType());
                    }
                }
            }
        });
    }

    public void requestSpecifiedDeviceList(Map<String, Object> params) {
        // Always requests with isEnterprise false and posts to specifiedDeviceList, so it never
        // changes the main list.
        mRepo.requestEnterpriseDeviceList(params, false).subscribe(new Action1<ResponseData<DeviceListBean>>() {
            @Override
            public void call(ResponseData<DeviceListBean> deviceListBeanResponseData) {
                specifiedDeviceList.postValue(deviceListBeanResponseData);
            }
        });
    }

    public MutableLiveData<ResponseData<DeviceListBean>> getSpecifiedDeviceList() {
        return specifiedDeviceList;
    }
}
