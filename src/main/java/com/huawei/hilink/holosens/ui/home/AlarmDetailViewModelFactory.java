/*
 * Supplies ViewModelProvider with AlarmDetailViewModel instances built on the shared
 * AlarmDetailRepository singleton and rejects any other requested class.
 */
package com.huawei.hilink.holosens.ui.home;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.home.data.AlarmDetailRepository;

public class AlarmDetailViewModelFactory implements ViewModelProvider.Factory {

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Matches AlarmDetailViewModel or any of its supertypes.
        if (modelClass.isAssignableFrom(AlarmDetailViewModel.class)) {
            return (T) new AlarmDetailViewModel(AlarmDetailRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
