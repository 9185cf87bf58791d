/*
 * Mutable state of one play slot: player and caller ids, page position, whether it plays live or
 * playback and from which date and source, the chosen stream and speed, record and time fields,
 * talk, listen, record and PTZ flags, connection progress and alarm display. The channel is looked
 * up in the app database on first use and cached. Setting a positive player id also registers that
 * stream with PlayUtil. Several fields use small integer codes in which 0 or -1 means not yet
 * known.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.dratelor.jvplay.PlayUtil;

import java.io.Serializable;

public class SwitchPlayItem implements Serializable {

    private int callerId;
    private int playerId;
    private int pageNo;
    private int no;
    /**
     * -1 until setStatus is called.
     */
    private int status = -1;
    private String statusStr;
    private int recordRequestId;
    private int type;
    private int connectStatus;
    private int recordTime;
    /**
     * getStreamStr maps 1 to the secondary stream name and any other value to the primary one.
     */
    private int stream = 0;
    private int speed = 0;
    private int orientation;
    private String playDate;
    private String recordName;
    private String beginTime;
    private String startTime;
    private String endTime;
    private String ptzControlToken;
    private String alarm;
    private String definition;
    private String connectInfo;
    private String mDeviceChannelId;
    private boolean isCalling;
    private boolean isListening;
    private boolean isRecording;
    private boolean isPause = false;
    private boolean fixBeginTime;
    private boolean isFromCloud;
    private boolean isCurrent;
    private boolean deprecated = false;
    private boolean isPtzOpening;
    private int mDelayTime = 0;
    /**
     * Cached channel, filled by setChannel or lazily by getChannel from mDeviceChannelId.
     */
    private Channel mChannel;
    /**
     * Starts true; disableSwitch turns it off and no method turns it back on.
     */
    private boolean canSwitch = true;
    /**
     * 0 while pending, 1 after setConnectSuccess, -1 after setConnectFail; isConnectCompleted
     * treats either outcome as completed.
     */
    private int mIsConnectCompleted;
    private boolean mPreListening;
    /**
     * Starts true until setFilled changes it.
     */
    private boolean mFilled = true;
    private boolean mSwitchStream;
    private boolean mNetworkQualityDectectable;
    /**
     * 0 means unknown, which makes needSearchDisplayAlarm true; setDisplayAlarm stores 1 for show
     * and -1 for hide, and only 1 makes needDisplayAlarm true.
     */
    private int mDisplayAlarm;
    private int mResolutionLevel;
    private String mResolutionInfo;
    private boolean mAutoMode;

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
     * Orientation value 2 is the only one reported as landscape.
     */
    public boolean isLandScape() {
        return orientation == 2;
    }

    public boolean needSearchDisplayAlarm() {
        return mDisplayAlarm == 0;
    }

    public void setDisplayAlarm(boolean displayAlarm) {
        mDisplayAlarm = displayAlarm ? 1 : -1;
    }

    public boolean needDisplayAlarm() {
        return mDisplayAlarm == 1;
    }

    /**
     * True once the counter set through setDelayTime reaches 5; resetDelayTime sets it back to 0.
     */
    public boolean reachMaxDelayTime() {
        return mDelayTime >= 5;
    }

    public void setDelayTime(int delayTime) {
        mDelayTime = delayTime;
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

    public boolean isFromCloud() {
        return isFromCloud;
    }

    public int getRecordRequestId() {
        return recordRequestId;
    }

    public void setRecordRequestId(int recordRequestId) {
        this.recordRequestId = recordRequestId;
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

    public void setDateAndSource(String date, boolean from) {
        playDate = date;
        isFromCloud = from;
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

    /**
     * Queries the channel DAO by mDeviceChannelId only while no channel is cached; a null result
     * is not cached, so the next call queries again.
     */
    public Channel getChannel() {
        if (mChannel == null) {
            mChannel = AppDatabase.getInstance().getChannelDao().loadByDeviceChannelId(mDeviceChannelId);
        }
        return mChannel;
    }

    /**
     * GB28181 channels use their channel index; others parse the channel id as an int, so "12"
     * gives 12 and a non-numeric id falls back to 0. Requires getChannel to find a channel.
     */
    public int getChannelNum() {
        if (getChannel().isGB28181()) {
            return mChannel.getChannelIndex();
        }
        int num = 0;
        try {
            num = Integer.parseInt(getChannel().getChannelId());
        } catch (NumberFormatException e) {
            // non-numeric channel id, fall back to 0
        }
        return num;
    }

    public void setChannel(Channel channel) {
        mChannel = channel;
    }

    public String getDeviceChannelId() {
        return mDeviceChannelId;
    }

    public void setDeviceChannelId(String deviceChannelId) {
        mDeviceChannelId = deviceChannelId;
    }

    /**
     * Reads the stored stream value directly, without the GB28181 override that getStream applies.
     */
    public String getStreamStr() {
        if (stream == 1) {
            return "SECONDARY_STREAM_1";
        }
        return "PRIMARY_STREAM";
    }

    /**
     * Returns 1 for GB28181 channels, but only when the channel is already cached; this method
     * never triggers the database lookup.
     */
    public int getStream() {
        if (mChannel != null && mChannel.isGB28181()) {
            return 1;
        }
        return stream;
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
        return playerId;
    }

    /**
     * A positive id is registered with PlayUtil.registerAvStream before being stored, and each
     * such call registers it again; zero or negative ids are stored without registering.
     */
    public void setPlayerId(int playerId) {
        if (playerId > 0) {
            PlayUtil.registerAvStream(playerId, 3, true);
        }
        this.playerId = playerId;
    }

    public void setConnectSuccess() {
        mIsConnectCompleted = 1;
    }

    public void setConnectFail() {
        mIsConnectCompleted = -1;
    }

    public boolean isConnectCompleted() {
        return mIsConnectCompleted != 0;
    }

    public boolean isIFrameReceive() {
        return connectStatus == 35;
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

    /**
     * Setter for the flag that isFixBeginTime reads.
     */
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
     * Same as testing isFromCloud and from for equality.
     */
    public boolean sameSource(boolean from) {
        return (isFromCloud && from) || (!isFromCloud && !from);
    }

    /**
     * playDate must first be set through setDateAndSource; while it is null this throws
     * NullPointerException.
     */
    public boolean sameDate(String date) {
        return playDate.equals(date);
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

    /**
     * Type 2 is the only value treated as playback.
     */
    public boolean isPlayback() {
        return 2 == type;
    }

    public boolean canSwitch() {
        return canSwitch;
    }

    public void disableSwitch() {
        canSwitch = false;
    }

    public void setIsPreListening(boolean isListening) {
        mPreListening = isListening;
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

    public void setResolutionLevel(int resolutionLevel) {
        mResolutionLevel = resolutionLevel;
    }

    public String getResolutionInfo() {
        return mResolutionInfo;
    }

    public void setResolutionInfo(String resolutionInfo) {
        mResolutionInfo = resolutionInfo;
    }
}
