package com.huawei.hilink.holosens.ui.home.live;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.NSMessage;
import com.huawei.hilink.holosens.play.OnSdkPlayEventListener;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.home.data.model.Resolution;
import com.huawei.hilink.holosens.ui.home.data.model.ResolutionList;
import com.huawei.hilink.holosens.ui.home.live.bean.MaskResultBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayData;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayResultState;
import com.huawei.hilink.holosens.ui.home.live.view.AVStreamDialog;
import com.huawei.hilink.holosens.ui.home.live.view.PlayViewPager;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.aspectj.lang.JoinPoint;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

/**
 * 名称 : LiveBroadActivity<br>
 * 描述 : 视频显示界面
 */
public class LiveBroadActivity extends BaseActivity implements View.OnClickListener, OnSdkPlayEventListener,
        EasyPermissions.PermissionCallbacks {
    /**
     * The title bar only animates out when this is 1 (dismissTitle) and only animates in when it
     * is 2 (showTitle). Any other value leaves the bar where it is.
     */
    private final AtomicInteger mStatus;

    /**
     * This holds the same 1/2 states for the stream-switch tip: dismissSwitchTip needs 1 and
     * showSwitchTip needs 2.
     */
    private final AtomicInteger mSwitchTipStatus;

    private int mOrientation;

    private long recordStartTime;

    PlayViewModel mPlayViewModel;

    public String recordingFileName;

    private List<PlayPageFragment> mFragments;

    private PlayViewPager mViewPager;

    private ImageView mIvPortraitNetworkState;

    private ImageView mIvLandNetworkState;

    private View mRlPortraitSwitchTip;

    private View mRlPortraitTop;

    private TextView mTvPortraitSwitchTip;

    private View mRlLandSwitchTip;

    private TextView mTvLandSwitchTip;

    private View rlLandTop;

    private View ivPortraitVideoSize;

    private View ivLandVideoSize;

    private ValueAnimator mShowAnimator;

    private ValueAnimator mDismissAnimator;

    private ValueAnimator mSwitchTipShowAnimator;

    private ValueAnimator mSwitchTipDismissAnimator;

    private ValueAnimator mAlarmShowAnimator;

    private Runnable mDismissTask;

    private Runnable mDismissTipTask;

    private TextView tvEventType;

    private Observer<NSMessage> mNetworkObserver;

    private Observer<PlayItem> mOfflineObserver;

    private Observer<MaskResultBean> mMaskObserver;

    private View ffPortraitCall;

    private View ffLandCall;

    private Configuration mPrevConfig;

    /**
     * Both orientation icons are set together, so a later rotation already shows the right one.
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
     * The stored quality info is reset on every call. The state icons are cleared only when the
     * item cannot be measured.
     */
    private void checkNetworkQualityDetectable(PlayItem playItem) {
        mPlayViewModel.resetNetworkQualityInfo();
        if (!playItem.isNetworkQualityDetectable()) {
            mIvPortraitNetworkState.setImageDrawable(null);
            mIvLandNetworkState.setImageDrawable(null);
        }
    }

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
     * The dialog is rebuilt rather than kept, because newInstance takes mOrientation at creation
     * time.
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
     * This only acts in landscape, where it hides the title and closes an open calendar dialog.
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
        tvEventType.setCompoundDrawablesWithIntrinsicBounds(
                null, null, ContextCompat.getDrawable(mActivity, R.mipmap.ic_zhankai), null);
        tvEventType.setText(R.string.all);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 1001 is handled here. The handling assumes mFragments is not empty.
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
        // Both off-hook and ringing count as a call. When true, the on_call toast is shown as a
        // side effect.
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
        if (!mPlayViewModel.isRecording()) {
            return;
        }
        mPlayViewModel.stopRecord(false);
        // The toast is delayed by delayMillis and tied to the recycle indicator. It is skipped if
        // the page is finishing by then.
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
        // Shrinks the view's width from its current value to 0 over 300 ms.
        ObjectAnimator dropDownAnimator = ObjectAnimator.ofInt(triggerTextView, "width",
                triggerTextView.getWidth(), 0);
        dropDownAnimator.setDuration(300L);
        dropDownAnimator.start();
    }

    private void resetOrientation() {
        // Nothing is touched once the view model's recycle indicator is invalid.
        if (mPlayViewModel != null && mPlayViewModel.getRecycleIndicator().isInvalid()) {
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
    }

    /**
     * 隐藏标题栏
     */
    private void dismissTitle() {
        if (mPlayViewModel != null && mPlayViewModel.getRecycleIndicator().isInvalid()) {
            return;
        }
        if (mStatus.get() != 1) {
            return;
        }
        // As the title hides, the alarm view moves down 16 dp; showTitle moves it back from 16 dp
        // to 0.
        int dm = ScreenUtils.dip2px(16.0F);
        if (isPortrait()) {
            ViewGroup.LayoutParams params = mRlPortraitTop.getLayoutParams();
            int height = params.height;
            mDismissAnimator.setIntValues(0, -height);
        } else {
            // In landscape the bar slides a further 30 px, unscaled. For example, a height of 120
            // animates from 0 to -150.
            int topPadding = 30;
            ViewGroup.LayoutParams params = rlLandTop.getLayoutParams();
            int height = params.height;
            mDismissAnimator.setIntValues(0, -height - topPadding);
        }
        // The pending auto-dismiss is dropped because the dismiss starts now.
        handler.removeCallbacks(mDismissTask);
        mDismissAnimator.start();
        mAlarmShowAnimator.setIntValues(0, dm);
        mAlarmShowAnimator.start();
    }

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

    private void showSwitchTip() {
        if (mSwitchTipStatus.get() != 2) {
            return;
        }
        PlayItem playItem = mPlayViewModel.getCurrentPlayItem();
        if (playItem == null) {
            return;
        }
        String tips;
        // The auto_mode text is shown only while auto mode is on and no stream switch is flagged.
        // Otherwise the item's definition is shown.
        if (playItem.isAutoMode() && !playItem.isSwitchStream()) {
            tips = ResUtils.getStringFormat(R.string.switch_stream_tip, ResUtils.getString(R.string.auto_mode));
        } else {
            tips = ResUtils.getStringFormat(R.string.switch_stream_tip, playItem.getDefinition());
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(tips);
        ForegroundColorSpan span = new ForegroundColorSpan(ResUtils.getColor(R.color.customer_blue_1));
        // The highlight runs from index 6 to the end, so the formatted text must be at least 6
        // characters long or setSpan throws.
        builder.setSpan(span, 6, tips.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        if (isPortrait()) {
            int height = mRlPortraitSwitchTip.getLayoutParams().height;
            mSwitchTipShowAnimator.setIntValues(-height, 0);
            mTvPortraitSwitchTip.setText(builder);
        } else {
            int height = mRlLandSwitchTip.getLayoutParams().height;
            mSwitchTipShowAnimator.setIntValues(-height, 0);
            mTvLandSwitchTip.setText(builder);
        }
        mSwitchTipShowAnimator.start();
        handler.removeCallbacks(mDismissTipTask);
        // Re-posting restarts the 5 s auto-dismiss, so repeated tips each stay for the full time.
        handler.postDelayed(mDismissTipTask, 5000L);
    }

    private void showTitle(boolean isDelay) {
        // When the title is not in state 2, only the 5 s dismiss timer is restarted, and only if
        // isDelay is set.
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
        mAlarmShowAnimator.setIntValues(ScreenUtils.dip2px(16.0F), 0);
        mShowAnimator.start();
        mAlarmShowAnimator.start();
        handler.removeCallbacks(mDismissTask);
        handler.postDelayed(mDismissTask, 5000L);
    }

    public boolean isPortrait() {
        return mOrientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private boolean isCallShowing() {
        return ffPortraitCall.getVisibility() == View.VISIBLE || ffLandCall.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Play events reach this page only after it has resumed.
        App.getInstance().addOnSdkPlayEventListener("LiveBroadActivity", this);

        // observeForever is not tied to the lifecycle. Each observer added here is removed in
        // onPause, so a page in the background gets no bus events.
        LiveEventBus.get("NETWORK_STATE", NSMessage.class).observeForever(mNetworkObserver);

        LiveEventBus.get("device_off_line", PlayItem.class).observeForever(mOfflineObserver);

        LiveEventBus.get("privacy_masking", MaskResultBean.class).observeForever(mMaskObserver);

        // This is captured only on the first resume. The copy keeps later configuration changes
        // from altering it.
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
        // Any pending playback skip loading is stopped when the page leaves the foreground.
        mPlayViewModel.stopPlayBackSkipLoading();
    }

    @Override
    public void onPlayEventReceive(int eventType, int playerId, int eventState, String jsonData) {
        // The SDK callback is turned into a handler message so the handling runs on the handler's
        // looper, not on the thread that reported it. eventType becomes what, playerId arg1,
        // eventState arg2 and jsonData obj.
        handler.sendMessage(handler.obtainMessage(eventType, playerId, eventState, jsonData));
    }

    // 处理sdk上报的播放事件，页面已销毁时回收所有窗口
    private static final void onHandler_aroundBody8(LiveBroadActivity activity, int eventType, int playerId,
                                                    int eventState, Object jsonData,
                                                    JoinPoint joinPoint) {
        Timber.d("playerId : %s, eventType: %s, eventState: %s, jsonData: %s", Integer.valueOf(playerId),
                Integer.valueOf(eventType), Integer.valueOf(eventState), jsonData);
        // Once the view model is gone or its recycle indicator is invalid, any late event only
        // recycles the fragments.
        if (activity.mPlayViewModel == null || activity.mPlayViewModel.getRecycleIndicator().isInvalid()) {
            activity.recycleFragments(activity.mFragments);
            return;
        }
        PlayEvent playEvent = new PlayEvent(playerId, eventType, eventState, (String) jsonData);
        // In single-screen mode the network-quality handler sees every event first. If it reports
        // the event as handled, nothing else sees it.
        if (!activity.mPlayViewModel.isMultiScreenMode() && activity.handleNetworkQualityEvent(playEvent)) {
            // 如果当前不是多屏状态且网络质量检测状态判定为当前事件已经处理成功，则直接返回，不继续处理。
            return;
        }
        // In multi-screen mode, type 0 goes only to the visible fragment, and types 10 and 11 are
        // dropped. Every other type falls through to the shared handling below.
        if (activity.mPlayViewModel.isMultiScreenMode()) {
            if (eventType == 0) {
                if (!(activity.mFragments == null || activity.mFragments.size() <= 0)) {
                    activity.mFragments.get(activity.mViewPager.getCurrentItem()).handlePlayEvent(playEvent);
                }
                PlayItem currentPlayItem = ((PlayData) activity.mPlayViewModel.getCurrentPlayData().getValue())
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
        // Intercom events are matched on the current item's caller id, not its player id. Any
        // state other than 1 to 4 shows the has_calling toast and reports a failed call start.
        if (playEvent.getPlayer_id() == ((PlayData) activity.mPlayViewModel.getCurrentPlayData().getValue())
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
            // Type 5 carries recording events.
            switch (playEvent.getEvent_state()) {
                case 2:
                    Timber.d("\u521b\u5efa\u5f55\u50cf\u6587\u4ef6\u6210\u529f, json_data : %s", playEvent.getJson_data());
                    try {
                        // State 2 stores the file name and the start time that state 8 uses for
                        // the duration check. Paging is locked for the whole recording.
                        activity.recordingFileName = new JSONObject(playEvent.getJson_data()).optJSONObject("result")
                                .optString("file_name");
                        activity.recordingFileName.replace("//", "/");
                        activity.recordStartTime = System.currentTimeMillis();
                        activity.mPlayViewModel.handleRecordState(true, activity.recordingFileName);
                        activity.mViewPager.setDisableSliding(true);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                // These failure states end the record state with the last known file name.
                case 3:
                case 5:
                case 6:
                    Timber.d("\u5f55\u50cf\u5931\u8d25");
                    activity.mPlayViewModel.handleRecordState(false, activity.recordingFileName);
                    // After a recording ends, paging stays disabled only in playback mode.
                    activity.mViewPager.setDisableSliding(activity.mPlayViewModel.isPlaybackMode());
                    return;
                // State 4 only refreshes the file name. It leaves the record state unchanged.
                case 4:
                    try {
                        activity.recordingFileName = new JSONObject(playEvent.getJson_data()).optJSONObject("result")
                                .optString("file_name");
                        activity.recordingFileName.replace("//", "/");
                        activity.mViewPager.setDisableSliding(activity.mPlayViewModel.isPlaybackMode());
                        return;
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        activity.mViewPager.setDisableSliding(activity.mPlayViewModel.isPlaybackMode());
                        return;
                    }
                // State 7 ends the recording the same way as the failure states.
                case 7:
                    Timber.d("\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3");
                    activity.mPlayViewModel.handleRecordState(false, activity.recordingFileName);
                    activity.mViewPager.setDisableSliding(activity.mPlayViewModel.isPlaybackMode());
                    return;
                // State 8 ends the recording. An empty file name means no file was created, so it
                // is reported as a failed recording.
                case 8:
                    if (TextUtils.isEmpty(activity.recordingFileName)) {
                        ToastUtils.show(activity.mActivity, activity.getString(R.string.record_failed));
                        activity.mPlayViewModel.handleRecordState(false, activity.recordingFileName);
                        return;
                    }
                    // The elapsed time is counted from state 2. For example, a stop 800 ms after
                    // the start is under 1000, so the record_short_failed toast is shown. The int
                    // cast holds spans up to Integer.MAX_VALUE ms, about 24.8 days.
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
                        // A preview is shown only for a manual stop or a finished playback. Either
                        // way the record state is then cleared with a null name.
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
            // Playback events go to the view model only for the current player. Events from other
            // players fall through and are dropped by the player check below.
            if (playerId == ((PlayData) activity.mPlayViewModel.getCurrentPlayData().getValue())
                    .getCurrentPlayItem().getPlayerId()) {
                activity.mPlayViewModel.setPlayBackEvent(playEvent);
                return;
            }
        } else if (playEvent.getEvent_type() == 1) {
            // Record dates are reset for whichever player reported them, and handling then
            // continues.
            activity.mPlayViewModel.resetRecordDates(activity.getSupportFragmentManager(), playerId, playEvent.toDates());
        }
        if (activity.handleResolutionEvent(playEvent)) {
            return;
        }
        // Past this point, only the current player's events matter.
        if (playerId != ((PlayData) activity.mPlayViewModel.getCurrentPlayData().getValue())
                .getCurrentPlayItem().getPlayerId()) {
            return;
        }
        // A play failure stops the running function and the skip loading, sets the bottom bar to
        // state 4 and disables the operation buttons.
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
        activity.mFragments.get(activity.mViewPager.getCurrentItem()).handlePlayEvent(playEvent);
    }

    /**
     * Returns true when the event is consumed here, so the caller stops. Only the current player's
     * events are looked at. Type 12 carries the resolution list, type 10 is swallowed and type 11
     * reports a resolution switch.
     */
    private boolean handleResolutionEvent(PlayEvent playEvent) {
        PlayItem currentPlayItem = ((PlayData) mPlayViewModel.getCurrentPlayData().getValue()).getCurrentPlayItem();
        if (playEvent.getPlayer_id() != currentPlayItem.getPlayerId()) {
            return false;
        }
        if (playEvent.getEvent_type() == 12) {
            switch (playEvent.getEvent_state()) {
                case 0:
                    ResolutionList resolutionList = ResolutionList.parseToResolutionList(playEvent.getJson_data());
                    // For a null or empty list, the item's list is cleared to empty and the stream
                    // detail is queried instead.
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
                    // State 2 is an SDK-side failure and state 1 a device-side one, as the log
                    // text shows.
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
                    if (resolution == null) {
                        ToastUtils.show(mActivity, R.string.param_error);
                        break;
                    } else {
                        Timber.d("[event report] current resolution has been changed to %s", resolution.toString());
                        mPlayViewModel.updateResolution(resolution);
                        // The switch tip is shown only outside auto mode.
                        if (!mPlayViewModel.isAutoMode()) {
                            showSwitchTip();
                        }
                        break;
                    }
                case 1:
                case 2:
                    Resolution resolution2 = Resolution.parseToResolution(playEvent.getJson_data());
                    Timber.d("[event report] fail to switch resolution : %s",
                            resolution2 == null ? "null" : resolution2.toString());
                    // In auto mode a failed switch is silent. Otherwise state 1 and state 2 show
                    // different toasts.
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
}
