/*
 * Keeps one LiveData list of channels for the share picker and fills it from two sources: a paged
 * network request through the repository, or a database query by group run on the thread pool.
 * Both paths post into the same LiveData, so the request that finishes last sets the value. The
 * network path drops every channel whose isOtherShare flag is true. The database path posts its
 * result unchanged. Observers read the list through getShareableChannels.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.core.ThreadPoolManager;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.VideoChannelRepository;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.utils.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class ShareSelectChannelVM extends BaseViewModel {
    /**
     * 当前可共享通道列表
     */
    private final MutableLiveData<List<Channel>> shareableChannels = new MutableLiveData<>();

    /**
     * Supplied by the factory and used only by requestViewChannelList; the database path does not
     * touch it.
     */
    private final VideoChannelRepository mRepo;

    public ShareSelectChannelVM(VideoChannelRepository repo) {
        mRepo = repo;
    }

    public void requestViewChannelList(boolean isFromPull, Map<String, Object> params, boolean needRefresh,
                                       boolean needLoadMore) {
        mRepo.requestViewChannelList(isFromPull, params, needRefresh, needLoadMore)
                .subscribe(new Action1<ResponseData<ChannelListResult>>() {
                    @Override
                    public void call(ResponseData<ChannelListResult> channelListResult) {
                        // A null response or null data posts an empty list instead of keeping the
                        // previous value, so observers still get a result.
                        if (channelListResult == null || channelListResult.getData() == null) {
                            shareableChannels.postValue(new ArrayList<>());
                        } else {
                            filterSharedChannel(channelListResult.getData());
                        }
                    }
                });
    }

    /**
     * 剔除自身共享给其他共享人的通道
     */
    private void filterSharedChannel(ChannelListResult channelListResult) {
        List<Channel> list = new ArrayList<>();
        // Keeps the repository's order and skips each channel flagged isOtherShare; an all-flagged
        // page posts an empty list.
        for (Channel channel : channelListResult.getChannels()) {
            if (!channel.isOtherShare()) {
                list.add(channel);
            }
        }
        // postValue lets this run off the main thread; observers receive the value on the main
        // thread.
        shareableChannels.postValue(list);
    }

    public void queryGroupShareableChannel(String groupId) {
        // The database read runs on the shared pool so the caller's thread is not blocked; its
        // result is posted as returned.
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                List<Channel> ownedShareableChannel = DatabaseUtil.getShareableChannelsByGroupId(groupId);
                shareableChannels.postValue(ownedShareableChannel);
            }
        });
    }

    public MutableLiveData<List<Channel>> getShareableChannels() {
        return shareableChannels;
    }
}
