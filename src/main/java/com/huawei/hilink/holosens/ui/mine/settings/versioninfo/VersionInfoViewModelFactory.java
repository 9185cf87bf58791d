/*
 * Creates VersionInfoViewModel for ViewModelProvider, wiring in VersionInfoRepository.INSTANCE,
 * and rejects any other requested class.
 */
package com.huawei.hilink.holosens.ui.mine.settings.versioninfo;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.mine.settings.versioninfo.data.VersionInfoRepository;

public class VersionInfoViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // True for VersionInfoViewModel itself or any supertype of it, such as ViewModel; every
        // other class gets the IllegalArgumentException below.
        if (modelClass.isAssignableFrom(VersionInfoViewModel.class)) {
            return (T) new VersionInfoViewModel(VersionInfoRepository.INSTANCE);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
