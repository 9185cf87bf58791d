/*
 * Supplies DeviceDetailViewModel to ViewModelProvider, wired to the shared
 * DeviceDetailRepository.INSTANCE. Any class that DeviceDetailViewModel cannot be assigned to gets
 * an IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.devices.list.data.DeviceDetailRepository;

/**
 * ViewModelProvider.Factory 创建 DeviceDetailViewModel
 */
public class DeviceDetailViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // 在这里传入 Repository 的具体实现类
        if (modelClass.isAssignableFrom(DeviceDetailViewModel.class)) {
            // isAssignableFrom also accepts supertypes, so asking for ViewModel.class returns a
            // DeviceDetailViewModel too. The cast to T is unchecked.
            return (T) new DeviceDetailViewModel(DeviceDetailRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
