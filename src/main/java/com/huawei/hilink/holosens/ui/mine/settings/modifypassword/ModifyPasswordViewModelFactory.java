/*
 * Builds ModifyPasswordViewModel for a ViewModelProvider, wired to the shared
 * ModifyPasswordRepository singleton. Requests for any unrelated class throw
 * IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.mine.settings.modifypassword;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.mine.settings.modifypassword.data.ModifyPasswordRepository;

public class ModifyPasswordViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Create modify password ViewModel
     *
     * @param modelClass ModifyPasswordViewModel
     * @return ModifyPasswordViewModel
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // This passes for ModifyPasswordViewModel or any supertype, such as ViewModel itself, so
        // the returned instance always fits T.
        if (modelClass.isAssignableFrom(ModifyPasswordViewModel.class)) {
            return (T) new ModifyPasswordViewModel(ModifyPasswordRepository.INSTANCE) ;
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
