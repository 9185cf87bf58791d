/*
 * Keeps live-playback state in static LiveData shared by every instance: the current PlayData, the
 * PlayDataList, a global-loading signal and toast text, plus the repository and a
 * RecycleIndicator. The first constructor call at startup or after recycle() creates this shared
 * state, while recycle() invalidates the indicator, clears the repository and nulls the fields, so
 * getters return null until the next instance is made. Each instance also owns a LiveData for NVR
 * channel list results fetched through the repository.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.home.data.LiveBroadRepository;
import com.huawei.hilink.holosens.ui.home.data.model.SubscriptionManager;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayData;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayDataList;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.home.live.bean.RecycleIndicator;

import rx.functions.Action1;

public class LiveBaseViewModel extends BaseViewModel {
    protected static LiveBroadRepository mRepo;
    protected static MutableLiveData<PlayData> mCurPlayData;
    protected static MutableLiveData<PlayDataList> mPlayDataList;
    protected static MutableLiveData<String> mShowGlobalLoading;
    protected static MutableLiveData<String> mToastText;
    protected SubscriptionManager mSubscriptionManager = SubscriptionManager.INSTANCE;
    /**
     * Volatile so a replacement made on one thread is seen on others; recycle() invalidates the
     * old indicator before the next constructor creates a new one.
     */
    private static volatile RecycleIndicator sRecycleIndicator;
    private final MutableLiveData<ResponseData<ChannelListResult>> viewChannelBeans = new MutableLiveData<>();

    public LiveBaseViewModel() {
        // mPlayDataList marks whether shared state exists, so all six static fields are rebuilt
        // together.
        if (mPlayDataList == null) {
            sRecycleIndicator = new RecycleIndicator();
            mRepo = LiveBroadRepository.INSTANCE;
            mToastText = new MutableLiveData<>();
            Log.d(App.TAG, "LiveBaseViewModel 11111");
            mPlayDataList = new MutableLiveData<>();
            mCurPlayData = new MutableLiveData<>();
            mShowGlobalLoading = new MutableLiveData<>();
        }
    }

    public static void recycle() {
        sRecycleIndicator.invalidate();
        if (mRepo != null) {
            mRepo.clear();
            mRepo = null;
        }
        mToastText = null;
        Log.d(App.TAG, "LiveBaseViewModel 2222");
        mPlayDataList = null;
        mCurPlayData = null;
        mShowGlobalLoading = null;
    }

    public LiveData<PlayData> getCurrentPlayData() {
        return mCurPlayData;
    }

    public LiveData<PlayDataList> getPlayDataList() {
        return mPlayDataList;
    }

    public LiveData<String> getShowGlobalLoading() {
        return mShowGlobalLoading;
    }

    /**
     * Returns null both after recycle() and while no PlayData has been set.
     */
    public PlayItem getCurrentPlayItem() {
        if (mCurPlayData == null) {
            return null;
        }
        PlayData playData = mCurPlayData.getValue();
        if (playData == null) {
            return null;
        }
        return playData.getCurrentPlayItem();
    }

    public Channel getCurrentChannel() {
        PlayItem curPlayItem = getCurrentPlayItem();
        if (curPlayItem == null) {
            return null;
        }

        return curPlayItem.getChannel();
    }

    public void updateCurrentPlayData() {
        // Setting the same value again makes LiveData notify observers, e.g. after fields inside
        // the current PlayData were changed in place.
        mCurPlayData.setValue(mCurPlayData.getValue());
    }

    public RecycleIndicator getRecycleIndicator() {
        return sRecycleIndicator;
    }

    public void requestNvrChannelList(String nvrId) {
        // The result is posted rather than set, so it can arrive from a non-main thread; observers
        // receive it through getNvrChannelList.
        mRepo.requestNvrChannelList(nvrId).subscribe(new Action1<ResponseData<ChannelListResult>>() {
            @Override
            public void call(ResponseData<ChannelListResult> data) {
                viewChannelBeans.postValue(data);
            }
        });
    }

    public LiveData<ResponseData<ChannelListResult>> getNvrChannelList() {
        return viewChannelBeans;
    }
}
