/*
 * Builds MineViewModel for ViewModelProvider, wiring in the shared MineRepository.INSTANCE, and
 * throws IllegalArgumentException for any other requested class.
 */
package com.huawei.hilink.holosens.ui.mine;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.mine.data.MineRepository;

public class MineViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a request for a supertype of MineViewModel.
        if (modelClass.isAssignableFrom(MineViewModel.class)) {
            return (T) new MineViewModel(MineRepository.INSTANCE);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
