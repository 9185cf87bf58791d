/*
 * Hosts live viewing and playback of camera channels. PlayViewModel owns the play data, and this
 * activity turns its LiveData into a ViewPager of PlayPageFragment pages, plus the portrait and
 * landscape toolbars, title bars and tips. onCreate must run initViews, initRunnableTask,
 * setupAnimator, initData and registerPlayEvent in that order, because each step reads fields the
 * earlier ones set. SDK play events arrive in onPlayEventReceive and are queued as handler
 * messages; onHandler, through its tracking advice, runs onHandler_aroundBody8, which routes call,
 * record, resolution, network-quality and connection events to the view model and the current
 * fragment. Clicks pass through a click-tracking advice and a fast-double-click filter before
 * onClick_aroundBody4 dispatches them by view id and orientation.
 */
package com.huawei.hilink.holosens.ui.home.live;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.lifecycle.Observer;
import com.huawei.hilink.holosens.common.NSMessage;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.play.OnSdkPlayEventListener;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackLoadAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.common.LoadingView;
import com.huawei.hilink.holosens.ui.home.live.bean.MaskResultBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PerimeterTypeBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.home.live.player.ScreenOrientationHelper;
import com.huawei.hilink.holosens.ui.home.live.view.PerimeterSelectorView;
import com.huawei.hilink.holosens.ui.home.live.view.PlayViewPager;
import com.huawei.hilink.holosens.ui.home.widget.PlayBackEmptyView;
import com.huawei.hilink.holosens.ui.home.widget.PlayBackSimpleView;
import com.huawei.hilink.holosens.ui.widget.DragProgressView;
import com.huawei.hilink.holosens.ui.widget.HilinkDialog;
import com.huawei.hilink.holosens.ui.widget.OptToolBarView;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;
import com.huawei.hilink.holosens.utils.networktrack.NetworkTrack;
import com.zhpan.indicator.IndicatorView;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

import timber.log.Timber;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.WindowManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.UpdateCheckBean;
import com.huawei.hilink.holosens.ui.devices.list.ChannelFirmwareInfoActivity;
import com.huawei.hilink.holosens.ui.home.data.model.AlarmDetail;
import com.huawei.hilink.holosens.ui.plugin.PluginMainActivity;
import com.huawei.hilink.holosens.ui.plugin.PrivacyAgreementActivity;
import com.huawei.hilink.holosens.utils.ActivityManager;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.StatusBarUtil;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import android.Manifest;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import com.huawei.hilink.holosens.ui.home.data.model.Record;
import com.huawei.hilink.holosens.ui.home.data.model.Resolution;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayData;
import com.huawei.hilink.holosens.ui.home.live.bean.RecordData;
import com.huawei.hilink.holosens.ui.home.live.bean.TimeLineRecord;
import com.huawei.hilink.holosens.ui.home.live.view.ProgressBar;
import com.huawei.hilink.holosens.utils.CommonPermissionUtils;
import com.huawei.hilink.holosens.utils.NetWorkUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import android.graphics.Rect;
import android.widget.FrameLayout;
import androidx.lifecycle.LiveData;
import com.huawei.hilink.holosens.common.VideoDefinitionDesc;
import com.huawei.hilink.holosens.ui.home.live.player.LiveStatus;
import com.huawei.hilink.holosens.utils.PopuUtil;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import java.lang.reflect.Field;
import rx.functions.Action3;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.Gravity;
import com.huawei.hilink.holosens.common.CurrentConfigManager;
import com.huawei.hilink.holosens.ui.home.data.model.SubscriptionManager;
import com.huawei.hilink.holosens.ui.widget.NewTipDialog;
import com.huawei.hilink.holosens.utils.NavigationBarTools;
import com.dratelor.jvplay.PlayUtil;
import com.dratelor.jvplay.SDKEventManager;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup.MarginLayoutParams;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayGestureEvent;
import androidx.viewpager.widget.ViewPager;
import com.huawei.hilink.holosens.ui.home.live.bean.PerimeterRegionBean;
import com.huawei.hilink.holosens.ui.home.widget.SwitchPtzFiView;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayResultState;
import android.animation.ObjectAnimator;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import androidx.fragment.app.DialogFragment;
import com.huawei.hilink.holosens.ui.home.data.model.ResolutionList;
import com.huawei.hilink.holosens.ui.home.live.view.AVStreamDialog;
import java.util.Collections;
import org.json.JSONException;
import org.json.JSONObject;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.huawei.hilink.holosens.ui.home.data.model.AVStreamBean;
import com.huawei.hilink.holosens.ui.home.data.model.JniEventBean;
import com.huawei.hilink.holosens.ui.home.live.bean.NetworkQualityInfo;
import com.huawei.hilink.holosens.ui.home.live.bean.StreamNetworkInfo;
import com.huawei.hilink.holosens.ui.mine.share.JumpShareUtil;
import com.huawei.hilink.holosens.utils.FileUtil;
import java.text.DecimalFormat;

/**
 * Each view registered through findAndSetListener reports its clicks to this activity's onClick.
 * Play SDK events arrive through OnSdkPlayEventListener, registered under the name
 * "LiveBroadActivity" in onResume. The audio-permission request made with code 1001 is answered
 * through the EasyPermissions callbacks.
 */
public class LiveBroadActivity extends BaseActivity
    implements View.OnClickListener, OnSdkPlayEventListener, EasyPermissions.PermissionCallbacks {

    /**
     * Matches the 800 ms duration that setupAnimator gives the title and switch-tip dismiss
     * animators, which use the literal rather than this constant.
     */
    private static final int BAR_DISMISS_TIME = 800;
    /**
     * Matches the 500 ms duration of the show animators in setupAnimator.
     */
    private static final int BAR_SHOW_TIME = 500;
    /**
     * State values for mStatus and mSwitchTipStatus: DISMISS 2 is hidden and is the initial value.
     * A show animation moves the state 2 to 0 to 1, and a dismiss animation moves it 1 to 3 to 2.
     */
    private static final int DISMISS = 2;
    private static final int DISMISSING = 3;
    private static final int LOADING = 1;
    /**
     * Same value as the bottom-bar bit that the mAllRecordData and mShowLoading observers clear
     * with removeBottomBarMark(16).
     */
    private static final int NO_RECORDS_VIEW = 16;
    private static final int PTZ_SPEED = 80;
    private static final int REQUEST_CODE_CHANNEL_IDS = 1002;
    private static final int REQUEST_CODE_DEVICE_DETAIL = 100;
    private static final int SHOW = 1;
    private static final int SHOWING = 0;
    /**
     * Same value as the 0x1000 bit that showLandView ORs into bottomBarStatus for live
     * (non-playback) status.
     */
    private static final int SHOW_LAND_SPLIT = 4096;
    /**
     * Same value as the 0x100 bit that showPortraitView ORs into bottomBarStatus for live
     * (non-playback) status.
     */
    private static final int SHOW_PORTRAIT_SPLIT = 256;
    /**
     * Bit set that decides whether the bottom-bar buttons may be shown. Bit 1 is set while the
     * operate buttons are disabled, and bit 16 gates the no-records state. showBottomBar reads it,
     * and addBottomBarMark and removeBottomBarMark change it.
     */
    private int bottomBarStatus = 0;

    /**
     * onActivityResult compares against the literal 1003 rather than this field; both reload the
     * records from the network.
     */
    private final int REQUEST_CODE_CLOUD_STORAGE = 1003;

    /**
     * Views that showLandView makes visible and showPortraitView hides; filled in initViews.
     */
    private final List<View> mLandViews = new ArrayList<>();

    /**
     * Title bar state, starting at 2 (hidden). Only the mShowAnimator and mDismissAnimator
     * listeners move it, with compareAndSet, so a transition happens only from the expected state.
     */
    private final AtomicInteger mStatus = new AtomicInteger(2);

    /**
     * Stream-switch tip state with the same four values as mStatus, moved only by the
     * mSwitchTipShowAnimator and mSwitchTipDismissAnimator listeners.
     */
    private final AtomicInteger mSwitchTipStatus = new AtomicInteger(2);

    /**
     * Views that showPortraitView makes visible and showLandView hides; filled in initViews.
     */
    private final List<View> mPortraitViews = new ArrayList<>();

    // 屏幕方向
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * 云台控制相关
     */
    final PTZLongClickListener mPTZLongClickListener = new PTZLongClickListener() {
        // Time of the last accepted ACTION_DOWN. It is used to reject a new press within
        // MINIMUM_TIME_GAP and to stretch a short press to at least that long.
        private long mPtzStartTime;

        // Non-null while a delayed stop is pending after a short press. A new ACTION_DOWN is
        // refused until the stop has run and cleared it.
        private Runnable mStopPtzRunnable;

        // Shortest PTZ press in milliseconds. A release earlier than this delays the stop command,
        // so every move lasts at least 300 ms.
        private static final int MINIMUM_TIME_GAP = 300;

        // Keep-alive sent every 400 ms while a PTZ move or zoom is active. It reschedules itself
        // only while isMoveStart holds and the view model is still valid.
        private final Runnable mSendHeartbeat = new Runnable() {
            @Override
            public void run() {
                // Stops the chain once the button is released (isMoveStart false) or the view
                // model's recycle indicator reports invalid.
                if (mPlayViewModel != null && !mPlayViewModel.getRecycleIndicator().isInvalid() && isMoveStart) {
                    mPlayViewModel.ptzHeartBeat();
                    // Re-posts itself, so the heartbeat repeats until stopLastAction or
                    // resetStatus removes it.
                    handler.postDelayed(this, 400);
                }
            }
        };

        /**
         * 复位所有状态
         */
        @Override
        public void resetStatus() {
            // Clears the pressed artwork and state without sending any stop command. setPtzView
            // calls it when the PTZ panel opens, so the panel starts idle.
            mIvPortraitPtzBack.setImageDrawable(null);
            mIvLandPtzBack.setImageDrawable(null);
            mIvPtzPlus.setImageResource(R.mipmap.ptz_plus_normal);
            mIvPtzSub.setImageResource(R.mipmap.ptz_sub_normal);
            isMoveStart = false;
            // Drops a pending heartbeat so no keep-alive is sent for a move that is no longer
            // tracked.
            handler.removeCallbacks(mSendHeartbeat);
            // -1 means no action in progress; stopLastAction then sends no stop command.
            mCurAction = -1;
        }

        /**
         * 停止上一次的动作
         */
        @Override
        public void stopLastAction() {
            // Without a view model no stop command can be sent, and the action state is left as it
            // is.
            if (mPlayViewModel == null) {
                return;
            }
            // Clearing isMoveStart and the heartbeat first makes an already-queued heartbeat exit
            // instead of re-posting.
            isMoveStart = false;
            handler.removeCallbacks(mSendHeartbeat);
            // mCurAction picks the stop command. Values 0 to 2 come from mPtzFiType on the
            // plus/minus buttons, and Integer.MAX_VALUE marks a direction pad move.
            switch (mCurAction) {
                // Types 1 and 2 were started with ptzFiStart, so they are stopped with ptzFiStop.
                case 1:
                case 2:
                    mIvPtzPlus.setImageResource(R.mipmap.ptz_plus_normal);
                    mIvPtzSub.setImageResource(R.mipmap.ptz_sub_normal);
                    mPlayViewModel.ptzFiStop();
                    break;
                // Type 0 was started with ptzMoveStart using only the third axis, so it is stopped
                // with ptzMoveStop.
                case 0:
                    mIvPtzPlus.setImageResource(R.mipmap.ptz_plus_normal);
                    mIvPtzSub.setImageResource(R.mipmap.ptz_sub_normal);
                    mPlayViewModel.ptzMoveStop();
                    break;
                // A direction move: clear the highlighted pad image in both orientations and stop
                // the move.
                case Integer.MAX_VALUE:
                    mIvPortraitPtzBack.setImageDrawable(null);
                    mIvLandPtzBack.setImageDrawable(null);
                    mPlayViewModel.ptzMoveStop();
                    break;
                default:
                    break;
            }
            // Reset after any stop, so a second ACTION_UP or a delayed stop does nothing further.
            mCurAction = -1;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Masked action, so pointer-down and pointer-up events of extra fingers are not
            // mistaken for the first finger.
            int action = event.getActionMasked();

            // 只处理第一个手指的事件
            if (event.getPointerId(event.getActionIndex()) != mActivePointerId) {
                // Returning true still consumes the extra finger's events, so they do not reach
                // other views.
                Timber.d("ignore non-first finger.");
                return true;
            }
            // The same listener serves every portrait and landscape pad button and both plus/minus
            // buttons, so the view id selects the command.
            int viewId = v.getId();
            if (action == MotionEvent.ACTION_DOWN) {
                // Commands are refused until the current play item has received its first I-frame;
                // this chain requires the current play data to be present.
                if (!mPlayViewModel.getCurrentPlayData()
                    .getValue()
                    .getCurrentPlayItem()
                    .isIFrameReceive()) {
                    Timber.d("ignore the PTZ rotation command before frame received.");
                    return true;
                }
                // Rejects a press less than 300 ms after the previous accepted press, and any
                // press while a delayed stop is still pending.
                if (System.currentTimeMillis() - mPtzStartTime < MINIMUM_TIME_GAP || mStopPtzRunnable != null) {
                    return true;
                }
                // Each direction sends ptzMoveStart with pan and tilt values of magnitude 40 for
                // diagonals and 80 for straight moves. Left is positive pan and up is positive
                // tilt, so left-up sends (40, 40, 0) and right-down sends (-40, -40, 0).
                if (viewId == R.id.ptz_left_up || viewId == R.id.ptz_land_left_up) {
                    isMoveStart = true;
                    mCurAction = Integer.MAX_VALUE;
                    mIvPortraitPtzBack.setImageResource(R.mipmap.ptz_left_up);
                    mIvLandPtzBack.setImageResource(R.mipmap.ptz_land_left_up);
                    // Diagonal: both axes at 40.
                    mPlayViewModel.ptzMoveStart(40, 40, 0);
                } else if (viewId == R.id.ptz_up || viewId == R.id.ptz_land_up) {
                    isMoveStart = true;
                    mCurAction = Integer.MAX_VALUE;
                    mIvPortraitPtzBack.setImageResource(R.mipmap.window_video_yuntai_top);
                    mIvLandPtzBack.setImageResource(R.mipmap.window_video_yuntai_horizontal_screen_top);
                    mPlayViewModel.ptzMoveStart(0, 80, 0);
                } else if (viewId == R.id.ptz_right_up || viewId == R.id.ptz_land_right_up) {
                    isMoveStart = true;
                    mCurAction = Integer.MAX_VALUE;
                    mIvPortraitPtzBack.setImageResource(R.mipmap.ptz_right_up);
                    mIvLandPtzBack.setImageResource(R.mipmap.ptz_land_right_up);
                    mPlayViewModel.ptzMoveStart(-40, 40, 0);
                } else if (viewId == R.id.ptz_left || viewId == R.id.ptz_land_left) {
                    isMoveStart = true;
                    mCurAction = Integer.MAX_VALUE;
                    mIvPortraitPtzBack.setImageResource(R.mipmap.window_video_yuntai_left);
                    mIvLandPtzBack.setImageResource(R.mipmap.window_video_yuntai_horizontal_screen_left);
                    mPlayViewModel.ptzMoveStart(80, 0, 0);
                } else if (viewId == R.id.ptz_right || viewId == R.id.ptz_land_right) {
                    isMoveStart = true;
                    mCurAction = Integer.MAX_VALUE;
                    mIvPortraitPtzBack.setImageResource(R.mipmap.window_video_yuntai_right);
                    mIvLandPtzBack.setImageResource(R.mipmap.window_video_yuntai_horizontal_screen_right);
                    mPlayViewModel.ptzMoveStart(-80, 0, 0);
                } else if (viewId == R.id.ptz_left_down || viewId == R.id.ptz_land_left_down) {
                    isMoveStart = true;
                    mCurAction = Integer.MAX_VALUE;
                    mIvPortraitPtzBack.setImageResource(R.mipmap.ptz_left_down);
                    mIvLandPtzBack.setImageResource(R.mipmap.ptz_land_left_down);
                    mPlayViewModel.ptzMoveStart(40, -40, 0);
                } else if (viewId == R.id.ptz_down || viewId == R.id.ptz_land_down) {
                    isMoveStart = true;
                    mCurAction = Integer.MAX_VALUE;
                    mIvPortraitPtzBack.setImageResource(R.mipmap.window_video_yuntai_down);
                    mIvLandPtzBack.setImageResource(R.mipmap.window_video_yuntai_horizontal_screen_down);
                    mPlayViewModel.ptzMoveStart(0, -80, 0);
                } else if (viewId == R.id.ptz_right_down || viewId == R.id.ptz_land_right_down) {
                    isMoveStart = true;
                    mCurAction = Integer.MAX_VALUE;
                    mIvPortraitPtzBack.setImageResource(R.mipmap.ptz_right_down);
                    mIvLandPtzBack.setImageResource(R.mipmap.ptz_land_right_down);
                    mPlayViewModel.ptzMoveStart(-40, -40, 0);
                } else if (viewId == R.id.iv_ptz_sub) {
                    isMoveStart = true;
                    mCurAction = mPtzFiType;
                    mIvPtzSub.setImageResource(R.mipmap.ptz_sub_pressed);
                    // mCurAction was set to the same type just above, so stopLastAction later
                    // picks the matching stop command.
                    if (mPtzFiType == 0) {
                        mPlayViewModel.ptzMoveStart(0, 0, -80);
                    } else if (mPtzFiType == 1) {
                        mPlayViewModel.ptzFiStart(-80, 0);
                    } else if (mPtzFiType == 2) {
                        mPlayViewModel.ptzFiStart(0, -80);
                    }
                } else if (viewId == R.id.iv_ptz_add) {
                    // Plus button: mirrors the minus branch with +80.
                    isMoveStart = true;
                    mCurAction = mPtzFiType;
                    mIvPtzPlus.setImageResource(R.mipmap.ptz_plus_pressed);
                    if (mPtzFiType == 0) {
                        mPlayViewModel.ptzMoveStart(0, 0, 80);
                    } else if (mPtzFiType == 1) {
                        mPlayViewModel.ptzFiStart(80, 0);
                    } else if (mPtzFiType == 2) {
                        mPlayViewModel.ptzFiStart(0, 80);
                    }
                }
                // The first heartbeat follows 400 ms after a move actually started; a press on an
                // unhandled view starts none.
                if (isMoveStart) {
                    handler.postDelayed(mSendHeartbeat, 400);
                }
                // Recorded for every accepted ACTION_DOWN, even when no branch matched, so the 300
                // ms gap also applies then.
                mPtzStartTime = System.currentTimeMillis();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Ignores a release when no move was started, for example after a refused press.
                if (!isMoveStart) {
                    return true;
                }
                // Elapsed press time, used to keep each move at least MINIMUM_TIME_GAP long.
                long timePassed = System.currentTimeMillis() - mPtzStartTime;
                // Example: a release 120 ms after the press posts the stop 180 ms later, so the
                // move lasts the full 300 ms.
                if (timePassed < MINIMUM_TIME_GAP) {
                    if (mStopPtzRunnable != null) {
                        handler.removeCallbacks(mStopPtzRunnable);
                    }
                    // Any earlier pending stop was removed above. This one stops the move and
                    // clears mStopPtzRunnable, which re-enables ACTION_DOWN.
                    mStopPtzRunnable = new SafeRunnable(mPlayViewModel.getRecycleIndicator()) {
                        @Override
                        public void runTask() {
                            stopLastAction();
                            mStopPtzRunnable = null;
                        }
                    };
                    // 300 minus the elapsed time, always positive inside this branch.
                    handler.postDelayed(mStopPtzRunnable, (MINIMUM_TIME_GAP - timePassed));
                } else {
                    // Press lasted long enough: stop at once.
                    stopLastAction();
                }
            }
            // Every event is consumed, so the pad views get no click or long-click handling of
            // their own.
            return true;
        }
    };

    /**
     * Called by both PerimeterSelectorView instances when the user taps a perimeter type or an
     * empty area.
     */
    private final Action1<PerimeterTypeBean> mOnPerimeterTypeSelectedListener = new Action1<PerimeterTypeBean>() {
        @Override
        public void call(PerimeterTypeBean type) {
            // A null type means the blank area was tapped, which closes the whole detect-area
            // selector.
            if (type == null) {
                // 点击空白区域，取消当前区域选择
                mPlayViewModel.closeDetectArea(true);
                return;
            }
            // Tapping the selected type again deselects it and clears the region from the current
            // play item, then republishes the play data so the UI refreshes.
            if (type.isSelected()) {
                // 点击选中的区域则取消选中状态
                type.setSelected(false);
                mPerimeterViewModel.getCurrentPlayItem().setPerimeterRegionBean(null);
                mPerimeterViewModel.updateCurrentPlayData();
            } else {
                // 点击未选中的区域则更新选中状态，并更新UI
                mPerimeterViewModel.loadAreaData(type.getType());
            }
        }
    };

    /**
     * Shared by the portrait and landscape drag progress views. Dragging pauses the video, and the
     * release seeks.
     */
    private final DragProgressView.OnDragListener mOnDragListener = new DragProgressView.OnDragListener() {
        @Override
        public void onDragStart() {
            Timber.d("onDragStart");
            // A running recording is stopped before seeking; the "saved" toast follows 500 ms
            // later.
            stopRecordIfNeeded(500L);
            mIsDragging = true;
            mRlDragBg.setVisibility(View.VISIBLE);
            // Splitting is turned off so a second finger cannot reach other views during the drag;
            // onDragEnd turns it back on.
            mRootView.setMotionEventSplittingEnabled(false);
            // Pauses only if playing, so onDragEnd's isPause check can resume playback.
            if (!mPlayViewModel.isPause()) {
                mPlayViewModel.pauseOrResumeVideo();
            }
        }

        /**
         * 暂停状态下,重新seek并播
         * 否则不处理
         */
        @Override
        public void onDragEnd(int time) {
            // Resumes and seeks only when the video is still paused; if something else resumed it
            // during the drag, the drag result is dropped.
            Timber.d("onDragEnd");
            mIsDragging = false;
            mRlDragBg.setVisibility(View.GONE);
            mRootView.setMotionEventSplittingEnabled(true);
            if (mPlayViewModel.isPause()) {
                mPlayViewModel.pauseOrResumeVideo();
                // -1 means the drag produced no position, so playback resumes where it was.
                if (time != -1) {
                    // Seconds since midnight are turned into a time string for switchPlayBack.
                    final String timePosition = DateUtil.second2Time(time);
                    Timber.d("drag view time pos : %s, time : %s", timePosition, time);
                    mPlayViewModel.switchPlayBack(timePosition, true);
                }
            }
        }
    };

    // </editor-fold>

    // <editor-fold defaultState="collapsed" desc="内部类">
    private final DragProgressView.OnProgressListener mDragProgressListener = new DragProgressView.OnProgressListener() {
        // Example: totalTime 125 and percent 0.5 give " / 02:05" and a current time of 62.5 s,
        // shown as "01:02".
        @Override
        public void onProgressChanged(float percent, int totalTime) {
            int min = totalTime / 60;
            int sec = totalTime % 60;
            mTvDragDuration.setText(String.format(Locale.ROOT, " / %02d:%02d", min, sec));

            // The fraction is applied to the total in seconds; both fields are truncated to whole
            // minutes and seconds.
            float currentTime = percent * totalTime;
            mTvDragTime.setText(String.format(Locale.ROOT, "%02d:%02d", (int) (currentTime / 60),
                    (int) (currentTime % 60)));
        }
    };

    /**
     * Stays at -1 (PORTRAIT_BACK_PLAY_TOP_MARGIN_NONE) until the first layout pass of the portrait
     * playback container computes it.
     */
    private int mPortraitBackPlayTopMargin = -1;

    /**
     * 是否已不在显示录像回看恢复直播提示框
     */
    private boolean mNotShowRecoveryAnymore = false;

    /**
     * The landscape drag bar is created in code and added to the root view lazily, on the first
     * landscape progress update.
     */
    private boolean mIsLandDragViewAdded = false;

    /**
     * Same lazy-add flag for the portrait drag bar.
     */
    private boolean mIsPortraitDragViewAdded = false;
    // </editor-fold>

    private boolean mIsDragging = false;

    /**
     * The first Wi-Fi or enabled-4G network event after start is swallowed, so playback is not
     * resumed when nothing was lost yet.
     */
    private boolean mIsInit = false;
    /**
     * While true, the current-play-data observer skips the firmware update check.
     */
    boolean updateWait;
    PlayViewModel mPlayViewModel;
    private PlayController mPlayController;
    private NetworkTrack mNetworkTrack;

    /**
     * 0 zoom, 1 focus, 2 iris (see the PTZ_FI_TYPE constants), set by SwitchPtzFiView; read by the
     * plus/minus PTZ buttons.
     */
    private int mPtzFiType = 0;
    /**
     * Moves the alarm-type label's top margin between 0 and 16 dp when the title bar hides or
     * shows.
     */
    private ValueAnimator mAlarmShowAnimator;
    private ValueAnimator mDismissAnimator;
    private ValueAnimator mShowAnimator;
    private CheckBox mCb4g;
    private Channel updateCheckChannel;
    /**
     * Last orientation or screen-size configuration handled, used by hasConcernedConfigChange to
     * skip changes of other fields.
     */
    private Configuration mPrevConfig;
    private HilinkDialog mUpdateCheckDialog;
    private IndicatorView mIndicatorView;
    private LoadingView mLoadingView;
    /**
     * One fragment per pager page. It is rebuilt or partly replaced by the play data list
     * observer, and set to null by updatePlayList and deleteChannelFromPlayList so the next list
     * rebuilds everything.
     */
    private List<PlayPageFragment> mFragments;
    private ScreenOrientationHelper mScreenOrientationHelper;
    private PerimeterViewModel mPerimeterViewModel;
    private Observer<NSMessage> mNetworkObserver;
    private ViewGroup mRootView;
    private View mRlPortraitTop;
    private ImageView mIvPortraitPtzBack;
    private RelativeLayout mRlPortraitBackPlay;
    private ImageView mIvSeeking;
    private DragProgressView mPortraitDragPbView;
    private View mRlDragBg;
    private View mRlPortraitBottom;
    private ImageView mPortraitShareBtn;
    private ImageView mIvPortraitNetworkState;
    private ImageView ivPortraitAudio;
    private ImageView ivPortraitPause;
    private View ivPortraitBitRate;
    private View ivPortraitVideoSize;
    private View ivPortraitNextDate;
    private ImageView mIvPortraitMultiScreen;
    private View ffPortraitCall;
    private View ffPortraitPtz;
    private View mLlPortraitBottom;
    private TextView tvToCalendarPicker;
    private TextView mTvPageNo;
    private TextView tvPortraitTitle;
    private TextView tvPortraitStatus;
    private PerimeterSelectorView mPortraitDetectArea;
    private TextView mTvPtzFi;
    private ImageView mIvPtzPlus;
    private ImageView mIvPtzSub;
    private OptToolBarView mOptBarView;
    private OptToolBarView mOptBarLandView;
    private DragProgressView mLandDragPbView;
    private LinearLayout mLlRecoveryHint;
    private TextView tvEventType;
    private TextView mTvAlarmType;
    private ImageView mLandShareBtn;
    private PerimeterSelectorView mLandDetectArea;
    private ImageView ivLandAudio;
    private ImageView ivLandSpeak;
    private ImageView ivLandPause;
    private View ivLandBitRate;
    private View ivLandVideoSize;
    private ImageView mIvLandMultiScreen;
    private View ffLandCall;
    private View mFfLandPtz;
    private View mIvLandPrivacyMasking;
    private View mIvLandTlvOverlay;
    private View mIvLandDetectArea;
    private View mIvLandFavorite;
    private View ivLandCloud;
    private View ivLandRecord;
    private View rlSvLayout;
    private View mLl4gTip;
    private View mVPauseLarge;
    private View vPauseBg;
    /**
     * Hides the title bar; posted 5 s after a show and set to null by recycleResource.
     */
    private Runnable mDismissTask;
    private View rlLandTop;
    private TextView tvLandStatus;
    private TextView tvLandTitle;
    private ImageView mIvLandNetworkState;
    private PopupWindow callTipWindow;
    private View rlLandOps;
    private View rlLandBottom;
    private TextView mTvDragTime;
    private TextView mTvDragDuration;
    private View mRlPortraitPrivacyMasking;
    private View mRlPortraitTlvOverlay;
    private View mRlPortraitCloud;
    private View mRlPortraitRecord;
    private View mRlPortraitSpeak;
    private View mRlPortraitSwitchTip;
    private View mRlLandSwitchTip;
    private TextView mTvPortraitSwitchTip;
    private View mPortraitCall;
    private TextView mTvLandSwitchTip;
    private View mLandCall;
    private ValueAnimator mSwitchTipShowAnimator;
    private ValueAnimator mSwitchTipDismissAnimator;
    private Runnable mDismissTipTask;
    private String[] mViewTypes; // 0：ptzMoveStart 变焦；1、2：ptzFiStart 的两种调节方式

    private int mViewShowIndex = 0;
    private PlayViewPager mViewPager;
    /**
     * Bit-rate popup; onConfigurationChanged dismisses a showing one and rebuilds it for the new
     * orientation.
     */
    PopupWindow streamPopWindow;
    private PlayPagerAdapter mPagerAdapter;
    private Observer<MaskResultBean> mMaskObserver;
    private Observer<PlayItem> mOfflineObserver;
    /**
     * Last comma-separated id list applied by updatePlayList; the same list again is ignored.
     */
    private String mPreChannelIds;
    /**
     * Poor-network and other tip dialogs are kept in fields; a non-null field means one is already
     * up, which prevents duplicates.
     */
    private TipDialog mPoorNetWorkDialog;
    private TipDialog mFavoriteMaxDialog;
    private PlayBackEmptyView mEvPlayBack;
    private TipDialog mNoFilterableEventTypeDialog;
    private PlayBackSimpleView pbvTimeList;
    private View llPlayBackContainer;
    private View flFilterView;
    private View mRlPortraitDetectArea;
    private ImageView mIvLandPtzBack;
    /**
     * Sets the requested orientation to FULL_USER. It is posted 1 s after onCreate when the guide
     * is not shown, or after the guide is acknowledged.
     */
    private Runnable mResetOrientationTask;
    private View mRlPortraitFavorite;
    private View mRlGuide;
    /**
     * Time of the last multi-screen toggle; a second toggle within 2 s is refused with a toast and
     * also restarts the 2 s window.
     */
    private long mLastClickTime;
    /**
     * Set when the record-start event arrives; the record-end event uses it to measure the clip
     * length.
     */
    private long recordStartTime;
    /**
     * File name reported by the SDK for the current recording, with "//" collapsed to "/".
     */
    public String recordingFileName;

    /**
     * AspectJ static join-point parts for onCreate, onDestroy, onClick and onHandler, filled once
     * by ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    private static JoinPoint.StaticPart ajc$tjp_3 = null;

    static {
        // Runs when the class loads, so the join-point parts exist before any advised method runs.
        ajc$preClinit();
    }

    // Builds the AspectJ static join point parts for the woven methods.
    private static void ajc$preClinit() {
        Factory factory = new Factory("LiveBroadActivity.java", LiveBroadActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate",
                "com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 331);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy",
                "com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity", "", "", "", "void"), 426);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity", "android.view.View", "v", "", "void"),
                2980);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onHandler",
                "com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity", "int:int:int:java.lang.Object",
                "eventType:playerId:eventState:obj", "", "void"), 3805);
    }

    /**
     * Innermost link of the click chain: the tracking advice calls this, and it runs the
     * single-click advice, which finally calls onClick_aroundBody4.
     */
    private static final void onClick_aroundBody6(LiveBroadActivity liveBroadActivity, View view,
        JoinPoint joinPoint) {
        onClick_aroundBody5$advice(liveBroadActivity, view, joinPoint, SingleClickAspect.aspectOf(),
            (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Builds a join point carrying the clicked view. Tracking runs first, then the double-click
     * filter, then the real handler.
     */
    @Override
    public void onClick(View view) {
        JoinPoint joinPointMakeJP = Factory.makeJP(ajc$tjp_2, this, this, view);
        onClick_aroundBody7$advice(this, view, joinPointMakeJP, TrackClickAspect.aspectOf(),
            (ProceedingJoinPoint) joinPointMakeJP);
    }

    /**
     * Builds a join point for the page-tracking advice, which runs onCreate_aroundBody0 and then
     * records page entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPointMakeJP = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        onCreate_aroundBody1$advice(this, savedInstanceState, joinPointMakeJP, TrackPageAspect.aspectOf(),
            (ProceedingJoinPoint) joinPointMakeJP);
    }

    /**
     * The three ints are boxed into the join point's arguments so the load-tracking advice can
     * read them after the body runs.
     */
    @Override
    public void onHandler(int eventType, int playerId, int eventState, Object obj) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, new Object[]{
            Conversions.intObject(eventType), Conversions.intObject(playerId), Conversions.intObject(eventState), obj
        });
        onHandler_aroundBody9$advice(this, eventType, playerId, eventState, obj, joinPoint,
            TrackLoadAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Logs a tracking point only for views whose resource entry name contains "event_track", then
     * proceeds to the rest of the chain.
     */
    private static final void onClick_aroundBody7$advice(LiveBroadActivity liveBroadActivity, View view,
        JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String strTargetClassName = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && (args[0] instanceof View)) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            // Views without an id get "-1", which never contains "event_track", so they are not
            // tracked.
            String resourceEntryName = id != View.NO_ID ? clickedView.getResources().getResourceEntryName(id) : "-1";
            Timber.d("=====TRACK==Point=====: class: %s, %s", strTargetClassName, resourceEntryName);
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(
                    trackClickAspect, strTargetClassName, resourceEntryName, clickedView, method);
            }
        }
        // Any Throwable from further down the chain is rethrown as IllegalStateException carrying
        // the stack trace text.
        try {
            onClick_aroundBody6(liveBroadActivity, view, proceedingJoinPoint);
        } catch (Throwable th) {
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
    }

    /**
     * Finds the first View argument and drops the click when it follows the previous click on that
     * view too closely.
     */
    private static final void onClick_aroundBody5$advice(LiveBroadActivity liveBroadActivity, View view,
        JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        View clickedView;
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int i = 0;
        // Linear scan of the join-point arguments; for onClick the single argument is the view.
        while (true) {
            if (i >= length) {
                clickedView = null;
                break;
            }
            Object param = args[i];
            if (!(param instanceof View)) {
                i++;
            } else {
                clickedView = (View) param;
                break;
            }
        }
        // With no View argument the body is not run at all.
        if (clickedView == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // The window is the SingleClick value when the method carries that annotation, else 1000
        // ms; an IgnoreClick annotation lets every click through.
        if (!XClickUtil.isFastDoubleClick(clickedView,
            method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L) || method.isAnnotationPresent(IgnoreClick.class)) {
            try {
                onClick_aroundBody4(liveBroadActivity, view, proceedingJoinPoint);
                return;
            } catch (Throwable th) {
                throw new IllegalStateException(Log.getStackTraceString(th));
            }
        }
        // Reached only for a rejected fast repeat click.
        Timber.d("isFastDoubleClick");
    }

    /**
     * Runs onCreate's body first, then records page entry, so tracking sees a fully created page.
     */
    private static final void onCreate_aroundBody1$advice(LiveBroadActivity liveBroadActivity, Bundle bundle,
        JoinPoint joinPoint, TrackPageAspect trackPageAspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            onCreate_aroundBody0(liveBroadActivity, bundle, proceedingJoinPoint);
        } catch (Throwable th) {
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        String strTargetClassName = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        // Tracking happens only when the method carries PageTrackPoint and the class name is
        // listed in AspectUtils.trackSet.
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(strTargetClassName)) {
            TrackTimeInfo trackTimeInfo = new TrackTimeInfo();
            trackTimeInfo.setClassName(strTargetClassName);
            trackTimeInfo.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // Activities and fragments keep separate stacks of entry times, chosen by a substring
            // of the class name.
            if (strTargetClassName.contains("Activity")) {
                AspectUtils.pageTrackStack.push(trackTimeInfo);
            } else if (strTargetClassName.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(trackTimeInfo);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", strTargetClassName, method.getName());
            AspectUtils.collectTrackData(strTargetClassName, "None", method.getName(), "Entry", "Entry",
                DateUtil.getCurrentDateAndTimeInDateTime());
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(
                trackPageAspect, strTargetClassName);
        }
    }

    /**
     * Runs the event body first; video-load timing is then collected until the stored flag
     * "event_track_live_broad_load" becomes true.
     */
    private static final void onHandler_aroundBody9$advice(LiveBroadActivity liveBroadActivity,
        int eventType, int playerId, int eventState, Object obj, JoinPoint joinPoint, TrackLoadAspect trackLoadAspect,
        ProceedingJoinPoint proceedingJoinPoint) {
        try {
            onHandler_aroundBody8(liveBroadActivity, eventType, playerId, eventState, obj, proceedingJoinPoint);
        } catch (Throwable th) {
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
        // Once the flag is set, later events skip the load-time tracking.
        if (LocalStore.INSTANCE.getBoolean("event_track_live_broad_load", false)) {
            return;
        }
        String strTargetClassName = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        Timber.d("=====TRACK==VIDEO=====: %s, %s", strTargetClassName, method.getName());
        TrackLoadAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackLoadAspect$com_huawei_hilink_holosens_track_TrackLoadAspect$getVideoLoadTime(
            trackLoadAspect, strTargetClassName, method, args);
    }

    // <editor-fold defaultState="collapsed" desc="生命周期相关">
    @Override
    protected void onStart() {
        // The lifecycle registry is also advanced to ON_START by hand here.
        super.onStart();

        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    /**
     * Superclass onDestroy runs first, then network tracking and the orientation helper are
     * unregistered.
     */
    static final void onDestroy_aroundBody2(LiveBroadActivity activity, JoinPoint point) {
        activity.super$onDestroy();
        // Pairs with the register call in onCreate.
        activity.mNetworkTrack.unregister();
        // The name is shared with the NVR page, which binds it again on resuming under this one.
        if (SDKEventManager.INSTANCE.getListenerByName("LiveBroadActivity") == activity) {
            activity.deleteSdkPlayEventListener();
        }
        // Created in onCreate; onExitPage may also have unregistered it already.
        activity.mScreenOrientationHelper.unregister();
    }

    /**
     * The destroy body is handed to TrackPageAspect as a closure, so the aspect decides when
     * onDestroy_aroundBody2 runs.
     */
    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        TrackPageAspect aspect = TrackPageAspect.aspectOf();
        Object[] args = {this, point};
        aspect.onDestroyActivityTriggered(new LiveBroadActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
    }
    // </editor-fold>

    // <editor-fold defaultState="collapsed" desc="跳转页面相关">
    public static void startAction(Context context, String deviceChannelId, List<Channel> channels) {
        // CLEAR_TOP reuses an existing instance of this page in the task; NEW_TASK allows starting
        // from a non-activity context.
        Intent mIntent = new Intent(context, LiveBroadActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.putExtra("device_channel_id", deviceChannelId);
        // An empty list adds no "channel_list" extra, leaving the view model to work from the
        // channel id alone.
        if (!channels.isEmpty()) {
            mIntent.putExtra("channel_list", (Serializable) channels);
        }
        context.startActivity(mIntent);
    }

    /**
     * Opens the page for an alarm's recorded clip; the AlarmDetail travels as the
     * "alarm_playback_detail" extra.
     */
    public static void startAction(Context context, String deviceChannelId, AlarmDetail alarmDetail) {
        Log.d(App.TAG, "live-start: deviceChannelId=" + deviceChannelId);
        Intent mIntent = new Intent(context, LiveBroadActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.putExtra("device_channel_id", deviceChannelId);
        mIntent.putExtra("alarm_playback_detail", alarmDetail);
        context.startActivity(mIntent);
    }

    /**
     * Opens the firmware page for the channel's parent device and channel id.
     */
    final void jumpFirmwareInfo(Channel channel) {
        Intent intent = new Intent(this, ChannelFirmwareInfoActivity.class);
        intent.putExtra("parent_device_id", channel.getParentDeviceId());
        intent.putExtra("channel_id", channel.getChannelId());
        startActivity(intent);
    }

    /**
     * Asks the server whether the channel's firmware needs an update; a dialog follows only for a
     * SUCCESS code with a non-null bean whose isNeedUpdate is true.
     */
    private void getUpdateCheck(final Channel channel) {
        Api.Imp.getUpdateCheck(channel.getParentDeviceId(), channel.getChannelId())
                .subscribe(new Action1<ResponseData<UpdateCheckBean>>() {
                    @Override
                    public void call(ResponseData<UpdateCheckBean> ret) {
                        if (ret.getCode() == ResponseCode.SUCCESS) {
                            UpdateCheckBean updateCheckBean = ret.getData();
                            if (updateCheckBean != null && updateCheckBean.isNeedUpdate()) {
                                showUpdateDialog(channel, updateCheckBean);
                            }
                        }
                    }
                });
    }

    /**
     * Shows channel number, old and new version and description. The positive button opens the
     * firmware page; the negative button and cancel only dismiss.
     */
    private void showUpdateDialog(final Channel channel, UpdateCheckBean update) {
        View updateInfoView = View.inflate(LiveBroadActivity.this, R.layout.layout_update_check, null);
        TextView channelName = updateInfoView.findViewById(R.id.tv_update_check_channel_name);
        TextView updateInfo = updateInfoView.findViewById(R.id.tv_update_check_update_info);
        channelName.setText(getString(R.string.str_shexiangtou_num, channel.getChannelId()));
        updateInfo.setText(getString(R.string.str_update_check_update_info, update.getOldVersion(),
                update.getVersion(), update.getDescription()));
        mUpdateCheckDialog = new HilinkDialog.Builder(LiveBroadActivity.this).setTitle(getString(R.string.update_title))
                .setContentView(updateInfoView)
                .setNegativeText(getString(R.string.str_wait))
                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveText(getString(R.string.update_sure))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jumpFirmwareInfo(channel);
                        dialog.dismiss();
                    }
                })
                .create();
        mUpdateCheckDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        mUpdateCheckDialog.show();
    }
    // </editor-fold>

    // <editor-fold defaultState="collapsed" desc="其他">

    /**
     * Activity 入口
     */
    private static final void onCreate_aroundBody0(LiveBroadActivity activity, Bundle savedInstanceState,
            JoinPoint point) {
        // Superclass setup comes first; then the views must exist before the animators, view
        // models and event observers that reference them.
        activity.super$onCreate(savedInstanceState);
        Log.e(App.TAG, "Live-onCreate: " + AppUtils.isDebug());
        // In non-debug builds the privacy-agreement and plugin-main activities are popped from the
        // app's activity stack.
        if (!AppUtils.isDebug()) {
            ActivityManager.getInstance().pop(PrivacyAgreementActivity.class);
            ActivityManager.getInstance().pop(PluginMainActivity.class);
            Log.e(App.TAG, "Live-onCreate:size= " + ActivityManager.getInstance().getStackSize());
        }
        // Keeps the screen on for the whole life of this window.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.setContentView(R.layout.activity_live_broad);
        StatusBarUtil.setBlackDefaultStatusBar(activity);
        // initViews must come first: the later steps read views such as mRlPortraitSwitchTip,
        // pbvTimeList and mRlGuide.
        activity.initViews();
        // Creates the runnables that the postDelayed calls below and the observers in initData
        // depend on.
        activity.initRunnableTask();
        activity.setupAnimator();
        Log.d(App.TAG, "onCreate====");
        // Creates mPlayViewModel, which registerPlayEvent and every later handler use.
        activity.initData();
        activity.registerPlayEvent();

        activity.mNetworkTrack = new NetworkTrack(activity);
        activity.mNetworkTrack.register();

        // The title bar auto-hides 5 s after start.
        activity.handler.postDelayed(activity.mDismissTask, 5000L);
        // While the first-use guide is visible, the orientation reset waits until the guide is
        // dismissed in onClick.
        if (activity.mRlGuide.getVisibility() != View.VISIBLE) {
            activity.handler.postDelayed(activity.mResetOrientationTask, 1000L);
        }
        // Created after the views exist; onBackPressed and the full-screen buttons ask it to
        // rotate.
        activity.mScreenOrientationHelper = new ScreenOrientationHelper(activity, 3);
        // A false parse result means the intent lacks usable data, and the page closes at once.
        if (!activity.mPlayViewModel.parse(activity.getIntent())) {
            activity.finish();
        }
    }

    /**
     * Both view models come from the same factory and are scoped to this activity. Every observer
     * below is tied to the activity lifecycle.
     */
    private void initData() {
        mPlayViewModel = new ViewModelProvider(this,
                new PlayViewModelFactory()).get(PlayViewModel.class);
        mPerimeterViewModel = new ViewModelProvider(this, new PlayViewModelFactory()).get(PerimeterViewModel.class);
        // Entering multi-screen mode hides the bit-rate status in both orientations; leaving it
        // does not show them again here.
        mPlayViewModel.mInMultiScreenMode.observe(this, aBoolean -> {
            if (aBoolean) {
                tvPortraitStatus.setVisibility(View.GONE);
                findViewById(R.id.statusLayout).setVisibility(View.GONE);
                tvLandStatus.setVisibility(View.GONE);
            }
        });

        // Opening the detect-area selector hides the portrait bottom toolbar and the title;
        // closing it restores the toolbar.
        mPlayViewModel.mShowDetectArea.observe(this, show -> {
            if (show) {
                if (isPortrait()) {
                    mPortraitDetectArea.setOnVisible();
                    mLlPortraitBottom.setVisibility(View.GONE);
                } else {
                    mLandDetectArea.setOnVisible();
                }
                dismissTitle();
                return;
            }
            if (isPortrait()) {
                mPortraitDetectArea.setVisibility(View.GONE);
                mLlPortraitBottom.setVisibility(View.VISIBLE);
            } else {
                mLandDetectArea.setVisibility(View.GONE);
            }
        });

        // Once the user picks channels, the recover-last-play-list hint stays hidden.
        mPlayViewModel.mBeginPickChannel.observe(this, channelId -> {
            mNotShowRecoveryAnymore = true;
            mLlRecoveryHint.setVisibility(View.GONE);
        });

        //下一步动作
        mPlayViewModel.mNextAction.observe(this, s -> {
            // Replays an action deferred by needSwitchToSingleFirst. The keys are the same strings
            // onClick passes, so a tap made in multi-screen runs after the switch to a single
            // screen.
            switch (s) {
                // 音频选择
                case "auto_func_audio":
                    mPlayViewModel.switchAudio(true);
                    break;
                // 视频双码流选择
                case "auto_func_stream":
                    dismissTitle();
                    mPlayViewModel.switchStream(false);
                    break;
                // 录制
                case "auto_func_video":
                    mPlayViewModel.switchRecord(false, true);
                    break;
                // 暂停/恢复视频
                case "auto_func_pause":
                    mPlayViewModel.pauseOrResumeVideo();
                    break;
                // 调整画面尺寸
                case "auto_func_size":
                    // The fragment is resized only when the view model reports that the screen
                    // mode changed.
                    if (mPlayViewModel.adjustScreen()) {
                        mFragments.get(mViewPager.getCurrentItem()).adjustScreen();
                    }
                    break;
                // 单向通话
                case "auto_func_call":
                    // Same path as the call button in onClick: refuse during a phone call,
                    // otherwise ask for RECORD_AUDIO before opening the call.
                    if (isPhoneCalling()) {
                        return;
                    }
                    String[] perms = {Manifest.permission.RECORD_AUDIO};
                    // With permission granted, the first-use tip or the call itself follows at
                    // once.
                    if (EasyPermissions.hasPermissions(mActivity, perms)) {
                        initAndShowSoundDialogIfNeeded();
                    } else {
                        Fragment fragment = mFragments.get(mViewPager.getCurrentItem());
                        ((PlayPageFragment) fragment).permissionRequest(true);
                        String allPerms = CommonPermissionUtils.getInstance().getNameByPermissionArray(
                                mActivity, perms);
                        // Request code 1001 is what onPermissionsGranted checks before continuing
                        // the call.
                        EasyPermissions.requestPermissions(mActivity,
                                getString(R.string.permission_request, allPerms),
                                1001, perms);
                    }
                    break;
                // 云镜头控制
                case "auto_func_ptz":
                    mPlayViewModel.switchPtz();
                    break;
                // 智能标签
                case "auto_func_tlv":
                    mPlayViewModel.switchTlvOverlay();
                    break;
                default:
                    Timber.d("unknown condition");
                    break;
            }
        });

        // An empty alarm text hides the label; any other text shows it.
        mPlayViewModel.getAlarmInfo().observe(
                this,
                s -> {
                    if (TextUtils.isEmpty(s)) {
                        mTvAlarmType.setVisibility(View.GONE);
                        return;
                    }
                    mTvAlarmType.setVisibility(View.VISIBLE);
                    mTvAlarmType.setText(s);
                }
        );

        // The observed value is ignored; any emission shows the tip, subject to showSwitchTip's
        // state check.
        mPlayViewModel.mShowSwitchTip.observe(this, aBoolean -> showSwitchTip());

        // 获取到码流信息时弹出码流选择
        mPlayViewModel.getStreamInfos().observe(this, streamInfoBeans -> {
            // The popup marks the current item's stream, so it opens with that choice selected.
            int stream = mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().getStream();
            showStreamPop(stream);
        });

        mPlayViewModel.getOperateBtnEnabled().observe(this, this::setOperateBtnEnabled);


        // Record dates are reloaded for the current player with no preset dates.
        mPlayViewModel.mRecordsDatesChange.observe(this, aBoolean -> {
            PlayItem currentPlayItem = mPlayViewModel.getCurrentPlayItem();
            mPlayViewModel.resetRecordDates(getSupportFragmentManager(), currentPlayItem.getPlayerId(), null);
        });

        // Rebuilds pages. With the same multi-screen mode only the current page is replaced;
        // otherwise every fragment is recycled and recreated.
        mPlayViewModel.getPlayDataList().observe(this, playDataList -> {
            // Operate buttons stay disabled until the new stream reports success.
            setOperateBtnEnabled(false);

            // Same mode and existing fragments: only the current page is rebuilt, keeping the
            // pager and indicator.
            if (mFragments != null && mPlayViewModel.isMultiScreenMode() == playDataList.isMultiScreenMode()) {
                int currentItem = mViewPager.getCurrentItem();
                // 频道断流
                mFragments.get(currentItem).disconnectChannels();
                // The new fragment at the same index gets the current orientation before it is
                // created.
                PlayData playData = playDataList.getPlayDataList().get(currentItem);
                playData.setOrientation(mOrientation);
                PlayPageFragment fragment = PlayPageFragment.newInstance(playData);
                mFragments.set(currentItem, fragment);
                // notifyDataSetChanged makes the adapter drop the old fragment at this position.
                mPagerAdapter.notifyDataSetChanged();
            } else {
                // Different mode, or no fragments after updatePlayList: every old page disconnects
                // its channels before the list is replaced.
                recycleFragments(mFragments);
                List<? extends PlayData> playDataList1 = playDataList.getPlayDataList();
                mFragments = new ArrayList<>();
                int index = 0;
                // The last entry marked active becomes the start page; with none marked the pager
                // opens at page 0.
                for (int i = 0; i < playDataList1.size(); i++) {
                    PlayData item = playDataList1.get(i);
                    if (item.isActive()) {
                        index = i;
                    }
                    item.setOrientation(mOrientation);
                    PlayPageFragment fragment = PlayPageFragment.newInstance(item);
                    mFragments.add(fragment);
                }
                mPagerAdapter = new PlayPagerAdapter(getSupportFragmentManager(), mFragments);
                // For a start page after 0, mCurItem is set by reflection before the adapter is
                // attached, so the pager sets itself up around the target page.
                if (index > 0) {
                    mViewPager.setAdapter(null);
                    changeDefaultItem(index);
                }
                mViewPager.setAdapter(mPagerAdapter);
                mViewPager.setCurrentItem(index);

                // 设置页码
                if (mFragments.size() > 1) {
                    // The indicator is shown only for more than one page; it is styled and bound
                    // to the pager each time the list is rebuilt.
                    mIndicatorView.setVisibility(View.VISIBLE);
                    mIndicatorView.setSlideMode(0)
                            .setIndicatorStyle(4)
                            .setSliderWidth(getResources().getDimension(R.dimen.dp_6),
                                    getResources().getDimension(R.dimen.dp_12))
                            .setSliderHeight(getResources().getDimension(R.dimen.dp_6))
                            .setupWithViewPager(mViewPager);
                } else {
                    mIndicatorView.setVisibility(View.GONE);
                }
                //多画面更改后，主动刷新网络状态
                LiveEventBus.get("NETWORK_STATE", NSMessage.class)
                        .post(NSMessage.of(NetWorkUtil.isWifiAvailable(), !NetWorkUtil.isWifiAvailable()));
            }
        });

        //声音开关右上角和底部都需要根据流的音频状态进行开启和关闭
        mPlayViewModel.mIsListening.observe(this, isOpen -> {// isOpen=true 表示声音开启，isOpen=false 表示声音关闭
            // The audio buttons are re-enabled whenever the listening state arrives, undoing
            // setSpeedView's disabling.
            ivPortraitAudio.setEnabled(true);
            ivPortraitAudio.setSelected(isOpen);
            ivLandAudio.setEnabled(true);
            ivLandAudio.setSelected(isOpen);
        });


        // Text such as "2/4". The numeric label stays hidden in both branches, and the dot
        // indicator is shown unless the text is exactly "1/1".
        mPlayViewModel.mPlayIndexHint.observe(this, s -> {
            mTvPageNo.setText(s);
            if (onePageOnly(s)) {
                mTvPageNo.setVisibility(View.GONE);
                mIndicatorView.setVisibility(View.GONE);
            } else {
                mTvPageNo.setVisibility(View.GONE);
                mIndicatorView.setVisibility(View.VISIBLE);
                mIndicatorView.setSlideMode(0)
                        .setIndicatorStyle(4)
                        .setSliderWidth(getResources().getDimension(R.dimen.dp_6),
                                getResources().getDimension(R.dimen.dp_12))
                        .setSliderHeight(getResources().getDimension(R.dimen.dp_6))
                        .setupWithViewPager(mViewPager);
            }
        });

        // Stops listening to channel changes for a play item that is being removed.
        mPlayViewModel.mRemovePlayItemLiveDataObserver.observe(this, playItem -> {
            if (playItem == null) {
                return;
            }
            removeObserver(playItem);
        });

        // about current play channel
        mPlayViewModel.getCurrentPlayData().observe(this, pData -> {
            // Central refresh for the selected channel: toolbar states, title, buttons and
            // firmware check all follow the current play item.
            PlayItem playItem = pData.getCurrentPlayItem();
            // Removes the previous item's channel observer before setTitleView installs one for
            // this item.
            mPlayViewModel.removePrePlayItemObserver(playItem);

            // In multi-screen on non-personal versions an add-type item (type 6) hides the
            // operations, and nothing else is refreshed.
            if (!AppUtils.isPersonalVersion() && pData.isMultiScreenMode()
                    && handleAddTypeData(playItem)) {
                return;
            }

            // 刷新当前页的视图
            if (mFragments != null && mFragments.size() > 0) {
                // Lets the current page redraw its view holders for the new item.
                mFragments.get(mViewPager.getCurrentItem()).updateViewHolder();
            }

            // Sets the titles and installs an observer on the channel's LiveData for later
            // renames.
            setTitleView(playItem);

            // Record, call and PTZ buttons mirror the play item's flags in both orientations.
            boolean pIsRecording = playItem.isRecording();
            mRlPortraitRecord.setSelected(pIsRecording);
            ivLandRecord.setSelected(pIsRecording);

            boolean pIsCalling = playItem.isCalling();
            mRlPortraitSpeak.setSelected(pIsCalling);
            mPortraitCall.setSelected(pIsCalling);
            ivLandSpeak.setSelected(pIsCalling);
            mLandCall.setSelected(pIsCalling);

            boolean pIsPtz = playItem.isPtzOpening();
            mRlPortraitCloud.setSelected(pIsPtz);
            ivLandCloud.setSelected(pIsPtz);

            setFavoriteStatus(playItem);

            setTlvOverLaySelected(playItem.isTvlEnable());
            setDetectArea(playItem.getPerimeterRegionBean());
            // Hides the share buttons for shared channels.
            showShareBtn(playItem.getChannel().isSharedChannel());
            setSpeedView(playItem);

            // 通道带有能力集时为 true
            boolean needReset = false;
            // Capability-dependent buttons are reconsidered only when the channel carries a
            // non-empty ability string.
            if (playItem.getChannel() != null && !TextUtils.isEmpty(playItem.getChannel().getChannelAbility())) {
                needReset = true;
            }

            String definition = playItem.getDefinition();

            // In auto mode, unless a stream switch is in progress, the auto-mode definition is
            // shown instead of the item's own.
            if (playItem.isAutoMode() && !playItem.isSwitchStream()) {
                definition = Resolution.getDefinitionOfAutoMode();
            }
            // 设置视频分辨率
            setStreamView(definition);

            // 单向通话
            setSpeakView(playItem, needReset);

            // 云台控制
            setPtzView(playItem, needReset);

            // 隐私遮挡
            setPrivacyMaskingView(playItem, needReset);

            // 通话按钮的状态
            setCallView(playItem);

            // 视频尺寸的图标
            setVideoSizeIcon(playItem);

            // 检查是否可进行网络质量检测
            checkNetworkQualityDetectable(playItem);

            //gb28181不显示智能标签按钮
            if (playItem.getChannel().isGB28181()) {
                // The tag-overlay button is hidden when the channel's isGB28181 returns true.
                setTlvOverLayVisibility(View.GONE);
            } else {
                setTlvOverLayVisibility(View.VISIBLE);
            }

            // 非正常倍速时停止录制
            if (playItem.getSpeed() != 0) {
                // A non-zero speed stops recording at once, with no toast delay.
                stopRecordIfNeeded(0L);
            }

            // Buttons are enabled only after the first I-frame of the current item has arrived.
            setOperateBtnEnabled(playItem.isIFrameReceive());

            // Checked once per distinct device and channel, compared case-insensitively. Switching
            // between channels A/1 and A/2 checks again; returning to A/2 right away does not.
            Channel channel = playItem.getChannel();
            if (!updateWait && channel != null) {
                if (updateCheckChannel == null) {
                    updateCheckChannel = channel;
                    getUpdateCheck(updateCheckChannel);
                } else if (!channel.getParentDeviceId().equalsIgnoreCase(updateCheckChannel.getParentDeviceId())
                        || !channel.getChannelId().equalsIgnoreCase(updateCheckChannel.getChannelId())) {
                    updateCheckChannel = channel;
                    getUpdateCheck(updateCheckChannel);
                }
            }
        });

        // Toasts are dropped unless the page is at least RESUMED, so a background page does not
        // pop messages.
        mPlayViewModel.getToastText().observe(this, s -> {
            Lifecycle.State currentState = getLifecycle().getCurrentState();
            if (!currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                Timber.d("discard toast for msg : %s", s);
                return;
            }
            ToastUtils.show(this, s);
        });

        // 获取时间轴数据
        mViewTypes = getResources().getStringArray(R.array.play_back_views);
        // Redraws the timeline when the current record set changes; nothing happens until the
        // whole day's records are known and non-empty.
        mPlayViewModel.mCurRecordData.observe(this, new Observer<RecordData>() {
            @Override
            public void onChanged(RecordData curRecord) {
                // Works from the full day's data; the current set only picks what is drawn.
                RecordData allRecord = mPlayViewModel.mAllRecordData.getValue();
                if (allRecord == null || allRecord.isEmpty()) {
                    return;
                }

                // The timeline covers whole hours around the records.
                TimeLineRecord lineRecords = constructTimeLineRecord(allRecord, curRecord);
                // The empty view shows when the timeline has no records to draw.
                if (lineRecords.getRecords() == null || lineRecords.getRecords().size() == 0) {
                    mEvPlayBack.setVisibility(View.VISIBLE);
                } else {
                    mEvPlayBack.setVisibility(View.GONE);
                }

                // setAlarmRecord runs after the timeline has its records.
                pbvTimeList.setRecordList(lineRecords, null);
                mPlayViewModel.setAlarmRecord();
            }

            // 时间轴从第一条录像的开始小时到最后一条录像的结束小时的下一小时
            private TimeLineRecord constructTimeLineRecord(RecordData allRecord, RecordData curRecord) {
                // Example: a first record starting "08:15:00" and a last one ending "17:40" give
                // hours 8 to 18. The caller has already rejected an empty record set.
                List<Record> cleanRecords = allRecord.getCleanRecords();
                return TimeLineRecord.from(Integer.parseInt(cleanRecords.get(0).getStartTimeHMS().split(":")[0]),
                        Integer.parseInt(cleanRecords.get(cleanRecords.size() - 1).getEndTimeHM().split(":")[0]) + 1,
                        curRecord);
            }
        });

        mPlayViewModel.mShowCloudStorageOpenEmptyView.observe(this, show -> mEvPlayBack.setCloudStorageOpenEmptyView(show));

        // A null value is ignored. An empty day hides the timeline and filter and shows the empty
        // view; records fade the timeline in over 300 ms.
        mPlayViewModel.mAllRecordData.observe(this, recordData -> {
            if (recordData == null) {
                return;
            }
            // 当天没有录像时隐藏时间轴并显示空视图
            if (recordData.isEmpty()) {
                llPlayBackContainer.setVisibility(View.GONE);
                flFilterView.setVisibility(View.GONE);
                mEvPlayBack.setVisibility(View.VISIBLE);
                recordData.getDate().isSwitchByHand();
            } else {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(300);
                llPlayBackContainer.startAnimation(alphaAnimation);
                llPlayBackContainer.setVisibility(View.VISIBLE);
                flFilterView.setVisibility(View.VISIBLE);
                mEvPlayBack.setVisibility(View.GONE);
                // Clears the no-records bit so the bottom buttons may reappear.
                removeBottomBarMark(16);
            }
            // Resets the event filter label to "all" whenever the day's records change.
            resetEventFilterButton();
        });

        mPlayViewModel.getResumeNormalPlayBackState().observe(this, aBoolean -> {
            if (aBoolean) {
                resumeNormalPlayBackState();
            }
        });

        // Shows an animated spinner while seeking, and removes its drawable when seeking ends.
        mPlayViewModel.mShowSeeking.observe(this, flag -> {
            if (flag) {
                mIvSeeking.setVisibility(View.VISIBLE);
                ProgressBar progressBar = new ProgressBar(mActivity, mIvSeeking);
                mIvSeeking.setImageDrawable(progressBar);
            } else {
                mIvSeeking.setImageDrawable(null);
                mIvSeeking.setVisibility(View.GONE);
            }
        });

        // An empty message closes the global loading; any text opens it with that text.
        mPlayViewModel.getShowGlobalLoading().observe(this, s -> {
            if (TextUtils.isEmpty(s)) {
                dismissLoading();
            } else {
                loading(false, s);
            }
        });

        // Starting a request hides the empty view and the timeline and clears the no-records bit;
        // the loading view also handles success and failure with its retry task.
        mPlayViewModel.mShowLoading.observe(this, loadingStatus -> {
            Log.d(App.TAG, "status:" + loadingStatus.getStatus() + ", msg:" + loadingStatus.getMsg());
            if (loadingStatus.isBeginRequest()) {
                mEvPlayBack.setVisibility(View.GONE);
                removeBottomBarMark(16);
                llPlayBackContainer.setVisibility(View.GONE);
                mLoadingView.beginRequest(mActivity, loadingStatus.getRetryTask(), loadingStatus.getDelayMillis());
            } else if (loadingStatus.isRequestSuccess()) {
                mLoadingView.requestSuccess();
            } else if (loadingStatus.isFail()) {
                mLoadingView.requestFail(loadingStatus.getMsg(), loadingStatus.getRetryTask());
            }
        });

        // Scrolls the timeline to the end of the day's last record, without animation.
        mPlayViewModel.mPbScrollToTop.observe(this, allRecordData -> {
            if (allRecordData == null || allRecordData.isEmpty()) {
                return;
            }

            List<? extends Record> records = allRecordData.getCleanRecords();
            int timeToDraw = records.get(records.size() - 1).getEndTimeInSeconds();
            pbvTimeList.scrollToTime(timeToDraw, false);
        });

        // Shows the selected date and tells the view model so it can load that day.
        mPlayViewModel.mCurPlayBackDate.observe(this, playBackDate -> {
            tvToCalendarPicker.setText(playBackDate.toString());
            mPlayViewModel.onPlaybackDateChange(playBackDate);
        });

        // A long-wait loading that cannot be cancelled; its callback discards the last event
        // request.
        mPlayViewModel.mShowCantCancelLoading.observe(this, aBoolean -> {
            if (aBoolean) {
                loading(false, 100000L, 20000L, getString(R.string.wait_for_too_many_message), () -> {
                    //放弃最后一次事件请求
                    mPlayViewModel.discardLastEventRequest();
                });
            } else {
                dismissLoading();
            }
        });

        // Switches the filter arrow to the collapse icon, then opens the filter dialog anchored to
        // the date/source row.
        mPlayViewModel.mShowEventFilterDialog.observe(this,
                aBoolean -> {
                    tvEventType.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(mActivity, R.mipmap.ic_shouqi), null);

                    mPlayViewModel.showEventFilterDialog(findViewById(R.id.rl_date_source));
                });

        mPlayViewModel.getNoFilterableEventTypeDialog().observe(this, aBoolean -> showNoFilterableEventTypeDialog());

        mPlayViewModel.getFavoriteMaxDialog().observe(this, aBoolean -> showFavoriteMaxDialog());

        // The next-date button is selected and clickable only when a later date has records.
        mPlayViewModel.mHasNextDateRecord.observe(this,
                aBoolean -> {
                    ivPortraitNextDate.setSelected(aBoolean);
                    ivPortraitNextDate.setClickable(aBoolean);
                });

        // An empty selection restores the default "all" filter label; otherwise the label shows
        // the chosen types.
        mPlayViewModel.mSelectedAlarmTypes.observe(this,
                s -> {
                    if (TextUtils.isEmpty(s)) {
                        resetEventFilterButton();
                        return;
                    }
                    s.equals(getString(R.string.all));

                    tvEventType.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(mActivity, R.mipmap.ic_zhankai), null);
                    tvEventType.setText(s);
                });

        // The switch tip is collapsed at once with a zero-duration run of its dismiss animator,
        // then the duration goes back to 800 ms for normal use.
        mPlayViewModel.mCurStatus.observe(this, status -> {
            if (status.isLandScape()) {
                mSwitchTipDismissAnimator.setIntValues(0, -mRlLandSwitchTip.getLayoutParams().height);
                mSwitchTipDismissAnimator.setDuration(0).start();
                mSwitchTipDismissAnimator.setDuration(800);
                showLandView(status);
            } else {
                mSwitchTipDismissAnimator.setIntValues(0, -mRlPortraitSwitchTip.getLayoutParams().height);
                mSwitchTipDismissAnimator.setDuration(0).start();
                mSwitchTipDismissAnimator.setDuration(800);
                showPortraitView(status);
            }

            // Ends a running dismiss so the state reaches hidden and showTitle below can start.
            if (mDismissAnimator != null && mDismissAnimator.isStarted()) {
                mDismissAnimator.end();
            }

            showTitle(false);
            // Playback status hides the bit-rate buttons.
            if (status.isPlayBack()) {
                ivPortraitBitRate.setVisibility(View.GONE);
                ivLandBitRate.setVisibility(View.GONE);
            }
        });
        // Runs after the mCurStatus observer above is registered.
        mPlayViewModel.initLiveStatus();

        mPlayViewModel.mTimePos.observe(this, integer -> pbvTimeList.scrollToTime(integer, true));
        // Progress updates go to the drag bar of the current orientation.
        mPlayViewModel.mProgressTimePos.observe(this, integer -> {
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                showPortraitProgress(integer);
            } else {
                showLandProgress(integer);
            }
        });

        // True resumes the current page's video; for playback on a working network it also shows
        // the bottom buttons and enables them. False hides (View.INVISIBLE) and disables them and
        // pauses.
        mPlayViewModel.mVideoPause.observe(this, aBoolean -> {
            if (aBoolean) {
                if (mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().isPlayback()
                        && NetWorkUtil.isNetworkAvailable()) {
                    setBottomBarBtnStatus(0);
                    setOperateBtnEnabled(true);
                }
                // Requires mFragments to be built.
                mFragments.get(mViewPager.getCurrentItem()).resumeVideo();
            } else {
                setBottomBarBtnStatus(4);
                setOperateBtnEnabled(false);
                mFragments.get(mViewPager.getCurrentItem()).pauseVideo(true);
            }
        });

        // True hides the title bar and false shows it, as written.
        mPlayViewModel.mNeedShowTitle.observe(this, aBoolean -> {
            if (aBoolean) {
                dismissTitle();
            } else {
                showTitle(false);
            }
        });

        // Turning masking on hides and disables the operate buttons; both masking buttons then
        // mirror the result.
        mPlayViewModel.getSwitchMaskResult().observe(this, maskResultBean -> {
            if (maskResultBean.isOpen()) {
                setBottomBarBtnStatus(4);
                setOperateBtnEnabled(false);
            }
            mRlPortraitPrivacyMasking.setSelected(maskResultBean.isOpen());
            mIvLandPrivacyMasking.setSelected(maskResultBean.isOpen());
            mFragments.get(mViewPager.getCurrentItem()).updateMaskUI(maskResultBean);
        });

        // A loading dialog covers the switch while it is in progress.
        mPlayViewModel.mIsSwitching.observe(this, b -> {
            if (b) {
                loading(false);
            } else {
                dismissLoading();
            }
        });

        if (!AppUtils.isPersonalVersion()) {
            // The pick cache is cleared on each page start, except on personal versions.
            PickCache.INS.clear();
        }

    }

    /**
     * show stream pop view
     *
     * @param stream stream type
     */
    private void showStreamPop(int stream) {
        // Portrait places the popup below the bit-rate button and left by two thirds of its width;
        // for a 300 px popup the x offset is -200.
        if (isPortrait()) {
            streamPopWindow =
                new PopuUtil().initDropDownPopuWithAlpha(mActivity, R.layout.popup_window_video_bitrate,
                    findViewById(R.id.iv_portrait_bit_rate), 1.0f);
            int itemViewHeight = streamPopWindow.getContentView().getMeasuredHeight();
            int popWidth = streamPopWindow.getContentView().getMeasuredWidth();
            streamPopWindow.getContentView().findViewById(R.id.streamPopView).setElevation(10);
            streamPopWindow.update(findViewById(R.id.iv_portrait_bit_rate),
                -popWidth * 2 / 3, (int) (getResources().getDimension(R.dimen.dp_12)), popWidth, itemViewHeight);
        } else {
            streamPopWindow = new PopuUtil().initDropDownPopuWithAlpha(mActivity, R.layout.popup_window_video_bitrate,
                findViewById(R.id.iv_land_bit_rate), 1.0f);
            // Landscape places the popup above the button, raised by its own height plus 40 dp.
            int itemViewHeight = streamPopWindow.getContentView().getMeasuredHeight();
            int popWidth = streamPopWindow.getContentView().getMeasuredWidth();
            streamPopWindow.update(findViewById(R.id.iv_land_bit_rate), -popWidth * 2 / 3,
                -itemViewHeight - (int) (getResources().getDimension(R.dimen.dp_40)), popWidth, itemViewHeight);
        }

        TextView tvHigh = (TextView) streamPopWindow.getContentView().findViewById(R.id.tv_high);
        TextView tvStander = (TextView) streamPopWindow.getContentView().findViewById(R.id.tv_stander);
        // Stream 0 marks the high choice; any other value marks the standard one.
        tvHigh.setSelected(stream == 0);
        tvStander.setSelected(!tvHigh.isSelected());
        tvHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking the stream already in use only closes the popup.
                if (stream == 0) {
                    streamPopWindow.dismiss();
                    return;
                }
                streamPopWindow.dismiss();
                // The button icon is updated before the view model switches the stream.
                setStreamView(ChannelLiveStream.REALTIME);
                mPlayViewModel.changeStream(tvHigh);
            }
        });
        tvStander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stream == 1) {
                    streamPopWindow.dismiss();
                    return;
                }
                streamPopWindow.dismiss();
                setStreamView(ChannelLiveStream.REALTIME_STD);
                mPlayViewModel.changeStream(tvStander);
            }
        });
    }

    /**
     * show land progress
     *
     * @param recordId record id
     */
    private void showLandProgress(int recordId) {
        // The landscape bar is added to the root view once. Its width is sWidthPixels times 4/3
        // less 24 dp; with 1080 px at density 3 that is 1440 - 72 = 1368.
        if (!mIsLandDragViewAdded) {
            mIsLandDragViewAdded = true;
            int pbWidth = ScreenUtils.sWidthPixels * 4 / 3 - ScreenUtils.dip2px(24);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pbWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLandDragPbView.setLayoutParams(params);
            mRootView.addView(mLandDragPbView);
            Rect svRect = new Rect();
            rlSvLayout.getGlobalVisibleRect(svRect);
            // Inset 12 dp from the left of the play area and 70 dp above the sWidthPixels line,
            // which sits near the bottom in landscape.
            mLandDragPbView.setX(svRect.left + ScreenUtils.dip2px(24) / 2f);
            mLandDragPbView.setY(ScreenUtils.sWidthPixels - ScreenUtils.dip2px(70));
        }

        // Shows the bar again if a disable or a playback end hid it.
        if (mLandDragPbView.getVisibility() == View.GONE) {
            mLandDragPbView.setVisibility(View.VISIBLE);
        }
        // An unknown record id leaves the bar's time range unchanged.
        Record currentRecord = mPlayViewModel.findRecord(recordId);
        if (currentRecord != null) {
            mLandDragPbView.setTimePos(currentRecord.getStartTimeInSeconds(), currentRecord.getEndTimeInSeconds(),
                recordId);
        }
    }

    /**
     * show portrait progress
     *
     * @param recordId record id
     */
    private void showPortraitProgress(int recordId) {
        // Added once at full width, then moved to 6 dp above the bottom of the play area.
        if (!mIsPortraitDragViewAdded) {
            mIsPortraitDragViewAdded = true;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPortraitDragPbView.setLayoutParams(params);
            mRootView.addView(mPortraitDragPbView);
            Rect svRect = new Rect();
            rlSvLayout.getGlobalVisibleRect(svRect);
            Timber.d(svRect.toString());
            mPortraitDragPbView.setY(svRect.bottom - svRect.top - ScreenUtils.dip2px(6));
        }

        if (mPortraitDragPbView.getVisibility() == View.GONE) {
            mPortraitDragPbView.setVisibility(View.VISIBLE);
        }
        Record currentRecord = mPlayViewModel.findRecord(recordId);
        if (currentRecord != null) {
            mPortraitDragPbView.setTimePos(currentRecord.getStartTimeInSeconds(), currentRecord.getEndTimeInSeconds(),
                recordId);
        }
    }

    /**
     * The dialog is built once and reused; show is skipped while it is already up.
     */
    private void showFavoriteMaxDialog() {
        if (mFavoriteMaxDialog == null) {
            mFavoriteMaxDialog = new TipDialog(mActivity);
            mFavoriteMaxDialog.setTitle("")
                .setMessage(getString(R.string.favorite_reach_max_tip))
                .setMessageTopMargin(15)
                .setSingle(true)
                .setPositive(getString(R.string.acknowledge))
                .setPositiveResId(getColor(R.color.black))
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        mFavoriteMaxDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        mFavoriteMaxDialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(false);
        }

        if (!mFavoriteMaxDialog.isShowing()) {
            mFavoriteMaxDialog.show();
        }
    }

    /**
     * Both favorite buttons mirror the item's favorite flag.
     */
    private void setFavoriteStatus(PlayItem playItem) {
        boolean isCollected = playItem.isAlreadyFavorite();
        mRlPortraitFavorite.setSelected(isCollected);
        mIvLandFavorite.setSelected(isCollected);
    }

    /**
     * Writes ViewPager's private mCurItem by reflection. If that fails it is logged and the pager
     * keeps its current index.
     */
    private void changeDefaultItem(int index) {
        Class<?> forName;
        try {
            forName = Class.forName("androidx.viewpager.widget.ViewPager");
            Field field = forName.getDeclaredField("mCurItem");
            field.setAccessible(true);
            field.setInt(mViewPager, index);
        } catch (Exception exception) {
            exception.printStackTrace();
            Timber.d(Log.getStackTraceString(exception));
        }

        mPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Only the exact text "1/1" counts as a single page.
     */
    private boolean onePageOnly(String pageNum) {
        return "1/1".equals(pageNum);
    }

    /**
     * handle add item
     *
     * @param playItem play item
     * @return is add
     */
    private boolean handleAddTypeData(PlayItem playItem) {
        // Type 6 marks the add slot in a multi-screen grid. Its operate buttons, bottom toolbar,
        // share and more buttons are hidden for the current orientation.
        if (playItem.getType() == 6) {
            setOperateBtnEnabled(false);
            if (isPortrait()) {
                mLlPortraitBottom.setVisibility(View.GONE);
                findViewById(R.id.iv_portrait_share).setVisibility(View.GONE);
                findViewById(R.id.iv_portrait_more).setVisibility(View.GONE);
            } else {
                rlLandOps.setVisibility(View.GONE);
                findViewById(R.id.iv_land_share).setVisibility(View.GONE);
                findViewById(R.id.iv_land_more).setVisibility(View.GONE);
            }
            // Hides the title only when it is fully shown; dismissTitle would refuse other states
            // anyway.
            if (mStatus.get() == 1) {
                dismissTitle();
            }
            // True tells the caller to skip the normal per-item refresh.
            return true;
        }
        // Other item types restore the toolbar and the more button for the current orientation.
        if (isPortrait()) {
            mLlPortraitBottom.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_portrait_more).setVisibility(View.VISIBLE);
        } else {
            rlLandOps.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_land_more).setVisibility(View.VISIBLE);
        }
        return false;
    }

    /**
     * A null list is allowed and does nothing; each fragment disconnects its channels but is not
     * removed.
     */
    private void recycleFragments(List<PlayPageFragment> playPageFragments) {
        if (playPageFragments == null) {
            return;
        }

        for (PlayPageFragment fragment : playPageFragments) {
            fragment.disconnectChannels();
        }
    }

    /**
     * Only hides; visibility is otherwise left as the layout set it.
     */
    private void showShareBtn(boolean hidden) {
        if (!AppUtils.isPersonalVersion() || hidden) {
            mLandShareBtn.setVisibility(View.GONE);
            mPortraitShareBtn.setVisibility(View.GONE);
        }
    }

    /**
     * True when any link from the view model down to the current play item is null.
     */
    private boolean isPlayItemNull() {
        return mPlayViewModel == null
            || mPlayViewModel.getCurrentPlayData() == null
            || mPlayViewModel.getCurrentPlayData().getValue() == null
            || mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem() == null;
    }

    /**
     * A running call opens the call panel for the current orientation and hides the title; the
     * other orientation's panel is left as is.
     */
    private void setCallView(PlayItem playItem) {
        if (playItem.isCalling()) {
            if (isPortrait()) {
                ffPortraitCall.setVisibility(View.VISIBLE);
            } else {
                ffLandCall.setVisibility(View.VISIBLE);
            }
            dismissTitle();
        } else {
            if (isPortrait()) {
                ffPortraitCall.setVisibility(View.GONE);
            } else {
                ffLandCall.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The flag is the caller's needReset. PTZ shows only when it is set and the ability string
     * contains "ptz"; otherwise the button hides and the item's PTZ state is forced off.
     */
    private void setPtzView(PlayItem playItem, boolean hasPtz) {
        if (hasPtz && (playItem.getChannel().getChannelAbility().contains("ptz")
            || playItem.getChannel().getChannelAbility().contains("ptzspin"))) {
            mOptBarView.showView(R.id.rl_portrait_cloud);
            mOptBarLandView.showView(R.id.iv_land_cloud);
        } else {
            mOptBarView.hideView(R.id.rl_portrait_cloud);
            mOptBarLandView.hideView(R.id.iv_land_cloud);
            playItem.setPtzOpening(false);
        }

        // An open PTZ panel starts from a reset listener and replaces the portrait bottom toolbar.
        if (playItem.isPtzOpening()) {
            if (mPTZLongClickListener != null) {
                mPTZLongClickListener.resetStatus();
            }
            if (isPortrait()) {
                mLlPortraitBottom.setVisibility(View.GONE);
                ffPortraitPtz.setVisibility(View.VISIBLE);
            } else {
                mFfLandPtz.setVisibility(View.VISIBLE);
            }
            dismissTitle();
        } else {
            if (isPortrait()) {
                mLlPortraitBottom.setVisibility(View.VISIBLE);
                ffPortraitPtz.setVisibility(View.GONE);
            } else {
                mFfLandPtz.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The talk button shows only when abilities are known and include "talk".
     */
    private void setSpeakView(PlayItem playItem, boolean hasSpeak) {
        Log.e(App.TAG, "setSpeakView: ");
        if (hasSpeak && playItem.getChannel().getChannelAbility().contains("talk")) {
            mOptBarView.showView(R.id.rl_portrait_speak);
            mOptBarLandView.showView(R.id.iv_land_speak);
        } else {
            mOptBarView.hideView(R.id.rl_portrait_speak);
            mOptBarLandView.hideView(R.id.iv_land_speak);
        }
    }

    /**
     * Audio can only be toggled at normal speed (0); at any other speed both audio buttons are
     * disabled.
     */
    private void setSpeedView(PlayItem playItem) {
        if (playItem.getSpeed() == 0) {
            ivPortraitAudio.setEnabled(true);
            ivPortraitAudio.setSelected(playItem.isListening());
            ivLandAudio.setEnabled(true);
            ivLandAudio.setSelected(playItem.isListening());
        } else {
            ivPortraitAudio.setEnabled(false);
            ivLandAudio.setEnabled(false);
        }
    }

    /**
     * set stream view from the current play item's stream
     *
     * @param stream stream
     */
    final void setStreamView(String stream) {
        int imageRes = VideoDefinitionDesc.INSTANCE.getStreamImage(mPlayViewModel.getCurrentPlayItem().getStream());
        ((ImageView) ivPortraitBitRate).setImageResource(imageRes);
        ((ImageView) ivLandBitRate).setImageResource(imageRes);
    }

    /**
     * Removes every observer this activity holds on the item's channel LiveData.
     */
    private void removeObserver(PlayItem currentPlayItem) {
        if (currentPlayItem != null && currentPlayItem.getChannel() != null) {
            Timber.d("my log : remove observer : %s", currentPlayItem.getChannel().getChannelName());
            LiveData<Channel> liveChannel = currentPlayItem.getLiveChannel();
            if (liveChannel != null) {
                liveChannel.removeObservers(this);
            }
        }
    }

    /**
     * Sets the titles from the channel name, then watches the channel record for renames and alarm
     * display changes.
     */
    private void setTitleView(PlayItem currentPlayItem) {
        if (currentPlayItem != null && currentPlayItem.getChannel() != null) {
            Channel originChannel = currentPlayItem.getChannel();
            if (!TextUtils.isEmpty(originChannel.getChannelName())) {
                tvPortraitTitle.setText(originChannel.getChannelName());
                tvLandTitle.setText(originChannel.getChannelName());
            }
            String deviceChannelId = originChannel.getDeviceChannelId();
            String parentDeviceId = originChannel.getParentDeviceId();
            String channelId = originChannel.getChannelId();
            Timber.d("my log : install observer : %s", originChannel.getChannelName());
            // The LiveData is stored on the play item so removeObserver can detach it later.
            LiveData<Channel> liveChannel = mPlayViewModel.getChannelById(deviceChannelId);
            currentPlayItem.setLiveChannel(liveChannel);
            // The callback ignores null channels and any channel whose device-channel id differs
            // from "parent/channel"; for parent "ABC" and channel "1" only "ABC/1" passes.
            liveChannel.observe(this,
                new ChannelChangeObserver(parentDeviceId, channelId, new Action3<String, String, Channel>() {
                    @Override
                    public void call(String deviceId, String channelId, Channel channel) {
                        if (channel == null) {
                            return;
                        }
                        Timber.d("my log : observe change %s", channel.getChannelName());
                        if (!channel.getDeviceChannelId().equals(deviceId + "/" + channelId)) {
                            return;
                        }
                        // An empty name falls back to the default camera label.
                        if (TextUtils.isEmpty(channel.getChannelName())) {
                            tvPortraitTitle.setText(getString(R.string.account_edit_camera));
                            tvLandTitle.setText(getString(R.string.account_edit_camera));
                        } else {
                            tvPortraitTitle.setText(channel.getChannelName());
                            tvLandTitle.setText(channel.getChannelName());
                        }

                        // Copies the alarm display flag onto the item's own channel object.
                        originChannel.setDisplayAlarm(channel.isDisplayAlarm());
                    }
                }));
        } else {
            tvPortraitTitle.setText(getString(R.string.account_edit_camera));
            tvLandTitle.setText(getString(R.string.account_edit_camera));
        }
    }

    /**
     * Visible when neither bit 1 nor bit 16 is set, or when bit 1 is set and the item's connect
     * status is 39. Status 5 (bits 1 and 4) with connect status 39 still shows.
     */
    private boolean showBottomBar() {
        if (isPlayItemNull()) {
            return false;
        }
        PlayItem currentPlayItem = mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem();
        return (bottomBarStatus & 1) == 0 && (bottomBarStatus & 0x10) == 0
            || (currentPlayItem.getConnectStatus() == 39
            && (bottomBarStatus & 1) == 1);
    }

    /**
     * Clears bits and shows the buttons only if the value actually changed and the rule now allows
     * it.
     */
    private void removeBottomBarMark(int bottomBar) {
        int pre = bottomBarStatus;
        bottomBarStatus = bottomBarStatus & (~bottomBar);
        // No change, no UI work; repeated calls are cheap.
        if (pre == bottomBarStatus) {
            return;
        }

        if (showBottomBar()) {
            setBottomBarBtnStatus(View.VISIBLE);
        }
    }

    /**
     * Sets bits and hides the buttons (INVISIBLE, keeping their space) only on a real change that
     * forbids them.
     */
    private void addBottomBarMark(int bottomBar) {
        int pre = bottomBarStatus;
        bottomBarStatus = bottomBarStatus | bottomBar;
        if (pre == bottomBarStatus) {
            return;
        }

        if (!showBottomBar()) {
            setBottomBarBtnStatus(View.INVISIBLE);
        }
    }

    /**
     * Swaps to the landscape view set; for live status it also allows paging unless recording and
     * shows the landscape toolbar.
     */
    private void showLandView(LiveStatus status) {
        for (View view : mPortraitViews) {
            view.setVisibility(View.GONE);
        }

        for (View view : mLandViews) {
            view.setVisibility(View.VISIBLE);
        }

        if (!status.isPlayBack()) {
            mViewPager.setDisableSliding(mPlayViewModel.isRecording());
            mIvLandMultiScreen.setVisibility(View.VISIBLE);
            mOptBarLandView.setVisibility(View.VISIBLE);
            // Live status marks the landscape split bit.
            bottomBarStatus |= 0x1000;
        }

        // A paused status shows the large pause button, except while dragging, and dims the video
        // with a background colour.
        if (status.isPause()) {
            ivLandPause.setImageResource(R.mipmap.ic_pause);
            if (mIsDragging) {// hide the large pause button while dragging
                mVPauseLarge.setVisibility(View.GONE);
            } else {
                mVPauseLarge.setVisibility(View.VISIBLE);
            }
            vPauseBg.setBackgroundColor(ResUtils.getColor(R.color.black_99));
        } else {
            ivLandPause.setImageResource(R.mipmap.ic_playing);
            mVPauseLarge.setVisibility(View.GONE);
            vPauseBg.setBackground(null);
        }
    }

    /**
     * Portrait counterpart of showLandView, which also refreshes the page indicator for live
     * status.
     */
    private void showPortraitView(LiveStatus status) {
        for (View view : mPortraitViews) {
            view.setVisibility(View.VISIBLE);
        }

        for (View view : mLandViews) {
            view.setVisibility(View.GONE);
        }

        if (!status.isPlayBack()) {
            mViewPager.setDisableSliding(mPlayViewModel.isRecording());
            mIvLandMultiScreen.setVisibility(View.VISIBLE);
            if (onePageOnly(mTvPageNo.getText().toString())) {
                mTvPageNo.setVisibility(View.GONE);
                mIndicatorView.setVisibility(View.GONE);
            } else {
                mTvPageNo.setVisibility(View.GONE);
                mIndicatorView.setVisibility(View.VISIBLE);
                mIndicatorView.setSlideMode(0)
                    .setIndicatorStyle(4)
                    .setSliderWidth(getResources().getDimension(R.dimen.dp_6),
                        getResources().getDimension(R.dimen.dp_12))
                    .setSliderHeight(getResources().getDimension(R.dimen.dp_6))
                    .setupWithViewPager(mViewPager);
            }
            mOptBarView.setVisibility(View.VISIBLE);
            // Live status marks the portrait split bit.
            bottomBarStatus |= 0x100;
        }

        if (status.isPause()) {
            ivPortraitPause.setImageResource(R.mipmap.ic_pause);
            if (mIsDragging) {// hide the large pause button while dragging
                mVPauseLarge.setVisibility(View.GONE);
            } else {
                mVPauseLarge.setVisibility(View.VISIBLE);
            }
            vPauseBg.setBackgroundColor(ResUtils.getColor(R.color.black_99));
        } else {
            ivPortraitPause.setImageResource(R.mipmap.ic_playing);
            mVPauseLarge.setVisibility(View.GONE);
            vPauseBg.setBackground(null);
        }
    }

    /**
     * Handles rotation and fold changes, which the activity receives itself instead of being
     * recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Changes to fields other than orientation and screen size are ignored.
        if (!hasConcernedConfigChange(newConfig)) {
            return;
        }
        // A copy is kept, because the passed object is the system's.
        mPrevConfig = new Configuration(newConfig);
        // A landscape, unfolded screen lets the play area's parent fill the height; otherwise it
        // wraps its content.
        showLandBigScreen(newConfig);
        // Orientation unchanged: only resize the play view
        if (mOrientation == newConfig.orientation) {
            // Same orientation but new screen size, as on a fold change: the play area keeps 4:3,
            // sized from width when unfolded and from height when folded.
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isFoldOpen(true)) {
                    rlSvLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(this);
                    rlSvLayout.getLayoutParams().height = ScreenUtils.getScreenWidth(this) * 3 / 4;
                } else {
                    rlSvLayout.getLayoutParams().height = ScreenUtils.getScreenHeight(this);
                    rlSvLayout.getLayoutParams().width = ScreenUtils.getScreenHeight(this) * 4 / 3;
                }
            } else {
                rlSvLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(this);
                rlSvLayout.getLayoutParams().height = ScreenUtils.getScreenWidth(this) * 3 / 4;
            }
            return;
        }
        // Stored before the branches, so isPortrait answers for the new orientation from here on.
        mOrientation = newConfig.orientation;
        RelativeLayout.LayoutParams layoutParams;
        // Portrait: leaves full screen, sizes the play area 4:3 from the width (1080 px wide gives
        // 810 px high), and puts the alarm label below the portrait top bar.
        if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            // Closes the play controller's popups before the layout changes.
            mPlayController.dismiss(true);
            layoutParams = (RelativeLayout.LayoutParams) mTvAlarmType.getLayoutParams();
            this.switchToFullScreen(false);
            rlSvLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(this);
            rlSvLayout.getLayoutParams().height = ScreenUtils.getScreenWidth(this) * 3 / 4;
            layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_portrait_top);
            RelativeLayout.LayoutParams viewLayoutParams =
                (RelativeLayout.LayoutParams) mIndicatorView.getLayoutParams();
            // The indicator gets a 12 dp top margin and dark-on-light colours in portrait.
            viewLayoutParams.setMargins(0,
                (int) this.getResources().getDimension(R.dimen.dp_12),
                0,
                0);
            mIndicatorView.setSliderColor(this.getResources().getColor(R.color.black_10),
                this.getResources().getColor(R.color.hilink_main));
        } else if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            // Landscape: enters full screen and puts the alarm label below the landscape top bar.
            mPlayController.dismiss(true);
            layoutParams = (RelativeLayout.LayoutParams) mTvAlarmType.getLayoutParams();
            this.switchToFullScreen(true);
            RelativeLayout.LayoutParams viewLayoutParams =
                (RelativeLayout.LayoutParams) mIndicatorView.getLayoutParams();
            // Landscape uses a negative 16 dp margin and light colours for the indicator.
            viewLayoutParams.setMargins(0,
                (int) this.getResources().getDimension(R.dimen.dp__16),
                0,
                0);
            mIndicatorView.setSliderColor(this.getResources().getColor(R.color.white),
                this.getResources().getColor(R.color.hilink_main));
            // Unfolded screens fill the window. Folded ones use sWidthPixels as height and
            // sHeightPixels as width, swapping the two stored sizes.
            if (isFoldOpen(true)) {
                rlSvLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(this);
                rlSvLayout.getLayoutParams().height = ScreenUtils.getScreenHeight(this);
            } else {
                rlSvLayout.getLayoutParams().height = ScreenUtils.sWidthPixels;
                rlSvLayout.getLayoutParams().width = ScreenUtils.sHeightPixels;
            }
            layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_land_top);
        } else {
            // Undefined orientations stop here, after mOrientation is already updated.
            return;
        }
        // The view model publishes the new status, which mCurStatus's observer turns into the
        // portrait or landscape views.
        mPlayViewModel.switchPortraitAndLand();
        // Neighbouring pages are resized too, so a swipe does not show stale sizes.
        setOtherFragmentsOrientation(mOrientation);
        PlayItem item = mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem();
        if (item != null) {
            // An active call moves the call panel to the new orientation; in landscape the options
            // bar slides off first.
            if (item.isCalling()) {
                if (isPortrait()) {
                    ffLandCall.setVisibility(View.GONE);
                    ffPortraitCall.setVisibility(View.VISIBLE);
                } else {
                    hideLandOptBar();
                    ffPortraitCall.setVisibility(View.GONE);
                    ffLandCall.setVisibility(View.VISIBLE);
                }
            }
            // An open PTZ panel moves the same way.
            if (item.isPtzOpening()) {
                if (isPortrait()) {
                    mFfLandPtz.setVisibility(View.GONE);
                    ffPortraitPtz.setVisibility(View.VISIBLE);
                } else {
                    hideLandOptBar();
                    ffPortraitPtz.setVisibility(View.GONE);
                    mFfLandPtz.setVisibility(View.VISIBLE);
                }
            }
            // An open detect-area selector moves to the new orientation and toggles the portrait
            // bottom toolbar with it.
            if (mPlayViewModel.isShowingDetectArea()) {
                if (isPortrait()) {
                    mPortraitDetectArea.setOnVisible();
                    mLlPortraitBottom.setVisibility(View.GONE);
                    mLandDetectArea.setVisibility(View.GONE);
                } else {
                    mLlPortraitBottom.setVisibility(View.VISIBLE);
                    mPortraitDetectArea.setVisibility(View.GONE);
                    mLandDetectArea.setOnVisible();
                }
            }
            // In playback mode the drag bar of the new orientation is shown and the other one
            // hidden.
            if (mPlayViewModel.isPlaybackMode()) {
                if (isPortrait()) {
                    mPortraitDragPbView.setVisibility(View.VISIBLE);
                    mLandDragPbView.setVisibility(View.GONE);
                } else {
                    mPortraitDragPbView.setVisibility(View.GONE);
                    mLandDragPbView.setVisibility(View.VISIBLE);
                }
            }
            // Reopens the network dialog and closes the calendar dialog in landscape, so each
            // matches the new layout.
            adjustDisplayingItemByOrientation();
            // Open popups are rebuilt so they anchor to the new orientation's buttons.
            if (streamPopWindow != null && streamPopWindow.isShowing()) {
                streamPopWindow.dismiss();
                showStreamPop(mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().getStream());
            }
            if (callTipWindow != null && callTipWindow.isShowing()) {
                callTipWindow.dismiss();
                showCallTipPop();
            }
            if (mNoFilterableEventTypeDialog != null && mNoFilterableEventTypeDialog.isShowing()) {
                mNoFilterableEventTypeDialog.dismiss();
            }
            // Hides the controller's remaining popups if any are showing.
            mPlayController.dismissAllIfNeeded();
            // The page number, indicator and recovery hint are re-anchored above the bottom bar of
            // the new orientation.
            adjustPortraitAndLandViewIfNeeded(mTvPageNo);
            adjustPortraitAndLandViewIfNeeded(mIndicatorView);
            adjustPortraitAndLandViewIfNeeded(mLlRecoveryHint);
        }
    }

    /**
     * Pushes the landscape options bar off the right edge by 1.5 times the top bar's height; a 120
     * px top bar gives a right margin of -180.
     */
    private void hideLandOptBar() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlLandOps.getLayoutParams();
        layoutParams.rightMargin = -rlLandTop.getLayoutParams().height * 15 / 10;
        rlLandOps.setLayoutParams(layoutParams);
    }

    private void adjustPortraitAndLandViewIfNeeded(View view) {
        // The rule is added to the existing params, so only the anchor changes.
        int belowId = isPortrait() ? R.id.rl_portrait_bottom : R.id.rl_land_bottom;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, belowId);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Without a stored configuration the change always counts; otherwise only orientation or
     * screen-size bits in the diff do.
     */
    private boolean hasConcernedConfigChange(Configuration newConfig) {
        if (mPrevConfig == null) {
            return true;
        }
        int diff = newConfig.diff(mPrevConfig);
        if ((diff & ActivityInfo.CONFIG_ORIENTATION) == 0 && (diff & ActivityInfo.CONFIG_SCREEN_SIZE) == 0) {
            return false;
        }
        return true;
    }

    /**
     * Only the pages next to the current one are resized; the current page follows through the
     * view model.
     */
    private void setOtherFragmentsOrientation(int orientation) {
        int position = mViewPager.getCurrentItem();
        if (position > 0) {
            mFragments.get(position - 1).changeViewHolderSize(orientation);
        }
        if (position < mFragments.size() - 1) {
            mFragments.get(position + 1).changeViewHolderSize(orientation);
        }
    }

    /**
     * Chooses whether the play area's parent fills the screen height or wraps content.
     */
    private void showLandBigScreen(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && isFoldOpen(true)) {
            ((RelativeLayout) rlSvLayout.getParent()).setLayoutParams(
                new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            ((RelativeLayout) rlSvLayout.getParent()).setLayoutParams(
                new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Whether the screen has been expanded
     */
    private boolean isFoldOpen(boolean isPortrait) {
        // The flag selects the test. With true, height must exceed 0.75 of width: 2200 x 1080
        // fails (1080 is not above 1650), while 2480 x 2200 passes (2200 is above 1860).
        return isPortrait
            ? ScreenUtils.getScreenHeight(this) > ScreenUtils.getScreenWidth(this) * 0.75
            : ScreenUtils.getScreenWidth(this) > ScreenUtils.getScreenHeight(this) * 0.75;
    }

    /**
     * Entering full screen hides the status bar and, where present, the navigation bar, and lets
     * the window use the cutout area. Leaving undoes each step.
     */
    private void switchToFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Mode 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, which lets content reach
                // the cutout edge; it exists from Android P.
                attributes.layoutInDisplayCutoutMode = 1;
            }
            getWindow().setAttributes(attributes);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (NavigationBarTools.hasNavBar(this)) {
                NavigationBarTools.setNavBarVisibility(this, false);
            }
        } else {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes.layoutInDisplayCutoutMode &= ~1;
            }
            getWindow().setAttributes(attributes);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (NavigationBarTools.hasNavBar(this)) {
                NavigationBarTools.setNavBarVisibility(this, true);
            }
        }
    }

    /**
     * Landscape back only returns to portrait. In portrait back first ends a recording or asks to
     * end a call before the page closes.
     */
    @Override
    public void onBackPressed() {
        if (isPortrait()) {
            // Recording is stopped through the view model. The record-finished event handler calls
            // onExitPage when isBackPressClick is true.
            if (mPlayViewModel.isRecording()) {
                mPlayViewModel.switchRecord(true, false);
            } else if (mPlayViewModel.isCalling()) {
                // Value 0 makes the dialog close the page on confirm.
                showCloseCallDialog(0);
            } else {
                onExitPage();
            }
        } else {
            // A paused video resumes before rotating back to portrait.
            if (mPlayViewModel.mCurStatus.getValue().isPause()) {
                mPlayViewModel.pauseOrResumeVideo();
            }
            mScreenOrientationHelper.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Stops the running function, disconnects every page, clears tasks and caches, and unregisters
     * the SDK listener and orientation helper before the normal back handling finishes the
     * activity.
     */
    private void onExitPage() {
        Timber.d("onExitPage");
        mPlayViewModel.stopCurrentFunction(false);
        recycleFragments(mFragments);
        recycleResource();
        deleteSdkPlayEventListener();
        OptToolBarView.resetCache();
        mScreenOrientationHelper.unregister();
        super.onBackPressed();
    }

    /**
     * Confirm with value 0 closes the page; any other value opens the device or channel detail
     * page. Both close the dialog.
     */
    private void showCloseCallDialog(int value) {
        NewTipDialog mTipDialog = new NewTipDialog(mActivity);
        mTipDialog.setTitle(getString(R.string.common_tips_title))
            .setPositive(getString(R.string.sure))
            .setNegative(getString(R.string.cancel))
            .setPositiveResId(getColor(R.color.hilink_main))
            .setMessage(getString(R.string.on_call_closing_tip))
            .setSingle(false)
            .setGravity(Gravity.BOTTOM).setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // 0: closing the call on leaving the page
                    if (value == 0) {
                        onExitPage();
                    } else {
                        mPlayViewModel.gotoDeviceOrChannelDetail(mActivity, REQUEST_CODE_DEVICE_DETAIL);
                    }
                    mTipDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    mTipDialog.dismiss();
                }
            });
        // A newly built dialog is shown unless already showing.
        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }

    /**
     * Removes the SDK listener registered under this class's simple name, which matches the name
     * used in onResume.
     */
    private void deleteSdkPlayEventListener() {
        App.getInstance().deleteSdkPlayEventListener(LiveBroadActivity.class.getSimpleName());
    }

    /**
     * Cancels the pending title hide and clears shared subscriptions and static caches of the view
     * model and perimeter views.
     */
    private void recycleResource() {
        handler.removeCallbacks(mDismissTask);
        mDismissTask = null;
        SubscriptionManager.INSTANCE.clear();
        LiveBaseViewModel.recycle();
        PerimeterSelectorView.recycle();
    }

    /**
     * Only one instance at a time: a non-null field means it is up. The positive button and cancel
     * clear it, while the negative button is a no-op.
     */
    private void showNoFilterableEventTypeDialog() {
        if (mNoFilterableEventTypeDialog != null) {
            return;
        }
        mNoFilterableEventTypeDialog = new TipDialog(mActivity);
        mNoFilterableEventTypeDialog.setTitle("")
            .setMessage(ResUtils.getString(R.string.no_filterable_event_type))
            .setPositive(ResUtils.getString(R.string.acknowledge))
            .setPositiveResId(ResUtils.getColor(R.color.black)).setSingle(true)
            .setShowCheckBox(false).setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    mNoFilterableEventTypeDialog.dismiss();
                    mNoFilterableEventTypeDialog = null;
                    // Restore the expand arrow of the event type
                    tvEventType.setCompoundDrawablesWithIntrinsicBounds(null,
                        null,
                        ContextCompat.getDrawable(mActivity, R.mipmap.ic_zhankai),
                        null);
                }

                @Override
                public void onNegativeClick() {
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mNoFilterableEventTypeDialog = null;
                }
            });
        mNoFilterableEventTypeDialog.show();
    }

    /**
     * Offers to switch to auto mode. A ticked check box stores the choice. Confirm switches and
     * shows the tip; decline turns auto mode off in PlayUtil for the current player.
     */
    private void showSwitchToAutoModeDialog() {
        if (mPoorNetWorkDialog != null) {
            return;
        }
        mPoorNetWorkDialog = new TipDialog(mActivity);

        mPoorNetWorkDialog.setTitle(getString(R.string.common_tips_title))
            .setMessage(getString(R.string.tipdialog_content_tip1))
            .setPositive(getString(R.string.confirm_switch_to_auto_mode))
            .setNegative(getString(R.string.cancel))
            .setSingle(false)
            .setShowCheckBox(true)
            .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    if (mPoorNetWorkDialog.getCheckBoxStatus()) {
                        // Remember the choice when the check box is ticked
                        CurrentConfigManager.INSTANCE.setPoorNetWorkDialogOption(true);
                    }
                    mPlayViewModel.switchToAutoMode();
                    mPoorNetWorkDialog.dismiss();
                    showSwitchTip();
                    mPoorNetWorkDialog = null;
                }

                @Override
                public void onNegativeClick() {
                    if (mPoorNetWorkDialog.getCheckBoxStatus()) {
                        // Remember the choice when the check box is ticked
                        CurrentConfigManager.INSTANCE.setPoorNetWorkDialogOption(false);
                    }
                    PlayUtil.setAutoMode(
                        mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().getPlayerId(),
                        false);
                    mPoorNetWorkDialog.dismiss();
                    mPoorNetWorkDialog = null;
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mPoorNetWorkDialog = null;
                }
            });
        mPoorNetWorkDialog.show();
    }


    /**
     * Wires app-wide bus events, builds the observers onResume attaches, and hooks the timeline
     * thumb click.
     */
    private void registerPlayEvent() {
        LiveEventBus.get("play_gesture_event", PlayGestureEvent.class).observe(this, event -> {
            if (event.getTarget() == null) {
                Timber.d("receive play gesture target is null");
                return;
            }
            // In multi-screen on non-personal versions, a gesture of type 4 whose current item is
            // the add slot only hides a shown tip or title.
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

            // Gesture 2 on the current window toggles multi-screen; on another window it switches
            // channel. Gesture 1 toggles the title and selects the window. Gesture 9 opens the
            // bubble menu.
            switch (event.getGesture()) {
                case 2:
                    // The window's page number inside the current grid.
                    int playNo = event.getTarget().getPageNo();
                    // 如果目标窗口和当前窗口相同，切换多画面模式，否则切换通道
                    if (mPlayViewModel.getCurrentPlayData().getValue().getCurChildIndex() == playNo) {
                        mPlayViewModel.switchMultiScreenMode();
                    } else {
                        PlayItem currentItem = mPlayViewModel.getCurrentPlayItem();
                        // A refused channel change leaves streams and playback untouched.
                        if (!mPlayViewModel.changeChannel(playNo)) {
                            return;
                        }
                        // Order matters: the old item stops its stream registration, shared
                        // subscriptions are cleared and playback resets before the new item
                        // registers.
                        currentItem.registerAvStream(false);
                        SubscriptionManager.INSTANCE.clear();
                        mPlayViewModel.resetPlaybackState();
                        mPlayViewModel.getCurrentPlayItem().registerAvStream(true);
                    }
                    break;
                // 单击：切换标题栏显示并选中该窗口
                case 1:
                    // Taps on the add slot are ignored.
                    if (event.getTarget().getType() == 6) {
                        return;
                    }
                    // A visible switch tip is dismissed first, and the tap does nothing else.
                    if (mSwitchTipStatus.get() == 1) {
                        dismissSwitchTip();
                        return;
                    }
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
                    // The bubble menu is told whether the grid holds only one item.
                    int pageNo = event.getTarget().getPageNo();
                    mFragments.get(mViewPager.getCurrentItem()).showBubbleWindow(mPlayViewModel.hasOnlyOneItem(),
                            pageNo);
                    break;
                default:
                    Timber.d("unknown condition");
                    break;
            }
        });

        // Deleting a channel also hides the recovery hint for good, then removes the channel from
        // the play list.
        LiveEventBus.get("delete_channel_in_memory", String.class).observe(this, channelId -> {
            mNotShowRecoveryAnymore = true;
            mLlRecoveryHint.setVisibility(View.GONE);
            deleteChannelFromPlayList(channelId);
        });

        // Only the view model is told; it removes the unshared channel.
        LiveEventBus.get("delete_channel", String.class).observe(this, channelId -> {
            mPlayViewModel.deleteUnShareChannel(channelId);
        });

        // A disconnect stops the running function and playback loading and disables the operate
        // buttons.
        LiveEventBus.get("play_live_status_event", String.class).observe(this,
                status -> {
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
                // Observer for network changes; it is attached in onResume and removed in onPause.
                Log.e(App.TAG, "onNetworkChanged: isWifi=" + networkEvent.isWifiConnected() + ", is4g="
                        + networkEvent.isMobileConnected() + ", switch=" + LocalStore.INSTANCE.getBoolean(
                        "live_4g", false));
                // Events within 1000 ms of the last handled one, using a timestamp kept in
                // LocalStore, are dropped. A second event 400 ms after the first is ignored.
                Long timeDifferenceKey = LocalStore.INSTANCE.getLong("net_status_timestamp", 0L);
                Long timeDifferenceVal = System.currentTimeMillis();
                Log.d(App.TAG, "减法：" + (timeDifferenceKey - timeDifferenceVal));
                if (Math.abs(timeDifferenceKey - timeDifferenceVal) < 1000) {
                    Log.d(App.TAG, "第二次return");
                    return;
                }
                // The timestamp is stored only for handled events.
                LocalStore.INSTANCE.putLong("net_status_timestamp", System.currentTimeMillis());
                // Wi-Fi resumes playback, except for the first event after start.
                if (networkEvent.isWifiConnected()) {
                    Log.d(App.TAG, "aaaaaa");
                    if (!mIsInit) {
                        mIsInit = true;
                        return;
                    }
                    reconnectToNetwork();
                }
                // 4G开关 4G网络
                else if (networkEvent.isMobileConnected()) {
                    Log.d(App.TAG, "bbbb");
                    // On mobile data playback resumes only if the "live_4g" switch is on;
                    // otherwise the 4G tip appears with its check box cleared.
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
                    // An event carrying a message only shows it as a toast.
                    if (networkEvent.getMessage() != null) {
                        ToastUtils.show(LiveBroadActivity.this, networkEvent.getMessage());
                        return;
                    }
                    // With no network, loading stops and buttons are disabled before the current
                    // page is told.
                    mPlayViewModel.stopPlayBackSkipLoading();
                    setOperateBtnEnabled(false);
                    // A paused video tells the page only in playback, passing true; a playing
                    // video passes false.
                    if (mPlayViewModel.isPause()) {
                        if (mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().isPlayback()) {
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

        // Hides the bit-rate status when the offline item matches the current item's parent
        // device, channel and stream.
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

        // A privacy-mask result closes the loading and toggles masking for the reported page.
        mMaskObserver = new Observer<MaskResultBean>() {
            @Override
            public void onChanged(MaskResultBean bean) {
                loading(false);
                mPlayViewModel.switchPrivacyMasking(bean.getPageNo());
            }
        };

        // When the stored-playback connection ends, both drag bars are hidden.
        LiveEventBus.get("hps_connection_playback_over", Boolean.class).observe(this, isOver -> {
            if (isOver) {
                mPortraitDragPbView.setVisibility(View.GONE);
                mLandDragPbView.setVisibility(View.GONE);
            }
        });

        // The posted value is ignored; any event runs an automatic stream switch.
        LiveEventBus.get("switch_rate_bit", Integer.class).observe(this, bt -> {
            mPlayViewModel.switchStream(true);
        });

        // Tapping a timeline thumb opens playback for the current channel at that time of the
        // selected day.
        pbvTimeList.setOnThumbClickListener(new Action1<String>() {
            @Override
            public void call(String playTime) {
                Timber.d("playTime : %s", playTime);
                if (!isPlayItemNull()) {
                    PlaybackActivity.startAction(mActivity, mPlayViewModel.getCurrentPlayItem()
                            .getChannel(), new AlarmDetail(mPlayViewModel.mCurPlayBackDate.getValue()
                            .getCurrentDay(), playTime, false));
                }
            }
        });

        // Disabling blocks paging. Re-enabling still blocks it in playback mode.
        LiveEventBus.get("live_disable_sliding", Boolean.class).observe(this, disable -> {
            if (disable) {
                mViewPager.setDisableSliding(true);
            } else {
                mViewPager.setDisableSliding(mPlayViewModel.isPlaybackMode());
            }
        });
    }

    /**
     * Waits 500 ms, then resumes a paused video or restarts the current page, unless the view
     * model is gone or the page is finishing.
     */
    private void reconnectToNetwork() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPlayViewModel == null || mPlayViewModel.getRecycleIndicator().isInvalid()) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                if (mPlayViewModel.isPause()) {
                    mPlayViewModel.pauseOrResumeVideo();
                } else if (mFragments != null && mFragments.size() > 0) {
                    mFragments.get(mViewPager.getCurrentItem()).resumeVideo();
                }
            }
        }, 500);
    }

    /**
     * Method references, so handler.removeCallbacks can find the same objects later.
     */
    private void initRunnableTask() {
        mDismissTask = this::dismissTitle;
        mDismissTipTask = this::dismissSwitchTip;
        mResetOrientationTask = this::resetOrientation;
    }

    /**
     * One listener drives the title bars' margins and is shared by the show and dismiss animators.
     * Separate listeners move the switch tip and the alarm label.
     */
    private void setupAnimator() {
        ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is the top bar's top margin and the bottom bar's bottom
                // margin, so both slide together.
                int value = (int) animation.getAnimatedValue();
                if (isPortrait()) {
                    MarginLayoutParams topMlp = (MarginLayoutParams) mRlPortraitTop.getLayoutParams();
                    MarginLayoutParams bottomMlp = (MarginLayoutParams) mRlPortraitBottom
                            .getLayoutParams();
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
        // Moves the tip of the current orientation through its top margin.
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

        // Start moves hidden (2) to showing (0); end moves showing to shown (1). A show started in
        // another state leaves the state unchanged.
        mShowAnimator = new ValueAnimator();
        mShowAnimator.setDuration(500);
        mShowAnimator.addUpdateListener(listener);
        mShowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mStatus.compareAndSet(2, 0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mStatus.compareAndSet(0, 1);
            }
        });

        // Start moves shown (1) to dismissing (3); end moves dismissing to hidden (2).
        mDismissAnimator = new ValueAnimator();
        mDismissAnimator.setDuration(800);
        mDismissAnimator.addUpdateListener(listener);
        mDismissAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mStatus.compareAndSet(1, 3);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mStatus.compareAndSet(3, 2);
            }
        });

        // Same transitions for the switch tip.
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
        // The tip is collapsed with a zero-duration run at start, which also moves
        // mSwitchTipStatus to the hidden state through its listener; later runs take 800 ms.
        mSwitchTipDismissAnimator.setIntValues(0, -mRlPortraitSwitchTip.getLayoutParams().height);
        mSwitchTipDismissAnimator.setDuration(0).start();
        mSwitchTipDismissAnimator.setDuration(800);

        // Its range is set on each show and dismiss of the title.
        mAlarmShowAnimator = new ValueAnimator();
        mAlarmShowAnimator.setDuration(800);
        mAlarmShowAnimator.addUpdateListener(alarmTipListener);
    }
    /**
     * Values reported by SwitchPtzFiView and stored in mPtzFiType.
     */
    private static final int PTZ_FI_TYPE_ZOOM = 0;
    private static final int PTZ_FI_TYPE_FOCUS = 1;
    private static final int PTZ_FI_TYPE_IRIS = 2;
    private static final int PORTRAIT_BACK_PLAY_TOP_MARGIN_NONE = -1;

    /**
     * Looks up views and registers clicks, builds the drag bars, wires the pager and PTZ controls,
     * and fills the portrait and landscape view lists.
     */
    private void initViews() {
        mRootView = findViewById(android.R.id.content);
        mRlGuide = findAndSetListener(R.id.rl_guide);
        findAndSetListener(R.id.iv_know);
        // The guide overlay shows until its button stores "live_guide".
        boolean isGuideHasCompleted = LocalStore.INSTANCE.getBoolean("live_guide", false);
        if (!isGuideHasCompleted) {
            mRlGuide.setVisibility(View.VISIBLE);
        }
        mLl4gTip = findAndSetListener(R.id.ll_4g_tip);
        mCb4g = findViewById(R.id.cb_auto_play);
        findAndSetListener(R.id.btn_4g_play);

        mTvAlarmType = findViewById(R.id.tv_alarm_type);
        mVPauseLarge = findAndSetListener(R.id.v_pause_large);
        // Drag bars exist only in code; showPortraitProgress and showLandProgress add them to the
        // root view.
        mPortraitDragPbView = new DragProgressView(this, false);
        mPortraitDragPbView.setId(R.id.drag_progress_portrait_view);
        mLandDragPbView = new DragProgressView(this, true);
        mLandDragPbView.setId(R.id.drag_progress_land_view);
        mRlDragBg = findViewById(R.id.rl_drag_bg);
        mTvDragTime = findViewById(R.id.tv_drag_time);
        mTvDragDuration = findViewById(R.id.tv_drag_duration);

        mPortraitDragPbView.setOnDragListener(mOnDragListener);
        mLandDragPbView.setOnDragListener(mOnDragListener);

        mPortraitDragPbView.setOnProgressListener(mDragProgressListener);
        mLandDragPbView.setOnProgressListener(mDragProgressListener);

        findAndSetListener(R.id.iv_pause_large);
        mIvSeeking = findViewById(R.id.iv_loading);
        mTvPortraitSwitchTip = findViewById(R.id.tv_portrait_switch_tip);
        mTvLandSwitchTip = findViewById(R.id.tv_land_switch_tip);
        mTvPageNo = findViewById(R.id.tv_page_no);
        mIndicatorView = findViewById(R.id.indicator_view);

        mLlRecoveryHint = findViewById(R.id.ll_recovery_hint);
        findAndSetListener(R.id.tv_recover);
        findAndSetListener(R.id.iv_close_recovery);
        mViewPager = findViewById(R.id.sv_live);
        // Selecting a page switches the view model. On success it clears network icons, popups and
        // subscriptions, resets playback and disconnects the neighbouring pages.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A refused page change leaves everything as is.
                if (!mPlayViewModel.changePage(position)) {
                    return;
                }
                mIvPortraitNetworkState.setImageDrawable(null);
                mIvLandNetworkState.setImageDrawable(null);
                mPlayController.dismiss(true);
                SubscriptionManager.INSTANCE.clear();
                mPlayViewModel.resetPlaybackState();

                // Neighbours are resized to the current orientation and disconnected, so only the
                // shown page streams.
                if (position > 0) {
                    int prevIndex = position - 1;
                    mFragments.get(prevIndex).changeViewHolderSize(mOrientation);
                    mFragments.get(prevIndex).disconnectChannels();
                }

                if (position < (mFragments.size() - 1)) {
                    int nextIndex = position + 1;
                    mFragments.get(nextIndex).changeViewHolderSize(mOrientation);
                    mFragments.get(nextIndex).disconnectChannels();
                }
                setOperateBtnEnabled(false); // 页码改变了，按钮都置灰。
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        findAndSetListener(R.id.iv_portrait_share);
        mIvPortraitNetworkState = (ImageView) findAndSetListener(R.id.iv_portrait_network_state);
        mIvLandNetworkState = (ImageView) findAndSetListener(R.id.iv_land_network_state);
        findAndSetListener(R.id.iv_portrait_more);
        tvPortraitTitle = $(R.id.tv_portrait_title);
        tvPortraitStatus = $(R.id.tv_portrait_status);
        ivPortraitPause = (ImageView) findAndSetListener(R.id.iv_portrait_pause);
        ivPortraitAudio = (ImageView) findAndSetListener(R.id.iv_portrait_audio);
        ivPortraitBitRate = findAndSetListener(R.id.iv_portrait_bit_rate);
        ivPortraitVideoSize = findAndSetListener(R.id.iv_portrait_video_size);
        findAndSetListener(R.id.iv_portrait_full);
        mPortraitCall = findAndSetListener(R.id.iv_portrait_call);
        // portrait page
        findAndSetListener(R.id.rl_portrait_shot);
        mRlPortraitFavorite = findAndSetListener(R.id.rl_portrait_favorite);
        mRlPortraitRecord = findAndSetListener(R.id.rl_portrait_record);
        mRlPortraitSpeak = findAndSetListener(R.id.rl_portrait_speak);
        mRlPortraitCloud = findAndSetListener(R.id.rl_portrait_cloud);
        mRlPortraitPrivacyMasking = findAndSetListener(R.id.rl_portrait_privacy_masking);
        mRlPortraitTlvOverlay = findAndSetListener(R.id.rl_portrait_tlvoverlay);
        mIvPortraitMultiScreen = (ImageView) findAndSetListener(R.id.iv_portrait_multi_screen);
        mIvLandMultiScreen = (ImageView) findAndSetListener(R.id.iv_land_multi_screen);

        tvToCalendarPicker = (TextView) findAndSetListener(R.id.tv_to_calendar_picker);
        findAndSetListener(R.id.iv_portrait_pre_date);
        ivPortraitNextDate = findAndSetListener(R.id.iv_portrait_next_date);
        tvToCalendarPicker.setText(String.format("  %s  ", getString(R.string.today)));

        mIvLandTlvOverlay = findAndSetListener(R.id.iv_land_tlvoverlay);
        mRlPortraitDetectArea = findAndSetListener(R.id.rl_portrait_detect_area);
        mIvLandDetectArea = findAndSetListener(R.id.iv_land_detect_area);

        // land page
        tvLandTitle = findViewById(R.id.tv_land_title);
        tvLandStatus = findViewById(R.id.tv_land_status);
        findAndSetListener(R.id.iv_land_share);
        findAndSetListener(R.id.iv_land_more);
        ivLandPause = (ImageView) findAndSetListener(R.id.iv_land_pause);
        ivLandAudio = (ImageView) findAndSetListener(R.id.iv_land_audio);
        findAndSetListener(R.id.ll_land_live_broad_ops);
        mLandCall = findAndSetListener(R.id.iv_land_call);
        ivLandBitRate = findAndSetListener(R.id.iv_land_bit_rate);
        ivLandVideoSize = findAndSetListener(R.id.iv_land_video_size);
        findAndSetListener(R.id.iv_land_full);
        findAndSetListener(R.id.rl_land_back);
        findAndSetListener(R.id.rl_portrait_back);
        findAndSetListener(R.id.iv_land_shot);
        ivLandRecord = findAndSetListener(R.id.iv_land_record);

        ivLandSpeak = (ImageView) findAndSetListener(R.id.iv_land_speak);
        ivLandCloud = findAndSetListener(R.id.iv_land_cloud);
        mIvLandFavorite = findAndSetListener(R.id.iv_land_favorite);
        mIvLandPrivacyMasking = findAndSetListener(R.id.iv_land_privacy_masking);

        rlSvLayout = findAndSetListener(R.id.rl_sv_layout);
        vPauseBg = findViewById(R.id.v_bg_color);

        ViewGroup.LayoutParams layoutParams = rlSvLayout.getLayoutParams();
        // Play area height is 3/4 of the screen width.
        layoutParams.height = ScreenUtils.getScreenWidth() * 3 / 4;
        tvEventType = (TextView) findAndSetListener(R.id.tv_event_type);
        pbvTimeList = findViewById(R.id.pbv_time_list);
        mLandDetectArea = findViewById(R.id.ll_land_detect_area);
        // Both detect-area selectors share the same perimeter callback.
        mLandDetectArea.setCallback(mOnPerimeterTypeSelectedListener);
        mEvPlayBack = findViewById(R.id.ev_play_back);

        initCloudStorageListener();
        mLoadingView = findViewById(R.id.lv_loading);
        llPlayBackContainer = findViewById(R.id.ll_play_back_container);
        flFilterView = findViewById(R.id.fl_filter_record);
        mRlPortraitTop = findViewById(R.id.rl_portrait_top);
        mRlPortraitBottom = findViewById(R.id.rl_portrait_bottom);
        mRlPortraitSwitchTip = findViewById(R.id.rl_portrait_switch_tip);
        mPortraitShareBtn = findViewById(R.id.iv_portrait_share);
        mLandShareBtn = findViewById(R.id.iv_land_share);
        mRlLandSwitchTip = findViewById(R.id.rl_land_switch_tip);
        // The portrait set is filled here and after initToolbar, which must run first so
        // mOptBarView is not null when added.
        mPortraitViews.add(mRlPortraitTop);
        mPortraitViews.add(mRlPortraitBottom);
        findAndSetListener(R.id.rl_portrait_custom_order);
        findAndSetListener(R.id.iv_land_custom_order);
        initToolbar();
        mPortraitViews.add(mOptBarView);
        mPortraitViews.add(mRlPortraitSwitchTip);
        mRlPortraitBackPlay = findViewById(R.id.rl_portrait_back_play);
        mPortraitViews.add(mRlPortraitBackPlay);
        // Registers the one-time layout listener that computes the playback margin.
        listenPortraitBackPlayLayout();
        mPortraitViews.add(mTvPageNo);
        mPortraitViews.add(mIndicatorView);

        rlLandTop = findViewById(R.id.rl_land_top);
        rlLandBottom = findViewById(R.id.rl_land_bottom);
        rlLandOps = findViewById(R.id.rl_land_ops);
        mLandViews.add(mOptBarLandView);
        mLandViews.add(rlLandTop);
        mLandViews.add(rlLandBottom);
        mLandViews.add(mRlLandSwitchTip);
        mLlPortraitBottom = $(R.id.ll_portrait_bottom);
        ffPortraitCall = $(R.id.ff_portrait_call);
        ffLandCall = $(R.id.ff_land_call);
        mPortraitDetectArea = $(R.id.ll_portrait_detect_area);
        mPortraitDetectArea.setCallback(mOnPerimeterTypeSelectedListener);
        ffPortraitPtz = $(R.id.ff_portrait_ptz);
        ((SwitchPtzFiView) findViewById(R.id.ptz_fi_view)).setOnPtzFiTypeChangedListener(new SwitchPtzFiView
                .OnPtzFiTypeChangedListener() {
            @Override
            public void onPtzFiTypeChange(int type) {
                // The stored type decides what the plus and minus buttons command; the label
                // follows it.
                mPtzFiType = type;
                if (mPtzFiType == PTZ_FI_TYPE_ZOOM) {
                    mTvPtzFi.setText(R.string.zoom);
                } else if (mPtzFiType == PTZ_FI_TYPE_FOCUS) {
                    mTvPtzFi.setText(R.string.focus);
                } else if (mPtzFiType == PTZ_FI_TYPE_IRIS) {
                    mTvPtzFi.setText(R.string.iris);
                }
            }
        });

        mIvPtzSub = findViewById(R.id.iv_ptz_sub);
        mIvPtzPlus = findViewById(R.id.iv_ptz_add);

        // Plus and minus use touch, not click, so holding them keeps the action running.
        findViewById(R.id.iv_ptz_sub).setOnTouchListener(mPTZLongClickListener);
        findViewById(R.id.iv_ptz_add).setOnTouchListener(mPTZLongClickListener);

        mTvPtzFi = (TextView) findAndSetListener(R.id.tv_ptz_fi);
        findAndSetListener(R.id.iv_portrait_ptz_close);
        mIvPortraitPtzBack = (ImageView) findAndSetListener(R.id.iv_portrait_ptz_back);
        $(R.id.ptz_left_up).setOnTouchListener(mPTZLongClickListener);
        $(R.id.ptz_up).setOnTouchListener(mPTZLongClickListener);
        $(R.id.ptz_right_up).setOnTouchListener(mPTZLongClickListener);

        $(R.id.ptz_left).setOnTouchListener(mPTZLongClickListener);
        $(R.id.ptz_right).setOnTouchListener(mPTZLongClickListener);

        $(R.id.ptz_left_down).setOnTouchListener(mPTZLongClickListener);
        $(R.id.ptz_down).setOnTouchListener(mPTZLongClickListener);
        $(R.id.ptz_right_down).setOnTouchListener(mPTZLongClickListener);
        mFfLandPtz = $(R.id.ff_land_ptz);
        findAndSetListener(R.id.iv_land_ptz_close);
        mIvLandPtzBack = (ImageView) findAndSetListener(R.id.iv_land_ptz_back);
        $(R.id.ptz_land_left_up).setOnTouchListener(mPTZLongClickListener);
        $(R.id.ptz_land_up).setOnTouchListener(mPTZLongClickListener);
        $(R.id.ptz_land_right_up).setOnTouchListener(mPTZLongClickListener);

        $(R.id.ptz_land_left).setOnTouchListener(mPTZLongClickListener);
        $(R.id.ptz_land_right).setOnTouchListener(mPTZLongClickListener);

        $(R.id.ptz_land_left_down).setOnTouchListener(mPTZLongClickListener);
        $(R.id.ptz_land_down).setOnTouchListener(mPTZLongClickListener);
        $(R.id.ptz_land_right_down).setOnTouchListener(mPTZLongClickListener);

        // Holds the screenshot and record popups and is dismissed on page or orientation changes.
        mPlayController = new PlayController(this);
    }

    /**
     * Each toolbar is initialised and committed before use.
     */
    private void initToolbar() {
        mOptBarView = findViewById(R.id.ll_portrait_ops);
        mOptBarLandView = findViewById(R.id.ll_land_live_broad_ops);
        // 开启功能
        mOptBarView.init();
        // 提交更改
        mOptBarView.commit();
        mOptBarLandView.init();
        mOptBarLandView.commit();
    }

    /**
     * 监听回放视图的父容器，回放视图构成：父容器+子view
     */
    private void listenPortraitBackPlayLayout() {
        // Runs until the first layout pass and then removes itself, so the margin is computed
        // once.
        mRlPortraitBackPlay.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Timber.i("onLayoutChange, top: %s", top);
                if (mPortraitBackPlayTopMargin == PORTRAIT_BACK_PLAY_TOP_MARGIN_NONE) {
                    // 获取回放视图父容器在屏幕中的坐标
                    int[] location = new int[2];
                    mRlPortraitBackPlay.getLocationOnScreen(location);

                    // 获得竖屏的布局 Margin
                    int topMargin16 = ScreenUtils.dip2px(16);
                    int topMargin32 = ScreenUtils.dip2px(32);
                    int topMargin350 = ScreenUtils.dip2px(350);
                    int topMarginMax = ScreenUtils.getScreenHeight() - location[1] - topMargin16 - topMargin32;
                    Timber.i("ScreenUtils.getScreenHeight(): %s, parentTop: %s, maxTopMargin: %s, topMargin350: %s",
                            ScreenUtils.getScreenHeight(), location[1], topMarginMax, topMargin350);
                    // Example with a 2000 px screen at density 3 and the container at y 900: max =
                    // 2000 - 900 - 48 - 96 = 956, so the margin is min(1050, 956) = 956.
                    mPortraitBackPlayTopMargin = Math.min(topMargin350, topMarginMax);
                    mRlPortraitBackPlay.removeOnLayoutChangeListener(this);
                }
            }
        });
    }

    /**
     * A non-null region selects both detect-area buttons, updates both selectors and draws the
     * area on the current page.
     */
    private void setDetectArea(PerimeterRegionBean perimeterRegionBean) {
        boolean isSelected = perimeterRegionBean != null;
        mRlPortraitDetectArea.setSelected(isSelected);
        mIvLandDetectArea.setSelected(isSelected);
        mPortraitDetectArea.updateDataStatus(perimeterRegionBean);
        mLandDetectArea.updateDataStatus(perimeterRegionBean);
        if (mFragments != null && mFragments.size() > 0) {
            PlayPageFragment fragment = mFragments.get(mViewPager.getCurrentItem());
            fragment.addDetectAreaView(perimeterRegionBean);
        }
    }

    /**
     * Only enabled buttons change selection, so disabled ones keep their look.
     */
    private void setTlvOverLaySelected(boolean selected) {
        if (mRlPortraitTlvOverlay.isEnabled()) {
            mRlPortraitTlvOverlay.setSelected(selected);
        }
        if (mIvLandTlvOverlay.isEnabled()) {
            mIvLandTlvOverlay.setSelected(selected);
        }
    }

    /**
     * GONE hides the tag-overlay buttons in both toolbars; any other value shows them.
     */
    private void setTlvOverLayVisibility(int visibility) {
        if (visibility == View.GONE) {
            mOptBarView.hideView(R.id.rl_portrait_tlvoverlay);
            mOptBarLandView.hideView(R.id.iv_land_tlvoverlay);
        } else {
            mOptBarView.showView(R.id.rl_portrait_tlvoverlay);
            mOptBarLandView.showView(R.id.iv_land_tlvoverlay);
        }
    }

    /**
     * Every view found here sends clicks to this activity's onClick and must exist in the layout.
     */
    private View findAndSetListener(int id) {
        View view = findViewById(id);
        view.setOnClickListener(this);
        return view;
    }
    /**
     * Same definition rule as the play data observer: auto mode shows the auto definition unless a
     * switch is in progress.
     */
    private void initResolutionAfterConnect() {
        PlayData data = mPlayViewModel.getCurrentPlayData().getValue();
        PlayItem item = data.getCurrentPlayItem();
        String def = item.getDefinition();
        if (item.isAutoMode() && !item.isSwitchStream()) {
            def = Resolution.getDefinitionOfAutoMode();
        }
        setStreamView(def);
    }

    /**
     * Acts only on event state 7, where it registers the stream, shows the tip or title, enables
     * the buttons and posts a success state.
     */
    private void handleConnectionStatus(PlayEvent event) {
        if (event.getEvent_state() == 7) {
            if (!isPlayItemNull()) {
                PlayData data = mPlayViewModel.getCurrentPlayData().getValue();
                PlayItem item = data.getCurrentPlayItem();
                item.registerAvStream(true);
                // After a stream switch, the tip shows, the switch flag clears and the previous
                // audio state is reapplied.
                if (item.isSwitchStream()) {
                    showSwitchTip();
                    item.setSwitchStream(false);
                    mPlayViewModel.switchAudio(item.isListening());
                } else {
                    initResolutionAfterConnect();
                    showTitle(true);
                }
            }
            setBottomBarBtnStatus(View.VISIBLE);
            setOperateBtnEnabled(true);
            LiveEventBus.get("play_result_status").post(new PlayResultState(true));
            // Deferred actions run 100 ms after success.
            handler.postDelayed(new SafeRunnable(mPlayViewModel.getRecycleIndicator()) {
                @Override
                public void runTask() {
                    mPlayViewModel.execTodoFuncIfExist();
                }
            }, 100L);
        }
    }

    /**
     * Used with VISIBLE (0) and INVISIBLE (4); any non-visible value also hides the status label
     * and layout with GONE.
     */
    private void setBottomBarBtnStatus(int status) {
        findViewById(R.id.iv_portrait_multi_screen).setVisibility(status);
        findViewById(R.id.iv_portrait_full).setVisibility(status);
        findViewById(R.id.tv_portrait_status).setVisibility(status);
        if (status != View.VISIBLE) {
            findViewById(R.id.tv_portrait_status).setVisibility(View.GONE);
            findViewById(R.id.statusLayout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.statusLayout).setVisibility(View.VISIBLE);
        }
        ivPortraitAudio.setVisibility(status);
        mPortraitCall.setVisibility(status);
        mLandCall.setVisibility(status);
        ivLandAudio.setVisibility(status);
        // Without play data the bit-rate buttons are left alone.
        PlayData data = mPlayViewModel.getCurrentPlayData().getValue();
        if (data == null) {
            return;
        }
        PlayItem playItem = data.getCurrentPlayItem();
        // Bit rate is hidden for playback and when the channel's isGB28181 returns true.
        if (playItem.getChannel().isGB28181() || playItem.isPlayback()) {
            ivPortraitBitRate.setVisibility(View.GONE);
            ivLandBitRate.setVisibility(View.GONE);
        } else {
            ivPortraitBitRate.setVisibility(status);
            ivLandBitRate.setVisibility(status);
        }
    }

    /**
     * Missing ids are skipped; for groups only direct children are updated, not deeper ones.
     */
    private void setViewEnabled(int viewId, boolean enabled) {
        View v = findViewById(viewId);
        if (v == null) {
            return;
        }

        v.setEnabled(enabled);
        if (!(v instanceof ViewGroup)) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) v;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Enables or disables every operate button in both orientations and updates bottom-bar bit 1.
     */
    private void setOperateBtnEnabled(boolean enabled) {
        if (enabled) {
            // 先移除标志再使能按钮
            removeBottomBarMark(1);
        } else {
            addBottomBarMark(1);
        }

        setViewEnabled(R.id.iv_portrait_call, enabled);

        setViewEnabled(R.id.rl_portrait_shot, enabled);
        setViewEnabled(R.id.rl_portrait_record, enabled);
        setViewEnabled(R.id.rl_portrait_speak, enabled);
        setViewEnabled(R.id.rl_portrait_cloud, enabled);
        setViewEnabled(R.id.rl_portrait_tlvoverlay, enabled);
        setViewEnabled(R.id.rl_portrait_detect_area, enabled);

        setViewEnabled(R.id.iv_land_call, enabled);

        setViewEnabled(R.id.iv_land_shot, enabled);
        setViewEnabled(R.id.iv_land_record, enabled);
        setViewEnabled(R.id.iv_land_speak, enabled);
        setViewEnabled(R.id.iv_land_cloud, enabled);
        setViewEnabled(R.id.iv_land_tlvoverlay, enabled);
        setViewEnabled(R.id.iv_land_detect_area, enabled);

        // 热成像按钮选中状态
        boolean tvlStatus = enabled && mPlayViewModel.getCurrentPlayItem().isTvlEnable();
        // Tag overlay shows selected only when enabled and the item has it on.
        mRlPortraitTlvOverlay.setSelected(tvlStatus);
        mIvLandTlvOverlay.setSelected(tvlStatus);

        // Drag bars are kept while dragging or seeking.
        if (!enabled && !mIsDragging && mIvSeeking.getVisibility() != View.VISIBLE) {
            // 拖拽中或拖动进度条过程中不隐藏拖动进度条
            mPortraitDragPbView.setVisibility(View.GONE);
            mLandDragPbView.setVisibility(View.GONE);
        }

        if (!enabled) {
            // 不能操作按钮时告警信息一并隐藏
            mTvAlarmType.setVisibility(View.GONE);
        }
    }

    /**
     * Handles every registered click; shared cases come first, then portrait or landscape cases by
     * current orientation.
     */
    private static final void onClick_aroundBody4(LiveBroadActivity activity,
                                           View v, JoinPoint jp) {
        activity.super$onClick(v);
        // Acknowledging the guide stores it and restores orientation one second later.
        if (v.getId() == R.id.iv_know) {
            LocalStore.INSTANCE.putBoolean("live_guide", true);
            activity.mRlGuide.setVisibility(View.GONE);
            // 延迟1秒后恢复方向
            activity.handler.postDelayed(activity.mResetOrientationTask, 1000L);
            return;
        } else if (v.getId() == R.id.btn_4g_play) {
            activity.reconnectToNetwork();
            activity.mLl4gTip.setVisibility(View.GONE);
            LocalStore.INSTANCE.putBoolean("live_4g", activity.mCb4g.isChecked());
        }
        // The large pause area toggles the title bar.
        if (v.getId() == R.id.v_pause_large) {
            if (activity.mStatus.get() == 1) {
                activity.dismissTitle();
            } else if (activity.mStatus.get() == 2) {
                activity.showTitle(false);
            }
            return;
        }

        if (v.getId() == R.id.rl_portrait_detect_area || v.getId() == R.id.iv_land_detect_area) {
            activity.handleDetectArea();
            return;
        }

        // Restores the last saved play list from "play_list_ids".
        if (v.getId() == R.id.tv_recover) {
            activity.updatePlayList(LocalStore.INSTANCE.getString("play_list_ids"));
            activity.mNotShowRecoveryAnymore = true;
            activity.mLlRecoveryHint.setVisibility(View.GONE);
            return;
        }

        if (v.getId() == R.id.iv_close_recovery) {
            activity.mNotShowRecoveryAnymore = true;
            activity.mLlRecoveryHint.setVisibility(View.GONE);
            return;
        }

        // Any recording stops before opening the toolbar order page.
        if (v.getId() == R.id.rl_portrait_custom_order || v.getId() == R.id.iv_land_custom_order) {
            activity.stopRecordIfNeeded(500L);
            LiveToolbarOrderActivity.startAction(activity);
            return;
        }

        // During a call the user must confirm ending it before the detail page opens.
        if (v.getId() == R.id.iv_portrait_more || v.getId() == R.id.iv_land_more) {
            activity.stopRecordIfNeeded(500L);
            if (activity.mPlayViewModel.isCalling()) {
                activity.showCloseCallDialog(1);
            } else {
                activity.mPlayViewModel.gotoDeviceOrChannelDetail(activity.mActivity, REQUEST_CODE_DEVICE_DETAIL);
            }
            return;
        }

        if (v.getId() == R.id.iv_portrait_call || v.getId() == R.id.iv_land_call) {
            // In multi-screen the view model switches to a single screen first, and the
            // mNextAction observer replays the call.
            if (activity.mPlayViewModel.needSwitchToSingleFirst("auto_func_call")) {
                return;
            }
            //查询是否正在通话，是则不进行其它操作
            if (activity.isPhoneCalling()) {
                return;
            }
            // Same permission path as the deferred call in initData.
            String[] perms = { "android.permission.RECORD_AUDIO" };
            if (EasyPermissions.hasPermissions(activity, perms)) {
                activity.initAndShowSoundDialogIfNeeded();
            } else {
                activity.mFragments.get(activity.mViewPager.getCurrentItem()).permissionRequest(true);
                // 请求权限
                EasyPermissions.requestPermissions(activity, activity.getString(R.string.permission_request,
                        CommonPermissionUtils.getInstance().getNameByPermissionArray(activity, perms)),
                        1001, perms);
            }
            return;
        }

        // Audio also keeps the title shown.
        if (v.getId() == R.id.iv_portrait_audio || v.getId() == R.id.iv_land_audio) {
            activity.showTitle(true);
            if (activity.mPlayViewModel.needSwitchToSingleFirst("auto_func_audio")) {
                return;
            }
            activity.mPlayViewModel.switchAudio();
            return;
        }

        // Portrait-only cases; an id not listed does nothing.
        if (activity.isPortrait()) {
            // Portrait View
            if (v.getId() == R.id.rl_portrait_back) {
                activity.onBackPressed();
            } else if (v.getId() == R.id.iv_portrait_pause || v.getId() == R.id.iv_pause_large) {
                // 暂停判断
                if (activity.mPlayViewModel.needSwitchToSingleFirst("auto_func_pause")) {
                    // Pause waits for a single-screen switch in multi-screen.
                    return;
                }
                //大暂停按钮不存在是因为处于非暂停状态，此时显示标题栏
                if (v.getId() == R.id.iv_portrait_pause) {
                    activity.showTitle(true);
                } else {
                    activity.mVPauseLarge.setVisibility(View.GONE);
                }
                // Portrait stops recording with a 500 ms toast delay.
                activity.stopRecordIfNeeded(500L);
                activity.mPlayViewModel.pauseOrResumeVideo();
            } else if (v.getId() == R.id.iv_portrait_bit_rate) {
                if (activity.mPlayViewModel.needSwitchToSingleFirst("auto_func_stream")) {
                    return;
                }
                // Keeps the title up while the stream popup is used.
                activity.handler.removeCallbacks(activity.mDismissTask);
                activity.mPlayViewModel.switchStream(false);
            } else if (v.getId() == R.id.iv_portrait_share) {
                activity.jumpShare();
            } else if (v.getId() == R.id.iv_portrait_network_state) {
                activity.showNetworkInfoDialog();
            } else if (v.getId() == R.id.iv_portrait_full) {
                // 判断是否已暂停，如果已暂停则开始播放
                if (activity.mPlayViewModel.mCurStatus.getValue().isPause()) {
                    // Resumes paused video before rotating.
                    activity.mPlayViewModel.pauseOrResumeVideo();
                }
                activity.handler.removeCallbacks(activity.mResetOrientationTask);
                // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; the pending orientation reset is
                // cancelled first.
                activity.mScreenOrientationHelper.setOrientation(0);
            } else if (v.getId() == R.id.rl_portrait_shot) {
                activity.mPlayController.dismiss(false);
                String picPath = activity.mPlayViewModel.capture();
                if (!TextUtils.isEmpty(picPath) && v.getId() == R.id.rl_portrait_shot) {
                    activity.mPlayController.popupShot(activity.findViewById(R.id.ll_portrait_ops), picPath);
                }
            } else if (v.getId() == R.id.iv_portrait_multi_screen) {
                // 切换分屏判断
                if (System.currentTimeMillis() - activity.mLastClickTime < 2000L) {
                    activity.mLastClickTime = System.currentTimeMillis();
                    ToastUtils.show(activity, ResUtils.getString(R.string.click_too_fast));
                    return;
                }
                activity.mLastClickTime = System.currentTimeMillis();
                if (activity.mVPauseLarge.getVisibility() == View.VISIBLE) {
                    activity.mPlayViewModel.resumeVideoUI();
                }
                activity.stopRecordIfNeeded(500L);
                activity.mViewPager.setDisableSliding(false);
                // Decides the recovery hint before the mode switch.
                activity.showRecoveryViewOrNot();
                // After switching, a paused video resumes and the screen rotates to landscape.
                activity.mPlayViewModel.switchMultiScreenMode();
                //如果是暂停状态下切换窗格，自动进入播放状态
                if (activity.mPlayViewModel.mCurStatus.getValue().isPause()) {
                    activity.mPlayViewModel.pauseOrResumeVideo();
                }
                activity.handler.removeCallbacks(activity.mResetOrientationTask);
                activity.mScreenOrientationHelper.setOrientation(0);
            } else if (v.getId() == R.id.rl_portrait_record) {
                if (activity.mPlayViewModel.needSwitchToSingleFirst("auto_func_video")) {
                    return;
                }
                activity.mPlayViewModel.switchRecord(false, true);
            } else if (v.getId() == R.id.rl_portrait_favorite) {
                activity.mPlayViewModel.addOrDeleteFav();
            } else if (v.getId() == R.id.rl_portrait_cloud) {
                if (activity.mPlayViewModel.needSwitchToSingleFirst("auto_func_ptz")) {
                    return;
                }
                activity.mPlayViewModel.switchPtz();
            } else if (v.getId() == R.id.rl_portrait_tlvoverlay) {
                if (activity.mPlayViewModel.needSwitchToSingleFirst("auto_func_tlv")) {
                    return;
                }
                activity.mPlayViewModel.switchTlvOverlay();
            } else if (v.getId() == R.id.tv_event_type) {
                activity.mPlayViewModel.pickEventTypeFilter();
            } else if (v.getId() == R.id.tv_to_calendar_picker) {
                activity.mPlayViewModel.showCalendarPickDialog(activity.getSupportFragmentManager());
            } else if (v.getId() == R.id.iv_portrait_next_date) {
                // The timeline scroller stops before the date changes.
                activity.pbvTimeList.stopScrollerTask();
                activity.mPlayViewModel.changePlayBackDate(false);
            } else if (v.getId() == R.id.rl_portrait_privacy_masking) {
                activity.mPlayViewModel.switchCurrentPrivacyMask();
            } else if (v.getId() == R.id.iv_portrait_pre_date) {
                activity.pbvTimeList.stopScrollerTask();
                activity.mPlayViewModel.changePlayBackDate(true);
            } else if (v.getId() == R.id.iv_portrait_video_size) {
                if (activity.mPlayViewModel.needSwitchToSingleFirst("auto_func_size")) {
                    return;
                }
                if (activity.mPlayViewModel.adjustScreen()) {
                    activity.mFragments.get(activity.mViewPager.getCurrentItem()).adjustScreen();
                }
            }
        } else {
            // 横屏
            if (v.getId() == R.id.iv_land_pause || v.getId() == R.id.iv_pause_large) {
                // 暂停判断
                if (activity.mPlayViewModel.needSwitchToSingleFirst("auto_func_pause")) {
                    return;
                }
                //大暂停按钮不存在是因为处于非暂停状态，此时显示标题栏
                if (v.getId() == R.id.iv_land_pause) {
                    activity.showTitle(true);
                } else {
                    activity.mVPauseLarge.setVisibility(View.GONE);
                }
                // Landscape pause stops recording with no toast delay.
                activity.stopRecordIfNeeded(0L);
                activity.mPlayViewModel.pauseOrResumeVideo();
            } else if (v.getId() == R.id.iv_land_bit_rate) {
                if (activity.mPlayViewModel.needSwitchToSingleFirst("auto_func_stream")) {
                    return;
                }
                activity.handler.removeCallbacks(activity.mDismissTask);
                activity.mPlayViewModel.switchStream(false);
            } else if (v.getId() == R.id.iv_land_multi_screen) {
                // 切换分屏判断
                if (System.currentTimeMillis() - activity.mLastClickTime < 2000L) {
                    activity.mLastClickTime = System.currentTimeMillis();
                    ToastUtils.show(activity, ResUtils.getString(R.string.click_too_fast));
                    return;
                }
                activity.mLastClickTime = System.currentTimeMillis();
                if (activity.mVPauseLarge.getVisibility() == View.VISIBLE) {
                    activity.mPlayViewModel.resumeVideoUI();
                }
                activity.stopRecordIfNeeded(500L);
                activity.mViewPager.setDisableSliding(false);
                activity.mPlayViewModel.switchMultiScreenMode();
            } else if (v.getId() == R.id.iv_land_share) {
                activity.jumpShare();
            } else if (v.getId() == R.id.iv_land_network_state) {
                activity.showNetworkInfoDialog();
            } else if (v.getId() == R.id.rl_land_back || v.getId() == R.id.iv_land_full) {
                // Leaving landscape also leaves multi-screen mode.
                if (activity.mPlayViewModel.isMultiScreenMode()) {
                    activity.mPlayViewModel.switchMultiScreenMode();
                }
                activity.onBackPressed();
            } else if (v.getId() == R.id.iv_land_shot) {
                activity.mPlayController.dismiss(false);
                String picPath = activity.mPlayViewModel.capture();
                if (!TextUtils.isEmpty(picPath) && v.getId() == R.id.iv_land_shot) {
                    activity.mPlayController.popupShot(activity.findViewById(R.id.iv_land_shot), picPath);
                }
            } else if (v.getId() == R.id.iv_land_record) {
                if (activity.mPlayViewModel.needSwitchToSingleFirst("auto_func_video")) {
                    return;
                }
                activity.mPlayViewModel.switchRecord(false, true);
            } else if (v.getId() == R.id.iv_land_favorite) {
                activity.mPlayViewModel.addOrDeleteFav();
            } else if (v.getId() == R.id.iv_land_cloud) {
                if (activity.mPlayViewModel.needSwitchToSingleFirst("auto_func_ptz")) {
                    return;
                }
                activity.mPlayViewModel.switchPtz();
            } else if (v.getId() == R.id.iv_land_tlvoverlay) {
                if (activity.mPlayViewModel.needSwitchToSingleFirst("auto_func_tlv")) {
                    return;
                }
                activity.mPlayViewModel.switchTlvOverlay();
            } else if (v.getId() == R.id.iv_land_ptz_close) {
                activity.mPlayViewModel.switchPtz();
            }  else if (v.getId() == R.id.iv_land_privacy_masking) {
                // Loading shows until the masking event closes it through mMaskObserver.
                activity.loading(false);
                activity.mPlayViewModel.switchCurrentPrivacyMask();
            } else if (v.getId() == R.id.iv_land_video_size) {
                if (activity.mPlayViewModel.needSwitchToSingleFirst("auto_func_size")) {
                    return;
                }
                if (activity.mPlayViewModel.adjustScreen()) {
                    activity.mFragments.get(activity.mViewPager.getCurrentItem()).adjustScreen();
                }
            } else {
                // Unlisted landscape ids only log.
                Timber.d("unknown condition");
            }
        }
    }

    /**
     * In multi-screen the hint hides; otherwise it shows when a last play list exists and it was
     * not dismissed.
     */
    private void showRecoveryViewOrNot() {
        if (mPlayViewModel.isMultiScreenMode()) {
            mLlRecoveryHint.setVisibility(View.GONE);
        } else {
            if (!mNotShowRecoveryAnymore && mPlayViewModel.hasPlayListLastTime()) {
                mLlRecoveryHint.setVisibility(View.VISIBLE);
            } else {
                mLlRecoveryHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The portrait button's selection decides for both orientations, since setDetectArea selects
     * both together.
     */
    private void handleDetectArea() {
        if (mRlPortraitDetectArea.isSelected()) {
            mPlayViewModel.closeDetectArea(false);
        } else {
            mPlayViewModel.openDetectArea();
        }
    }

    /**
     * The first use shows the call tip; later uses start the call directly.
     */
    private void initAndShowSoundDialogIfNeeded() {
        if (LocalStore.INSTANCE.getBoolean("first_time_live_speak", true)) {
            showCallTipPop();
        } else {
            mPlayViewModel.switchCall();
        }
    }

    /**
     * Places the call tip above the call button, using the measured popup size; portrait keeps
     * full window alpha.
     */
    private void showCallTipPop() {
        if (isPortrait()) {
            callTipWindow = new PopuUtil().initDropDownPopuWithAlpha(mActivity,
                    R.layout.popup_window_call_tip, findViewById(R.id.iv_portrait_call), 1.0F);
            int halfHeight = callTipWindow.getContentView().getMeasuredHeight();
            int halfWidth = callTipWindow.getContentView().getMeasuredWidth();
            callTipWindow.setElevation(10.0F);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
            callTipWindow.getContentView().findViewById(R.id.callTiplayout).setElevation(10.0F);
            // Centres the tip 12 dp right of the button and raises it by its height plus 40 dp and
            // 8 px.
            callTipWindow.update(findViewById(R.id.iv_portrait_call), -halfWidth / 2 + (int) getResources().getDimension(R.dimen.dp_12),
                    -halfHeight - (int) getResources().getDimension(R.dimen.dp_40) - 8, halfWidth, halfHeight);
        } else {
            callTipWindow = new PopuUtil().initDropDownPopuWithAlpha(mActivity,
                    R.layout.popup_window_call_tip, findViewById(R.id.iv_land_call), 0.7F);
            int halfHeight = callTipWindow.getContentView().getMeasuredHeight();
            int halfWidth = callTipWindow.getContentView().getMeasuredWidth();
            callTipWindow.update(findViewById(R.id.iv_land_call), -halfWidth / 2 + (int) getResources().getDimension(R.dimen.dp_12),
                    -halfHeight - (int) getResources().getDimension(R.dimen.dp_40), halfWidth, halfHeight);
        }
        // Closing the tip clears the first-use flag.
        callTipWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LocalStore.INSTANCE.putBoolean("first_time_live_speak", false);
            }
        });
    }

    /**
     * Filled items show the fill icon; others show the original-size icon.
     */
    private void setVideoSizeIcon(PlayItem playItem) {
        if (playItem == null) {
            return;
        }
        int playIcon = R.mipmap.icon_darkbg_fill_screen;
        if (!playItem.isFilled()) {
            playIcon = R.mipmap.icon_darkbg_origin_size;
        }
        ((ImageView) ivPortraitVideoSize).setImageResource(playIcon);
        ((ImageView) ivLandVideoSize).setImageResource(playIcon);
    }

    /**
     * Quality info resets on each item change; icons clear when detection is unavailable.
     */
    private void checkNetworkQualityDetectable(PlayItem playItem) {
        mPlayViewModel.resetNetworkQualityInfo();
        if (!playItem.isNetworkQualityDetectable()) {
            mIvPortraitNetworkState.setImageDrawable(null);
            mIvLandNetworkState.setImageDrawable(null);
        }
    }

    /**
     * The tag "AVStreamDialog" lets the event handler update an open dialog.
     */
    private void showNetworkInfoDialog() {
        AVStreamDialog
                .newInstance(mOrientation, mPlayViewModel.getNetworkQualityInfo())
                .show(getSupportFragmentManager(), "AVStreamDialog");
    }

    private void adjustDisplayingItemByOrientation() {
        adjustOrientationOfNetworkInfoDialog();
        adjustOrientationOfCalendarPickDialog();
    }

    /**
     * Reopens a visible network dialog for the new orientation.
     */
    private void adjustOrientationOfNetworkInfoDialog() {
        DialogFragment fragment = (DialogFragment) getSupportFragmentManager()
                .findFragmentByTag("AVStreamDialog");
        if (fragment instanceof AVStreamDialog && fragment.isVisible()) {
            fragment.dismiss();
            showNetworkInfoDialog();
        }
    }

    /**
     * Only landscape closes the calendar dialog, and it hides the title too.
     */
    private void adjustOrientationOfCalendarPickDialog() {
        if (mOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        dismissTitle();
        DialogFragment fragment = (DialogFragment) getSupportFragmentManager()
                .findFragmentByTag("CalendarPickDialog");
        if (fragment instanceof CalendarPickDialog && fragment.isVisible()) {
            fragment.dismiss();
        }
    }

    /**
     * 重置事件筛选按钮为默认状态
     */
    private void resetEventFilterButton() {
        // Back to the expand arrow and "all".
        tvEventType.setCompoundDrawablesWithIntrinsicBounds(
                null, null, ContextCompat.getDrawable(mActivity, R.mipmap.ic_zhankai), null);
        tvEventType.setText(R.string.all);
    }

    /**
     * Only code 1001 continues: the page leaves its permission state and the call flow proceeds.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode != 1001) {
            return;
        }
        mFragments.get(mViewPager.getCurrentItem()).permissionRequest(false);
        initAndShowSoundDialogIfNeeded();
    }

    /**
     * Determine whether the phone is calling.
     *
     * @return true, 有呼叫请求, false 无
     */
    private boolean isPhoneCalling() {
        // Off-hook or ringing counts as a call, and a toast explains.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (TelephonyManager.CALL_STATE_OFFHOOK == telephonyManager.getCallState()
                || TelephonyManager.CALL_STATE_RINGING == telephonyManager.getCallState()) {
            ToastUtils.show(mActivity, R.string.on_call);
            return true;
        }
        return false;
    }

    /**
     * Stops the recording if needed.
     */
    final void stopRecordIfNeeded(long delayMillis) {
        // With nothing recording this returns at once.
        if (!mPlayViewModel.isRecording()) {
            return;
        }
        mPlayViewModel.stopRecord(false);
        // The saved toast follows after the delay, skipped if the page is finishing.
        handler.postDelayed(new SafeRunnable(mPlayViewModel.getRecycleIndicator()) {
            @Override
            public void runTask() {
                if (!LiveBroadActivity.this.mActivity.isFinishing()) {
                    ToastUtils.show(LiveBroadActivity.this.mActivity, R.string.saved_to_mine_file_management);
                }
            }
        }, delayMillis);
    }

    /**
     * Collapses the floating button.
     */
    private void collapseFloatingButton(TextView triggerTextView) {
        // Shrinks the view's width to zero over 300 ms.
        ObjectAnimator dropDownAnimator = ObjectAnimator.ofInt(triggerTextView, "width",
                triggerTextView.getWidth(), 0);
        dropDownAnimator.setDuration(300L);
        dropDownAnimator.start();
    }

    /**
     * Skipped when the view model is invalid.
     */
    private void resetOrientation() {
        if (mPlayViewModel != null && mPlayViewModel.getRecycleIndicator().isInvalid()) {
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
    }

    /**
     * 隐藏标题栏
     */
    private void dismissTitle() {
        // Hides only a fully shown title.
        if (mPlayViewModel != null && mPlayViewModel.getRecycleIndicator().isInvalid()) {
            return;
        }
        if (mStatus.get() != 1) {
            return;
        }
        // The alarm label moves down 16 dp while the title hides.
        int dm = ScreenUtils.dip2px(16.0F);
        if (isPortrait()) {
            ViewGroup.LayoutParams params = mRlPortraitTop.getLayoutParams();
            int height = params.height;
            mDismissAnimator.setIntValues(0, -height);
        } else {
            // Landscape hides 30 px past the top bar's height.
            int topPadding = 30;
            ViewGroup.LayoutParams params = rlLandTop.getLayoutParams();
            int height = params.height;
            mDismissAnimator.setIntValues(0, -height - topPadding);
        }
        // A pending auto-hide is cancelled since the hide runs now.
        handler.removeCallbacks(mDismissTask);
        mDismissAnimator.start();
        mAlarmShowAnimator.setIntValues(0, dm);
        mAlarmShowAnimator.start();
    }

    /**
     * Hides only a fully shown tip and cancels its auto-hide.
     */
    private void dismissSwitchTip() {
        if (mPlayViewModel != null && mPlayViewModel.getRecycleIndicator().isInvalid()) {
            return;
        }
        if (mSwitchTipStatus.get() != 1) {
            return;
        }
        if (isPortrait()) {
            ViewGroup.LayoutParams params = mRlPortraitSwitchTip.getLayoutParams();
            int height = params.height;
            mSwitchTipDismissAnimator.setIntValues(0, -height);
        } else {
            ViewGroup.LayoutParams params = mRlLandSwitchTip.getLayoutParams();
            int height = params.height;
            mSwitchTipDismissAnimator.setIntValues(0, -height);
        }
        handler.removeCallbacks(mDismissTipTask);
        mSwitchTipDismissAnimator.start();
    }

    /**
     * Shows only from the hidden state; auto-hides after 5 s.
     */
    private void showSwitchTip() {
        if (mSwitchTipStatus.get() != 2) {
            return;
        }
        PlayItem playItem = mPlayViewModel.getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        String tips;
        if (playItem.isAutoMode() && !playItem.isSwitchStream()) {
            tips = ResUtils.getStringFormat(R.string.switch_stream_tip, ResUtils.getString(R.string.auto_mode));
        } else {
            tips = ResUtils.getStringFormat(R.string.switch_stream_tip, playItem.getDefinition());
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(tips);
        ForegroundColorSpan span = new ForegroundColorSpan(ResUtils.getColor(R.color.customer_blue_1));
        // Colours from character 6 to the end of the tip.
        builder.setSpan(span, 6, tips.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        if (isPortrait()) {
            int height = mRlPortraitSwitchTip.getLayoutParams().height;
            // Slides in from above by the tip's height.
            mSwitchTipShowAnimator.setIntValues(-height, 0);
            mTvPortraitSwitchTip.setText(builder);
        } else {
            int height = mRlLandSwitchTip.getLayoutParams().height;
            mSwitchTipShowAnimator.setIntValues(-height, 0);
            mTvLandSwitchTip.setText(builder);
        }
        mSwitchTipShowAnimator.start();
        handler.removeCallbacks(mDismissTipTask);
        handler.postDelayed(mDismissTipTask, 5000L);
    }

    /**
     * Only hidden titles animate in. Otherwise, when isDelay is true, the 5 s auto-hide restarts.
     */
    private void showTitle(boolean isDelay) {
        if (mStatus.get() != 2) {
            if (isDelay) {
                handler.removeCallbacks(mDismissTask);
                handler.postDelayed(mDismissTask, 5000L);
            }
            return;
        }
        if (isPortrait()) {
            int height = mRlPortraitTop.getLayoutParams().height;
            mShowAnimator.setIntValues(-height, 0);
        } else {
            int height = rlLandTop.getLayoutParams().height;
            mShowAnimator.setIntValues(-height, 0);
        }
        // The alarm label moves back up as the title shows.
        mAlarmShowAnimator.setIntValues(ScreenUtils.dip2px(16.0F), 0);
        mShowAnimator.start();
        mAlarmShowAnimator.start();
        handler.removeCallbacks(mDismissTask);
        handler.postDelayed(mDismissTask, 5000L);
    }

    /**
     * Follows mOrientation, which onConfigurationChanged updates.
     */
    public boolean isPortrait() {
        return mOrientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private boolean isCallShowing() {
        return ffPortraitCall.getVisibility() == View.VISIBLE || ffLandCall.getVisibility() == View.VISIBLE;
    }

    /**
     * Registers for SDK events and attaches the forever-observers that onPause removes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        App.getInstance().addOnSdkPlayEventListener("LiveBroadActivity", this);

        // observeForever ignores lifecycle, so the removal in onPause is required.
        LiveEventBus.get("NETWORK_STATE", NSMessage.class).observeForever(mNetworkObserver);

        LiveEventBus.get("device_off_line", PlayItem.class).observeForever(mOfflineObserver);

        LiveEventBus.get("privacy_masking", MaskResultBean.class).observeForever(mMaskObserver);

        // The first resume records the current configuration.
        if (mPrevConfig == null) {
            mPrevConfig = new Configuration(getResources().getConfiguration());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        LiveEventBus.get("NETWORK_STATE", NSMessage.class).removeObserver(mNetworkObserver);

        LiveEventBus.get("device_off_line", PlayItem.class).removeObserver(mOfflineObserver);

        LiveEventBus.get("privacy_masking", MaskResultBean.class).removeObserver(mMaskObserver);
        // Playback loading stops when leaving.
        mPlayViewModel.stopPlayBackSkipLoading();
    }

    /**
     * Message fields: what is the event type, arg1 the player, arg2 the state, obj the JSON.
     */
    @Override
    public void onPlayEventReceive(int eventType, int playerId, int eventState, String jsonData) {
        handler.sendMessage(handler.obtainMessage(eventType, playerId, eventState, jsonData));
    }

    // 处理sdk上报的播放事件，页面已销毁时回收所有窗口
    private static final void onHandler_aroundBody8(LiveBroadActivity activity, int eventType, int playerId,
                                                    int eventState, Object jsonData,
                                                    JoinPoint joinPoint) {
        // Invalid view model: every page disconnects and the event is dropped.
        Timber.d("playerId : %s, eventType: %s, eventState: %s, jsonData: %s", playerId,
                eventType, eventState, jsonData);
        if (activity.mPlayViewModel == null || activity.mPlayViewModel.getRecycleIndicator().isInvalid()) {
            activity.recycleFragments(activity.mFragments);
            return;
        }
        PlayEvent playEvent = new PlayEvent(playerId, eventType, eventState, (String) jsonData);
        // Outside multi-screen, quality events handled by handleNetworkQualityEvent stop here.
        if (!activity.mPlayViewModel.isMultiScreenMode() && activity.handleNetworkQualityEvent(playEvent)) {
            // 如果当前不是多屏状态且网络质量检测状态判定为当前事件已经处理成功，则直接返回，不继续处理。
            return;
        }
        if (activity.mPlayViewModel.isMultiScreenMode()) {
            // In multi-screen, type 0 goes to the current page; state 7 for the current player
            // also enables it.
            if (eventType == 0) {
                if (!(activity.mFragments == null || activity.mFragments.size() <= 0)) {
                    activity.mFragments.get(activity.mViewPager.getCurrentItem()).handlePlayEvent(playEvent);
                }
                PlayItem currentPlayItem = activity.mPlayViewModel.getCurrentPlayData().getValue()
                        .getCurrentPlayItem();
                // 实况播放成功
                if (eventState == 7 && playerId == currentPlayItem.getPlayerId()) {
                    currentPlayItem.registerAvStream(true);
                    // 播放成功后，设置分辨率
                    activity.initResolutionAfterConnect();
                    activity.showTitle(true);
                    activity.setOperateBtnEnabled(true);
                    // 通知播放结果状态
                    LiveEventBus.get("play_result_status").post(new PlayResultState(true));
                }
                return;
            } else if (eventType == 10) {
                return;
            } else if (eventType == 11) {
                return;
            } else {
                Timber.d("not intercept");
            }
        }
        // Type 6 events from the current item's caller drive the call state; unknown states count
        // as busy.
        if (playEvent.getPlayer_id() == activity.mPlayViewModel.getCurrentPlayData().getValue()
                .getCurrentPlayItem().getCallerId() && playEvent.getEvent_type() == 6) {
            switch (playEvent.getEvent_state()) {
                case 1:
                    activity.mPlayViewModel.handleStartCallResult(true);
                    break;
                case 2:
                    ToastUtils.show(activity, R.string.intercom_state_failed);
                    activity.mPlayViewModel.handleStartCallResult(false);
                    break;
                case 3:
                    ToastUtils.show(activity, R.string.intercom_state_broken);
                    activity.mPlayViewModel.handleStopCall();
                    break;
                case 4:
                    activity.mPlayViewModel.handleStopCall();
                    break;
                default:
                    ToastUtils.show(activity, R.string.has_calling);
                    activity.mPlayViewModel.handleStartCallResult(false);
                    break;
            }
            return;
        } else if (playEvent.getEvent_type() == 5) {
            switch (playEvent.getEvent_state()) {
                case 2:
                    Timber.d("\u521b\u5efa\u5f55\u50cf\u6587\u4ef6\u6210\u529f, json_data : %s", playEvent.getJson_data());
                    try {
                        // The name comes from result.file_name.
                        activity.recordingFileName = new JSONObject(playEvent.getJson_data()).optJSONObject("result")
                                .optString("file_name");
                        activity.recordingFileName = activity.recordingFileName.replace("//", "/");
                        activity.recordStartTime = System.currentTimeMillis();
                        activity.mPlayViewModel.handleRecordState(true, activity.recordingFileName);
                        activity.mViewPager.setDisableSliding(true);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                case 3:
                case 5:
                case 6:
                    Timber.d("\u5f55\u50cf\u5931\u8d25");
                    activity.mPlayViewModel.handleRecordState(false, activity.recordingFileName);
                    activity.mViewPager.setDisableSliding(activity.mPlayViewModel.isPlaybackMode());
                    return;
                case 4:
                    try {
                        activity.recordingFileName = new JSONObject(playEvent.getJson_data()).optJSONObject("result")
                                .optString("file_name");
                        activity.recordingFileName = activity.recordingFileName.replace("//", "/");
                        activity.mViewPager.setDisableSliding(activity.mPlayViewModel.isPlaybackMode());
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activity.mViewPager.setDisableSliding(activity.mPlayViewModel.isPlaybackMode());
                        return;
                    }
                case 7:
                    Timber.d("\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3");
                    activity.mPlayViewModel.handleRecordState(false, activity.recordingFileName);
                    activity.mViewPager.setDisableSliding(activity.mPlayViewModel.isPlaybackMode());
                    return;
                case 8:
                    if (TextUtils.isEmpty(activity.recordingFileName)) {
                        ToastUtils.show(activity.mActivity, activity.getString(R.string.record_failed));
                        activity.mPlayViewModel.handleRecordState(false, activity.recordingFileName);
                        return;
                    }
                    // A recording under 1000 ms counts as too short; 800 ms shows the
                    // short-failure toast.
                    int duration = (int) (System.currentTimeMillis() - activity.recordStartTime);
                    if (duration < 1000) {
                        ToastUtils.show(activity, R.string.record_short_failed);
                        activity.mPlayViewModel.handleRecordState(false, activity.recordingFileName);
                    } else if (activity.mPlayViewModel.isBackPressClick()) {
                        if (!"".equalsIgnoreCase(activity.recordingFileName)) {
                            activity.mPlayViewModel.handleRecordState(false, activity.recordingFileName);
                        }
                        activity.onExitPage();
                    } else {
                        // The preview shows only for manual stops or completed playback.
                        if (activity.mPlayViewModel.switchRecordByHand() || activity.mPlayViewModel.isPbPlayComplete()) {
                            activity.showPreview(activity.recordingFileName, duration);
                        }
                        activity.mPlayViewModel.handleRecordState(false, null);
                    }
                    activity.mViewPager.setDisableSliding(activity.mPlayViewModel.isPlaybackMode());
                    return;
                default:
                    return;
            }
        } else if (playEvent.getEvent_type() == 3) {
            // Type 3 for the current player goes to the view model.
            if (playerId == activity.mPlayViewModel.getCurrentPlayData().getValue()
                    .getCurrentPlayItem().getPlayerId()) {
                activity.mPlayViewModel.setPlayBackEvent(playEvent);
                return;
            }
        } else if (playEvent.getEvent_type() == 1) {
            // Type 1 resets record dates from the event.
            activity.mPlayViewModel.resetRecordDates(activity.getSupportFragmentManager(), playerId, playEvent.toDates());
        }
        // Resolution events end here.
        if (activity.handleResolutionEvent(playEvent)) {
            return;
        }
        // Only the current player continues.
        if (playerId != activity.mPlayViewModel.getCurrentPlayData().getValue()
                .getCurrentPlayItem().getPlayerId()) {
            return;
        }
        // A failure stops functions, loading and buttons.
        if (playEvent.isPlayFail()) {
            activity.mPlayViewModel.stopCurrentFunction(false);
            activity.mPlayViewModel.stopPlayBackSkipLoading();
            if (playEvent.canShowRecordFailState()) {
                LiveEventBus.get("play_result_status").post(new PlayResultState(false));
            }
            activity.setBottomBarBtnStatus(4);
            activity.setOperateBtnEnabled(false);
        } else {
            activity.handleConnectionStatus(playEvent);
        }
        // Every remaining event also reaches the current page.
        activity.mFragments.get(activity.mViewPager.getCurrentItem()).handlePlayEvent(playEvent);
    }

    /**
     * Handles types 12, 10 and 11 for the current player, returning true.
     */
    private boolean handleResolutionEvent(PlayEvent playEvent) {
        PlayItem currentPlayItem = mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem();
        if (playEvent.getPlayer_id() != currentPlayItem.getPlayerId()) {
            return false;
        }
        if (playEvent.getEvent_type() == 12) {
            switch (playEvent.getEvent_state()) {
                case 0:
                    ResolutionList resolutionList = ResolutionList.parseToResolutionList(playEvent.getJson_data());
                    // An empty list falls back to a stream detail query.
                    if (resolutionList == null
                            || resolutionList.getList() == null
                            || resolutionList.getList().size() == 0) {
                        Timber.d("[event report] receive an empty resolution list!");
                        // 列表为空时，改为查询设备的码流详情
                        currentPlayItem.setCurResolutionList(Collections.emptyList());
                        mPlayViewModel.queryStreamDetail();
                        return true;
                    }
                    Timber.d("[event report] receive the resolution list: %s", resolutionList.toString());
                    currentPlayItem.setCurResolutionList(resolutionList.getList());
                    mPlayViewModel.showResolutionList(getSupportFragmentManager(), resolutionList);
                    break;
                case 1:
                case 2:
                    Timber.d("[event report] fail to get resolution list: %s error!",
                            playEvent.getEvent_state() == 2 ? "sdk" : "device");
                    // 获取分辨率列表失败时，查询设备的码流详情
                    mPlayViewModel.queryStreamDetail();
                    break;
                default:
                    break;
            }
            return true;
        }
        if (playEvent.getEvent_type() == 10) {
            return true;
        }
        if (playEvent.getEvent_type() == 11) {
            switch (playEvent.getEvent_state()) {
                case 0:
                    Resolution resolution = Resolution.parseToResolution(playEvent.getJson_data());
                    // A null resolution shows a toast; the event still counts as handled.
                    if (resolution == null) {
                        ToastUtils.show(mActivity, R.string.param_error);
                        break;
                    } else {
                        Timber.d("[event report] current resolution has been changed to %s", resolution.toString());
                        mPlayViewModel.updateResolution(resolution);
                        if (!mPlayViewModel.isAutoMode()) {
                            showSwitchTip();
                        }
                        break;
                    }
                case 1:
                case 2:
                    Resolution failedResolution = Resolution.parseToResolution(playEvent.getJson_data());
                    Timber.d("[event report] fail to switch resolution : %s",
                            failedResolution == null ? "null" : failedResolution.toString());
                    if (!mPlayViewModel.isAutoMode()) {
                        if (playEvent.getEvent_state() == 1) {
                            ToastUtils.show(mActivity, getString(R.string.switch_resolution_failed_for_persons));
                        } else {
                            ToastUtils.show(mActivity, getString(R.string.switch_resolution_failed_for_other));
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * judge if network quality info handled, true for handled, else false.
     */
    private boolean handleNetworkQualityEvent(final PlayEvent playEvent) {
        // Handles types 9 and 7; other types return false.
        int eventType = playEvent.getEvent_type();
        if (eventType != 9 && eventType != 7) {
            return false;
        }
        if (playEvent.getEvent_type() == 9) {
            mPlayViewModel.setNetworkQualityDetectable(playEvent.getPlayer_id(), true);
        }

        PlayItem playItem =
                mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem();
        // Events from other players count as handled.
        if (playEvent.getPlayer_id() != playItem.getPlayerId()) {
            return true;
        }

        NetworkQualityInfo networkQuality = mPlayViewModel.getNetworkQualityInfo();

        switch (playEvent.getEvent_type()) {
            case 9:
                StreamNetworkInfo streamInfo = StreamNetworkInfo.parse(playEvent.getJson_data());
                networkQuality.setStreamNetworkInfo(streamInfo);

                DialogFragment f	=	(DialogFragment) getSupportFragmentManager().findFragmentByTag("AVStreamDialog");
                if (f instanceof AVStreamDialog && f.isVisible()) {
                    ((AVStreamDialog)f).showNetworkInfo(streamInfo);
                }
                break;
            case 7:
                JniEventBean<AVStreamBean> streamEventBean = JSON.parseObject(playEvent.getJson_data(),
                        new TypeReference<JniEventBean<AVStreamBean>>() {});

                networkQuality.setAVStreamInfo(streamEventBean.getResult());

                String bitrate; // kbps
                // bit_rate 2048000 gives 2048.00; values over 100000 use scientific form.
                double avBitrate = (streamEventBean.getResult().getBit_rate()) / 1000f;
                if (avBitrate > 100000) {
                    bitrate = new DecimalFormat("#.##E0").format(avBitrate);
                } else {
                    bitrate = String.format(Locale.ROOT, "%.2f", avBitrate);
                }
                tvPortraitStatus.setVisibility(View.VISIBLE);
                findViewById(R.id.statusLayout).setVisibility(View.VISIBLE);
                tvLandStatus.setVisibility(View.VISIBLE);
                tvPortraitStatus.setText("\u5b9e\u65f6" + bitrate + "kb/s");
                tvLandStatus.setText("\u5b9e\u65f6" + bitrate + "kb/s");


                DialogFragment bitRate	= (DialogFragment) getSupportFragmentManager().findFragmentByTag("AVStreamDialog");
                if (bitRate instanceof AVStreamDialog && bitRate.isVisible()) {
                    ((AVStreamDialog)bitRate).showVideoStreamInfo(streamEventBean.getResult());
                }

                break;
            default:
                break;
        }

        // Without detection, the level icons are not updated.
        if (!playItem.isNetworkQualityDetectable()){
            return true;
        }
        FileUtil.saveNetworkQualityInfo(networkQuality.toString(), true);

        // Level 2, 1 and 0 pick good, medium and bad icons.
        switch (networkQuality.judgeNetworkQualityLevel()) {
            case 2:
                mIvPortraitNetworkState.setImageResource(R.mipmap.ic_good_network);
                mIvLandNetworkState.setImageResource(R.mipmap.ic_good_network);
                break;
            case 1:
                mIvPortraitNetworkState.setImageResource(R.mipmap.ic_medium_network);
                mIvLandNetworkState.setImageResource(R.mipmap.ic_medium_network);
                break;
            case 0:
                mIvPortraitNetworkState.setImageResource(R.mipmap.ic_bad_network);
                mIvLandNetworkState.setImageResource(R.mipmap.ic_bad_network);
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Shares the current channel through JumpShareUtil; missing data shows a toast.
     */
    private void jumpShare() {
        if (mPlayViewModel.getCurrentPlayData() == null
                || mPlayViewModel.getCurrentPlayData().getValue() == null
                || mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem() == null
                || mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().getChannel() == null) {
            ToastUtils.show(this, R.string.data_error);
            return;
        }
        Channel channel = mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().getChannel();
        String sn = channel.getParentDeviceId();
        String channelId = channel.getChannelId();
        String deviceType = channel.getParentDeviceType();
        String channelName = channel.getChannelName();
        JumpShareUtil jumpCore =
                new JumpShareUtil(this, deviceType, sn, channelId, channelName);
        jumpCore.jumpShareActivity();
    }

    /**
     * Pops up the record tip in landscape live mode.
     *
     * @param recordName record Name
     * @param recordType record type
     */
    private void showPreview(String recordName, int recordType) {
        // The caller passes the recording duration as recordType; the preview shows only in
        // landscape live mode.
        ViewGroup ll = findViewById(R.id.rl_sv_layout);
        if (!isPortrait() && !this.mPlayViewModel.isPlaybackMode()) {
            mPlayController.popupRecord(ll, R.id.iv_land_record, recordName, recordType);
        }
    }

    public void switchToPortrait() {
        if (!isPortrait()) {
            mScreenOrientationHelper.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Handles results from cloud storage, rename, toolbar order, detail and channel pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003) {
            mPlayViewModel.getRecordsFromNet();
            return;
        } else if (requestCode == 101 && data != null) {
            String deviceName = data.getStringExtra("device_name");
            // 如果通道名称不改变
            if (mPlayViewModel.getCurrentChannel().getChannelName().equals(deviceName))
                return;
            // 修改设备名称成功,修改playmodel里面的数据
            mPlayViewModel.getCurrentChannel().setChannelName(deviceName);
            tvPortraitTitle.setText(mPlayViewModel.getCurrentChannel().getChannelName());
            LocalStore.INSTANCE.putBoolean("hms_dev_name_modify", true);
        }
        // Code 1 re-lays out both toolbars if the order changed.
        if (requestCode == 1) {
            if (OptToolBarView.reloadIfChanged()) {
                Timber.d("reinitialize live toolbar");
                if (mOptBarView != null) {
                    mOptBarView.reLayout();
                }
                if (mOptBarLandView != null) {
                    mOptBarLandView.reLayout();
                }
            }
            return;
        }

        // Results without data stop here.
        if (data == null) {
            return;
        }

        // Both branches below need RESULT_OK.
        if (requestCode == REQUEST_CODE_DEVICE_DETAIL && resultCode == RESULT_OK) {
            // delete device.
            if (data.getBooleanExtra("is_device_deleted", false)) {
                // A deleted device closes the page.
                finish();
            }
        } else if (requestCode == REQUEST_CODE_CHANNEL_IDS && resultCode == RESULT_OK) {
            // update play list.
            String checkedIds = data.getStringExtra("CHECKED_CHANNEL_IDS");
            updatePlayList(checkedIds);
        }
    }

    /**
     * Ignores null or repeated lists, otherwise recycles pages and updates the play list.
     */
    private boolean updatePlayList(String checkedIds) {
        if (checkedIds == null || checkedIds.equals(mPreChannelIds)) {
            return false;
        }

        mPreChannelIds = checkedIds;
        loading(false);

        // recycle play fragment.
        recycleFragments(mFragments);
        // Null makes the play data observer rebuild every page.
        mFragments = null;

        String[] channelIds = checkedIds.split(",");
        mPlayViewModel.updatePlayList(channelIds);

        dismissLoading();
        return true;
    }

    private void deleteChannelFromPlayList(String deviceId){
        if(TextUtils.isEmpty(deviceId)){
            return ;
        }

        // -1 means the channel was not found.
        int oldPosition = this.mPlayViewModel.deleteChannelFromPlayList(deviceId);

        if(oldPosition == -1){
            Timber.d("delete channel from play list fail");
            return ;
        }

        loading(false);

        // recycle play fragment.
        recycleFragments(mFragments);
        mFragments = null;

        // Rebuilds the grid around the old position.
        this.mPlayViewModel.reconstructMultiScreenData(oldPosition);
        dismissLoading();
    }

    /**
     * Replay mode return
     */
    private void resumeNormalPlayBackState() {
        // Requires built fragments.
        PlayPageFragment playPageFragment = mFragments.get(mViewPager.getCurrentItem());
        playPageFragment.resumeNormalPlayBackState();
    }


    /**
     * The flag is the caller's needReset. A null mask mode hides the buttons; "OPEN" selects them.
     */
    private void setPrivacyMaskingView(PlayItem playItem, boolean isPortrait) {
        String maskMode = playItem.getChannel().getMaskMode();
        if (maskMode == null) {
            mOptBarView.hideView(R.id.rl_portrait_privacy_masking);
            mOptBarLandView.hideView(R.id.iv_land_privacy_masking);
            return;
        }

        // 支持隐私遮蔽
        if (isPortrait && playItem.getChannel().getChannelAbility().contains("maskmode")
                && !playItem.getChannel().isSharedChannel()) {
            mOptBarView.showView(R.id.rl_portrait_privacy_masking);
            mOptBarLandView.showView(R.id.iv_land_privacy_masking);
            boolean maskEnable = "OPEN".equals(maskMode);
            mRlPortraitPrivacyMasking.setSelected(maskEnable);
            mIvLandPrivacyMasking.setSelected(maskEnable);
        } else { // 强制关闭视频遮蔽 or 当前通道能力集里面不包含maskmode
            mOptBarView.hideView(R.id.rl_portrait_privacy_masking);
            mOptBarLandView.hideView(R.id.iv_land_privacy_masking);
        }
    }

    private void initCloudStorageListener() {
        mEvPlayBack.setOnCloudStorageClickListener(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (mPlayViewModel.getCurrentChannel() == null) {
                }
            }
        });
    }

    /**
     * -1 means no title layout.
     */
    @Override
    protected int getTitleLayout() {
        return -1;
    }

    // Direct calls to the superclass implementations.
    private void super$onCreate(Bundle savedInstanceState) {
        // Lets the static bodies call the superclass.
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onClick(View view) {
        super.onClick(view);
    }
}
