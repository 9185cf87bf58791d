/*
 * Creates DeviceInfoViewModel instances for ViewModelProvider, injecting the shared
 * DevInfoRepository.INSTANCE; any other requested class fails with IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.home.add.deviceInfo;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.ui.home.add.deviceInfo.data.DevInfoRepository;

public class DeviceInfoViewModelFactory extends BaseViewModel
        implements ViewModelProvider.Factory {

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts a request for ViewModel or BaseViewModel, which then
        // receives a DeviceInfoViewModel.
        if (modelClass.isAssignableFrom(DeviceInfoViewModel.class)) {
            return (T) new DeviceInfoViewModel(DevInfoRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
