/*
 * Holds the state behind a channel playback screen and turns user actions into LiveData updates
 * and player calls. parse turns a channel list into one PlayData page per channel inside a
 * PlayDataList: more than one channel takes the multi-screen path, anything else the single-screen
 * path. The repository, page list, current page, toast text and global loading live in static
 * fields that all instances share; the first constructor creates them and recycle drops them. Many
 * actions read the current PlayData, change its current PlayItem, send player-side changes to
 * PlayUtil by player id, and then repost the page so observers redraw. initLiveStatus must run
 * first, because the status-based actions return early while mCurStatus is empty.
 */
package com.huawei.hilink.holosens.ui.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.BeanTransformUtil;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailActivity;
import com.huawei.hilink.holosens.ui.discovery.video.BitRatePickDialog;
import com.huawei.hilink.holosens.ui.home.data.LiveBroadRepository;
import com.huawei.hilink.holosens.ui.home.data.model.Resolution;
import com.huawei.hilink.holosens.ui.home.data.model.ResolutionList;
import com.huawei.hilink.holosens.ui.home.data.model.SubscriptionManager;
import com.huawei.hilink.holosens.ui.home.live.bean.NetworkQualityInfo;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayData;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayDataList;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.home.live.bean.RecycleIndicator;
import com.huawei.hilink.holosens.ui.home.live.player.CountDownTimer;
import com.huawei.hilink.holosens.ui.home.live.player.LiveStatus;
import com.huawei.hilink.holosens.ui.home.live.player.LoadingStatus;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.StringUtils;
import com.huawei.hilink.holosens.utils.ThreadUtil;
import com.dratelor.jvplay.PlayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * Static fields outlive any single instance, so a new instance sees the pages and current page of
 * an earlier one until recycle is called.
 */
public class NvrPlayViewModel extends BaseViewModel {
    /**
     * Null after recycle until a constructor runs while mPlayDataList is null.
     */
    protected static LiveBroadRepository mRepo;

    // LiveData
    protected static MutableLiveData<PlayDataList> mPlayDataList;

    /**
     * Current page; setCurrentPlayData recreates this holder if recycle has nulled it.
     */
    protected static MutableLiveData<PlayData> mCurPlayData;

    /**
     * 全局提示文字
     */
    protected static MutableLiveData<String> mToastText;

    /**
     * 全局loading
     */
    protected static MutableLiveData<String> mShowGlobalLoading;

    /**
     * 回收管理器
     */
    private static volatile RecycleIndicator sRecycleIndicator;

    /**
     * Points at the shared singleton, so clearing it here clears it for every user.
     */
    protected SubscriptionManager mSubscriptionManager = SubscriptionManager.INSTANCE;

    /**
     * Written only by the repository callback in requestNvrChannelList and exposed read-only
     * through getNvrChannelList.
     */
    private final MutableLiveData<ResponseData<ChannelListResult>> viewChannelBeans = new MutableLiveData<>();

    /**
     * Empty until initLiveStatus; switchToLiveBroadState, setCurStatus, pauseOrResumeVideo,
     * resumeVideoUI and showResolutionList do nothing while it holds null.
     */
    public MutableLiveData<LiveStatus> mCurStatus = new MutableLiveData<>();

    /**
     * 视频播放状态
     */
    public MutableLiveData<Boolean> mVideoPause = new MutableLiveData<>();

    /**
     * Starts at false so isMultiScreenMode can unbox it before reconstructMultiScreenData sets the
     * real mode.
     */
    public MutableLiveData<Boolean> mInMultiScreenMode = new MutableLiveData<>(false);

    public MutableLiveData<LoadingStatus> mShowLoading;

    private boolean mCanSavePlayList = false;

    private boolean mIsBackPressClick = true;

    /**
     * Starts true; in the personal version it follows DeviceType.isIpcE of the active channel's
     * model, and isCloudRequest also reads null as true.
     */
    public MutableLiveData<Boolean> mIsCloudRequest = new MutableLiveData<>(true);

    public MutableLiveData<Boolean> mIsSwitching = new MutableLiveData<>();

    public MutableLiveData<String> mNextAction = new MutableLiveData<>();

    /**
     * Text of the form "page/total", for example "3/5", built by updateIndexHint.
     */
    public MutableLiveData<String> mPlayIndexHint = new MutableLiveData<>();

    /**
     * Only ever replaced by removePrePlayItemObserver.
     */
    private PlayItem mPrePlayItem;

    /**
     * One per instance; resetNetworkQualityInfo clears it in place rather than replacing it.
     */
    private NetworkQualityInfo mNetworkQualityInfo;

    private CountDownTimer mCountDownTimer;

    public NvrPlayViewModel() {
        // The static block runs only for the first instance or after recycle has nulled
        // mPlayDataList, so later instances reuse the existing shared holders.
        if (mPlayDataList == null) {
            sRecycleIndicator = new RecycleIndicator();
            mRepo = LiveBroadRepository.INSTANCE;
            mToastText = new MutableLiveData<>();
            mPlayDataList = new MutableLiveData<>();
            mCurPlayData = new MutableLiveData<>();
            mShowGlobalLoading = new MutableLiveData<>();
        }
        // Runs on every construction, not only when the statics are rebuilt.
        PlayItem.initialFavChannelIds();
        mShowLoading = new MutableLiveData<>();
        // Replaces the shared toast holder on each construction, so observers should fetch it
        // through getToastText after the instance exists.
        mToastText = new MutableLiveData<>();
        mNetworkQualityInfo = new NetworkQualityInfo();
    }

    /**
     * 释放静态数据
     */
    public static void recycle() {
        // The indicator is invalidated before the statics are nulled so holders of
        // getRecycleIndicator can see the data is gone; the next constructor rebuilds everything
        // because mPlayDataList becomes null.
        sRecycleIndicator.invalidate();
        if (mRepo != null) {
            mRepo.clear();
            mRepo = null;
        }
        mToastText = null;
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
     * 获取当前播放项
     *
     * @return PlayItem
     */
    public PlayItem getCurrentPlayItem() {
        // Guards the recycled state, where the static holder itself is null.
        if (mCurPlayData == null) {
            return null;
        }
        PlayData playData = mCurPlayData.getValue();
        if (playData != null) {
            return playData.getCurrentPlayItem();
        } else {
            return null;
        }
    }

    /**
     * 获取当前播放项的通道信息
     *
     * @return Channel
     */
    public Channel getCurrentChannel() {
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null) {
            return null;
        }
        return playItem.getChannel();
    }

    /**
     * 重新投递当前页面数据，刷新页面
     */
    public void updateCurrentPlayData() {
        // Setting the same object again still notifies observers, which forces a redraw after
        // in-place changes to the page.
        mCurPlayData.setValue(mCurPlayData.getValue());
    }

    public RecycleIndicator getRecycleIndicator() {
        return sRecycleIndicator;
    }

    /**
     * 获取通道列表
     */
    public void requestNvrChannelList(String nvrId) {
        // The result is posted with postValue, so the callback may run on any thread.
        mRepo.requestNvrChannelList(nvrId).subscribe(new Action1<ResponseData<ChannelListResult>>() {
            @Override
            public void call(ResponseData<ChannelListResult> channelListResultResponseData) {
                viewChannelBeans.postValue(channelListResultResponseData);
            }
        });
    }

    public LiveData<ResponseData<ChannelListResult>> getNvrChannelList() {
        return viewChannelBeans;
    }

    public LiveData<Channel> getChannelById(String channelId) {
        return mRepo.getChannelById(channelId);
    }

    /**
     * 当前播放项是否暂停
     *
     * @return result
     */
    public boolean isPause() {
        // Only the page is null-checked; the page is expected to have a current item.
        PlayData playData = mCurPlayData.getValue();
        if (playData == null) {
            return false;
        }
        return playData.getCurrentPlayItem().isPause();
    }

    public NetworkQualityInfo getNetworkQualityInfo() {
        return mNetworkQualityInfo;
    }

    public void resetNetworkQualityInfo() {
        mNetworkQualityInfo.reset();
    }

    /**
     * 切换到直播UI状态
     */
    private void switchToLiveBroadState() {
        LiveStatus liveStatus = mCurStatus.getValue();
        if (liveStatus == null) {
            return;
        }
        // Sets flags 2 and 4 on the shared status object and posts it, so this can be called off
        // the main thread.
        liveStatus.setFlag(2, true).setFlag(4, true);
        mCurStatus.postValue(liveStatus);
    }

    private boolean isPreConnectNotComplete(PlayItem playItem) {
        // A player id of 0 counts as not ready: the user gets a toast and true tells the caller to
        // stop.
        boolean isNotMatch = playItem.getPlayerId() == 0;
        if (isNotMatch) {
            mToastText.setValue("操作太快，请稍后再试");
            return true;
        } else {
            return false;
        }
    }

    // #################################################
    // ####################外部接口######################
    // #################################################

    public void initLiveStatus() {
        // Must run before any method that reads mCurStatus, since they all return early on null.
        mCurStatus.setValue(new LiveStatus());
    }

    /**
     * 横竖屏切换
     */
    public void switchPortraitAndLand() {
        LiveStatus liveStatus = mCurStatus.getValue();
        if (liveStatus == null) {
            return;
        }
        boolean isLandScape = liveStatus.isLandScape();
        // Passes the current landscape flag as the new value of flag 1 through setCurStatus.
        setCurStatus(1, isLandScape);
    }

    /**
     * 选择通道索引
     *
     * @param index index
     * @return true/false
     */
    public boolean changeChannel(int index) {
        // Allowed only in multi-screen mode. It returns false when there is no page, when the
        // index is already current, or when the item at the index is not of type 11. Example:
        // current child 0, index 2 of type 11 makes child 2 current, resets the active states,
        // updates the cloud flag and reposts the page.
        PlayDataList playDataList = mPlayDataList.getValue();
        if (playDataList == null || !playDataList.isMultiScreenMode()) {
            return false;
        }
        PlayData playData = mCurPlayData.getValue();
        if (playData == null || playData.getCurChildIndex() == index) {
            return false;
        }
        if (playData.getPlayItemList().get(index).getType() != 11) {
            return false;
        }
        playData.setCurChildIndex(index);
        playData.resetPlayItemActiveState();
        PlayItem playItem = playData.getCurrentPlayItem();
        // The personal version decides the cloud flag from the channel model; otherwise it is
        // always true.
        if (AppUtils.isPersonalVersion()) {
            Channel channel = playItem.getChannel();
            boolean ispCloudRequest = DeviceType.isIpcE(channel.getChannelModel());
            mIsCloudRequest.setValue(ispCloudRequest);
        } else {
            mIsCloudRequest.setValue(true);
        }
        setCurrentPlayData(playData);
        return true;
    }

    /**
     * 切换页面，如果切换页面成功，返回true，反之false
     *
     * @param pageNo pageNo
     * @return true/false
     */
    public boolean changePage(int pageNo) {
        // Only the upper bound is checked. A null current page or another failure lands in the
        // catch and yields false. Example: with 3 pages and page 0 current, pageNo 2 deactivates
        // page 0 and resets its child to 0, activates page 2, and shows the hint "3/3"; pageNo 3
        // returns false.
        PlayDataList playDataList = mPlayDataList.getValue();
        if (playDataList == null || pageNo >= playDataList.getPlayDataList().size()) {
            return false;
        }
        try {
            PlayData curPlayData = mCurPlayData.getValue();
            int curPageNo = curPlayData.getPageNo();
            if (pageNo == curPageNo) {
                return false;
            }
            PlayData playData = playDataList.getPlayDataList().get(curPageNo);
            playData.setActive(false);
            playData.setCurChildIndex(0);
            if (playDataList.isMultiScreenMode()) {
                // In multi-screen mode the old page's items also lose their active state so none
                // stays highlighted after leaving.
                playData.resetPlayItemActiveState();
            }
            playData = playDataList.getPlayDataList().get(pageNo);
            playData.setActive(true);
            mPlayDataList.getValue().setActivePageNo(pageNo);

            setCurrentPlayData(playData);
            // 刷新UI
            updateIndexHint();
            return true;
        } catch (Exception e) {
            Timber.d(Log.getStackTraceString(e));
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 向外投递通道信息
     * @param playData playData
     */
    public void setCurrentPlayData(PlayData playData) {
        // Logs the caller because many paths repost the page through here.
        Timber.d("setCurrentPlayData callerInfo : %s", ThreadUtil.getCallerInfo());
        PlayItem playItem = playData.getCurrentPlayItem();
        Timber.d("setCurrentPlayData playItem : %s, isCurrent: %s ", playItem, playItem.isCurrent());
        // Recreates the holder when recycle has nulled it, so posting still works afterwards.
        if (mCurPlayData == null) {
            mCurPlayData = new MutableLiveData<>();
        }
        mCurPlayData.setValue(playData);
    }

    /**
     * 记录最新的预连接playItem
     *
     * @param newPlayItem 最新的预连接playItem
     */
    public void removePrePlayItemObserver(PlayItem newPlayItem) {
        // Only records the newest pre-connect item; passing the item already held changes nothing.
        if (mPrePlayItem == null) {
            mPrePlayItem = newPlayItem;
            return;
        }
        if (newPlayItem != mPrePlayItem) {
            mPrePlayItem = newPlayItem;
        }
    }

    public void switchToSpecificResolution(int level) {
        // Turns auto mode off on both the item and the player before setting the level. Unlike
        // switchToAutoMode, this does not repost the page.
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        playItem.setAutoMode(false);
        PlayUtil.setAutoMode(playItem.getPlayerId(), false);
        PlayUtil.setResolution(playItem.getPlayerId(), level);
    }

    public void switchToAutoMode() {
        PlayData playData = mCurPlayData.getValue();
        PlayItem playItem = playData.getCurrentPlayItem();
        playItem.setAutoMode(true);
        PlayUtil.setAutoMode(playItem.getPlayerId(), true);
        // Reposts so observers pick up the item's new auto flag.
        setCurrentPlayData(playData);
    }

    public boolean isAutoMode() {
        PlayData playData = mCurPlayData.getValue();
        PlayItem playItem = playData.getCurrentPlayItem();
        return playItem.isAutoMode();
    }

    public void updateResolution(Resolution resolution) {
        PlayData playData = mCurPlayData.getValue();
        PlayItem playItem = playData.getCurrentPlayItem();
        playItem.setResolutionLevel(resolution.getLevel());
        // The definition is matched before it is read, so the item stores the definition that
        // belongs to the new level.
        resolution.matchDefinition();
        playItem.setDefinition(resolution.getDefinition());
        setCurrentPlayData(playData);
    }

    public boolean isBackPressClick() {
        return mIsBackPressClick;
    }

    public void switchAudio(boolean isOpen) {
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        // Keeps the item's listening flag and the player's audio state in step.
        playItem.setListening(isOpen);
        PlayUtil.switchAudio(playItem.getPlayerId(), isOpen);
    }

    public LiveData<String> getToastText() {
        return mToastText;
    }

    /**
     * 在单屏模式下 初始化投屏队列
     * @param index index
     */
    private void initSingleScreenData(int index, List<Channel> channelList) {
        // Builds the single-screen page list and makes the page at index active. The builder posts
        // that page as current unless index is -1.
        List<PlayData> playDataList = createPlayDataListFromChannel(index, channelList);

        PlayDataList sortedData = PlayDataList.from(playDataList);
        sortedData.setActivePageNo(index);
        sortedData.setMultiScreenMode(false);
        mPlayDataList.setValue(sortedData);
        // 刷新UI
        updateIndexHint();
    }

    /**
     * createPlayDataListFromChannel
     * @param index index
     * @param channelList channelList
     * @return List<PlayData>
     */
    public List<PlayData> createPlayDataListFromChannel(int index, List<Channel> channelList) {
        // Each channel becomes its own page with one item of type 11 at child 0, and page number i
        // is its list position. An index of -1 selects the last channel. Example: with 4 channels,
        // index -1 makes page 3 active but does not post it, while index 1 activates page 1 and
        // posts it as current. An empty list returns an empty result.
        List<PlayData> playDataList = new ArrayList<>();
        // 默认选中最后一个
        int activeIndex = index;
        if (index == -1) {
            activeIndex = channelList.size() - 1;
        }

        for (int i = 0; i < channelList.size(); i++) {
            Channel channel = channelList.get(i);
            PlayData playData = new PlayData();
            // 只有一项的预览列表
            List<PlayItem> playItemList = new ArrayList<>(1);
            // 创建一个播放项
            PlayItem playItem = new PlayItem();
            playItem.setType(11);
            playItem.setMultiScreenMode(false);
            playItem.setPageNo(0);
            playItem.setCurrent(true);
            playItem.setChannel(channel);
            if (i == activeIndex && AppUtils.isPersonalVersion()) {
                boolean ispCloudRequest = DeviceType.isIpcE(channelList.get(i).getChannelModel());
                // Only ever sets the flag to false, so a non-matching later channel cannot turn it
                // back on here.
                if (!ispCloudRequest) {
                    mIsCloudRequest.setValue(false);
                }
            }
            playItemList.add(playItem);
            // 设置播放项
            playData.setMultiScreenMode(false);
            playData.setCurChildIndex(0);
            playData.setPageNo(i);
            playData.setActive(i == activeIndex);
            playData.setPlayItemList(playItemList);
            if (index != -1 && playData.isActive()) {
                setCurrentPlayData(playData);
            }
            playDataList.add(playData);
        }
        return playDataList;
    }

    /**
     * 更新指示器
     */
    private void updateIndexHint() {
        PlayDataList playDataList = mPlayDataList.getValue();
        if (mCurPlayData != null && mCurPlayData.getValue() != null) {
            // Page numbers start at 0, so page 2 of 5 shows "3/5". The page list must already be
            // set when this runs.
            mPlayIndexHint.setValue((mCurPlayData.getValue().getPageNo() + 1) + "/" + playDataList.getSize());
        }
    }

    public boolean isCloudRequest() {
        // A null value counts as a cloud request.
        Boolean isIpcE = mIsCloudRequest.getValue();
        if (isIpcE == null) {
            return true;
        }
        return isIpcE;
    }

    /**
     * 更新直播状态值
     *
     * @param status  状态位
     * @param newFlag 是否打开
     */
    private void setCurStatus(int status, boolean newFlag) {
        LiveStatus liveStatus = mCurStatus.getValue();
        if (liveStatus == null) {
            return;
        }
        // Changes the shared status object in place, then sets it again so observers are notified.
        liveStatus.setFlag(status, newFlag);
        mCurStatus.setValue(liveStatus);
    }


    /**
     * 视频播放的暂停恢复，会更新UI
     */
    public void pauseOrResumeVideo() {
        // Checks run in order: an open mask blocks with a toast, then a playing item that has not
        // yet received an I-frame blocks with a toast. Only after that does it toggle, based on
        // the status pause flag rather than the item's. mVideoPause receives true on resume and
        // false on pause.
        LiveStatus status = mCurStatus.getValue();
        if (status == null) {
            return;
        }
        PlayData playData = mCurPlayData.getValue();
        PlayItem playItem = playData.getCurrentPlayItem();
        // 遮挡模式拦截
        Channel channel = playItem.getChannel();
        if (StringUtils.isNotBlank(channel.getMaskMode()) && "OPEN".equals(channel.getMaskMode())) {
            mToastText.setValue(ResUtils.getString(R.string.mask_covering_unable));
            return;
        }
        if (!playItem.isPause() && !playItem.isIFrameReceive()) {
            mToastText.setValue(ResUtils.getString(R.string.please_op_after_connected));
            return;
        }
        if (status.isPause()) {
            playItem.setPause(false);
            setCurStatus(4, true);
            mVideoPause.setValue(true);
        } else {
            playItem.setPause(true);
            setCurStatus(4, false);
            mVideoPause.setValue(false);
        }
    }

    /**
     * Works in one direction only: it resumes a paused status and never pauses, and it does not
     * touch mVideoPause.
     */
    public void resumeVideoUI() {
        LiveStatus status = mCurStatus.getValue();
        if (status == null) {
            return;
        }
        PlayData playData = mCurPlayData.getValue();
        PlayItem playItem = playData.getCurrentPlayItem();
        if (status.isPause()) {
            playItem.setPause(false);
            setCurStatus(4, true);
        }
    }

    /**
     * 画面调整
     *
     * @return 调整是否成功
     */
    public boolean adjustScreen() {
        // Assumes a current page exists; only the item is null-checked.
        PlayData playData = mCurPlayData.getValue();
        PlayItem playItem = playData.getCurrentPlayItem();
        if (playItem == null) {
            return false;
        }
        if (playItem.isLoadingPlayBackProgress()) {
            mToastText.setValue(ResUtils.getString(R.string.please_op_after_loading));
            return false;
        }
        // Toggles fill mode, then the next line reposts the page so the view redraws.
        playItem.setFilled(!playItem.isFilled());
        mCurPlayData.setValue(playData);
        return true;
    }

    /**
     * 跳转到设备或通道详情
     *
     * @param activity    Activity
     * @param requestCode requestCode
     */
    public void gotoDeviceOrChannelDetail(Activity activity, int requestCode) {
        PlayData playData = mCurPlayData.getValue();
        if (playData == null) {
            return;
        }
        Channel channel = playData.getCurrentPlayItem().getChannel();
        // A channel whose parent is an IPC opens the device detail for a result, converted to a
        // device bean; every other channel opens the channel detail.
        if (DeviceType.isIpc(channel.getParentDeviceType())) {
            DeviceDetailActivity.startActionForResult(activity,
                BeanTransformUtil.transformDirectIpcChannelToDevBean(channel), requestCode, false);
        } else {
            ChannelDetailActivity.startAction(activity, channel);
        }
    }

    /**
     * 更新网络质量状态
     * @param playerId playerId
     * @param detectable detectable
     */
    public void setNetworkQualityDetectable(int playerId, boolean detectable) {
        PlayData playData = mCurPlayData.getValue();
        if (playData == null) {
            return;
        }
        List<PlayItem> playItemList = playData.getPlayItemList();
        // Updates every item with a matching player id, not just the first one found.
        for (PlayItem it : playItemList) {
            if (it.getPlayerId() == playerId) {
                it.setNetworkQualityDetectable(detectable);
            }
        }
    }

    /**
     * Only writes a semicolon-separated trace line to Timber; nothing is stored.
     */
    public void saveLog(PlayEvent event) {
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        int playerId = event.getPlayer_id();
        int curPlayerId = playItem.getPlayerId();
        String nvrId = playItem.getChannel().getParentDeviceId();
        String chnId = playItem.getChannel().getChannelId();
        String type = event.getEventStr();
        String state = event.getStatusStr();
        String jsonData = event.getJson_data();
        Timber.d("play-event;%s; %s, %s; %s; %s; %s; %s; %s", DateUtil.getCurrentTime(), playerId, curPlayerId, nvrId, chnId, type,
            state, jsonData);
    }

    public void clear() {
        // Clears the repository only; the static LiveData holders stay in place until recycle.
        mRepo.clear();
    }

    public boolean parse(int index, List<Channel> channelList) {
        // Two or more channels go multi-screen; null, empty and single-channel lists go
        // single-screen. It always returns true.
        if (channelList != null && channelList.size() > 1) {
            reconstructMultiScreenData(index, channelList);
        } else {
            initSingleScreenData(index, channelList);
        }
        return true;
    }

    /**
     * 是否在多屏模式
     * @return boolean
     */
    public boolean isMultiScreenMode() {
        // Unboxes the LiveData value, which is non-null because the field starts at false.
        return mInMultiScreenMode.getValue();
    }

    /**
     * 单屏模式下执行待处理操作
     */
    public void execTodoFuncIfExist() {
        if (isMultiScreenMode()) {
            return;
        }
        if (mCurPlayData == null) {
            return;
        }
        PlayData playData = mCurPlayData.getValue();
        if (playData == null) {
            return;
        }
        PlayItem playItem = playData.getCurrentPlayItem();
        playItem.setConnectStatus(35);
        String todoFunc = playItem.getTodoFunc();
        if (TextUtils.isEmpty(todoFunc)) {
            return;
        }
        mNextAction.setValue(todoFunc);
        playItem.setTodoFunc(null);
    }

    /**
     * 删除一个非共享通道
     *
     * @param channelId channelId
     */
    public void deleteUnShareChannel(String channelId) {
        mRepo.deleteUnShareChannel(channelId);
    }

    /**
     * 重建多屏数据
     * @param index index
     * @param channelList channelList
     */
    public void reconstructMultiScreenData(int index, List<Channel> channelList) {
        // 重建多屏
        List<PlayData> playDataList = createPlayDataListFromChannel(index, channelList);
        // The active page is forced to the last one whatever index was passed, and the post that
        // follows overrides any page the builder posted, so the last page ends up current.
        PlayDataList dataList = PlayDataList.from(playDataList);
        dataList.setActivePageNo(playDataList.size() - 1);
        dataList.switchToMultiScreen();
        mPlayDataList.setValue(dataList);
        setCurrentPlayData(dataList.getActivePlayData());

        // 清空订阅
        SubscriptionManager.INSTANCE.clear();
        // 更新多屏状态，进入或退出多屏模式
        mInMultiScreenMode.setValue(dataList.isMultiScreenMode());
        // 更新指示器
        updateIndexHint();
    }

    public boolean hasPlayListLastTime() {
        // Reads a comma-separated id list. Example: "a,b" gives true and "a" gives false, so a
        // single saved id does not count.
        String idString = LocalStore.INSTANCE.getString("play_list_ids");
        if (TextUtils.isEmpty(idString)) {
            return false;
        }
        String[] ids = idString.split(",");
        if (ids.length > 1) {
            return true;
        }
        return false;
    }

    public int deleteChannelFromPlayList(String channelId) {
        // Returns whatever the repository reports for the removal.
        return mRepo.deleteChannelInSortedChannels(channelId);
    }

    /**
     * showResolutionList
     *
     * @param fm             FragmentManager
     * @param resolutionList resolutionList
     */
    public void showResolutionList(FragmentManager fm, ResolutionList resolutionList) {
        // Returns without a dialog when there is no current item, no status, or no resolutions.
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        LiveStatus liveStatus = mCurStatus.getValue();
        if (liveStatus == null) {
            return;
        }
        ResolutionList.matchDefinition(resolutionList);
        List<Resolution> mList = resolutionList.getList();
        if (mList == null || mList.size() == 0) {
            Timber.e("resolution list is empty!");
            return;
        }
        // 添加自动选项
        mList.add(new Resolution(-1, ""));
        // 按等级升序排序
        Collections.sort(mList, new Comparator<Resolution>() {
            @Override
            public int compare(Resolution o1, Resolution o2) {
                return o1.getLevel() - o2.getLevel();
            }
        });
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_land", liveStatus.isLandScape());
        // The dialog shows auto when the item is in auto mode or its definition equals the default
        // auto text.
        bundle.putBoolean("is_auto_mode",
            playItem.isAutoMode() || ResUtils.getString(R.string.default_auto).equals(playItem.getDefinition()));
        bundle.putParcelableArrayList("resolution_list", (ArrayList<Resolution>) mList);
        bundle.putParcelable("current_resolution",
            new Resolution(playItem.getResolutionLevel(), ""));
        BitRatePickDialog dialog = BitRatePickDialog.newInstance(bundle);
        dialog.onClickCallback2(new Action1<Resolution>() {
            @Override
            public void call(Resolution resolution) {
                // Ignores a pick that matches the current state, either auto while already auto or
                // the same level while manual. Example: manual level 2 with level 2 picked does
                // nothing, while picking auto calls switchToAutoMode.
                PlayItem playItem = getCurrentPlayItem();
                if (playItem.isAutoMode() && resolution.isAutoModeOption()
                    || !playItem.isAutoMode() && playItem.getResolutionLevel() == resolution.getLevel()) {
                    return;
                }
                if (resolution.isAutoModeOption()) {
                    NvrPlayViewModel.this.switchToAutoMode();
                } else {
                    NvrPlayViewModel.this.switchToSpecificResolution(resolution.getLevel());
                }
            }
        });
        // Shown with an empty tag.
        dialog.show(fm, "");
    }
}
