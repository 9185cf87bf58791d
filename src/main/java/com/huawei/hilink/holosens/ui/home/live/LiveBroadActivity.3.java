package com.huawei.hilink.holosens.ui.home.live;
import android.Manifest;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.NSMessage;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.play.OnSdkPlayEventListener;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.common.LoadingView;
import com.huawei.hilink.holosens.ui.home.data.model.Record;
import com.huawei.hilink.holosens.ui.home.data.model.Resolution;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayData;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.home.live.bean.RecordData;
import com.huawei.hilink.holosens.ui.home.live.bean.TimeLineRecord;
import com.huawei.hilink.holosens.ui.home.live.view.PerimeterSelectorView;
import com.huawei.hilink.holosens.ui.home.live.view.PlayViewPager;
import com.huawei.hilink.holosens.ui.home.live.view.ProgressBar;
import com.huawei.hilink.holosens.ui.home.widget.PlayBackEmptyView;
import com.huawei.hilink.holosens.ui.home.widget.PlayBackSimpleView;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.CommonPermissionUtils;
import com.huawei.hilink.holosens.utils.NetWorkUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zhpan.indicator.IndicatorView;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

/**
 * Live and playback screen for one or more channels: a view pager of PlayPageFragment pages, with
 * portrait and landscape control bars driven by PlayViewModel.
 */
public class LiveBroadActivity extends BaseActivity implements View.OnClickListener, OnSdkPlayEventListener,
        EasyPermissions.PermissionCallbacks {

    private View llPlayBackContainer;
    private TextView tvToCalendarPicker;
    private View flFilterView;

    private IndicatorView mIndicatorView;
    private TextView mTvAlarmType;
    private TextView mTvPageNo;

    private PlayPagerAdapter mPagerAdapter;
    private List<PlayPageFragment> mFragments;
    private ValueAnimator mDismissAnimator;
    private PlayViewPager mViewPager;
    private PlayBackEmptyView mEvPlayBack;

    private LinearLayout mLlRecoveryHint;

    private PlayBackSimpleView pbvTimeList;
    private ImageView mIvSeeking;
    private LoadingView mLoadingView;
    private View mRlLandSwitchTip;
    private View mRlPortraitSwitchTip;
    private ValueAnimator mSwitchTipDismissAnimator;
    private View mLlPortraitBottom;
    PlayViewModel mPlayViewModel;
    private PerimeterViewModel mPerimeterViewModel;
    private Channel updateCheckChannel;
    boolean updateWait;

    private int mOrientation;

    private TextView tvEventType;
    private TextView tvPortraitStatus;
    private TextView tvLandStatus;
    private String[] mViewTypes;
    private PerimeterSelectorView mPortraitDetectArea;
    private PerimeterSelectorView mLandDetectArea;
    private View mRlPortraitRecord;
    private View mRlPortraitSpeak;
    private View mPortraitCall;
    private View mLandCall;
    private View mRlPortraitCloud;
    private View mRlPortraitPrivacyMasking;
    private View mIvLandPrivacyMasking;
    private View ivPortraitBitRate;
    private View ivLandBitRate;
    private ImageView ivPortraitAudio;
    private ImageView ivLandAudio;
    private ImageView ivLandSpeak;
    private View ivLandCloud;
    private View ivLandRecord;
    private View ivPortraitNextDate;
    private boolean mNotShowRecoveryAnymore;

    /**
     * Registers every LiveData observer for this screen. The view fields must already be bound,
     * because LiveData hands an observer its latest value once this activity is started.
     */
    private void initData() {
        // Both view models are scoped to this activity, so they survive configuration changes such
        // as rotation.
        mPlayViewModel = new ViewModelProvider(this,
                new PlayViewModelFactory()).get(PlayViewModel.class);
        mPerimeterViewModel = new ViewModelProvider(this, new PlayViewModelFactory()).get(PerimeterViewModel.class);
        // A false value does not bring these status views back.
        mPlayViewModel.mInMultiScreenMode.observe(this, aBoolean -> {
            if (aBoolean) {
                tvPortraitStatus.setVisibility(View.GONE);
                findViewById(R.id.statusLayout).setVisibility(View.GONE);
                tvLandStatus.setVisibility(View.GONE);
            }
        });

        // In portrait the bottom bar is hidden while the detect area shows and restored when it
        // closes.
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

        mPlayViewModel.mBeginPickChannel.observe(this, channelId -> {
            // Once channel picking starts, the recovery hint stays hidden for the rest of this
            // screen.
            mNotShowRecoveryAnymore = true;
            mLlRecoveryHint.setVisibility(View.GONE);
        });

        //下一步动作
        mPlayViewModel.mNextAction.observe(this, s -> {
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
                    // The current page is only resized when the view model accepts the change.
                    if (mPlayViewModel.adjustScreen()) {
                        mFragments.get(mViewPager.getCurrentItem()).adjustScreen();
                    }
                    break;
                // 单向通话
                case "auto_func_call":
                    // This returns from the observer, so no permission request is made during a
                    // phone call.
                    if (isPhoneCalling()) {
                        return;
                    }
                    String[] perms = {Manifest.permission.RECORD_AUDIO};
                    if (EasyPermissions.hasPermissions(mActivity, perms)) {
                        initAndShowSoundDialogIfNeeded();
                    } else {
                        // The page is told a permission request is pending before the system
                        // prompt appears.
                        Fragment fragment = mFragments.get(mViewPager.getCurrentItem());
                        ((PlayPageFragment) fragment).permissionRequest(true);
                        String allPerms = CommonPermissionUtils.getInstance().getNameByPermissionArray(
                                mActivity, perms);
                        // 1001 is the request code that comes back through the EasyPermissions
                        // callbacks.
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

        mPlayViewModel.mShowSwitchTip.observe(this, aBoolean -> showSwitchTip());

        // 获取到码流信息时弹出码流选择
        mPlayViewModel.getStreamInfos().observe(this, streamInfoBeans -> {
            // This relies on the current play data already holding a value.
            int stream = mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().getStream();
            showStreamPop(stream);
        });

        mPlayViewModel.getOperateBtnEnabled().observe(this, this::setOperateBtnEnabled);


        mPlayViewModel.mRecordsDatesChange.observe(this, aBoolean -> {
            PlayItem currentPlayItem = mPlayViewModel.getCurrentPlayItem();
            mPlayViewModel.resetRecordDates(getSupportFragmentManager(), currentPlayItem.getPlayerId(), null);
        });

        mPlayViewModel.getPlayDataList().observe(this, playDataList -> {
            // Buttons stay disabled after a list change until a current play item reports an
            // I-frame.
            setOperateBtnEnabled(false);

            // If the multi-screen mode is unchanged, only the fragment at the current position is
            // replaced. Otherwise every fragment and the adapter are rebuilt.
            if (mFragments != null && mPlayViewModel.isMultiScreenMode() == playDataList.isMultiScreenMode()) {
                int currentItem = mViewPager.getCurrentItem();
                // 频道断流
                mFragments.get(currentItem).disconnectChannels();
                PlayData playData = (PlayData) playDataList.getPlayDataList().get(currentItem);
                playData.setOrientation(mOrientation);
                PlayPageFragment fragment = PlayPageFragment.newInstance(playData);
                mFragments.set(currentItem, fragment);
                // The adapter is notified so the pager picks up the new fragment in that slot.
                mPagerAdapter.notifyDataSetChanged();
            } else {
                recycleFragments(mFragments);
                List<? extends PlayData> playDataList1 = playDataList.getPlayDataList();
                mFragments = new ArrayList<>();
                int index = 0;
                // The start page is the last active item, or 0 when none is active.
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
                if (index > 0) {
                    // For a nonzero start page, the adapter is detached while changeDefaultItem
                    // runs and attached again below.
                    mViewPager.setAdapter(null);
                    changeDefaultItem(index);
                }
                mViewPager.setAdapter(mPagerAdapter);
                mViewPager.setCurrentItem(index);

                // 设置页码
                if (mFragments.size() > 1) {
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
            // Any audio state update enables both audio buttons.
            ivPortraitAudio.setEnabled(true);
            ivPortraitAudio.setSelected(isOpen);
            ivLandAudio.setEnabled(true);
            ivLandAudio.setSelected(isOpen);
        });


        mPlayViewModel.mPlayIndexHint.observe(this, s -> {
            mTvPageNo.setText(s);
            // In both branches the page number text stays hidden. Only the indicator visibility
            // changes.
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

        mPlayViewModel.mRemovePlayItemLiveDataObserver.observe(this, playItem -> {
            // Null items are ignored.
            if (playItem == null) {
                return;
            }
            removeObserver(playItem);
        });

        // about current play channel
        mPlayViewModel.getCurrentPlayData().observe(this, pData -> {
            PlayItem playItem = pData.getCurrentPlayItem();
            // Observers for the previous play item are dropped before the new item's state is
            // applied.
            mPlayViewModel.removePrePlayItemObserver(playItem);

            // In non-personal multi-screen mode, handleAddTypeData may handle the item itself and
            // skip all later view updates.
            if (!AppUtils.isPersonalVersion() && pData.isMultiScreenMode()
                    && handleAddTypeData(playItem)) {
                return;
            }

            // 刷新当前页的视图
            if (mFragments != null && mFragments.size() > 0) {
                mFragments.get(mViewPager.getCurrentItem()).updateViewHolder();
            }

            setTitleView(playItem);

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
            showShareBtn(playItem.getChannel().isSharedChannel());
            setSpeedView(playItem);

            // 通道带有能力集时为 true
            boolean needReset = false;
            if (playItem.getChannel() != null && !TextUtils.isEmpty(playItem.getChannel().getChannelAbility())) {
                needReset = true;
            }

            String definition = playItem.getDefinition();

            // In auto mode the auto-mode definition is shown, except while a stream switch is in
            // progress.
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
                setTlvOverLayVisibility(View.GONE);
            } else {
                setTlvOverLayVisibility(View.VISIBLE);
            }

            // 非正常倍速时停止录制
            if (playItem.getSpeed() != 0) {
                stopRecordIfNeeded(0L);
            }

            // Operate buttons are enabled only once an I-frame has been received for this item.
            setOperateBtnEnabled(playItem.isIFrameReceive());

            Channel channel = playItem.getChannel();
            // An update check runs once for each distinct channel and is skipped while updateWait
            // is set. Channels are compared by parent device id and channel id, ignoring case.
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

        mPlayViewModel.getToastText().observe(this, s -> {
            // Toasts that arrive while this activity is not resumed are logged and dropped, not
            // queued.
            Lifecycle.State currentState = getLifecycle().getCurrentState();
            if (!currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                Timber.d("discard toast for msg : %s", s);
                return;
            }
            ToastUtils.show(this, s);
        });

        // 获取时间轴数据
        mViewTypes = getResources().getStringArray(R.array.play_back_views);
        mPlayViewModel.mCurRecordData.observe(this, new Observer<RecordData>() {
            @Override
            public void onChanged(RecordData curRecord) {
                RecordData allRecord = mPlayViewModel.mAllRecordData.getValue();
                // A timeline is built only when the day's full record data is present and
                // non-empty.
                if (allRecord == null || allRecord.isEmpty()) {
                    return;
                }

                TimeLineRecord lineRecords = constructTimeLineRecord(allRecord, curRecord);
                // The empty view shows when the filtered timeline holds no records, even though
                // the day has recordings.
                if (lineRecords.getRecords() == null || lineRecords.getRecords().size() == 0) {
                    mEvPlayBack.setVisibility(View.VISIBLE);
                } else {
                    mEvPlayBack.setVisibility(View.GONE);
                }

                pbvTimeList.setRecordList(lineRecords, null);
                mPlayViewModel.setAlarmRecord();
            }

            // 时间轴从第一条录像的开始小时到最后一条录像的结束小时的下一小时
            private TimeLineRecord constructTimeLineRecord(RecordData allRecord, RecordData curRecord) {
                List<Record> cleanRecords = allRecord.getCleanRecords();
                return TimeLineRecord.from(Integer.parseInt(cleanRecords.get(0).getStartTimeHMS().split(":")[0]),
                        Integer.parseInt(cleanRecords.get(cleanRecords.size() - 1).getEndTimeHM().split(":")[0]) + 1,
                        curRecord);
            }
        });

        mPlayViewModel.mShowCloudStorageOpenEmptyView.observe(this, show -> mEvPlayBack.setCloudStorageOpenEmptyView(show));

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
                // The timeline fades in over 300 ms.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(300);
                llPlayBackContainer.startAnimation(alphaAnimation);
                llPlayBackContainer.setVisibility(View.VISIBLE);
                flFilterView.setVisibility(View.VISIBLE);
                mEvPlayBack.setVisibility(View.GONE);
                removeBottomBarMark(16);
            }
            resetEventFilterButton();
        });

        mPlayViewModel.getResumeNormalPlayBackState().observe(this, aBoolean -> {
            if (aBoolean) {
                resumeNormalPlayBackState();
            }
        });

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

        mPlayViewModel.getShowGlobalLoading().observe(this, s -> {
            if (TextUtils.isEmpty(s)) {
                dismissLoading();
            } else {
                loading(false, s);
            }
        });

        mPlayViewModel.mShowLoading.observe(this, loadingStatus -> {
            Log.d(App.TAG, "status:" + loadingStatus.getStatus() + ", msg:" + loadingStatus.getMsg());
            // While a request is in flight, the empty view and the timeline are hidden and the
            // loading view takes their place.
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

        mPlayViewModel.mPbScrollToTop.observe(this, allRecordData -> {
            // Scrolls the timeline to the end time, in seconds, of the last clean record. Empty or
            // null data is ignored.
            if (allRecordData == null || allRecordData.isEmpty()) {
                return;
            }

            List<? extends Record> records = allRecordData.getCleanRecords();
            int timeToDraw = records.get(records.size() - 1).getEndTimeInSeconds();
            pbvTimeList.scrollToTime(timeToDraw, false);
        });

        mPlayViewModel.mCurPlayBackDate.observe(this, playBackDate -> {
            // The date label is updated before the view model reacts to the new date.
            tvToCalendarPicker.setText(playBackDate.toString());
            mPlayViewModel.onPlaybackDateChange(playBackDate);
        });

        mPlayViewModel.mShowCantCancelLoading.observe(this, aBoolean -> {
            if (aBoolean) {
                // If the user gives up on this loading dialog, the last event request is
                // discarded.
                loading(false, 100000L, 20000L, getString(R.string.wait_for_too_many_message), () -> {
                    //放弃最后一次事件请求
                    mPlayViewModel.discardLastEventRequest();
                });
            } else {
                dismissLoading();
            }
        });

        mPlayViewModel.mShowEventFilterDialog.observe(this,
                aBoolean -> {
                    tvEventType.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(mActivity, R.mipmap.ic_shouqi), null);

                    // The filter arrow icon is changed before the dialog opens. A non-empty
                    // selection later switches it to the other icon.
                    mPlayViewModel.showEventFilterDialog(findViewById(R.id.rl_date_source));
                });

        mPlayViewModel.getNoFilterableEventTypeDialog().observe(this, aBoolean -> showNoFilterableEventTypeDialog());

        mPlayViewModel.getFavoriteMaxDialog().observe(this, aBoolean -> showFavoriteMaxDialog());

        mPlayViewModel.mHasNextDateRecord.observe(this,
                aBoolean -> {
                    // The next-date button is clickable only when a later date has recordings.
                    ivPortraitNextDate.setSelected(aBoolean);
                    ivPortraitNextDate.setClickable(aBoolean);
                });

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

        mPlayViewModel.mCurStatus.observe(this, status -> {
            if (status.isLandScape()) {
                // Running with duration 0 moves the switch tip straight to its end value, minus
                // its own height. The 800 ms duration is then restored for later dismissals.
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

            // Any running title dismiss animation is ended before the title is shown again.
            if (mDismissAnimator != null && mDismissAnimator.isStarted()) {
                mDismissAnimator.end();
            }

            showTitle(false);
            if (status.isPlayBack()) {
                // The bit rate buttons are hidden in playback. This observer does not show them
                // again in other states.
                ivPortraitBitRate.setVisibility(View.GONE);
                ivLandBitRate.setVisibility(View.GONE);
            }
        });
        // Runs after the status observer above is attached.
        mPlayViewModel.initLiveStatus();

        mPlayViewModel.mTimePos.observe(this, integer -> pbvTimeList.scrollToTime(integer, true));
        mPlayViewModel.mProgressTimePos.observe(this, integer -> {
            // The progress view is chosen by the orientation stored in mOrientation, not by the
            // status.
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                showPortraitProgress(integer);
            } else {
                showLandProgress(integer);
            }
        });

        mPlayViewModel.mVideoPause.observe(this, aBoolean -> {
            // true resumes the current page. It also re-enables the buttons for playback items,
            // but only when the network is available.
            if (aBoolean) {
                if (mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().isPlayback()
                        && NetWorkUtil.isNetworkAvailable()) {
                    setBottomBarBtnStatus(0);
                    setOperateBtnEnabled(true);
                }
                mFragments.get(mViewPager.getCurrentItem()).resumeVideo();
            } else {
                setBottomBarBtnStatus(4);
                setOperateBtnEnabled(false);
                mFragments.get(mViewPager.getCurrentItem()).pauseVideo(true);
            }
        });

        mPlayViewModel.mNeedShowTitle.observe(this, aBoolean -> {
            if (aBoolean) {
                dismissTitle();
            } else {
                showTitle(false);
            }
        });

        mPlayViewModel.getSwitchMaskResult().observe(this, maskResultBean -> {
            // Opening the mask disables the operate buttons. Closing it does not re-enable them
            // here.
            if (maskResultBean.isOpen()) {
                setBottomBarBtnStatus(4);
                setOperateBtnEnabled(false);
            }
            mRlPortraitPrivacyMasking.setSelected(maskResultBean.isOpen());
            mIvLandPrivacyMasking.setSelected(maskResultBean.isOpen());
            mFragments.get(mViewPager.getCurrentItem()).updateMaskUI(maskResultBean);
        });

        mPlayViewModel.mIsSwitching.observe(this, b -> {
            if (b) {
                loading(false);
            } else {
                dismissLoading();
            }
        });

        // The pick cache is cleared only in the non-personal version.
        if (!AppUtils.isPersonalVersion()) {
            PickCache.INS.clear();
        }

    }

}
