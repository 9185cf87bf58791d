/*
 * Builds the two supported view models, giving each the same FrequencyRepository singleton.
 * isAssignableFrom matches the requested class against each known type. Any other class throws
 * IllegalArgumentException, so a new view model must be added here before it can be requested.
 */
package com.huawei.hilink.holosens.ui.devices.frequency;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.devices.frequency.device.SelectDeviceViewModel;
import com.huawei.hilink.holosens.ui.devices.frequency.group.PeopleGroupViewModel;

/**
 * 描述：人员管理vm工厂类
 *
 */
public class FrequencyViewModelFactory implements ViewModelProvider.Factory {

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(SelectDeviceViewModel.class)) {
            return (T)new SelectDeviceViewModel(FrequencyRepository.INSTANCE);
        } else if (modelClass.isAssignableFrom(PeopleGroupViewModel.class)) {
            return (T)new PeopleGroupViewModel(FrequencyRepository.INSTANCE);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
