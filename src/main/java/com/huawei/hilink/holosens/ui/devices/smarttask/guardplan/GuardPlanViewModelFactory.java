/*
 * Builds GuardPlanViewModel for ViewModelProvider with a new GuardPlanRepository, and throws
 * IllegalArgumentException for any other requested class.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.guardplan;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * GuardPlan ViewModel Factory
 *
 */
public class GuardPlanViewModelFactory implements ViewModelProvider.Factory {

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(GuardPlanViewModel.class)) {
            // The unchecked cast holds because isAssignableFrom has confirmed that T is
            // GuardPlanViewModel or one of its supertypes.
            return (T) new GuardPlanViewModel(GuardPlanRepository.newInstance());
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
