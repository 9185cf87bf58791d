package com.huawei.hilink.holosens.ui.home.live;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.play.OnSdkPlayEventListener;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.home.data.model.Resolution;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayData;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayResultState;
import com.huawei.hilink.holosens.ui.home.live.player.ScreenOrientationHelper;
import com.huawei.hilink.holosens.ui.home.live.view.PlayViewPager;
import com.huawei.hilink.holosens.ui.home.widget.PlayBackSimpleView;
import com.huawei.hilink.holosens.ui.widget.DragProgressView;
import com.huawei.hilink.holosens.utils.CommonPermissionUtils;
import com.huawei.hilink.holosens.utils.PopuUtil;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.aspectj.lang.JoinPoint;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

public class LiveBroadActivity extends BaseActivity implements View.OnClickListener, OnSdkPlayEventListener,
    EasyPermissions.PermissionCallbacks {
    private final AtomicInteger mStatus;

    PlayViewModel mPlayViewModel;

    private long mLastClickTime;

    private PlayViewPager mViewPager;

    private List<PlayPageFragment> mFragments;

    private TextView mTvAlarmType;

    private ImageView mIvSeeking;

    private ImageView ivLandAudio;

    private ImageView ivPortraitAudio;

    private View ivPortraitBitRate;

    private View ivLandBitRate;

    private View mLandCall;

    private View mPortraitCall;

    private LinearLayout mLlRecoveryHint;

    private View mVPauseLarge;

    private View mRlGuide;

    private CheckBox mCb4g;

    private View mLl4gTip;

    private PopupWindow callTipWindow;

    private boolean mNotShowRecoveryAnymore;

    private PlayController mPlayController;

    private ScreenOrientationHelper mScreenOrientationHelper;

    private View mRlPortraitDetectArea;

    private PlayBackSimpleView pbvTimeList;

    private boolean mIsDragging;

    private View mIvLandTlvOverlay;

    private View mRlPortraitTlvOverlay;

    private DragProgressView mPortraitDragPbView;

    private DragProgressView mLandDragPbView;

    private Runnable mDismissTask;

    private Runnable mResetOrientationTask;
    private void initResolutionAfterConnect() {
        // Assumes play data and its current item are present; handleConnectionStatus checks
        // isPlayItemNull before calling this.
        PlayData data = mPlayViewModel.getCurrentPlayData().getValue();
        PlayItem item = data.getCurrentPlayItem();
        String def = item.getDefinition();
        // In auto mode the auto-mode definition is shown instead of the item's own, except after a
        // stream switch.
        if (item.isAutoMode() && !item.isSwitchStream()) {
            def = Resolution.getDefinitionOfAutoMode();
        }
        setStreamView(def);
    }

    /**
     * Only event state 7 is handled; every other state leaves the UI unchanged.
     */
    private void handleConnectionStatus(PlayEvent event) {
        if (event.getEvent_state() == 7) {
            if (!isPlayItemNull()) {
                PlayData data = mPlayViewModel.getCurrentPlayData().getValue();
                PlayItem item = data.getCurrentPlayItem();
                item.registerAvStream(true);
                // A connect caused by a stream switch shows the switch tip and clears the flag, so
                // the next connect takes the normal branch. Audio is re-applied to match the
                // item's listening state.
                if (item.isSwitchStream()) {
                    showSwitchTip();
                    item.setSwitchStream(false);
                    mPlayViewModel.switchAudio(item.isListening());
                } else {
                    initResolutionAfterConnect();
                    showTitle(true);
                }
            }
            // Bottom bar and buttons are enabled even when there is no current play item.
            setBottomBarBtnStatus(View.VISIBLE);
            setOperateBtnEnabled(true);
            LiveEventBus.get("play_result_status").post(new PlayResultState(true));
            // Any queued function runs 100 ms after the controls above are re-enabled and the play
            // result is posted, so it never sees the disabled state.
            handler.postDelayed(new SafeRunnable(mPlayViewModel.getRecycleIndicator()) {
                @Override
                public void runTask() {
                    mPlayViewModel.execTodoFuncIfExist();
                }
            }, 100L);
        }
    }

    /**
     * Applies the status to the bottom bar buttons. Any status other than VISIBLE, INVISIBLE
     * included, turns the status row and layout GONE.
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
        // Without play data, the bit-rate buttons keep their previous visibility.
        PlayData data = mPlayViewModel.getCurrentPlayData().getValue();
        if (data == null) {
            return;
        }
        PlayItem playItem = data.getCurrentPlayItem();
        // GB28181 channels and playback never show the bit-rate buttons, whatever the status.
        if (playItem.getChannel().isGB28181() || playItem.isPlayback()) {
            ivPortraitBitRate.setVisibility(View.GONE);
            ivLandBitRate.setVisibility(View.GONE);
        } else {
            ivPortraitBitRate.setVisibility(status);
            ivLandBitRate.setVisibility(status);
        }
    }

    /**
     * A missing view is ignored. Only direct children are toggled, not deeper descendants.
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

    private void setOperateBtnEnabled(boolean enabled) {
        if (enabled) {
            // 先移除标志再使能按钮
            removeBottomBarMark(1);
        } else {
            // When disabling, the mark is added before the buttons are disabled.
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
        // Portrait and landscape share one selected state, and disabled buttons are never shown
        // selected.
        mRlPortraitTlvOverlay.setSelected(tvlStatus);
        mIvLandTlvOverlay.setSelected(tvlStatus);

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
     * Click dispatch. The ids handled before the isPortrait check work in both orientations; the
     * rest depend on orientation. Most feature buttons return early when needSwitchToSingleFirst
     * reports true, each with its own key.
     */
    private static final void onClick_aroundBody4(LiveBroadActivity activity,
                                           View v, JoinPoint jp) {
        activity.super$onClick(v);
        if (v.getId() == R.id.iv_know) {
            LocalStore.INSTANCE.putBoolean("live_guide", true);
            activity.mRlGuide.setVisibility(View.GONE);
            // 延迟1秒后恢复方向
            activity.handler.postDelayed(activity.mResetOrientationTask, 1000L);
            return;
        } else if (v.getId() == R.id.btn_4g_play) {
            activity.reconnectToNetwork();
            activity.mLl4gTip.setVisibility(View.GONE);
            // No return here, so the click falls through the remaining checks; in landscape it
            // reaches the final log.
            LocalStore.INSTANCE.putBoolean("live_4g", activity.mCb4g.isChecked());
        }
        if (v.getId() == R.id.v_pause_large) {
            // Status 1 hides the title and 2 shows it; any other value does nothing.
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

        if (v.getId() == R.id.tv_recover) {
            // Restores the stored list and hides the hint for the rest of this activity.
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

        if (v.getId() == R.id.rl_portrait_custom_order || v.getId() == R.id.iv_land_custom_order) {
            // Any recording is stopped before leaving for the order screen.
            activity.stopRecordIfNeeded(500L);
            LiveToolbarOrderActivity.startAction(activity);
            return;
        }

        if (v.getId() == R.id.iv_portrait_more || v.getId() == R.id.iv_land_more) {
            activity.stopRecordIfNeeded(500L);
            if (activity.mPlayViewModel.isCalling()) {
                activity.showCloseCallDialog(1);
            } else {
                activity.mPlayViewModel.gotoDeviceOrChannelDetail(activity.mActivity, 100);
            }
            return;
        }

        if (v.getId() == R.id.iv_portrait_call || v.getId() == R.id.iv_land_call) {
            if (activity.mPlayViewModel.needSwitchToSingleFirst("auto_func_call")) {
                return;
            }
            //查询是否正在通话，是则不进行其它操作
            if (activity.isPhoneCalling()) {
                return;
            }
            // Speaking needs the microphone. Without it, the current page is told first, then the
            // request is made with code 1001, which the permission callbacks receive.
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

        if (v.getId() == R.id.iv_portrait_audio || v.getId() == R.id.iv_land_audio) {
            // The title is shown before the single-screen check, so it appears even when the
            // action is not taken.
            activity.showTitle(true);
            if (activity.mPlayViewModel.needSwitchToSingleFirst("auto_func_audio")) {
                return;
            }
            activity.mPlayViewModel.switchAudio();
            return;
        }

        if (activity.isPortrait()) {
            // Portrait View
            if (v.getId() == R.id.rl_portrait_back) {
                activity.onBackPressed();
            } else if (v.getId() == R.id.iv_portrait_pause || v.getId() == R.id.iv_pause_large) {
                // 暂停判断
                if (activity.mPlayViewModel.needSwitchToSingleFirst("auto_func_pause")) {
                    return;
                }
                //大暂停按钮不存在是因为处于非暂停状态，此时显示标题栏
                if (v.getId() == R.id.iv_portrait_pause) {
                    activity.showTitle(true);
                } else {
                    activity.mVPauseLarge.setVisibility(View.GONE);
                }
                // Recording is stopped before pause or resume; portrait passes 500 and landscape
                // 0.
                activity.stopRecordIfNeeded(500L);
                activity.mPlayViewModel.pauseOrResumeVideo();
            } else if (v.getId() == R.id.iv_portrait_bit_rate) {
                if (activity.mPlayViewModel.needSwitchToSingleFirst("auto_func_stream")) {
                    return;
                }
                activity.handler.removeCallbacks(activity.mDismissTask);
                activity.mPlayViewModel.switchStream(false);
            } else if (v.getId() == R.id.iv_portrait_share) {
                activity.jumpShare();
            } else if (v.getId() == R.id.iv_portrait_network_state) {
                activity.showNetworkInfoDialog();
            } else if (v.getId() == R.id.iv_portrait_full) {
                // 判断是否已暂停，如果已暂停则开始播放
                if (activity.mPlayViewModel.mCurStatus.getValue().isPause()) {
                    activity.mPlayViewModel.pauseOrResumeVideo();
                }
                // Cancel any pending orientation reset so it cannot override the change below.
                activity.handler.removeCallbacks(activity.mResetOrientationTask);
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
                // The recovery hint is decided before the mode switch, so it reflects the mode
                // being left.
                activity.showRecoveryViewOrNot();
                activity.mPlayViewModel.switchMultiScreenMode();
                //如果是暂停状态下切换窗格，自动进入播放状态
                if (activity.mPlayViewModel.mCurStatus.getValue().isPause()) {
                    activity.mPlayViewModel.pauseOrResumeVideo();
                }
                // Cancel any pending orientation reset so it cannot undo the orientation set next.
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
                // The current page adjusts only when the view model reports a change.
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
                // Unlike portrait, landscape does not update the recovery hint or resume from
                // pause here.
                activity.mViewPager.setDisableSliding(false);
                activity.mPlayViewModel.switchMultiScreenMode();
            } else if (v.getId() == R.id.iv_land_share) {
                activity.jumpShare();
            } else if (v.getId() == R.id.iv_land_network_state) {
                activity.showNetworkInfoDialog();
            } else if (v.getId() == R.id.rl_land_back || v.getId() == R.id.iv_land_full) {
                // Multi-screen mode is left before going back.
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
                Timber.d("unknown condition");
            }
        }
    }

    /**
     * Always hidden in multi-screen mode. In single mode it shows only if not dismissed this
     * session and a previous play list exists.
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

    private void handleDetectArea() {
        // The portrait button's selected state decides the toggle for both orientations.
        if (mRlPortraitDetectArea.isSelected()) {
            mPlayViewModel.closeDetectArea(false);
        } else {
            mPlayViewModel.openDetectArea();
        }
    }

    private void initAndShowSoundDialogIfNeeded() {
        // Defaults to true, so the first speak tap shows the tip instead of starting a call. The
        // flag is cleared only when the tip is dismissed.
        if (LocalStore.INSTANCE.getBoolean("first_time_live_speak", true)) {
            showCallTipPop();
        } else {
            mPlayViewModel.switchCall();
        }
    }

    private void showCallTipPop() {
        if (isPortrait()) {
            callTipWindow = new PopuUtil().initDropDownPopuWithAlpha(mActivity,
                    R.layout.popup_window_call_tip, findViewById(R.id.iv_portrait_call), 1.0F);
            // Despite their names these are the full measured sizes. The x offset centres the
            // popup, then shifts right: with width 200 px and dp_12 at 36 px, x is -100 + 36 =
            // -64.
            int halfHeight = callTipWindow.getContentView().getMeasuredHeight();
            int halfWidth = callTipWindow.getContentView().getMeasuredWidth();
            callTipWindow.setElevation(10.0F);
            // Portrait forces the window alpha back to fully opaque; landscape keeps what the
            // popup setup left.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
            callTipWindow.getContentView().findViewById(R.id.callTiplayout).setElevation(10.0F);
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
        // The first-time flag is stored only on dismiss, so the tip shows again if it is never
        // dismissed.
        callTipWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LocalStore.INSTANCE.putBoolean("first_time_live_speak", false);
            }
        });
    }
}
