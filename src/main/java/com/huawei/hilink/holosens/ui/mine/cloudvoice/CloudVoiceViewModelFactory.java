/*
 * Creates CloudVoiceViewModel with the shared CloudVoiceRepository.INSTANCE for ViewModelProvider;
 * any other requested class fails with IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.mine.cloudvoice;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.CloudVoiceRepository;

public class CloudVoiceViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a supertype such as ViewModel itself, which still gets a
        // CloudVoiceViewModel.
        if (modelClass.isAssignableFrom(CloudVoiceViewModel.class)) {
            return (T) new CloudVoiceViewModel(CloudVoiceRepository.INSTANCE);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
