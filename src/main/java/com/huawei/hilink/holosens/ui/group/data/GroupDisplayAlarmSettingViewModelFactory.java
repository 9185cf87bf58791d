/*
 * Builds GroupDisplayAlarmSettingViewModel for ViewModelProvider, giving each new instance a fresh
 * repository; any other requested class is rejected with IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.group.data;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * GroupDisplayAlarmSettingViewModel工厂类
 */
public class GroupDisplayAlarmSettingViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts supertypes, so a request for ViewModel itself passes here
        // as well.
        if (modelClass.isAssignableFrom(GroupDisplayAlarmSettingViewModel.class)) {
            return (T) new GroupDisplayAlarmSettingViewModel(GroupDisplayAlarmSettingRepository.newInstance());
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
