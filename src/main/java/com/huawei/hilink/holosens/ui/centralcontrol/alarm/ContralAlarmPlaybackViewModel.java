/*
 * Drives playback of the recorded video around a single alarm on one channel. parse stores the
 * alarm, sets the playback day, asks the repository for that day's alarm records, and picks or
 * builds the matching Record. It then builds a single-screen PlayData whose one PlayItem starts at
 * the alarm time and publishes it. After that, UI calls (seek, pause, speed, audio) change the
 * current PlayItem and the native player through PlayUtil. Player progress events come back
 * through setPlayBackEvent, which confirms seeks and posts the position. The list, current data,
 * loading, toast and repository fields are static, so all instances share them until recycle
 * clears them.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.alarm;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.data.LiveBroadRepository;
import com.huawei.hilink.holosens.ui.home.data.model.AlarmDetail;
import com.huawei.hilink.holosens.ui.home.data.model.Record;
import com.huawei.hilink.holosens.ui.home.live.PlaybackSpeedSelectDialog;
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
import com.huawei.hilink.holosens.ui.plugin.AlarmListBean;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ThreadUtil;
import com.dratelor.jvplay.PlayUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import timber.log.Timber;

public class ContralAlarmPlaybackViewModel extends BaseViewModel {
    public MutableLiveData<LiveStatus> mCurStatus = new MutableLiveData<>();

    public MutableLiveData<Boolean> mVideoPause = new MutableLiveData<>();

    public MutableLiveData<Boolean> mShowSeeking = new MutableLiveData<>();

    public MutableLiveData<Boolean> mNeedShowTitle = new MutableLiveData<>();

    public MutableLiveData<Boolean> mIsListening = new MutableLiveData<>();

    public MutableLiveData<PlayItem> mRemovePlayItemLiveDataObserver = new MutableLiveData<>();

    public MutableLiveData<Integer> mProgressTimePos = new MutableLiveData<>();

    /**
     * Created per instance in the constructor; parse fills it from the alarm date, and
     * switchPlayBack and setPlayBackEvent read its current day.
     */
    public MutableLiveData<PlayBackDate> mCurPlayBackDate;

    /**
     * The recording segment that holds the alarm start. The parse callback sets it, and
     * createPlayDataListFromChannel copies its start and end times into the new PlayItem.
     */
    public Record mRecord;

    /**
     * The static LiveData fields below are shared by every instance. The constructor creates them
     * only when mPlayDataList is null, and recycle sets them back to null.
     */
    protected static MutableLiveData<String> mShowGlobalLoading;

    protected static MutableLiveData<String> mToastText;

    protected static MutableLiveData<PlayDataList> mPlayDataList;

    protected static MutableLiveData<PlayData> mCurPlayData;

    protected static LiveBroadRepository mRepo;

    private static volatile RecycleIndicator sRecycleIndicator;

    private AlarmDetail mAlarmDetail;

    /**
     * The last time_pos handled by setPlayBackEvent, so that a repeated position is ignored.
     */
    private String preTimePos;

    /**
     * The PlayItem seen on the last call to removePrePlayItemObserver; it is emitted when the
     * current item changes.
     */
    private PlayItem mPrePlayItem;

    /**
     * Runs only while a seek is being confirmed. switchPlayBack starts a new timer, and
     * stopCountDownTimer cancels it once the player reports a position near the target.
     */
    private CountDownTimer mCountDownTimer;

    private MutableLiveData<Boolean> mResumeNormalPlayBackState = new MutableLiveData<>();

    private NetworkQualityInfo mNetworkQualityInfo;

    public ContralAlarmPlaybackViewModel() {
        // A null list means this is the first instance or recycle has run, so the shared static
        // state is rebuilt then. Otherwise the existing shared state is reused.
        if (mPlayDataList == null) {
            sRecycleIndicator = new RecycleIndicator();
            mRepo = LiveBroadRepository.INSTANCE;
            mToastText = new MutableLiveData<>();
            mPlayDataList = new MutableLiveData<>();
            mCurPlayData = new MutableLiveData<>();
            mShowGlobalLoading = new MutableLiveData<>();
        }

        PlayItem.initialFavChannelIds();
        // The shared toast LiveData is replaced on every construction. Anything that observes
        // getToastText has to fetch it again after a new instance is made.
        mToastText = new MutableLiveData<>();
        mCurPlayBackDate = new MutableLiveData<>();
        mNetworkQualityInfo = new NetworkQualityInfo();
    }

    /**
     * Tears down the shared static state so the next constructor rebuilds it. It calls invalidate
     * on the indicator with no null check, so an instance must have been constructed first.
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

    /**
     * Returns null when the shared data has been recycled or nothing has been published yet, so
     * callers can check one value.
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

    /**
     * Sets the same object again so that observers are notified after the PlayItem was changed in
     * place, for example a new speed.
     */
    public void updateCurrentPlayData() {
        mCurPlayData.setValue(mCurPlayData.getValue());
    }

    public RecycleIndicator getRecycleIndicator() {
        return sRecycleIndicator;
    }

    public LiveData<Channel> getChannelById(String channelId) {
        return mRepo.getChannelById(channelId);
    }

    /**
     * Assumes the current PlayData has a non-null current item.
     */
    public boolean isPause() {
        PlayData playData = mCurPlayData.getValue();
        if (playData == null) {
            return false;
        }
        return playData.getCurrentPlayItem().isPause();
    }

    /**
     * With an alarm, the day is the alarm date and the boolean is true. Without one, it falls back
     * to today with false.
     */
    public void initCurPlayBackDate() {
        if (mAlarmDetail == null) {
            mCurPlayBackDate.setValue(new PlayBackDate(CalendarDay.today(), false));
        } else {
            mCurPlayBackDate.setValue(new PlayBackDate(mAlarmDetail.getDate(), true));
        }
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

    /**
     * When isPlayBack is true, needSeekTimePos is only a time of day and gets the current day in
     * front with a space, e.g. "12:30:00" becomes "<currentDay> 12:30:00". It returns without
     * doing anything if no item exists or the player is not created yet.
     */
    public void switchPlayBack(String needSeekTimePos, boolean isPlayBack) {
        Timber.d("switchPlayBack needDate : %s", needSeekTimePos);
        PlayItem playItem = getCurrentPlayItem();
        // 数据不存在直接返回
        if (playItem != null && !isPreConnectNotComplete(playItem)) {
            if (isPlayBack) {
                PlayBackDate playBackDate = mCurPlayBackDate.getValue();
                if (playBackDate == null) {
                    return;
                }
                needSeekTimePos = playBackDate.getCurrentDay() + " " + needSeekTimePos;
            }
            // When a playback progress load is running, tell observers to return to normal
            // playback state before seeking.
            if (playItem.isLoadingPlayBackProgress()) {
                mResumeNormalPlayBackState.setValue(true);
            }

            // Resumes a paused item first, so that the seek plays at once.
            if (playItem.isPause()) {
                pauseOrResumeVideo();
            }
            //开始倒计时
            playItem.fixBeginTime(true);
            stopCountDownTimer();
            mCountDownTimer = new CountDownTimer(playItem);
            mCountDownTimer.start();
            // The begin time is set before the native seek, so that incoming progress events are
            // compared against the target.
            playItem.setBeginTime(DateUtil.getTimeInRFC3999Format(needSeekTimePos));
            mShowSeeking.setValue(true);
            PlayUtil.playAtTime(playItem.getPlayerId(), DateUtil.getTimeInRFC3999Format(needSeekTimePos));

        }
    }

    /**
     * Shows a toast and returns true when the player id is 0. Callers then skip the operation.
     */
    private boolean isPreConnectNotComplete(PlayItem playItem) {
        // 播放器尚未创建
        if (playItem.getPlayerId() == 0) {
            mToastText.setValue("操作太快，请稍后再试");
            return true;
        }
        return false;
    }

    public void initLiveStatus() {
        LiveStatus liveStatus = new LiveStatus();
        liveStatus.setFlag(1, false);
        mCurStatus.setValue(liveStatus);
    }

    /**
     * Publishes the listening flag before the data, so observers of the data see a matching audio
     * state.
     */
    public void setCurrentPlayData(PlayData playData) {
        Timber.d("setCurrentPlayData callerInfo : %s", ThreadUtil.getCallerInfo());
        PlayItem currentPlayItem = playData.getCurrentPlayItem();
        Timber.d("setCurrentPlayData playItem : %s, isCurrent: %s ", currentPlayItem, currentPlayItem.isCurrent());
        mIsListening.setValue(playData.isListening());
        mCurPlayData.setValue(playData);
    }

    /**
     * The first call only remembers the item. Later calls with a different item emit the previous
     * one so its observers can be removed, and then remember the new one.
     */
    public void removePrePlayItemObserver(PlayItem playItem) {
        // 兼容首次进入场景，切换时响应
        if (mPrePlayItem == null) {
            mPrePlayItem = playItem;
            return;
        }

        if (playItem != mPrePlayItem) {
            mRemovePlayItemLiveDataObserver.setValue(mPrePlayItem);
            mPrePlayItem = playItem;
        }
    }

    /**
     * Runs checks in order: the progress load must be finished, the first I-frame must have
     * arrived, and the speed must be 0. A non-GB28181 IPC whose stored device has no audio outputs
     * is also rejected. Each failure shows a toast, and otherwise listening is toggled.
     */
    public void switchAudio() {
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        Channel channel = playItem.getChannel();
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
     * Sets the flag on the item, the native player and the LiveData without any checks. playOver
     * and the speed handling use it directly.
     */
    public void switchAudio(boolean needUp) {
        PlayItem playItem = getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        playItem.setListening(needUp);
        PlayUtil.switchAudio(playItem.getPlayerId(), needUp);
        mIsListening.setValue(needUp);
    }

    public LiveData<String> getToastText() {
        return mToastText;
    }

    /**
     * Wraps the single PlayData as page 0, turns off multi-screen mode, and publishes it to the
     * shared list.
     */
    private void initSingleScreenData(Channel channel) {
        PlayDataList playDataList = PlayDataList.from(createPlayDataListFromChannel(channel));
        playDataList.setActivePageNo(0);
        playDataList.setMultiScreenMode(false);
        mPlayDataList.setValue(playDataList);
    }

    /**
     * Loops once, so the result always holds one PlayData with one current PlayItem of type 2 on
     * page 0. The begin time and record bounds are set only when an alarm has been parsed. It also
     * makes the new PlayData current as a side effect.
     */
    public List<PlayData> createPlayDataListFromChannel(Channel channel) {
        int oneSrcCount = 1;
        List<PlayData> lister = new ArrayList<>();
        for (int i = 0; i < oneSrcCount; ++i) {
            PlayData playData = new PlayData();
            List<PlayItem> playSrcItemList = new ArrayList<>(oneSrcCount);
            PlayItem playItem = new PlayItem();
            playItem.setType(2);
            playItem.setMultiScreenMode(false);
            playItem.setPageNo(0);
            playItem.setCurrent(true);
            playItem.setChannel(channel);
            if (mAlarmDetail != null) {
                playItem.setDateAndSource(mAlarmDetail.getDate(), mAlarmDetail.isFromCloud());
                playItem.setBeginTime(DateUtil.getTimeInRFC3999Format(mAlarmDetail.getDate() + " " + mAlarmDetail.getStartTime()));
                if (mRecord != null) {
                    playItem.setStartTime(mRecord.getStartTime());
                    playItem.setEndTime(mRecord.getEndTime());
                }
            }
            playSrcItemList.add(playItem);
            playData.setMultiScreenMode(false);
            playData.setCurChildIndex(0);
            playData.setPageNo(i);
            playData.setActive(true);
            playData.setPlayItemList(playSrcItemList);
            setCurrentPlayData(playData);
            lister.add(playData);
        }
        return lister;
    }

    /**
     * Unlike dismissShowSeeking, this also cancels the seek timer, ending a pending seek
     * confirmation early.
     */
    public void stopPlayBackSkipLoading() {
        Boolean showSeeking = mShowSeeking.getValue();
        if (showSeeking!=null && showSeeking) {
            stopCountDownTimer();
            mShowSeeking.setValue(false);
        }
    }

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
     * Reads result.time_pos from the event JSON; a missing result gives an empty string. Each new
     * position updates the item's begin time and posts progress for the current day. Malformed
     * JSON is only logged.
     */
    public void setPlayBackEvent(PlayEvent playEvent) {
        try {
            JSONObject jsonResult = new JSONObject(playEvent.getJson_data());
            JSONObject jsonObj = jsonResult.optJSONObject("result");
            String timePos = "";
            if (jsonObj != null) {
                timePos = jsonObj.optString("time_pos");
            }
            PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
            if (playItem == null || !playItem.isPlayback()) {
                return;
            }

            if (!timePos.equals(preTimePos)) {
                preTimePos = timePos;
                // During a seek, positions far from the target are dropped until they come close
                // or the item reports it has reached its maximum delay. Then the timer, the
                // correction flag and the seeking indicator are all cleared.
                if (playItem.isFixBeginTime()) {
                    //如果修正过beginTime 判断获取到的时间和设置的时间是否在误差范围内
                    if (!isAround(DateUtil.getDateTimeInLong(timePos), DateUtil.getDateTimeInLong(playItem.getBeginTime())) &&
                            !playItem.reachMaxDelayTime()) {
                        return;
                    }
                    //已经在误差范围内，关闭定时器，取消修正
                    playItem.resetDelayTime();
                    stopCountDownTimer();
                    playItem.fixBeginTime(false);
                    dismissShowSeeking();
                }

                playItem.setBeginTime(timePos);
                // postValue is used, so this progress update can be delivered from a non-main
                // thread.
                mProgressTimePos.postValue(playEvent.parseTimePos(timePos, mCurPlayBackDate.getValue().getCurrentDay()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void stopCountDownTimer() {
        if (mCountDownTimer == null) {
            return;
        }
        mCountDownTimer.stop();
        mCountDownTimer = null;
    }

    /**
     * Compares two values from DateUtil.getDateTimeInLong with a strict bound: x=1000, y=1009
     * gives true, while y=1010 gives false.
     */
    private boolean isAround(long x, long y) {
        return (Math.abs(x - y) < 10);
    }


    /**
     * Does nothing until initLiveStatus has set a status. It changes the object in place and sets
     * it again to notify observers.
     */
    private void setCurStatus(int flag, boolean value) {
        LiveStatus liveStatus = mCurStatus.getValue();
        if (liveStatus == null) {
            return;
        }
        liveStatus.setFlag(flag, value);
        mCurStatus.setValue(liveStatus);
    }

    /**
     * Does nothing when the speed is unchanged. Audio is adjusted using the old speed before the
     * new one is stored and sent to the player.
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
     * Moving away from speed 0 mutes audio and remembers that it was on. Moving back to 0 turns it
     * on again only if it had been on, so speed changes between two non-zero speeds leave audio as
     * it is.
     */
    private void dealWithAudioChange(PlayItem playItem, int speed) {
        if (playItem.getSpeed() == 0) {
            // 之前是0倍速，设置完成之后非0倍速，需要关闭声音
            if (playItem.isListening()) {
                playItem.setIsPreListening(true);
                playItem.setListening(false);
                PlayUtil.switchAudio(playItem.getPlayerId(), false);
            }
        } else {
            if (speed == 0) {
                if (playItem.isPreListening()) {
                    // 之前打开了声音
                    playItem.setIsPreListening(false);
                    playItem.setListening(true);
                    PlayUtil.switchAudio(playItem.getPlayerId(), true);
                }
            }
        }
    }

    /**
     * Pausing needs a received I-frame, while resuming a paused item does not. mVideoPause gets
     * true on resume and false on pause, and status flag 4 follows the same values.
     */
    public void pauseOrResumeVideo() {
        LiveStatus liveStatus = mCurStatus.getValue();
        if (liveStatus == null) {
            return;
        }
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (!playItem.isPause() && !playItem.isIFrameReceive()) {
            mToastText.setValue(ResUtils.getString(R.string.please_op_after_connected));
            return;
        }

        if (liveStatus.isPause()) {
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
     * Order matters here. Going back to speed 0 may turn audio on again through
     * dealWithAudioChange, and the listening check after it turns audio off. Finally the begin
     * time is set back to the alarm start, so the next play starts from the alarm.
     */
    public void playOver() {
        LiveStatus liveStatus = mCurStatus.getValue();
        if (liveStatus == null) {
            return;
        }
        PlayItem playItem = mCurPlayData.getValue().getCurrentPlayItem();
        if (!liveStatus.isPause()) {
            playItem.setPause(true);
            setCurStatus(4, false);
            mVideoPause.setValue(false);
        }

        if (playItem.getSpeed() != 0) {
            playerSpeedPlay(0);
        }

        if (playItem.isListening()) {
            switchAudio(false);
        }

        if (mAlarmDetail != null) {
            playItem.setBeginTime(DateUtil.getTimeInRFC3999Format(mAlarmDetail.getDate() + " " + mAlarmDetail.getStartTime()));
        }
    }

    /**
     * Posts true to show the title while the dialog is open. The callback posts false, and a null
     * choice changes no speed.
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

        PlaybackSpeedSelectDialog dialog = PlaybackSpeedSelectDialog.newInstance(playItem.getSpeed(), playItem.isLandScape());
        dialog.setCallback(integer -> {
            mNeedShowTitle.postValue(false);
            if (integer == null){
                 return;
             }
            playerSpeedPlay(integer);
        });
        dialog.show(fragmentManager, "");
        mNeedShowTitle.postValue(true);
    }

    /**
     * Updates every item whose player id matches, so duplicate ids are all changed.
     */
    public void setNetworkQualityDetectable(int playerId, boolean isStart) {
        PlayData playData = mCurPlayData.getValue();
        if (playData == null) {
            return;
        }

        for (PlayItem item : playData.getPlayItemList()) {
            if (item.getPlayerId() == playerId) {
                item.setNetworkQualityDetectable(isStart);
            }
        }
    }

    public void clear() {
        mRepo.clear();
    }

    /**
     * The record query covers the whole playback day. The callback runs wherever the repository
     * observable delivers. It picks the record that contains the alarm start in seconds and moves
     * its start to the alarm start. If no record is found, it builds one from the alarm start to
     * 23:59:59 of that day. The screen data is built only after that.
     */
    public void parse(AlarmDetail alarmDetail, Channel channel) {
        this.mAlarmDetail = alarmDetail;
        initCurPlayBackDate();
        PlayBackDate playBackDate = mCurPlayBackDate.getValue();
        if (playBackDate == null) {
            return;
        }
        String startTime = playBackDate.getBeginTimeInRFC3339Format();
        String endTime = playBackDate.getEndTimeInRFC3339Format();
        String deviceId = channel.getParentDeviceId();
        String channelId = channel.getChannelId();
        mRepo.getAlarmList(deviceId, channelId, startTime, endTime).subscribe(new Action1<ResponseData<AlarmListBean>>() {
            @Override
            public void call(ResponseData<AlarmListBean> dataResponseData) {
                if (dataResponseData.getCode() == ResponseCode.SUCCESS && dataResponseData.getData() != null) {
                    RecordData recordData = RecordData.from(playBackDate, true, dataResponseData.getData().toRecords(), null);
                    mRecord = recordData.findRecord(DateUtil.getTimeInSecond(mAlarmDetail.getStartTime()));
                }

                if (mRecord != null && mAlarmDetail != null) {
                    mRecord.setStartTime(mAlarmDetail.getDate() + " " + mAlarmDetail.getStartTime());
                }

                if (mRecord == null && mAlarmDetail != null) {
                    mRecord = new Record();
                    mRecord.setStartTime(mAlarmDetail.getDate() + " " + mAlarmDetail.getStartTime());
                    mRecord.setEndTime(mAlarmDetail.getDate() + " " + "23:59:59");
                }
                initSingleScreenData(channel);
            }
        });
    }

    public Record getRecord() {
        return mRecord;
    }

}
