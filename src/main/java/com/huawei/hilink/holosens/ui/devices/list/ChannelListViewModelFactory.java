/*
 * Lets ViewModelProvider build ChannelListViewModel, injecting the shared
 * NVRChannelsRepository.INSTANCE; a request for any class that ChannelListViewModel cannot be
 * assigned to throws IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.devices.list.data.NVRChannelsRepository;

/**
 * 此工厂方法会自动调用ChannelListViewModel的这个带参数的构造函数
 *
 */
public class ChannelListViewModelFactory implements ViewModelProvider.Factory {

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(ChannelListViewModel.class)) {
            // The unchecked cast holds because the isAssignableFrom check above passed.
            return (T) new ChannelListViewModel(NVRChannelsRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
