/*
 * Runs each share detail request through the repository and posts its response into a matching
 * LiveData, which the UI reads through the getters. Every request method subscribes with an
 * Action1 that handles only emitted values, each storing the latest response for its kind of
 * request. The two cancel methods turn selected receivers or channels into a list of share detail
 * ids and send them together in a single delete request.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.mine.share.data.model.AccountShareDetailBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ChannelShareDetailBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.CheckShareEnableBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.DeleteShareResultBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareChannel;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareReceiver;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 共享详情界面viewModel，用于在共享详情界面中请求数据，更新ui
 */
public class ShareDetailViewModel extends BaseViewModel {
    /**
     * Supplied by ShareDetailViewModelFactory, which always passes ShareDetailRepository.INSTANCE.
     */
    private final ShareDetailRepository repo;
    /**
     * Each LiveData keeps only the most recent response of its request kind, and a newly attached
     * observer receives that stored value at once.
     */
    private final MutableLiveData<ResponseData<AccountShareDetailBean>> mAccountShareDetail = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<ChannelShareDetailBean>> mChannelShareDetail = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<DeleteShareResultBean>> mDeleteShareResult = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<ChannelListResult>> mChannel = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<CheckShareEnableBean>> mShareEnableData = new MutableLiveData<>();

    public ShareDetailViewModel(ShareDetailRepository repo) {
        this.repo = repo;
    }

    public MutableLiveData<ResponseData<AccountShareDetailBean>> getAccountShareDetail() {
        return mAccountShareDetail;
    }

    /***
     * 请求频道共享详情
     *
     * @param shareId 共享id
     * @param channelId 频道id
     */
    public void requestChannelShareDetail(String shareId, String channelId) {
        repo.requestChannelShareDetail(shareId, channelId).subscribe(new Action1<ResponseData<ChannelShareDetailBean>>() {
            @Override
            public void call(ResponseData<ChannelShareDetailBean> result) {
                // postValue lets the response arrive on any thread and delivers it on the main
                // thread; if several responses are posted before that happens, observers see only
                // the last one.
                mChannelShareDetail.postValue(result);
            }
        });
    }

    public MutableLiveData<ResponseData<ChannelShareDetailBean>> getChannelShareDetail() {
        return mChannelShareDetail;
    }


    /***
     * 请求账号共享详情
     *
     * @param shareId 共享id
     */
    public void requestAccountShareDetail(String shareId) {
        repo.requestAccountShareDetail(shareId).subscribe(new Action1<ResponseData<AccountShareDetailBean>>() {
            @Override
            public void call(ResponseData<AccountShareDetailBean> result) {
                mAccountShareDetail.postValue(result);
            }
        });
    }

    /***
     * 按共享接收方取消频道共享
     *
     * @param shareReceiverList 共享接收方列表
     */
    public void requestCancelShareByChannel(List<ShareReceiver> shareReceiverList) {
        // Example: receivers whose share detail ids are a and b become the list [a, b] in one
        // request; an empty input still sends a request with an empty list.
        ArrayList<String> shareList = new ArrayList<>();
        for (ShareReceiver item : shareReceiverList) {
            shareList.add(item.getShareDetailId());
        }
        requestCancelShareHelper(shareList);
    }

    /***
     * 按共享频道取消账号共享
     *
     * @param channelList 频道列表
     */
    public void requestCancelShareByAccount(List<ShareChannel> channelList) {
        // Same id collection as requestCancelShareByChannel, but taken from channels.
        ArrayList<String> shareList = new ArrayList<>();
        for (ShareChannel item : channelList) {
            shareList.add(item.getShareDetailId());
        }
        requestCancelShareHelper(shareList);
    }

    /***
     * 取消共享请求
     *
     * @param shareList 共享Id列表
     */
    private void requestCancelShareHelper(ArrayList<String> shareList) {
        repo.requestCancelShare(shareList).subscribe(new Action1<ResponseData<DeleteShareResultBean>>() {
            @Override
            public void call(ResponseData<DeleteShareResultBean> result) {
                mDeleteShareResult.postValue(result);
            }
        });
    }

    public MutableLiveData<ResponseData<DeleteShareResultBean>> getDeleteShareResult() {
        return mDeleteShareResult;
    }

    public void getChannelFromNet(String cameraId, String channelId) {
        // Fetches the channel list of the given device and posts the full result into mChannel.
        repo.getChannelFromNet(cameraId).subscribe(new Action1<ResponseData<ChannelListResult>>() {
            @Override
            public void call(ResponseData<ChannelListResult> result) {
                mChannel.postValue(result);
            }
        });
    }


    public MutableLiveData<ResponseData<ChannelListResult>> getChannel() {
        return mChannel;
    }

    public void checkShareEnable() {
        repo.checkShareEnable().subscribe(new Action1<ResponseData<CheckShareEnableBean>>() {
            @Override
            public void call(ResponseData<CheckShareEnableBean> result) {
                mShareEnableData.postValue(result);
            }
        });
    }

    /**
     * Exposed as read-only LiveData, unlike the other getters, which return the mutable objects.
     */
    public LiveData<ResponseData<CheckShareEnableBean>> checkShareEnableResult() {
        return mShareEnableData;
    }

}
