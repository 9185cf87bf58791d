/*
 * Keeps the state of a multi-channel live view: a list of play items, one per channel id, and
 * which of them is current. setSourceData parses a comma-separated id string and rebuilds the
 * list, while changeChannel and updatePlayItemList move or replace the current item. The current
 * item drives isPause and the privacy-mask close request sent through the repository. Results
 * reach the UI only through the LiveData fields.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.model.live.PrivacyMaskBean;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.data.SwitchPlayRepository;
import com.huawei.hilink.holosens.ui.home.live.bean.SwitchPlayItem;
import com.huawei.hilink.holosens.ui.home.live.player.LoadingStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播多画面viewModel
 *
 */
public class MultiViewViewModel extends BaseViewModel {
    /**
     * 视频播放/停止
     */
    public MutableLiveData<Boolean> mVideoPause = new MutableLiveData<>();

    /**
     * 操作按钮是否可用
     */
    public MutableLiveData<Boolean> mOperateBtnEnabled = new MutableLiveData<>();

    /**
     * 关闭画面遮蔽
     */
    public MutableLiveData<ResponseData<PrivacyMaskBean>> mCloseMask = new MutableLiveData<>();

    /**
     * Each item's page number equals its index in this list, which updatePlayItemList and
     * changeChannel rely on when they index by page number.
     */
    public MutableLiveData<List<SwitchPlayItem>> mPlayItemList = new MutableLiveData<>();

    private MutableLiveData<String> mLoadingText = new MutableLiveData<>();

    private MutableLiveData<String> mToastText = new MutableLiveData<>();

    /**
     * 加载状态内容变化
     */
    public MutableLiveData<LoadingStatus> mShowLoading = new MutableLiveData<>();

    private MutableLiveData<SwitchPlayItem> mCurrentPlayItem = new MutableLiveData<>();

    private final SwitchPlayRepository mRepo;

    /**
     * Channel ids in input order with empty pieces removed; setSourceData fills it before
     * updateChannelList reads it.
     */
    private List<String> mChannelIdList;

    public MultiViewViewModel(SwitchPlayRepository repo) {
        mRepo = repo;
    }

    public boolean isPause() {
        SwitchPlayItem item = mCurrentPlayItem.getValue();
        // With no current item yet, the view counts as playing, not paused.
        if (item == null) {
            return false;
        }
        return item.isPause();
    }

    public void setSourceData(String channelIds, int currentIndex) {
        // Example: "c1,,c2" splits into c1, an empty piece that is skipped, and c2. That gives ids
        // [c1, c2] with page numbers 0 and 1.
        String[] valueSplit = channelIds.split(",");
        mChannelIdList = new ArrayList<>();
        for (String id : valueSplit) {
            if (!TextUtils.isEmpty(id)) {
                mChannelIdList.add(id);
            }
        }
        updateChannelList(currentIndex);
    }

    public void updatePlayItemList(SwitchPlayItem playItem) {
        List<SwitchPlayItem> playItemList = mPlayItemList.getValue();
        if (playItemList == null) {
            return;
        }
        // The given item replaces the entry at its page number and is marked current; setting the
        // same list again notifies observers.
        playItem.setCurrent(true);
        playItemList.set(playItem.getPageNo(), playItem);
        mPlayItemList.setValue(playItemList);
    }

    /**
     * 切换通道
     *
     * @param currentIndex 要切换到的索引
     */
    public boolean changeChannel(int currentIndex) {
        List<SwitchPlayItem> playItemList = mPlayItemList.getValue();
        // Only the upper bound is checked here. A negative index or a missing current item throws
        // inside the try, prints the trace and ends in false.
        if (playItemList == null || currentIndex >= playItemList.size()) {
            return false;
        }
        try {
            int preIndex = mCurrentPlayItem.getValue().getPageNo();
            // Choosing the index that is already current changes nothing but still returns true.
            boolean isChanged = currentIndex != preIndex;
            if (isChanged) {
                // Moves the flag from the old item to the new one before publishing the new
                // current item, so the list holds a single flagged item at that point.
                playItemList.get(preIndex).setCurrent(false);
                playItemList.get(currentIndex).setCurrent(true);
                setCurrentPlayItem(playItemList.get(currentIndex));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setCurrentPlayItem(SwitchPlayItem playItem) {
        mCurrentPlayItem.setValue(playItem);
    }

    public LiveData<SwitchPlayItem> getCurrentPlayItem() {
        return mCurrentPlayItem;
    }

    public LiveData<String> getLoadingText() {
        return mLoadingText;
    }

    public LiveData<String> getToastText() {
        return mToastText;
    }

    public LiveData<Boolean> getmOperateBtnEnabled() {
        return mOperateBtnEnabled;
    }

    private void updateChannelList(int currentIndex) {
        List<SwitchPlayItem> playItemList = new ArrayList<>();
        SwitchPlayItem currentItem = mCurrentPlayItem.getValue();
        for (int i = 0; i < mChannelIdList.size(); i++) {
            SwitchPlayItem data = new SwitchPlayItem();
            data.setPageNo(i);
            data.setDeviceChannelId(mChannelIdList.get(i));
            data.setType(1);
            // The first build uses currentIndex. Once a current item exists, its page number wins
            // over currentIndex, so a rebuild keeps the same position. If that position is past
            // the end of the new list, no item is flagged and the old current item stays set.
            if (currentItem == null) {
                data.setCurrent(i == currentIndex);
            } else {
                data.setCurrent(i == currentItem.getPageNo());
            }
            playItemList.add(data);
            if (data.isCurrent()) {
                // Published inside the loop, before the list itself, so observers of the current
                // item may fire before the new list is set.
                setCurrentPlayItem(data);
            }
        }
        // 没有通道时设置空列表
        if (mChannelIdList.size() == 0) {
            mPlayItemList.setValue(new ArrayList<>());
        } else {
            mPlayItemList.setValue(playItemList);
        }
    }

    /**
     * 关闭画面遮蔽
     */
    public void switchPlayCloseMask() {
        // Needs a current item with a channel set. The response, whatever its status, is posted to
        // mCloseMask, which getSwitchPlayCloseMaskResp exposes.
        Channel channel = mCurrentPlayItem.getValue().getChannel();
        mRepo.switchPrivacyMask(channel.getParentDeviceId(), channel.getChannelId(), "CLOSE")
            .subscribe(resp -> mCloseMask.setValue(resp));
    }

    public LiveData<ResponseData<PrivacyMaskBean>> getSwitchPlayCloseMaskResp() {
        return mCloseMask;
    }
}
