/*
 * Supplies ViewModelProvider with a FillLightModeViewModel backed by the shared
 * FillLightModeRepository.INSTANCE; any other requested class throws IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.devices.filllight;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.devices.filllight.data.FillLightModeRepository;

/**
 *
 * 补光模式VM工厂类
 *
 */
public class FillLightModeViewModelFactory implements ViewModelProvider.Factory {
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Accepts FillLightModeViewModel or a supertype of it, which keeps the unchecked cast to T
        // valid.
        if (modelClass.isAssignableFrom(FillLightModeViewModel.class)) {
            return (T) new FillLightModeViewModel(FillLightModeRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
