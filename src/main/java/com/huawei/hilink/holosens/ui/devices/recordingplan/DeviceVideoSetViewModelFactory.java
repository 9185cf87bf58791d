/*
 * Builds DeviceVideoSetViewModel with the shared repository instance and rejects every other
 * requested class.
 */
package com.huawei.hilink.holosens.ui.devices.recordingplan;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.devices.recordingplan.data.DeviceVideoSetRepository;

/**
 * DeviceVideoSetViewModel 工厂
 *
 */
public class DeviceVideoSetViewModelFactory implements ViewModelProvider.Factory {
    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is true for DeviceVideoSetViewModel itself or any of its supertypes.
        // For example, requesting ViewModel.class also yields a DeviceVideoSetViewModel.
        if (modelClass.isAssignableFrom(DeviceVideoSetViewModel.class)) {
            return (T) new DeviceVideoSetViewModel(DeviceVideoSetRepository.INSTANCE);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
