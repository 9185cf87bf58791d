/*
 * Acts, through one enum instance, as the share feature's entry point to Api.Imp. Each method
 * calls one matching Api.Imp method and returns its RxJava Observable, so results and errors reach
 * callers only through that stream. Paging methods pass page number and size straight through.
 * Only createShare and cancelShare reshape their arguments first: createShare turns channel
 * objects into JSON device/channel pairs, and cancelShare wraps a single id in a list. No method
 * keeps state between calls.
 */
package com.huawei.hilink.holosens.ui.mine.share.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.data.model.LoginBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.CheckShareEnableBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.DeleteShareResultBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.PowerInfoBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareChannelListBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareReceiverListBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareSenderListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public enum ShareManagerRepository {

    /**
     * The single instance is built once, with a new data source from the static factory.
     */
    INSTANCE(ShareManagerDataSource.newInstance());

    private final ShareManagerDataSource dataSource;

    ShareManagerRepository(ShareManagerDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public Observable<ResponseData<CheckShareEnableBean>> checkShareEnable() {
        return Api.Imp.checkShareEnable();
    }

    public Observable<ResponseData<ShareChannelListBean>> getShareSendChannelList(int pageNum,
                                                                                  int pageSize) {
        return Api.Imp.getShareSendChannelList(pageNum, pageSize);
    }

    public Observable<ResponseData<ShareReceiverListBean>> getShareReceiverList(int pageNum, int pageSize) {
        // Unlike the sender list call, this one passes an extra false argument to Api.Imp.
        return Api.Imp.getShareReceiverList(pageNum, pageSize,false);
    }

    public Observable<ResponseData<ShareSenderListBean>> getShareSenderList(int pageNum, int pageSize) {
        return Api.Imp.getShareSenderList(pageNum, pageSize);
    }

    /**
     * Builds the channel part of the request: each Channel becomes a JSON object with device_id
     * taken from its parent device id and with channel_id, kept in list order. Receivers, powers
     * and expiration time go through unchanged. Two channels give an array of two such objects; an
     * empty list gives an empty array.
     */
    public Observable<ResponseData<CheckShareEnableBean>> createShare(List<String> receivers,
                                                                      List<Channel> channels,
                                                                      List<Integer> powers,
                                                                      String expirationTime) {
        Gson gson = new Gson();
        Map<String, Object> channelMap = new HashMap<>();
        ArrayList<JsonElement> channelArray = new ArrayList<>();
        for (Channel channel : channels) {
            // One map is reused on every pass: toJsonTree copies its current contents into a new
            // tree, so clearing it here leaves elements already added intact and keeps only this
            // channel's two keys.
            channelMap.clear();
            channelMap.put("device_id", channel.getParentDeviceId());
            channelMap.put("channel_id", channel.getChannelId());
            channelArray.add(gson.toJsonTree(channelMap));
        }
        return Api.Imp.createShare(receivers, channelArray, powers, expirationTime);
    }

    public Observable<ResponseData<Object>> modifyShare(String shareId, List<Integer> powers, String expirationTime) {
        return Api.Imp.modifyShare(shareId, powers, expirationTime);
    }

    /**
     * Deletes a single share detail by wrapping its id in a one-element list, since the delete
     * call takes a list; the returned bean carries a failed count and per-item results.
     */
    public Observable<ResponseData<DeleteShareResultBean>> cancelShare(String shareDetailId) {
        ArrayList<String> shareDetailIds = new ArrayList<>();
        shareDetailIds.add(shareDetailId);
        return Api.Imp.deleteShare(shareDetailIds);
    }

    public Observable<ResponseData<PowerInfoBean>> getIntelligentNotification(String accountPhone) {
        return Api.Imp.getIntelligentNotification(accountPhone);
    }

    public Observable<ResponseData<LoginBean>> logout() {
        return Api.Imp.logout();
    }
}
