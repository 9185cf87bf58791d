package com.huawei.hilink.holosens.ui.home.live;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.play.OnSdkPlayEventListener;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.UpdateCheckBean;
import com.huawei.hilink.holosens.ui.devices.list.ChannelFirmwareInfoActivity;
import com.huawei.hilink.holosens.ui.home.data.model.AlarmDetail;
import com.huawei.hilink.holosens.ui.home.live.bean.PerimeterTypeBean;
import com.huawei.hilink.holosens.ui.home.live.player.ScreenOrientationHelper;
import com.huawei.hilink.holosens.ui.plugin.PluginMainActivity;
import com.huawei.hilink.holosens.ui.plugin.PrivacyAgreementActivity;
import com.huawei.hilink.holosens.ui.widget.DragProgressView;
import com.huawei.hilink.holosens.ui.widget.HilinkDialog;
import com.huawei.hilink.holosens.utils.ActivityManager;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.StatusBarUtil;
import com.huawei.hilink.holosens.utils.networktrack.NetworkTrack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

import timber.log.Timber;

public class LiveBroadActivity extends BaseActivity implements View.OnClickListener, OnSdkPlayEventListener,
    EasyPermissions.PermissionCallbacks {
    private static final JoinPoint.StaticPart ajc$tjp_1 = null;

    /**
     * This request code identifies the cloud storage activity result.
     */
    private final int REQUEST_CODE_CLOUD_STORAGE = 1003;

    private final List<View> mLandViews = new ArrayList<>();

    private final List<View> mPortraitViews = new ArrayList<>();

    private final AtomicInteger mStatus = new AtomicInteger(2);

    private final AtomicInteger mSwitchTipStatus = new AtomicInteger(2);

    // 屏幕方向
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    private int mPtzFiType = 0; // 0：ptzMoveStart 变焦；1、2：ptzFiStart 的两种调节方式

    private int mViewShowIndex = 0;

    private int mPortraitBackPlayTopMargin = -1;

    /**
     * 是否已不在显示录像回看恢复直播提示框
     */
    private boolean mNotShowRecoveryAnymore = false;

    private boolean mIsPortraitDragViewAdded = false;

    private boolean mIsLandDragViewAdded = false;

    private boolean mIsInit = false;

    private Runnable mResetOrientationTask;

    private Runnable mDismissTask;

    private ViewGroup mRootView;

    private ImageView mIvLandPtzBack;

    private ImageView mIvPortraitPtzBack;

    private ImageView mIvPtzPlus;

    private ImageView mIvPtzSub;

    /**
     * 方向传感器Helper类
     */
    private ScreenOrientationHelper mScreenOrientationHelper;

    /**
     * 云台控制相关
     */
    final PTZLongClickListener mPTZLongClickListener = new PTZLongClickListener() {
        private long mPtzStartTime;

        private Runnable mStopPtzRunnable;

        private static final int MINIMUM_TIME_GAP = 300;

        // While a move is active, the heartbeat re-posts itself every 400 ms. It ends when
        // isMoveStart turns false or the recycle indicator becomes invalid. Both stop paths also
        // remove it directly.
        private final Runnable mSendHeartbeat = new Runnable() {
            @Override
            public void run() {
                if (mPlayViewModel != null && !mPlayViewModel.getRecycleIndicator().isInvalid() && isMoveStart) {
                    mPlayViewModel.ptzHeartBeat();
                    handler.postDelayed(this, 400);
                }
            }
        };

        /**
         * 复位所有状态
         */
        @Override
        public void resetStatus() {
            // Unlike stopLastAction, this only resets the UI and local state. No stop command goes
            // to the device.
            mIvPortraitPtzBack.setImageDrawable(null);
            mIvLandPtzBack.setImageDrawable(null);
            mIvPtzPlus.setImageResource(R.mipmap.ptz_plus_normal);
            mIvPtzSub.setImageResource(R.mipmap.ptz_sub_normal);
            isMoveStart = false;
            handler.removeCallbacks(mSendHeartbeat);
            mCurAction = -1;
        }

        /**
         * 停止上一次的动作
         */
        @Override
        public void stopLastAction() {
            // Without a view model, nothing is sent and isMoveStart and mCurAction are left
            // unchanged.
            if (mPlayViewModel == null) {
                return;
            }
            isMoveStart = false;
            handler.removeCallbacks(mSendHeartbeat);
            switch (mCurAction) {
                case 1:
                case 2:
                    mIvPtzPlus.setImageResource(R.mipmap.ptz_plus_normal);
                    mIvPtzSub.setImageResource(R.mipmap.ptz_sub_normal);
                    mPlayViewModel.ptzFiStop();
                    break;
                case 0:
                    mIvPtzPlus.setImageResource(R.mipmap.ptz_plus_normal);
                    mIvPtzSub.setImageResource(R.mipmap.ptz_sub_normal);
                    mPlayViewModel.ptzMoveStop();
                    break;
                // Integer.MAX_VALUE marks a directional pan/tilt move. The values 0, 1 and 2 are
                // the zoom/focus modes copied from mPtzFiType, and -1 means nothing is running.
                // Only MAX_VALUE clears the direction highlight.
                case Integer.MAX_VALUE:
                    mIvPortraitPtzBack.setImageDrawable(null);
                    mIvLandPtzBack.setImageDrawable(null);
                    mPlayViewModel.ptzMoveStop();
                    break;
                default:
                    break;
            }
            // With -1 a repeated call sends no second stop command.
            mCurAction = -1;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getActionMasked();

            // 只处理第一个手指的事件
            if (event.getPointerId(event.getActionIndex()) != mActivePointerId) {
                Timber.d("ignore non-first finger.");
                return true;
            }
            int viewId = v.getId();
            if (action == MotionEvent.ACTION_DOWN) {
                // Commands before the first I-frame is received are dropped, so the camera cannot
                // be turned before video is shown.
                if (!mPlayViewModel.getCurrentPlayData()
                    .getValue()
                    .getCurrentPlayItem()
                    .isIFrameReceive()) {
                    Timber.d("ignore the PTZ rotation command before frame received.");
                    return true;
                }
                // A new press is ignored for 300 ms after the previous accepted press, and while a
                // deferred stop from a short press is still pending. This keeps start and stop
                // commands from overlapping on the device.
                if (System.currentTimeMillis() - mPtzStartTime < MINIMUM_TIME_GAP || mStopPtzRunnable != null) {
                    return true;
                }
                if (viewId == R.id.ptz_left_up || viewId == R.id.ptz_land_left_up) {
                    isMoveStart = true;
                    mCurAction = Integer.MAX_VALUE;
                    mIvPortraitPtzBack.setImageResource(R.mipmap.ptz_left_up);
                    mIvLandPtzBack.setImageResource(R.mipmap.ptz_land_left_up);
                    // Diagonals use 40 on both axes and straight moves use 80 on one axis. In
                    // these calls left and up are positive and right and down are negative. The
                    // third argument is used only by the zoom buttons.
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
                    // mPtzFiType selects the command: 0 zooms through ptzMoveStart's third
                    // argument, and 1 or 2 adjust the first or second ptzFiStart argument.
                    if (mPtzFiType == 0) {
                        mPlayViewModel.ptzMoveStart(0, 0, -80);
                    } else if (mPtzFiType == 1) {
                        mPlayViewModel.ptzFiStart(-80, 0);
                    } else if (mPtzFiType == 2) {
                        mPlayViewModel.ptzFiStart(0, -80);
                    }
                } else if (viewId == R.id.iv_ptz_add) {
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
                // The heartbeat is scheduled only if one of the buttons above started a command.
                if (isMoveStart) {
                    handler.postDelayed(mSendHeartbeat, 400);
                }
                // The timestamp is refreshed on every ACTION_DOWN that reaches this point, even
                // when no PTZ button matched.
                mPtzStartTime = System.currentTimeMillis();
            } else if (action == MotionEvent.ACTION_UP) {
                // A release with no move running is consumed without sending anything.
                if (!isMoveStart) {
                    return true;
                }
                long timePassed = System.currentTimeMillis() - mPtzStartTime;
                // A release earlier than MINIMUM_TIME_GAP delays the stop so the move lasts at
                // least 300 ms. For example, a release at 120 ms posts the stop with a 180 ms
                // delay. Any earlier pending stop is replaced.
                if (timePassed < MINIMUM_TIME_GAP) {
                    if (mStopPtzRunnable != null) {
                        handler.removeCallbacks(mStopPtzRunnable);
                    }
                    mStopPtzRunnable = new SafeRunnable(mPlayViewModel.getRecycleIndicator()) {
                        @Override
                        public void runTask() {
                            stopLastAction();
                            // Clearing the field reopens ACTION_DOWN. The guard above rejects new
                            // presses while this is non-null.
                            mStopPtzRunnable = null;
                        }
                    };
                    handler.postDelayed(mStopPtzRunnable, (MINIMUM_TIME_GAP - timePassed));
                } else {
                    stopLastAction();
                }
            }
            return true;
        }
    };
    // <editor-fold defaultState="collapsed" desc="变量">

    /**
     * View Model区域
     */
    PlayViewModel mPlayViewModel;

    private PerimeterViewModel mPerimeterViewModel;

    private NetworkTrack mNetworkTrack;

    private HilinkDialog mUpdateCheckDialog;

    private final Action1<PerimeterTypeBean> mOnPerimeterTypeSelectedListener = new Action1<PerimeterTypeBean>() {
        @Override
        public void call(PerimeterTypeBean type) {
            // A null type means the blank area was tapped.
            if (type == null) {
                // 点击空白区域，取消当前区域选择
                mPlayViewModel.closeDetectArea(true);
                return;
            }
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

    private View mRlGuide;

    private View mRlDragBg;

    private TextView mTvDragTime;

    private TextView mTvDragDuration;
    // </editor-fold>

    private boolean mIsDragging = false;

    // <editor-fold defaultState="collapsed" desc="生命周期相关">
    @Override
    protected void onStart() {
        super.onStart();

        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    /**
     * This is the onDestroy body, run through TrackPageAspect. The network tracker registered in
     * onCreate is unregistered after the base teardown.
     */
    static final void onDestroy_aroundBody2(LiveBroadActivity activity, JoinPoint point) {
        activity.super$onDestroy();
        activity.mNetworkTrack.unregister();
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        TrackPageAspect aspect = TrackPageAspect.aspectOf();
        Object[] args = {this, point};
        // onDestroy only hands over to TrackPageAspect. The actual teardown is in
        // onDestroy_aroundBody2.
        aspect.onDestroyActivityTriggered(new LiveBroadActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
    }
    // </editor-fold>

    // <editor-fold defaultState="collapsed" desc="跳转页面相关">
    public static void startAction(Context context, String deviceChannelId, List<Channel> channels) {
        Intent mIntent = new Intent(context, LiveBroadActivity.class);
        // NEW_TASK allows starting from a non-Activity context. CLEAR_TOP brings an existing
        // instance forward and closes the activities above it.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.putExtra("device_channel_id", deviceChannelId);
        // An empty list is not put, so the receiver sees no channel_list extra. The cast requires
        // the list implementation to be Serializable.
        if (!channels.isEmpty()) {
            mIntent.putExtra("channel_list", (Serializable) channels);
        }
        context.startActivity(mIntent);
    }

    public static void startAction(Context context, String deviceChannelId, AlarmDetail alarmDetail) {
        Log.d(App.TAG, "live-start: deviceChannelId=" + deviceChannelId);
        Intent mIntent = new Intent(context, LiveBroadActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.putExtra("device_channel_id", deviceChannelId);
        mIntent.putExtra("alarm_playback_detail", alarmDetail);
        context.startActivity(mIntent);
    }

    final void jumpFirmwareInfo(Channel channel) {
        Intent intent = new Intent(this, ChannelFirmwareInfoActivity.class);
        intent.putExtra("parent_device_id", channel.getParentDeviceId());
        intent.putExtra("channel_id", channel.getChannelId());
        startActivity(intent);
    }

    private void getUpdateCheck(final Channel channel) {
        Api.Imp.getUpdateCheck(channel.getParentDeviceId(), channel.getChannelId())
                .subscribe(new Action1<ResponseData<UpdateCheckBean>>() {
                    @Override
                    public void call(ResponseData<UpdateCheckBean> ret) {
                        // Only code 4000 with data flagged isNeedUpdate opens the dialog. Every
                        // other response is ignored without any message.
                        if (ret.getCode() == 4000) {
                            UpdateCheckBean updateCheckBean = ret.getData();
                            if (updateCheckBean != null && updateCheckBean.isNeedUpdate()) {
                                showUpdateDialog(channel, updateCheckBean);
                            }
                        }
                    }
                });
    }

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
                        // The firmware page is started before the dialog is dismissed.
                        jumpFirmwareInfo(channel);
                        dialog.dismiss();
                    }
                })
                .create();
        // Cancelling, for example with back or an outside tap, only dismisses the dialog and never
        // opens the firmware page.
        mUpdateCheckDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        mUpdateCheckDialog.show();
    }

    // </editor-fold>

    // <editor-fold defaultState="collapsed" desc="内部类">
    private final DragProgressView.OnProgressListener mDragProgressListener = new DragProgressView.OnProgressListener() {
        @Override
        public void onProgressChanged(float percent, int totalTime) {
            // totalTime is in seconds. For example, 125 with percent 0.4 shows "00:50 / 02:05".
            // Minutes are not capped, so 3700 shows "61:40".
            int min = totalTime / 60;
            int sec = totalTime % 60;
            mTvDragDuration.setText(String.format(Locale.ROOT, " / %02d:%02d", min, sec));

            float currentTime = percent * totalTime;
            mTvDragTime.setText(String.format(Locale.ROOT, "%02d:%02d", (int) (currentTime / 60),
                    (int) (currentTime % 60)));
        }
    };

    private final DragProgressView.OnDragListener mOnDragListener = new DragProgressView.OnDragListener() {
        @Override
        public void onDragStart() {
            Timber.d("onDragStart");
            stopRecordIfNeeded(500L);
            mIsDragging = true;
            mRlDragBg.setVisibility(View.VISIBLE);
            // Motion splitting stays off for the whole drag so a second finger cannot reach other
            // views. It is turned back on in onDragEnd.
            mRootView.setMotionEventSplittingEnabled(false);
            // Playback is paused during the drag so that onDragEnd finds it paused and resumes it.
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
            Timber.d("onDragEnd");
            mIsDragging = false;
            mRlDragBg.setVisibility(View.GONE);
            mRootView.setMotionEventSplittingEnabled(true);
            // Any paused state is resumed here, including a pause made before the drag started.
            if (mPlayViewModel.isPause()) {
                mPlayViewModel.pauseOrResumeVideo();
                // -1 means no seek position, so playback continues from where it was paused.
                if (time != -1) {
                    final String timePosition = DateUtil.second2Time(time);
                    Timber.d("drag view time pos : %s, time : %s", timePosition, time);
                    mPlayViewModel.switchPlayBack(timePosition, true);
                }
            }
        }
    };
    // </editor-fold>

    // <editor-fold defaultState="collapsed" desc="其他">

    /**
     * Activity 入口
     */
    private static final void onCreate_aroundBody0(LiveBroadActivity activity, Bundle savedInstanceState,
            JoinPoint point) {
        activity.super$onCreate(savedInstanceState);
        Log.e(App.TAG, "Live-onCreate: " + AppUtils.isDebug());
        // In non-debug builds the privacy agreement and plugin activities are popped from
        // ActivityManager's stack.
        if (!AppUtils.isDebug()) {
            ActivityManager.getInstance().pop(PrivacyAgreementActivity.class);
            ActivityManager.getInstance().pop(PluginMainActivity.class);
            Log.e(App.TAG, "Live-onCreate:size= " + ActivityManager.getInstance().getStackSize());
        }
        // The screen stays on while live video is open.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.setContentView(R.layout.activity_live_broad);
        StatusBarUtil.setBlackDefaultStatusBar(activity);
        // The order matters. initRunnableTask must run before mDismissTask and
        // mResetOrientationTask are posted below, and views must exist before data and play events
        // are wired.
        activity.initViews();
        activity.initRunnableTask();
        activity.setupAnimator();
        Log.d(App.TAG, "onCreate====");
        activity.initData();
        activity.registerPlayEvent();

        activity.mNetworkTrack = new NetworkTrack(activity);
        activity.mNetworkTrack.register();

        // The dismiss task runs after 5 s. The orientation reset runs after 1 s, and only when the
        // guide overlay is not visible.
        activity.handler.postDelayed(activity.mDismissTask, 5000L);
        if (activity.mRlGuide.getVisibility() != View.VISIBLE) {
            activity.handler.postDelayed(activity.mResetOrientationTask, 1000L);
        }
        activity.mScreenOrientationHelper = new ScreenOrientationHelper(activity, 3);
        // The intent is parsed only after all setup. If parsing fails, finish() leads to
        // onDestroy, which unregisters the tracker registered above.
        if (!activity.mPlayViewModel.parse(activity.getIntent())) {
            activity.finish();
        }
    }
    // </editor-fold>
}
