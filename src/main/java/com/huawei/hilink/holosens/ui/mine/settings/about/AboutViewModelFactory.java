/*
 * Builds AboutViewModel around the shared repository for ViewModelProvider; any unrelated class
 * throws IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.mine.settings.about;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.mine.settings.about.data.AboutRepository;

/**
 * AboutViewModelFactory
 */
public class AboutViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts supertypes, so asking for ViewModel itself yields an
        // AboutViewModel.
        if (modelClass.isAssignableFrom(AboutViewModel.class)) {
            return (T) new AboutViewModel(AboutRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
