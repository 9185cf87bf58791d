/*
 * Builds DeviceSettingViewModel for ViewModelProvider, giving it the shared
 * DeviceSettingRepository.INSTANCE, since the view model has no no-argument constructor the
 * default factory could call.
 */
package com.huawei.hilink.holosens.ui.devices.setting;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.devices.setting.data.DeviceSettingRepository;

public class DeviceSettingViewModelFactory implements ViewModelProvider.Factory {

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom accepts DeviceSettingViewModel or any supertype of it, so a request for
        // ViewModel.class would also get a DeviceSettingViewModel; an unrelated class falls to the
        // exception.
        if (modelClass.isAssignableFrom(DeviceSettingViewModel.class)) {
            // The unchecked cast is sound because the check above guarantees T is this class or a
            // supertype of it.
            return (T) new DeviceSettingViewModel(DeviceSettingRepository.INSTANCE);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
