/*
 * Builds ShareSelectChannelVM for a ViewModelProvider, wiring in the shared
 * VideoChannelRepository.INSTANCE; any other requested class throws IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.devices.channel.data.VideoChannelRepository;

/**
 * ViewModelFactory
 */
public class ShareSelectChannelVMFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is also true when the requested class is a supertype of
        // ShareSelectChannelVM, such as ViewModel itself.
        if (modelClass.isAssignableFrom(ShareSelectChannelVM.class)) {
            return (T) new ShareSelectChannelVM(VideoChannelRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
