/*
 * Builds ExtensionViewModel instances for ViewModelProvider, giving each one the shared
 * ExtensionRepository.INSTANCE; any other requested class fails with IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.mine.extension;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.mine.extension.data.ExtensionRepository;

public class ExtensionViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts supertypes of ExtensionViewModel, such as ViewModel
        // itself.
        if (modelClass.isAssignableFrom(ExtensionViewModel.class)) {
            //noinspection unchecked
            return (T) new ExtensionViewModel(ExtensionRepository.INSTANCE);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
