/*
 * Drives one live-video tile. Touches on the video surface and on the scene image become gesture
 * events posted on an event bus. A connect flow refreshes the channel's data, asks the server for
 * stream connection info and hands that info to PlayUtil for playback. An integer state in
 * mConnectState gates each step, and the asynchronous server reply checks it again so that a reply
 * arriving after a close is dropped. Changes made through updateConnectState reach the listener,
 * while those made through setConnectState do not.
 */
package com.huawei.hilink.holosens.ui.home.live.player;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.JvmpBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.MtsJvmpListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.MtsJvmpRequestBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayDelayReportBean;
import com.huawei.hilink.holosens.ui.home.live.bean.SwitchPlayGestureEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.SwitchPlayItem;
import com.huawei.hilink.holosens.ui.widget.RoundedImageView;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.JumpLiveBroadUtil;
import com.huawei.hilink.holosens.utils.StringUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dratelor.jvplay.PlayUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * 播放直播工具类
 *
 */
public class SwitchLivePlayerHelper implements IPlayerHelper {
    /**
     * 播放实体类
     */
    protected SwitchPlayItem mPlayItem;

    /**
     * 播放控件
     */
    protected SurfaceView mSurfaceView;

    /**
     * 场景图
     */
    protected RoundedImageView mIvScene;

    /**
     * 连接状态变化监听器
     */
    protected OnConnectStateChangeListener mConnectStateChangeListener;

    /**
     * 连接状态参数,初始不能播放
     */
    protected int mConnectState = 1;

    /**
     * 屏幕手势处理
     */
    private GestureDetector mGestureDetector;

    /**
     * 事件分发器，用于处理触摸事件
     */
    private PlayGestureDispatcher mGestureDispatcher;

    /**
     * Set to the application context in the constructor; it is used to build the GestureDetector
     * and to look up the message strings passed to the listener.
     */
    protected Context mContext;

    /**
     * 构造方法
     *
     * @param playItem                 播放实体类
     * @param ivScene                  场景图
     * @param connectStateChangeListener 连接状态变化监听器
     */
    public SwitchLivePlayerHelper(SwitchPlayItem playItem, RoundedImageView ivScene,
                                  OnConnectStateChangeListener connectStateChangeListener) {
        mPlayItem = playItem;
        mIvScene = ivScene;
        mConnectStateChangeListener = connectStateChangeListener;
        mContext = App.getContext();
        // The detector and dispatcher must exist before setIvScene attaches a touch listener that
        // calls both; the surface only gets the same listener later, when setSwitchSurfaceView is
        // called.
        setGestureDetector();
        setGestureDispatcher();
        setIvScene();
    }

    /**
     * 设置切换播放的SurfaceView
     *
     * @param switchSurfaceView SurfaceView
     */
    public void setSwitchSurfaceView(SurfaceView switchSurfaceView) {
        mSurfaceView = switchSurfaceView;
        // setSurfaceView dereferences mSurfaceView at once, so passing null throws here.
        setSurfaceView();
    }

    /**
     * 设置手势
     */
    private void setSurfaceView() {
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                mGestureDispatcher.motion(event);
                // Returning true consumes the down event, which Android requires for the view to
                // keep receiving the move and up events that the dispatcher needs to recognise
                // swipes.
                return true;
            }
        });
    }

    /**
     * 设置用户手势
     */
    private void setGestureDetector() {
        mGestureDetector = new GestureDetector(mContext,
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    // Single tap is posted as gesture 1 with count 0 and no points;
                    // onSingleTapConfirmed fires only after the double-tap timeout, so a double
                    // tap never also produces a single-tap event.
                    LiveEventBus.get("play_gesture_event_single").post(
                            new SwitchPlayGestureEvent(
                                    mPlayItem, 1, 0, null, null));
                    return super.onSingleTapConfirmed(event);
                }

                @Override
                public boolean onDoubleTap(MotionEvent event) {
                    // Double tap is posted as gesture 2 under its own event key, separate from
                    // single taps and swipes.
                    LiveEventBus.get("play_gesture_event_double").post(
                            new SwitchPlayGestureEvent(
                                    mPlayItem, 2, 0, null, null));
                    return super.onDoubleTap(event);
                }
        });
    }

    /**
     * 设置视频触摸监听器（左右上下滑动的）
     */
    private void setGestureDispatcher() {
        mGestureDispatcher = new PlayGestureDispatcher(
            new PlayGestureDispatcher.OnGestureListener() {
                @Override
                public void onGesture(int gesture, int count, Point startPoint, Point endPoint) {
                    // 单击和双击由GestureDetector处理
                    if (gesture != 1
                            && gesture != 2) {
                        LiveEventBus.get("play_gesture_event").post(
                                new SwitchPlayGestureEvent(mPlayItem, gesture, count, startPoint, endPoint));
                    }
                }
            });
    }

    /**
     * 设置场景图
     */
    private void setIvScene() {
        // The scene image gets the same routing as the surface, so gestures keep working while the
        // image is showing instead of live video.
        mIvScene.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                mGestureDispatcher.motion(event);
                return true;
            }
        });
    }

    /**
     * pause() leaves state and playback unchanged; pauseVideo is the method that captures the
     * scene and disconnects.
     */
    @Override
    public void pause() {
    }

    @Override
    public void connect() {
        // Only states 1, 36, 37, 38 and 40 may start a connection; a second call while preparing
        // (16), or after destroy or a device-offline result (41), returns silently.
        if (!isCanConnect()) {
            return;
        }
        String maskMode = mPlayItem.getChannel().getMaskMode();
        // A channel whose mask mode is "OPEN" ends in state 49 with the privacy-mask message and
        // sends no network request.
        if (StringUtils.isNotBlank(maskMode) && maskMode.equals("OPEN")) {
            updateConnectState(49,
                mContext.getResources().getString(R.string.privacy_mask_covering));
            return;
        }
        Timber.e("is preparing ");
        // Moving to 16 before any asynchronous call makes isCanConnect reject further connect
        // calls until a result arrives.
        updateConnectState(16, "");
        // 国标协议需要切换服务器和请求字段，接口编码和播放都需要采用不同的连接
        boolean isGb28181 = mPlayItem.getChannel().isGB28181();
        // Non-GB28181 channels first fetch fresh channel info, while GB28181 channels go straight
        // to the connection request.
        if (!isGb28181) {
            JumpLiveBroadUtil.getHoloChannelInfo(mPlayItem.getChannel().getParentDeviceId(),
                mPlayItem.getChannel().getChannelId()).subscribe(new Action1<ResponseData<HoloChannelInfo>>() {
                @Override
                public void call(ResponseData<HoloChannelInfo> response) {
                    // A non-success code, or a success with null data, ends in state 36; only the
                    // first case passes the server's message on.
                    if (response.getCode() != ResponseCode.SUCCESS) {
                        updateConnectState(36, response.getMsg());
                        return;
                    }
                    if (response.getCode() != ResponseCode.SUCCESS) {
                        updateConnectState(36, "");
                        return;
                    }
                    HoloChannelInfo data = response.getData();
                    if (data == null) {
                        updateConnectState(36, "");
                        return;
                    }
                    String deviceId = mPlayItem.getChannel().getParentDeviceId();
                    String channelId = mPlayItem.getChannel().getChannelId();
                    // The local database row is refreshed with the server's name and storage card
                    // status, and for an IPC the parent device name is also set to the channel
                    // name. The play item then points at the updated row; with no row it keeps its
                    // old channel.
                    Channel channel = AppDatabase.getInstance().getChannelDao().loadByDeviceAndChannelId(
                        deviceId, channelId);
                    if (channel != null) {
                        channel.setChannelName(data.getChannelName());
                        channel.setStorageCardStatus(data.getStorageCardStatus());
                        if (DeviceType.isIpc(channel.getParentDeviceType())) {
                            channel.setParentDeviceName(data.getChannelName());
                        }
                        AppDatabase.getInstance().getChannelDao().update(channel);
                        mPlayItem.setChannel(channel);
                    }
                    // This check reads the server response, not the database row, so storage card
                    // status 3 ends in state 51 even when no local row exists.
                    if (response.isDataNotNull() && response.getData().getStorageCardStatus() != 3) {
                        doConnect(isGb28181);
                    } else {
                        updateConnectState(51, "");
                    }
                }
            });
        } else {
            doConnect(isGb28181);
        }
    }

    /**
     * 请求连接播放
     *
     * @param isGb28181 是否是国标
     */
    private void doConnect(boolean isGb28181) {
        // The request always holds exactly one channel entry.
        List<MtsJvmpRequestBean> channels = new ArrayList<>();
        MtsJvmpRequestBean channelRequestBean = new MtsJvmpRequestBean(
                mPlayItem.getChannel().getParentDeviceId(),
                mPlayItem.getChannel().getChannelId(), mPlayItem.getStream());
        // 更新国标请求
        if (isGb28181) {
            // GB28181 requests carry protocol "jvmp", and getConnectInfo is also told isGb28181,
            // so the two kinds of channel use different request paths.
            channelRequestBean.setProtocol("jvmp");
        }
        channels.add(channelRequestBean);
        BaseRequestParam base = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        params.put("channels", JSONObject.toJSON(channels));

        base.putAll(params);
        // Both the enterprise id and the auth header come from values stored in LocalStore, read
        // fresh on each connect.
        base.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        // 连接成功之前如果点击了关闭播放,就不需要给成功的状态值
        Api.Imp.getConnectInfo(base, isGb28181).subscribe(new Action1<ResponseData<MtsJvmpListBean>>() {
            @Override
            public void call(ResponseData<MtsJvmpListBean> data) {
                // The reply is checked against the state at arrival time. Example: connect moves
                // to 16, the user closes so disconnect sets 37, then the reply arrives and is
                // discarded with player id -1, and PlayUtil.connect is never called.
                if (mConnectState == 41
                    || mConnectState == 37
                    || mConnectState == 38) {
                    mPlayItem.setPlayerId(-1);
                    return;
                }

                // 成功返回
                if (data.getCode() == ResponseCode.SUCCESS) {
                    // The delay report is posted before the state moves to 32, so its begin time
                    // is taken right after the reply arrives.
                    sendPlayDelayData(data);
                    updateConnectState(32, "");
                    // GB28181 uses the first channel's jvmp_url, falling back to its url. Other
                    // channels store the whole response serialised by Gson as the connect info.
                    if (isGb28181) {
                        if (data.getData() != null && data.getData().getChannels() != null
                                && data.getData().getChannels().size() > 0) {
                            if (!TextUtils.isEmpty(data.getData().getChannels().get(0).getJvmp_url())) {
                                mPlayItem.setConnectInfo(data.getData().getChannels().get(0).getJvmp_url());
                            } else if (!TextUtils.isEmpty(data.getData().getChannels().get(0).getUrl())) {
                                mPlayItem.setConnectInfo(data.getData().getChannels().get(0).getUrl());
                            }
                        }
                    } else {
                        Gson gson = new Gson();
                        String json = gson.toJson(data);
                        mPlayItem.setConnectInfo(json);
                    }
                    // 没有连接信息时连接失败
                    if (TextUtils.isEmpty(mPlayItem.getConnectInfo())) {
                        updateConnectState(36,
                                mContext.getResources().getString(R.string.connect_failed));
                        return;
                    }
                    // PlayUtil.connect returns a player id; only a positive id is kept. Zero or
                    // negative stores -1 and ends in state 36, while success leaves the state at
                    // 32.
                    int playId = PlayUtil.connect(mPlayItem.getConnectInfo(), mPlayItem.getChannelNum(),
                            mPlayItem.getStream(), "SwitchPlayViewActivity");
                    if (playId <= 0) {
                        mPlayItem.setPlayerId(-1);
                        // 播放失败
                        updateConnectState(36,
                                mContext.getResources().getString(R.string.connect_failed));
                    } else {
                        mPlayItem.setPlayerId(playId);
                        Timber.d("playItem : %s", mPlayItem.getPlayerId());
                    }
                } else {
                    // 网络错误
                    if (data.getCode() == ResponseCode.REQUEST_NO_NET) {
                        // State 40 is one that isCanConnect accepts, so a network failure can be
                        // retried with another connect call.
                        updateConnectState(40,
                                mContext.getResources().getString(R.string.network_error));
                        return;
                    } else if (data.getCode() == 22092
                        || data.getCode() == 22130) {
                        // Error codes 22092 and 22130 end in state 41 with the device-offline
                        // message; isCanConnect refuses 41, so connect does nothing until the
                        // state is changed by some other call.
                        updateConnectState(41,
                                mContext.getResources().getString(R.string.device_offline));
                        return;
                    }
                    // 其他错误都算连接失败
                    updateConnectState(36,
                            mContext.getResources().getString(R.string.connect_failed));
                }
            }
        });
    }

    /**
     * 发送播放延时数据
     *
     * @param data 播放请求返回
     */
    private void sendPlayDelayData(ResponseData<MtsJvmpListBean> data) {
        // With no channel in the reply no report is sent; otherwise only the first channel's
        // device and channel ids are reported.
        if (data == null || data.getData() == null ||
                data.getData().getChannels() == null || data.getData().getChannels().size() <= 0) {
            return;
        }
        MtsJvmpListBean bean = data.getData();
        PlayDelayReportBean reportBean = new PlayDelayReportBean()
                .setRequestId(bean.getRequestId())
                .setBeginTime(System.currentTimeMillis())
                .setDeviceId(bean.getChannels().get(0).getDevice_id())
                .setChannelId(bean.getChannels().get(0).getChannel_id());
        LiveEventBus.get("play_delay_report").post(reportBean);
    }

    @Override
    public void disconnect() {
        // The id is read before it may be reset, so PlayUtil.disconnect still receives the old id
        // even when the item's id is set to -1 just below.
        int playId = mPlayItem.getPlayerId();
        if ((mConnectState == 41)
            || (mConnectState == 37
            || mConnectState == 38)) {
            mPlayItem.setPlayerId(-1);
        }
        PlayUtil.disconnect(playId);
        // 设置当前播放的实体状态是暂停场景
        if (mPlayItem.isPause()) {
            // The state is set directly, so the listener is not told about the move to 37 or 38; a
            // paused item records 38, which isPauseState reports.
            setConnectState(38);
        } else {
            setConnectState(37);
        }
    }

    /**
     * 视频播放暂停并存放场景图
     */
    public void pauseVideo() {
        Timber.d("pauseVideo %s", mPlayItem);
        // With pause set, the disconnect() that follows records 38 rather than 37.
        mPlayItem.setPause(true);
        // The scene is captured with the current player id before disconnect releases that player.
        PlayUtil.scene(
                mPlayItem.getPlayerId(),
                mPlayItem.getChannel().getParentDeviceId(),
                mPlayItem.getChannel().getChannelId());
        disconnect();
    }

    /**
     * 恢复播放
     */
    @Override
    public void resume() {
        // Clearing the pause flag first means a later disconnect records 37, not 38. From 38, the
        // state pauseVideo leaves, connect is allowed to proceed.
        mPlayItem.setPause(false);
        connect();
    }

    public boolean isPauseState() {
        // 38 is set in this class only by disconnect when the item's pause flag is set.
        return mConnectState == 38;
    }

    /**
     * 获取连接状态
     *
     * @return 连接状态
     */
    public int getConnectState() {
        return mConnectState;
    }

    /**
     * 设置连接状态
     *
     * @param connectState 连接状态
     */
    public void setConnectState(int connectState) {
        mConnectState = connectState;
    }

    public boolean isConnected() {
        // True only for state 35, which this class itself never assigns; it can arrive only
        // through setConnectState or updateConnectState from a caller.
        return mConnectState == 35;
    }

    /**
     * 可以发起连接播放的状态
     *
     * @return boolean
     */
    public boolean isCanConnect() {
        return mConnectState == 1 || mConnectState == 36
            || mConnectState == 37
            || mConnectState == 40
            || mConnectState == 38;
    }

    /**
     * 可以关闭连接播放的状态
     *
     * @return boolean
     */
    public boolean isCanDisconnect() {
        // Only 1 and 37 block a disconnect, so a paused (38) or destroyed (41) helper still counts
        // as disconnectable.
        return mConnectState != 1
                && mConnectState != 37;
    }

    /**
     * 更新连接状态
     *
     * @param connectState 连接状态
     * @param msg 连接状态信息
     */
    protected void updateConnectState(int connectState, String msg) {
        // A repeated state is ignored, message included. For example, a second failure with 36 is
        // not reported. Because disconnect sets 37 or 38 without notifying, a later update to that
        // same value is also swallowed.
        if (mConnectState == connectState) {
            return;
        }
        setConnectState(connectState);
        if (mConnectStateChangeListener != null) {
            // The listener gets the state after the change along with the message; an empty string
            // means no message.
            mConnectStateChangeListener.onConnectStateChange(mConnectState, msg);
        }
    }

    /**
     * 设置播放实体的暂停状态
     *
     * @param isStop 是否暂停状态
     */
    public void setPlayItemPause(boolean isStop) {
        // The flag only decides whether the next disconnect records 38 or 37.
        mPlayItem.setPause(isStop);
    }

    /**
     * 销毁
     */
    public void destroy() {
        Timber.d("destroy");
        // Setting 41 does not stop a running player or notify the listener. It makes any pending
        // connection reply be discarded, and it makes connect refuse to run.
        setConnectState(41);
    }

    /**
     * 设置播放实体
     *
     * @param playItem 播放实体
     */
    public void setPlayItem(SwitchPlayItem playItem) {
        // The new item is used from here on without reconnecting; gesture events read the field
        // when fired, so they carry the new item.
        mPlayItem = playItem;
    }
}
