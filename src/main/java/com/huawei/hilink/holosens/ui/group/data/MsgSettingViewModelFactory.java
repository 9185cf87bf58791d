/*
 * Creates MsgSettingViewModel with the repository's shared INSTANCE and rejects any other class
 * with IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.group.data;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class MsgSettingViewModelFactory implements ViewModelProvider.Factory {

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Also true when ViewModel or Object itself is requested.
        if (modelClass.isAssignableFrom(MsgSettingViewModel.class)) {
            return (T) new MsgSettingViewModel(MsgSettingRepository.INSTANCE);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
