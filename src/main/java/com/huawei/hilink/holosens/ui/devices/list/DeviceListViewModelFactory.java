/*
 * Supplies DeviceListViewModel to ViewModelProvider, wired to the shared
 * DeviceListRepository.INSTANCE. Any class that DeviceListViewModel cannot be assigned to gets an
 * IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.devices.list.data.DeviceListRepository;

/**
 * ViewModelProvider.Factory 创建 DeviceListViewModel
 */
public class DeviceListViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // 在这里传入 Repository 的具体实现类
        if (modelClass.isAssignableFrom(DeviceListViewModel.class)) {
            // Because isAssignableFrom accepts supertypes, requesting ViewModel.class also yields
            // this view model. The cast to T is unchecked.
            return (T) new DeviceListViewModel(DeviceListRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
