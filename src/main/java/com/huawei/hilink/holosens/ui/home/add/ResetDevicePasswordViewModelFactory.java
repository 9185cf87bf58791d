/*
 * Creates ResetDevicePasswordViewModel for a ViewModelProvider, with
 * DevicePasswordRepository.INSTANCE as its data source, and throws IllegalArgumentException for
 * any class it does not accept.
 */
package com.huawei.hilink.holosens.ui.home.add;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.ui.home.add.data.DevicePasswordRepository;

public class ResetDevicePasswordViewModelFactory extends BaseViewModel implements ViewModelProvider.Factory {

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(ResetDevicePasswordViewModel.class)) {
            // The unchecked cast holds because the check above ensures T is
            // ResetDevicePasswordViewModel or a supertype of it.
            return (T) new ResetDevicePasswordViewModel(DevicePasswordRepository.INSTANCE);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
