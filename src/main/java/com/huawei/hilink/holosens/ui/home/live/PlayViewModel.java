/*
 * Drives a screen that plays live video and recorded playback for a list of camera channels. parse
 * turns the channel list from the launching Intent into pages of PlayData and keeps the current
 * page and item in LiveData for the views. User actions are passed on to PlayUtil or to repository
 * requests: sound, stream switch, recording, snapshot, talk, PTZ, privacy mask and seeking.
 * Playback follows its own path: a PlayBackDate picks a day, getRecordsFromNet loads cloud and
 * alarm records into mAllRecordData and mCurRecordData, and player progress events move the time
 * position and the alarm label. The event-type filter narrows mCurRecordData from mAllRecordData
 * using mAllAlarmEvents. Most network callbacks first check that the current play item has not
 * changed, and parse must run before most other methods can work.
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
import com.huawei.hilink.holosens.ui.devices.list.data.model.PtzToken;
import com.huawei.hilink.holosens.ui.devices.list.data.model.STMtsBean;
import com.huawei.hilink.holosens.ui.discovery.data.model.StreamDefinition;
import com.huawei.hilink.holosens.ui.discovery.video.BitRatePickDialog;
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
import com.huawei.hilink.holosens.ui.home.live.player.CountDownTimer;
import com.huawei.hilink.holosens.ui.home.live.player.LiveStatus;
import com.huawei.hilink.holosens.ui.home.live.player.LoadingStatus;
import com.huawei.hilink.holosens.ui.login.data.model.Bean;
import com.huawei.hilink.holosens.ui.plugin.AbilityResultBean;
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
 * mCurPlayData, mPlayDataList, mRepo, mToastText, mShowGlobalLoading and mSubscriptionManager are
 * not declared in this class and are inherited, as are helpers like getCurrentPlayItem and
 * updateCurrentPlayData. The PlayData and PlayItem objects are changed in place and then set again
 * on their LiveData so observers see the change.
 */
public class PlayViewModel extends LiveBaseViewModel {
    /**
     * Filled only by queryStreamDetail, with the same two fixed entries each time. It is posted,
     * so observers receive it after the current call returns.
     */
    public MutableLiveData<List<StreamInfoBean>> mStreamInfos = new MutableLiveData<>();
    /**
     * Set to true when the resolution picker switches the current item into auto mode.
     */
    public MutableLiveData<Boolean> mShowSwitchTip = new MutableLiveData<>();

    public MutableLiveData<ResolutionList> mResolutionLevels = new MutableLiveData<>();

    /**
     * The record list the playback timeline shows. refreshRecords makes it either the same object
     * as mAllRecordData or a copy filtered by the checked alarm types.
     */
    public MutableLiveData<RecordData> mCurRecordData = new MutableLiveData<>();
    /**
     * Unfiltered records of the current playback day. setRecords and addRecords replace it
     * together with mCurRecordData, and the alarm-label lookup and the alarm-type search read from
     * it.
     */
    public MutableLiveData<RecordData> mAllRecordData = new MutableLiveData<>();
    /**
     * Holds one LiveStatus object whose flags are changed in place and then set again. It stays
     * null until initLiveStatus, and the methods that read it return early while it is null.
     */
    public MutableLiveData<LiveStatus> mCurStatus = new MutableLiveData<>();
    /**
     * pauseOrResumeVideo sets this to true when it resumes and to false when it pauses.
     */
    public MutableLiveData<Boolean> mVideoPause = new MutableLiveData<>();
    /**
     * resetPbView emits the current record data here, together with mRefreshPlayBackView.
     */
    public MutableLiveData<RecordData> mPbScrollToTop = new MutableLiveData<>();
    public MutableLiveData<Boolean> mRefreshPlayBackView = new MutableLiveData<>();
    public MutableLiveData<Boolean> mShowDetectArea = new MutableLiveData<>();
    public MutableLiveData<String> mSelectedAlarmTypes = new MutableLiveData<>();
    /**
     * True from the moment switchPlayBack starts a seek until setPlayBackEvent sees the player
     * reach the target or stopPlayBackSkipLoading cancels it.
     */
    public MutableLiveData<Boolean> mShowSeeking = new MutableLiveData<>();
    /**
     * Set to false while a stream switch or a seek is pending. updateResolution and a finished
     * seek in setPlayBackEvent post true again.
     */
    public MutableLiveData<Boolean> mOperateBtnEnabled = new MutableLiveData<>();
    /**
     * Starts as false so isMultiScreenMode can unbox it before any mode switch has run.
     */
    public MutableLiveData<Boolean> mInMultiScreenMode = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> mNeedShowTitle = new MutableLiveData<>();
    /**
     * Time of the last accepted playback switch, which isQuickSwitch reads for its one-second
     * window.
     */
    private long mLastSwitchTime = 0;
    private boolean mCanSavePlayList = false;
    public MutableLiveData<Boolean> mIsListening = new MutableLiveData<>();
    /**
     * Emits the item that was current before, each time removePrePlayItemObserver is handed a
     * different item.
     */
    public MutableLiveData<PlayItem> mRemovePlayItemLiveDataObserver = new MutableLiveData<>();
    /**
     * Posted only when the reported playback position comes from the same source (cloud or not) as
     * the record data on screen.
     */
    public MutableLiveData<Integer> mTimePos = new MutableLiveData<>();
    /**
     * Posted for every new playback position, whatever its source.
     */
    public MutableLiveData<Integer> mProgressTimePos = new MutableLiveData<>();
    /**
     * Stored by switchRecord from its caller and read back through isBackPressClick. stopRecord
     * passes its keepAudio flag here.
     */
    private boolean mIsBackPressClick = true;
    /**
     * Stored by switchRecord and read back through switchRecordByHand(). stopRecord passes false.
     */
    private boolean mSwitchRecordByHand = true;
    /**
     * Last item seen by removePrePlayItemObserver. It is compared by identity, not by equality.
     */
    private PlayItem mPrePlayItem;
    public MutableLiveData<Boolean> mRecordsDatesChange = new MutableLiveData<>();
    /**
     * Index, in the clean record list, of the alarm record that showTimePosAlarmType last matched.
     * It is handed back to Record.findAlarmPosition as a starting hint. -1 means no hint, and
     * setAlarmRecord sets it back to -1.
     */
    private int mRecordPosition = -1;
    /**
     * The playback position at which mRecordPosition was found, as passed to showTimePosAlarmType.
     * It is reset to -1 together with mRecordPosition.
     */
    private long mRecordTimePos = -1;

    /**
     * Last time_pos string handled by setPlayBackEvent. An event that reports the same string
     * again changes nothing.
     */
    private String preTimePos;
    /**
     * Last player event kept by setPlayBackEvent. skipBackTenSeconds derives its jump target from
     * it.
     */
    private PlayEvent mPlayBackEvent;

    /**
     * Whether the item was listening when switchCall set up a talk session. closeCall sets the
     * sound back to this value.
     */
    private boolean isAudioEnable = false;
    private MutableLiveData<Boolean> mResumeNormalPlayBackState = new MutableLiveData<>();
    public MutableLiveData<Boolean> mShowCloudStorageOpenEmptyView = new MutableLiveData<>();

    public MutableLiveData<MaskResultBean> mSwitchMask = new MutableLiveData<>();
    public MutableLiveData<Boolean> mIsSwitching = new MutableLiveData<>();
    public MutableLiveData<String> mNextAction = new MutableLiveData<>();
    public MutableLiveData<String> mPlayIndexHint = new MutableLiveData<>();
    public MutableLiveData<String> mBeginPickChannel = new MutableLiveData<>();
    public MutableLiveData<LoadingStatus> mShowLoading = new MutableLiveData<>();
    /**
     * Cache of the days that have recordings. resetRecordDates fills it under key 0 and
     * getHoloCalendars reads it. clearPreCalendar replaces the instance.
     */
    private PbCalendarData mPbCalendarData = new PbCalendarData();
    public MutableLiveData<PlayBackDate> mCurPlayBackDate = new MutableLiveData<>();
    public MutableLiveData<Boolean> mShowEventFilterDialog = new MutableLiveData<>();
    public MutableLiveData<Boolean> mSearchAlarmEventSuccess = new MutableLiveData<>();
    public MutableLiveData<Boolean> mShowCantCancelLoading = new MutableLiveData<>();
    /**
     * Choices for the event-type filter. Null means no filter has been built yet. It is created on
     * first use from three fixed types, and set back to null on reset, on cancel and whenever new
     * records arrive.
     */
    ArrayList<AlarmEventViewBean> mAllAlarmEvents;
    /**
     * Alarm name shown for the current playback position, or an empty string when no alarm record
     * covers that position.
     */
    private MutableLiveData<String> mAlarmInfo = new MutableLiveData<>();
    public MutableLiveData<Boolean> mHasPreDateRecord = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> mHasNextDateRecord = new MutableLiveData<>(false);

    private MutableLiveData<Boolean> mNoFilterTypeDialog = new MutableLiveData<>();
    private NetworkQualityInfo mNetworkQualityInfo = new NetworkQualityInfo();
    private MutableLiveData<Boolean> mFavoriteMaxDialog = new MutableLiveData<>();
    /**
     * Copy of mAllRecordData taken when switchPlayBack builds a new playback item. findRecord
     * searches it.
     */
    private RecordData mProgressRecord;
    /**
     * Outer request of the latest getRecordsFromNet call. It is unsubscribed before the next call
     * starts.
     */
    private Subscription mRecordRequestSubscription;

    /**
     * Channels handed over in the Intent. parse must set this before page building, mode switching
     * or hasOnlyOneItem can work.
     */
    private List<Channel> mChannels;
    /**
     * Alarm message fetch started by searchAlarmEvents. It is set to null when the reply arrives
     * and cancelled by discardLastEventRequest.
     */
    private Subscription mMessageObserver;
    /**
     * Whether the running alarm-type search should show the blocking loader and then open the
     * filter dialog. finishSearchAlarmEvents resets it.
     */
    private boolean mNeedShowEventFilterDialog;

    /**
     * PlayItem.initialFavChannelIds runs before this view model builds any PlayItem. mToastText is
     * an inherited field and is created here.
     */
    public PlayViewModel() {
        PlayItem.initialFavChannelIds();
        mToastText = new MutableLiveData<>();
    }

    public LiveData<Channel> getChannelById(String channelId) {
        return mRepo.getChannelById(channelId);
    }

    /**
     * Must run before the orientation, pause, playback-state and dialog methods, which all read
     * mCurStatus and do nothing while it is null.
     */
    public void initLiveStatus() {
        mCurStatus.setValue(new LiveStatus());
    }

    /**
     * Writes the status's current isLandScape value into flag index 1 and publishes the status
     * again.
     */
    public void switchPortraitAndLand() {
        LiveStatus liveStatus = mCurStatus.getValue();
        if (liveStatus == null) {
            return;
        }
        setCurStatus(1, liveStatus.isLandScape());
    }

    /**
     * Selects another tile on the current page in multi-screen mode. It returns false when not in
     * multi-screen mode, when there is no current page, when the index is already selected, or
     * when that tile's type is not 1, the type createPlayDataListFromChannel gives channel tiles.
     * An index outside the tile list makes get throw.
     */
    public boolean changeChannel(int index) {
        PlayDataList playDataList = mPlayDataList.getValue();
        if (playDataList == null || !playDataList.isMultiScreenMode()) {
            return false;
        }
        PlayData playData = mCurPlayData.getValue();
        if (playData == null) {
            return false;
        }
        if (playData.getCurChildIndex() == index) {
            return false;
        }
        if (playData.getPlayItemList().get(index).getType() != 1) {
            return false;
        }
        // The page object is changed in place, then published again so observers of mCurPlayData
        // see the new tile.
        playData.setCurChildIndex(index);
        playData.resetPlayItemActiveState();
        setCurrentPlayData(playData);
        return true;
    }

    /**
     * Moves to another page of mPlayDataList and returns whether it did. A page number at or past
     * the list size, or equal to the current page, gives false.
     */
    public boolean changePage(int nextPage) {
        PlayDataList playDataList = mPlayDataList.getValue();
        if (playDataList == null || nextPage >= playDataList.getPlayDataList().size()) {
            return false;
        }
        try {
            int previousPage = mCurPlayData.getValue().getPageNo();
            if (nextPage == previousPage) {
                return false;
            }
            // Recording, talk and PTZ act on the current item of the page being left, so they are
            // stopped before that page is deactivated.
            stopCurrentFunction(false);
            PlayData subPlayData = playDataList.getPlayDataList().get(previousPage);
            // The page being left goes back to its first tile and, in multi-screen mode, has its
            // tile active states cleared.
            subPlayData.setActive(false);
            subPlayData.setCurChildIndex(0);
            if (playDataList.isMultiScreenMode()) {
                subPlayData.resetPlayItemActiveState();
            }
            // The list's active page number, the current page and the index hint are all updated
            // so they agree.
            subPlayData = playDataList.getPlayDataList().get(nextPage);
            subPlayData.setActive(true);
            mPlayDataList.getValue().setActivePageNo(nextPage);
            setCurrentPlayData(subPlayData);
            updateIndexHint();
            return true;
        } catch (Exception e) {
            Timber.d(Log.getStackTraceString(e));
            e.printStackTrace();
        }
        return false;
    }

    /**
     * In multi-screen mode the requested function name is stored on the current item and the view
     * leaves multi-screen mode. execTodoFuncIfExist later emits that name through mNextAction.
     * Returns true when the caller should wait for that instead of acting now.
     */
    public boolean needSwitchToSingleFirst(String todoFunc) {
        Boolean multiScreenMode = mInMultiScreenMode.getValue();
        if (multiScreenMode != null && multiScreenMode) {
            PlayItem currentPlayItem = mCurPlayData.getValue().getCurrentPlayItem();
            currentPlayItem.setTodoFunc(todoFunc);
            switchMultiScreenMode();
            return true;
        }
        return false;
    }

    /**
     * Toggles sound for the current item after a chain of checks, each of which ends in a toast
     * when it fails. The toggle is refused when the privacy mask is open, playback progress is
     * still loading, no I-frame has arrived, playback speed is not normal, or the channel is an
     * IPC that is not GB28181 and its stored device reports zero audio outputs.
     */
    public void switchAudio() {
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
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
        // Only IPC channels that are not GB28181 are checked against the database. If no device
        // row is found, the toggle goes ahead.
        if (DeviceType.isIpc(channel.getParentDeviceType()) && !channel.isGB28181()) {
            Device device = AppDatabase.getInstance().getDeviceDao().load(playItem.getChannel().getParentDeviceId());
            if (device != null && device.getAudioOutputCnt() == 0) {
                mToastText.setValue(ResUtils.getString(R.string.dev_not_support_audio));
                return;
            }
        }
        switchAudio(!playItem.isListening());
    }

    /**
     * With immediately set, switches between the main and sub stream and publishes the page again.
     * Otherwise it only asks for the stream list. Paused items, type 1 items whose connection is
     * not complete, and GB28181 channels are refused with a toast.
     */
    public void switchStream(boolean immediately) {
        PlayData playData = mCurPlayData.getValue();
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        if (playItem.isPause() || playItem.getType() == 1 && !playItem.isConnectCompleted()) {
            mToastText.setValue(ResUtils.getString(R.string.please_op_after_connected));
            return;
        }
        if (playItem.getChannel().isGB28181()) {
            mToastText.setValue("国标设备不支持切换码流");
            return;
        }
        // PlayUtil.scene is given the player, device and channel before either branch runs.
        PlayUtil.scene(playItem.getPlayerId(), playItem.getChannel().getParentDeviceId(), playItem.getChannel().getChannelId());
        if (immediately) {
            //切换主辅码流
            switchDefaultStream(playItem);
            // setPlayItemStream publishes the page as current and also writes it back into
            // mPlayDataList.
            setPlayItemStream(playData);
            return;
        }
        /*查询清晰度详情*/
        queryStreamDetail();
    }

    /**
     * The other of the two streams was picked in the stream popup (the popup closes without a
     * call when the current one is picked), so the main and sub streams are toggled.
     */
    public void changeStream(android.widget.TextView picked) {
        // The picked view is not read. The call goes through the immediate path of switchStream,
        // with its connection and GB28181 checks.
        switchStream(true);
    }

    /**
     * Posts the same two entries whatever the device: stream type 0 labelled 720P and type 1
     * labelled D1. Nothing is posted when there is no current item.
     */
    public void queryStreamDetail() {
        if (getCurrentPlayItem() == null) {
            return;
        }
        List<StreamInfoBean> streamInfoBeans = new ArrayList<>();
        streamInfoBeans.add(new StreamInfoBean(0, "720P"));
        streamInfoBeans.add(new StreamInfoBean(1, "D1"));
        mStreamInfos.postValue(streamInfoBeans);
    }

    /**
     * Applies a stream picked from the list. The operate buttons stay disabled until
     * updateResolution enables them again. The choice is saved as streamType/definition, and auto
     * mode is turned off before the page is published again.
     */
    public void switchSelectedStream(StreamDefinition streamDefinition) {
        mOperateBtnEnabled.postValue(false);
        PlayData currentPlayData = mCurPlayData.getValue();
        PlayItem playItem = currentPlayData.getCurrentPlayItem();
        recordStreamType(streamDefinition.getStreamType() + "/" + streamDefinition.getDefinition());
        playItem.setStream(streamDefinition.getStreamType());
        playItem.setDefinition(streamDefinition.getDefinition());
        playItem.setSwitchStream(true);
        playItem.setAutoMode(false);
        setPlayItemStream(currentPlayData);
    }

    /**
     * Sets the player to one resolution level with auto mode off. The PlayData is not published
     * again here, so the item's stored level changes only when updateResolution runs.
     */
    public void switchToSpecificResolution(int level) {
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        playItem.setAutoMode(false);
        PlayUtil.setAutoMode(playItem.getPlayerId(), false);
        PlayUtil.setResolution(playItem.getPlayerId(), level);
    }

    /**
     * Turns auto mode on both for the item and in the player, then publishes the page again.
     */
    public void switchToAutoMode() {
        PlayData currentPlayData = mCurPlayData.getValue();
        PlayItem playItem = currentPlayData.getCurrentPlayItem();
        playItem.setAutoMode(true);
        PlayUtil.setAutoMode(playItem.getPlayerId(), true);
        setCurrentPlayData(currentPlayData);
    }

    public boolean isAutoMode() {
        PlayData currentPlayData = mCurPlayData.getValue();
        PlayItem playItem = currentPlayData.getCurrentPlayItem();
        return playItem.isAutoMode();
    }

    /**
     * Stores the level reported for the current item and the definition label that
     * Resolution.matchDefinition derives from it. It then enables the operate buttons that a
     * stream switch disabled.
     */
    public void updateResolution(Resolution resolution) {
        PlayData currentPlayData = mCurPlayData.getValue();
        PlayItem playItem = currentPlayData.getCurrentPlayItem();
        playItem.setResolutionLevel(resolution.getLevel());
        resolution.matchDefinition();
        playItem.setDefinition(resolution.getDefinition());
        setCurrentPlayData(currentPlayData);
        mOperateBtnEnabled.postValue(true);
    }

    /**
     * Stream 1 becomes 0 with the 720P label, and any other stream value becomes 1 with the D1
     * label. For example, an item on stream 1 is saved as "0/" followed by the 720P string.
     */
    private void switchDefaultStream(PlayItem playItem) {
        if (playItem.getStream() == 1) {
            playItem.setStream(0);
            playItem.setDefinition(App.getContext().getString(R.string.hd_720p));
            recordStreamType("0/" + App.getContext().getString(R.string.hd_720p));
        } else {
            playItem.setStream(1);
            playItem.setDefinition(App.getContext().getString(R.string.sd_d1));
            recordStreamType("1/" + App.getContext().getString(R.string.sd_d1));
        }
        // The buttons stay disabled until updateResolution posts true for the new stream.
        mOperateBtnEnabled.postValue(false);
        playItem.setAutoMode(false);
    }

    /**
     * Publishes the page as current, then stores it at the active page's position in the list,
     * which also puts the list into single-screen mode.
     */
    private void setPlayItemStream(PlayData playData) {
        setCurrentPlayData(playData);
        updatePlayItemList(playData);
    }

    /**
     * 记录码流类型
     */
    public void recordStreamType(String streamType) {
        // Saves the stream choice in the channel table under the key parentDeviceId + "/" +
        // channelId, the same key form used for the mask mode. Returns without saving when the
        // page has no current item.
        PlayData playData = mCurPlayData.getValue();
        PlayItem playItem = playData.getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        AppDatabase.getInstance().getChannelDao().updateStreamType(playItem.getChannel()
                .getParentDeviceId() + "/" + playItem.getChannel().getChannelId(), streamType);
    }

    /**
     * Builds one page per channel, each holding a single live item of type 1. In multi-screen mode
     * every channel is used and nextChannelIndex picks the active page, with -1 meaning the last
     * one. In single mode only the indexed channel is used and becomes page 0, and an index out of
     * range gives an empty list.
     */
    public List<PlayData> createPlayDataListFromChannel(int nextChannelIndex, boolean isMultiScreenMode) {
        List<PlayData> playDataList = new ArrayList<>();
        List<Channel> playChannelList = new ArrayList<>();

        if (isMultiScreenMode) {
            playChannelList.addAll(mChannels);
        } else if (nextChannelIndex >= 0 && nextChannelIndex < mChannels.size()) {
            playChannelList.add(mChannels.get(nextChannelIndex));
            nextChannelIndex = 0;
        }
        // Example: three channels in multi-screen mode with -1 give activeChannel 2. In single
        // mode an index of 2 has already been turned into 0 above.
        final int activeChannel = nextChannelIndex == -1 ? playChannelList.size() - 1 : nextChannelIndex;

        for (int channelIndex = 0; channelIndex < playChannelList.size(); channelIndex++) {
            Channel channel = playChannelList.get(channelIndex);
            PlayData subPlayData = new PlayData();

            List<PlayItem> subPlayItemList = new ArrayList<>(1);
            PlayItem playItem = new PlayItem();
            playItem.setType(1);
            playItem.setMultiScreenMode(false);
            playItem.setPageNo(0);
            playItem.setCurrent(true);
            playItem.setChannel(channel);
            playItem.setTvlEnable(true);
            subPlayItemList.add(playItem);

            subPlayData.setMultiScreenMode(false);
            subPlayData.setCurChildIndex(0);
            subPlayData.setPageNo(channelIndex);
            subPlayData.setActive(channelIndex == activeChannel);
            subPlayData.setPlayItemList(subPlayItemList);

            // The active page becomes current at once, and its abilities, a fresh playback date
            // and its record dates are loaded. With -1 this step is skipped and the caller
            // publishes the page itself, as reconstructMultiScreenData does.
            if (nextChannelIndex != -1 && subPlayData.isActive()) {
                setCurrentPlayData(subPlayData);
                getAbility();
                initCurPlayBackDate();
                getRecordDates();
            }

            playDataList.add(subPlayData);
        }

        return playDataList;
    }

    /**
     * Shows the page number counted from one over the page count. For example, page 0 of 3 gives
     * "1/3".
     */
    private void updateIndexHint() {
        PlayDataList playDataList = mPlayDataList.getValue();
        if (mCurPlayData != null && mCurPlayData.getValue() != null) {
            mPlayIndexHint.setValue((mCurPlayData.getValue().getPageNo() + 1) + "/" + playDataList.getSize());
        }
    }

    /**
     * Tests for a substring of the channel's ability string, such as "talk,ptz" built by
     * getAbility. Returns false when the item, the channel or the ability string is missing.
     */
    private boolean checkAbility(String deviceAbility) {
        PlayItem currentPlayItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (currentPlayItem == null) {
            return false;
        }
        if (currentPlayItem.getChannel() == null) {
            return false;
        }
        if (currentPlayItem.getChannel().getChannelAbility() == null) {
            return false;
        }
        return currentPlayItem.getChannel().getChannelAbility().contains(deviceAbility);
    }

    /**
     * The page and its current item must not be null, since the second log line reads from the
     * item. mIsListening is taken from the page before the page itself is published.
     */
    public void setCurrentPlayData(PlayData playData) {
        Timber.d("setCurrentPlayData callerInfo : %s", ThreadUtil.getCallerInfo());
        PlayItem playItem = playData.getCurrentPlayItem();
        Timber.d("setCurrentPlayData playItem : %s, isCurrent: %s ", playItem, playItem.isCurrent());
        mIsListening.setValue(playData.isListening());
        mCurPlayData.setValue(playData);
    }

    /**
     * The first call only remembers the item. Later calls emit the remembered item when a
     * different object arrives, then remember the new one. Passing the same object again emits
     * nothing.
     */
    public void removePrePlayItemObserver(PlayItem currentPlayItem) {
        if (mPrePlayItem == null) {
            mPrePlayItem = currentPlayItem;
            return;
        }
        if (currentPlayItem != mPrePlayItem) {
            mRemovePlayItemLiveDataObserver.setValue(mPrePlayItem);
            mPrePlayItem = currentPlayItem;
        }
    }

    /**
     * 取消回放跳转的加载状态
     */
    public void stopPlayBackSkipLoading() {
        // Acts only while a seek is shown: it stops the seek timer and hides the seeking state.
        // Otherwise nothing happens.
        Boolean showSeeking = mShowSeeking.getValue();
        if (showSeeking != null && showSeeking) {
            stopCountDownTimer();
            mShowSeeking.setValue(false);
        }
    }

    /**
     * Hides the seeking state without touching the timer, so callers stop the timer themselves
     * first.
     */
    private void dismissShowSeeking() {
        Boolean showSeeking = mShowSeeking.getValue();
        if (showSeeking == null) {
            return;
        }
        if (showSeeking) {
            mShowSeeking.setValue(false);
        }
    }

    /**
     * Handles a player progress event for the current playback item. It reads result.time_pos from
     * the event JSON, ignores a repeat of the previous position, updates the alarm label, ends a
     * pending seek and posts the new time positions. It returns before storing the event when the
     * item is not in playback or there is no record data.
     */
    public void setPlayBackEvent(PlayEvent playEvent) {
        try {
            JSONObject resultObj = new JSONObject(playEvent.getJson_data()).optJSONObject("result");
            // Stays empty when the event has no result object. Even so, it counts as a new
            // position the first time, because preTimePos starts as null.
            String newTimePos = "";
            if (resultObj != null) {
                newTimePos = resultObj.optString("time_pos");
            }
            PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
            if (playItem == null || !playItem.isPlayback()) {
                return;
            }
            RecordData data = mCurRecordData.getValue();
            if (data == null) {
                Timber.d("RecordData is null, dangerous!!");
                return;
            }

            if (!newTimePos.equals(preTimePos)) {
                preTimePos = newTimePos;
                // The alarm label is looked up only for items that display alarms. For other
                // items, a label that is not empty is cleared.
                if (playItem.needDisplayAlarm()) {
                    long timeMs = DateUtil.getDateTimeInLong(newTimePos);
                    showTimePosAlarmType(timeMs);
                } else if (!TextUtils.isEmpty(mAlarmInfo.getValue())) {
                    mAlarmInfo.postValue("");
                }
                // While a seek is pending, positions far from the requested begin time are
                // dropped, unless the item has reached its delay limit. Once a position is
                // accepted, the delay, the timer and the seek mark are reset and the buttons and
                // seeking state are restored.
                if (playItem.isFixBeginTime()) {
                    // isAround accepts values that are fewer than 10 apart, in the units
                    // getDateTimeInLong returns.
                    if (!isAround(DateUtil.getDateTimeInLong(newTimePos), DateUtil.getDateTimeInLong(playItem.getBeginTime()))
                            && !playItem.reachMaxDelayTime()) {
                        return;
                    }
                    playItem.resetDelayTime();
                    stopCountDownTimer();
                    playItem.fixBeginTime(false);
                    mOperateBtnEnabled.postValue(true);
                    dismissShowSeeking();
                }
                // After this, the item's begin time follows each reported position.
                playItem.setBeginTime(newTimePos);
                if (playItem.sameSource(data.isFromCloud())) {
                    // Both positions are converted against the current playback day, so
                    // mCurPlayBackDate must be set before playback events arrive.
                    mTimePos.postValue(playEvent.parseTimePos(newTimePos, mCurPlayBackDate.getValue().getCurrentDay()));
                }
                mProgressTimePos.postValue(playEvent.parseTimePos(newTimePos, mCurPlayBackDate.getValue().getCurrentDay()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPlayBackEvent = playEvent;
    }

    /**
     * Timer for the seek started in switchPlayBack. Only one runs at a time, because a new one is
     * created only after stopCountDownTimer.
     */
    private CountDownTimer mCountDownTimer;

    private void stopCountDownTimer() {
        if (mCountDownTimer == null) {
            return;
        }
        mCountDownTimer.stop();
        mCountDownTimer = null;
    }

    /**
     * Finds which clean record covers the position, starting from the last match, and shows that
     * record's alarm name. When no record covers it, the label is cleared. Nothing changes when no
     * records are loaded.
     */
    private void showTimePosAlarmType(long timePosInMs) {
        RecordData allRecordData = mAllRecordData.getValue();
        if (allRecordData == null || allRecordData.getCleanRecords().isEmpty()) {
            return;
        }
        List<Record> records = allRecordData.getCleanRecords();
        int newRecordPosition = Record.findAlarmPosition(timePosInMs, mRecordPosition, mRecordTimePos, records);
        if (newRecordPosition != -1) {
            mRecordPosition = newRecordPosition;
            mRecordTimePos = timePosInMs;
            String alarmType = records.get(newRecordPosition).getAlarmType();
            mAlarmInfo.setValue(AlarmTypeSource.INSTANCE.chineseAlarmName(alarmType));
        } else {
            mAlarmInfo.setValue("");
        }
    }

    /**
     * Example: 1000 and 1009 count as around each other, while 1000 and 1010 do not.
     */
    private boolean isAround(long src, long tar) {
        return Math.abs(src - tar) < 10;
    }

    /**
     * Loading records always goes to the network.
     */
    public void getRecords() {
        getRecordsFromNet();
    }

    /**
     * Cancels the previous records request, then shows loading status 0 with the given retry
     * listener. This keeps a late reply from the old request from overwriting the new one.
     */
    private void discardAndStartLoading(Runnable listener) {
        discardLastRecordRequest();
        mShowLoading.setValue(new LoadingStatus(0, listener));
    }

    /**
     * Uses the given month or, when that is null, the current playback date. When the month is
     * cached under key 0 it only signals mRecordsDatesChange. Otherwise it starts a record-date
     * request.
     */
    private void getHoloCalendars(PlayBackDate targetCalendar) {
        PlayItem currentItem = getCurrentPlayItem();
        if (currentItem == null) {
            return;
        }
        if (targetCalendar == null) {
            targetCalendar = mCurPlayBackDate.getValue();
        }
        if (targetCalendar == null) {
            return;
        }
        if (mPbCalendarData.hasCache(0, targetCalendar)) {
            Timber.d("PlayUtil hasCache(PbCalendarData.LOCAL, playDate)");
            mRecordsDatesChange.setValue(true);
            return;
        }
        requestRecordDates(currentItem, targetCalendar);
    }

    /**
     * Works in two steps. The repository first returns P2P connection info for the whole month,
     * from the first day at 00:00:00 to the last day at 23:59:59. If the first connection is
     * online, PlayUtil is then asked for the record dates, which arrive later through
     * resetRecordDates.
     */
    private void requestRecordDates(PlayItem currentItem, PlayBackDate targetCalendar) {
        String deviceId = currentItem.getChannel().getParentDeviceId();
        String deviceChannelId = currentItem.getChannel().getChannelId();
        String streamType = currentItem.getStreamStr();
        Subscription subscription = mRepo.getP2pConnectPlayback(deviceId, deviceChannelId,
                streamType, targetCalendar.getFirstDayThisMonth() + " 00:00:00",
                targetCalendar.getLastDayThisMonth() + " 23:59:59")
                .subscribe(new RequestAction<ResponseData<P2PResp>>(currentItem, targetCalendar, this.getRecycleIndicator()) {
                    @Override
                    public void onCallback(ResponseData<P2PResp> responseData) {
                        // The reply is dropped when the current item is no longer the item the
                        // request was made for.
                        if (getCurrentPlayItem() != getPrePlayItem()) {
                            return;
                        }
                        if (responseData.getCode() != ResponseCode.SUCCESS) {
                            return;
                        }
                        P2PResp p2pResp = responseData.getData();
                        List<P2PDevicesResp> p2pDevicesResps = p2pResp.getP2p_connections();
                        // Only the first connection entry is read.
                        if (p2pDevicesResps.get(0).getDevice_state().equals("ONLINE")) {
                            requestRecordDates(JSON.toJSONString(responseData.getData()), getPrePlayItem(), getPlayBackDate());
                        }
                    }

                    private void requestRecordDates(String p2pConnection, PlayItem playItem, PlayBackDate playDate) {
                        int playId = PlayUtil.getPlaybackRecordDates(p2pConnection, playItem.getChannelNum(), playItem.getStream(),
                                playDate.getFirstDayThisMonthInRFC3339Format(), playDate.getLastDayThisMonthInRFC3339Format(),
                                "LiveBroadActivity");
                        // The request id is kept on the item so resetRecordDates can ignore dates
                        // from an older request.
                        playItem.setReqDateId(playId);
                    }
                });
        mSubscriptionManager.add(subscription);
    }

    /**
     * Shows loading status 2 with getRecords as its retry action.
     */
    public void showLocalLoadingFail() {
        mShowLoading.setValue(new LoadingStatus(2, this::getRecords));
    }

    /**
     * Puts new records ahead of the existing full list and rebuilds both record LiveData values,
     * so mAllRecordData must already hold data. Nothing happens when there is no current item, the
     * device differs, or all is false.
     */
    private void addRecords(ArrayList<Record> data, boolean all, String deviceId) {
        PlayItem currentPlayItem = getCurrentPlayItem();
        if (currentPlayItem == null) {
            return;
        }
        if (deviceId != null && !deviceId.equals(currentPlayItem.getChannel().getParentDeviceId())) {
            return;
        }
        if (!isCloudRequest()) {
            return;
        }
        if (!all) {
            return;
        }
        PlayBackDate date = mCurPlayBackDate.getValue();
        ArrayList<Record> datas = new ArrayList<>();
        datas.addAll(data);
        List<Record> olddata = mAllRecordData.getValue().getRecords();
        Log.d(App.TAG, "data:" + olddata.size());
        datas.addAll(olddata);
        mAllRecordData.setValue(RecordData.from(date, isCloudRequest(), datas, null));
        mCurRecordData.setValue(RecordData.from(date, isCloudRequest(), datas, null));
        mAllAlarmEvents = null;
    }

    /**
     * Replaces both record lists with the given records for the current date. It drops the filter
     * choices so they are rebuilt for this day. Replies for another device, or with all set to
     * false, are ignored.
     */
    private void setRecords(ArrayList<Record> data, boolean all, String deviceId) {
        PlayItem currentPlayItem = getCurrentPlayItem();
        if (currentPlayItem == null) {
            return;
        }
        if (deviceId != null && !deviceId.equals(currentPlayItem.getChannel().getParentDeviceId())) {
            return;
        }
        if (!isCloudRequest()) {
            return;
        }
        if (!all) {
            return;
        }
        PlayBackDate date = mCurPlayBackDate.getValue();
        mAllRecordData.setValue(RecordData.from(date, isCloudRequest(), data, null));
        mCurRecordData.setValue(RecordData.from(date, isCloudRequest(), data, null));
        mAllAlarmEvents = null;
    }

    /**
     * Loads the day's records in two chained requests. Cloud records are fetched by time-of-day
     * range, then alarm records by RFC 3339 range, and the two are merged into one list. The first
     * reply's code is not checked, and missing data simply adds nothing. Both replies are dropped
     * if the item or the date changed in the meantime.
     */
    public void getRecordsFromNet() {
        Timber.d("getRecordsFromNet");
        PlayItem currentPlayItem = getCurrentPlayItem();
        if (currentPlayItem == null) {
            return;
        }
        PlayBackDate date = mCurPlayBackDate.getValue();
        if (date == null) {
            return;
        }
        // A retry from the loading view calls this method again, which cancels the request it
        // replaces.
        discardAndStartLoading(this::getRecordsFromNet);
        String beginTimeStr = date.getBeginTimeInRFC3339Format();
        String endTimeStr = date.getEndTimeInRFC3339Format();
        String beginHMS = date.getBeginTimeInHms();
        String endHMS = date.getEndTimeInHms();
        String deviceId = currentPlayItem.getChannel().getParentDeviceId();
        String deviceChannelId = currentPlayItem.getChannel().getChannelId();
        mRecordRequestSubscription = mRepo.getPersonalRecordsFromNet(deviceId, deviceChannelId, beginHMS, endHMS).
                subscribe(new RequestAction<ResponseData<CloudPlayRecordsBean>>(currentPlayItem, date, this.getRecycleIndicator()) {
                    @Override
                    public void onCallback(ResponseData<CloudPlayRecordsBean> data) {
                        if (isDataHasChange(getCurrentPlayItem(), mCurPlayBackDate.getValue())) {
                            return;
                        }
                        // Cloud records come first in the merged list, followed by any alarm
                        // records.
                        ArrayList<Record> datas = new ArrayList<Record>();
                        if (data.getData() != null) {
                            datas.addAll(data.getData().toRecords());
                        }
                        mRepo.getAlarmList(deviceId, deviceChannelId, beginTimeStr, endTimeStr).subscribe(new Action1<ResponseData<AlarmListBean>>() {
                            @Override
                            public void call(ResponseData<AlarmListBean> data) {
                                PlayItem currentPlayItem = getCurrentPlayItem();
                                if (currentPlayItem == null || isDataHasChange(currentPlayItem, mCurPlayBackDate.getValue())) {
                                    return;
                                }
                                // On success, the alarm records, if any, are added before the list
                                // is published.
                                if (data.getCode() == ResponseCode.SUCCESS) {
                                    mShowLoading.setValue(new LoadingStatus(1));
                                    AlarmListBean alarmListBean = data.getData();
                                    if (alarmListBean == null) {
                                        setRecords(datas, true, deviceId);
                                        return;
                                    } else {
                                        datas.addAll(alarmListBean.toRecords());
                                        setRecords(datas, true, deviceId);
                                    }
                                } else if (data.getCode() == 22068 || data.getCode() == 22067) {
                                    mShowLoading.setValue(new LoadingStatus(1));
                                    setRecords(datas, true, deviceId);
                                } else {
                                    mShowLoading.setValue(new LoadingStatus(2, () -> getRecordsFromNet()));
                                }
                            }
                        });
                    }
                });
        mSubscriptionManager.add(mRecordRequestSubscription);
    }

    /**
     * Cancels only the outer records request held in mRecordRequestSubscription.
     */
    private void discardLastRecordRequest() {
        if (mRecordRequestSubscription != null && !mRecordRequestSubscription.isUnsubscribed()) {
            mRecordRequestSubscription.unsubscribe();
        }
    }

    /**
     * Changes one flag on the shared LiveStatus and sets the same object again so observers run.
     * Nothing happens before initLiveStatus.
     */
    private void setCurStatus(int index, boolean status) {
        LiveStatus liveStatus = mCurStatus.getValue();
        if (liveStatus == null) {
            return;
        }
        liveStatus.setFlag(index, status);
        mCurStatus.setValue(liveStatus);
    }

    /**
     * Derives the target time from the last progress event and asks the player to play from there.
     * The current item must exist.
     */
    public void skipBackTenSeconds() {
        String time = PlayEvent.parsePlayBackEvent(mPlayBackEvent);
        PlayUtil.playAtTime(mCurPlayData.getValue().getCurrentPlayItem().getPlayerId(), time);
    }

    /**
     * Changes playback speed, and ignores a request for the same speed. Sound is adjusted before
     * the new speed is stored, because dealWithAudioChange compares against the old speed.
     */
    public void playerSpeedPlay(int speed) {
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        if (playItem.getSpeed() == speed) {
            return;
        }
        dealWithAudioChange(playItem, speed);
        playItem.setSpeed(speed);
        PlayUtil.changePlaySpeed(playItem.getPlayerId(), playItem.getSpeed());
        updateCurrentPlayData();
    }

    /**
     * Leaving normal speed mutes a listening item and remembers that it was listening. Returning
     * to speed 0 turns that sound back on. Example: listening at 0, going to 2 mutes and marks it,
     * and going back to 0 restores sound. Changes between two non-zero speeds do nothing.
     */
    private void dealWithAudioChange(PlayItem playItem, int speed) {
        if (playItem.getSpeed() == 0) {
            if (playItem.isListening()) {
                playItem.setIsPreListening(true);
                playItem.setListening(false);
                PlayUtil.switchAudio(playItem.getPlayerId(), false);
            }
        } else {
            if (speed == 0) {
                if (playItem.isPreListening()) {
                    playItem.setIsPreListening(false);
                    playItem.setListening(true);
                    PlayUtil.switchAudio(playItem.getPlayerId(), true);
                }
            }
        }
    }

    /**
     * Toggles pause according to the status flag, not the item's own flag. The action is refused
     * while the privacy mask is open, and pausing is refused before the first I-frame. Pausing
     * also stops recording, talk and PTZ and closes the detect area.
     */
    public void pauseOrResumeVideo() {
        LiveStatus liveStatus = mCurStatus.getValue();
        if (liveStatus == null) {
            return;
        }
        PlayData playData = mCurPlayData.getValue();
        PlayItem playItem = playData.getCurrentPlayItem();
        Channel channel = playItem.getChannel();
        if (StringUtils.isNotBlank(channel.getMaskMode()) && "OPEN".equals(channel.getMaskMode())) {
            mToastText.setValue(ResUtils.getString(R.string.mask_covering_unable));
            return;
        }
        // A paused item may resume without an I-frame; only pausing needs one.
        if (!playItem.isPause()) {
            if (!playItem.isIFrameReceive()) {
                mToastText.setValue(ResUtils.getString(R.string.please_op_after_connected));
                return;
            }
        }
        if (liveStatus.isPause()) {
            playItem.setPause(false);
            setCurStatus(4, true);
            mVideoPause.setValue(true);
        } else {
            stopCurrentFunction(false);
            closeDetectAreaIfNeeded();
            playItem.setPause(true);
            setCurStatus(4, false);
            mVideoPause.setValue(false);
        }
    }

    /**
     * Only clears the paused state of the item and of the status. The player is not touched and
     * mVideoPause is not posted.
     */
    public void resumeVideoUI() {
        LiveStatus liveStatus = mCurStatus.getValue();
        if (liveStatus == null) {
            return;
        }
        PlayData playData = mCurPlayData.getValue();
        PlayItem playItem = playData.getCurrentPlayItem();
        if (liveStatus.isPause()) {
            playItem.setPause(false);
            setCurStatus(4, true);
        }
    }

    public boolean isBackPressClick() {
        return mIsBackPressClick;
    }

    public boolean switchRecordByHand() {
        return mSwitchRecordByHand;
    }

    /**
     * Stops a running recording, or starts a new one if these checks pass: an I-frame has arrived,
     * progress has loaded, speed is normal and the item is not paused. Starting shows a global
     * loading text that handleRecordState clears. Both flags are stored first, even when the
     * method then returns.
     */
    public void switchRecord(boolean isBackPressClick, boolean switchRecordByHand) {
        mIsBackPressClick = isBackPressClick;
        mSwitchRecordByHand = switchRecordByHand;
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        if (playItem.isRecording()) {
            PlayUtil.stopRecord(playItem.getPlayerId());
        } else {
            if (!playItem.isIFrameReceive()) {
                mToastText.setValue(ResUtils.getString(R.string.please_op_after_connected));
                return;
            }
            if (playItem.isLoadingPlayBackProgress()) {
                mToastText.setValue(ResUtils.getString(R.string.please_op_after_loading));
                return;
            }
            if (playItem.getSpeed() != 0) {
                mToastText.setValue(ResUtils.getString(R.string.cant_record_when_speed));
                return;
            }
            if (playItem.isPause()) {
                mToastText.setValue(ResUtils.getString(R.string.cant_record_when_pause));
                return;
            }
            PlayUtil.startRecord(playItem.getPlayerId(), playItem.getChannel().getDeviceChannelId(),
                    playItem.getChannel().getChannelName());
            mShowGlobalLoading.setValue(ResUtils.getString(R.string.start_recording));
        }
    }

    /**
     * Takes a snapshot through PlayUtil and returns what it returns. Gives an empty string when
     * there is no item, no I-frame has arrived, or a seek is pending.
     */
    public String capture() {
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (playItem == null) {
            return "";
        }
        if (!playItem.isIFrameReceive() || playItem.isFixBeginTime()) {
            mToastText.setValue(ResUtils.getString(R.string.please_op_after_connected));
            return "";
        }
        return PlayUtil.capture(playItem.getPlayerId(), playItem.getChannel().getDeviceChannelId(),
                playItem.getChannel().getChannelName());
    }

    /**
     * Applies a change in recording state. When recording stopped and a name is given, the related
     * file is deleted. The global loading is cleared, and the item's recording flag and name are
     * set, with the name kept only while recording.
     */
    public void handleRecordState(boolean record, String recordName) {
        Timber.d("recording %s", record);
        if (!record && recordName != null) {
            FileUtil.deleteRelateFile(recordName);
        }
        mShowGlobalLoading.setValue("");
        PlayData playData = mCurPlayData.getValue();
        PlayItem playItem = playData.getCurrentPlayItem();
        if (playItem != null) {
            playItem.setRecording(record);
            playItem.setRecordName(record ? recordName : null);
            setCurrentPlayData(playData);
        }
    }

    /**
     * Ends talk through the stored caller id, resets the call state and sets sound back to what it
     * was before the call. Refused with a toast before the first I-frame.
     */
    public void closeCall() {
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null || !playItem.isIFrameReceive()) {
            mToastText.setValue(ResUtils.getString(R.string.please_op_after_connected));
            return;
        }
        PlayUtil.stopCall(playItem.getCallerId());
        playItem.setCalling(false);
        playItem.setCallerId(0);
        updateCurrentPlayData();
        mToastText.setValue(ResUtils.getString(R.string.call_talk_has_closed));
        switchAudio(isAudioEnable);
    }

    /**
     * Toggles talk. Starting needs the talk ability and an I-frame: it fetches connection info and
     * starts the call in PlayUtil, and a caller id of 0 or less is treated as failure. The final
     * result arrives later in handleStartCallResult.
     */
    public void switchCall() {
        if (!checkAbility("talk")) {
            mToastText.setValue(ResUtils.getString(R.string.device_not_support));
            return;
        }
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (playItem == null || !playItem.isIFrameReceive()) {
            mToastText.setValue(ResUtils.getString(R.string.please_op_after_connected));
            return;
        }
        if (playItem.isCalling()) {
            Log.d(App.TAG, "正在通话，关闭对讲");
            closeCall();
        } else {
            Log.d(App.TAG, "开启对讲");
            mShowGlobalLoading.setValue(ResUtils.getString(R.string.starting_intercom));
            Subscription subscription = mRepo.getConnectInfo(playItem)
                    .subscribe(new CommonRequestAction<ResponseData<STMtsBean>, PlayItem>(playItem, this.getRecycleIndicator()) {
                        @Override
                        public void onCallback(ResponseData<STMtsBean> stMtsBeanResponseData) {
                            if (isDataHasChange(getCurrentPlayItem())) {
                                return;
                            }
                            if (stMtsBeanResponseData.getCode() == ResponseCode.SUCCESS) {
                                PlayItem preData = getPreData();
                                int channelId = preData.getChannelNum();
                                // The connection info is passed to PlayUtil as JSON, with the
                                // channel number of the item the request was made for.
                                int callerId = PlayUtil.startCall(new Gson().toJson(stMtsBeanResponseData.getData()), channelId, "LiveBroadActivity");
                                if (callerId <= 0) {
                                    mToastText.setValue(ResUtils.getString(R.string.intercom_state_failed));
                                    return;
                                }
                                // Remembered so closeCall can set sound back the way it was.
                                isAudioEnable = preData.isListening();
                                preData.setCallerId(callerId);
                            } else {
                                mShowGlobalLoading.setValue("");
                                if (ErrorUtil.INSTANCE.checkError(stMtsBeanResponseData.getCode())) {
                                    mToastText.setValue(ErrorUtil.INSTANCE.getErrorMsg(stMtsBeanResponseData.getCode()));
                                }
                            }
                        }
                    });
            mSubscriptionManager.add(subscription);
        }
    }

    /**
     * Sets the listening state on the item, in the player and in mIsListening, without the checks
     * of the no-argument switchAudio.
     */
    public void switchAudio(boolean open) {
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        playItem.setListening(open);
        PlayUtil.switchAudio(playItem.getPlayerId(), open);
        mIsListening.setValue(open);
    }

    /**
     * Clears the global loading and stores whether the call started. On success it turns sound on
     * with volume factors 2.0 and 1.0 and publishes the page again.
     */
    public void handleStartCallResult(boolean res) {
        mShowGlobalLoading.setValue("");
        PlayData playData = mCurPlayData.getValue();
        if (playData == null) {
            return;
        }
        PlayItem playItem = playData.getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        Log.d(App.TAG, "对讲handleStartCallResult  handleStartCallResult=" + res);
        playItem.setCalling(res);
        if (res) {
            PlayUtil.switchAudio(playItem.getPlayerId(), true);
            PlayUtil.adjustAudioVolume(playItem.getPlayerId(), 2.0f);
            PlayUtil.adjustVoiceVolume(playItem.getPlayerId(), 1.0f);
            playItem.setListening(true);
            mIsListening.setValue(true);
            updateCurrentPlayData();
        }
    }

    /**
     * Resets the call state on the item without contacting the player, then publishes the page
     * again.
     */
    public void handleStopCall() {
        PlayData playData = mCurPlayData.getValue();
        PlayItem playItem = playData.getCurrentPlayItem();
        if (playItem != null) {
            playItem.setCalling(false);
            playItem.setCallerId(0);
            setCurrentPlayData(playData);
        }
    }

    /**
     * Toggles PTZ control, which needs the ptz or ptzspin ability and an I-frame. Closing releases
     * the token without waiting for a reply and clears the local state at once. Opening asks for a
     * control token, and an empty token counts as failure.
     */
    public void switchPtz() {
        if (!checkAbility("ptz") && !checkAbility("ptzspin")) {
            mToastText.setValue("设备不支持");
            return;
        }
        PlayData playData = mCurPlayData.getValue();
        if (playData == null) {
            return;
        }
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null || !playItem.isIFrameReceive()) {
            mToastText.setValue(ResUtils.getString(R.string.please_op_after_connected));
            return;
        }
        if (playItem.isPtzOpening()) {
            Subscription subscription = mRepo.releasePtzControlToken(playItem)
                    .subscribe();
            mSubscriptionManager.add(subscription);
            playItem.setPtzOpening(false);
            playItem.setPtzControlToken("");
            setCurrentPlayData(playData);
            mToastText.setValue("已退出云台");
        } else {
            mShowGlobalLoading.setValue(ResUtils.getString(R.string.starting_cloud_ptz));
            Subscription subscription = mRepo.getPtzControlToken(playItem)
                    .subscribe(new CommonRequestAction<ResponseData<PtzToken>, PlayItem>(playItem, this.getRecycleIndicator()) {
                        @Override
                        public void onCallback(ResponseData<PtzToken> data) {
                            mShowGlobalLoading.setValue("");
                            if (isDataHasChange(getCurrentPlayItem())) {
                                return;
                            }
                            // The token is stored on the item the request was made for, then the
                            // page read before the request is published again.
                            PlayItem preData = getPreData();
                            if (data.getCode() == ResponseCode.SUCCESS) {
                                if (!TextUtils.isEmpty(data.getData().getControl_token())) {
                                    preData.setPtzOpening(true);
                                    preData.setPtzControlToken(data.getData().getControl_token());
                                    setCurrentPlayData(playData);
                                } else {
                                    mToastText.setValue("获取云台控制权限失败");
                                }
                            } else {
                                if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                                    mToastText.setValue(ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                                } else {
                                    mToastText.setValue("获取云台控制权限失败");
                                }
                            }
                        }
                    });
            mSubscriptionManager.add(subscription);
        }
    }

    /**
     * Sends a move only while PTZ control is open. A reply with code 22011 clears the local token
     * and the PTZ flag and publishes the current page again. Any error code that ErrorUtil knows
     * is shown as a toast.
     */
    public void ptzMoveStart(int horizontal, int vertical, int ptzSpeed) {
        PlayItem playItem = getCurrentPlayItem();
        if (playItem != null) {
            if (playItem.isPtzOpening()) {
                Subscription subscription = mRepo.ptzMoveStart(playItem, horizontal, vertical, ptzSpeed)
                        .subscribe(new CommonRequestAction<ResponseData<Bean>, PlayItem>(playItem, this.getRecycleIndicator()) {
                            @Override
                            public void onCallback(ResponseData<Bean> data) {
                                if (isDataHasChange(getCurrentPlayItem())) {
                                    return;
                                }
                                PlayItem preData = getPreData();
                                if (data.getCode() != ResponseCode.SUCCESS) {
                                    if (data.getCode() == 22011) {
                                        preData.setPtzOpening(false);
                                        preData.setPtzControlToken("");
                                        setCurrentPlayData(getCurrentPlayData().getValue());
                                    }
                                    if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                                        mToastText.setValue(ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                                    }
                                }
                            }
                        });
                mSubscriptionManager.add(subscription);
            }
        }
    }

    /**
     * Sends a stop without checking whether PTZ is open, and ignores the reply.
     */
    public void ptzMoveStop() {
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (playItem != null) {
            Subscription subscription = mRepo.ptzMoveStop(playItem)
                    .subscribe();
            mSubscriptionManager.add(subscription);
        }
    }

    /**
     * Keeps PTZ control alive. Failures are only logged, with the IVM error code tried before the
     * general code.
     */
    public void ptzHeartBeat() {
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        Subscription subscription = mRepo.ptzHeartBeat(playItem)
                .subscribe(bean -> {
                    if (bean.getCode() == ResponseCode.SUCCESS) {
                        return;
                    }
                    if (ErrorUtil.INSTANCE.checkIVMError(bean.getErrorCode())) {
                        Timber.e("SendPtzHeartBeat fail! Error Code:" + bean.getErrorCode() + ". ErrorMsg:"
                                + ErrorUtil.INSTANCE.getIVMErrorMsg(bean.getErrorCode()));
                    } else if (ErrorUtil.INSTANCE.checkError(bean.getCode())) {
                        Timber.e("SendPtzHeartBeat fail! Error Code:" + bean.getCode() + ". ErrorMsg:"
                                + ErrorUtil.INSTANCE.getErrorMsg(bean.getCode()));
                    }
                });
        mSubscriptionManager.add(subscription);
    }

    /**
     * Starts a focus or zoom action while PTZ is open, and handles the reply the same way as
     * ptzMoveStart.
     */
    public void ptzFiStart(int method, int zoomOption) {
        PlayItem playItem = getCurrentPlayItem();
        if (playItem != null && playItem.isPtzOpening()) {
            Subscription subscription = mRepo.ptzFiStart(playItem, method, zoomOption)
                    .subscribe(new CommonRequestAction<ResponseData<Bean>, PlayItem>(playItem, this.getRecycleIndicator()) {
                        @Override
                        public void onCallback(ResponseData<Bean> data) {
                            if (isDataHasChange(getCurrentPlayItem())) {
                                return;
                            }
                            PlayItem preData = getPreData();
                            if (data.getCode() != ResponseCode.SUCCESS) {
                                if (data.getCode() == 22011) {
                                    preData.setPtzOpening(false);
                                    preData.setPtzControlToken("");
                                    setCurrentPlayData(getCurrentPlayData().getValue());
                                }
                                if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                                    mToastText.setValue(ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                                }
                            }
                        }
                    });
            mSubscriptionManager.add(subscription);
        }
    }

    /**
     * Ends the focus or zoom action and ignores the reply.
     */
    public void ptzFiStop() {
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (playItem != null) {
            Subscription subscription = mRepo.ptzFiStop(playItem).subscribe();
            mSubscriptionManager.add(subscription);
        }
    }

    /**
     * Stops recording, then talk, then PTZ for the current item. switchCall and switchPtz toggle,
     * so each runs only when its function is active. Does nothing without a current page or item.
     */
    public void stopCurrentFunction(boolean keepAudio) {
        PlayData playData = mCurPlayData.getValue();
        if (playData == null) {
            return;
        }
        PlayItem playItem = playData.getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        stopRecord(keepAudio);
        if (playItem.isCalling()) {
            switchCall();
        }
        if (playItem.isPtzOpening()) {
            switchPtz();
        }
    }

    /**
     * Closes the detect area when it is shown, or when the item still has a perimeter region set.
     */
    public void closeDetectAreaIfNeeded() {
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        boolean isPerimeterRegionValueSet = playItem.isDetectAreaOpen();
        if (isShowingDetectArea() || isPerimeterRegionValueSet) {
            closeDetectArea(false);
        }
    }

    /**
     * Always hides the overlay. When called for a pause it keeps the item's perimeter region;
     * otherwise it clears the region and publishes the page again.
     */
    public void closeDetectArea(boolean onPause) {
        mShowDetectArea.setValue(false);
        if (onPause) {
            return;
        }
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        playItem.setPerimeterRegionBean(null);
        updateCurrentPlayData();
    }

    /**
     * Shows the perimeter detect area. A cached value of 1 on the channel shows it at once and 0
     * refuses with a toast; any other value queries the device. A reply whose result JSON contains
     * "perimeter" caches 1 and shows the area. Every other outcome shows a toast, may cache 0, and
     * hides the area.
     */
    public void openDetectArea() {
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        Channel channel = playItem.getChannel();
        if (channel == null) {
            return;
        }
        if (channel.hasPerimeterAbility() == 1) {
            mShowDetectArea.setValue(true);
            return;
        } else if (channel.hasPerimeterAbility() == 0) {
            mShowDetectArea.setValue(false);
            mToastText.setValue(ResUtils.getString(R.string.dev_not_support_smart));
            return;
        }
        //开启平台指令探测
        String channelId = channel.getChannelId();
        String deviceId = channel.getParentDeviceId();

        mShowGlobalLoading.setValue(ResUtils.getString(R.string.search_perimeter_ability));
        Subscription subscription = mRepo.requestIntelligentAbility(AppUtils.getEnterpriseId(),
                deviceId, channelId).subscribe(
                new CommonRequestAction<ResponseData<CmdResOut<Object>>, PlayItem>(playItem, this.getRecycleIndicator()) {

                    @Override
                    public void onCallback(ResponseData<CmdResOut<Object>> cmdResOutResponseData) {

                        mShowGlobalLoading.setValue("");
                        PlayItem playItem = getCurrentPlayItem();
                        if (isDataHasChange(playItem)) {
                            return;
                        }
                        if (cmdResOutResponseData.getCode() == ResponseCode.SUCCESS) {
                            if (cmdResOutResponseData.getData() != null
                                    && cmdResOutResponseData.getData().getResult() != null) {
                                String jsonStr = new Gson().toJson(cmdResOutResponseData.getData().getResult());

                                // A result with no "perimeter" in its JSON goes on to the error
                                // checks below.
                                if (!TextUtils.isEmpty(jsonStr) && jsonStr.contains("perimeter")) {
                                    playItem.getChannel().setHasPerimeterAbility(1);
                                    mShowDetectArea.setValue(true);
                                    return;
                                } else {
                                    if (cmdResOutResponseData.getData().getError() != null){
                                        // A device error code that DevErrorUtil knows is shown
                                        // without caching 0, so the next call asks the device
                                        // again. An unknown code caches 0.
                                        if (DevErrorUtil.INSTANCE.checkError(cmdResOutResponseData.getData().getError().getErrorCode())){
                                            mToastText.setValue(DevErrorUtil.INSTANCE.getErrorValue(cmdResOutResponseData.getData().getError().getErrorCode()));
                                        } else {
                                            mToastText.setValue(ResUtils.getString(R.string.dev_not_support_smart));
                                            playItem.getChannel().setHasPerimeterAbility(0);
                                        }
                                    }
                                    else if (cmdResOutResponseData.getData() != null
                                            && ErrorUtil.INSTANCE.checkError(cmdResOutResponseData.getData().getCode())) {
                                        mToastText.setValue(ErrorUtil.INSTANCE.getErrorMsg(cmdResOutResponseData.getData().getCode()));
                                    } else {
                                        mToastText.setValue(ResUtils.getString(R.string.dev_not_support_smart));
                                        playItem.getChannel().setHasPerimeterAbility(0);
                                    }
                                }
                            } else {
                                mToastText.setValue(ResUtils.getString(R.string.dev_not_support_smart));
                                playItem.getChannel().setHasPerimeterAbility(0);
                            }
                        } else {
                            mToastText.setValue(ErrorUtil.INSTANCE.getErrorMsg(cmdResOutResponseData.getCode()));
                        }
                        // Every path that has not returned above hides the overlay.
                        mShowDetectArea.setValue(false);
                    }
                });
        mSubscriptionManager.add(subscription);

    }

    /**
     * Stops a running recording through switchRecord, then reports it as stopped through
     * handleRecordState. Without keepAudio, the record name is cleared first.
     */
    public void stopRecord(boolean keepAudio) {
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        if (playItem.isRecording()) {
            switchRecord(keepAudio, false);
            if (!keepAudio) {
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

    /**
     * Builds the single-screen page list for the chosen channel, publishes it with page 0 active,
     * and updates the index hint.
     */
    private void initSingleScreenData(int playIndex) {
        Log.d(App.TAG, "initSingleScreenData");
        List<PlayData> playDataList = createPlayDataListFromChannel(playIndex, false);
        Log.d(App.TAG, "initSingleScreenData1 playDataList=" + playDataList.size());
        PlayDataList pdl = PlayDataList.from(playDataList);
        pdl.setActivePageNo(0);
        pdl.setMultiScreenMode(false);
        mPlayDataList.setValue(pdl);
        Log.d(App.TAG, "initSingleScreenData1 pdl=" + pdl.getSize());
        updateIndexHint();
    }

    /**
     * Sets the playback day back to today, with false as the second PlayBackDate argument; days
     * picked in the calendar use true.
     */
    public void initCurPlayBackDate() {
        mCurPlayBackDate.setValue(new PlayBackDate(CalendarDay.today(), false));
    }

    /**
     * Shows the failed loading state only for a live item in the personal version.
     */
    public void showRecordFailViewIfNeeded() {
        PlayItem currentPlayItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (currentPlayItem == null || currentPlayItem.isPlayback() || !AppUtils.isPersonalVersion()) {
            return;
        }
        showLocalLoadingFail();
    }

    /**
     * Record dates are requested only while the current item is live.
     */
    public void getRecordDates() {
        PlayItem currentPlayItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (currentPlayItem == null || currentPlayItem.isPlayback()) {
            return;
        }
        getHoloCalendars(null);
    }

    /**
     * Returns the full records when no filter has been built or nothing is checked, and the
     * records filtered by the checked types otherwise. Returns null when no records are loaded.
     */
    public RecordData getFilterRecordData() {
        RecordData allRecordData = mAllRecordData.getValue();
        if (allRecordData == null) {
            return null;
        }
        if (mAllAlarmEvents == null) {
            return allRecordData;
        }
        if (isAllNotChecked()) {
            return allRecordData;
        }
        return allRecordData.filterWith(mAllAlarmEvents);
    }

    /**
     * True when no filter entry is checked. mAllAlarmEvents must not be null.
     */
    private boolean isAllNotChecked() {
        for (AlarmEventViewBean bean : mAllAlarmEvents) {
            if (bean.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * False when there is no current page. The page's current item must not be null.
     */
    public boolean isPause() {
        PlayData playData = mCurPlayData.getValue();
        if (playData == null) {
            return false;
        }
        PlayItem playItem = playData.getCurrentPlayItem();
        return playItem.isPause();
    }

    /**
     * Changing device is blocked while recording, talking, controlling PTZ or in playback, and
     * also when there is no current item.
     */
    public boolean disableChangeDevice() {
        PlayItem currentPlayItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (currentPlayItem == null) {
            return true;
        }
        return currentPlayItem.isRecording() || currentPlayItem.isCalling() || currentPlayItem.isPtzOpening()
                || currentPlayItem.isPlayback();
    }

    public void discardLastEventRequest() {
        if (mMessageObserver != null && !mMessageObserver.isUnsubscribed()) {
            mMessageObserver.unsubscribe();
        }
    }

    // 1.取消上次请求
    // 2.从数据库读取
    // 3.请求网络
    public void searchAlarmEvents(boolean showDialog) {
        // Needs a current item and a non-empty list of clean records. A search that is already
        // running is not started again; it only shows the blocking loader if a dialog was asked
        // for. The channel key is parentDeviceId + "/" + the channel number.
        PlayItem currentPlayItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (currentPlayItem == null) {
            return;
        }
        RecordData allRecordData = mAllRecordData.getValue();
        if (allRecordData == null) {
            return;
        }
        List<Record> records = allRecordData.getCleanRecords();
        if (records == null || records.isEmpty()) {
            return;
        }
        mNeedShowEventFilterDialog = showDialog;
        if (allRecordData.isAlarmTypeRequesting()) {
            if (mNeedShowEventFilterDialog) {
                mShowCantCancelLoading.postValue(true);
            }
            return;
        }
        discardLastEventRequest();
        // The record data is marked as requesting before any lookup, so a second call takes the
        // early return above.
        allRecordData.beginRequestAlarmType();
        String channelKey = currentPlayItem.getChannel().getParentDeviceId() + "/" + currentPlayItem.getChannelNum();
        List<Message> messages = loadFromDB(channelKey, allRecordData);
        // The network is used outside the personal version, when the database has no messages for
        // the day, or when the day is today. Otherwise the stored messages are applied directly.
        if (!AppUtils.isPersonalVersion() || messages.isEmpty() || allRecordData.isToday()) {
            if (showDialog) {
                mShowCantCancelLoading.postValue(true);
            }
            String beginTime;
            // For today, when messages are already stored, the fetch starts at the first stored
            // message's time.
            if (allRecordData.isToday() && !messages.isEmpty()) {
                beginTime = messages.get(0).getTimeOnly();
                Timber.d("startTime : %s", beginTime);
            } else {
                beginTime = allRecordData.getDate().getBeginTimeInHms();
            }
            String endTime = allRecordData.getDate().getEndTimeInHms();
            mMessageObserver = ApiForMessage.INSTANCE.newFetch(beginTime, endTime, channelKey).subscribe(data -> {
                mMessageObserver = null;
                if (data.getCode() == ResponseCode.SUCCESS) {
                    // After a successful fetch the messages are read back from the database before
                    // they are applied.
                    setToRecords(loadFromDB(channelKey, allRecordData), allRecordData);
                    finishSearchAlarmEvents(allRecordData, true);
                } else {
                    finishSearchAlarmEvents(allRecordData, false);
                }
            });
        } else {
            setToRecords(messages, allRecordData);
            finishSearchAlarmEvents(allRecordData, true);
        }
    }

    /**
     * Closes the blocking loader if it was shown and marks the alarm-type request finished on the
     * record data. It then reports success or failure, and on success opens the filter dialog when
     * one was asked for.
     */
    public void finishSearchAlarmEvents(RecordData recordData, boolean success) {
        if (mNeedShowEventFilterDialog) {
            mShowCantCancelLoading.postValue(false);
        }
        if (success) {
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

    /**
     * Gives alarm types to records whose type is "unknown" and whose record type is not 0, by
     * matching them against the messages. Records are walked from last to first, while msgIndex
     * moves through the messages from the start and never goes back. Times are compared as the
     * Record and Message getters return them, with a margin of 5000.
     */
    private void setToRecords(List<Message> messages, RecordData allRecordData) {
        List<Record> cleanRecords = allRecordData.getCleanRecords();
        int msgIndex = 0;
        for (int i = cleanRecords.size() - 1; i >= 0; i--) {
            Record record = cleanRecords.get(i);
            if (record.getRecordType() == 0) {
                continue;
            }
            if (!record.getAlarmType().equals("unknown")) {
                continue;
            }
            if (messages.size() == 0) {
                continue;
            }
            long startTime = record.getStartTimeInMillis();
            long endTime = record.getEndTimeInMillis();
            // With one message, or once every message has been used up, only the last message is
            // tried. It matches only when its time is up to 5000 before the record's start or up
            // to 5000 after its end. Example: for a record from 100000 to 160000, an alarm at
            // 163000 matches and one at 166000 does not.
            if (messages.size() == 1 || (messages.size() >= 1 && msgIndex == messages.size())) {
                int position = messages.size() - 1;
                long alarmTime = messages.get(position).getAlarmTimeInSeconds();
                boolean validAlarmType = AlarmTypeSource.INSTANCE.containsAlarmRecordType(messages.get(position).getEventType());
                // 报警时间在录像前后5秒内时，设置为该事件类型
                if ((validAlarmType)
                        && ((alarmTime < startTime && alarmTime + 5000L >= startTime)
                        || (alarmTime > endTime && alarmTime - 5000L <= endTime))) {
                    record.setAlarmType(messages.get(position).getEventType());
                }
            } else {
                // Messages whose event type is not an alarm record type are skipped.
                while (msgIndex < messages.size()) {
                    if (!AlarmTypeSource.INSTANCE.containsAlarmRecordType(messages.get(msgIndex).getEventType())) {
                        msgIndex++;
                        continue;
                    }
                    long alarmTime = messages.get(msgIndex).getAlarmTimeInSeconds();
                    // For an alarm past the record's end, later messages are skipped, but the last
                    // message may still match within 5000 after the end. Example: with an end of
                    // 160000, a last alarm at 164000 matches and one at 166000 ends the search.
                    if (alarmTime > endTime) {
                        if (msgIndex < messages.size() - 1) {
                            msgIndex++;
                            continue;
                        }
                        if (alarmTime - 5000L > endTime) {
                            break;
                        }
                        // 临近录像结束才到
                        record.setAlarmType(messages.get(msgIndex).getEventType());
                    } else if (alarmTime < startTime) {
                        String preAlarmType = "";
                        String nextAlarmType = "";
                        long pTime = 0;
                        int pIndex = msgIndex - 1;
                        // msgIndex 上一条
                        if (pIndex >= 0 && messages.get(pIndex).getAlarmTimeInSeconds() - 5000L <= endTime) {
                            pTime = messages.get(pIndex).getAlarmTimeInSeconds();
                            preAlarmType = messages.get(pIndex).getEventType();
                        }
                        // msgIndex 当前条
                        if (alarmTime + 5000L >= startTime) {
                            nextAlarmType = messages.get(msgIndex).getEventType();
                        }
                        // With no candidate the search stops, and with one candidate its type is
                        // used. With two, the one closer to its record edge wins, and a tie goes
                        // to the previous message. Example: end 160000 with a previous alarm at
                        // 162000 (2000 away) and start 100000 with this alarm at 97000 (3000 away)
                        // keeps the previous message's type.
                        if ("".equals(preAlarmType) && "".equals(nextAlarmType)) {
                            break;
                        } else if ("".equals(preAlarmType)) {
                            record.setAlarmType(nextAlarmType);
                        } else if ("".equals(nextAlarmType)) {
                            record.setAlarmType(preAlarmType);
                        } else {
                            // 都满足时，取最近一个周期内的事件
                            if (Math.abs(pTime - endTime) > Math.abs(alarmTime - startTime)) {
                                preAlarmType = nextAlarmType;
                            }
                            record.setAlarmType(preAlarmType);
                        }
                        break;
                    } else {
                        // 随到
                        record.setAlarmType(messages.get(msgIndex).getEventType());
                    }
                    // An alarm inside the record, or one matched past its end, is used up:
                    // msgIndex moves on and the next record is handled.
                    msgIndex++;
                    break;
                }
            }
        }
    }

    /**
     * Reads the stored messages for the channel key between the record day's begin and end times,
     * limited to the system alarm types.
     */
    private List<Message> loadFromDB(String channelKey, RecordData allRecordData) {
        String beginTime = allRecordData.getDate().getBeginTimeInRFC3339Format();
        String endTime = allRecordData.getDate().getEndTimeInRFC3339Format();
        return AppDatabase.getInstance().getMessageDao().loadAllByTimeRange(channelKey,
                beginTime, endTime, AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
    }

    public ArrayList<AlarmEventViewBean> getAllAlarmEvents() {
        return mAllAlarmEvents;
    }

    /**
     * Dialog version of the event filter. Confirm stores the returned list and shows either the
     * checked names joined by 、 or the all-types text, then refreshes the records with the checked
     * count. Reset clears the filter and shows the full records. An empty type list shows the
     * no-filter dialog instead.
     */
    public void showEventFilterDialog(FragmentManager fragmentManager) {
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
        eventFilterDialog.setResetCallback(v -> {
            eventFilterDialog.dismiss();
            refreshRecords(0);
            mSelectedAlarmTypes.setValue("");
            mAllAlarmEvents = null;
            mToastText.setValue(ResUtils.getString(R.string.reset_success));
        });
        eventFilterDialog.setConfirmCallback(list -> {
            eventFilterDialog.dismiss();
            mAllAlarmEvents = list;
            StringBuilder selectedAlarmTypes = new StringBuilder();
            int checkedCount = 0;
            for (AlarmEventViewBean alarm : list) {
                if (alarm.isChecked()) {
                    checkedCount++;
                    selectedAlarmTypes.append(alarm.getName()).append("、");
                }
            }

            if (checkedCount == 0) {
                mSelectedAlarmTypes.setValue("");
            } else if (checkedCount == mAllAlarmEvents.size()) {
                mSelectedAlarmTypes.setValue(ResUtils.getString(R.string.all_filtered_alarm_type));
            } else {
                // Drops the trailing separator, so "A、B、" becomes "A、B".
                selectedAlarmTypes.deleteCharAt(selectedAlarmTypes.length() - 1);
                mSelectedAlarmTypes.setValue(selectedAlarmTypes.toString());
            }
            // Here, checking every type still passes a non-zero count, so the records are filtered
            // rather than shown whole.
            refreshRecords(checkedCount);
        });
        eventFilterDialog.show(fragmentManager, "");
    }

    /**
     * Builds three fixed alarm types sorted by display name. The TreeSet's comparator also treats
     * two entries with the same name as one.
     */
    private ArrayList<AlarmEventViewBean> constructAllAlarmEvents() {
        TreeSet<AlarmEventViewBean> sortSet = new TreeSet<AlarmEventViewBean>(
                (AlarmEventViewBean o1, AlarmEventViewBean o2) -> o1.getName().compareTo(o2.getName())
        );
        sortSet.add(AlarmEventViewBean.of(AlarmTypeSource.INSTANCE.getAlarmType("region_invasion_alarm")));
        sortSet.add(AlarmEventViewBean.of(AlarmTypeSource.INSTANCE.getAlarmType("region_in_alarm")));
        sortSet.add(AlarmEventViewBean.of(AlarmTypeSource.INSTANCE.getAlarmType("region_out_alarm")));
        return new ArrayList<>(sortSet);
    }

    /**
     * Popup version of the event filter, shown under the given view. The three items and the "all"
     * item start from the checked flags in mAllAlarmEvents. Taps change only the views until
     * confirm copies the selection back into the beans.
     */
    public void showEventFilterDialog(View view) {
        if (mAllAlarmEvents == null) {
            mAllAlarmEvents = constructAllAlarmEvents();
        }
        if (mAllAlarmEvents.isEmpty()) {//对该设备不可进行事件筛选
            mNoFilterTypeDialog.setValue(true);
            return;
        }
        PopuUtil popuUtil = new PopuUtil();
        PopupWindow popupWindow = popuUtil.initDropDownPopu((Activity) view.getContext(), R.layout.popup_window_event_list, view);
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        // The width is the screen width minus dp_24. The height runs from the bottom of the anchor
        // view to the bottom of the screen, plus the status bar. Example: screen height 2000,
        // anchor top 300, anchor height 100 and status bar 60 give 1660.
        popupWindow.update(view,
                0,
                0,
                (int) (ScreenUtils.getScreenWidth() - view.getResources().getDimension(R.dimen.dp_24)),
                ScreenUtils.getScreenHeight() - loc[1] - view.getHeight() + ScreenUtils.getStatusBarHeight((Activity) view.getContext()));

        TextView itemAllTv = popupWindow.getContentView().findViewById(R.id.item_all);
        TextView itemYouRenRuQinTv = popupWindow.getContentView().findViewById(R.id.item_yourenruqin);
        TextView itemYouRenJinRuTv = popupWindow.getContentView().findViewById(R.id.item_yourenjinru);
        TextView itemYouRenLiKaiTv = popupWindow.getContentView().findViewById(R.id.item_yourenlikai);

        Drawable drawable = App.getContext().getResources()
                .getDrawable(R.mipmap.ic_yourenruqin);
        // setCompoundDrawables draws with the bounds already set on the drawable, so each icon is
        // given 50 by 50 pixels first.
        drawable.setBounds(0, 0, 50, 50);
        itemYouRenRuQinTv.setCompoundDrawables(drawable, null, null, null);


        drawable = App.getContext().getResources()
                .getDrawable(R.mipmap.ic_yourenjinru);
        drawable.setBounds(0, 0, 50, 50);
        itemYouRenJinRuTv.setCompoundDrawables(drawable, null, null, null);


        drawable = App.getContext().getResources()
                .getDrawable(R.mipmap.ic_yourenlikai);
        drawable.setBounds(0, 0, 50, 50);
        itemYouRenLiKaiTv.setCompoundDrawables(drawable, null, null, null);

        // Types are matched ignoring case. Any other type in the list leaves the views unchanged.
        for (AlarmEventViewBean alarmType : mAllAlarmEvents) {
            if (alarmType.getAlarmType().equalsIgnoreCase("region_invasion_alarm")) {
                itemYouRenRuQinTv.setSelected(alarmType.isChecked());
            } else if (alarmType.getAlarmType().equalsIgnoreCase("region_in_alarm")) {
                itemYouRenJinRuTv.setSelected(alarmType.isChecked());
            } else if (alarmType.getAlarmType().equalsIgnoreCase("region_out_alarm")) {
                itemYouRenLiKaiTv.setSelected(alarmType.isChecked());
            }
        }
        // The "all" item is selected only when all three items are.
        itemAllTv.setSelected(itemYouRenRuQinTv.isSelected()
                && itemYouRenJinRuTv.isSelected()
                && itemYouRenLiKaiTv.isSelected());

        itemAllTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping "all" sets the three items to its new state together.
                boolean allCheckNow = !itemAllTv.isSelected();
                itemAllTv.setSelected(allCheckNow);
                itemYouRenRuQinTv.setSelected(allCheckNow);
                itemYouRenJinRuTv.setSelected(allCheckNow);
                itemYouRenLiKaiTv.setSelected(allCheckNow);
            }
        });

        itemYouRenRuQinTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each item toggles itself and then works out the "all" item again.
                itemYouRenRuQinTv.setSelected(!itemYouRenRuQinTv.isSelected());
                itemAllTv.setSelected(itemYouRenRuQinTv.isSelected()
                        && itemYouRenJinRuTv.isSelected()
                        && itemYouRenLiKaiTv.isSelected());
            }
        });

        itemYouRenJinRuTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemYouRenJinRuTv.setSelected(!itemYouRenJinRuTv.isSelected());
                itemAllTv.setSelected(itemYouRenRuQinTv.isSelected()
                        && itemYouRenJinRuTv.isSelected()
                        && itemYouRenLiKaiTv.isSelected());
            }
        });

        itemYouRenLiKaiTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemYouRenLiKaiTv.setSelected(!itemYouRenLiKaiTv.isSelected());
                itemAllTv.setSelected(itemYouRenRuQinTv.isSelected()
                        && itemYouRenJinRuTv.isSelected()
                        && itemYouRenLiKaiTv.isSelected());
            }
        });

        View buttonReset = popupWindow.getContentView().findViewById(R.id.event_track_tv_reset);
        buttonReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Reset shows the full records, clears the label and drops the filter list so it
                // is built again next time.
                refreshRecords(0);
                mSelectedAlarmTypes.setValue("");
                mAllAlarmEvents = null;
                mToastText.setValue(ResUtils.getString(R.string.reset_success));
            }
        });

        View buttonConfirm = popupWindow.getContentView().findViewById(R.id.event_track_tv_confirm);
        // Confirm counts the checked entries and builds the label the same way as the dialog
        // version. It then refreshes the records with that count and closes the popup.
        buttonConfirm.setOnClickListener(v -> {
            int checkedCount = 0;
            StringBuilder selectedAlarmTypes = new StringBuilder();
            for (AlarmEventViewBean alarm : mAllAlarmEvents) {
                // The items' selection, as the person left it, becomes the beans' checked flags.
                if (alarm.getAlarmType().equalsIgnoreCase("region_invasion_alarm")) {
                    alarm.setChecked(itemYouRenRuQinTv.isSelected());
                } else if (alarm.getAlarmType().equalsIgnoreCase("region_in_alarm")) {
                    alarm.setChecked(itemYouRenJinRuTv.isSelected());
                } else if (alarm.getAlarmType().equalsIgnoreCase("region_out_alarm")) {
                    alarm.setChecked(itemYouRenLiKaiTv.isSelected());
                }
                if (alarm.isChecked()) {
                    checkedCount++;
                    selectedAlarmTypes.append(alarm.getName()).append("、");
                }
            }

            if (checkedCount == 0) {
                mSelectedAlarmTypes.setValue("");
            } else if (checkedCount == mAllAlarmEvents.size()) {
                mSelectedAlarmTypes.setValue(ResUtils.getString(R.string.all_filtered_alarm_type));
            } else {
                selectedAlarmTypes.deleteCharAt(selectedAlarmTypes.length() - 1);
                mSelectedAlarmTypes.setValue(selectedAlarmTypes.toString());
            }
            refreshRecords(checkedCount);

            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Drops the label and the filter list. The records shown are not refreshed here.
     */
    public void cancelEventFilter() {
        mSelectedAlarmTypes.setValue("");
        mAllAlarmEvents = null;
    }

    /**
     * Applies the checked flags already in mAllAlarmEvents, which must not be null. Unlike the
     * dialog and popup versions, checking every type shows the "all" label and resets the count to
     * 0, so the full records are shown unfiltered.
     */
    public void confirmEventFilter() {
        int checkedCount = 0;
        StringBuilder selectedAlarmTypes = new StringBuilder();
        for (AlarmEventViewBean alarm : mAllAlarmEvents) {
            if (alarm.isChecked()) {
                checkedCount++;
                selectedAlarmTypes.append(alarm.getName()).append("、");
            }
        }

        if (checkedCount == 0) {
            mSelectedAlarmTypes.setValue("");
        } else if (checkedCount == mAllAlarmEvents.size()) {
            mSelectedAlarmTypes.setValue(ResUtils.getString(R.string.all));
            // 全部选中时不过滤
            checkedCount = 0;
        } else {
            selectedAlarmTypes.deleteCharAt(selectedAlarmTypes.length() - 1);
            mSelectedAlarmTypes.setValue(selectedAlarmTypes.toString());
        }
        refreshRecords(checkedCount);
    }

    /**
     * Posts the full records when the count is 0. Otherwise it posts a filtered copy that keeps
     * the source's alarm-type-loaded mark. Does nothing when there are no filter entries or no
     * records.
     */
    private void refreshRecords(int checkedCount) {
        if (mAllAlarmEvents == null) {
            return;
        }
        RecordData allRecordData = mAllRecordData.getValue();
        if (allRecordData == null) {
            return;
        }
        if (allRecordData.isEmpty()) {
            return;
        }
        if (checkedCount == 0) {
            mCurRecordData.postValue(allRecordData);
        } else {
            RecordData record = allRecordData.filterWith(mAllAlarmEvents);
            if (allRecordData.isAlarmTypeLoaded()) {
                record.setAlarmTypeLoaded();
            }
            mCurRecordData.postValue(record);
        }
    }

    /**
     * Opens the speed picker for the current item, unless its progress is still loading. The title
     * is shown while the dialog is up and hidden again in the callback. A null speed hides the
     * title without changing speed.
     */
    public void showSpeedDialog(FragmentManager fragmentManager) {
        LiveStatus liveStatus = mCurStatus.getValue();
        if (liveStatus == null) {
            return;
        }
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null || playItem.isLoadingPlayBackProgress()) {
            mToastText.setValue(ResUtils.getString(R.string.please_op_after_loading));
            return;
        }
        PlaybackSpeedSelectDialog playbackSpeedSelectDialog = PlaybackSpeedSelectDialog
                .newInstance(playItem.getSpeed(), playItem.isLandScape());
        playbackSpeedSelectDialog.setCallback((speed) -> {
            mNeedShowTitle.postValue(false);
            if (speed == null) {
                return;
            }
            playerSpeedPlay(speed);
        });
        playbackSpeedSelectDialog.show(fragmentManager, "");
        mNeedShowTitle.postValue(true);
    }

    /**
     * IPC channels open the device detail screen with a converted bean and the given request code.
     * Other channels open the channel detail screen.
     */
    public void gotoDeviceOrChannelDetail(Activity activity, int requestCode) {
        PlayData playData = mCurPlayData.getValue();
        if (playData == null) {
            return;
        }
        PlayItem playItem = playData.getCurrentPlayItem();
        Channel channelBean = playItem.getChannel();
        if (DeviceType.isIpc(channelBean.getParentDeviceType())) {
            DeviceDetailActivity.startActionForResult(activity, BeanTransformUtil.transformDirectIpcChannelToDevBean(channelBean), requestCode, false);
        } else {
            ChannelDetailActivity.startAction(activity, channelBean.getParentDeviceId(), channelBean.getChannelId(), 101);
        }
    }

    /**
     * Sets the flag on every item of the current page whose player id matches.
     */
    public void setNetworkQualityDetectable(int playId, boolean detectable) {
        PlayData playData = mCurPlayData.getValue();
        if (playData == null) {
            return;
        }
        for (PlayItem item : playData.getPlayItemList()) {
            if (item.getPlayerId() == playId) {
                item.setNetworkQualityDetectable(detectable);
            }
        }
    }

    /**
     * Only writes a debug log line that combines the event's player id with the current item's ids
     * and the event text.
     */
    public void saveLog(PlayEvent event) {
        PlayData playData = mCurPlayData.getValue();
        PlayItem playItem = playData.getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        int msgPlayerId = event.getPlayer_id();
        int playerId = playItem.getPlayerId();

        String parentDeviceId = playItem.getChannel().getParentDeviceId();
        String channelId = playItem.getChannel().getChannelId();

        String typeStr = event.getEventStr();
        String statusStr = event.getStatusStr();

        String json = event.getJson_data();
        Timber.d("play-event;%s; %s, %s; %s; %s; %s; %s; %s",
                DateUtil.getCurrentTime(), msgPlayerId, playerId, parentDeviceId, channelId, typeStr, statusStr, json);
    }

    /**
     * Toggles the overlay in the player and on the item, then publishes the page again. Refused
     * before the first I-frame.
     */
    public void switchTlvOverlay() {
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null || !playItem.isIFrameReceive()) {
            mToastText.setValue(ResUtils.getString(R.string.please_op_after_connected));
            return;
        }
        boolean tvlEnable = playItem.isTvlEnable();
        PlayUtil.enableTlvOverlay(playItem.getPlayerId(), !tvlEnable);
        playItem.setTvlEnable(!tvlEnable);
        updateCurrentPlayData();
    }

    /**
     * Applies record dates from the player. Dates from a request other than the item's latest are
     * ignored, and accepted ones go into the cache under key 0. A visible calendar dialog found by
     * its tag is refreshed, even when recordDates is null.
     */
    public void resetRecordDates(FragmentManager fragmentManager, int reqDateId, String[] recordDates) {
        if (recordDates != null) {
            PlayItem playItem = getCurrentPlayItem();
            if (playItem.getReqDateId() != reqDateId) {
                return;
            }
            mPbCalendarData.putAll(0, new RecordDatesBean(recordDates));
        }
        DialogFragment calendarPickDialog = (DialogFragment) fragmentManager.findFragmentByTag("CalendarPickDialog");
        if (calendarPickDialog instanceof CalendarPickDialog) {
            if (calendarPickDialog.isVisible()) {
                ((CalendarPickDialog) calendarPickDialog).resetRecordDates(0, mPbCalendarData);
            }
        }
    }

    public boolean isPlaybackMode() {
        LiveStatus liveStatus = mCurStatus.getValue();
        if (liveStatus == null) {
            return false;
        }
        return liveStatus.isPlayBack();
    }

    /**
     * Opens the calendar under the tag that resetRecordDates looks up. A picked day replaces the
     * playback date, and moving to another month asks for that month's record dates. The dialog is
     * not shown while the status is null.
     */
    public void showCalendarPickDialog(FragmentManager fragmentManager) {
        PlayBackDate curPlayBackDate = mCurPlayBackDate.getValue();
        if (curPlayBackDate == null) {
            curPlayBackDate = new PlayBackDate(CalendarDay.today());
        }
        LiveStatus liveStatus = mCurStatus.getValue();
        if (liveStatus == null) {
            return;
        }
        CalendarPickDialog calendarPickDialog = CalendarPickDialog
                .newInstance(curPlayBackDate, mPbCalendarData, mCurStatus.getValue().isLandScape(), 0);
        calendarPickDialog.setCallBack(new CalendarPickDialog.CallBack() {
            @Override
            public void onDateChangedListener(CalendarDay day) {
                mCurPlayBackDate.setValue(new PlayBackDate(day, true));
            }

            @Override
            public void requestLocalDates(CalendarDay day) {
                getLocalCalendar(new PlayBackDate(day));
            }
        });
        calendarPickDialog.show(fragmentManager, "CalendarPickDialog");
    }

    /**
     * Toggles fill mode for the current item and publishes the page again. Refused while playback
     * progress is loading.
     */
    public boolean adjustScreen() {
        PlayData playData = mCurPlayData.getValue();
        PlayItem playItem = playData.getCurrentPlayItem();
        if (playItem == null) {
            return false;
        }
        if (playItem.isLoadingPlayBackProgress()) {
            mToastText.setValue(ResUtils.getString(R.string.please_op_after_loading));
            return false;
        }
        boolean filled = playItem.isFilled();
        playItem.setFilled(!filled);
        mCurPlayData.setValue(playData);
        return true;
    }

    /**
     * False before parse sets mChannels.
     */
    public boolean hasOnlyOneItem() {
        if (mChannels == null) {
            return false;
        }
        return mChannels.size() == 1;
    }

    /**
     * The stored value is a comma-separated list of ids, and this is true only when it has two or
     * more entries. Example: "a,b" gives true and "a" gives false.
     */
    public boolean hasPlayListLastTime() {
        String ids = LocalStore.INSTANCE.getString("play_list_ids");
        if (TextUtils.isEmpty(ids)) {
            return false;
        }
        return ids.split(",").length > 1;
    }

    public int deleteChannelFromPlayList(String deviceChannelId) {
        return mRepo.deleteChannelInSortedChannels(deviceChannelId);
    }

    /**
     * Moves the playback day one step back or forward. Observers of mCurPlayBackDate react to the
     * new value.
     */
    public void changePlayBackDate(boolean isPre) {
        PlayBackDate curPlayBackDate = mCurPlayBackDate.getValue();
        if (curPlayBackDate == null) {
            return;
        }
        PlayBackDate newPlayBackDate = isPre ? curPlayBackDate.preDate() : curPlayBackDate.nextDate();
        mCurPlayBackDate.setValue(newPlayBackDate);
    }

    /**
     * Only the next-day flag is updated, and it is false when the playback day is today. The
     * current playback date must be set.
     */
    public void updatePreOrNextArrow() {
        mHasNextDateRecord.setValue(!CalendarDay.today().equals(mCurPlayBackDate.getValue().getCalendarDay()));
    }

    private void getLocalCalendar(PlayBackDate date) {
        PlayItem currentPlayItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (currentPlayItem == null) {
            return;
        }
        getHoloCalendars(date);
    }

    /**
     * When the records are not cloud data, contain alarm records and have no types loaded yet,
     * alarm types are searched first and the dialog opens afterwards. Otherwise the dialog is
     * requested at once.
     */
    public void pickEventTypeFilter() {
        RecordData recordData = mAllRecordData.getValue();
        if (recordData == null) {
            return;
        }
        if (!isCloudRequest() && recordData.hasAlarmRecord() && !recordData.isAlarmTypeLoaded()) {
            searchAlarmEvents(true);
        } else {
            mShowEventFilterDialog.postValue(true);
        }
    }

    public MutableLiveData<Boolean> getNoFilterableEventTypeDialog() {
        return mNoFilterTypeDialog;
    }

    public NetworkQualityInfo getNetworkQualityInfo() {
        return mNetworkQualityInfo;
    }

    public void resetNetworkQualityInfo() {
        mNetworkQualityInfo.reset();
    }

    public LiveData<Boolean> getResumeNormalPlayBackState() {
        return mResumeNormalPlayBackState;
    }

    /**
     * Clears the alarm lookup hint, so the next lookup starts without a previous match.
     */
    public void setAlarmRecord() {
        mRecordPosition = -1;
        mRecordTimePos = -1;
    }

    /**
     * Searches the copy of the records taken at the last playback switch. Returns null before any
     * switch.
     */
    public Record findRecord(int position) {
        if (mProgressRecord == null) {
            return null;
        }
        return mProgressRecord.findRecord(position);
    }

    /**
     * Starts playback at the given time. When isAlRecord is set, record holds only a time and is
     * prefixed with the current playback day and a space. If the current item is already a
     * connected playback item for the same day and source, the player seeks in place; otherwise a
     * new playback item replaces the live one. Returns true when a seek or a switch started.
     */
    public boolean switchPlayBack(String record, boolean isAlRecord) {
        Timber.d("switchPlayBack needDate : %s", record);
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null || isPreConnectNotComplete(playItem)) {
            return false;
        }
        RecordData recordData = mCurRecordData.getValue();
        if (recordData == null) {
            return false;
        }
        if (isAlRecord) {
            PlayBackDate playBackDate = mCurPlayBackDate.getValue();
            if (playBackDate == null) {
                return false;
            }
            record = playBackDate.getCurrentDay() + " " + record;
        }
        // Type 2 is the type this method gives to the playback items it builds.
        if (playItem.getType() == 2 && playItem.isIFrameReceive()
                && playItem.sameDate(recordData.getDate().getCurrentDay())
                && playItem.sameSource(recordData.isFromCloud())) {
            // 回放进度加载中时，恢复正常回放状态
            if (playItem.isLoadingPlayBackProgress()) {
                mResumeNormalPlayBackState.setValue(true);
            }
            // A paused item is resumed before the seek.
            if (playItem.isPause()) {
                pauseOrResumeVideo();
            }
            // Marks the seek as pending and starts a fresh timer. setPlayBackEvent ends the seek
            // once the player reports a position near the new begin time.
            playItem.fixBeginTime(true);
            stopCountDownTimer();
            mCountDownTimer = new CountDownTimer(playItem);
            mCountDownTimer.start();
            playItem.setBeginTime(DateUtil.getTimeInRFC3999Format(record));
            mShowSeeking.setValue(true);
            mOperateBtnEnabled.setValue(false);
            // The player gets the same RFC 3339 time that was stored as the item's begin time.
            PlayUtil.playAtTime(playItem.getPlayerId(), DateUtil.getTimeInRFC3999Format(record));
            return true;
        }
        // Only the path that builds a new item is throttled; seeks within the same item are not.
        if (isQuickSwitch()) {
            return false;
        }
        // The current player is disconnected before the new item takes its place.
        PlayUtil.disconnect(playItem.getPlayerId());
        Timber.d("new PlayItem in PlayBack");
        // The new item keeps the channel, speed and overlay flag, and starts muted. It spans the
        // current records' start and end times, and is tied to the record data's day and source
        // for later same-item checks.
        PlayItem playBackPlayItem = new PlayItem();
        playBackPlayItem.setChannel(playItem.getChannel());
        playBackPlayItem.setType(2);
        playBackPlayItem.setSpeed(playItem.getSpeed());
        playBackPlayItem.fixBeginTime(true);
        playBackPlayItem.setTvlEnable(playItem.isTvlEnable());
        playBackPlayItem.setBeginTime(DateUtil.getTimeInRFC3999Format(record));
        playBackPlayItem.setStartTime(mCurRecordData.getValue().getStartTime());
        playBackPlayItem.setEndTime(mCurRecordData.getValue().getEndTime());
        playBackPlayItem.setPageNo(playItem.getPageNo());
        playBackPlayItem.setListening(false);
        playBackPlayItem.setDateAndSource(recordData.getDate().getCurrentDay(), recordData.isFromCloud());
        // The copy that findRecord searches is taken here.
        mProgressRecord = mAllRecordData.getValue();
        PlayDataList playDataList = mPlayDataList.getValue();
        if (playDataList == null) {
            return false;
        }
        // The new playback item runs in single-screen mode and replaces the first tile of the
        // active page.
        if (playDataList.isMultiScreenMode()) {
            playDataList.switchToSingleScreen();
        }
        PlayData activePlayData = playDataList.getActivePlayData();
        // The page is published as current before the list, so both already hold the new item.
        activePlayData.getPlayItemList().set(0, playBackPlayItem);
        setCurrentPlayData(activePlayData);
        mPlayDataList.setValue(playDataList);
        mInMultiScreenMode.setValue(playDataList.isMultiScreenMode());
        switchToPlayBackState();
        return true;
    }

    /**
     * Sets flag 2 to false and flag 4 to true on the status, then posts it.
     */
    private void switchToPlayBackState() {
        LiveStatus liveStatus = mCurStatus.getValue();
        if (liveStatus == null) {
            return;
        }
        liveStatus.setFlag(2, false);
        liveStatus.setFlag(4, true);
        mCurStatus.postValue(liveStatus);
    }

    /**
     * Refuses a switch within 1000 ms of the last accepted one. Example: last switch at 10000 and
     * now 10600 gives 600, which is under 1000, so a toast is shown and the stored time stays
     * 10000.
     */
    private boolean isQuickSwitch() {
        long deltaTime = System.currentTimeMillis() - mLastSwitchTime;
        if (deltaTime < 1000) {
            mToastText.setValue("操作太快，请稍后再试");
            return true;
        }
        mLastSwitchTime = System.currentTimeMillis();
        return false;
    }

    /**
     * A player id of 0 is refused with the same toast as a switch that comes too soon.
     */
    private boolean isPreConnectNotComplete(PlayItem playItem) {
        int playId = playItem.getPlayerId();
        if (playId == 0) {
            mToastText.setValue("操作太快，请稍后再试");
            return true;
        }
        return false;
    }

    /**
     * Returns true unconditionally, so record data built in this class is marked as cloud data.
     */
    public boolean isCloudRequest() {
        return true;
    }

    /**
     * Puts the list into single-screen mode, then stores the page at the active page's number and
     * publishes the list again.
     */
    public void updatePlayItemList(PlayData subPlayData) {
        PlayDataList playDataList = mPlayDataList.getValue();
        if (playDataList == null) {
            return;
        }
        playDataList.switchToSingleScreen();
        int activeIndex = playDataList.getActivePlayData().getPageNo();
        playDataList.getPlayDataList().set(activeIndex, subPlayData);
        mPlayDataList.setValue(playDataList);
    }

    /**
     * Checks for null at every level, unlike most readers of mCurPlayData in this class.
     */
    public boolean isCalling() {
        if (mCurPlayData == null || mCurPlayData.getValue() == null || mCurPlayData.getValue().getCurrentPlayItem() == null) {
            return false;
        }
        return mCurPlayData.getValue().getCurrentPlayItem().isCalling();
    }

    public boolean isRecording() {
        if (mCurPlayData == null || mCurPlayData.getValue() == null || mCurPlayData.getValue().getCurrentPlayItem() == null) {
            return false;
        }
        return mCurPlayData.getValue().getCurrentPlayItem().isRecording();
    }

    public boolean isShowingDetectArea() {
        return mShowDetectArea.getValue() == null ? false : mShowDetectArea.getValue();
    }

    /**
     * Returns the end time of the last current record through getEndTimePreSecond. The current
     * record data must be set and not empty.
     */
    public String getEndRecordTime() {
        List<Record> records = mCurRecordData.getValue().getRecords();
        Record record = records.get(records.size() - 1);
        return record.getEndTimePreSecond();
    }

    public void addOrDeleteFav() {
    }

    public LiveData<Boolean> getFavoriteMaxDialog() {
        return mFavoriteMaxDialog;
    }

    /**
     * Asks the playback view to refresh and to scroll back to the top of the current records.
     */
    public void resetPbView() {
        mRefreshPlayBackView.setValue(true);
        mPbScrollToTop.setValue(mCurRecordData.getValue());
    }

    public void resetPlayBackDate() {
        mCurPlayBackDate.setValue(new PlayBackDate(CalendarDay.today(), false));
    }

    /**
     * Runs in this order: drop the cached record dates, go back to today, then load abilities and
     * record dates again for the current item.
     */
    public void resetPlaybackState() {
        clearPreCalendar();
        resetPlayBackDate();
        getAbility();
        getRecordDates();
    }

    /**
     * Clears the old cache and also replaces it, so a dialog still holding the old instance no
     * longer shares data with this one.
     */
    public void clearPreCalendar() {
        mPbCalendarData.clear();
        mPbCalendarData = new PbCalendarData();
    }

    public void clear() {
        mRepo.clear();
    }


    /**
     * Replaces both LiveData objects. Observers registered on the old instances stay there, and
     * must observe the new ones to see later records.
     */
    public void cleanRecords() {
        mAllRecordData = new MutableLiveData<>();
        mCurRecordData = new MutableLiveData<>();
    }

    /**
     * Fetches the talk and PTZ abilities for a live item whose ability string is still empty. The
     * result is stored as "talk," and/or "ptz", for example "talk,ptz" when both are supported. If
     * reading the reply throws, whatever was collected so far is still stored in the finally
     * block.
     */
    private void getAbility() {
        Log.e(App.TAG, "setSpeakView: getAbility");
        PlayData playData = mCurPlayData.getValue();
        PlayItem playItem = playData.getCurrentPlayItem();
        if (playItem == null || playItem.isPlayback()) {
            return;
        }
        if (playItem.getChannel() == null) {
            return;
        }
        if (TextUtils.isEmpty(playItem.getChannel().getChannelAbility())) {
            Subscription subscription = mRepo.getDeviceAbility(playItem)
                    .subscribe(new CommonRequestAction<ResponseData<AbilityResultBean>, PlayItem>(playItem, this.getRecycleIndicator()) {
                        @Override
                        public void onCallback(ResponseData<AbilityResultBean> deviceAbilityResponseData) {
                            Log.e(App.TAG, "setSpeakView: onCallback");
                            if (isDataHasChange(getCurrentPlayItem())) {
                                return;
                            }
                            // Only a successful reply with data stores an ability string.
                            // Otherwise the string stays empty and the next call asks again.
                            if (deviceAbilityResponseData.getCode() == ResponseCode.SUCCESS && deviceAbilityResponseData.getData() != null) {
                                StringBuilder sb = new StringBuilder();
                                try {
                                    if (deviceAbilityResponseData.getData().getAbilities().get(0).getAbilities().getTalk().isSupport()) {
                                        sb.append("talk,");
                                    }
                                    if (deviceAbilityResponseData.getData().getAbilities().get(0).getAbilities().getPtzspin().isSupport()) {
                                        sb.append("ptz");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    getPreData().getChannel().setChannelAbility(sb.toString());
                                    updateCurrentPlayData();
                                    Log.e(App.TAG, "setSpeakView: updateCurrentPlayData");
                                }
                            }
                        }
                    });
            mSubscriptionManager.add(subscription);
        }
    }

    public LiveData<MaskResultBean> getSwitchMaskResult() {
        return mSwitchMask;
    }

    /**
     * Asks the server to switch the privacy mask of the current item's channel on or off; an empty
     * mask mode only shows a tip. Turning the mask on while paused clears the pause state first.
     * On success the new mode is based on the channel's mode when the reply arrives; it is
     * published with the item's page number and saved to the channel table.
     */
    public void switchCurrentPrivacyMask() {
        PlayItem playItem = getCurrentPlayItem();
        Channel channel = playItem.getChannel();
        if (StringUtils.isEmpty(channel.getMaskMode())) {
            mToastText.setValue(ResUtils.getString(R.string.privacy_mask_tip));
            return;
        }
        boolean isOpen = "OPEN".equals(channel.getMaskMode());
        String targetMode = isOpen ? "CLOSE" : "OPEN";
        if (!isOpen && isPause()) {
            playItem.setPause(false);
            setCurStatus(4, true);
        }
        mIsSwitching.setValue(true);
        Subscription subscription = mRepo.switchPrivacyMask(channel.getParentDeviceId(), channel.getChannelId(), targetMode)
                .subscribe(new CommonRequestAction<ResponseData<PrivacyMaskBean>, PlayItem>(playItem, this.getRecycleIndicator()) {
                    @Override
                    protected void onCallback(ResponseData<PrivacyMaskBean> data) {
                        mIsSwitching.setValue(false);
                        if (isDataHasChange(getCurrentPlayItem())) {
                            return;
                        }
                        PlayItem preData = getPreData();
                        Channel maskChannel = preData.getChannel();
                        boolean wasOpen = "OPEN".equals(maskChannel.getMaskMode());
                        if (data.getCode() == ResponseCode.SUCCESS) {
                            String toast;
                            if (wasOpen) {
                                maskChannel.setMaskMode("CLOSE");
                                toast = ResUtils.getString(R.string.close_success);
                            } else {
                                maskChannel.setMaskMode("OPEN");
                                toast = ResUtils.getString(R.string.open_success);
                            }
                            mSwitchMask.postValue(MaskResultBean.from(!wasOpen, preData.getPageNo()));
                            mToastText.setValue(toast);
                            AppDatabase.getInstance().getChannelDao()
                                    .updateMaskMode(maskChannel.getParentDeviceId() + "/" + maskChannel.getChannelId(),
                                            maskChannel.getMaskMode());
                        } else if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                            mToastText.setValue(ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
                        }
                    }
                });
        mSubscriptionManager.add(subscription);
    }

    /**
     * Works like switchCurrentPrivacyMask, but for the tile at index on the current page and
     * without the pause handling. An index outside the tile list makes get throw.
     */
    public void switchPrivacyMasking(int index) {
        PlayData playData = mCurPlayData.getValue();
        if (playData == null) {
            return;
        }
        PlayItem playItem = playData.getPlayItemList().get(index);
        if (playItem == null) {
            return;
        }
        Channel channel = playItem.getChannel();
        if (StringUtils.isEmpty(channel.getMaskMode())) {
            mToastText.setValue(ResUtils.getString(R.string.privacy_mask_tip));
            return;
        }
        String targetMode = "OPEN".equals(channel.getMaskMode()) ? "CLOSE" : "OPEN";
        mIsSwitching.setValue(true);
        Subscription subscription = mRepo.switchPrivacyMask(channel.getParentDeviceId(), channel.getChannelId(), targetMode)
                .subscribe(new CommonRequestAction<ResponseData<PrivacyMaskBean>, PlayItem>(playItem, this.getRecycleIndicator()) {
                    @Override
                    protected void onCallback(ResponseData<PrivacyMaskBean> data) {
                        mIsSwitching.setValue(false);
                        if (isDataHasChange(getCurrentPlayItem())) {
                            return;
                        }
                        PlayItem preData = getPreData();
                        Channel maskChannel = preData.getChannel();
                        int pageNo = preData.getPageNo();
                        boolean wasOpen = "OPEN".equals(maskChannel.getMaskMode());
                        if (data.getCode() == ResponseCode.SUCCESS) {
                            String toast;
                            if (wasOpen) {
                                maskChannel.setMaskMode("CLOSE");
                                toast = ResUtils.getString(R.string.close_success);
                            } else {
                                maskChannel.setMaskMode("OPEN");
                                toast = ResUtils.getString(R.string.open_success);
                            }
                            mSwitchMask.postValue(MaskResultBean.from(!wasOpen, pageNo));
                            mToastText.setValue(toast);
                            AppDatabase.getInstance().getChannelDao()
                                    .updateMaskMode(maskChannel.getParentDeviceId() + "/" + maskChannel.getChannelId(),
                                            maskChannel.getMaskMode());
                        } else if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                            mToastText.setValue(ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
                        }
                    }
                });
        mSubscriptionManager.add(subscription);
    }

    /**
     * Unboxes mInMultiScreenMode, which starts as false.
     */
    public boolean isMultiScreenMode() {
        return mInMultiScreenMode.getValue();
    }

    /**
     * Works only in single-screen mode. It sets the current item's connect status to 35, even when
     * no function is waiting. If needSwitchToSingleFirst stored a function, that function is
     * emitted once through mNextAction and then cleared.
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

    public void deleteUnShareChannel(String deviceChannelId) {
        mRepo.deleteUnShareChannel(deviceChannelId);
    }

    /**
     * Saves the new order, then rebuilds the multi-screen pages with the last page active.
     */
    public void updatePlayList(String[] orderList) {
        mRepo.updatePlayList(orderList);
        reconstructMultiScreenData(-1);
    }

    /**
     * Rebuilds every page from mChannels in multi-screen mode and publishes the list and its
     * active page. It then clears the shared SubscriptionManager.INSTANCE, resets the playback
     * state, and updates the mode flag and the index hint.
     */
    public void reconstructMultiScreenData(int nextChannelIndex) {
        List<PlayData> playDataList = createPlayDataListFromChannel(nextChannelIndex, true);
        PlayDataList pdl = PlayDataList.from(playDataList);
        pdl.setActivePageNo(playDataList.size() - 1);
        pdl.switchToMultiScreen();
        mPlayDataList.setValue(pdl);

        setCurrentPlayData(pdl.getActivePlayData());
        SubscriptionManager.INSTANCE.clear();
        resetPlaybackState();
        mInMultiScreenMode.setValue(pdl.isMultiScreenMode());
        updateIndexHint();
    }

    /**
     * True when the current item's connect status is 39.
     */
    public boolean isPbPlayComplete() {
        PlayData playData = mCurPlayData.getValue();
        if (playData == null) {
            return false;
        }
        PlayItem playItem = playData.getCurrentPlayItem();
        return playItem.getConnectStatus() == 39;
    }

    /**
     * Leaving multi-screen mode reuses the existing list. Entering it stops recording, talk and
     * PTZ, then rebuilds the pages from all channels with the current channel's page active. In
     * both cases the active page is published before the list.
     */
    public void switchMultiScreenMode() {
        PlayDataList playDataList = mPlayDataList.getValue();
        if (playDataList == null) {
            return;
        }
        if (playDataList.isMultiScreenMode()) {
            playDataList.switchToSingleScreen();
        } else {
            mCanSavePlayList = true;
            stopCurrentFunction(false);

            int activeChannelIndex = 0;
            // If several channels share a device channel id, the last match wins. With no match,
            // page 0 is active.
            for (int i = 0; i < mChannels.size(); i++) {
                Channel channel = mChannels.get(i);
                if (channel.getDeviceChannelId().equals(
                        playDataList.getActivePlayData().getCurrentPlayItem().getChannel().getDeviceChannelId())) {
                    activeChannelIndex = i;
                }
            }

            playDataList = PlayDataList.from(createPlayDataListFromChannel(activeChannelIndex, true));
            playDataList.switchToMultiScreen();
        }

        setCurrentPlayData(playDataList.getActivePlayData());
        mPlayDataList.setValue(playDataList);
        mInMultiScreenMode.setValue(playDataList.isMultiScreenMode());

        updateIndexHint();
    }


    /**
     * Reads the channel list and the selected id from the Intent and builds the single-screen page
     * for that channel. Returns false when the list is missing or empty. If the id matches no
     * channel the first channel is used, and with duplicates the last match wins.
     */
    public boolean parse(Intent intent) {
        String deviceChannelId = intent.getStringExtra("device_channel_id");

        mChannels = (List<Channel>) intent.getSerializableExtra("channel_list");
        if (mChannels == null || mChannels.isEmpty()) {
            Log.d(App.TAG, "LiveRepo, no channel");
            return false;
        }

        int nextChannelIndex = 0;
        for (int i = 0; i < mChannels.size(); i++) {
            Channel channel = mChannels.get(i);
            if (channel.getDeviceChannelId().equals(deviceChannelId)) {
                nextChannelIndex = i;
            }
        }

        Log.d(App.TAG, "LiveRepo, deviceChannelId=" + deviceChannelId + ", playIndex=" + nextChannelIndex + ", channelList=" + mChannels);
        initSingleScreenData(nextChannelIndex);
        return true;
    }

    /**
     * Cancels a pending seek, updates the next-day arrow, and loads the day's records again when a
     * page is current.
     */
    public void onPlaybackDateChange(PlayBackDate date) {
        stopPlayBackSkipLoading();
        updatePreOrNextArrow();
        PlayData playData = mCurPlayData.getValue();
        if (playData == null) {
            return;
        }
        getRecords();
    }

    /**
     * Opens the bit rate picker. Definitions are matched first, and an empty list is only logged.
     * An entry with level -1 and an empty name is added to the given list, which is then sorted by
     * level, lowest first, so this entry comes first when the other levels are non-negative. Auto
     * mode is preselected when the item is in auto mode or its definition is the default-auto
     * string.
     */
    public void showResolutionList(FragmentManager fragmentManager, ResolutionList resolutionList) {
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        LiveStatus liveStatus = mCurStatus.getValue();
        if (liveStatus == null) {
            return;
        }
        ResolutionList.matchDefinition(resolutionList);
        List<Resolution> resolutions = resolutionList.getList();
        if (resolutions == null || resolutions.size() == 0) {
            Timber.e("resolution list is empty!");
            return;
        }
        resolutions.add(new Resolution(-1, ""));
        Collections.sort(resolutions, new Comparator<Resolution>() {
            @Override
            public int compare(Resolution resolution, Resolution other) {
                return resolution.getLevel() - other.getLevel();
            }
        });
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_land", liveStatus.isLandScape());
        bundle.putBoolean("is_auto_mode", playItem.isAutoMode()
                || ResUtils.getString(R.string.default_auto).equals(playItem.getDefinition()));
        bundle.putParcelableArrayList("resolution_list", (ArrayList<Resolution>) resolutions);
        bundle.putParcelable("current_resolution", new Resolution(playItem.getResolutionLevel(), ""));
        BitRatePickDialog bitRatePickDialog = BitRatePickDialog.newInstance(bundle);
        bitRatePickDialog.onClickCallback2(new Action1<Resolution>() {
            @Override
            public void call(Resolution resolution) {
                PlayItem currentPlayItem = getCurrentPlayItem();
                // Picking the current choice again does nothing. The auto entry switches to auto
                // mode and shows the tip, and any other entry sets its own level.
                if (currentPlayItem.isAutoMode() && resolution.isAutoModeOption() || !currentPlayItem.isAutoMode()
                        && currentPlayItem.getResolutionLevel() == resolution.getLevel()) {
                    return;
                }
                if (resolution.isAutoModeOption()) {
                    switchToAutoMode();
                    mShowSwitchTip.setValue(true);
                    return;
                }
                switchToSpecificResolution(resolution.getLevel());
            }
        });
        bitRatePickDialog.show(fragmentManager, "");
    }
}
