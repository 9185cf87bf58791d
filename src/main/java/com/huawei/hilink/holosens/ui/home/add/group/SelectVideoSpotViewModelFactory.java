/*
 * Builds a SelectVideoSpotViewModel with a fresh SelectVideoSpotRepository for ViewModelProvider.
 */
package com.huawei.hilink.holosens.ui.home.add.group;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.home.add.group.data.SelectVideoSpotRepository;

public class SelectVideoSpotViewModelFactory implements ViewModelProvider.Factory
{

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // True when modelClass is SelectVideoSpotViewModel or one of its supertypes; any other
        // class throws.
        if (modelClass.isAssignableFrom(SelectVideoSpotViewModel.class))
            return (T) new SelectVideoSpotViewModel(SelectVideoSpotRepository.newInstance());

        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
