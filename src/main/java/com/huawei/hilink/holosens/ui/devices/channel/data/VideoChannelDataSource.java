package com.huawei.hilink.holosens.ui.devices.channel.data;

import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;

import rx.Observable;

/**
 * data source for video channel list.
 */
public class VideoChannelDataSource {

    /**
     * Returns a new instance each call; VideoChannelRepository keeps the one it uses in its enum
     * constant.
     */
    public static VideoChannelDataSource newInstance() {
        return new VideoChannelDataSource();
    }


    /**
     * request view channel list data.
     *
     * @param channelType channel type
     * @param page        page index
     * @return channel list result
     */
    public Observable<ResponseData<ChannelListResult>> requestViewChannelList(int channelType, int page) {
        return null;
    }

}
