/*
 * Builds LogoutViewModel for a ViewModelProvider, wired to the shared LogoutRepository singleton.
 * Any other requested class throws IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.mine.settings.logout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.mine.settings.logout.data.LogoutRepository;

public class LogoutViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Create logout ViewModel
     *
     * @param modelClass LogoutViewModel
     * @return LogoutViewModel
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // This is true for LogoutViewModel or any of its supertypes, so the unchecked cast always
        // yields a LogoutViewModel.
        if (modelClass.isAssignableFrom(LogoutViewModel.class)) {
            return (T) new LogoutViewModel(LogoutRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
