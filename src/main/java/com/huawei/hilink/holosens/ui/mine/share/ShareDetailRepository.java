/*
 * Single enum instance that forwards share detail, share deletion, device channel and share
 * support requests to Api.Imp and returns the resulting Observables unchanged. Subscription,
 * threading and result handling are left to the caller.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.mine.share.data.model.AccountShareDetailBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ChannelShareDetailBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.CheckShareEnableBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.DeleteShareResultBean;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 共享详情业务仓库
 */
public enum ShareDetailRepository {

    /**
     * Only instance; ShareDetailViewModelFactory hands it to every ShareDetailViewModel it
     * creates.
     */
    INSTANCE;

    /**
     * 获取账号共享详情
     *
     * @param shareId 共享Id
     * @return 请求结果
     */
    public Observable<ResponseData<AccountShareDetailBean>> requestAccountShareDetail(String shareId) {
        return Api.Imp.getAccountShareDetail(shareId);
    }

    /**
     * 获取频道共享详情
     *
     * @param shareId   共享id
     * @param channelId 频道id
     * @return 请求结果
     */
    public Observable<ResponseData<ChannelShareDetailBean>> requestChannelShareDetail(String shareId, String channelId) {
        return Api.Imp.getChannelShareDetail(shareId, channelId);
    }

    /**
     * 获取删除共享请求结果
     *
     * @param shareDetailIds 共享id列表
     * @return 请求结果
     */
    public Observable<ResponseData<DeleteShareResultBean>> requestCancelShare(List<String> shareDetailIds) {
        // The id list is passed as given, so all listed shares go into one delete call.
        return Api.Imp.deleteShare(shareDetailIds);
    }

    /**
     * 从网络获取设备的Channel数据
     *
     * @param cameraCode 设备id
     * @return Channel列表结果
     */
    public Observable<ResponseData<ChannelListResult>> getChannelFromNet(String cameraCode) {
        // The device id is sent in the request parameters under the key device_id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_id", cameraCode);
        return Api.Imp.getChannelList(params, false);
    }


    /**
     * 查询是否支持共享
     *
     * @return 请求结果
     */
    public Observable<ResponseData<CheckShareEnableBean>> checkShareEnable() {
        return Api.Imp.checkShareEnable();
    }
}
