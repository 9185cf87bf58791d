/*
 * Drives one live-video tile: it asks the server for connection info, opens a native player
 * through PlayUtil, keeps a numeric connect state that it reports to a listener, and turns touch
 * gestures into zoom, pan and bus events. connect sends a request whose callback reads
 * mConnectState again, so a disconnect or destroy that lands first makes the late result be
 * dropped. pauseVideo and resume wrap disconnect and connect around the item's pause flag.
 * Double-tap, pinch and scroll all share one zoom rectangle in the mPre* fields and push it to
 * PlayUtil.scaleShow, and sliding between devices is switched on the live_disable_sliding channel.
 */
package com.huawei.hilink.holosens.ui.home.live.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.list.data.model.MtsJvmpListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.MtsJvmpRequestBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.STMtsBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayDelayReportBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayGestureEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayResultState;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.StringUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dratelor.jvplay.PlayUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.functions.Action1;

import timber.log.Timber;

public class LivePlayerHelper implements IPlayerHelper {
    /**
     * Starts at 1, which isCanConnect accepts, so a fresh helper can connect at once;
     * updateConnectState and setConnectState are the only writers.
     */
    protected int mConnectState = 1;
    protected OnConnectStateChangeListener mConnectStateChangeListener;
    protected Context mContext;
    protected PlayItem mPlayItem;
    protected SurfaceView mSurfaceView;
    /**
     * Read only by the double-tap handler to choose between resetting to 1x and jumping to 3x;
     * pinch updates it so a double-tap after a pinch resets instead of zooming again.
     */
    private float mScaleFactor = 1.0f;
    /**
     * 缩放时当前视频尺寸
     */
    private double mPreLeft = 0;
    /**
     * Offset of the zoomed picture's bottom edge from the surface bottom, so y grows upward; the
     * focus math flips touch y with oldHeight - focusY to match.
     */
    private double mPreBottom = 0;
    /**
     * Zero means no zoom rectangle has been set up yet: scroll is ignored and scaleShow fills it
     * from the surface frame on first use.
     */
    private double mPreWidth = 0;
    private double mPreHeight = 0;

    /**
     * True when the picture fills the surface exactly; pinch handlers use it to choose which
     * sliding flag to post.
     */
    private boolean mIsOriginalSize = true;

    /**
     * Left null in multi-screen mode, as is mScaleGestureDetector, so setSurfaceView must
     * null-check both before feeding them events.
     */
    private PlayGestureDispatcher mGestureDispatcher;
    private final GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * playItem must not be null, because its multi-screen flag is read here to decide which
     * detectors exist; a later setPlayItem does not revisit that choice.
     */
    public LivePlayerHelper(PlayItem playItem, View surface,
                            Context context, OnConnectStateChangeListener connectStateChangeListener) {
        mContext = context;
        mPlayItem = playItem;
        this.mConnectStateChangeListener = connectStateChangeListener;
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Every single tap is posted as gesture type 1, whatever the screen mode.
                LiveEventBus.get("play_gesture_event").post(new PlayGestureEvent(mPlayItem, 1, 0, null, null));
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 多图模式下发送双击事件
                if (mPlayItem.isMultiScreenMode()) {
                    // In multi-screen mode a double tap only posts type 2 and never zooms.
                    LiveEventBus.get("play_gesture_event").post(new PlayGestureEvent(mPlayItem, 2, 0, null, null));
                    return super.onDoubleTap(e);
                }
                // 单图模式下手势双击恢复原始尺寸或放大到3倍
                if (mSurfaceView == null) {
                    return false;
                }
                // Toggles: any zoom above 1x goes back to original size, otherwise it zooms to 3x
                // around the tap point.
                if (mScaleFactor > 1.0f) {
                    mScaleFactor = 1.0f;
                } else {
                    mScaleFactor = 3.0f;
                }
                zoomShow(e.getX(), e.getY(), mScaleFactor);
                return super.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Long press is posted as type 9 only in multi-screen mode and only for item types
                // other than 6 and 4.
                if (mPlayItem != null && mPlayItem.isMultiScreenMode() && mPlayItem.getType() != 6
                        && mPlayItem.getType() != 4) {
                    LiveEventBus.get("play_gesture_event").post(new PlayGestureEvent(mPlayItem, 9, 0, null, null));
                    super.onLongPress(e);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Until a zoom rectangle exists there is nothing to pan, so the event is left
                // unhandled.
                if (mPreWidth == 0 || mPreHeight == 0) {
                    return false;
                }
                if (mSurfaceView == null) {
                    return false;
                }
                int surfaceWidth = mSurfaceView.getHolder().getSurfaceFrame().width();
                int surfaceHeight = mSurfaceView.getHolder().getSurfaceFrame().height();
                // distanceX is positive when the finger moves left, so subtracting it moves the
                // picture with the finger; bottom is measured upward, so distanceY is added.
                mPreLeft -= distanceX;
                mPreBottom += distanceY;
                // Clamps left to the range [surfaceWidth - mPreWidth, 0] so no empty strip shows;
                // e.g. width 3000 on a 1000 surface keeps left between -2000 and 0.
                if (mPreLeft + mPreWidth < surfaceWidth) {
                    mPreLeft = surfaceWidth - mPreWidth;
                } else {
                    if (mPreLeft > 0) {
                        mPreLeft = 0;
                    }
                }
                // Same clamp vertically, keeping bottom between surfaceHeight - mPreHeight and 0.
                if (mPreBottom + mPreHeight < surfaceHeight) {
                    mPreBottom = surfaceHeight - mPreHeight;
                } else {
                    if (mPreBottom > 0) {
                        mPreBottom = 0;
                    }
                }
                PlayUtil.scaleShow(mPlayItem.getPlayerId(), mSurfaceView.getHolder(), (int) mPreLeft, (int) mPreBottom,
                        (int) (mPreLeft + mPreWidth), (int) (mPreBottom + mPreHeight));
                return true;
            }
        });
        // 非多图模式才处理滑动和缩放手势
        if (!mPlayItem.isMultiScreenMode()) {
            mGestureDispatcher = new PlayGestureDispatcher((gestureType, value, startPoint, endPoint) -> {
                // Types 1 and 2 are dropped here so that only the GestureDetector listener posts
                // single and double taps.
                if (gestureType == 1 || gestureType == 2) {
                    return;
                }
                // Type 3 also blocks sliding before the gesture event itself is posted.
                if (gestureType == 3) {
                    LiveEventBus.get("live_disable_sliding").post(true);
                }
                LiveEventBus.get("play_gesture_event").post(new PlayGestureEvent(mPlayItem, gestureType, value, startPoint, endPoint));
            });
            // 放大缩小处理
            mScaleGestureDetector = new ScaleGestureDetector(mContext, new ScaleGestureDetector.OnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Span changes of 7 px or less are ignored and false is returned, so the
                    // detector keeps comparing against the older span and small jitter adds up
                    // until it passes the threshold.
                    boolean rint = gestureTolerance(detector);
                    if (!rint) {
                        return false;
                    }
                    float scaleFactor = detector.getScaleFactor();
                    boolean wasOriginalSize = mIsOriginalSize;
                    scaleShow(detector.getFocusX(), detector.getFocusY(), scaleFactor);
                    // mScaleFactor tracks the zoom actually shown. Double-tap reads it to
                    // decide between resetting and zooming to 3x.
                    mScaleFactor = mIsOriginalSize ? 1.0f
                            : (float) (mPreWidth / mSurfaceView.getHolder().getSurfaceFrame().width());
                    // The scale factor is always 1 at scale begin, so a pinch out from the
                    // original size blocks sliding once it takes effect.
                    if (wasOriginalSize && !mIsOriginalSize) {
                        LiveEventBus.get("live_disable_sliding").post(true);
                    }
                    return true;
                }

                private boolean gestureTolerance(ScaleGestureDetector detector) {
                    // Compares the finger span in pixels between the previous and current events.
                    return Math.abs(detector.getCurrentSpan() - detector.getPreviousSpan()) > 7f;
                }

                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    Timber.d("onScaleBegin mIsOriginalSize %s, scaleFactor: %s", mIsOriginalSize, detector.getScaleFactor());
                    // Already zoomed always blocks sliding; at original size sliding is blocked
                    // only if the pinch opens outward.
                    if (mIsOriginalSize) {
                        if (detector.getScaleFactor() > 1.0f) {
                            LiveEventBus.get("live_disable_sliding").post(true);
                        } else {
                            LiveEventBus.get("live_disable_sliding").post(false);
                        }
                    } else {
                        LiveEventBus.get("live_disable_sliding").post(true);
                    }
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                    Timber.d("onScaleEnd mIsOriginalSize : %s", mIsOriginalSize);
                    // Back at original size sliding is freed unless recording or playback is under
                    // way; while zoomed it stays blocked.
                    if (mIsOriginalSize) {
                        LiveEventBus.get("live_disable_sliding").post(disableChangeDevice());
                    } else {
                        LiveEventBus.get("live_disable_sliding").post(true);
                    }
                }
            });
        }

        if (surface != null) {
            setSurfaceView(surface);
        }

    }

    public void setSurfaceView(View surface) {
        // Only a SurfaceView gets pinch and dispatcher gestures, since zooming draws into its
        // holder; any other view gets tap, long press and scroll through mGestureDetector only.
        if (surface instanceof SurfaceView) {
            mSurfaceView = (SurfaceView) surface;
            mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Each event goes to every detector, and returning true consumes the whole
                    // stream so the detectors also see the moves and ups that follow the down.
                    mGestureDetector.onTouchEvent(event);
                    if (mGestureDispatcher != null) {
                        mGestureDispatcher.motion(event);
                    }
                    if (mScaleGestureDetector != null) {
                        mScaleGestureDetector.onTouchEvent(event);
                    }
                    return true;
                }
            });
        } else {
            surface.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mGestureDetector.onTouchEvent(event);
                    return true;
                }
            });
        }
    }

    /**
     * Handles only the two double-tap factors; any other value returns before drawing. The 3x case
     * keeps the tapped point fixed: on a 1000x600 surface with the tap at (500,300) and a zero
     * offset, left = 500 - 500*3 = -1000 and bottom = 300 - 300*3 = -600, giving a 3000x1800
     * picture where the tap still maps to its centre.
     */
    private void zoomShow(float focusX, float focusY, float scaleFactor) {
        SurfaceHolder holder = mSurfaceView.getHolder();
        int oldWidth = holder.getSurfaceFrame().width();
        int oldHeight = holder.getSurfaceFrame().height();
        if (scaleFactor == 1.0f) {
            mPreLeft = 0;
            mPreBottom = 0;
            mPreWidth = oldWidth;
            mPreHeight = oldHeight;
            mIsOriginalSize = true;
            // 原始尺寸放开划屏
            LiveEventBus.get("live_disable_sliding").post(disableChangeDevice());
        } else if (scaleFactor == 3.0f) {
            mPreLeft = focusX - (focusX - mPreLeft) * scaleFactor;
            mPreBottom = (oldHeight - focusY) - (oldHeight - focusY - mPreBottom) * scaleFactor;
            mPreWidth = (int) (oldWidth * scaleFactor);
            mPreHeight = (int) (oldHeight * scaleFactor);
            mIsOriginalSize = false;
            LiveEventBus.get("live_disable_sliding").post(true);
        } else {
            return;
        }
        int playerId = mPlayItem.getPlayerId();
        PlayUtil.scaleShow(playerId, mSurfaceView.getHolder(), (int) mPreLeft, (int) mPreBottom,
                (int) (mPreLeft + mPreWidth), (int) (mPreBottom + mPreHeight));
    }

    /**
     * True while recording or in playback; the zoom handlers post it as the sliding flag at
     * original size, so switching devices stays blocked then.
     */
    public boolean disableChangeDevice() {
        return mPlayItem.isRecording() || mPlayItem.isPlayback();
    }

    /**
     * Pinch zoom by a relative factor around the focus point, capped at 3x the surface size and
     * snapped back to the full frame when it would shrink below it.
     */
    private void scaleShow(float focusX, float focusY, float scaleFactor) {
        SurfaceHolder holder = mSurfaceView.getHolder();
        int oldWidth = holder.getSurfaceFrame().width();
        int oldHeight = holder.getSurfaceFrame().height();
        if (mPreWidth == 0 || mPreHeight == 0) {
            mPreWidth = oldWidth;
            mPreHeight = oldHeight;
        }
        // At original width a pinch inward does nothing, and at or above 3x a pinch outward does
        // nothing, so the player is not redrawn with the same rectangle.
        if (mPreWidth == oldWidth && scaleFactor < 1.0f) {
            return;
        }
        if (mPreWidth >= oldWidth * 3 && scaleFactor > 1.0f) {
            return;
        }
        int moveWidth = (int) (mPreWidth * scaleFactor);
        int moveHeight = (int) (mPreHeight * scaleFactor);
        // Both sides must exceed the surface; otherwise the picture resets to original size, e.g.
        // width 1200 with factor 0.8 gives 960 < 1000 and resets.
        if (moveWidth > oldWidth && moveHeight > oldHeight) {
            if (moveWidth > oldWidth * 3 || moveHeight > oldHeight * 3) {
                // 超过3倍时按最大3倍缩放
                double maxScale = Math.min(oldWidth * 3.0f / mPreWidth, oldHeight * 3.0f / mPreHeight);
                mPreLeft = focusX - (focusX - mPreLeft) * maxScale;
                mPreBottom = (oldHeight - focusY) - (oldHeight - focusY - mPreBottom) * maxScale;
                mPreWidth = (int) (mPreWidth * maxScale);
                mPreHeight = (int) (mPreHeight * maxScale);
                mIsOriginalSize = false;
            } else {
                mPreLeft = focusX - (focusX - mPreLeft) * scaleFactor;
                mPreBottom = (oldHeight - focusY) - (oldHeight - focusY - mPreBottom) * scaleFactor;
                mPreWidth = moveWidth;
                mPreHeight = moveHeight;
                mIsOriginalSize = false;
            }
        } else {
            mPreLeft = 0;
            mPreBottom = 0;
            mPreWidth = oldWidth;
            mPreHeight = oldHeight;
            mIsOriginalSize = true;
        }

        int playerId = mPlayItem.getPlayerId();
        PlayUtil.scaleShow(playerId, mSurfaceView.getHolder(), (int) mPreLeft, (int) mPreBottom,
                (int) (mPreLeft + mPreWidth), (int) (mPreBottom + mPreHeight));
    }

    /**
     * 选中当前视频，开始播放
     */
    @Override
    public void connect() {
        Log.d(App.TAG, "connecting...");
        // Returns at once when the state is not one that allows connecting (16 and 32 are not, so
        // a second call after the request has started is ignored), when paused, or in playback.
        if (!isCanConnect() || mPlayItem.isPause() || mPlayItem.isPlayback()) {
            return;
        }
        Channel channel = mPlayItem.getChannel();
        if (channel == null) {
            return;
        }
        // An offline channel is reported as state 41 and broadcast on device_off_line without
        // calling the server.
        if (mPlayItem.getChannel().getChannelState().equalsIgnoreCase("offline")) {
            updateConnectState(41, mContext.getResources().getString(R.string.device_offline));
            LiveEventBus.get("device_off_line", PlayItem.class).post(mPlayItem);
            return;
        }
        String maskMode = channel.getMaskMode();
        // An online channel with mask mode OPEN is shown as covered (50 for shared channels, 49
        // otherwise), and the player id is cleared, so no request is sent.
        if (StringUtils.isNotBlank(maskMode) && "OPEN".equals(maskMode) && channel.isOnline()) {
            if (channel.isSharedChannel()) {
                updateConnectState(50,
                        mContext.getResources().getString(R.string.share_mask_covering));
            } else {
                updateConnectState(49,
                        mContext.getResources().getString(R.string.privacy_mask_covering));
            }
            mPlayItem.setPlayerId(-1);
            return;
        }
        // State 16 is set before the request so that isCanConnect refuses new calls until the
        // result arrives.
        updateConnectState(16, "");
        boolean isGB28181 = channel.isGB28181();
        List<MtsJvmpRequestBean> list = new ArrayList<>();
        MtsJvmpRequestBean bean = new MtsJvmpRequestBean(channel.getParentDeviceId(), channel.getChannelId(), mPlayItem.getStream());
        // GB28181 channels ask for the jvmp protocol; other channels leave the protocol unset on
        // the request bean.
        if (isGB28181) {
            bean.setProtocol("jvmp");
        }
        list.add(bean);
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("channels", JSONObject.toJSON(list));
        param.putAll(map);

        Api.Imp.getSTConnectInfo(param)
                .subscribe(new Action1<ResponseData<STMtsBean>>() {
                    @Override
                    public void call(ResponseData<STMtsBean> stMtsJvmpListBeanResponseData) {
                        // If disconnect or destroy moved the state to 41, 37 or 38 while the
                        // request was out, the result is dropped and the player id cleared so no
                        // player is opened.
                        if (mConnectState == 41
                                || mConnectState == 37
                                || mConnectState == 38) {
                            mPlayItem.setPlayerId(-1);
                            return;
                        }
                        if (stMtsJvmpListBeanResponseData.getCode() == ResponseCode.SUCCESS) {
                            updateConnectState(32, "");
                            // The server data is saved as JSON on the item and handed straight to
                            // PlayUtil.connect below.
                            mPlayItem.setConnectInfo(new Gson().toJson(stMtsJvmpListBeanResponseData.getData()));
                            if (TextUtils.isEmpty(mPlayItem.getConnectInfo())) {
                                mPlayItem.setPlayerId(-1);
                                updateConnectState(36,
                                        mContext.getResources().getString(R.string.connect_failed));
                                return;
                            } else {
                                String code = stMtsJvmpListBeanResponseData.getData().getLive_connections().get(0).getResult().getCode();
                                // Only result code IVM.0 opens a player; IVM.20000037 is treated
                                // as offline and any other code as a connect failure.
                                if (code.equals("IVM.0")) {
                                    int channelNum = mPlayItem.getChannelNum();
                                    int id = PlayUtil.connect(mPlayItem.getConnectInfo(), channelNum, mPlayItem.getStream(), "LiveBroadActivity");
                                    // A non-positive id from PlayUtil.connect counts as failure; a
                                    // positive one is stored as the item's player id, which
                                    // disconnect and the zoom calls use later.
                                    if (id <= 0) {
                                        // 播放出错，置成失败状态
                                        mPlayItem.setPlayerId(-1);
                                        updateConnectState(36,
                                                mContext.getResources().getString(R.string.connect_failed));
                                    } else {
                                        mPlayItem.setPlayerId(id);
                                        Timber.d("PlayItem : %s", mPlayItem.getPlayerId());
                                    }
                                } else if (code.equals("IVM.20000037")) {
                                    updateConnectState(41, mContext.getResources().getString(R.string.device_offline));
                                    LiveEventBus.get("device_off_line", PlayItem.class).post(mPlayItem);
                                } else {
                                    updateConnectState(36,
                                            mContext.getResources().getString(R.string.connect_failed));
                                }
                            }
                        } else if (stMtsJvmpListBeanResponseData.getCode() == ResponseCode.REQUEST_NO_NET) {
                            mPlayItem.setPlayerId(-1);
                            updateConnectState(40, mContext.getResources().getString(R.string.network_error));
                        } else if (stMtsJvmpListBeanResponseData.getCode() == 22001) { // 设备不存在
                            mPlayItem.setPlayerId(-1);
                            updateConnectState(36,
                                    mContext.getResources().getString(R.string.error_22001));
                            LiveEventBus.get("delete_channel", String.class).post(mPlayItem.getChannel().getDeviceChannelId());
                        } else if (stMtsJvmpListBeanResponseData.getCode() == 22092
                                || stMtsJvmpListBeanResponseData.getCode() == 22130
                                || stMtsJvmpListBeanResponseData.getCode() == 22026) {
                            mPlayItem.setPlayerId(-1);
                            updateConnectState(41, mContext.getResources().getString(R.string.device_offline));
                            LiveEventBus.get("device_off_line", PlayItem.class).post(mPlayItem);
                        } else if (stMtsJvmpListBeanResponseData.getCode() == 22151) {
                            mPlayItem.setPlayerId(-1);
                            if (channel.isSharedChannel()) {
                                updateConnectState(50,
                                        mContext.getResources().getString(R.string.share_mask_covering));
                            } else {
                                updateConnectState(49,
                                        mContext.getResources().getString(R.string.privacy_mask_covering));
                            }
                        } else {
                            mPlayItem.setPlayerId(-1);
                            updateConnectState(36,
                                    mContext.getResources().getString(R.string.connect_failed));
                            // Shows a toast only for codes ErrorUtil recognises; other failures
                            // show just the state tip.
                            if (ErrorUtil.INSTANCE.checkError(stMtsJvmpListBeanResponseData.getCode())) {
                                ToastUtils.show(mContext, ErrorUtil.INSTANCE.getErrorMsg(stMtsJvmpListBeanResponseData.getCode()));
                            }
                        }
                        // A failed-result event is posted for every non-success server code, but
                        // not for a success response whose inner code fails.
                        if (stMtsJvmpListBeanResponseData.getCode() != ResponseCode.SUCCESS) {
                            LiveEventBus.get("play_result_status").post(new PlayResultState(true));
                        }
                    }
                });
    }

    /**
     * Reports only the first channel, stamped with the current time, and posts nothing when the
     * response, its data or its channel list is null or empty.
     */
    private void sendPlayDelayData(ResponseData<MtsJvmpListBean> stMtsJvmpListBeanResponseData) {
        if (stMtsJvmpListBeanResponseData != null && stMtsJvmpListBeanResponseData.getData() != null
                && stMtsJvmpListBeanResponseData.getData().getChannels() != null
                && stMtsJvmpListBeanResponseData.getData().getChannels().size() > 0) {
            MtsJvmpListBean data = stMtsJvmpListBeanResponseData.getData();
            LiveEventBus.get("play_delay_report").post(new PlayDelayReportBean().setRequestId(data.getRequestId())
                    .setBeginTime(System.currentTimeMillis())
                    .setDeviceId(data.getChannels().get(0).getDevice_id())
                    .setChannelId(data.getChannels().get(0).getChannel_id()));
        }
    }

    /**
     * 关闭当前视频播放
     */
    @Override
    public void disconnect() {
        int playerId = mPlayItem.getPlayerId();
        // With no open player there is nothing to close, and the state is left unchanged.
        if (playerId == -1) {
            return;
        }
        // In the states where connect drops late results the item's id is cleared here, but the
        // saved local id is still passed to PlayUtil.disconnect.
        if (mConnectState == 41
                || mConnectState == 37
                || mConnectState == 38) {
            mPlayItem.setPlayerId(-1);
        }
        PlayUtil.disconnect(playerId);
        // A paused item moves to 38 and the listener is told; otherwise 37 is set through
        // setConnectState, which does not notify the listener.
        if (mPlayItem.isPause()) {
            updateConnectState(38, "");
        } else {
            setConnectState(37);
        }
    }

    @Override
    public void pause() {

    }

    /**
     * Can only switch pause on: when the item is already paused the flag is left as is, and with
     * no open player the call does nothing at all.
     */
    public void pauseVideo(boolean isPause) {
        int playerId = mPlayItem.getPlayerId();
        if (playerId == -1) {
            return;
        }
        if (!mPlayItem.isPause()) {
            mPlayItem.setPause(isPause);
        }
        if (!mPlayItem.isPlayback()) {
            // For live video PlayUtil.scene runs before disconnect, while the player id is still
            // open.
            PlayUtil.scene(playerId, mPlayItem.getChannel().getParentDeviceId(),
                    mPlayItem.getChannel().getChannelId());
        }
        disconnect();
    }

    @Override
    public void resume() {
        // connect returns early for a paused item, so the flag must be cleared first.
        mPlayItem.setPause(false);
        connect();
    }

    public boolean isPauseState() {
        return mConnectState == 38;
    }

    public int getConnectState() {
        return mConnectState;
    }

    public void setConnectState(int state) {
        mConnectState = state;
    }

    public boolean isConnected() {
        return mConnectState == 35;
    }

    /**
     * States from which connect may start: the initial state and the ones that follow a finished,
     * failed, stopped or blocked attempt.
     */
    public boolean isCanConnect() {
        return mConnectState == 1
                || mConnectState == 36
                || mConnectState == 37
                || mConnectState == 40
                || mConnectState == 38
                || mConnectState == 48
                || mConnectState == 41
                || mConnectState == 49;
    }


    public boolean isCanDisconnect() {
        // Any state other than the initial one or 37.
        return mConnectState != 1 && mConnectState != 37;
    }

    protected void updateConnectState(int state, String tips) {
        // Setting the current state again is a no-op, so the listener is never told twice about
        // the same state.
        if (mConnectState == state) {
            return;
        }
        setConnectState(state);
        if (mConnectStateChangeListener != null) {
            mConnectStateChangeListener.onConnectStateChange(mConnectState, tips);
        }
    }

    public void setPlayItemPause(boolean isPause) {
        mPlayItem.setPause(isPause);
    }

    public void destroy() {
        // Sets 41 without telling the listener; a connect response that arrives afterwards is then
        // dropped and the item's id cleared.
        setConnectState(41);
    }

    public boolean isFinishState() {
        return mConnectState == 41;
    }

    public void setPlayItem(PlayItem playItem) {
        // Swaps the item used by later calls; the detectors made in the constructor stay as they
        // were.
        this.mPlayItem = playItem;
    }

    public void resetScaleFactor() {
        // Zero width and height put zoom back in the not-set-up state: scroll is ignored until the
        // next pinch or double-tap rebuilds the rectangle from the surface frame.
        mPreLeft = 0;
        mPreBottom = 0;
        mPreWidth = 0;
        mPreHeight = 0;
        mScaleFactor = 1.0f;
        mIsOriginalSize = true;
        // 原始尺寸放开划屏
        LiveEventBus.get("live_disable_sliding").post(disableChangeDevice());
    }
}
