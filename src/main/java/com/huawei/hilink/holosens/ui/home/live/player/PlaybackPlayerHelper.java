/*
 * Drives recorded-video playback for one channel: connect checks the play item, asks
 * LiveBroadDataSource for a P2P playback connection over a time window and, when the device
 * reports online, opens a player through PlayUtil.connectPlayback and stores its id on the item.
 * Every failure path sets the player id to -1, which pauseVideo treats as nothing to pause, while
 * resumeVideo reconnects whenever the id is 0 or less. The response callback reads the inherited
 * connection state, so a late result can be dropped.
 */
package com.huawei.hilink.holosens.ui.home.live.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.list.data.model.P2PDevicesResp;
import com.huawei.hilink.holosens.ui.devices.list.data.model.P2PResp;
import com.huawei.hilink.holosens.ui.home.data.LiveBroadDataSource;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dratelor.jvplay.PlayUtil;

import rx.functions.Action1;

/**
 * playback player helper
 */
public class PlaybackPlayerHelper extends LivePlayerHelper {

    public PlaybackPlayerHelper(PlayItem playItem, View videoView, Context context, OnConnectStateChangeListener listener) {
        super(playItem, videoView, context, listener);
    }

    @Override
    public void connect() {
        // A paused item is not reconnected here; resumeVideo clears the pause flag before calling
        // this method so its path gets through.
        if (!isCanConnect() || mPlayItem.isPause()) {
            return;
        }
        // Without a begin time there is no position to start the player at, so the attempt fails
        // at once with an empty message.
        if (TextUtils.isEmpty(mPlayItem.getBeginTime())) {
            mPlayItem.setPlayerId(-1);
            updateConnectState(IPlayerHelper.CONNECT_STATE_FAILED, "");
            return;
        }
        mPlayItem.fixBeginTime(true);
        updateConnectState(IPlayerHelper.CONNECT_STATE_PREPARE, "");
        playLocalHoloPlayback();
    }

    private void playLocalHoloPlayback(){
        String deviceId = mPlayItem.getChannel().getParentDeviceId();
        String channelId = mPlayItem.getChannel().getChannelId();
        String stream = "PRIMARY_STREAM";
        // When the item has no start or end, the request window covers the whole play date, from
        // the date plus 00:00:00 to the date plus 23:59:59; the begin time given to the player is
        // separate from this window.
        String startTime = TextUtils.isEmpty(mPlayItem.getStartTime()) ? mPlayItem.getPlayDate()+" 00:00:00" : mPlayItem.getStartTime();
        String endTime = TextUtils.isEmpty(mPlayItem.getEndTime()) ? mPlayItem.getPlayDate()+" 23:59:59" : mPlayItem.getEndTime();
        LiveBroadDataSource.INSTANCE.getP2pConnectPlayback(deviceId,channelId,stream,startTime,endTime).subscribe(new Action1<ResponseData<P2PResp>>() {
            @Override
            public void call(ResponseData<P2PResp> p2pResp) {
                // The state may have moved on while the request was pending; in these three states
                // the result is dropped and no player is opened.
                if (mConnectState == IPlayerHelper.CONNECT_STATE_FINISH
                        || mConnectState == IPlayerHelper.CONNECT_STATE_DISCONNECTED
                        || mConnectState == IPlayerHelper.CONNECT_STATE_PAUSED) {
                    mPlayItem.setPlayerId(-1);
                    return;
                }
                if (p2pResp.getCode() == ResponseCode.SUCCESS) {
                    //获取成功
                    P2PDevicesResp device = p2pResp.getData().getP2p_connections().get(0);
                    // An offline device fails with the offline message, and the item is also
                    // posted on the device_off_line event channel.
                    if (device.getDevice_state().equals("ONLINE")) {
                        updateConnectState(IPlayerHelper.CONNECT_STATE_CONNECTING, "");
                        mPlayItem.setConnectInfo(new Gson().toJson(p2pResp.getData()));
                    }else{//设备离线
                        mPlayItem.setPlayerId(-1);
                        updateConnectState(IPlayerHelper.CONNECT_STATE_FAILED,mContext.getResources().getString(R.string.device_offline));
                        LiveEventBus.get("device_off_line", PlayItem.class).post(mPlayItem);
                        return;
                    }
                    if (TextUtils.isEmpty(mPlayItem.getConnectInfo())) {
                        mPlayItem.setPlayerId(-1);
                        updateConnectState(IPlayerHelper.CONNECT_STATE_FAILED, mContext.getResources().getString(R.string.connect_failed));
                        return;
                    }
                    int channelNo = mPlayItem.getChannelNum();
                    // The connect info is the JSON of the whole response data; a returned id of 0
                    // or less counts as failure.
                    int playerId = PlayUtil.connectPlayback(mPlayItem.getConnectInfo(),channelNo,mPlayItem.getStream(),mPlayItem.getBeginTime(),"LiveBroadActivity");
                    if (playerId <= 0) {
                        mPlayItem.setPlayerId(-1);
                        updateConnectState(IPlayerHelper.CONNECT_STATE_FAILED, mContext.getResources().getString(R.string.connect_failed));
                    } else {
                        mPlayItem.setPlayerId(playerId);
                    }

                }else if (p2pResp.getCode() == ResponseCode.REQUEST_NO_NET) {
                    //网络错误
                    mPlayItem.setPlayerId(-1);
                    updateConnectState(IPlayerHelper.CONNECT_STATE_NO_NET, mContext.getResources().getString(R.string.network_error));
                }else {
                    mPlayItem.setPlayerId(-1);
                    updateConnectState(IPlayerHelper.CONNECT_STATE_FAILED, mContext.getResources().getString(R.string.connect_failed));
                }
            }
        });
    }

    @Override
    public void pauseVideo(boolean stop) {
        if (mPlayItem.getPlayerId() == -1) {
            return;
        }
        // Pausing marks the item paused so connect refuses to start, and PAUSED is one of the
        // states the pending response callback checks.
        if (stop) {
            mPlayItem.setPause(true);
            PlayUtil.pause(mPlayItem.getPlayerId());
            setConnectState(IPlayerHelper.CONNECT_STATE_PAUSED);
        }else{
            super.pauseVideo(false);
        }
    }

    public void resumeVideo() {
        mPlayItem.setPause(false);
        // With no live player a full connect runs; otherwise the existing player resumes and audio
        // and speed are applied again before the state returns to CONNECTED.
        if (mPlayItem.getPlayerId() <= 0) {
            connect();
        } else {
            int playerId = mPlayItem.getPlayerId();
            PlayUtil.resume(mPlayItem.getPlayerId());
            PlayUtil.switchAudio(playerId, mPlayItem.isListening());
            PlayUtil.changePlaySpeed(playerId, mPlayItem.getSpeed());
            setConnectState(IPlayerHelper.CONNECT_STATE_CONNECTED);
        }
    }
}
