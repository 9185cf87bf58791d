/*
 * Builds SnapshotTakingViewModel around the repository singleton for ViewModelProvider.
 */
package com.huawei.hilink.holosens.ui.mine.settings.snapshottaking;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.mine.settings.snapshottaking.data.SnapshotTakingRepository;

public class SnapshotTakingViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts a supertype of the view model; any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(SnapshotTakingViewModel.class)) {
            return (T) new SnapshotTakingViewModel(SnapshotTakingRepository.INSTANCE);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
