/*
 * Supplies ViewModelProvider with a PeopleMgViewModel built on the shared
 * PeopleMgRepository.INSTANCE; any other requested class gets an IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.mine.peoplemg;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.mine.peoplemg.data.PeopleMgRepository;

public class PeopleMgViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(PeopleMgViewModel.class)) {
            // The unchecked cast holds because isAssignableFrom confirmed that T is
            // PeopleMgViewModel or one of its supertypes.
            return (T) new PeopleMgViewModel(PeopleMgRepository.INSTANCE);
        }

        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
