/*
 * Forwards share-content requests to Api.Imp through a single enum instance and returns its RxJava
 * Observables unchanged: one looks up power detail for an account id, the other fetches a channel
 * list from a caller-built parameter map.
 */
package com.huawei.hilink.holosens.ui.mine.share.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.mine.share.data.model.PowerDetailBean;

import java.util.Map;

import rx.Observable;

public enum ShareContentRepository {
    INSTANCE;

    public Observable<ResponseData<PowerDetailBean>> requestPowerDetail(String accountId) {
        return Api.Imp.getPowerDetail(accountId);
    }

    public Observable<ResponseData<ChannelListResult>> requestChannelList(Map<String,
            Object> param) {
        // The map is passed through as given, with false as the extra second argument.
        return Api.Imp.getChannelList(param, false);
    }
}
