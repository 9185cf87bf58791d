/*
 * Lets ViewModelProvider build HeatMapViewModel on the shared HeatMapRepository.INSTANCE; any
 * other class throws.
 */
package com.huawei.hilink.holosens.ui.devices.heatmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.devices.heatmap.data.HeatMapRepository;

public class HeatMapViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // This is also true for supertypes, so asking for ViewModel.class returns a
        // HeatMapViewModel too.
        if (modelClass.isAssignableFrom(HeatMapViewModel.class)) {
            return (T) new HeatMapViewModel(HeatMapRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
