/*
 * Drives one playback window in a list: it binds a PlayItem, builds a PlaybackPlayerHelper for it,
 * and turns player events into window states and on-screen overlays. Player events arrive through
 * handlePlayEvent, which filters by player id, updates the item and the helper, and passes each
 * outcome to notifyConnectState, the one method that maps a numeric state to the views that show.
 * On playback success a SurfaceView is added to the container, a pool thread waits for its surface
 * to exist, and the picture is then attached on the main thread. Failure and disconnect paths
 * clear the item's player id before disconnecting the old id, and the retry button calls back into
 * the helper. While the item is recording, a one-second timer blinks a dot and counts elapsed
 * time.
 */
package com.huawei.hilink.holosens.ui.home.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.core.ThreadPoolManager;
import com.huawei.hilink.holosens.ui.home.live.bean.DisconnectTask;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayBackProgress;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.home.live.player.OnConnectStateChangeListener;
import com.huawei.hilink.holosens.ui.home.live.player.PlaybackPlayerHelper;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dratelor.jvplay.PlayUtil;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * 回放窗口ViewHolder.
 *
 */
public class PlaybackViewHolder extends PlayBaseViewHolder implements OnConnectStateChangeListener {
    private final RelativeLayout mLayout;
    private final RelativeLayout mRlContainer;
    private final Context mContext;
    private final ImageView mIvScene;
    private final View mFrame;
    private final View mLlBtnStateLayout;
    private final LinearLayout mLayoutConnect;
    private final ImageView mIvLoading;
    private final TextView mTvState;
    /**
     * Shown and hidden together with the connect-state layout in showConnectState.
     */
    private final ImageView mMengceng;
    private final LinearLayout mLayoutRecord;
    private final ImageView mIvRecordPoint;
    private final TextView mTvRecordTime;
    private final TextView mTvInfo;
    private final TextView mTvRetry;
    private final TextView mTvExtra;
    private final TextView mTvBelowTvState;
    /**
     * 录制时间计时器.
     */
    private Subscription mInterval;
    /**
     * Package-private so RetryClickListener can call connect on it; it is null until bindItem runs
     * and is replaced on every bind.
     */
    PlaybackPlayerHelper mPlayerHelper;
    /**
     * Volatile because a pool thread in handlePlayEvent polls it while the main thread sets it, or
     * clears it in removeSurfaceViewIfNeeded; a null value ends that wait.
     */
    private volatile SurfaceView mSurfaceView;
    /**
     * Set and cleared by the surface callbacks on the main thread and read by the waiting pool
     * thread, hence volatile.
     */
    private volatile boolean mIsSurfaceCreateed;
    /**
     * The bound item; bindItem must run before events, resizes, retries or disconnects reach this
     * holder.
     */
    private PlayItem mPlayItem;

    /**
     * 创建回放窗口ViewHolder
     *
     * @param itemView view
     */
    public PlaybackViewHolder(View itemView) {
        // Looks up each view once and starts the loading drawable's animation at creation.
        super(itemView);
        mLayout = itemView.findViewById(R.id.layout_play_channel);
        mRlContainer = itemView.findViewById(R.id.rl_sv_container);
        mContext = itemView.getContext();
        mIvScene = itemView.findViewById(R.id.iv_scene);
        mFrame = itemView.findViewById(R.id.play_channel_frame);
        mLlBtnStateLayout = itemView.findViewById(R.id.ll_no_net_layout);
        mLayoutConnect = itemView.findViewById(R.id.layout_connect_state);
        // The listener reads mPlayerHelper at click time, so it uses the helper from the latest
        // bind.
        itemView.findViewById(R.id.btn_retry).setOnClickListener(new RetryClickListener(this));
        mIvLoading = itemView.findViewById(R.id.iv_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoading.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        mTvState = itemView.findViewById(R.id.tv_link_state);
        mMengceng = itemView.findViewById(R.id.mengceng);
        mLayoutRecord = itemView.findViewById(R.id.layout_record);
        mIvRecordPoint = itemView.findViewById(R.id.iv_record_point);
        mTvRecordTime = itemView.findViewById(R.id.tv_record_time);
        mTvInfo = itemView.findViewById(R.id.tv_info);
        mTvRetry = itemView.findViewById(R.id.btn_retry);
        mTvExtra = itemView.findViewById(R.id.tv_extra);
        mTvBelowTvState = itemView.findViewById(R.id.connect_state_extra_info);
    }

    @Override
    public void changeSize(int width, int height) {
        // Writes the new size straight into the window's existing layout params.
        if (mLayout != null) {
            mLayout.getLayoutParams().width = width;
            mLayout.getLayoutParams().height = height;
        }
        // The picture is re-attached only when connected: after 100 ms the scale is reset and the
        // surface holder and ratio go to PlayUtil again, ratio 0 for a filled item and 1
        // otherwise.
        if (mPlayerHelper != null && mPlayerHelper.isConnected()) {
            mSurfaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The surface may have been removed during the delay by a state change that
                    // calls removeSurfaceViewIfNeeded.
                    if (mSurfaceView == null) {
                        return;
                    }
                    mPlayerHelper.resetScaleFactor();
                    PlayUtil.show(mPlayItem.getPlayerId(), mSurfaceView.getHolder());
                    PlayUtil.showWithRation(mPlayItem.getPlayerId(), mPlayItem.isFilled() ? 0 : 1);
                }
            }, 100);
        }
    }

    @Override
    public void onConnectStateChange(int state, String dataInfo) {
        notifyConnectState(state, dataInfo);
    }

    /**
     * Re-attaches the surface holder and applies the fill ratio with the same mapping as
     * changeSize: a filled item passes 0, any other passes 1.
     */
    public void adjustScreen() {
        if (mPlayItem == null) {
            return;
        }

        if (mPlayItem.isFilled()) {
            PlayUtil.show(mPlayItem.getPlayerId(), mSurfaceView.getHolder());
            PlayUtil.showWithRation(mPlayItem.getPlayerId(), 0);
        } else {
            PlayUtil.show(mPlayItem.getPlayerId(), mSurfaceView.getHolder());
            PlayUtil.showWithRation(mPlayItem.getPlayerId(), 1);
        }
    }

    /**
     * 处理通道连接事件
     *
     * @param event   事件
     */
    public void handlePlayEvent(PlayEvent event) {
        if (event == null) {
            return;
        }
        // Events for other players are dropped, so one holder does not react to another window's
        // player.
        if (mPlayItem.getPlayerId() != event.getPlayer_id()) {
            return;
        }

        // Event type 15 carries progress JSON; its properties string goes to state 53, which
        // refreshCachingState splits, and data that fails to parse is ignored.
        if (event.getEvent_type() == 15) {
            PlayBackProgress progress = PlayBackProgress.parse(event.getJson_data());
            if (progress == null) {
                return;
            }
            notifyConnectState(53, progress.getProperties());
            return;
        }
        // Apart from progress, only event type 0 is handled; its event_state picks the branch
        // below.
        if (event.getEvent_type() != 0) {
            return;
        }
        switch (event.getEvent_state()) {
            case 1:
                // State 33 shows the buffering overlay; GB28181 channels and cloud items are then
                // told to play from the item's begin time, and every item gets its speed applied.
                notifyConnectState(33, "");
                mPlayerHelper.setConnectState(33);
                if (mPlayItem.getChannel().isGB28181() || mPlayItem.isFromCloud()) {
                    PlayUtil.playAtTime(mPlayItem.getPlayerId(), mPlayItem.getBeginTime());
                }
                PlayUtil.changePlaySpeed(mPlayItem.getPlayerId(), mPlayItem.getSpeed());
                break;

            case 2: //表示连接失败
                // The failure branches share one order: mark the item failed, keep the old player
                // id, set the item's id to -1, fix the begin time, show state 36 with a reason,
                // then disconnect the kept id. With the id at -1, later events for the old player
                // fail the id check above.
                mPlayItem.setConnectFail();
                int status2 = mPlayItem.getPlayerId();
                mPlayItem.setPlayerId(-1);
                mPlayItem.fixBeginTime(false);
                notifyConnectState(36,
                        mContext.getResources().getString(R.string.connect_failed));
                mPlayerHelper.setConnectState(36);
                PlayUtil.disconnect(status2);
                break;

            case 3: //表示达到最大连接数
                // Same sequence as case 2; only the reason text differs.
                mPlayItem.setConnectFail();
                int status3 = mPlayItem.getPlayerId();
                mPlayItem.setPlayerId(-1);
                mPlayItem.fixBeginTime(false);
                notifyConnectState(36, "连接达到上限");
                mPlayerHelper.setConnectState(36);
                PlayUtil.disconnect(status3);
                break;

            case 4: //表示中断
                mPlayItem.setConnectFail();
                int status4 = mPlayItem.getPlayerId();
                mPlayItem.setPlayerId(-1);
                mPlayItem.fixBeginTime(false);
                notifyConnectState(36, "连接中断");
                mPlayerHelper.setConnectState(36);
                PlayUtil.disconnect(status4);
                break;

            case 5:
                notifyConnectState(34, "");
                mPlayerHelper.setConnectState(34);
                break;

            case 6: //表示无法解码
                mPlayItem.setConnectFail();
                int status6 = mPlayItem.getPlayerId();
                mPlayItem.setPlayerId(-1);
                mPlayItem.fixBeginTime(false);
                notifyConnectState(36, "解码失败");
                mPlayerHelper.setConnectState(36);
                PlayUtil.disconnect(status6);
                break;

            case 7: //表示播放成功
                // State 35 hides every overlay; audio follows the item's listening flag, and a
                // SurfaceView is made and handed to the helper only when none exists, so a
                // repeated success event reuses it.
                mPlayItem.setConnectSuccess();
                notifyConnectState(35, "");
                mPlayerHelper.setConnectState(35);
                PlayUtil.switchAudio(mPlayItem.getPlayerId(), mPlayItem.isListening());
                if (mSurfaceView == null) {
                    mSurfaceView = createSurfaceView();
                    mPlayerHelper.setSurfaceView(mSurfaceView);
                }
                // surfaceview是异步创建的，需要等待surfaceview创建完成才能进行播放
                ThreadPoolManager.getInstance().submit(new Runnable() {
                    // When the context is not an Activity this is always false. The wait then ends
                    // only when the surface is created or removed.
                    private boolean isActFinishing() {
                        if (mContext instanceof Activity) {
                            return ((Activity) mContext).isFinishing();
                        }
                        return false;
                    }

                    @Override
                    public void run() {
                        // Polls every 50 ms off the main thread; the loop also ends when the
                        // surface view is removed, since that sets mSurfaceView to null.
                        while (!mIsSurfaceCreateed && !isActFinishing() && mSurfaceView != null) {
                            Timber.d("wait SurfaceView to create");
                            SystemClock.sleep(50);
                        }
                        // A finishing activity abandons the attach; in the other exit cases the
                        // attach step below still runs.
                        if (isActFinishing()) {
                            return;
                        }
                        Timber.d("SurfaceView has create");
                        // The 100 ms delayed post returns to the main thread before the player is
                        // given the surface holder.
                        mRlContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The begin time is fixed even when the surface has since been
                                // removed, because this runs before the null check.
                                mPlayItem.fixBeginTime(false);
                                if (mSurfaceView == null) {
                                    return;
                                }
                                mPlayerHelper.resetScaleFactor();
                                PlayUtil.show(mPlayItem.getPlayerId(), mSurfaceView.getHolder());
                                PlayUtil.showWithRation(mPlayItem.getPlayerId(), mPlayItem.isFilled() ? 0 : 1);
                                // The overlay flag from isTvlEnable is applied here, after the
                                // surface and ratio are set.
                                PlayUtil.enableTlvOverlay(
                                    mPlayItem.getPlayerId(), mPlayItem.isTvlEnable());
                            }
                        }, 100);
                    }
                });
                break;
            case 8: // 播放结束
                // Playback ended: the id is kept, cleared and the begin time fixed, as in the
                // failure branches.
                mPlayItem.setConnectFail();
                int status8 = mPlayItem.getPlayerId();
                mPlayItem.setPlayerId(-1);
                mPlayItem.fixBeginTime(false);
                // When switching is still allowed and the item's status is not 35, switching is
                // disabled and the item's stream is posted on switch_rate_bit instead of showing
                // completion.
                if (mPlayItem.canSwitch() && (mPlayItem.getConnectStatus() != 35)) {
                    mPlayItem.disableSwitch();
                    LiveEventBus.get("switch_rate_bit", Integer.class).post(mPlayItem.getStream());
                } else {
                    // Otherwise state 39 shows the completion text without a spinner, the helper
                    // is set to state 1, playback-over is broadcast and the kept id is
                    // disconnected.
                    notifyConnectState(39,
                            ResUtils.getString(R.string.record_play_complete));
                    mPlayerHelper.setConnectState(1);
                    LiveEventBus.get("hps_connection_playback_over", Boolean.class).post(true);
                    PlayUtil.disconnect(status8);
                }
                break;
            case 9:
                // The view here depends on the helper: when paused, state 38 keeps the scene
                // picture with no overlay; otherwise state 37 shows the disconnected text with a
                // retry button.
                mPlayItem.setConnectFail();
                mPlayItem.setPlayerId(-1);
                mPlayItem.fixBeginTime(false);
                if (mPlayerHelper.isPauseState()) {
                    notifyConnectState(38, "");
                    mPlayerHelper.setConnectState(38);
                } else {
                    notifyConnectState(37,
                            mContext.getResources().getString(R.string.disconnected));
                    mPlayerHelper.setConnectState(37);
                }
                break;
            case 10:
                // 呼叫最长会话时长规格用尽
                mPlayItem.setPlayerId(-1);
                mPlayItem.setConnectFail();
                notifyConnectState(48,
                        mContext.getResources().getString(R.string.str_call_live_time_limit_context));
                mPlayerHelper.setConnectState(48);
                break;
            default:
                Timber.d("unknown condition");
        }
    }

    /**
     * 创建surfaceView，同时添加到容器中
     */
    private SurfaceView createSurfaceView() {
        // The view exists at once but its surface appears later; the callback below flips
        // mIsSurfaceCreateed, which the pool thread in handlePlayEvent waits on.
        SurfaceView surfaceView = new SurfaceView(mContext);
        // 记录surface是否已创建完成
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mIsSurfaceCreateed = true;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Clearing the flag on destroy makes the next success event wait again for a new
                // surface.
                mIsSurfaceCreateed = false;
            }
        });
        // The surface fills the whole container.
        RelativeLayout.LayoutParams playLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(playLayoutParams);
        mRlContainer.addView(surfaceView);
        return surfaceView;
    }

    public PlaybackPlayerHelper getPlayerHelper() {
        return mPlayerHelper;
    }

    /**
     * 绑定通道数据
     *
     * @param playItem 通道数据
     */
    public void bindItem(PlayItem playItem) {
        // A new helper is built on every bind, given the same container and this holder as its
        // connect-state listener.
        this.mPlayItem = playItem;
        mPlayerHelper = new PlaybackPlayerHelper(playItem, mRlContainer, mContext, this);
        updateViewHolder();
        mIvScene.setVisibility(View.VISIBLE);
        // The scene view shows at once, and the picture loads in a later main-thread message.
        mIvScene.post(this::showScenePic);
    }

    public void updateViewHolder() {
        // While recording, a record layout that is already visible means the pulsing frame and
        // timer are running, so returning here keeps the timer from restarting at zero.
        if (mPlayItem.isRecording()) {
            if (mLayoutRecord.getVisibility() == View.VISIBLE) {
                return;
            }
            mFrame.setBackgroundResource(R.drawable.shape_play_item_recording);
            // The frame fades between 10% and full opacity over one second, reversing each time,
            // until the non-recording branch clears it.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
            alphaAnimation.setDuration(1000);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            mFrame.setAnimation(alphaAnimation);
            alphaAnimation.start();
            mLayoutRecord.setVisibility(View.VISIBLE);
            startRecordTimer();
        } else {
            mLayoutRecord.setVisibility(View.GONE);
            stopRecordTimer();
            mFrame.setBackground(null);
            mFrame.setAnimation(null);
        }
    }

    private void startRecordTimer() {
        Timber.d("startRecordTimer ");
        // Stopping first keeps only one interval subscription alive.
        stopRecordTimer();
        // The interval emits 0 at once and then 1, 2, 3 each second; ticks are handled on the main
        // thread.
        mInterval = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long integer) {
                        // Odd ticks show the dot and even ticks hide it, so it blinks with a
                        // two-second period; tick 5, for example, shows the dot and formats 5
                        // elapsed seconds.
                        if (integer.intValue() % 2 == 1) {
                            mIvRecordPoint.setVisibility(View.VISIBLE);
                        } else {
                            mIvRecordPoint.setVisibility(View.INVISIBLE);
                        }
                        mTvRecordTime.setText(DateUtil.getHoursAndSeconds(integer.intValue()));
                    }
                });
    }

    private void stopRecordTimer() {
        if (mInterval != null) {
            mInterval.unsubscribe();
            mInterval = null;
        }
        // Whenever the timer stops, the time text goes back to the mmss string resource.
        mTvRecordTime.setText(R.string.mmss);
    }

    private void removeSurfaceViewIfNeeded() {
        // Removes every child of the container, not only the surface; nulling the field ends the
        // surface wait loop and lets the next success event create a new view.
        mRlContainer.removeAllViews();
        mSurfaceView = null;
    }

    private void notifyConnectState(int connectState, String dataInfo) {
        // The status is stored before any view change, so the item holds the latest code even when
        // the switch has no case for it.
        mPlayItem.setConnectStatus(connectState);
        // Clearing the top drawable first means only state 41 shows the offline icon.
        mTvInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        switch (connectState) {
            // States 16, 32, 33 and 34 differ only in text: each removes the surface, shows the
            // scene picture and the animated connect overlay, and hides the button layout.
            case 16:  // 连接设备前的连接请求中
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.VISIBLE);
                mLayoutRecord.setVisibility(View.GONE);
                mLlBtnStateLayout.setVisibility(View.GONE);
                showConnectState(View.VISIBLE, mContext.getResources().getString(R.string.prepare), true);
                break;
            case 32:
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.VISIBLE);
                mLayoutRecord.setVisibility(View.GONE);
                mLlBtnStateLayout.setVisibility(View.GONE);
                showConnectState(View.VISIBLE, mContext.getResources().getString(R.string.connecting), true);
                break;
            case 33:
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.VISIBLE);
                mLayoutRecord.setVisibility(View.GONE);
                mLlBtnStateLayout.setVisibility(View.GONE);
                showConnectState(View.VISIBLE, mContext.getResources().getString(R.string.buffering1), true);
                break;
            case 34:
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.VISIBLE);
                mLayoutRecord.setVisibility(View.GONE);
                mLlBtnStateLayout.setVisibility(View.GONE);
                showConnectState(View.VISIBLE, mContext.getResources().getString(R.string.buffering2), true);
                break;
            case 35:
                // The surface is kept, and every overlay is hidden so the picture shows through.
                mIvScene.setVisibility(View.GONE);
                mLayoutRecord.setVisibility(View.GONE);
                mLlBtnStateLayout.setVisibility(View.GONE);
                showConnectState(View.GONE, null, false);
                break;
            case 36:
            case 37:
                // Both show dataInfo with a retry button and no extra tip.
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.GONE);
                mLayoutRecord.setVisibility(View.GONE);
                showButtonState(View.VISIBLE, dataInfo, mContext.getResources().getString(R.string.retry),
                    View.GONE, "");
                showConnectState(View.GONE, null, false);
                break;
            case 53:
                // The record layout is left as it is; refreshCachingState decides the overlay.
                mIvScene.setVisibility(View.GONE);
                mLlBtnStateLayout.setVisibility(View.GONE);
                refreshCachingState(dataInfo);
                break;
            case 40:
                // Like 36 but with the network tip shown under the button.
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.GONE);
                mLayoutRecord.setVisibility(View.GONE);
                showConnectState(View.GONE, null, false);
                showButtonState(View.VISIBLE, dataInfo,
                    mContext.getResources().getString(R.string.retry), View.VISIBLE,
                    mContext.getString(R.string.check_network_tips));
                break;
            case 48:
                // Like 36, used for the session-limit message.
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.GONE);
                mLayoutRecord.setVisibility(View.GONE);
                showConnectState(View.GONE, null, false);
                showButtonState(View.VISIBLE, dataInfo,
                    mContext.getResources().getString(R.string.retry), View.GONE, "");
                break;
            case 38:
                // The surface is not removed; the scene picture is reloaded over it and all
                // overlays are hidden.
                mIvScene.setVisibility(View.VISIBLE);
                mIvScene.post(this::showScenePic);
                mLayoutRecord.setVisibility(View.GONE);
                mLlBtnStateLayout.setVisibility(View.GONE);
                showConnectState(View.GONE, null, false);
                break;
            case 41:
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.GONE);
                mLayoutRecord.setVisibility(View.GONE);
                // The offline icon sits above the text, and the button reads offline help while
                // still using the retry listener.
                mTvInfo.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext,
                        R.mipmap.ic_lixian), null, null);
                showButtonState(View.VISIBLE, dataInfo, mContext.getResources().getString(R.string.offline_help),
                    View.GONE, "");
                showConnectState(View.GONE, null, false);
                break;
            case 39:
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.GONE);
                mLayoutRecord.setVisibility(View.GONE);
                mLlBtnStateLayout.setVisibility(View.GONE);
                // dataInfo appears in the connect overlay without a spinner and with no button.
                showConnectState(View.VISIBLE, dataInfo, false);
                break;
            default:
                Timber.d("unknown condition");
        }
    }

    /**
     * Any value other than VISIBLE hides the whole button layout; otherwise text and button label
     * are set, and the extra tip shows noteInfo only when gone is VISIBLE.
     */
    private void showButtonState(int visible, String dataInfo, String retry, int gone, String noteInfo) {
        if (visible != View.VISIBLE) {
            mLlBtnStateLayout.setVisibility(View.GONE);
            return;
        }
        mLlBtnStateLayout.setVisibility(View.VISIBLE);
        mTvInfo.setVisibility(View.VISIBLE);
        mTvRetry.setVisibility(View.VISIBLE);
        mTvInfo.setText(dataInfo);
        mTvRetry.setText(retry);
        if (gone != View.VISIBLE) {
            mTvExtra.setVisibility(View.GONE);
        } else {
            mTvExtra.setVisibility(View.VISIBLE);
            mTvExtra.setText(noteInfo);
        }
    }

    private void showConnectState(int visible, String message, boolean startAnimation) {
        // Passes an empty below message, which hides the second line.
        showConnectState(visible, message, "", startAnimation);
    }

    private void showConnectState(int visible, String message, String belowMessage, boolean startAnimation) {
        if (visible != View.VISIBLE) {
            mLayoutConnect.setVisibility(View.GONE);
            mMengceng.setVisibility(View.GONE);
            return;
        }
        mLayoutConnect.setVisibility(View.VISIBLE);
        mMengceng.setVisibility(View.VISIBLE);
        if (startAnimation) {
            // The animation starts only when the spinner was hidden, so repeated calls do not
            // restart it.
            if (mIvLoading.getVisibility() != View.VISIBLE) {
                mIvLoading.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoading.getBackground();
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
            }
        } else {
            // Without animation the spinner is hidden and its drawable stopped.
            mIvLoading.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoading.getBackground();
            animationDrawable.stop();
        }
        mTvState.setVisibility(visible);
        mTvState.setText(message);
        if (TextUtils.isEmpty(belowMessage)) {
            mTvBelowTvState.setVisibility(View.GONE);
        } else {
            mTvBelowTvState.setVisibility(View.VISIBLE);
            mTvBelowTvState.setText(belowMessage);
        }
    }

    private void refreshCachingState(String cachingInfo) {
        // The info is split on commas into a percent and a bit rate; the status is set to 35
        // first.
        mPlayItem.setConnectStatus(35);
        String[] cachingInfoArray = cachingInfo.split(",");
        // A first field of exactly 100 ends the caching overlay.
        if ("100".equals(cachingInfoArray[0])) {
            resumeNormalPlayBackState();
        } else {
            // Otherwise the bit rate is divided by 1000 and printed with one decimal; for example
            // 45,2500 puts 45 in the caching text and 2.5 in the bit-rate tip.
            long bitRate = Long.valueOf(cachingInfoArray[1]);
            String kbpsValue = String.format("%.1f", bitRate * 1.0 / 1000);
            String tip = mContext.getResources().getString(R.string.playback_caching_bit_rate, kbpsValue);
            showConnectState(View.VISIBLE, mContext.getResources()
                    .getString(R.string.playback_caching, cachingInfoArray[0]), tip, true);
            // The loading flag stays set until resumeNormalPlayBackState clears it.
            mPlayItem.setLoadingPlayBackProgress(true);
        }
    }

    /**
     * 恢复为播放状态
     */
    public void resumeNormalPlayBackState() {
        // Hides the connect overlay and spinner, then clears the loading flag set by
        // refreshCachingState.
        showConnectState(View.GONE, null, false);
        mPlayItem.setLoadingPlayBackProgress(false);
    }

    private void showScenePic() {
        // The path comes from the parent device id and channel id, formatted with the root locale;
        // when no file exists the default portrait is shown.
        String path = String.format(Locale.ROOT, AppConsts.SCENE_PATH_FORMAT,
                mPlayItem.getChannel().getParentDeviceId(), mPlayItem.getChannel().getChannelId());
        if (new File(path).exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            mIvScene.setImageBitmap(bitmap);
        } else {
            mIvScene.setImageResource(R.mipmap.ic_default_portrait);
        }
    }

    /**
     * 网络断开连接
     */
    public void onNetworkDisconnect(boolean pause) {
        // Same id handling as the failure events: keep the id, clear it, mark the failure and fix
        // the begin time, show 38 when paused or 37 with the network message, then disconnect the
        // kept id.
        int status = mPlayItem.getPlayerId();
        mPlayItem.setPlayerId(-1);
        mPlayItem.setConnectFail();
        mPlayItem.fixBeginTime(false);
        if (pause) {
            notifyConnectState(38, "");
            mPlayerHelper.setConnectState(38);
        } else {
            notifyConnectState(37,
                    mContext.getResources().getString(R.string.network_invalid));
            mPlayerHelper.setConnectState(37);
        }
        PlayUtil.disconnect(status);
    }

    /**
     * 断开通道连接，修改视频窗口样式
     */
    public void disconnectChannel() {
        int status = mPlayItem.getPlayerId();
        mPlayItem.setPlayerId(-1);
        mPlayItem.setConnectFail();
        // The overlays are hidden and the spinner stopped before state 37 shows the disconnected
        // text and retry button.
        mLlBtnStateLayout.setVisibility(View.GONE);
        mLayoutConnect.setVisibility(View.GONE);
        mIvScene.setVisibility(View.GONE);
        mTvState.setVisibility(View.GONE);
        mIvLoading.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoading.getBackground();
        animationDrawable.stop();
        notifyConnectState(37,
                mContext.getResources().getString(R.string.disconnected));
        mPlayerHelper.setConnectState(37);
        // The kept id is disconnected on the thread pool through DisconnectTask, not on the
        // calling thread.
        ThreadPoolManager.getInstance().submit(DisconnectTask.of(status));
    }


}
