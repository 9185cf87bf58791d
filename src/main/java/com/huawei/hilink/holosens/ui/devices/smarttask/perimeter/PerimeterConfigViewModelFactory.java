/*
 * Gives ViewModelProvider a PerimeterConfigViewModel built on the PerimeterConfigRepository
 * singleton. A request for any class that check rejects throws IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.perimeter;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.devices.smarttask.data.PerimeterConfigRepository;

/**
 * 区域入侵相关接口 ViewModel 创建工厂
 */
public class PerimeterConfigViewModelFactory implements ViewModelProvider.Factory {
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts supertypes such as ViewModel itself, and the cast below is
        // unchecked.
        if (modelClass.isAssignableFrom(PerimeterConfigViewModel.class)) {
            return (T) new PerimeterConfigViewModel(PerimeterConfigRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
