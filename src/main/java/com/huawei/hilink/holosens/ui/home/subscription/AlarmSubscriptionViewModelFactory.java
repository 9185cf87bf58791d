/*
 * Creates AlarmSubscriptionViewModel with the shared AlarmSubscriptionRepository.INSTANCE for
 * ViewModelProvider; for any other class, create throws IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.home.subscription;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.home.subscription.data.AlarmSubscriptionRepository;

public class AlarmSubscriptionViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(AlarmSubscriptionViewModel.class)) {
            // The unchecked cast holds because modelClass accepts this view model type.
            return (T)new AlarmSubscriptionViewModel(AlarmSubscriptionRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
