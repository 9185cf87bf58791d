/*
 * Builds the VideoChannelViewModel for ViewModelProvider, wiring it to the shared
 * VideoChannelRepository instance. A request for any class that VideoChannelViewModel cannot be
 * assigned to throws IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.devices.channel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.devices.channel.data.VideoChannelRepository;

public class VideoChannelViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Also accepts supertypes of VideoChannelViewModel, since the check runs from the
        // requested class.
        if (modelClass.isAssignableFrom(VideoChannelViewModel.class)) {
            return (T) new VideoChannelViewModel(VideoChannelRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
