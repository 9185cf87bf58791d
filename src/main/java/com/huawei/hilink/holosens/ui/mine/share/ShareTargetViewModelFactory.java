/*
 * Creates ShareTargetViewModel, whose constructor is package-private, wired to the shared
 * ShareTargetRepository.INSTANCE; any other requested class throws IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * ShareTargetViewModelFactory
 *
 */
public class ShareTargetViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a supertype, so asking for ViewModel itself still yields a
        // ShareTargetViewModel.
        if (modelClass.isAssignableFrom(ShareTargetViewModel.class)) {
            return (T) new ShareTargetViewModel(ShareTargetRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
