package com.huawei.hilink.holosens.ui.home.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.lifecycle.Observer;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.NSMessage;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.play.OnSdkPlayEventListener;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.home.data.model.AlarmDetail;
import com.huawei.hilink.holosens.ui.home.data.model.SubscriptionManager;
import com.huawei.hilink.holosens.ui.home.live.bean.MaskResultBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayGestureEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.home.live.view.PlayViewPager;
import com.huawei.hilink.holosens.ui.home.widget.PlayBackSimpleView;
import com.huawei.hilink.holosens.ui.widget.DragProgressView;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

import timber.log.Timber;

public class LiveBroadActivity extends BaseActivity implements View.OnClickListener, OnSdkPlayEventListener,
        EasyPermissions.PermissionCallbacks {
    PlayViewModel mPlayViewModel;
    private boolean mIsInit;
    private boolean mNotShowRecoveryAnymore;
    private Runnable mDismissTask;
    private Runnable mDismissTipTask;
    private Runnable mResetOrientationTask;
    // 状态：0 显示中，1 已显示，2 已隐藏，3 隐藏中
    private final AtomicInteger mStatus;
    /**
     * Uses the same state encoding as mStatus: 0 showing, 1 shown, 2 hidden, 3 hiding.
     */
    private final AtomicInteger mSwitchTipStatus;

    private ValueAnimator mShowAnimator;
    private ValueAnimator mDismissAnimator;

    private ValueAnimator mSwitchTipShowAnimator;
    private ValueAnimator mSwitchTipDismissAnimator;

    private List<PlayPageFragment> mFragments;

    private Observer<NSMessage> mNetworkObserver;

    private PlayViewPager mViewPager;

    private ValueAnimator mAlarmShowAnimator;
    private Observer<PlayItem> mOfflineObserver;
    private Observer<MaskResultBean> mMaskObserver;

    private CheckBox mCb4g;
    private View mLl4gTip;
    private LinearLayout mLlRecoveryHint;
    private DragProgressView mLandDragPbView;
    private DragProgressView mPortraitDragPbView;
    private View mRlLandSwitchTip;
    private View mRlPortraitBottom;
    private View mRlPortraitSwitchTip;
    private View mRlPortraitTop;
    private TextView mTvAlarmType;
    private PlayBackSimpleView pbvTimeList;
    private View rlLandBottom;
    private View rlLandOps;
    private View rlLandTop;
    private TextView tvLandStatus;
    private TextView tvPortraitStatus;


    private void registerPlayEvent() {
        LiveEventBus.get("play_gesture_event", PlayGestureEvent.class).observe(this, event -> {
            if (event.getTarget() == null) {
                Timber.d("receive play gesture target is null");
                return;
            }
            // Under these conditions a gesture never selects or switches a window. It only hides
            // the switch tip if it is fully shown, otherwise the title bar if it is fully shown.
            if (event.getTarget().getType() == 4 && !AppUtils.isPersonalVersion()
                    && mPlayViewModel.isMultiScreenMode() && mPlayViewModel
                    .getCurrentPlayData().getValue().getCurrentPlayItem().getType() == 6) {
                if (mSwitchTipStatus.get() == 1) {
                    dismissSwitchTip();
                } else if (mStatus.get() == 1) {
                    dismissTitle();
                }
                return;
            }
            Timber.d("receive play gesture event:playNo=" + event.getTarget().getPageNo() + ";gesture=" + event
                    .getGesture());

            switch (event.getGesture()) {
                case 2:
                    int playNo = event.getTarget().getPageNo();
                    // 如果目标窗口和当前窗口相同，切换多画面模式，否则切换通道
                    if (mPlayViewModel.getCurrentPlayData().getValue().getCurChildIndex() == playNo) {
                        mPlayViewModel.switchMultiScreenMode();
                    } else {
                        // Captured before changeChannel because afterwards getCurrentPlayItem
                        // returns the new item. The old stream is released, subscriptions cleared
                        // and playback state reset before the new stream registers. If
                        // changeChannel fails, the old stream stays registered.
                        PlayItem currentItem = mPlayViewModel.getCurrentPlayItem();
                        if (!mPlayViewModel.changeChannel(playNo)) {
                            return;
                        }
                        currentItem.registerAvStream(false);
                        SubscriptionManager.INSTANCE.clear();
                        mPlayViewModel.resetPlaybackState();
                        mPlayViewModel.getCurrentPlayItem().registerAvStream(true);
                    }
                    break;
                // 单击：切换标题栏显示并选中该窗口
                case 1:
                    if (event.getTarget().getType() == 6) {
                        return;
                    }
                    // While the switch tip is fully shown, a tap only dismisses it and does not
                    // select the window.
                    if (mSwitchTipStatus.get() == 1) {
                        dismissSwitchTip();
                        return;
                    }
                    // The title is toggled only in the settled states 1 and 2. During an animation
                    // (0 or 3) it is left alone, but the channel change below still runs.
                    if (mStatus.get() == 1) {
                        dismissTitle();
                    } else if (mStatus.get() == 2) {
                        showTitle(false);
                    }
                    PlayItem currentItem = mPlayViewModel.getCurrentPlayItem();
                    if (!mPlayViewModel.changeChannel(event.getTarget().getPageNo())) {
                        return;
                    }
                    currentItem.registerAvStream(false);
                    SubscriptionManager.INSTANCE.clear();
                    mPlayViewModel.resetPlaybackState();
                    mPlayViewModel.getCurrentPlayItem().registerAvStream(true);
                    break;
                // 显示气泡菜单
                case 9:
                    int pageNo = event.getTarget().getPageNo();
                    mFragments.get(mViewPager.getCurrentItem()).showBubbleWindow(mPlayViewModel.hasOnlyOneItem(),
                            pageNo);
                    break;
                default:
                    Timber.d("unknown condition");
                    break;
            }
        });

        LiveEventBus.get("delete_channel_in_memory", String.class).observe(this, channelId -> {
            // Once a channel is deleted this way, the recovery hint is hidden and flagged not to
            // be shown again.
            mNotShowRecoveryAnymore = true;
            mLlRecoveryHint.setVisibility(View.GONE);
            deleteChannelFromPlayList(channelId);
        });

        LiveEventBus.get("delete_channel", String.class).observe(this, channelId -> {
            mPlayViewModel.deleteUnShareChannel(channelId);
        });

        LiveEventBus.get("play_live_status_event", String.class).observe(this,
                status -> {
                    // Only the "onDisconnect" status has an effect. Any other status string is
                    // ignored.
                    if (TextUtils.equals(status, "onDisconnect")) {
                        mPlayViewModel.stopCurrentFunction(false);
                        mPlayViewModel.stopPlayBackSkipLoading();
                        setOperateBtnEnabled(false);
                    }
                });

        // 网络更改通知的观察者
        mNetworkObserver = new Observer<NSMessage>() {
            @Override
            public void onChanged(NSMessage networkEvent) {
                Log.e(App.TAG, "onNetworkChanged: isWifi=" + networkEvent.isWifiConnected() + ", is4g="
                        + networkEvent.isMobileConnected() + ", switch=" + LocalStore.INSTANCE.getBoolean(
                        "live_4g", false));
                Long timeDifferenceKey = LocalStore.INSTANCE.getLong("net_status_timestamp", 0L);
                Long timeDifferenceVal = System.currentTimeMillis();
                Log.d(App.TAG, "减法：" + (timeDifferenceKey - timeDifferenceVal));
                // Network events within 1000 ms of the last handled one are dropped. For example,
                // stored 10000 and now 10600 gives a gap of 600, so it returns. The timestamp is
                // only rewritten when an event is handled, so a burst is measured from its first
                // handled event.
                if (Math.abs(timeDifferenceKey - timeDifferenceVal) < 1000) {
                    Log.d(App.TAG, "第二次return");
                    return;
                }
                LocalStore.INSTANCE.putLong("net_status_timestamp", System.currentTimeMillis());
                if (networkEvent.isWifiConnected()) {
                    Log.d(App.TAG, "aaaaaa");
                    // The first handled Wi-Fi or allowed-4G event only records the starting state
                    // and does not reconnect. The flag is shared by both branches, so only one of
                    // them is skipped.
                    if (!mIsInit) {
                        mIsInit = true;
                        return;
                    }
                    reconnectToNetwork();
                }
                // 4G开关 4G网络
                else if (networkEvent.isMobileConnected()) {
                    Log.d(App.TAG, "bbbb");
                    if (LocalStore.INSTANCE.getBoolean("live_4g", false)) {
                        Log.d(App.TAG, "1111");
                        if (!mIsInit) {
                            Log.d(App.TAG, "3333");
                            mIsInit = true;
                            return;
                        }
                        Log.d(App.TAG, "2222");
                        mLl4gTip.setVisibility(View.GONE);
                        reconnectToNetwork();
                    } else {
                        Log.d(App.TAG, "444");
                        mCb4g.setChecked(false);
                        mLl4gTip.setVisibility(View.VISIBLE);
                    }
                }
                // 无网络事件
                else {
                    // A no-network event that carries a message only shows a toast and leaves
                    // playback and buttons untouched.
                    if (networkEvent.getMessage() != null) {
                        ToastUtils.show(LiveBroadActivity.this, networkEvent.getMessage());
                        return;
                    }
                    mPlayViewModel.stopPlayBackSkipLoading();
                    setOperateBtnEnabled(false);
                    // When paused, a page is notified only if the current item is playback, and
                    // then with true. An unpaused page is notified with false.
                    if (mPlayViewModel.isPause()) {
                        if (mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().isPlayback()) {
                            // The list is checked for emptiness because the pager's current index
                            // is used to pick the fragment.
                            if (mFragments != null && mFragments.size() > 0) {
                                mFragments.get(mViewPager.getCurrentItem()).onNetworkDisconnect(true);
                            }
                        }
                        return;
                    }
                    if (mFragments != null && mFragments.size() > 0) {
                        mFragments.get(mViewPager.getCurrentItem()).onNetworkDisconnect(false);
                    }
                }
            }
        };

        mOfflineObserver = new Observer<PlayItem>() {
            @Override
            public void onChanged(PlayItem disableItem) {
                PlayItem currentItem = mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem();
                if (currentItem == null) {
                    return;
                }
                String parentDeviceId = currentItem.getChannel().getParentDeviceId();
                String channelId = currentItem.getChannel().getChannelId();
                int stream = currentItem.getStream();
                // The status views are hidden only when parent device, channel and stream all
                // match the current item.
                if (!parentDeviceId.equals(disableItem.getChannel().getParentDeviceId())) {
                    return;
                }
                if (!channelId.equals(disableItem.getChannel().getChannelId())) {
                    return;
                }
                if (stream != disableItem.getStream()) {
                    return;
                }
                Timber.d("download disable");
                tvPortraitStatus.setVisibility(View.GONE);
                findViewById(R.id.statusLayout).setVisibility(View.GONE);
                tvLandStatus.setVisibility(View.GONE);
            }
        };

        mMaskObserver = new Observer<MaskResultBean>() {
            @Override
            public void onChanged(MaskResultBean bean) {
                // The loading indicator is hidden before the mask is switched for the page the
                // result names.
                loading(false);
                mPlayViewModel.switchPrivacyMasking(bean.getPageNo());
            }
        };

        LiveEventBus.get("hps_connection_playback_over", Boolean.class).observe(this, isOver -> {
            // Only true hides the drag progress views. False leaves them as they are.
            if (isOver) {
                mPortraitDragPbView.setVisibility(View.GONE);
                mLandDragPbView.setVisibility(View.GONE);
            }
        });

        LiveEventBus.get("switch_rate_bit", Integer.class).observe(this, bt -> {
            // The Integer payload is not read. Every event switches the stream with true.
            mPlayViewModel.switchStream(true);
        });

        pbvTimeList.setOnThumbClickListener(new Action1<String>() {
            @Override
            public void call(String playTime) {
                Timber.d("playTime : %s", playTime);
                // Without a current play item the thumb click opens nothing.
                if (!isPlayItemNull()) {
                    PlaybackActivity.startAction(mActivity, mPlayViewModel.getCurrentPlayItem()
                            .getChannel(), new AlarmDetail(mPlayViewModel.mCurPlayBackDate.getValue()
                            .getCurrentDay(), playTime, false));
                }
            }
        });

        LiveEventBus.get("live_disable_sliding", Boolean.class).observe(this, disable -> {
            // When sliding is re-enabled it falls back to the playback-mode state, so sliding
            // stays disabled in playback mode.
            if (disable) {
                mViewPager.setDisableSliding(true);
            } else {
                mViewPager.setDisableSliding(mPlayViewModel.isPlaybackMode());
            }
        });
    }

    private void reconnectToNetwork() {
        // The checks run when the delayed task fires, 500 ms later, because by then the activity
        // may be finishing or the view model invalid.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPlayViewModel == null || mPlayViewModel.getRecycleIndicator().isInvalid()) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                // When playback is paused, pauseOrResumeVideo resumes it. Otherwise the visible
                // page resumes its own video.
                if (mPlayViewModel.isPause()) {
                    mPlayViewModel.pauseOrResumeVideo();
                } else if (mFragments != null && mFragments.size() > 0) {
                    mFragments.get(mViewPager.getCurrentItem()).resumeVideo();
                }
            }
        }, 500);
    }

    /**
     * Each task is kept as a single fixed instance because Handler.removeCallbacks cancels a
     * posted Runnable only by identity.
     */
    private void initRunnableTask() {
        mDismissTask = this::dismissTitle;
        mDismissTipTask = this::dismissSwitchTip;
        mResetOrientationTask = this::resetOrientation;
    }

    private void setupAnimator() {
        ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is cast to int, so every animator using these listeners must
                // be configured with integer values.
                int value = (int) animation.getAnimatedValue();
                if (isPortrait()) {
                    MarginLayoutParams topMlp = (MarginLayoutParams) mRlPortraitTop.getLayoutParams();
                    MarginLayoutParams bottomMlp = (MarginLayoutParams) mRlPortraitBottom
                            .getLayoutParams();
                    // One value drives both the top and the bottom margin, so the bars slide
                    // symmetrically. Negative values push them off the screen edges.
                    topMlp.topMargin = value;
                    bottomMlp.bottomMargin = value;
                    mRlPortraitTop.setLayoutParams(topMlp);
                    mRlPortraitBottom.setLayoutParams(bottomMlp);
                } else {
                    MarginLayoutParams topMlp = (MarginLayoutParams) rlLandTop.getLayoutParams();
                    MarginLayoutParams bottomMlp = (MarginLayoutParams) rlLandBottom.getLayoutParams();
                    MarginLayoutParams opsMlp = (MarginLayoutParams) rlLandOps.getLayoutParams();
                    topMlp.topMargin = value;
                    bottomMlp.bottomMargin = value;
                    rlLandTop.setLayoutParams(topMlp);
                    rlLandBottom.setLayoutParams(bottomMlp);
                }
            }
        };
        ValueAnimator.AnimatorUpdateListener switchTipListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (isPortrait()) {
                    MarginLayoutParams tipMlp = (MarginLayoutParams) mRlPortraitSwitchTip.getLayoutParams();
                    tipMlp.topMargin = value;
                    mRlPortraitSwitchTip.setLayoutParams(tipMlp);
                } else {
                    MarginLayoutParams tipMlp = (MarginLayoutParams) mRlLandSwitchTip.getLayoutParams();
                    tipMlp.topMargin = value;
                    mRlLandSwitchTip.setLayoutParams(tipMlp);
                }
            }
        };
        ValueAnimator.AnimatorUpdateListener alarmTipListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                MarginLayoutParams infoMlp = (MarginLayoutParams) mTvAlarmType.getLayoutParams();
                infoMlp.topMargin = value;
                mTvAlarmType.setLayoutParams(infoMlp);
            }
        };

        mShowAnimator = new ValueAnimator();
        // Showing takes 500 ms, while dismissing takes 800 ms.
        mShowAnimator.setDuration(500);
        mShowAnimator.addUpdateListener(listener);
        mShowAnimator.addListener(new AnimatorListenerAdapter() {
            // compareAndSet keeps the state machine consistent. Starting a show from any state but
            // hidden (2) leaves the status unchanged, and the end only moves showing (0) to shown
            // (1).
            @Override
            public void onAnimationStart(Animator animation) {
                mStatus.compareAndSet(2, 0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mStatus.compareAndSet(0, 1);
            }
        });

        mDismissAnimator = new ValueAnimator();
        mDismissAnimator.setDuration(800);
        mDismissAnimator.addUpdateListener(listener);
        mDismissAnimator.addListener(new AnimatorListenerAdapter() {
            // Mirrors the show listener: shown (1) goes to hiding (3) on start, and hiding (3)
            // goes to hidden (2) on end.
            @Override
            public void onAnimationStart(Animator animation) {
                mStatus.compareAndSet(1, 3);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mStatus.compareAndSet(3, 2);
            }
        });

        mSwitchTipShowAnimator = new ValueAnimator();
        mSwitchTipShowAnimator.setDuration(500);
        mSwitchTipShowAnimator.addUpdateListener(switchTipListener);
        mSwitchTipShowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mSwitchTipStatus.compareAndSet(2, 0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mSwitchTipStatus.compareAndSet(0, 1);
            }
        });

        mSwitchTipDismissAnimator = new ValueAnimator();
        mSwitchTipDismissAnimator.addUpdateListener(switchTipListener);
        mSwitchTipDismissAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mSwitchTipStatus.compareAndSet(1, 3);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mSwitchTipStatus.compareAndSet(3, 2);
            }
        });
        // Runs the dismiss animation once with zero duration so the switch tip starts off-screen,
        // shifted up by its own layout height. Duration is then set back to 800 ms for later
        // dismissals. The portrait tip's height is used even when the landscape tip is the one
        // moved.
        mSwitchTipDismissAnimator.setIntValues(0, -mRlPortraitSwitchTip.getLayoutParams().height);
        mSwitchTipDismissAnimator.setDuration(0).start();
        mSwitchTipDismissAnimator.setDuration(800);

        mAlarmShowAnimator = new ValueAnimator();
        mAlarmShowAnimator.setDuration(800);
        mAlarmShowAnimator.addUpdateListener(alarmTipListener);
    }

}
