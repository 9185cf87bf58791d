/*
 * Thin pass-through to the shared Api.Imp service for reading one channel's details, with one
 * method for HOLO channel info and one for GB28181 channel info. Both forward the url and method
 * strings unchanged and return the service's Observable as is.
 */
package com.huawei.hilink.holosens.ui.devices.channel.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.Gb28181ChannelInfo;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfo;

import rx.Observable;

/**
 * Data source for get channel basic info.
 */
public class ChannelBaseInfoDataSource {

    public static ChannelBaseInfoDataSource newInstance() {
        return new ChannelBaseInfoDataSource();
    }

    public Observable<ResponseData<HoloChannelInfo>> getHoloChannelInfo(String url, String method) {
        return Api.Imp.getHoloChannelInfo(url, method);
    }

    public Observable<ResponseData<Gb28181ChannelInfo>> getGb28181ChannelInfo(String url, String method) {
        return Api.Imp.getGb28181ChannelInfo(url, method);
    }
}
