/*
 * Lets ViewModelProvider build DeviceBasicInfoViewModel on the shared
 * DeviceBasicInfoRepository.INSTANCE; any other requested class gets IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.devices.list.data.DeviceBasicInfoRepository;

public class DeviceBasicInfoViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(DeviceBasicInfoViewModel.class)) {
            // The cast holds because the check above ensures that T is DeviceBasicInfoViewModel or
            // one of its supertypes.
            return (T) (new DeviceBasicInfoViewModel(DeviceBasicInfoRepository.INSTANCE));
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
