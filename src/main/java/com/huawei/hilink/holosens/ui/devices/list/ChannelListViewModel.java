/*
 * Keeps the NVR channel repository passed to its constructor for channel-list screens; it adds no
 * other state or methods beyond BaseViewModel.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.ui.devices.list.data.NVRChannelsRepository;

/**
 * 包含所有通道数据的viewModel
 *
 */

public class ChannelListViewModel extends BaseViewModel {
    private NVRChannelsRepository mRepo;

    public ChannelListViewModel(NVRChannelsRepository NVRChannelsRepository) {
        this.mRepo = NVRChannelsRepository;
    }
}
