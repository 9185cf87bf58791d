/*
 * Builds PushSettingViewModel with the shared PushSettingRepository.INSTANCE, because
 * ViewModelProvider cannot supply the constructor's repository argument by itself.
 */
package com.huawei.hilink.holosens.ui.mine.settings.push;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.mine.settings.push.data.PushSettingRepository;

public class PushSettingViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts supertypes, so a request for ViewModel.class yields a
        // PushSettingViewModel. Any unrelated class throws.
        if (modelClass.isAssignableFrom(PushSettingViewModel.class)) {
            return (T) new PushSettingViewModel(PushSettingRepository.INSTANCE);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
