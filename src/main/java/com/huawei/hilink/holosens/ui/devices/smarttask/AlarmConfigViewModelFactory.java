/*
 * ViewModelProvider factory that builds AlarmConfigViewModel around the shared
 * AlarmConfigRepository.INSTANCE.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.devices.smarttask.data.AlarmConfigRepository;

/**
 * 获取告警配置ViewModelFactory类
 *
 */
public
class AlarmConfigViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom accepts AlarmConfigViewModel or any supertype of it, and the unchecked
        // cast relies on this check.
        if (modelClass.isAssignableFrom(AlarmConfigViewModel.class)) {
            return (T) new AlarmConfigViewModel(AlarmConfigRepository.INSTANCE);
        }
        // Any other class fails fast instead of yielding a null ViewModel.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
