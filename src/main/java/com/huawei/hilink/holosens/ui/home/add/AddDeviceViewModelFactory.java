/*
 * Creates AddDeviceViewModel for a ViewModelProvider, passing in AddDeviceRepository.INSTANCE; any
 * class the check does not accept gets an IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.home.add;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.ui.home.add.data.AddDeviceRepository;

public class AddDeviceViewModelFactory extends BaseViewModel implements ViewModelProvider.Factory {

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // True when modelClass is AddDeviceViewModel or one of its supertypes, so the cast below
        // holds.
        if (modelClass.isAssignableFrom(AddDeviceViewModel.class)) {
            return (T) new AddDeviceViewModel(AddDeviceRepository.INSTANCE);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
