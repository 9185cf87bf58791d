/*
 * Holds the state of one play window: its channel, player id, live or playback type, connection
 * and stream settings, playback times, and listening, recording, intercom and PTZ flags. It also
 * keeps the window's resolution choices. Most members are plain accessors set from outside; a few
 * derive answers, such as the stream to request, the channel number, whether the lowest resolution
 * is in use, or whether the connection has finished. Favourite channels live in a static
 * comma-separated id list shared by every instance; initialFavChannelIds loads it and each change
 * is written back to LocalStore. The class is Serializable, but the LiveData, perimeter and
 * resolution fields are transient and come back as default values after deserialisation.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.home.data.model.Resolution;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.dratelor.jvplay.PlayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 播放器
 */
public class PlayItem implements Serializable {
    /**
     * Set true in the constructor and read by sameSource.
     */
    private boolean isFromCloud;

    /**
     * Holds one of the PlayType constants; isPlayback compares it with PLAY_TYPE_PLAYBACK.
     */
    private int type;

    private int pageNo;

    private boolean isCurrent;

    private transient LiveData<Channel> mLiveChannel;

    private Channel mChannel;

    private int playerId;

    /**
     * Raw connection status code; isIFrameReceive reports true only for code 35.
     */
    private int connectStatus;

    private boolean isListening;

    private boolean isRecording;

    private int recordTime;

    private int callerId;
    private boolean isCalling;

    private transient PerimeterRegionBean mPerimeterRegionBean;

    private boolean isPtzOpening;

    private String ptzControlToken;

    private String alarm;

    private String beginTime;
    private String startTime;
    private String endTime;
    private String connectInfo;

    private int speed;

    private boolean fixBeginTime;

    private String playDate;
    private String recordName;

    private boolean isPause;
    private int mRecordRequestId;

    private boolean deprecated;

    /**
     * Counter read by reachMaxDelayTime, which is true from 5 upward. setDelayTime changes it and
     * resetDelayTime returns it to 0.
     */
    private int mDelayTime;

    /**
     * Starts at -1 from the constructor.
     */
    private int status;
    private String statusStr;
    /**
     * Starts true and can only be turned off through disableSwitch; no method sets it back to
     * true.
     */
    private boolean canSwitch = true;
    private boolean mIsTvlEnable;
    private boolean mPreListening;
    /**
     * Three-state connection outcome: 0 is pending, 1 success and -1 failure. isConnectCompleted
     * is true for either non-zero value.
     */
    private int mIsConnectCompleted;
    private boolean mLoadingPlayBackProgress;
    private boolean mFilled;

    private String mResolutionInfo;
    private transient int mResolutionLevel;
    /**
     * Resolution options read by isLowestResolution, which takes the level of the last entry as
     * the lowest.
     */
    private transient List<Resolution> mCurResolutionList = new ArrayList<>();
    private boolean mAutoMode;
    private boolean mNetworkQualityDetectable;
    private boolean mMultiScreenMode;

    // 当前窗口要执行的功能，变更播放窗口后引用，根据这个参数决定变更窗口后，做什么事情
    private String mTodoFunc;

    private boolean mSwitchStream;

    private int orientation;

    /**
     * A value of 1 gives SECONDARY_STREAM_1 in getStreamStr; any other value gives PRIMARY_STREAM.
     */
    private int stream = 1;
    /**
     * Label read from the default_auto string resource through ResUtils when the object is
     * created.
     */
    private String definition = ResUtils.getString(R.string.default_auto);

    /**
     * Stays -1 until a date request id is set. Because the field is transient, it reads 0 rather
     * than -1 after deserialisation.
     */
    private transient int mReqDateId = -1;

    public boolean isFromCloud() {
        return true;
    }

    public boolean isSwitchStream() {
        return mSwitchStream;
    }

    public void setSwitchStream(boolean switchStream) {
        mSwitchStream = switchStream;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Compares with Configuration.ORIENTATION_LANDSCAPE, so orientation is expected to hold
     * Android Configuration orientation values.
     */
    public boolean isLandScape() {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean needDisplayAlarm() {
        // Returns false when no channel is set, so it can be called before setChannel.
        return mChannel != null && mChannel.isDisplayAlarm();
    }

    public boolean reachMaxDelayTime() {
        return mDelayTime >= 5;
    }

    public void setDelayTime(int delayTime) {
        this.mDelayTime = delayTime;
    }

    public void resetDelayTime() {
        setDelayTime(0);
    }

    public void setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public String getPlayDate() {
        return playDate;
    }

    public int getRecordRequestId() {
        return mRecordRequestId;
    }

    public void setRecordRequestId(int recordRequestId) {
        mRecordRequestId = recordRequestId;
    }

    public boolean isPause() {
        return isPause;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    /**
     * setDateAndSource
     *
     * @param playDate   playDate
     * @param isFromCloud isFromCloud
     */
    public void setDateAndSource(String playDate, boolean isFromCloud) {
        this.playDate = playDate;
    }

    /**
     * Sets the starting state, including isFromCloud true, status -1, an empty PTZ token, mFilled
     * true and a date request id of -1.
     */
    public PlayItem() {
        stream = 1;
        speed = 0;
        definition = ResUtils.getString(R.string.default_auto);
        isFromCloud = true;
        isPause = false;
        deprecated = false;
        mDelayTime = 0;
        status = -1;
        canSwitch = true;
        ptzControlToken = "";
        mFilled = true;
        mReqDateId = -1;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public LiveData<Channel> getLiveChannel() {
        return mLiveChannel;
    }

    public void setLiveChannel(LiveData<Channel> liveChannel) {
        mLiveChannel = liveChannel;
    }

    public Channel getChannel() {
        return mChannel;
    }

    /**
     * getChannelNum
     *
     * @return int
     */
    public int getChannelNum() {
        // Requires a channel to be set. GB28181 channels always report 0; otherwise the channel id
        // is parsed as an integer, and a non-numeric id also gives 0. For example, "3" gives 3 and
        // "ch3" gives 0.
        if (mChannel.isGB28181()) {
            return 0;
        }
        int channelNum = 0;
        try {
            channelNum = Integer.parseInt(getChannel().getChannelId());
        } catch (NumberFormatException ignored) {
        }
        return channelNum;
    }

    public void setChannel(Channel channel) {
        mChannel = channel;
    }

    public String getStreamStr() {
        return stream == 1 ? "SECONDARY_STREAM_1" : "PRIMARY_STREAM";
    }

    public int getStream() {
        // GB28181 channels always use stream 0 whatever value is stored; other channels return the
        // stored stream, which is 1 unless changed.
        if (mChannel.isGB28181()) {
            return 0;
        }
        return this.stream;
    }

    public boolean isTvlEnable() {
        return mIsTvlEnable;
    }

    public void setTvlEnable(boolean tvlEnable) {
        mIsTvlEnable = tvlEnable;
    }

    public void setStream(int stream) {
        this.stream = stream;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getConnectInfo() {
        return connectInfo;
    }

    public void setConnectInfo(String connectInfo) {
        this.connectInfo = connectInfo;
    }

    public int getPlayerId() {
        Log.d(App.TAG, "getPlayerId :" + playerId);
        return playerId;
    }

    public void setPlayerId(int playerId) {
        Log.d(App.TAG, "setPlayerId :" + playerId);
        this.playerId = playerId;

    }

    /**
     * registerAvStream
     *
     * @param enable   boolean
     */
    public void registerAvStream(boolean enable) {
        // Only a positive player id is registered. With id 0, the default before setPlayerId, the
        // call is skipped.
        if (playerId > 0) {
            Timber.d("my log playerId : %s, enable : %s", playerId, enable);
            PlayUtil.registerAvStream(playerId, 3, enable);
        }
    }

    public void setConnectSuccess() {
        mIsConnectCompleted = 1;
    }

    public void setConnectFail() {
        mIsConnectCompleted = -1;
    }

    /**
     * isConnectCompleted
     *
     * @return boolean 连接是否完成
     */
    public boolean isConnectCompleted() {
        return mIsConnectCompleted != 0;
    }

    public boolean isIFrameReceive() {
        return connectStatus == 35;
    }

    public boolean isLoadingPlayBackProgress() {
        return mLoadingPlayBackProgress;
    }

    public void setLoadingPlayBackProgress(boolean loadingPlayBackProgress) {
        mLoadingPlayBackProgress = loadingPlayBackProgress;
    }

    public boolean isListening() {
        return isListening;
    }

    public void setListening(boolean listening) {
        isListening = listening;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public int getReqDateId() {
        return mReqDateId;
    }

    public void setReqDateId(int reqDateId) {
        mReqDateId = reqDateId;
    }

    public int getCallerId() {
        return callerId;
    }

    public void setCallerId(int callerId) {
        this.callerId = callerId;
    }

    public boolean isCalling() {
        return isCalling;
    }

    public void setCalling(boolean calling) {
        isCalling = calling;
    }

    /**
     * The detection area counts as open exactly while a perimeter region bean is present; setting
     * it to null closes it.
     */
    public boolean isDetectAreaOpen() {
        return mPerimeterRegionBean != null;
    }

    public PerimeterRegionBean getPerimeterRegionBean() {
        return mPerimeterRegionBean;
    }

    public void setPerimeterRegionBean(PerimeterRegionBean perimeterRegionBean) {
        mPerimeterRegionBean = perimeterRegionBean;
    }

    public boolean isPtzOpening() {
        return isPtzOpening;
    }

    public void setPtzOpening(boolean ptzOpening) {
        isPtzOpening = ptzOpening;
    }

    public String getPtzControlToken() {
        return ptzControlToken;
    }

    public void setPtzControlToken(String ptzControlToken) {
        this.ptzControlToken = ptzControlToken;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    public void fixBeginTime(boolean fixBeginTime) {
        this.fixBeginTime = fixBeginTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public boolean isFixBeginTime() {
        return fixBeginTime;
    }

    /**
     * sameSource
     *
     * @param isFromCloud isFromCloud
     * @return boolean
     */
    public boolean sameSource(boolean isFromCloud) {
        // Returns true only when both this item's flag and the argument are true; two false values
        // still give false.
        if (this.isFromCloud && isFromCloud) {
            return true;
        } else {
            return false;
        }
    }

    public boolean sameDate(String playDate) {
        // Compares by exact string equality, and needs playDate to have been set through
        // setDateAndSource first.
        return this.playDate.equals(playDate);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    public boolean isPlayback() {
        return this.type == PlayType.PLAY_TYPE_PLAYBACK;
    }

    public boolean canSwitch() {
        return canSwitch;
    }

    public void disableSwitch() {
        this.canSwitch = false;
    }

    /**
     * setIsPreListening
     *
     * @param isPreListening 是否是预加载
     */
    public void setIsPreListening(boolean isPreListening) {
        mPreListening = isPreListening;
    }

    public boolean isPreListening() {
        return mPreListening;
    }

    public boolean isFilled() {
        return mFilled;
    }

    public void setFilled(boolean filled) {
        mFilled = filled;
    }

    public int getResolutionLevel() {
        return mResolutionLevel;
    }

    public void setResolutionLevel(int level) {
        mResolutionLevel = level;
    }

    public boolean isLowestResolution() {
        // An empty list or a level of 0 or below gives false. Otherwise the current level is
        // compared with the last entry's level: with levels [3, 2, 1] and current level 1, the
        // result is true.
        if (mCurResolutionList.isEmpty() || mResolutionLevel <= 0) {
            return false;
        }
        return mCurResolutionList.get(mCurResolutionList.size() - 1).getLevel() == mResolutionLevel;
    }

    public void setCurResolutionList(List<Resolution> curResolutionList) {
        mCurResolutionList = curResolutionList;
    }

    public String getResolutionInfo() {
        return mResolutionInfo;
    }

    public void setResolutionInfo(String resolutionInfo) {
        mResolutionInfo = resolutionInfo;
    }

    public boolean isAutoMode() {
        return mAutoMode;
    }

    public void setAutoMode(boolean autoMode) {
        mAutoMode = autoMode;
    }

    public boolean isNetworkQualityDetectable() {
        return mNetworkQualityDetectable;
    }

    public void setNetworkQualityDetectable(boolean networkQualityDetectable) {
        mNetworkQualityDetectable = networkQualityDetectable;
    }

    public void setMultiScreenMode(boolean multiScreenMode) {
        mMultiScreenMode = multiScreenMode;
    }

    public boolean isMultiScreenMode() {
        return mMultiScreenMode;
    }

    public void setTodoFunc(String todoFunc) {
        mTodoFunc = todoFunc;
    }

    public String getTodoFunc() {
        return mTodoFunc;
    }

    public boolean isAlreadyFavorite() {
        // Wraps both the stored list and the id in commas so only whole ids match. With list
        // "12,7", id "1" searches ",1," in ",12,7," and is not found, while id "7" is found.
        if (TextUtils.isEmpty(mFavChannelIds)) {
            return false;
        }
        if (mChannel == null) {
            return false;
        }
        return ("," + mFavChannelIds + ",").contains("," + mChannel.getDeviceChannelId() + ",");
    }

    /**
     * delFavChannel
     */
    public void delFavChannel() {
        if (TextUtils.isEmpty(mFavChannelIds)) {
            return;
        }
        // Requires a channel to be set; its device channel id is the text removed from the shared
        // list.
        String channelId = mChannel.getDeviceChannelId();
        // A list holding only this id becomes empty.
        if (TextUtils.equals(mFavChannelIds, channelId)) {
            updateFavChannelIds("");
            return;
        }
        // indexOf finds the first occurrence of the id text; if it is absent, the list is left
        // unchanged.
        int startIndex = mFavChannelIds.indexOf(channelId);
        if (startIndex < 0) {
            return;
        }
        int endIndex = startIndex + channelId.length();
        // The id is removed with one adjacent comma. At the start, the comma after it goes ("7,12"
        // becomes "12"). At the end, the comma before it goes ("12,7" becomes "12"). In the
        // middle, the comma after it goes ("1,7,9" becomes "1,9").
        if (startIndex == 0) {
            endIndex++;
            updateFavChannelIds(mFavChannelIds.substring(endIndex));

        } else if (endIndex == mFavChannelIds.length()) {
            startIndex--;
            updateFavChannelIds(mFavChannelIds.substring(0, startIndex));
        } else {
            endIndex++;
            updateFavChannelIds(
                mFavChannelIds.substring(0, startIndex) + mFavChannelIds.substring(endIndex));
        }
    }

    public void addFavChannel() {
        // Appends this channel's id, with a comma separator unless the list is empty. The id is
        // appended even if it is already present or the list has reached its limit.
        String newFavChannelIds = TextUtils.isEmpty(mFavChannelIds) ? mChannel.getDeviceChannelId()
            : mFavChannelIds + "," + mChannel.getDeviceChannelId();
        updateFavChannelIds(newFavChannelIds);
    }

    public void updateFavChannelIds(String newFavChannelIds) {
        // Updates the static list shared by all instances and persists it under the key
        // favorite_channel_ids, so every PlayItem sees the change at once.
        mFavChannelIds = newFavChannelIds;
        LocalStore.INSTANCE.putString("favorite_channel_ids", newFavChannelIds);
    }

    public static void initialFavChannelIds() {
        // Loads the persisted list into the static field. Until this runs the list is null, and
        // every favourite method treats it as empty.
        mFavChannelIds = LocalStore.INSTANCE.getString("favorite_channel_ids");
    }

    public static boolean isFavReachMaxCount() {
        if (TextUtils.isEmpty(mFavChannelIds)) {
            return false;
        }
        // Counts ids by splitting on commas: "1,2,3" counts 3, and a count of 20 or more reports
        // the limit as reached.
        return mFavChannelIds.split(",").length >= 20;
    }

    /**
     * Static, so one comma-separated list of device channel ids is shared by every PlayItem.
     */
    private static String mFavChannelIds;
}
