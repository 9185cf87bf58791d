/*
 * Builds DoNotDistrubViewModel for ViewModelProvider, wired to the shared
 * DoNotDisturbRepo.INSTANCE, and rejects any other class.
 */
package com.huawei.hilink.holosens.ui.home;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.home.data.DoNotDisturbRepo;

public class DoNotDisturbViewModelFactory implements ViewModelProvider.Factory {
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also matches supertypes, so asking for ViewModel itself gets this view
        // model too.
        if (modelClass.isAssignableFrom(DoNotDistrubViewModel.class)) {
            DoNotDistrubViewModel doNotDistrubViewModel = new DoNotDistrubViewModel(DoNotDisturbRepo.INSTANCE);
            return (T) doNotDistrubViewModel;
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
