/*
 * Creates ChannelBaseInfoViewModel for ViewModelProvider using ChannelBaseInfoRepository.INSTANCE;
 * requesting any other class throws IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.devices.channel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.devices.channel.data.ChannelBaseInfoRepository;

public class ChannelBaseInfoViewModelFactory implements ViewModelProvider.Factory {
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts a request for a supertype, such as ViewModel itself.
        if (modelClass.isAssignableFrom(ChannelBaseInfoViewModel.class)) {
            return (T) new ChannelBaseInfoViewModel(ChannelBaseInfoRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
