/*
 * Builds FaceGroupVipConfigViewModel for ViewModelProvider, always backed by the shared
 * FaceGroupVipConfigRepository.INSTANCE.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class FaceGroupVipConfigViewModelFactory implements ViewModelProvider.Factory {

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts supertypes, so requesting ViewModel.class returns a
        // FaceGroupVipConfigViewModel.
        if (modelClass.isAssignableFrom(FaceGroupVipConfigViewModel.class)) {
            // noinspection unchecked
            return (T) new FaceGroupVipConfigViewModel(FaceGroupVipConfigRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
