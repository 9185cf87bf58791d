/*
 * Supplies AlarmPlanConfigViewModel to a ViewModelProvider, wiring in the shared repository
 * instance, and throws IllegalArgumentException for any class it cannot serve.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan.data;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * 工厂类
 */
public class AlarmPlanConfigViewModelFactory implements ViewModelProvider.Factory {

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Passes when modelClass is AlarmPlanConfigViewModel or one of its supertypes.
        if (modelClass.isAssignableFrom(AlarmPlanConfigViewModel.class)) {
            return (T) new AlarmPlanConfigViewModel(AlarmPlanConfigRepository.INSTANCE);
        }

        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
