/*
 * Builds the ViewModels used by the live, playback, NVR, alarm playback, perimeter and multi-view
 * screens. Each request is matched against six known classes in a fixed order.
 */
package com.huawei.hilink.holosens.ui.home.live;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.centralcontrol.alarm.ContralAlarmPlaybackViewModel;
import com.huawei.hilink.holosens.ui.home.data.SwitchPlayRepository;
import com.huawei.hilink.holosens.ui.plugin.NvrPlayViewModel;

public class PlayViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also matches when the requested class is a supertype of PlayViewModel,
        // so with overlapping hierarchies the earliest check wins.
        if (modelClass.isAssignableFrom(PlayViewModel.class)) {
            return (T) new PlayViewModel();
        }
        if (modelClass.isAssignableFrom(PlaybackViewModel.class)) {
            return (T) new PlaybackViewModel();
        }
        if (modelClass.isAssignableFrom(NvrPlayViewModel.class)) {
            return (T)new NvrPlayViewModel();
        }
        if (modelClass.isAssignableFrom(ContralAlarmPlaybackViewModel.class)) {
            return (T) new ContralAlarmPlaybackViewModel();
        }
        if (modelClass.isAssignableFrom(PerimeterViewModel.class)) {
            return (T) new PerimeterViewModel();
        }
        if (modelClass.isAssignableFrom(MultiViewViewModel.class)) {
            // Only this model gets a dependency: the shared SwitchPlayRepository.INSTANCE.
            return (T) new MultiViewViewModel(SwitchPlayRepository.INSTANCE);
        }
        // Any class not matched above is rejected rather than created by reflection.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
