/*
 * Drives playback of recorded video for one channel. parse() reads the channel and an optional
 * alarm detail from the Intent, seeds the playback day, and builds a one-page, one-item
 * PlayDataList; network calls then fill the record lists that the timeline shows. User commands
 * such as seek, speed, pause, snapshot, recording, audio, resolution and privacy mask are checked
 * against the current PlayItem and forwarded to PlayUtil by player id. Player events come back
 * through setPlayBackEvent and move the time position. The repository, page list, current page and
 * global loading LiveData are static and shared by all instances, created only while mPlayDataList
 * is null and dropped by recycle(). Most methods read mCurPlayData.getValue() without a null
 * check, so parse() or setCurrentPlayData must run first.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.common.AlarmTypeSource;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.dao.Message;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.live.CloudPlayRecordsBean;
import com.huawei.hilink.holosens.data.model.live.PrivacyMaskBean;
import com.huawei.hilink.holosens.data.network.api.ApiForMessage;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.BeanTransformUtil;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.CmdResOut;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailActivity;
import com.huawei.hilink.holosens.ui.devices.list.data.model.P2PDevicesResp;
import com.huawei.hilink.holosens.ui.devices.list.data.model.P2PResp;
import com.huawei.hilink.holosens.ui.discovery.data.model.StreamDefinition;
import com.huawei.hilink.holosens.ui.discovery.video.BitRatePickDialog;
import com.huawei.hilink.holosens.ui.home.data.LiveBroadRepository;
import com.huawei.hilink.holosens.ui.home.data.model.AlarmDetail;
import com.huawei.hilink.holosens.ui.home.data.model.PbCalendarData;
import com.huawei.hilink.holosens.ui.home.data.model.Record;
import com.huawei.hilink.holosens.ui.home.data.model.RecordDatesBean;
import com.huawei.hilink.holosens.ui.home.data.model.Resolution;
import com.huawei.hilink.holosens.ui.home.data.model.ResolutionList;
import com.huawei.hilink.holosens.ui.home.data.model.StreamInfoBean;
import com.huawei.hilink.holosens.ui.home.data.model.SubscriptionManager;
import com.huawei.hilink.holosens.ui.home.live.bean.MaskResultBean;
import com.huawei.hilink.holosens.ui.home.live.bean.NetworkQualityInfo;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayBackDate;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayData;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayDataList;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.home.live.bean.RecordData;
import com.huawei.hilink.holosens.ui.home.live.bean.RecycleIndicator;
import com.huawei.hilink.holosens.ui.home.live.player.CountDownTimer;
import com.huawei.hilink.holosens.ui.home.live.player.LiveStatus;
import com.huawei.hilink.holosens.ui.home.live.player.LoadingStatus;
import com.huawei.hilink.holosens.ui.plugin.AlarmListBean;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.DevErrorUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.PopuUtil;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.StringUtils;
import com.huawei.hilink.holosens.utils.ThreadUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.dratelor.jvplay.PlayUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * 回放VM
 */
public class PlaybackViewModel extends BaseViewModel {
    /**
     * Shared by every instance and handed to each CommonRequestAction/RequestAction through
     * getRecycleIndicator(). recycle() invalidates it, and a new one is made only when a
     * constructor finds mPlayDataList null.
     */
    private static volatile RecycleIndicator sRecycleIndicator;

    /**
     * Collects the subscriptions of the mask, perimeter-ability, record-date and record requests.
     * Not every request is added: the nested alarm-list call and the message fetch are subscribed
     * without it.
     */
    protected SubscriptionManager mSubscriptionManager = SubscriptionManager.INSTANCE;

    /**
     * Static repository behind every network and channel call here. recycle() clears and nulls it,
     * and only a constructor running while mPlayDataList is null assigns it again.
     */
    protected static LiveBroadRepository mRepo;

    /**
     * Static, yet each constructor assigns a new instance, so getToastText() returns the LiveData
     * of the most recently constructed view model.
     */
    protected static MutableLiveData<String> mToastText;

    /**
     * Holds every page of play data. A page's index in the list is used as its page number by
     * updatePlayItemList and changePage.
     */
    protected static MutableLiveData<PlayDataList> mPlayDataList;

    /**
     * The active page. Most methods dereference its value directly, so it must be set (via parse()
     * or setCurrentPlayData) before they run.
     */
    protected static MutableLiveData<PlayData> mCurPlayData;

    /**
     * Set to a message while recording starts or the perimeter ability is queried, and set to an
     * empty string when that work ends.
     */
    protected static MutableLiveData<String> mShowGlobalLoading;

    /**
     * One timer per in-place seek. switchPlayBack replaces it, and stopCountDownTimer stops and
     * nulls it once the reported position settles or seeking is cancelled.
     */
    private CountDownTimer mCountDownTimer;

    public MutableLiveData<List<StreamInfoBean>> mStreamInfos = new MutableLiveData<>();

    public MutableLiveData<Boolean> mShowSwitchTip = new MutableLiveData<>();

    public MutableLiveData<ResolutionList> mResolutionLevels = new MutableLiveData<>();

    public MutableLiveData<RecordData> mCurRecordData = new MutableLiveData<>();

    public MutableLiveData<RecordData> mAllRecordData = new MutableLiveData<>();

    public MutableLiveData<LiveStatus> mCurStatus = new MutableLiveData<>();

    public MutableLiveData<Boolean> mVideoPause = new MutableLiveData<>();

    public MutableLiveData<RecordData> mPbScrollToTop = new MutableLiveData<>();

    public MutableLiveData<Boolean> mRefreshPlayBackView = new MutableLiveData<>();

    public MutableLiveData<Boolean> mShowDetectArea = new MutableLiveData<>();

    public MutableLiveData<String> mSelectedAlarmTypes = new MutableLiveData<>();

    public MutableLiveData<Boolean> mShowSeeking = new MutableLiveData<>();

    public MutableLiveData<Boolean> mOperateBtnEnabled = new MutableLiveData<>();

    public MutableLiveData<Boolean> mInMultiScreenMode = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> mNeedShowTitle = new MutableLiveData<>();

    /**
     * Time of the last re-connect that isQuickSwitch let through. Rejected calls do not move it.
     */
    private long mLastSwitchTime = 0L;

    private boolean mCanSavePlayList = false;

    public MutableLiveData<Boolean> mIsListening = new MutableLiveData<>();

    /**
     * The PlayItem last seen by removePrePlayItemObserver, also compared in requestRecordDates
     * callbacks through getPrePlayItem().
     */
    private PlayItem mPrePlayItem;

    public MutableLiveData<PlayItem> mRemovePlayItemLiveDataObserver = new MutableLiveData<>();

    public MutableLiveData<Integer> mTimePos = new MutableLiveData<>();

    public MutableLiveData<Integer> mProgressTimePos = new MutableLiveData<>();

    /**
     * Last player event that setPlayBackEvent kept. skipBackTenSeconds derives its target time
     * from it.
     */
    private PlayEvent mPlayBackEvent;

    /**
     * Stored by switchRecord and read back through isBackPressClick() and switchRecordByHand().
     */
    private boolean mIsBackPressClick = true;

    private boolean mSwitchRecordByHand = true;

    public MutableLiveData<Boolean> mIsCloudRequest = new MutableLiveData<>(true);

    public MutableLiveData<Boolean> mRecordsDatesChange = new MutableLiveData<>();

    /**
     * Cursor into the clean records for Record.findAlarmPosition, paired with mRecordTimePos. -1
     * in both means no previous match, which is the state setAlarmRecord restores.
     */
    private int mRecordPosition = -1;

    private long mRecordTimePos = -1L;

    private String mDeviceChannelId;

    private AlarmDetail mAlarmDetail;

    /**
     * The outer subscription of the latest getRecordsFromNet call, so that
     * discardLastRecordRequest can cancel it before a new fetch starts.
     */
    private Subscription mRecordRequestSubscription;

    private String mDeviceChannelIds;

    private boolean isAudioEnable = false;

    private MutableLiveData<Boolean> mResumeNormalPlayBackState = new MutableLiveData<>();

    /**
     * Snapshot of the unfiltered record data used by findRecord. setRecords refreshes it, and so
     * does the re-connect path of switchPlayBack.
     */
    private RecordData mProgressRecord;

    public MutableLiveData<Boolean> mShowCloudStorageOpenEmptyView = new MutableLiveData<>();

    public MutableLiveData<MaskResultBean> mSwitchMask = new MutableLiveData<>();

    public MutableLiveData<Boolean> mIsSwitching = new MutableLiveData<>();

    public MutableLiveData<String> mNextAction = new MutableLiveData<>();

    public MutableLiveData<String> mPlayIndexHint = new MutableLiveData<>();

    public MutableLiveData<String> mBeginPickChannel = new MutableLiveData<>();

    public MutableLiveData<LoadingStatus> mShowLoading = new MutableLiveData<>();

    /**
     * Cache of which days have records. Every put and lookup in this class uses key 0, and
     * clearPreCalendar replaces it with an empty instance.
     */
    private PbCalendarData mPbCalendarData;

    public MutableLiveData<PlayBackDate> mCurPlayBackDate;

    public MutableLiveData<Boolean> mShowEventFilterDialog = new MutableLiveData<>();

    public MutableLiveData<Boolean> mSearchAlarmEventSuccess = new MutableLiveData<>();

    public MutableLiveData<Boolean> mShowCantCancelLoading = new MutableLiveData<>();

    /**
     * Filter choices for alarm types. null means no filter has been built or chosen yet;
     * showEventFilterDialog builds it lazily, and reset, cancel or setRecords set it back to null.
     */
    ArrayList<AlarmEventViewBean> mAllAlarmEvents;

    /**
     * The last time_pos that setPlayBackEvent processed, so repeated events with the same position
     * are skipped.
     */
    private String preTimePos;

    private MutableLiveData<String> mAlarmInfo = new MutableLiveData<>();

    public MutableLiveData<Boolean> mHasPreDateRecord = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> mHasNextDateRecord = new MutableLiveData<>(false);

    private MutableLiveData<Boolean> mNoFilterTypeDialog = new MutableLiveData<>();

    private NetworkQualityInfo mNetworkQualityInfo = new NetworkQualityInfo();

    /**
     * Whether the running alarm-event search was started to open the filter dialog.
     * finishSearchAlarmEvents reads it and then resets it to false.
     */
    private boolean mNeedShowEventFilterDialog;

    /**
     * The pending message fetch of searchAlarmEvents. The fetch callback nulls it, and
     * discardLastEventRequest cancels it.
     */
    private Subscription mMessageObserver;

    private MutableLiveData<Boolean> mFavoriteMaxDialog = new MutableLiveData<>();


    public PlaybackViewModel() {
        // The static LiveData and repository are built only on the first construction, or after
        // recycle() nulled mPlayDataList. A second instance therefore shares the first one's pages
        // and current page.
        if (mPlayDataList == null) {
            sRecycleIndicator = new RecycleIndicator();
            mRepo = LiveBroadRepository.INSTANCE;
            mToastText = new MutableLiveData<>();
            mPlayDataList = new MutableLiveData<>();
            mCurPlayData = new MutableLiveData<>();
            mShowGlobalLoading = new MutableLiveData<>();
        }
        PlayItem.initialFavChannelIds();
        // Unlike the block above, these are reset on every construction, including the static
        // mToastText.
        mShowLoading = new MutableLiveData<>();
        mToastText = new MutableLiveData<>();
        mPbCalendarData = new PbCalendarData();
        mCurPlayBackDate = new MutableLiveData<>();
        mShowEventFilterDialog = new MutableLiveData<>();
        mSearchAlarmEventSuccess = new MutableLiveData<>();
        mShowCantCancelLoading = new MutableLiveData<>();
        mAlarmInfo = new MutableLiveData<>();
        mHasPreDateRecord = new MutableLiveData<>(false);
        mHasNextDateRecord = new MutableLiveData<>(false);
        mNoFilterTypeDialog = new MutableLiveData<>();
        mNetworkQualityInfo = new NetworkQualityInfo();
        mFavoriteMaxDialog = new MutableLiveData<>();
    }

    /**
     * Tears down the shared static state; until the next construction, the static getters return
     * null. sRecycleIndicator is used without a null check, so at least one instance must have
     * been constructed first.
     */
    public static void recycle() {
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

    public PlayItem getCurrentPlayItem() {
        // Null-safe path to the current item: it returns null if recycle() nulled the LiveData, if
        // no page is set yet, or if the page has no current item.
        if (mCurPlayData == null) {
            return null;
        }
        PlayData data = mCurPlayData.getValue();
        if (data == null) {
            return null;
        }
        return data.getCurrentPlayItem();
    }

    public Channel getCurrentChannel() {
        PlayItem playItem = getCurrentPlayItem();
        if (null == playItem) {
            return null;
        }
        return playItem.getChannel();
    }

    public void updateCurrentPlayData() {
        // Observers are notified only on setValue, so after a PlayItem is mutated in place the
        // same page object is set again to push the change out.
        mCurPlayData.setValue(mCurPlayData.getValue());
    }

    public RecycleIndicator getRecycleIndicator() {
        return sRecycleIndicator;
    }

    public LiveData<Channel> getChannelById(String channelId) {
        return mRepo.getChannelById(channelId);
    }

    /**
     * Returns false when no page is set, but assumes a set page always has a current item.
     */
    public boolean isPause() {
        PlayData playData = mCurPlayData.getValue();
        if (playData == null) {
            return false;
        }
        return playData.getCurrentPlayItem().isPause();
    }

    /**
     * An alarm detail fixes the day to the alarm's date and passes its start time into the
     * RecordData; otherwise today is used. The RecordData starts with an empty record list, so the
     * UI has a date and source before any network result arrives.
     */
    public void initCurPlayBackDate() {
        if (mAlarmDetail == null) {
            mCurPlayBackDate.setValue(new PlayBackDate(CalendarDay.today(), false));
        } else {
            mCurPlayBackDate.setValue(new PlayBackDate(mAlarmDetail.getDate(), true));
        }
        mCurRecordData.setValue(RecordData.from(mCurPlayBackDate.getValue(), isCloudRequest(), new ArrayList<>(),
            mAlarmDetail == null ? null : mAlarmDetail.getStartTime()));
    }

    public void setAlarmRecord() {
        // Forgets the alarm cursor, so the next showTimePosAlarmType search starts from the
        // beginning instead of from the previous match.
        mRecordPosition = -1;
        mRecordTimePos = -1L;
    }

    public LiveData<Boolean> getResumeNormalPlayBackState() {
        return mResumeNormalPlayBackState;
    }

    public NetworkQualityInfo getNetworkQualityInfo() {
        return mNetworkQualityInfo;
    }

    public void resetNetworkQualityInfo() {
        mNetworkQualityInfo.reset();
    }

    public MutableLiveData<Boolean> getNoFilterableEventTypeDialog() {
        return mNoFilterTypeDialog;
    }

    public void switchToEmptyState() {
        // Replaces the playing item with one that has no connection but keeps the same channel,
        // page and speed. This leaves the screen in single-screen playback state without a running
        // player.
        PlayData curPlayData = mCurPlayData.getValue();
        if (curPlayData == null) {
            return;
        }
        PlayDataList list = mPlayDataList.getValue();
        if (list == null) {
            return;
        }
        PlayItem playItem = curPlayData.getCurrentPlayItem();

        // 新建一个无连接状态的PlayItem作为当前PlayDataList的激活PlayData的首个PlayItem
        PlayItem newPlayItem = new PlayItem();
        // Player id -1 is not 0, so isPreConnectNotComplete will not treat this item as still
        // connecting.
        newPlayItem.setPlayerId(-1);
        newPlayItem.setChannel(playItem.getChannel());
        newPlayItem.setType(-1);
        newPlayItem.setPageNo(playItem.getPageNo());
        newPlayItem.setSpeed(playItem.getSpeed());
        newPlayItem.setMultiScreenMode(false);
        newPlayItem.setCurrent(true);

        // Multi-screen mode is left first, so the active page is a single-item page before slot 0
        // is overwritten.
        if (list.isMultiScreenMode()) {
            list.switchToSingleScreen();
        }
        PlayData activePlayData = list.getActivePlayData();
        // Only slot 0 is replaced; any other items in the page's list are left as they were.
        activePlayData.getPlayItemList().set(0, newPlayItem);
        setCurrentPlayData(activePlayData);
        mPlayDataList.setValue(list);
        mInMultiScreenMode.setValue(list.isMultiScreenMode());
        switchToPlayBackState();
    }

    /**
     * Mutates the existing LiveStatus (flag 2 and flag 4 on) and posts it, so this may be called
     * off the main thread. It does nothing before initPlaybackStatus has set a status.
     */
    private void switchToLiveBroadState() {
        LiveStatus status = mCurStatus.getValue();
        if (status == null) {
            return;
        }
        status.setFlag(2, true).setFlag(4, true);
        mCurStatus.postValue(status);
    }

    /**
     * Same as switchToLiveBroadState but with flag 2 off. The posted status matches what
     * initPlaybackStatus sets, without creating a new object.
     */
    private void switchToPlayBackState() {
        LiveStatus status = mCurStatus.getValue();
        if (status == null) {
            return;
        }
        status.setFlag(2, false).setFlag(4, true);
        mCurStatus.postValue(status);
    }

    /**
     * Seeks to needDate. It first tries a seek on the running player, and otherwise disconnects
     * and installs a new playback item. Returns true when a seek or a new item was issued, and
     * false when a guard rejects the call or required state is missing.
     */
    public boolean switchPlayBack(String needDate, boolean isChenageDate) {
        Timber.d("switchPlayBack needDate : %s", needDate);
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null || isPreConnectNotComplete(playItem)) {
            return false;
        }
        RecordData dateRecord = mCurRecordData.getValue();
        if (dateRecord == null) {
            return false;
        }
        // When isChenageDate is set, needDate holds only a time and is prefixed with the current
        // day, e.g. "12:30:00" becomes "<currentDay> 12:30:00".
        if (isChenageDate) {
            PlayBackDate playBackDate = mCurPlayBackDate.getValue();
            if (playBackDate == null) {
                return false;
            }
            needDate = playBackDate.getCurrentDay() + " " + needDate;
        }
        // 回放已收到I帧且日期、来源未变时直接seek
        if (playItem.getType() == 2 && playItem.isIFrameReceive()
            && playItem.sameDate(dateRecord.getDate().getCurrentDay())
            && playItem.sameSource(dateRecord.isFromCloud())) {
            if (playItem.isLoadingPlayBackProgress()) {
                mResumeNormalPlayBackState.setValue(true);
            }
            // A paused item is resumed through pauseOrResumeVideo, which also updates the pause
            // flag in mCurStatus, before the seek is sent.
            if (playItem.isPause()) {
                pauseOrResumeVideo();
            }
            // While the begin time is fixed, setPlayBackEvent ignores positions until they come
            // within tolerance of the new begin time or the item's delay limit is reached. The
            // timer, seeking indicator and disabled buttons cover that wait.
            playItem.fixBeginTime(true);
            stopCountDownTimer();
            mCountDownTimer = new CountDownTimer(playItem);
            mCountDownTimer.start();
            playItem.setBeginTime(DateUtil.getTimeInRFC3999Format(needDate));
            mShowSeeking.setValue(true);
            mOperateBtnEnabled.setValue(false);
            PlayUtil.playAtTime(playItem.getPlayerId(), DateUtil.getTimeInRFC3999Format(needDate));
            return true;
        }
        // The 1-second guard applies only to the re-connect path; in-place seeks are not
        // throttled.
        if (isQuickSwitch()) {
            return false;
        }
        // 当前播放参数无法直接seek，将seek的时间赋值给新创建的播放参数对象newPlayItem
        PlayUtil.disconnect(playItem.getPlayerId());
        Timber.d("new PlayItem in PlayBack");
        PlayItem newPlayItem = new PlayItem();
        newPlayItem.setChannel(playItem.getChannel());
        newPlayItem.setType(2);
        newPlayItem.setSpeed(playItem.getSpeed());
        newPlayItem.fixBeginTime(true);
        newPlayItem.setTvlEnable(playItem.isTvlEnable());
        newPlayItem.setBeginTime(DateUtil.getTimeInRFC3999Format(needDate));
        newPlayItem.setStartTime(mCurRecordData.getValue().getStartTime());
        newPlayItem.setPageNo(playItem.getPageNo());
        newPlayItem.setListening(false);
        newPlayItem.setDateAndSource(dateRecord.getDate().getCurrentDay(), dateRecord.isFromCloud());
        // The timeline progress keeps using the full record list captured at this moment.
        mProgressRecord = mAllRecordData.getValue();
        PlayDataList list = mPlayDataList.getValue();
        if (list == null) {
            return false;
        }
        // The new item is placed in slot 0 of the active page, after any multi-screen layout has
        // been collapsed, mirroring switchToEmptyState.
        if (list.isMultiScreenMode()) {
            list.switchToSingleScreen();
        }
        PlayData activePlayData = list.getActivePlayData();
        activePlayData.getPlayItemList().set(0, newPlayItem);
        setCurrentPlayData(activePlayData);
        mPlayDataList.setValue(list);
        mInMultiScreenMode.setValue(list.isMultiScreenMode());
        switchToPlayBackState();
        return true;
    }

    private boolean isQuickSwitch() {
        // Rejects a call made less than 1000 ms after the last accepted one. For example, accepted
        // at t=0, rejected at t=600 (the timestamp stays 0), accepted at t=1100.
        if (System.currentTimeMillis() - mLastSwitchTime < 1000) {
            mToastText.setValue("操作太快，请稍后再试");
            return true;
        }
        mLastSwitchTime = System.currentTimeMillis();
        return false;
    }

    private boolean isPreConnectNotComplete(PlayItem playItem) {
        // Player id 0 is treated as a connection that has not been set up yet, so commands that
        // need a player are refused with a toast.
        boolean isPreConnectNotComplete = playItem.getPlayerId() == 0;
        if (isPreConnectNotComplete) {
            mToastText.setValue("操作太快，请稍后再试");
            return true;
        }
        return false;
    }

    public void updatePlayItemList(PlayData newPlayData) {
        // Forces single-screen layout, then swaps newPlayData into the slot of the active page's
        // page number and republishes the list.
        PlayDataList dataList = mPlayDataList.getValue();
        if (dataList == null) {
            return;
        }
        dataList.switchToSingleScreen();
        int pageNo = dataList.getActivePlayData().getPageNo();
        dataList.getPlayDataList().set(pageNo, newPlayData);
        mPlayDataList.setValue(dataList);
    }

    public void initPlaybackStatus() {
        // Sets a fresh LiveStatus synchronously, flag 2 off and flag 4 on. Methods that return
        // early on a null mCurStatus (pause, speed dialog, state switches) do nothing until this
        // has run.
        LiveStatus status = new LiveStatus();
        status.setFlag(2, false).setFlag(4, true);
        mCurStatus.setValue(status);
    }

    public void switchPortraitAndLand() {
        LiveStatus status = mCurStatus.getValue();
        if (status == null) {
            return;
        }
        // Writes flag 1 with the value isLandScape() currently reports, using a synchronous
        // setValue.
        setCurStatus(1, status.isLandScape());
    }

    public void resetPbView() {
        // Publishes the current (possibly filtered) record data on mPbScrollToTop together with
        // the refresh signal.
        mRefreshPlayBackView.setValue(true);
        mPbScrollToTop.setValue(mCurRecordData.getValue());
    }

    public boolean changeChannel(int pageNo) {
        // Only acts in multi-screen mode. There it moves the page's current child to pageNo when
        // that is a different child and its item has type 1; single-screen mode always returns
        // false.
        PlayDataList list = mPlayDataList.getValue();
        if (list == null) {
            return false;
        }
        if (list.isMultiScreenMode()) {
            PlayData data = mCurPlayData.getValue();
            if (data == null) {
                return false;
            }
            if (data.getCurChildIndex() != pageNo && data.getPlayItemList().get(pageNo).getType() == 1) {
                data.setCurChildIndex(pageNo);
                data.resetPlayItemActiveState();
                setCurrentPlayData(data);
                return true;
            }
        }
        return false;
    }

    public boolean changePage(int pageNo) {
        boolean ret = false;
        PlayDataList dataList = mPlayDataList.getValue();
        // Only the upper bound is checked here. A negative pageNo or a missing current page throws
        // inside the try block, is logged, and yields false.
        if (dataList == null || pageNo >= dataList.getPlayDataList().size()) {
            return ret;
        }
        try {
            int curPageNo = mCurPlayData.getValue().getPageNo();
            if (pageNo == curPageNo) {
                return ret;
            }
            // Recording on the old page is stopped before that page is deactivated and its child
            // index is reset to 0.
            stopCurrentFunction(false);
            PlayData oldPage = dataList.getPlayDataList().get(curPageNo);
            oldPage.setActive(false);
            oldPage.setCurChildIndex(0);
            if (dataList.isMultiScreenMode()) {
                // In multi-screen mode, the old page's item states are also reset, so no child
                // stays marked active.
                oldPage.resetPlayItemActiveState();
            }
            PlayData newPage = dataList.getPlayDataList().get(pageNo);
            newPage.setActive(true);
            // The active page number on the list and the current page LiveData are updated
            // together, then the "n/size" hint is refreshed.
            mPlayDataList.getValue().setActivePageNo(pageNo);
            setCurrentPlayData(newPage);
            updateIndexHint();
            ret = true;
        } catch (Exception e) {
            Timber.d(Log.getStackTraceString(e));
            e.printStackTrace();
        }
        return ret;
    }

    public void setCurrentPlayData(PlayData data) {
        // The page must have a current item, since its isCurrent() is logged. mIsListening is
        // synced from the page before the page is published, so observers of both see matching
        // values.
        Timber.d("setCurrentPlayData callerInfo : %s", ThreadUtil.getCallerInfo());
        PlayItem playItem = data.getCurrentPlayItem();
        Timber.d("setCurrentPlayData playItem : %s, isCurrent: %s ", playItem, playItem.isCurrent());
        mIsListening.setValue(data.isListening());
        mCurPlayData.setValue(data);
    }

    public void removePrePlayItemObserver(PlayItem newPlayItem) {
        // The first call only records the item. Later calls with a different item publish the
        // previous one on mRemovePlayItemLiveDataObserver and then remember the new one; repeated
        // calls with the same item do nothing.
        if (mPrePlayItem == null) {
            mPrePlayItem = newPlayItem;
            return;
        }
        if (newPlayItem != mPrePlayItem) {
            mRemovePlayItemLiveDataObserver.setValue(mPrePlayItem);
            mPrePlayItem = newPlayItem;
        }
    }

    public boolean needSwitchToSingleFirst(String todoFunc) {
        // In multi-screen mode, the requested action is stored on the current item and the layout
        // is switched to single screen. execTodoFuncIfExist later publishes the stored action on
        // mNextAction. Returns true when the caller must wait for that.
        Boolean value = mInMultiScreenMode.getValue();
        if (value != null && value) {
            mCurPlayData.getValue().getCurrentPlayItem().setTodoFunc(todoFunc);
            switchMultiScreenMode();
            return true;
        }
        return false;
    }

    public void switchAudio() {
        // Toggles listening only after several checks, each of which toasts and stops: privacy
        // mask OPEN, progress still loading, no I-frame yet, speed other than 0, or an IPC (non
        // GB28181) device whose stored audio output count is 0.
        PlayData playData = mCurPlayData.getValue();
        PlayItem playItem = playData.getCurrentPlayItem();
        Channel channel = playItem.getChannel();
        if (StringUtils.isNotBlank(channel.getMaskMode()) && "OPEN".equals(channel.getMaskMode())) {
            mToastText.setValue(ResUtils.getString(R.string.mask_covering_unable));
            return;
        }
        if (playItem.isLoadingPlayBackProgress()) {
            mToastText.setValue(ResUtils.getString(R.string.please_op_after_loading));
            return;
        }
        if (!playItem.isIFrameReceive()) {
            mToastText.setValue(ResUtils.getString(R.string.please_op_after_connected));
            return;
        }
        if (playItem.getSpeed() != 0) {
            mToastText.setValue(ResUtils.getString(R.string.not_allow_switch_audio_in_speed));
            return;
        }
        // The device row is read from the database on the calling thread. A missing row lets audio
        // through.
        if (DeviceType.isIpc(channel.getParentDeviceType()) && !channel.isGB28181()) {
            Device device = AppDatabase.getInstance().getDeviceDao().load(playItem.getChannel().getParentDeviceId());
            if (device != null && device.getAudioOutputCnt() == 0) {
                mToastText.setValue(ResUtils.getString(R.string.dev_not_support_audio));
                return;
            }
        }
        switchAudio(!playItem.isListening());
    }

    public void switchSelectedStream(StreamDefinition streamInfo) {
        // The stream choice is persisted as "type/definition", e.g. stream type 1 gives "1/" plus
        // the definition text. The item is then flagged for a stream switch with auto mode off,
        // and the page is republished both as current page and in the list.
        mOperateBtnEnabled.postValue(false);
        PlayData curPlayData = mCurPlayData.getValue();
        PlayItem playItem = curPlayData.getCurrentPlayItem();
        recordStreamType(streamInfo.getStreamType() + "/" + streamInfo.getDefinition());
        playItem.setStream(streamInfo.getStreamType());
        playItem.setDefinition(streamInfo.getDefinition());
        playItem.setSwitchStream(true);
        playItem.setAutoMode(false);
        setPlayItemStream(curPlayData);
    }

    public void switchToSpecificResolution(int resolutionLevel) {
        // Auto mode is turned off on the item and in the player before the fixed level is applied.
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        playItem.setAutoMode(false);
        PlayUtil.setAutoMode(playItem.getPlayerId(), false);
        PlayUtil.setResolution(playItem.getPlayerId(), resolutionLevel);
    }

    public void switchToAutoMode() {
        // Only the item and player flags change here. The page is republished so views pick up the
        // auto state.
        PlayData curPlayData = mCurPlayData.getValue();
        PlayItem playItem = curPlayData.getCurrentPlayItem();
        playItem.setAutoMode(true);
        PlayUtil.setAutoMode(playItem.getPlayerId(), true);
        setCurrentPlayData(curPlayData);
    }

    public boolean isAutoMode() {
        PlayData curPlayData = mCurPlayData.getValue();
        PlayItem playItem = curPlayData.getCurrentPlayItem();
        return playItem.isAutoMode();
    }

    public void updateResolution(Resolution currentResolution) {
        // Called with the resolution the player reports. The level and the matching definition
        // text go on the item, and the operate buttons that switchSelectedStream disabled are
        // enabled again.
        PlayData curPlayData = mCurPlayData.getValue();
        PlayItem playItem = curPlayData.getCurrentPlayItem();
        playItem.setResolutionLevel(currentResolution.getLevel());
        currentResolution.matchDefinition();
        playItem.setDefinition(currentResolution.getDefinition());
        setCurrentPlayData(curPlayData);
        mOperateBtnEnabled.postValue(true);
    }

    private void switchDefaultStream(PlayItem playItem) {
        // Toggles between stream 1 and stream 0, storing the definition text of each, and persists
        // the choice the same way switchSelectedStream does.
        if (playItem.getStream() == 1) {
            playItem.setStream(0);
            playItem.setDefinition(App.getContext().getString(R.string.hd_720p));
            recordStreamType("0/" + App.getContext().getString(R.string.hd_720p));
        } else {
            playItem.setStream(1);
            playItem.setDefinition(App.getContext().getString(R.string.sd_d1));
            recordStreamType("1/" + App.getContext().getString(R.string.sd_d1));
        }
        mOperateBtnEnabled.postValue(false);
        playItem.setAutoMode(false);
    }

    private void setPlayItemStream(PlayData data) {
        // setCurrentPlayData publishes the page; updatePlayItemList then forces single-screen
        // layout and stores the page in the list slot of the active page number.
        setCurrentPlayData(data);
        updatePlayItemList(data);
    }

    public void recordStreamType(String streamType) {
        // Persists under the key "parentDeviceId/channelId", the same key readStreamType and the
        // mask updates use.
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        AppDatabase.getInstance().getChannelDao().updateStreamType(
            playItem.getChannel().getParentDeviceId() + "/" + playItem.getChannel().getChannelId(), streamType);
    }

    public String readStreamType(PlayItem playItem) {
        // Reads the value stored by recordStreamType for this channel key. With nothing stored
        // yet, the default definition string is returned instead of null.
        String streamType = AppDatabase.getInstance().getChannelDao()
                .getStreamType(playItem.getChannel().getParentDeviceId() + "/" + playItem.getChannel().getChannelId());
        // 第一次使用切码流需要使用默认值
        return streamType == null ? App.getContext().getString(R.string.default_definition) : streamType;
    }

    public String capture() {
        // Returns an empty string when there is no item, when no I-frame has arrived, or while a
        // seek is still pinning the begin time. Otherwise it returns whatever PlayUtil.capture
        // returns.
        PlayItem currentPlayItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (currentPlayItem == null) {
            return "";
        }
        if (!currentPlayItem.isIFrameReceive() || currentPlayItem.isFixBeginTime()) {
            mToastText.setValue(ResUtils.getString(R.string.please_op_after_connected));
            return "";
        }
        return PlayUtil.capture(currentPlayItem.getPlayerId(), currentPlayItem.getChannel().getDeviceChannelId(),
            currentPlayItem.getChannel().getChannelName());
    }

    public boolean isBackPressClick() {
        return mIsBackPressClick;
    }

    public boolean switchRecordByHand() {
        return mSwitchRecordByHand;
    }

    public void switchRecord(boolean isBackPressClick, boolean switchRecordByHand) {
        // The two flags are stored before any check, so they change even when the call is then
        // refused.
        mIsBackPressClick = isBackPressClick;
        mSwitchRecordByHand = switchRecordByHand;
        PlayItem currentPlayItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (currentPlayItem == null) {
            return;
        }
        // Stopping is never refused. Starting requires an I-frame, finished progress loading,
        // speed 0 and no pause, checked in that order; the first failing check decides the toast.
        if (currentPlayItem.isRecording()) {
            PlayUtil.stopRecord(currentPlayItem.getPlayerId());
        } else {
            // 没连接成功或者 没收到I帧都不能录像
            if (!currentPlayItem.isIFrameReceive()) {
                mToastText.setValue(ResUtils.getString(R.string.please_op_after_connected));
                return;
            }
            if (currentPlayItem.isLoadingPlayBackProgress()) {
                mToastText.setValue(ResUtils.getString(R.string.please_op_after_loading));
                return;
            }
            if (currentPlayItem.getSpeed() != 0) {
                mToastText.setValue(ResUtils.getString(R.string.cant_record_when_speed));
                return;
            }
            if (currentPlayItem.isPause()) {
                mToastText.setValue(ResUtils.getString(R.string.cant_record_when_pause));
                return;
            }
            PlayUtil.startRecord(currentPlayItem.getPlayerId(), currentPlayItem.getChannel().getDeviceChannelId(),
                currentPlayItem.getChannel().getChannelName());
            // The global loading text set here is cleared again by handleRecordState.
            mShowGlobalLoading.setValue(ResUtils.getString(R.string.start_recording));
        }
    }

    public void handleRecordState(boolean isRecording, String recordName) {
        // A stop that reports a file name deletes the related file, so a name passed in at stop
        // time means the recording is discarded. The item keeps the name only while recording.
        Timber.d("recording %s", isRecording);
        if (!isRecording && recordName != null) {
            FileUtil.deleteRelateFile(recordName);
        }
        mShowGlobalLoading.setValue("");
        PlayData curPlayData = mCurPlayData.getValue();
        PlayItem playItem = curPlayData.getCurrentPlayItem();
        if (playItem != null) {
            playItem.setRecording(isRecording);
            playItem.setRecordName(isRecording ? recordName : null);
            setCurrentPlayData(curPlayData);
        }
    }

    public void switchAudio(boolean switchTo) {
        // Unlike the no-argument switchAudio, this applies no checks. It updates the item, the
        // player and mIsListening directly.
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        playItem.setListening(switchTo);
        PlayUtil.switchAudio(playItem.getPlayerId(), switchTo);
        mIsListening.setValue(switchTo);
    }

    public void handleStartCallResult(boolean isCalling) {
        // The loading text is cleared whatever the result. On success, audio is forced on with
        // audio volume 2.0 and voice volume 1.0, and the item and mIsListening are marked as
        // listening.
        mShowGlobalLoading.setValue("");
        PlayData playData = mCurPlayData.getValue();
        if (playData == null) {
            return;
        }
        PlayItem playItem = playData.getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        playItem.setCalling(isCalling);
        if (isCalling) {
            PlayUtil.switchAudio(playItem.getPlayerId(), true);
            PlayUtil.adjustAudioVolume(playItem.getPlayerId(), 2.0f);
            PlayUtil.adjustVoiceVolume(playItem.getPlayerId(), 1.0f);
            playItem.setListening(true);
            mIsListening.setValue(true);
            updateCurrentPlayData();
        }
    }

    public void stopCurrentFunction(boolean isBackPressCLick) {
        // Only recording is stopped here. Paging and entering multi-screen mode call this before
        // changing layout.
        if (mCurPlayData.getValue().getCurrentPlayItem() == null) {
            return;
        }
        stopRecord(isBackPressCLick);
    }

    public void closeDetectAreaIfNeeded() {
        // Closing counts as non-initiative, so any perimeter region on the item is cleared too.
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (isShowingDetectArea() || playItem.isDetectAreaOpen()) {
            closeDetectArea(false);
        }
    }

    public void closeDetectArea(boolean isInitiative) {
        // The area is hidden in every case. Only when the close was not initiated by the user is
        // the item's perimeter region dropped and the page republished.
        mShowDetectArea.setValue(false);
        if (!isInitiative) {
            PlayItem playItem = getCurrentPlayItem();
            if (playItem == null) {
                return;
            }
            playItem.setPerimeterRegionBean(null);
            updateCurrentPlayData();
        }
    }

    public void openDetectArea() {
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        Channel channel = playItem.getChannel();
        if (channel == null) {
            return;
        }
        // The channel's perimeter ability has three states: 1 shows the area at once, 0 toasts
        // that it is unsupported, and any other value means unknown and queries the device.
        if (channel.hasPerimeterAbility() == 1) {
            mShowDetectArea.setValue(true);
        } else if (channel.hasPerimeterAbility() == 0) {
            mShowDetectArea.setValue(false);
            mToastText.setValue(ResUtils.getString(R.string.dev_not_support_smart));
        } else {
            String channelId = channel.getChannelId();
            String deviceId = channel.getParentDeviceId();
            mShowGlobalLoading.setValue(ResUtils.getString(R.string.search_perimeter_ability));
            // The callback re-reads the current item and drops the result if the item changed
            // while waiting. Loading text is cleared first in every case.
            Subscription sub = mRepo.requestIntelligentAbility(AppUtils.getEnterpriseId(), deviceId, channelId)
                .subscribe(
                    new CommonRequestAction<ResponseData<CmdResOut<Object>>, PlayItem>(playItem, getRecycleIndicator()) {
                        @Override
                        public void onCallback(ResponseData<CmdResOut<Object>> responseData) {
                            mShowGlobalLoading.setValue("");
                            PlayItem playItem = getCurrentPlayItem();
                            if (isDataHasChange(playItem)) {
                                return;
                            }
                            if (responseData.getCode() != ResponseCode.SUCCESS) {
                                mToastText
                                    .setValue(ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                            } else {
                                if (responseData.getData() != null && responseData.getData().getResult() != null) {
                                    // The device result is serialised with Gson and searched for
                                    // the substring "perimeter". A hit caches ability 1 on the
                                    // channel and leaves the area shown.
                                    String result = new Gson().toJson(responseData.getData().getResult());
                                    if (!TextUtils.isEmpty(result) && result.contains("perimeter")) {
                                        playItem.getChannel().setHasPerimeterAbility(1);
                                        mShowDetectArea.setValue(true);
                                        return;
                                    } else {
                                        // If the device reported an error, a recognised device
                                        // error code is shown as is. Any other code is taken to
                                        // mean no ability, and 0 is cached so later calls skip the
                                        // query.
                                        if (responseData.getData().getError() != null) {
                                            if (DevErrorUtil.INSTANCE
                                                    .checkError(responseData.getData().getError().getErrorCode())) {
                                                mToastText.setValue(DevErrorUtil.INSTANCE
                                                        .getErrorValue(responseData.getData().getError().getErrorCode()));
                                            } else {
                                                mToastText.setValue(ResUtils.getString(R.string.dev_not_support_smart));
                                                playItem.getChannel().setHasPerimeterAbility(0);
                                            }
                                        } else {
                                            // Without a device error, a recognised top-level code
                                            // in the data is shown. Otherwise the ability is
                                            // cached as 0 in the same way.
                                            if (responseData.getData() != null && ErrorUtil.INSTANCE.checkError(responseData.getData().getCode())) {
                                                mToastText.setValue(ErrorUtil.INSTANCE.getErrorMsg(responseData.getData().getCode()));
                                            } else {
                                                mToastText.setValue(ResUtils.getString(R.string.dev_not_support_smart));
                                                playItem.getChannel().setHasPerimeterAbility(0);
                                            }
                                        }
                                    }
                                } else {
                                    mToastText.setValue(ResUtils.getString(R.string.dev_not_support_smart));
                                    playItem.getChannel().setHasPerimeterAbility(0);
                                }
                            }
                            // Every path that does not return above ends with the area hidden.
                            mShowDetectArea.setValue(false);
                        }
                    });
            mSubscriptionManager.add(sub);
        }
    }

    public void stopRecord(boolean isBackPressClick) {
        // Does nothing unless the current item is recording. In that case switchRecord stops the
        // player's recording, since the item is still marked recording at that point.
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        if (playItem.isRecording()) {
            switchRecord(isBackPressClick, false);
            // When the stop does not come from a back press, the name is cleared first, so
            // handleRecordState gets null and keeps the file. On a back press the name survives
            // and the file is deleted.
            if (!isBackPressClick) {
                playItem.setRecordName(null);
            }
            handleRecordState(false, playItem.getRecordName());
        }
    }

    public LiveData<String> getToastText() {
        return mToastText;
    }

    public LiveData<String> getAlarmInfo() {
        return mAlarmInfo;
    }

    public LiveData<Boolean> getOperateBtnEnabled() {
        return mOperateBtnEnabled;
    }

    public MutableLiveData<List<StreamInfoBean>> getStreamInfos() {
        return mStreamInfos;
    }

    public MutableLiveData<ResolutionList> getResolutionLevels() {
        return mResolutionLevels;
    }

    private void initSingleScreenData(Channel channel) {
        // Builds the single page from the channel, marks page 0 active in single-screen mode,
        // publishes it and sets the hint, e.g. "1/1".
        PlayDataList list = PlayDataList.from(createPlayDataListFromChannel(channel));
        list.setActivePageNo(0);
        list.setMultiScreenMode(false);
        mPlayDataList.setValue(list);
        updateIndexHint();
    }

    public List<PlayData> createPlayDataListFromChannel(Channel channel) {
        // Creates one page holding one playback item (type 2) on page 0. When an alarm detail
        // exists, its date and start time become the item's begin time.
        List<PlayData> playDataList = new ArrayList<>();
        PlayData data = new PlayData();
        List<PlayItem> playItemList = new ArrayList<>(1);
        PlayItem playItem = new PlayItem();
        playItem.setType(2);
        playItem.setMultiScreenMode(false);
        playItem.setPageNo(0);
        playItem.setCurrent(true);
        playItem.setChannel(channel);
        if (mAlarmDetail != null) {
            String time = DateUtil.getTimeInRFC3999Format(mAlarmDetail.getDate() + " " + mAlarmDetail.getStartTime());
            playItem.setBeginTime(time);
        }
        // Day and source come from mCurRecordData, so initCurPlayBackDate must run first (parse()
        // keeps that order). Without it the item has no date and source set.
        RecordData recordData = mCurRecordData.getValue();
        if (recordData != null) {
            playItem.setDateAndSource(recordData.getDate().getCurrentDay(), recordData.isFromCloud());
        }
        playItemList.add(playItem);
        data.setMultiScreenMode(false);
        data.setCurChildIndex(0);
        data.setPageNo(0);
        data.setActive(true);
        data.setPlayItemList(playItemList);
        // As a side effect, the new page becomes the current play data before the list is even
        // wrapped.
        setCurrentPlayData(data);
        playDataList.add(data);
        return playDataList;
    }

    private void updateIndexHint() {
        PlayDataList playDataList = mPlayDataList.getValue();
        // Shows the 1-based page number over the page count, e.g. page 0 of 3 gives "1/3". Both
        // LiveData must already hold values.
        mPlayIndexHint.setValue((mCurPlayData.getValue().getPageNo() + 1) + "/" + playDataList.getSize());
    }

    private boolean checkAbility(String ability) {
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (playItem == null) {
            return false;
        }
        if (playItem.getChannel() == null) {
            return false;
        }
        if (playItem.getChannel().getChannelAbility() == null) {
            return false;
        }
        // A plain substring test on the ability string, so a shorter ability name also matches
        // inside a longer one.
        return playItem.getChannel().getChannelAbility().contains(ability);
    }

    public void stopPlayBackSkipLoading() {
        // Cancels a pending seek wait: the timer stops and the seeking indicator hides. The begin
        // time stays fixed on the item.
        Boolean seekingState = mShowSeeking.getValue();
        if (seekingState != null && seekingState) {
            stopCountDownTimer();
            mShowSeeking.setValue(false);
        }
    }

    private void dismissShowSeeking() {
        // Hides the seeking indicator without touching the timer. The settle path in
        // setPlayBackEvent stops the timer itself.
        Boolean seekingState = mShowSeeking.getValue();
        if (seekingState == null) {
            return;
        }
        if (seekingState) {
            mShowSeeking.setValue(false);
        }
    }

    public void setPlayBackEvent(PlayEvent playBackEvent) {
        // Reads "result.time_pos" from the event JSON, using an empty string when "result" is
        // missing. A JSONException is printed, and the event is still stored afterwards.
        try {
            JSONObject jsonObject = new JSONObject(playBackEvent.getJson_data());
            JSONObject resultObj = jsonObject.optJSONObject("result");
            String timePos = "";
            if (resultObj != null) {
                timePos = resultObj.optString("time_pos");
            }
            PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
            // Events for a non-playback item, or before any RecordData exists, return before
            // mPlayBackEvent is updated, so skipBackTenSeconds keeps using the older event.
            if (playItem == null || !playItem.isPlayback()) {
                return;
            }
            RecordData recordData = mCurRecordData.getValue();
            if (recordData == null) {
                Timber.d("RecordData is null, dangerous!!");
                return;
            }
            // Each position is processed once. A repeat of the last time_pos changes nothing,
            // except that the event is still stored below.
            if (!timePos.equals(preTimePos)) {
                preTimePos = timePos;
                // The alarm label follows the position only when the item asks for it; otherwise
                // any shown label is cleared.
                if (playItem.needDisplayAlarm()) {
                    long dateTime = DateUtil.getDateTimeInLong(timePos);
                    showTimePosAlarmType(dateTime);
                } else {
                    if (!TextUtils.isEmpty(mAlarmInfo.getValue())) {
                        mAlarmInfo.postValue("");
                    }
                }
                // During a seek, positions that are not yet near the pinned begin time are dropped
                // and nothing is stored. Once the position is near it, or the item's delay limit
                // is reached, the pin is released, the timer stops and the controls come back.
                if (playItem.isFixBeginTime()) {
                    long curTime = DateUtil.getDateTimeInLong(timePos);
                    long beginTime = DateUtil.getDateTimeInLong(playItem.getBeginTime());
                    boolean playerStable = isAround(curTime, beginTime);
                    if (playerStable || playItem.reachMaxDelayTime()) {
                        playItem.resetDelayTime();
                        stopCountDownTimer();
                        playItem.fixBeginTime(false);
                        mOperateBtnEnabled.postValue(true);
                        dismissShowSeeking();
                    } else {
                        return;
                    }
                }
                // The begin time then follows the live position, so a later re-connect resumes
                // from here.
                playItem.setBeginTime(timePos);
                // The timeline position is published only when the player plays the same source as
                // the record list. The progress position is published either way, both relative to
                // the current playback day.
                if (playItem.sameSource(recordData.isFromCloud())) {
                    mTimePos.postValue(playBackEvent.parseTimePos(timePos, mCurPlayBackDate.getValue().getCurrentDay()));
                }
                mProgressTimePos
                    .postValue(playBackEvent.parseTimePos(timePos, mCurPlayBackDate.getValue().getCurrentDay()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPlayBackEvent = playBackEvent;
    }

    private void stopCountDownTimer() {
        // Safe to call with no timer running. The field is nulled so that a later stop does not
        // stop an old timer again.
        if (mCountDownTimer == null) {
            return;
        }
        mCountDownTimer.stop();
        mCountDownTimer = null;
    }

    private void showTimePosAlarmType(long timePos) {
        // Looks up the alarm type in the unfiltered clean records, so the label is right even
        // while a type filter hides some records.
        RecordData recordData = mAllRecordData.getValue();
        if (recordData == null || recordData.getCleanRecords().isEmpty()) {
            return;
        }
        // The previous match position and time are passed as hints. A hit moves the cursor there
        // and shows the localised alarm name; a miss clears the label but keeps the cursor.
        int curPosition = Record.findAlarmPosition(timePos, mRecordPosition, mRecordTimePos, recordData.getCleanRecords());
        if (curPosition != -1) {
            mRecordPosition = curPosition;
            mRecordTimePos = timePos;
            mAlarmInfo
                .setValue(AlarmTypeSource.INSTANCE.chineseAlarmName(recordData.getCleanRecords().get(curPosition).getAlarmType()));
        } else {
            mAlarmInfo.setValue("");
        }
    }

    private boolean isAround(long time1, long time2) {
        // Two positions count as the same when they differ by less than 10 in getDateTimeInLong
        // units, e.g. 1000 and 1009 match, 1000 and 1010 do not.
        return Math.abs(time1 - time2) < 10;
    }

    public void getRecords() {
        getRecordsFromNet();
    }

    private void discardAndStartLoading(Runnable retry) {
        // Any earlier record fetch is cancelled before loading status 0 is published with the
        // retry action the caller passes.
        discardLastRecordRequest();
        mShowLoading.setValue(new LoadingStatus(0, retry));
    }

    private void getHoloCalendars(PlayBackDate tPlayDate) {
        PlayItem pPlayItem = getCurrentPlayItem();
        if (pPlayItem == null) {
            return;
        }
        // Status 0 is the only cache slot this class uses, matching putAll(0, ...) in
        // resetRecordDates.
        int resultCode = 0;
        PlayBackDate playDate = tPlayDate != null ? tPlayDate : mCurPlayBackDate.getValue();
        if (playDate == null) {
            return;
        }
        // A cached month just signals mRecordsDatesChange; only a miss goes to the device.
        if (mPbCalendarData.hasCache(resultCode, playDate)) {
            Timber.d("PlayUtil hasCache(PbCalendarData.LOCAL, playDate)");
            mRecordsDatesChange.setValue(true);
            return;
        }
        requestRecordDates(pPlayItem, playDate);
    }

    private void requestRecordDates(PlayItem playItem, PlayBackDate date) {
        // First fetches the device's P2P connection data. When the first listed device is ONLINE,
        // the whole response as JSON is handed to PlayUtil to list the record dates of the date's
        // month.
        String deviceId = playItem.getChannel().getParentDeviceId();
        String channelId = playItem.getChannel().getChannelId();
        String streamStr = playItem.getStreamStr();
        Subscription sub = mRepo
            .getP2pConnectPlayback(deviceId, channelId, streamStr, date.getBeginTimeInHms(), date.getEndTimeInHms())
            .subscribe(new RequestAction<ResponseData<P2PResp>>(playItem, date, getRecycleIndicator()) {
                @Override
                public void onCallback(ResponseData<P2PResp> responseData) {
                    PlayItem playItem = getCurrentPlayItem();
                    // Dropped when the current item is no longer the one captured with the
                    // request.
                    if (playItem != getPrePlayItem()) {
                        return;
                    }
                    if (responseData.getCode() != ResponseCode.SUCCESS) {
                        return;
                    }
                    P2PResp data = responseData.getData();
                    List<P2PDevicesResp> p2p_connections = data.getP2p_connections();
                    // Only the first connection entry is consulted.
                    P2PDevicesResp deviceObj = p2p_connections.get(0);
                    String deviceState = deviceObj.getDevice_state();
                    if (deviceState.equals("ONLINE")) {
                        requestRecordDates(JSON.toJSONString(data), getPrePlayItem(), getPlayBackDate());
                    }
                }

                private void requestRecordDates(String p2p_config, PlayItem item, PlayBackDate date) {
                    int reqDateId = PlayUtil.getPlaybackRecordDates(p2p_config, item.getChannelNum(), item.getStream(),
                        date.getFirstDayThisMonthInRFC3339Format(), date.getLastDayThisMonthInRFC3339Format(),
                        "LiveBroadActivity");
                    // The player returns a request id that is stored on the item. resetRecordDates
                    // ignores answers whose id does not match it.
                    item.setReqDateId(reqDateId);
                }
            });
        mSubscriptionManager.add(sub);
    }

    public void showLocalLoadingFail() {
        // Publishes loading status 2 with getRecords as its retry action.
        mShowLoading.setValue(new LoadingStatus(2, this::getRecords));
    }

    private void setRecords(ArrayList<Record> records, boolean isCloudRequest, String deviceId) {
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        // Results for a device other than the current item's parent device are ignored; a null
        // deviceId skips that check.
        if (deviceId != null && !deviceId.equals(playItem.getChannel().getParentDeviceId())) {
            return;
        }
        // isCloudRequest() returns true here, so the isCloudRequest argument alone decides whether
        // the records are applied.
        if (!isCloudRequest() || !isCloudRequest) {
            return;
        }
        PlayBackDate currentPlayBackDate = mCurPlayBackDate.getValue();
        // mAllRecordData holds the full list without an alarm start time. mCurRecordData gets the
        // same records plus the alarm start time, if any, so the timeline can start at the alarm.
        mAllRecordData.setValue(RecordData.from(currentPlayBackDate, isCloudRequest(), records, null));
        mCurRecordData.setValue(RecordData.from(currentPlayBackDate, isCloudRequest(), records,
            mAlarmDetail == null ? null : mAlarmDetail.getStartTime()));
        mProgressRecord = mAllRecordData.getValue();
        // The alarm detail is used once: after the first records arrive it is dropped, and the
        // event filter resets with it.
        mAlarmDetail = null;
        mAllAlarmEvents = null;
    }

    public void getRecordsFromNet() {
        Timber.d("getRecordsFromNet");
        PlayItem pPlayItem = getCurrentPlayItem();
        if (pPlayItem == null) {
            return;
        }
        PlayBackDate pPlayDate = mCurPlayBackDate.getValue();
        if (pPlayDate == null) {
            return;
        }
        // Cancels the previous fetch and registers this method as the retry for loading status 0.
        discardAndStartLoading(this::getRecordsFromNet);
        String startTime = pPlayDate.getBeginTimeInRFC3339Format();
        String endTime = pPlayDate.getEndTimeInRFC3339Format();
        String deviceId = pPlayItem.getChannel().getParentDeviceId();
        String channelId = pPlayItem.getChannel().getChannelId();
        String beginTimeInHms = pPlayDate.getBeginTimeInHms();
        String endTimeInHms = pPlayDate.getEndTimeInHms();
        // Two chained requests: the channel's records for the day, then the alarm list for the
        // same range, merged into one list before setRecords. Only the outer subscription is
        // stored in mRecordRequestSubscription and the manager.
        Subscription sub = mRecordRequestSubscription = mRepo
            .getPersonalRecordsFromNet(deviceId, channelId, beginTimeInHms, endTimeInHms)
            .subscribe(new RequestAction<ResponseData<CloudPlayRecordsBean>>(pPlayItem, pPlayDate,
                getRecycleIndicator()) {

                @Override
                public void onCallback(ResponseData<CloudPlayRecordsBean> responseData) {
                    // Both callbacks drop their result when the current item or playback day
                    // changed while they were waiting.
                    if (isDataHasChange(getCurrentPlayItem(), mCurPlayBackDate.getValue())) {
                        return;
                    }
                    ArrayList<Record> records = new ArrayList<>();
                    if (responseData.getData() != null) {
                        records.addAll(responseData.getData().toRecords());
                    }
                    mRepo.getAlarmList(deviceId, channelId, startTime, endTime)
                        .subscribe(new Action1<ResponseData<AlarmListBean>>() {
                            @Override
                            public void call(ResponseData<AlarmListBean> alarmBeanResponseData) {
                                PlayItem playItem = getCurrentPlayItem();
                                if (playItem == null || isDataHasChange(playItem, mCurPlayBackDate.getValue())) {
                                    return;
                                }
                                // On success the alarm entries, if any, are appended to the
                                // records, and loading status 1 is published.
                                if (alarmBeanResponseData.getCode() == ResponseCode.SUCCESS) {
                                    mShowLoading.setValue(new LoadingStatus(1));
                                    AlarmListBean alarmListBean = alarmBeanResponseData.getData();
                                    if (alarmListBean == null) {
                                        setRecords(records, true, playItem.getChannel().getParentDeviceId());
                                    } else {
                                        records.addAll(alarmListBean.toRecords());
                                        setRecords(records, true, playItem.getChannel().getParentDeviceId());
                                    }
                                } else if (alarmBeanResponseData.getCode() == 22068 || alarmBeanResponseData.getCode() == 22067) {
                                    mShowLoading.setValue(new LoadingStatus(1));
                                    setRecords(records, true, playItem.getChannel().getParentDeviceId());
                                } else {
                                    // Any other result shows loading status 2 with a retry that
                                    // refetches both lists.
                                    mShowLoading.setValue(new LoadingStatus(2, () -> getRecordsFromNet()));
                                }
                            }
                        });
                }
            });
        mSubscriptionManager.add(sub);
    }

    private void discardLastRecordRequest() {
        if (mRecordRequestSubscription != null && !mRecordRequestSubscription.isUnsubscribed()) {
            mRecordRequestSubscription.unsubscribe();
        }
    }

    private void setCurStatus(int flag, boolean on) {
        // Synchronous counterpart of the posted state switches; like them it mutates the stored
        // LiveStatus and does nothing when none is set.
        LiveStatus status = mCurStatus.getValue();
        if (status == null) {
            return;
        }
        status.setFlag(flag, on);
        mCurStatus.setValue(status);
    }

    public void skipBackTenSeconds() {
        // Builds the target time from the last stored player event; if no event has been stored
        // yet, mPlayBackEvent is null here.
        String backTenSecondStr = PlayEvent.parsePlayBackEvent(mPlayBackEvent);
        PlayUtil.playAtTime(mCurPlayData.getValue().getCurrentPlayItem().getPlayerId(), backTenSecondStr);
    }

    public void playerSpeedPlay(int speed) {
        PlayItem item = getCurrentPlayItem();
        if (item == null) {
            return;
        }
        // A repeat of the current speed does nothing, so audio state is not touched twice.
        if (item.getSpeed() == speed) {
            return;
        }

        // Audio is handled before the speed is stored, because dealWithAudioChange compares
        // against the old speed.
        dealWithAudioChange(item, speed);
        item.setSpeed(speed);
        PlayUtil.changePlaySpeed(item.getPlayerId(), item.getSpeed());
        updateCurrentPlayData();
    }

    private void dealWithAudioChange(PlayItem item, int newSpeed) {
        // 处理语音静音和语音播放
        if (item.getSpeed() == 0) {
            if (item.isListening()) {
                item.setIsPreListening(true);
                item.setListening(false);
                PlayUtil.switchAudio(item.getPlayerId(), false);
            }
        } else {
            if (newSpeed == 0 && item.isPreListening()) {
                item.setIsPreListening(false);
                item.setListening(true);
                PlayUtil.switchAudio(item.getPlayerId(), true);
            }
        }
    }

    public void pauseOrResumeVideo() {
        // The direction comes from the pause flag in mCurStatus, not from the item. Nothing
        // happens without a status, or while a privacy mask is OPEN.
        LiveStatus data = mCurStatus.getValue();
        if (data == null) {
            return;
        }
        PlayItem item = mCurPlayData.getValue().getCurrentPlayItem();
        Channel channel = item.getChannel();
        if (StringUtils.isNotBlank(channel.getMaskMode()) && "OPEN".equals(channel.getMaskMode())) {
            mToastText.setValue(ResUtils.getString(R.string.mask_covering_unable));
        } else {
            // 未收到I帧时不允许暂停
            if (!item.isPause() && !item.isIFrameReceive()) {
                mToastText.setValue(ResUtils.getString(R.string.please_op_after_connected));
            } else {
                // Resume clears the item's pause, sets flag 4 and posts true on mVideoPause. Pause
                // first stops recording and closes the detect area, then sets flag 4 to false and
                // posts false.
                if (data.isPause()) {
                    item.setPause(false);
                    setCurStatus(4, true);
                    mVideoPause.setValue(true);
                } else {
                    stopCurrentFunction(false);
                    closeDetectAreaIfNeeded();
                    item.setPause(true);
                    setCurStatus(4, false);
                    mVideoPause.setValue(false);
                }
            }
        }
    }

    public void resumeVideoUI() {
        // Only the view state is resumed: the item's pause and flag 4 are reset, but nothing is
        // posted on mVideoPause.
        LiveStatus data = mCurStatus.getValue();
        if (data == null) {
            return;
        }
        PlayItem item = mCurPlayData.getValue().getCurrentPlayItem();
        if (data.isPause()) {
            item.setPause(false);
            setCurStatus(4, true);
        }
    }

    public void showCalendarPickDialog(FragmentManager manager) {
        // Falls back to today when no playback date is set, but still needs a LiveStatus for the
        // orientation.
        PlayBackDate playBackDate = mCurPlayBackDate.getValue();
        playBackDate = playBackDate == null ? new PlayBackDate(CalendarDay.today()) : playBackDate;
        LiveStatus liveStatus = mCurStatus.getValue();
        if (liveStatus == null) {
            return;
        }
        CalendarPickDialog dialog = CalendarPickDialog.newInstance(playBackDate, mPbCalendarData,
            mCurStatus.getValue().isLandScape(), 0);
        // Picking a day replaces mCurPlayBackDate (marked true), which observers turn into a new
        // records fetch. Browsing to another month asks for that month's record dates.
        dialog.setCallBack(new CalendarPickDialog.CallBack() {
            @Override
            public void onDateChangedListener(CalendarDay select) {
                mCurPlayBackDate.setValue(new PlayBackDate(select, true));
            }

            @Override
            public void requestLocalDates(CalendarDay tDate) {
                PlayBackDate playDate = new PlayBackDate(tDate);
                getLocalCalendar(playDate);
            }
        });
        dialog.show(manager, "CalendarPickDialog");
    }

    public boolean adjustScreen() {
        // Refused while the progress is loading. Otherwise it flips the fill flag and republishes
        // the page.
        PlayData playData = mCurPlayData.getValue();
        PlayItem playItem = playData.getCurrentPlayItem();
        if (playItem == null) {
            return false;
        }

        if (playItem.isLoadingPlayBackProgress()) {
            mToastText.setValue(ResUtils.getString(R.string.please_op_after_loading));
            return false;
        }

        playItem.setFilled(!playItem.isFilled());
        mCurPlayData.setValue(playData);
        return true;
    }

    public void changePlayBackDate(boolean goPre) {
        // Moves one day back or forward. Observers of mCurPlayBackDate react to the new value.
        PlayBackDate playBackDate = mCurPlayBackDate.getValue();
        if (playBackDate == null) {
            return;
        }
        playBackDate = goPre ? playBackDate.preDate() : playBackDate.nextDate();
        mCurPlayBackDate.setValue(playBackDate);
    }

    public void updatePreOrNextArrow() {
        // The next-day arrow is enabled unless the playback day is today; the previous-day flag is
        // not changed here.
        mHasNextDateRecord.setValue(!CalendarDay.today().equals(mCurPlayBackDate.getValue().getCalendarDay()));
    }

    private void getLocalCalendar(PlayBackDate playDate) {
        PlayData playData = mCurPlayData.getValue();
        PlayItem playItem = playData.getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        // GB28181 channels skip the record-date lookup entirely.
        if (!playItem.getChannel().isGB28181()) {
            getHoloCalendars(playDate);
        }
    }

    public void pickEventTypeFilter() {
        RecordData recordData = mAllRecordData.getValue();
        if (recordData == null) {
            return;
        }
        // With isCloudRequest() returning true as written, the filter dialog is posted directly.
        // The search branch needs a false cloud flag, a day with alarm records and alarm types not
        // loaded yet.
        if (!isCloudRequest() && recordData.hasAlarmRecord() && !recordData.isAlarmTypeLoaded()) {
            searchAlarmEvents(true);
        } else {
            mShowEventFilterDialog.postValue(true);
        }
    }

    private ArrayList<AlarmEventViewBean> constructAllAlarmEvents() {
        // The set is ordered by display name, and its comparator treats two types with the same
        // name as one entry. The three region alarm types become a list in that order.
        TreeSet<AlarmEventViewBean> events = new TreeSet<>(
            (o1, o2) -> o1.getName().compareTo(o2.getName()));
        events.add(AlarmEventViewBean.of(AlarmTypeSource.INSTANCE.getAlarmType("region_invasion_alarm")));
        events.add(AlarmEventViewBean.of(AlarmTypeSource.INSTANCE.getAlarmType("region_in_alarm")));
        events.add(AlarmEventViewBean.of(AlarmTypeSource.INSTANCE.getAlarmType("region_out_alarm")));
        return new ArrayList<>(events);
    }

    private void setToRecords(List<Message> messages, RecordData recordData) {
        // Walks the clean records from last to first and fills in the alarm type of alarm records
        // still marked "unknown". A message matches when its time falls inside the record, or
        // within 5000 before its start or after its end. lastMessageIndex carries over between
        // records, so each message is consumed in order.
        List<Record> records = recordData.getCleanRecords();

        int lastMessageIndex = 0;
        for (int recordIndex = records.size() - 1; recordIndex >= 0; recordIndex--) {
            Record record = records.get(recordIndex);
            // Records of type 0 are skipped, as are records that already have a type or any record
            // when there are no messages.
            if (record.getRecordType() == 0) {
               continue;
            }
            if (!record.getAlarmType().equals("unknown") || messages.size() == 0) {
               continue;
            }

            long recordStartTime = record.getStartTimeInMillis();
            long recordEndTime = record.getEndTimeInMillis();


            // With a single message, or once every message is consumed, only the last message is
            // tried. It is used when it lies up to 5000 before the start or up to 5000 after the
            // end; times inside the record are not matched here.
            if (messages.size() == 1 || (messages.size() >= 1 && lastMessageIndex == messages.size())) {
                int lastAlarmIndex = messages.size() - 1;
                long createTime = messages.get(lastAlarmIndex).getAlarmTimeInSeconds();
                if (AlarmTypeSource.INSTANCE.containsAlarmRecordType(messages.get(lastAlarmIndex).getEventType())) {
                    if (createTime < recordStartTime && createTime + 5000L >= recordStartTime) {
                        //在录像开始时间前5s内
                        record.setAlarmType(messages.get(lastAlarmIndex).getEventType());
                    } else if (createTime > recordEndTime && createTime - 5000L <= recordEndTime) {
                        //在录像结束时间后5s内
                        record.setAlarmType(messages.get(lastAlarmIndex).getEventType());
                    }
                }

            } else {
                // 消息下标跨录像共享，逐条推进
                for (; lastMessageIndex < messages.size(); lastMessageIndex++) {
                    // Messages whose event type is not an alarm record type are passed over
                    // without being consumed.
                    Message message = messages.get(lastMessageIndex);
                    if (AlarmTypeSource.INSTANCE.containsAlarmRecordType(message.getEventType())) {
                        long createTime = message.getAlarmTimeInSeconds();

                        // A message after the record's end is skipped unless it is the last one.
                        // The last one labels the record when it lies within 5000 after the end,
                        // and otherwise ends the search for this record.
                        if (createTime > recordEndTime) {
                            if (lastMessageIndex < messages.size() - 1) {
                                continue;
                            }

                            if (createTime - 5000L > recordEndTime) {
                                break;
                            }
                            record.setAlarmType(message.getEventType());

                        } else if (createTime < recordStartTime) {
                            // For a message before the start, the previous message is a candidate
                            // when its time minus 5000 is at most the record end. The current
                            // message is a candidate when it lies within 5000 before the start.
                            String preAlarmType = "";
                            long preCreateTime = 0;
                            if (lastMessageIndex - 1 >= 0 && messages.get(lastMessageIndex - 1).getAlarmTimeInSeconds() - 5000L <= recordEndTime) {
                                preAlarmType = messages.get(lastMessageIndex - 1).getEventType();
                                preCreateTime = messages.get(lastMessageIndex - 1).getAlarmTimeInSeconds();
                            }
                            String nextAlarmType = "";
                            if (createTime + 5000L >= recordStartTime) {
                                nextAlarmType = message.getEventType();
                            }

                            // With no candidate the record stays unknown; with one, that one is
                            // used.
                            if ("".equals(preAlarmType) && "".equals(nextAlarmType)) {
                                break;
                            }

                            if ("".equals(preAlarmType)) {
                                record.setAlarmType(nextAlarmType);
                            }  else if ("".equals(nextAlarmType)) {
                                record.setAlarmType(preAlarmType);
                            } else {
                                // 与录像开始或结束时间离差最小
                                long preInterval = Math.abs(preCreateTime - recordEndTime);
                                long nextInterval = Math.abs(createTime - recordStartTime);
                                    String minAlarmType = preInterval > nextInterval ? nextAlarmType : preAlarmType;
                                record.setAlarmType(minAlarmType);
                            }
                            // This branch leaves without advancing the index, so the same message
                            // is tried again for the next, earlier record.
                            break;

                        } else {
                            // A message inside the record labels it directly.
                            record.setAlarmType(message.getEventType());
                        }

                        // The matched message is consumed, and the search moves to the next
                        // record.
                        lastMessageIndex++;
                        break;
                    }
                }
            }
        }
    }

    public void searchAlarmEvents(boolean showLoading) {
        // Labels alarm records with event types from stored messages, fetching fresh messages
        // first when needed. showLoading also decides whether the filter dialog opens when the
        // search finishes.
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        RecordData recordData = mAllRecordData.getValue();
        if (recordData == null) {
            return;
        }
        List<Record> records = recordData.getCleanRecords();
        if (records == null || records.isEmpty()) {
            return;
        }
        mNeedShowEventFilterDialog = showLoading;
        // A search already running is not restarted; it only shows the blocking loading if this
        // caller wants the dialog.
        if (recordData.isAlarmTypeRequesting()) {
            if (mNeedShowEventFilterDialog) {
                mShowCantCancelLoading.postValue(true);
            }
            return;
        }
        discardLastEventRequest();
        recordData.beginRequestAlarmType();
        // Messages are keyed by "parentDeviceId/channelNum", unlike the "parentDeviceId/channelId"
        // key used for stream and mask settings.
        String deviceMergeId = playItem.getChannel().getParentDeviceId() + "/" + playItem.getChannelNum();
        List<Message> messages = loadFromDB(deviceMergeId, recordData);
        // The server is asked when this is not the personal version, when nothing is stored for
        // the day, or when the day is today.
        if (!AppUtils.isPersonalVersion() || messages.isEmpty() || recordData.isToday()) {
            if (showLoading) {
                mShowCantCancelLoading.postValue(true);
            }
            String startTime = recordData.getDate().getBeginTimeInHms();
            // For today with stored messages, the fetch starts at the time of the first stored
            // message, using its time-only form, rather than at the start of the day.
            if (recordData.isToday() && !messages.isEmpty()) {
                startTime = messages.get(0).getTimeOnly();
                Timber.d("startTime : %s", startTime);
            }
            String endTime = recordData.getDate().getEndTimeInHms();
            // On success the messages are read from the database again before labelling, so the
            // records see what the fetch stored. The callback does not check whether the current
            // item changed.
            mMessageObserver = ApiForMessage.INSTANCE.newFetch(startTime, endTime, deviceMergeId).subscribe(response -> {
                mMessageObserver = null;
                if (response.getCode() == ResponseCode.SUCCESS) {
                    setToRecords(loadFromDB(deviceMergeId, recordData), recordData);
                    finishSearchAlarmEvents(recordData, true);
                } else {
                    finishSearchAlarmEvents(recordData, false);
                }
            });
        } else {
            setToRecords(messages, recordData);
            finishSearchAlarmEvents(recordData, true);
        }
    }


    public void finishSearchAlarmEvents(RecordData recordData, boolean ret) {
        // Closes the blocking loading and, on success, opens the filter dialog if the search was
        // started for it. The flag is then reset so a later background search opens nothing.
        if (mNeedShowEventFilterDialog) {
            mShowCantCancelLoading.postValue(false);
        }
        if (ret) {
            recordData.finishRequestAlarmType(true);
            mSearchAlarmEventSuccess.postValue(true);
            if (mNeedShowEventFilterDialog) {
                mShowEventFilterDialog.postValue(true);
            }
        } else {
            recordData.finishRequestAlarmType(false);
            mSearchAlarmEventSuccess.postValue(false);
        }
        mNeedShowEventFilterDialog = false;
    }

    private List<Message> loadFromDB(String deviceMergeId, RecordData recordData) {
        // Reads only system alarm types for the device key within the record day's full time
        // range.
        String startTime = recordData.getDate().getBeginTimeInRFC3339Format();
        String endTime = recordData.getDate().getEndTimeInRFC3339Format();
        AppDatabase appDatabase = AppDatabase.getInstance();
        return appDatabase.getMessageDao().loadAllByTimeRange(deviceMergeId, startTime, endTime, AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
    }

    public void showEventFilterDialog(FragmentManager fragmentManager) {
        // Dialog form of the filter. The three region types are built on first use, and an empty
        // list shows the no-filterable-types notice instead.
        if (mAllAlarmEvents == null) {
            mAllAlarmEvents = constructAllAlarmEvents();
        }
        if (mAllAlarmEvents.isEmpty()) {
            mNoFilterTypeDialog.setValue(true);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("alarm_types", mAllAlarmEvents);
        EventFilterDialog eventFilterDialog = EventFilterDialog.newInstance(bundle);
        eventFilterDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogTheme);
        // Reset refreshes with 0 (the full list) before mAllAlarmEvents is nulled, since
        // refreshRecords returns early when that list is null.
        eventFilterDialog.setResetCallback(reference -> {
            eventFilterDialog.dismiss();
            refreshRecords(0);
            mSelectedAlarmTypes.setValue("");
            mAllAlarmEvents = null;
            mToastText.setValue(ResUtils.getString(R.string.reset_success));
        });
        // The dialog's result replaces the filter state. The label is empty for none, the "all
        // filtered" text for every type, or the names joined by "、".
        eventFilterDialog.setConfirmCallback(result -> {
            eventFilterDialog.dismiss();
            mAllAlarmEvents = result;
            int selectedTypesNum = 0;
            StringBuilder types = new StringBuilder();
            for (AlarmEventViewBean event : result) {
                if (event.isChecked()) {
                    ++selectedTypesNum;
                    types.append(event.getName()).append("、");
                }
            }
            if (selectedTypesNum == 0) {
                mSelectedAlarmTypes.setValue("");
            } else if (selectedTypesNum == mAllAlarmEvents.size()) {
                mSelectedAlarmTypes.setValue(ResUtils.getString(R.string.all_filtered_alarm_type));
            } else {
                // Removes the trailing "、" left by the loop, e.g. "A、B、" becomes "A、B".
                types.deleteCharAt(types.length() - 1);
                mSelectedAlarmTypes.setValue(types.toString());
            }
            // Unlike confirmEventFilter, the selected count is passed even when every type is
            // checked, so the list is still run through filterWith.
            refreshRecords(selectedTypesNum);
        });
        eventFilterDialog.show(fragmentManager, "");
    }

    public void showEventFilterDialog(View anchorView) {
        // Popup form of the filter, anchored below anchorView, with three fixed rows for the
        // region alarm types and an "all" row.
        if (mAllAlarmEvents == null) {
            mAllAlarmEvents = constructAllAlarmEvents();
        }
        if (mAllAlarmEvents.isEmpty()) {
            mNoFilterTypeDialog.setValue(true);
            return;
        }
        PopuUtil popuUtil = new PopuUtil();
        PopupWindow pop = popuUtil.initDropDownPopu((Activity) anchorView.getContext(), R.layout.popup_window_event_list, anchorView);
        int anchorX = 0;
        int anchorY = 0;
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // The popup spans the screen width minus 24dp, and reaches from below the anchor to the
        // bottom of the screen plus the status bar height.
        int width = (int) (ScreenUtils.getScreenWidth() - anchorView.getResources().getDimension(R.dimen.dp_24));
        int height = ScreenUtils.getScreenHeight() - location[1] - anchorView.getHeight() + ScreenUtils.getStatusBarHeight((Activity)anchorView.getContext());
        pop.update(anchorView, anchorX, anchorY, width, height);
        TextView all = pop.getContentView().findViewById(R.id.item_all);
        TextView yourenruqin = pop.getContentView().findViewById(R.id.item_yourenruqin);
        TextView yourenjinru = pop.getContentView().findViewById(R.id.item_yourenjinru);
        TextView yourenlikai = pop.getContentView().findViewById(R.id.item_yourenlikai);
        // Each row icon is bounded to 50 by 50 pixels, because setCompoundDrawables uses the
        // drawable's bounds as given.
        Drawable yourenruqinDrawable = App.getContext().getResources().getDrawable(R.mipmap.ic_yourenruqin);
        yourenruqinDrawable.setBounds(0, 0, 50, 50);
        yourenruqin.setCompoundDrawables(yourenruqinDrawable, null, null, null);
        Drawable yourenjinruDrawable = App.getContext().getResources().getDrawable(R.mipmap.ic_yourenjinru);
        yourenjinruDrawable.setBounds(0, 0, 50, 50);
        yourenjinru.setCompoundDrawables(yourenjinruDrawable, null, null, null);
        Drawable yourenlikaiDrawable = App.getContext().getResources().getDrawable(R.mipmap.ic_yourenlikai);
        yourenlikaiDrawable.setBounds(0, 0, 50, 50);
        yourenlikai.setCompoundDrawables(yourenlikaiDrawable, null, null, null);
        // Rows start from the stored choices, matched by alarm type without regard to case. The
        // "all" row starts selected only when all three are.
        for (AlarmEventViewBean event : mAllAlarmEvents) {
            if (event.getAlarmType().equalsIgnoreCase("region_invasion_alarm")) {
                yourenruqin.setSelected(event.isChecked());
            } else if (event.getAlarmType().equalsIgnoreCase("region_in_alarm")) {
                yourenjinru.setSelected(event.isChecked());
            } else if (event.getAlarmType().equalsIgnoreCase("region_out_alarm")) {
                yourenlikai.setSelected(event.isChecked());
            }
        }
        all.setSelected(yourenruqin.isSelected() && yourenjinru.isSelected() && yourenlikai.isSelected());
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "All" flips itself and copies its new state to the three rows.
                all.setSelected(!all.isSelected());
                yourenruqin.setSelected(all.isSelected());
                yourenjinru.setSelected(all.isSelected());
                yourenlikai.setSelected(all.isSelected());
            }
        });
        yourenruqin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling a row while "all" is selected clears "all". Otherwise "all" is selected
                // once all three rows are. The two handlers below follow the same rule.
                yourenruqin.setSelected(!yourenruqin.isSelected());
                if (all.isSelected()) {
                    all.setSelected(false);
                } else {
                    if (yourenruqin.isSelected() && yourenjinru.isSelected() && yourenlikai.isSelected()) {
                        all.setSelected(true);
                    }
                }
            }
        });
        yourenjinru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yourenjinru.setSelected(!yourenjinru.isSelected());
                if (all.isSelected()) {
                    all.setSelected(false);
                } else {
                    if (yourenruqin.isSelected() && yourenjinru.isSelected() && yourenlikai.isSelected()) {
                        all.setSelected(true);
                    }
                }
            }
        });
        yourenlikai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yourenlikai.setSelected(!yourenlikai.isSelected());
                if (all.isSelected()) {
                    all.setSelected(false);
                } else {
                    if (yourenruqin.isSelected() && yourenjinru.isSelected() && yourenlikai.isSelected()) {
                        all.setSelected(true);
                    }
                }
            }
        });
        pop.getContentView().findViewById(R.id.event_track_tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears the label and choices, then closes the popup.
                cancelEventFilter();
                pop.dismiss();
            }
        });
        pop.getContentView().findViewById(R.id.event_track_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection is copied from the rows into the stored beans by type, then applied
                // through confirmEventFilter.
                for (AlarmEventViewBean event : mAllAlarmEvents) {
                    if (event.getAlarmType().equalsIgnoreCase("region_invasion_alarm")) {
                        event.setChecked(yourenruqin.isSelected());
                    } else if (event.getAlarmType().equalsIgnoreCase("region_in_alarm")) {
                        event.setChecked(yourenjinru.isSelected());
                    } else if (event.getAlarmType().equalsIgnoreCase("region_out_alarm")) {
                        event.setChecked(yourenlikai.isSelected());
                    }
                }
                confirmEventFilter();
                pop.dismiss();
            }
        });
    }

    public void cancelEventFilter() {
        // Clears the label and drops the choices, so the next filter view starts unchecked.
        mSelectedAlarmTypes.setValue("");
        mAllAlarmEvents = null;
    }

    public void confirmEventFilter() {
        // Checking none or all leaves filterTypesNum at 0, which shows the full list. Only a
        // partial choice filters. For example, 2 of 3 checked gives the label "A、B" and
        // refreshRecords(2).
        int filterTypesNum = 0;
        int selectedTypesNum = 0;
        StringBuilder types = new StringBuilder();
        for (AlarmEventViewBean event : mAllAlarmEvents) {
            if (event.isChecked()) {
                ++selectedTypesNum;
                types.append(event.getName()).append("、");
            }
        }
        if (selectedTypesNum == 0) {
            mSelectedAlarmTypes.setValue("");
            filterTypesNum = selectedTypesNum;
        } else if (selectedTypesNum == mAllAlarmEvents.size()) {
            // 全选时不过滤
            mSelectedAlarmTypes.setValue(ResUtils.getString(R.string.all));
        } else {
            types.deleteCharAt(types.length() - 1);
            mSelectedAlarmTypes.setValue(types.toString());
            filterTypesNum = selectedTypesNum;
        }
        refreshRecords(filterTypesNum);
    }

    private void refreshRecords(int selectedTypesNum) {
        // filterWith keeps records matching the checked types. The alarm-type-loaded mark is
        // carried over, so the filtered data is not treated as needing another alarm search.
        if (mAllAlarmEvents == null) {
            return;
        }
        RecordData recordData = mAllRecordData.getValue();
        if (recordData == null || recordData.isEmpty()) {
            return;
        }
        if (selectedTypesNum == 0) {
            mCurRecordData.postValue(recordData);
        } else {
            RecordData filtered = recordData.filterWith(mAllAlarmEvents);
            boolean isAlarmTypeLoaded = recordData.isAlarmTypeLoaded();
            if (isAlarmTypeLoaded) {
                filtered.setAlarmTypeLoaded();
            }
            mCurRecordData.postValue(filtered);
        }
    }

    public void showSpeedDialog(FragmentManager fm) {
        // Refused until progress loading ends. mNeedShowTitle is posted true while the dialog is
        // open.
        LiveStatus liveStatus = mCurStatus.getValue();
        if (liveStatus == null) {
            return;
        }
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null || playItem.isLoadingPlayBackProgress()) {
            mToastText.setValue(ResUtils.getString(R.string.please_op_after_loading));
            return;
        }
        PlaybackSpeedSelectDialog dialog = PlaybackSpeedSelectDialog.newInstance(playItem.getSpeed(), playItem.isLandScape());
        dialog.setCallback(speed -> {
            // Loading is checked again when a speed is chosen, since it may have started after the
            // dialog opened. A null speed only hides the title.
            if (playItem.isLoadingPlayBackProgress()) {
                ToastUtils.show(dialog.getContext(), "请等待加载完");
                return;
            }
            mNeedShowTitle.postValue(false);
            if (speed == null) {
                return;
            }
            playerSpeedPlay(speed);
        });
        dialog.show(fm, "");
        mNeedShowTitle.postValue(true);
    }

    public void gotoDeviceOrChannelDetail(Activity activity, int requestCode) {
        PlayData data = mCurPlayData.getValue();
        if (data == null) {
            return;
        }

        Channel channel = data.getCurrentPlayItem().getChannel();
        // IPC channels open the device detail for a result; other channels open the channel
        // detail.
        if (DeviceType.isIpc(channel.getParentDeviceType())) {
            DeviceDetailActivity.startActionForResult(activity,
                BeanTransformUtil.transformDirectIpcChannelToDevBean(channel), requestCode, false);
        } else {
            ChannelDetailActivity.startAction(activity, channel);
        }
    }

    public void setNetworkQualityDetectable(int playerId, boolean detectable) {
        PlayData playData = mCurPlayData.getValue();
        if (playData == null) {
            return;
        }
        List<PlayItem> playItemList = playData.getPlayItemList();
        // Matched by player id across every item of the current page, so a multi-screen page marks
        // the right tile.
        for (PlayItem playItem : playItemList) {
            if (playItem.getPlayerId() == playerId) {
                playItem.setNetworkQualityDetectable(detectable);
            }
        }
    }

    public void saveLog(PlayEvent event) {
        PlayItem curPlayItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (curPlayItem == null) {
            return;
        }
        int eventPlayerId = event.getPlayer_id();
        int curPlayerId = curPlayItem.getPlayerId();
        String deviceId = curPlayItem.getChannel().getParentDeviceId();
        String channelId = curPlayItem.getChannel().getChannelId();
        String eventStr = event.getEventStr();
        String statusStr = event.getStatusStr();
        String jsonData = event.getJson_data();
        // Writes one semicolon-separated log line holding the event's player id next to the
        // current player's id, so events from other players can be told apart.
        Timber.d("play-event;%s; %s, %s; %s; %s; %s; %s; %s", DateUtil.getCurrentTime(), eventPlayerId, curPlayerId,
            deviceId, channelId, eventStr, statusStr, jsonData);
    }

    public void switchTlvOverlay() {
        // Needs an I-frame. The player is told first, then the item's flag is flipped and the page
        // republished.
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null || !playItem.isIFrameReceive()) {
            mToastText.setValue(ResUtils.getString(R.string.please_op_after_connected));
            return;
        }
        boolean oldState = playItem.isTvlEnable();
        PlayUtil.enableTlvOverlay(playItem.getPlayerId(), !oldState);
        playItem.setTvlEnable(!oldState);
        updateCurrentPlayData();
    }

    public void resetRecordDates(FragmentManager fragmentManager, int reqDateId, String[] dates) {
        // Non-null dates are cached only when their request id matches the current item's latest
        // date request; stale answers are dropped.
        if (dates != null) {
            PlayItem currentPlayItem = getCurrentPlayItem();
            if (currentPlayItem.getReqDateId() != reqDateId) {
                return;
            }
            RecordDatesBean data = new RecordDatesBean(dates);
            mPbCalendarData.putAll(0, data);
        }
        // The open calendar dialog, found by its tag and only when visible, is refreshed from the
        // cache even when dates is null.
        DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag("CalendarPickDialog");
        if (fragment instanceof CalendarPickDialog && fragment.isVisible()) {
            ((CalendarPickDialog) fragment).resetRecordDates(0, mPbCalendarData);
        }
    }

    public boolean isPlaybackMode() {
        LiveStatus status = mCurStatus.getValue();
        if (status == null) {
            return false;
        }
        return status.isPlayBack();
    }

    public boolean isRecording() {
        if (mCurPlayData.getValue().getCurrentPlayItem() == null) {
            return false;
        }
        return mCurPlayData.getValue().getCurrentPlayItem().isRecording();
    }

    public boolean isShowingDetectArea() {
        return mShowDetectArea.getValue() != null && mShowDetectArea.getValue();
    }

    public String getEndRecordTime() {
        // Uses the current, possibly filtered, list and needs at least one record in it.
        List<Record> records = mCurRecordData.getValue().getRecords();
        Record record = records.get(records.size() - 1);
        return record.getEndTimePreSecond();
    }

    public void resetPlayBackDate() {
        mCurPlayBackDate.setValue(new PlayBackDate(CalendarDay.today(), false));
    }

    public void resetPlaybackState() {
        clearPreCalendar();
        resetPlayBackDate();
    }

    public void clearPreCalendar() {
        // The old cache is cleared as well as replaced, in case the calendar dialog still holds
        // it.
        mPbCalendarData.clear();
        mPbCalendarData = new PbCalendarData();
    }

    public void cleanRecords() {
        // New LiveData objects replace the old ones, so observers attached to the old instances
        // receive no further record updates.
        mAllRecordData = new MutableLiveData<>();
        mCurRecordData = new MutableLiveData<>();
    }

    public void clear() {
        mRepo.clear();
    }

    public void showRecordFailViewIfNeeded() {
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        // The failure view is shown only for a non-playback item with no alarm detail, in the
        // personal version.
        if (playItem != null && !playItem.isPlayback() && mAlarmDetail == null && AppUtils.isPersonalVersion()) {
            showLocalLoadingFail();
        }
    }

    public void getRecordsIfNeeded() {
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        // Only the month's record dates are requested here, from the cache when present.
        getHoloCalendars(null);
    }

    public void updateChannel(String deviceId, String channelId, Channel channel) {
    }

    public RecordData getFilterRecordData() {
        // Returns the full records when no filter exists or nothing is checked; otherwise a
        // filtered copy from filterWith.
        RecordData records = mAllRecordData.getValue();
        if (records == null) {
            return null;
        }
        if (mAllAlarmEvents == null) {
            return records;
        }
        if (isAllNotChecked()) {
            return records;
        }
        return records.filterWith(mAllAlarmEvents);
    }

    private boolean isAllNotChecked() {
        for (AlarmEventViewBean alarmEvent : mAllAlarmEvents) {
            if (alarmEvent.isChecked()) {
                return false;
            }
        }
        return true;
    }

    public boolean disableChangeDevice() {
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (playItem == null) {
            return true;
        }
        // Changing device is blocked with no item, and while recording, calling, PTZ operation or
        // playback is active.
        return playItem.isRecording() || playItem.isCalling() || playItem.isPtzOpening() || playItem.isPlayback();
    }

    public void discardLastEventRequest() {
        if (mMessageObserver != null && !mMessageObserver.isUnsubscribed()) {
            mMessageObserver.unsubscribe();
        }
    }

    public LiveData<MaskResultBean> getSwitchMaskResult() {
        return mSwitchMask;
    }

    public void switchCurrentPrivacyMask() {
        // Toggles the privacy mask of the current item's channel. An empty mask mode means the
        // channel does not report one, and only a tip is shown.
        PlayItem currentPlayItem = getCurrentPlayItem();
        Channel channel = currentPlayItem.getChannel();
        if (StringUtils.isEmpty(channel.getMaskMode())) {
            mToastText.setValue(ResUtils.getString(R.string.privacy_mask_tip));
            return;
        }
        String maskMode = channel.getMaskMode();

        boolean isOpened = "OPEN".equals(maskMode);
        String targetMode = isOpened ? "CLOSE" : "OPEN";

        // 通道播放暂停情况下开启隐私遮挡后自动进行通道 恢复操作
        if (!isOpened && isPause()) {
            currentPlayItem.setPause(false);
            setCurStatus(4, true);
        }

        mIsSwitching.setValue(true);
        Subscription sub = mRepo.switchPrivacyMask(channel.getParentDeviceId(), channel.getChannelId(), targetMode)
            .subscribe(new CommonRequestAction<ResponseData<PrivacyMaskBean>, PlayItem>(currentPlayItem, getRecycleIndicator()) {
                @Override
                protected void onCallback(ResponseData<PrivacyMaskBean> responseData) {
                    // The result is dropped when the current item changed. Otherwise the flip is
                    // applied to the channel of the item captured with the request, read again at
                    // callback time.
                    if (isDataHasChange(getCurrentPlayItem())) {
                        return;
                    }
                    PlayItem playItem = getPreData();
                    Channel channel = playItem.getChannel();
                    boolean isOpened = "OPEN".equals(channel.getMaskMode());
                    mIsSwitching.setValue(false);
                    // On success the mode is flipped, the result is posted with the item's page
                    // number, and the new mode is stored under "parentDeviceId/channelId".
                    // Failures toast only when the error code is recognised.
                    if (responseData.getCode() == ResponseCode.SUCCESS) {
                        String msg;
                        if (isOpened) {
                            channel.setMaskMode("CLOSE");
                            msg = ResUtils.getString(R.string.close_success);
                        } else {
                            channel.setMaskMode("OPEN");
                            msg = ResUtils.getString(R.string.open_success);
                        }
                        mSwitchMask.postValue(MaskResultBean.from(!isOpened, playItem.getPageNo()));
                        mToastText.setValue(msg);
                        AppDatabase.getInstance().getChannelDao().updateMaskMode(
                            channel.getParentDeviceId() + "/" + channel.getChannelId(), channel.getMaskMode());
                    } else if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())){
                        mToastText.setValue(ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                    }
                }
            });
        mSubscriptionManager.add(sub);
    }

    public void switchPrivacyMasking(int curPageNo) {
        PlayData pPlayData = mCurPlayData.getValue();
        if (pPlayData == null) {
            return;
        }
        // curPageNo is used as the index into the current page's item list. Unlike
        // switchCurrentPrivacyMask, a paused item is not resumed.
        PlayItem playItem = pPlayData.getPlayItemList().get(curPageNo);
        if (playItem == null) {
            return;
        }
        Channel channel = playItem.getChannel();
        if (StringUtils.isEmpty(channel.getMaskMode())) {
            mToastText.setValue(ResUtils.getString(R.string.privacy_mask_tip));
            return;
        }
        String maskMode = channel.getMaskMode();

        boolean isOpened = "OPEN".equals(maskMode);
        String targetMode = isOpened ? "CLOSE" : "OPEN";

        mIsSwitching.setValue(true);
        Subscription sub = mRepo.switchPrivacyMask(channel.getParentDeviceId(), channel.getChannelId(), targetMode)
            .subscribe(new CommonRequestAction<ResponseData<PrivacyMaskBean>, PlayItem>(playItem, getRecycleIndicator()) {
                @Override
                protected void onCallback(ResponseData<PrivacyMaskBean> responseData) {
                    // The change check uses the current item, while the update goes to the item
                    // captured at request time.
                    if (isDataHasChange(getCurrentPlayItem())) {
                        return;
                    }
                    PlayItem playItem = getPreData();
                    Channel channel = playItem.getChannel();
                    int pageNo = playItem.getPageNo();
                    boolean isOpened = "OPEN".equals(channel.getMaskMode());
                    mIsSwitching.setValue(false);
                    if (responseData.getCode() == ResponseCode.SUCCESS) {
                        String msg;
                        if (isOpened) {
                            channel.setMaskMode("CLOSE");
                            msg = ResUtils.getString(R.string.close_success);
                        } else {
                            channel.setMaskMode("OPEN");
                            msg = ResUtils.getString(R.string.open_success);
                        }
                        mSwitchMask.postValue(MaskResultBean.from(!isOpened, pageNo));
                        mToastText.setValue(msg);
                        AppDatabase.getInstance().getChannelDao().updateMaskMode(
                            channel.getParentDeviceId() + "/" + channel.getChannelId(), channel.getMaskMode());
                    } else if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())){
                        mToastText.setValue(ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                    }
                }
            });
        mSubscriptionManager.add(sub);
    }

    /**
     * Sets the speed chosen in the speed popup on the current item.
     */
    public void setPlaySpeedDirect(int speed) {
        playerSpeedPlay(speed);
    }

    /**
     * Playback had reached its end: the records of the (reset) day are loaded again, which starts
     * playback anew.
     */
    public void onPbPlayCompleted() {
        getRecords();
    }

    public boolean isPbPlayComplete() {
        PlayData pPlayData = mCurPlayData.getValue();
        if (pPlayData == null) {
            return false;
        }
        // Complete means the current item reports connect status 39.
        return pPlayData.getCurrentPlayItem().getConnectStatus() == 39;
    }

    public void switchMultiScreenMode() {
        // Toggles between single- and multi-screen layouts. Entering multi-screen stops recording
        // first and sets mCanSavePlayList.
        PlayDataList playDataList = mPlayDataList.getValue();
        if (playDataList == null) {
            return;
        }
        if (playDataList.isMultiScreenMode()) {
            playDataList.switchToSingleScreen();
        } else {
            mCanSavePlayList = true;
            stopCurrentFunction(false);
            playDataList.switchToMultiScreen();
        }
        // The active page is republished, then the list, the mode flag and the page hint.
        setCurrentPlayData(playDataList.getActivePlayData());
        mPlayDataList.setValue(playDataList);
        mInMultiScreenMode.setValue(playDataList.isMultiScreenMode());
        updateIndexHint();
    }

    public boolean parse(Intent pIntent) {
        // Reads the channel from the "channeL" extra and the optional alarm detail. The alarm
        // detail must be set before initCurPlayBackDate, which must run before
        // initSingleScreenData, which reads mCurRecordData. Always returns true.
        Channel channel = (Channel)pIntent.getSerializableExtra("channeL");
        mAlarmDetail = pIntent.getParcelableExtra("alarm_playback_detail");
        initCurPlayBackDate();
        initSingleScreenData(channel);
        return true;
    }

    public void onPlaybackDateChange(PlayBackDate playBackDate) {
        // A seek wait still pending belongs to the old day, so it is cancelled before the arrows
        // update and records are refetched.
        stopPlayBackSkipLoading();
        updatePreOrNextArrow();
        PlayData curPlayData = mCurPlayData.getValue();
        if (curPlayData == null) {
            return;
        }
        getRecords();
    }

    public boolean isCloudRequest() {
        return true;
    }

    public boolean isMultiScreenMode() {
        // Unboxes the flag, which starts as false.
        return mInMultiScreenMode.getValue();
    }

    public void execTodoFuncIfExist() {
        // Does nothing in multi-screen mode. Otherwise it sets connect status 35 on the current
        // item before checking for a stored action.
        if (isMultiScreenMode()) {
            return;
        }
        if (mCurPlayData == null) {
            return;
        }
        PlayData value = mCurPlayData.getValue();
        if (value == null) {
            return;
        }
        PlayItem currentPlayItem = value.getCurrentPlayItem();
        currentPlayItem.setConnectStatus(35);
        String action = currentPlayItem.getTodoFunc();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // The stored action is published once and then cleared from the item, so it runs a single
        // time.
        mNextAction.setValue(action);
        currentPlayItem.setTodoFunc(null);
    }

    public void deleteUnShareChannel(String channelId) {
        mRepo.deleteUnShareChannel(channelId);
    }

    public void addOrDeleteFav() {
    }

    public boolean hasPlayListLastTime() {
        // True only when the stored comma-separated id list has more than one entry, e.g. "a,b"
        // gives true and "a" gives false.
        String idsStr = LocalStore.INSTANCE.getString("play_list_ids");
        if (TextUtils.isEmpty(idsStr)) {
            return false;
        }
        String[] split = idsStr.split(",");
        return split.length > 1;
    }

    public int deleteChannelFromPlayList(String channelId) {
        return mRepo.deleteChannelInSortedChannels(channelId);
    }

    public LiveData<Boolean> getFavoriteMaxDialog() {
        return mFavoriteMaxDialog;
    }

    public Record findRecord(int index) {
        // Looks the record up in the snapshot taken by setRecords or a re-connect, not in the
        // filtered list.
        if (mProgressRecord == null) {
            return null;
        }
        return mProgressRecord.findRecord(index);
    }

    public void showResolutionList(FragmentManager fragmentManager, ResolutionList resolutionList) {
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        LiveStatus liveStatus = mCurStatus.getValue();
        if (liveStatus == null) {
            return;
        }
        // Text is matched to each level. An automatic entry with level -1 is then added to the
        // passed list itself, and the list is sorted by level, e.g. 2, 0, 1 plus -1 becomes -1, 0,
        // 1, 2.
        ResolutionList.matchDefinition(resolutionList);
        List<Resolution> resolutionListData = resolutionList.getList();
        if (resolutionListData == null || resolutionListData.size() == 0) {
            Timber.e("resolution list is empty!");
            return;
        }
        resolutionListData.add(new Resolution(-1, ""));
        Collections.sort(resolutionListData, new Comparator<Resolution>() {
            @Override
            public int compare(Resolution o1, Resolution o2) {
                return o1.getLevel() - o2.getLevel();
            }
        });
        Bundle args = new Bundle();
        args.putBoolean("is_land", liveStatus.isLandScape());
        // Auto counts as selected when the item's flag is set or when its definition equals the
        // default auto text.
        boolean isAutoMode = playItem.isAutoMode() || ResUtils.getString(R.string.default_auto).equals(playItem.getDefinition());
        args.putBoolean("is_auto_mode", isAutoMode);
        args.putParcelableArrayList("resolution_list", (ArrayList) resolutionListData);
        args.putParcelable("current_resolution", new Resolution(playItem.getResolutionLevel(), ""));
        BitRatePickDialog bitRatePickDialog = BitRatePickDialog.newInstance(args);
        bitRatePickDialog.onClickCallback2(new Action1<Resolution>() {
            @Override
            public void call(Resolution resolution) {
                PlayItem playItem = getCurrentPlayItem();
                // Choosing the option that is already active does nothing. Otherwise the automatic
                // option turns auto mode on and shows the switch tip, and a level applies that
                // fixed resolution.
                if (playItem.isAutoMode() && resolution.isAutoModeOption()) {
                    return;
                }

                if (!playItem.isAutoMode() && playItem.getResolutionLevel() == resolution.getLevel()) {
                    return;
                }
                if (resolution.isAutoModeOption()) {
                    switchToAutoMode();
                    mShowSwitchTip.setValue(true);
                } else {
                    switchToSpecificResolution(resolution.getLevel());
                }
            }
        });
        bitRatePickDialog.show(fragmentManager, "");
    }

}
