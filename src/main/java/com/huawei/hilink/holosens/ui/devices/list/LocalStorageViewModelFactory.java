/*
 * Builds LocalStorageViewModel for a ViewModelProvider and passes in
 * LocalStorageRepository.INSTANCE; any other requested class is rejected with
 * IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.devices.list.data.LocalStorageRepository;

public class LocalStorageViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom accepts LocalStorageViewModel or a supertype such as ViewModel, so the
        // unchecked cast to T holds.
        if (modelClass.isAssignableFrom(LocalStorageViewModel.class)) {
            return (T) new LocalStorageViewModel(LocalStorageRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
