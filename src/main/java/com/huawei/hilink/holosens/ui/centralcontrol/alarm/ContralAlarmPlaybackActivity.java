/*
 * Plays back the recording around one alarm in a full-screen portrait page. onCreate splits the
 * alarmId extra into two channel ids, an alarm type, a date and a start time, fetches the channel
 * and hands both to ContralAlarmPlaybackViewModel.parse. The view model's LiveData then drives the
 * page: this activity builds one ContralPlayPageFragment per PlayData inside a PlayViewPager and
 * keeps the title, speed, audio, pause and progress widgets in step. Player SDK events are queued
 * on the inherited handler, filtered in onHandler to the current player, and passed to the view
 * model and the current fragment. The top and bottom bars slide in and out through two
 * ValueAnimators that move mStatus through its four states, and onCreate and onClick run inside
 * tracking and double-click wrappers before their real bodies.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.alarm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dratelor.jvplay.SDKEventManager;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.NSMessage;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.play.OnSdkPlayEventListener;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfoNew;
import com.huawei.hilink.holosens.ui.home.data.model.AVStreamBean;
import com.huawei.hilink.holosens.ui.home.data.model.AlarmDetail;
import com.huawei.hilink.holosens.ui.home.data.model.JniEventBean;
import com.huawei.hilink.holosens.ui.home.data.model.Record;
import com.huawei.hilink.holosens.ui.home.data.model.SubscriptionManager;
import com.huawei.hilink.holosens.ui.home.live.ContralPlayPageFragment;
import com.huawei.hilink.holosens.ui.home.live.ContralPlayPagerAdapter;
import com.huawei.hilink.holosens.ui.home.live.PlayViewModelFactory;
import com.huawei.hilink.holosens.ui.home.live.bean.NetworkQualityInfo;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayData;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayDataList;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayGestureEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayResultState;
import com.huawei.hilink.holosens.ui.home.live.bean.PlaySpeed;
import com.huawei.hilink.holosens.ui.home.live.bean.StreamNetworkInfo;
import com.huawei.hilink.holosens.ui.home.live.player.LiveStatus;
import com.huawei.hilink.holosens.ui.home.live.view.AVStreamDialog;
import com.huawei.hilink.holosens.ui.home.live.view.PlayViewPager;
import com.huawei.hilink.holosens.ui.home.live.view.ProgressBar;
import com.huawei.hilink.holosens.ui.widget.DragProgressView;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.StatusBarUtil;
import com.huawei.hilink.holosens.utils.StringUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;
import com.huawei.hilink.holosens.utils.networktrack.PhoneNetwork;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * Acts as the click listener for every widget wired through findAndSetListener. It also receives
 * SDK play events while it is registered under the key "LiveBroadActivity", which onResume sets
 * up.
 */
public class ContralAlarmPlaybackActivity extends BaseActivity
    implements View.OnClickListener, OnSdkPlayEventListener, EasyPermissions.PermissionCallbacks {
    /**
     * Static join point for onCreate, built once in ajc$preClinit and used by onCreate to start
     * the page-tracking advice.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    /**
     * Static join point for onClick, built once in ajc$preClinit and used by onClick to start the
     * click-tracking advice chain.
     */
    private static JoinPoint.StaticPart ajc$tjp_1;

    /**
     * Same value as the 800 ms literal that setupAnimator gives to mDismissAnimator.
     */
    private static final int BAR_DISMISS_TIME = 800;

    /**
     * Same value as the 500 ms literal that setupAnimator gives to mShowAnimator.
     */
    private static final int BAR_SHOW_TIME = 500;

    /**
     * The four constants form the bar cycle DISMISS → SHOWING → SHOW → DISMISSING → DISMISS. The
     * animator listeners in setupAnimator perform every step of it.
     */
    private static final int DISMISS = 2;

    private static final int DISMISSING = 3;

    private static final int SHOW = 1;

    private static final int SHOWING = 0;

    /**
     * Holds the top and bottom bars, added in initViews. showPortraitView makes every entry
     * visible.
     */
    private final List<View> mPortraitViews = new ArrayList<>();

    /**
     * Built in onCreate from the parsed alarmId and passed to the view model. setTitleView reads
     * its alarm type to choose the text for mTvTime.
     */
    AlarmDetail mAlarmDetail;

    /**
     * Starts at DISMISS, so the first showTitle call animates the bars in. Each transition uses
     * compareAndSet, so a listener only moves the state when it is still the expected one.
     */
    private final AtomicInteger mStatus = new AtomicInteger(DISMISS);

    /**
     * Starts at DISMISS. The gesture observer skips its bar toggle while this equals SHOW.
     */
    private final AtomicInteger mSwitchTipStatus = new AtomicInteger(DISMISS);

    /**
     * Fires while the portrait progress bar is dragged, so the labels preview the target time
     * before any seek happens.
     */
    private final DragProgressView.OnProgressListener mDragProgressListener = new DragProgressView.OnProgressListener() {
        @Override
        public void onProgressChanged(float percent, int total) {
            // total is the length in seconds and percent the dragged fraction. For example, total = 125
            // shows "02:05", and percent = 0.5 gives 62.5 s, shown as "01:02" because the seconds are
            // truncated.
            int minutes = total / 60;
            int seconds = total % 60;
            ContralAlarmPlaybackActivity.this.mTvDragDuration.setText(String.format(Locale.ROOT, "%02d:%02d", new Object[] {
                Integer.valueOf(minutes), Integer.valueOf(seconds)
            }));
            float draggedSeconds = percent * ((float) total);
            ContralAlarmPlaybackActivity.this.mTvDragTime.setText(String.format(Locale.ROOT, "%02d:%02d", new Object[] {
                Integer.valueOf((int) (draggedSeconds / 60.0f)), Integer.valueOf((int) (draggedSeconds % 60.0f))
            }));
        }
    };

    /**
     * Playback is paused for the whole drag and resumed on release; a real position also triggers
     * a seek.
     */
    private final DragProgressView.OnDragListener mOnDragListener = new DragProgressView.OnDragListener() {
        @Override
        public void onDragStart() {
            Timber.d("onDragStart");
            // Turning off splitting keeps a second finger from sending touches to other views
            // during the drag. onDragEnd turns it back on.
            ContralAlarmPlaybackActivity.this.mRootView.setMotionEventSplittingEnabled(false);
            // pauseOrResumeVideo toggles, so the check keeps a drag from resuming video that was
            // already paused.
            if (!ContralAlarmPlaybackActivity.this.mPlayViewModel.isPause()) {
                ContralAlarmPlaybackActivity.this.mPlayViewModel.pauseOrResumeVideo();
            }
        }

        @Override
        public void onDragEnd(int position) {
            Timber.d("onDragEnd");
            ContralAlarmPlaybackActivity.this.mRootView.setMotionEventSplittingEnabled(true);
            // This also runs when the video was paused before the drag began, because onDragStart
            // left it paused. In that case releasing the bar resumes playback.
            if (ContralAlarmPlaybackActivity.this.mPlayViewModel.isPause()) {
                ContralAlarmPlaybackActivity.this.mPlayViewModel.pauseOrResumeVideo();
                // A position of -1 skips the seek, so playback simply resumes where it was.
                if (position != -1) {
                    String secondToTime = DateUtil.second2Time(position);
                    Timber.d("drag view time pos : %s, time : %s", secondToTime, position);
                    ContralAlarmPlaybackActivity.this.mPlayViewModel.switchPlayBack(secondToTime, true);
                }
            }
        }
    };

    /**
     * Hides the bars through dismissTitle. It is created in initRunnableTask, posted with a 5000
     * ms delay from onCreate and showTitle, and removed and set to null in recycleResource.
     */
    private Runnable mDismissTask;

    /**
     * Slides the bars off screen over 800 ms, from margin 0 down to minus the top bar's height.
     */
    private ValueAnimator mDismissAnimator;

    /**
     * One fragment per PlayData, in the same order as the pager items. It stays null until the
     * first play-data emission, and the observer uses that null to choose between a full build and
     * replacing one page.
     */
    private List<ContralPlayPageFragment> mFragments;

    /**
     * Shows the current speed text. It swaps places with llSpeed: while the options row is open it
     * is hidden and disabled.
     */
    private TextView mIvCurSpeed;

    /**
     * Visible only while mShowSeeking is true, with a ProgressBar drawable attached for that time.
     */
    private ImageView mIvSeeking;

    /**
     * Registered with observeForever in onResume and removed in onPause, so network messages are
     * only handled while the page is resumed.
     */
    private Observer<NSMessage> mNetworkObserver;

    /**
     * Registered and removed together with mNetworkObserver, so offline notices are only seen
     * while the page is resumed.
     */
    private Observer<PlayItem> mOfflineObserver;

    private ContralPlayPagerAdapter mPagerAdapter;

    ContralAlarmPlaybackViewModel mPlayViewModel;

    /**
     * Set to false when the network observer has already shown the cellular toast.
     * checkUseMobileTraffic then skips its own toast once and sets the flag back to true.
     */
    private boolean needNotifyMobileUsing = true;

    /**
     * Portrait seek bar. showPortraitProgress makes it visible on the first progress update.
     */
    private DragProgressView mPortraitDragPbView;

    private View mRlPortraitBottom;

    private View mRlPortraitTop;

    private ViewGroup mRootView;

    /**
     * Slides the bars back in over 500 ms, from minus the top bar's height up to margin 0.
     */
    private ValueAnimator mShowAnimator;

    private TextView mTvDragDuration;

    private TextView mTvDragTime;

    private TextView mTvTime;

    private TextView mTvTitle;

    private PlayViewPager mViewPager;

    private ImageView ivPortraitAudio;

    private ImageView ivPortraitPause;

    /**
     * Row of speed options. Opening it hides mIvCurSpeed, and picking an option or tapping the
     * main container closes it.
     */
    private View llSpeed;

    /**
     * Gets the black_99 colour while paused; the background is cleared while playing.
     */
    private View vPauseBg;

    static {
        // Builds the join point descriptors before any instance can call onCreate or onClick.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ContralAlarmPlaybackActivity.java", ContralAlarmPlaybackActivity.class);
        // makeMethodSig records the modifiers, name, declaring class, parameter type and name,
        // exceptions and return type of the advised method.
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onCreate", "com.huawei.hilink.holosens.ui.centralcontrol.alarm.ContralAlarmPlaybackActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 144);
        ajc$tjp_1 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.centralcontrol.alarm.ContralAlarmPlaybackActivity", "android.view.View", "v", "", "void"), 812);
    }

    /**
     * Inner link of the click chain: the tracking advice calls this, and this passes the same join
     * point to the SingleClickAspect advice.
     */
    private static final void onClick_aroundBody4(ContralAlarmPlaybackActivity contralAlarmPlaybackActivity, View view, JoinPoint joinPoint) {
        onClick_aroundBody3$advice(contralAlarmPlaybackActivity, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Click chain: TrackClickAspect tracking, then the SingleClickAspect double-click filter, then
     * the real handler onClick_aroundBody2.
     */
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, view);
        onClick_aroundBody5$advice(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Runs onCreate_aroundBody0 inside the TrackPageAspect advice, which does its tracking after
     * the body finishes.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, bundle);
        onCreate_aroundBody1$advice(this, bundle, joinPoint, TrackPageAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Records clicks whose view resource entry name contains "event_track". A view without an id
     * is logged as "-1" and never tracked. The real click is still passed on in every case, and
     * any Throwable from the chain is rethrown as an IllegalStateException that carries the stack
     * trace text.
     */
    private static final void onClick_aroundBody5$advice(ContralAlarmPlaybackActivity contralAlarmPlaybackActivity, View view, JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String resourceEntryName;
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && (args[0] instanceof View)) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            if (id != View.NO_ID) {
                resourceEntryName = clickedView.getResources().getResourceEntryName(id);
            } else {
                resourceEntryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect,
                        className, resourceEntryName, clickedView, method);
            }
        }
        try {
            onClick_aroundBody4(contralAlarmPlaybackActivity, view, proceedingJoinPoint);
        } catch (Throwable th) {
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
    }

    private static final void onClick_aroundBody3$advice(ContralAlarmPlaybackActivity contralAlarmPlaybackActivity, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        View clickedView;
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                clickedView = null;
                break;
            }
            Object obj = args[i];
            if (obj instanceof View) {
                clickedView = (View) obj;
                break;
            }
            i++;
        }
        if (clickedView != null) {
            Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
            boolean isFastDoubleClick = XClickUtil.isFastDoubleClick(clickedView, method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L);
            if (!isFastDoubleClick || method.isAnnotationPresent(IgnoreClick.class)) {
                try {
                    contralAlarmPlaybackActivity.onClick_aroundBody2(view, proceedingJoinPoint);
                } catch (Throwable th) {
                    throw new IllegalStateException(Log.getStackTraceString(th));
                }
            } else {
                Timber.d("isFastDoubleClick");
            }
        }
    }

    private static final void onCreate_aroundBody1$advice(ContralAlarmPlaybackActivity contralAlarmPlaybackActivity, Bundle bundle, JoinPoint joinPoint, TrackPageAspect trackPageAspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            contralAlarmPlaybackActivity.onCreate_aroundBody0(bundle, proceedingJoinPoint);
        } catch (Throwable th) {
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo trackTimeInfo = new TrackTimeInfo();
            trackTimeInfo.setClassName(className);
            trackTimeInfo.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // The class name decides the stack: names containing "Activity" go to pageTrackStack,
            // names containing "Fragment" to fragmentTrackStack, and others are only collected.
            if (className.contains("Activity")) {
                AspectUtils.pageTrackStack.push(trackTimeInfo);
            } else if (className.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(trackTimeInfo);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", className, method.getName());
            AspectUtils.collectTrackData(className, "None", method.getName(), "Entry", "Entry", DateUtil.getCurrentDateAndTimeInDateTime());
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(trackPageAspect,
                    className);
        }
    }

    /**
     * Order matters here. requestWindowFeature must come before setContentView. initViews must run
     * before anything touches the views. initRunnableTask must come before the postDelayed below,
     * which would otherwise post null. initData creates mPlayViewModel, which the bus observers in
     * registerPlayEvent use.
     */
    private void onCreate_aroundBody0(Bundle bundle, JoinPoint joinPoint) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        getWindow().addFlags(128);
        setContentView(R.layout.activity_contral_alarm_play_back);
        StatusBarUtil.setBlackDefaultStatusBar(this);
        initViews();
        initRunnableTask();
        setupAnimator();
        initData();
        registerPlayEvent();
        // Arms the first auto-hide. dismissTitle acts only in SHOW, so this does nothing unless
        // the bars have finished sliding in by then.
        this.handler.postDelayed(this.mDismissTask, 5000);
        // The bundle dump is only logged for diagnosis and has no effect on parsing.
        if (getIntent() == null) {
            Log.d("PluginApp control pb, ", "intent=null");
        } else if (getIntent().getExtras() == null) {
            Log.d("PluginApp control pb, ", "intent.extras=null");
        } else {
            showBundleData(getIntent().getExtras());
        }
        String alarmId = getIntent().getStringExtra("alarmId");
        if (TextUtils.isEmpty(alarmId)) {
            ToastUtilsB.show("参数格式异常");
            finish();
            return;
        }
        // Parts: [0] and [1] identify the channel, [2..n-3] the alarm type, [n-2] the yyyyMMddHHmmss time
        String[] parts = alarmId.split("_");
        // At least five parts are needed for two channel ids, one alarm-type part, the time and
        // one trailing part. Fewer parts, like a null or empty id, show the error toast and close
        // the page.
        if (parts == null || parts.length < 5) {
            ToastUtilsB.show("参数格式异常");
            finish();
            return;
        }
        String time = parts[parts.length - 2];
        // Only the length is checked. yyyyMMddHHmmss becomes a date in yyyy-MM-dd and a start time
        // in HH:mm:ss by fixed substrings, so non-digits would pass through unchanged.
        if (time == null || time.length() != 14) {
            ToastUtilsB.show("参数格式异常");
            finish();
            return;
        }
        String date = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8);
        String startTime = time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + time.substring(12);
        // Each type part keeps a trailing "_". For example, parts A, B, region, in, alarm, time, X
        // give "region_in_alarm_", which still matches the contains checks in setTitleView.
        StringBuffer alarmType = new StringBuffer();
        for (int i = 2; i < parts.length - 2; i++) {
            alarmType.append(parts[i] + "_");
        }
        Log.d(App.TAG, "alarmType=" + alarmType.toString());
        this.mAlarmDetail = new AlarmDetail(date, startTime, alarmType.toString(), false);
        // An error code or empty data closes the page. Otherwise the converted Channel and the
        // alarm detail start playback in the view model.
        Api.Imp.getHoloChannelInfoNew(parts[0], parts[1]).subscribe(new Action1<ResponseData<HoloChannelInfoNew>>() {
            @Override
            public void call(ResponseData<HoloChannelInfoNew> responseData) {
                if (responseData.getCode() != ResponseCode.SUCCESS || responseData.getData() == null) {
                    ContralAlarmPlaybackActivity.this.finish();
                } else {
                    ContralAlarmPlaybackActivity.this.mPlayViewModel.parse(ContralAlarmPlaybackActivity.this.mAlarmDetail, responseData.getData().toChannel());
                }
            }
        });
    }

    /**
     * Builds one log line of the form "Bundle{ key => value; … }Bundle" from every extra.
     */
    private void showBundleData(Bundle bundle) {
        String text = "Bundle{";
        for (String key : bundle.keySet()) {
            text = (text + " " + key + " => " + bundle.get(key) + ";");
        }
        Log.d("PluginApp control pb, ", text + " }Bundle");
    }

    /**
     * Creates the view model through PlayViewModelFactory and binds every LiveData the page reacts
     * to. All observers use this activity's lifecycle, so none outlive it.
     */
    private void initData() {
        this.mPlayViewModel = new ViewModelProvider(this, new PlayViewModelFactory()).get(ContralAlarmPlaybackViewModel.class);
        this.mPlayViewModel.getPlayDataList().observe(this, new Observer<PlayDataList>() {
            @Override
            public void onChanged(PlayDataList playDataList) {
                // The first emission builds a fragment per PlayData and opens the pager on the
                // last one marked active, or page 0. Later emissions rebuild only the fragment at
                // the current pager index, which assumes the list keeps its size.
                int activeIndex = 0;
                if (ContralAlarmPlaybackActivity.this.mFragments == null) {
                    ContralAlarmPlaybackActivity contralAlarmPlaybackActivity = ContralAlarmPlaybackActivity.this;
                    contralAlarmPlaybackActivity.recycleFragments(contralAlarmPlaybackActivity.mFragments);
                    List<PlayData> playDatas = playDataList.getPlayDataList();
                    ContralAlarmPlaybackActivity.this.mFragments = new ArrayList<>();
                    for (int index = 0; index < playDatas.size(); index++) {
                        PlayData playData = playDatas.get(index);
                        if (playData.isActive()) {
                            activeIndex = index;
                        }
                        playData.setOrientation(ContralAlarmPlaybackActivity.this.mOrientation);
                        ContralPlayPageFragment fragment = ContralPlayPageFragment.newInstance(playData);
                        ContralAlarmPlaybackActivity.this.mFragments.add(fragment);
                    }
                    ContralAlarmPlaybackActivity contralAlarmPlaybackActivity2 = ContralAlarmPlaybackActivity.this;
                    contralAlarmPlaybackActivity2.mPagerAdapter = new ContralPlayPagerAdapter(contralAlarmPlaybackActivity2.getSupportFragmentManager(), ContralAlarmPlaybackActivity.this.mFragments);
                    // For a non-zero start page the old adapter is detached first. The index is
                    // then forced through changeDefaultItem, so setAdapter opens on that page
                    // without scrolling past page 0.
                    if (activeIndex > 0) {
                        ContralAlarmPlaybackActivity.this.mViewPager.setAdapter(null);
                        ContralAlarmPlaybackActivity.this.changeDefaultItem(activeIndex);
                    }
                    ContralAlarmPlaybackActivity.this.mViewPager.setAdapter(ContralAlarmPlaybackActivity.this.mPagerAdapter);
                    ContralAlarmPlaybackActivity.this.mViewPager.setCurrentItem(activeIndex);
                    return;
                }
                int currentItem = ContralAlarmPlaybackActivity.this.mViewPager.getCurrentItem();
                // The old fragment's channels are disconnected before its replacement is created,
                // so two fragments never hold the same connection.
                ContralAlarmPlaybackActivity.this.mFragments.get(currentItem).disconnectChannels();
                PlayData playData2 = playDataList.getPlayDataList().get(currentItem);
                playData2.setOrientation(ContralAlarmPlaybackActivity.this.mOrientation);
                ContralPlayPageFragment fragment = ContralPlayPageFragment.newInstance(playData2);
                ContralAlarmPlaybackActivity.this.mFragments.set(currentItem, fragment);
                ContralAlarmPlaybackActivity.this.mPagerAdapter.notifyDataSetChanged();
            }
        });
        this.mPlayViewModel.mIsListening.observe(this, new Observer<Boolean>() {
            public void onChanged(Boolean isListening) {
                // Re-enables the audio button, which setSpeedView turns off at non-zero speeds,
                // and shows whether audio is on.
                ContralAlarmPlaybackActivity.this.ivPortraitAudio.setEnabled(true);
                ContralAlarmPlaybackActivity.this.ivPortraitAudio.setSelected(isListening.booleanValue());
            }
        });
        this.mPlayViewModel.mRemovePlayItemLiveDataObserver.observe(this, new Observer<PlayItem>() {
            @Override
            public void onChanged(PlayItem playItem) {
                // The view model signals a removed item here so its channel LiveData loses this
                // activity's observers.
                if (playItem != null) {
                    ContralAlarmPlaybackActivity.this.removeObserver(playItem);
                }
            }
        });
        this.mPlayViewModel.getCurrentPlayData().observe(this, new Observer<PlayData>() {
            @Override
            public void onChanged(PlayData playData) {
                // When the current item changes, the previous item's observer is dropped. The
                // current page's views, title and speed are refreshed, and the network-quality
                // data is reset.
                PlayItem currentPlayItem = playData.getCurrentPlayItem();
                ContralAlarmPlaybackActivity.this.mPlayViewModel.removePrePlayItemObserver(currentPlayItem);
                if (ContralAlarmPlaybackActivity.this.mFragments != null && ContralAlarmPlaybackActivity.this.mFragments.size() > 0) {
                    ContralAlarmPlaybackActivity.this.mFragments.get(ContralAlarmPlaybackActivity.this.mViewPager.getCurrentItem()).updateViewHolder();
                }
                ContralAlarmPlaybackActivity.this.setTitleView(currentPlayItem);
                ContralAlarmPlaybackActivity.this.setSpeedView(currentPlayItem);
                ContralAlarmPlaybackActivity.this.checkNetworkQualityDetectable(currentPlayItem);
            }
        });
        this.mPlayViewModel.getToastText().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                // Toasts that arrive while the page is below RESUMED are only logged and never
                // shown later.
                if (!ContralAlarmPlaybackActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    Timber.d("discard toast for msg : %s", msg);
                } else {
                    ToastUtils.show(ContralAlarmPlaybackActivity.this, msg);
                }
            }
        });
        this.mPlayViewModel.getResumeNormalPlayBackState().observe(this, new Observer<Boolean>() {
            public void onChanged(Boolean resume) {
                // Only true triggers the fragment's return to normal playback; false is ignored.
                if (resume.booleanValue()) {
                    ContralAlarmPlaybackActivity.this.resumeNormalPlayBackState();
                }
            }
        });
        this.mPlayViewModel.mShowSeeking.observe(this, new Observer<Boolean>() {
            public void onChanged(Boolean showSeeking) {
                if (showSeeking.booleanValue()) {
                    ContralAlarmPlaybackActivity.this.mIvSeeking.setVisibility(View.VISIBLE);
                    ProgressBar progressBar = new ProgressBar(ContralAlarmPlaybackActivity.this.mActivity, ContralAlarmPlaybackActivity.this.mIvSeeking);
                    ContralAlarmPlaybackActivity.this.mIvSeeking.setImageDrawable(progressBar);
                    return;
                }
                ContralAlarmPlaybackActivity.this.mIvSeeking.setImageDrawable(null);
                ContralAlarmPlaybackActivity.this.mIvSeeking.setVisibility(View.GONE);
            }
        });
        this.mPlayViewModel.getShowGlobalLoading().observe(this, new Observer<String>() {
            public void onChanged(String msg) {
                // An empty or null message hides the global loading view; any text shows it with
                // that text.
                if (TextUtils.isEmpty(msg)) {
                    ContralAlarmPlaybackActivity.this.dismissLoading();
                } else {
                    ContralAlarmPlaybackActivity.this.loading(false, msg);
                }
            }
        });
        this.mPlayViewModel.mCurStatus.observe(this, new Observer<LiveStatus>() {
            @Override
            public void onChanged(LiveStatus liveStatus) {
                ContralAlarmPlaybackActivity.this.showPortraitView(liveStatus);
                // Ending the dismiss animation fires its end listener, which moves DISMISSING to
                // DISMISS. showTitle then sees DISMISS and slides the bars back in, instead of
                // bailing out mid-animation.
                if (ContralAlarmPlaybackActivity.this.mDismissAnimator != null && ContralAlarmPlaybackActivity.this.mDismissAnimator.isStarted()) {
                    ContralAlarmPlaybackActivity.this.mDismissAnimator.end();
                }
                ContralAlarmPlaybackActivity.this.showTitle(false);
            }
        });
        // Called once the mCurStatus observer is registered.
        this.mPlayViewModel.initLiveStatus();
        this.mPlayViewModel.mProgressTimePos.observe(this, new Observer<Integer>() {
            public void onChanged(Integer timePos) {
                ContralAlarmPlaybackActivity.this.showPortraitProgress(timePos.intValue());
            }
        });
        this.mPlayViewModel.mVideoPause.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean videoPause) {
                // true resumes the current fragment's video and false pauses it with
                // pauseVideo(true).
                if (videoPause.booleanValue()) {
                    ContralAlarmPlaybackActivity.this.mFragments.get(ContralAlarmPlaybackActivity.this.mViewPager.getCurrentItem()).resumeVideo();
                } else {
                    ContralAlarmPlaybackActivity.this.mFragments.get(ContralAlarmPlaybackActivity.this.mViewPager.getCurrentItem()).pauseVideo(true);
                }
            }
        });
    }

    /**
     * Shows the record length and the time played so far. The +1 counts the start second as
     * played. Example: a record from 3600 to 3725 s gives "02:05". pos 3662 gives 63 s, "01:03".
     * pos 3730 gives 131 s, which is clamped to "02:05". A missing record leaves the labels
     * unchanged.
     */
    private void showPortraitProgress(int pos) {
        if (this.mPortraitDragPbView.getVisibility() == View.GONE) {
            this.mPortraitDragPbView.setVisibility(View.VISIBLE);
        }
        Record record = this.mPlayViewModel.getRecord();
        if (record != null) {
            int startTimeInSeconds = record.getStartTimeInSeconds();
            int endTimeInSeconds = record.getEndTimeInSeconds();
            int duration = endTimeInSeconds - startTimeInSeconds;
            int durationMinutes = duration / 60;
            int durationSeconds = duration % 60;
            this.mTvDragDuration.setText(String.format(Locale.ROOT, "%02d:%02d", new Object[] {
                Integer.valueOf(durationMinutes), Integer.valueOf(durationSeconds)
            }));
            int elapsed = (pos - startTimeInSeconds) + 1;
            int elapsedMinutes = elapsed / 60;
            int elapsedSeconds = elapsed % 60;
            // Clamps the shown time to the duration so it never exceeds the record length.
            if (elapsedMinutes * 60 + elapsedSeconds > (durationMinutes * 60) + durationSeconds) {
                elapsedMinutes = durationMinutes;
                elapsedSeconds = durationSeconds;
            }
            this.mTvDragTime.setText(String.format(Locale.ROOT, "%02d:%02d", new Object[] {
                Integer.valueOf(elapsedMinutes), Integer.valueOf(elapsedSeconds)
            }));
            StringBuilder sb = new StringBuilder();
            sb.append("showPortraitProgress: pos:");
            sb.append(pos);
            sb.append("end:");
            sb.append(endTimeInSeconds);
            Log.e("TAG", sb.toString());
            // The bar's position is only moved while a current play item exists; the labels above
            // update either way.
            if (this.mPlayViewModel.getCurrentPlayItem() != null) {
                this.mPortraitDragPbView.setTimePos(startTimeInSeconds, endTimeInSeconds, pos);
            }
        }
    }

    // Sets the ViewPager's current item directly so the new adapter starts on it
    private void changeDefaultItem(int item) {
        try {
            Field declaredField = Class.forName("androidx.viewpager.widget.ViewPager").getDeclaredField("mCurItem");
            declaredField.setAccessible(true);
            declaredField.setInt(this.mViewPager, item);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.d(Log.getStackTraceString(e));
        }
        this.mPagerAdapter.notifyDataSetChanged();
    }

    /**
     * A null list does nothing. Otherwise every fragment disconnects its channels, which
     * onExitPage and onHandler rely on when tearing down.
     */
    private void recycleFragments(List<ContralPlayPageFragment> list) {
        if (list != null) {
            for (ContralPlayPageFragment contralPlayPageFragment : list) {
                contralPlayPageFragment.disconnectChannels();
            }
        }
    }

    /**
     * Each link is checked in turn, so callers can safely read
     * getCurrentPlayData().getValue().getCurrentPlayItem() only when this returns false.
     */
    private boolean isPlayItemNull() {
        return this.mPlayViewModel == null || this.mPlayViewModel.getCurrentPlayData() == null || this.mPlayViewModel.getCurrentPlayData().getValue() == null || this.mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem() == null;
    }

    /**
     * Audio control is available only at speed code 0, the value the tv_speed_1 option sends. Any
     * other speed disables the audio button and leaves its selected state alone.
     */
    private void setSpeedView(PlayItem playItem) {
        this.mIvCurSpeed.setText(PlaySpeed.getSpeedStr(playItem.getSpeed()));
        if (playItem.getSpeed() == 0) {
            this.ivPortraitAudio.setEnabled(true);
            this.ivPortraitAudio.setSelected(playItem.isListening());
            return;
        }
        this.ivPortraitAudio.setEnabled(false);
    }

    /**
     * Removes every observer this activity holds on the item's channel LiveData. Items without a
     * channel are ignored.
     */
    private void removeObserver(PlayItem playItem) {
        if (playItem != null && playItem.getChannel() != null) {
            Timber.d("my log : remove observer : %s", playItem.getChannel().getChannelName());
            LiveData<Channel> liveChannel = playItem.getLiveChannel();
            if (liveChannel != null) {
                liveChannel.removeObservers(this);
            }
        }
    }

    /**
     * The three alarm-type checks run in order and a later match overwrites an earlier one. If
     * none match, mTvTime keeps its layout text. Without a channel, the title falls back to the
     * account_edit_camera string.
     */
    private void setTitleView(PlayItem playItem) {
        if (this.mAlarmDetail != null) {
            if (this.mAlarmDetail.getAlarmType().contains("region_in_alarm")) {
                this.mTvTime.setText("有人进入");
            }
            if (this.mAlarmDetail.getAlarmType().contains("region_invasion_alarm")) {
                this.mTvTime.setText("有人入侵");
            }
            if (this.mAlarmDetail.getAlarmType().contains("region_out_alarm")) {
                this.mTvTime.setText("有人离开");
            }
        }
        if (playItem == null || playItem.getChannel() == null) {
            this.mTvTitle.setText(getString(R.string.account_edit_camera));
        } else {
            this.mTvTitle.setText(playItem.getChannel().getChannelName());
        }
    }

    /**
     * Shows both bars and locks pager swiping, so a single-alarm page cannot be swiped away. The
     * pause icon and dim background follow liveStatus.isPause().
     */
    private void showPortraitView(LiveStatus liveStatus) {
        for (View view : this.mPortraitViews) {
            view.setVisibility(View.VISIBLE);
        }
        this.mViewPager.setDisableSliding(true);
        if (liveStatus.isPause()) {
            this.ivPortraitPause.setImageResource(R.mipmap.ic_pause);
            this.vPauseBg.setBackgroundColor(ResUtils.getColor(R.color.black_99));
            return;
        }
        this.ivPortraitPause.setImageResource(R.drawable.ic_public_pause_norm);
        this.vPauseBg.setBackground(null);
    }

    @Override
    public void onBackPressed() {
        onExitPage();
    }

    /**
     * Fragments drop their channels and the view model and listeners are released before
     * super.onBackPressed, so no SDK event reaches a half-destroyed page.
     */
    private void onExitPage() {
        Timber.d("onExitPage");
        recycleFragments(this.mFragments);
        recycleResource();
        deleteSdkPlayEventListener();
        super.onBackPressed();
    }

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    private void deleteSdkPlayEventListener() {
        // Uses the same key as onResume, so it removes exactly the registration this page made.
        App.getInstance().deleteSdkPlayEventListener("LiveBroadActivity");
    }

    /**
     * Cancels the pending auto-hide, clears all shared subscriptions and recycles the view model's
     * static state.
     */
    private void recycleResource() {
        this.handler.removeCallbacks(this.mDismissTask);
        this.mDismissTask = null;
        SubscriptionManager.INSTANCE.clear();
        ContralAlarmPlaybackViewModel.recycle();
    }

    /**
     * The gesture, live-status and playback-over observers follow this activity's lifecycle. The
     * network and offline observers are kept in fields because onResume and onPause add and remove
     * them by hand.
     */
    private void registerPlayEvent() {
        LiveEventBus.get("play_gesture_event", PlayGestureEvent.class).observe(this, new Observer<PlayGestureEvent>() {
            public void onChanged(PlayGestureEvent playGestureEvent) {
                if (playGestureEvent.getTarget() == null) {
                    Timber.d("receive play gesture target is null");
                    return;
                }
                Timber.d("receive play gesture event:playNo=" + playGestureEvent.getTarget().getPageNo() + ";gesture=" + playGestureEvent.getGesture());
                // Only gesture code 1 is handled; other codes are logged and ignored.
                if (playGestureEvent.getGesture() != 1) {
                    Timber.d("unknown condition");
                    return;
                }
                // Targets of type 6 are skipped. Otherwise a tap closes the speed row and toggles
                // the bars: SHOW hides them, DISMISS shows them, and SHOWING or DISMISSING leave
                // them alone.
                if (playGestureEvent.getTarget().getType() != 6 && ContralAlarmPlaybackActivity.this.mSwitchTipStatus.get() != SHOW) {
                    ContralAlarmPlaybackActivity.this.mIvCurSpeed.setVisibility(View.VISIBLE);
                    ContralAlarmPlaybackActivity.this.mIvCurSpeed.setEnabled(true);
                    ContralAlarmPlaybackActivity.this.llSpeed.setVisibility(View.GONE);
                    if (ContralAlarmPlaybackActivity.this.mStatus.get() == SHOW) {
                        ContralAlarmPlaybackActivity.this.dismissTitle();
                    } else if (ContralAlarmPlaybackActivity.this.mStatus.get() == DISMISS) {
                        ContralAlarmPlaybackActivity.this.showTitle(false);
                    }
                }
            }
        });
        LiveEventBus.get("play_live_status_event", String.class).observe(this, new Observer<String>() {
            public void onChanged(String status) {
                // An "onDisconnect" status stops the playback loading; other statuses are ignored.
                if (TextUtils.equals(status, "onDisconnect")) {
                    ContralAlarmPlaybackActivity.this.mPlayViewModel.stopPlayBackSkipLoading();
                }
            }
        });
        // Checks run in this order: Wi-Fi, then cellular, then a message to display, and only then
        // a disconnect. The cellular branch clears needNotifyMobileUsing so the later connection
        // event does not show the same toast again.
        this.mNetworkObserver = new Observer<NSMessage>() {
            public void onChanged(NSMessage nSMessage) {
                if (nSMessage.isWifiConnected()) {
                    ToastUtils.show(ContralAlarmPlaybackActivity.this, R.string.switching_to_wifi_network);
                    ContralAlarmPlaybackActivity.this.reconnectToNetwork();
                } else if (nSMessage.isMobileConnected()) {
                    ContralAlarmPlaybackActivity.this.needNotifyMobileUsing = false;
                    ToastUtils.show(ContralAlarmPlaybackActivity.this, R.string.playing_with_cellular_data);
                    ContralAlarmPlaybackActivity.this.reconnectToNetwork();
                } else if (nSMessage.getMessage() != null) {
                    ToastUtils.show(ContralAlarmPlaybackActivity.this, nSMessage.getMessage());
                } else {
                    ContralAlarmPlaybackActivity.this.mPlayViewModel.stopPlayBackSkipLoading();
                    // When paused, only playback items are told of the disconnect, with true.
                    // Playing pages get false. Either way a fragment list must exist.
                    if (ContralAlarmPlaybackActivity.this.mPlayViewModel.isPause()) {
                        if (!ContralAlarmPlaybackActivity.this.mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().isPlayback() || ContralAlarmPlaybackActivity.this.mFragments == null || ContralAlarmPlaybackActivity.this.mFragments.size() <= 0) {
                            return;
                        }
                        ContralAlarmPlaybackActivity.this.mFragments.get(ContralAlarmPlaybackActivity.this.mViewPager.getCurrentItem()).onNetworkDisconnect(true);
                    } else if (ContralAlarmPlaybackActivity.this.mFragments != null && ContralAlarmPlaybackActivity.this.mFragments.size() > 0) {
                        ContralAlarmPlaybackActivity.this.mFragments.get(ContralAlarmPlaybackActivity.this.mViewPager.getCurrentItem()).onNetworkDisconnect(false);
                    }
                }
            }
        };
        // Compares the offline item with the current one: same parent device, a different channel
        // and the same stream. A match is only logged.
        this.mOfflineObserver = new Observer<PlayItem>() {
            public void onChanged(PlayItem playItem) {
                if (ContralAlarmPlaybackActivity.this.isPlayItemNull()) {
                    return;
                }
                PlayItem currentPlayItem = ContralAlarmPlaybackActivity.this.mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem();
                if (currentPlayItem != null) {
                    String parentDeviceId = currentPlayItem.getChannel().getParentDeviceId();
                    String channelId = currentPlayItem.getChannel().getChannelId();
                    int stream = currentPlayItem.getStream();
                    if (parentDeviceId.equals(playItem.getChannel().getParentDeviceId()) && !channelId.equals(playItem.getChannel().getChannelId()) && stream == playItem.getStream()) {
                        Timber.d("download disable");
                    }
                }
            }
        };
        LiveEventBus.get("hps_connection_playback_over", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean playbackOver) {
                // When playback finishes, the view model is told and the seek bar is pinned to its
                // end.
                if (playbackOver.booleanValue()) {
                    ContralAlarmPlaybackActivity.this.mPlayViewModel.playOver();
                    ContralAlarmPlaybackActivity.this.mPortraitDragPbView.setToEnd();
                }
            }
        });
    }

    /**
     * Waits 500 ms, then resumes only if the view model is still valid and the page is not
     * finishing. A paused video is toggled through the view model; a playing one has its fragment
     * resume.
     */
    private void reconnectToNetwork() {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ContralAlarmPlaybackActivity.this.mPlayViewModel != null && !ContralAlarmPlaybackActivity.this.mPlayViewModel.getRecycleIndicator().isInvalid()) {
                    if (!ContralAlarmPlaybackActivity.this.isFinishing()) {
                        if (ContralAlarmPlaybackActivity.this.mPlayViewModel.isPause()) {
                            ContralAlarmPlaybackActivity.this.mPlayViewModel.pauseOrResumeVideo();
                        } else if (ContralAlarmPlaybackActivity.this.mFragments != null && ContralAlarmPlaybackActivity.this.mFragments.size() > 0) {
                            ContralAlarmPlaybackActivity.this.mFragments.get(ContralAlarmPlaybackActivity.this.mViewPager.getCurrentItem()).resumeVideo();
                        }
                    }
                }
            }
        }, 500);
    }

    private void initRunnableTask() {
        // Held in a field so the same instance can be posted and later removed from the handler.
        this.mDismissTask = () -> dismissTitle();
    }

    /**
     * Both animators share one update listener that gives the top bar's top margin and the bottom
     * bar's bottom margin the same value. The range always comes from the top bar's height. For a
     * height of 120 px, dismissing runs 0 to -120 over 800 ms and showing runs -120 to 0 over 500
     * ms.
     */
    private void setupAnimator() {
        ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int margin = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ContralAlarmPlaybackActivity.this.mRlPortraitTop.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) ContralAlarmPlaybackActivity.this.mRlPortraitBottom.getLayoutParams();
                marginLayoutParams.topMargin = margin;
                marginLayoutParams2.bottomMargin = margin;
                ContralAlarmPlaybackActivity.this.mRlPortraitTop.setLayoutParams(marginLayoutParams);
                ContralAlarmPlaybackActivity.this.mRlPortraitBottom.setLayoutParams(marginLayoutParams2);
            }
        };
        this.mShowAnimator = new ValueAnimator();
        this.mShowAnimator.setDuration(500);
        this.mShowAnimator.addUpdateListener(updateListener);
        this.mShowAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animator) {
                // Starting only moves DISMISS to SHOWING. From any other state mStatus stays as it
                // was, and the end listener's compareAndSet then fails too.
                ContralAlarmPlaybackActivity.this.mStatus.compareAndSet(DISMISS, SHOWING);
            }

            public void onAnimationEnd(Animator animator) {
                ContralAlarmPlaybackActivity.this.mStatus.compareAndSet(SHOWING, SHOW);
            }
        });
        this.mDismissAnimator = new ValueAnimator();
        this.mDismissAnimator.setDuration(800);
        this.mDismissAnimator.addUpdateListener(updateListener);
        this.mDismissAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animator) {
                // Starting only moves SHOW to DISMISSING, so a dismiss started from any other
                // state leaves mStatus unchanged.
                ContralAlarmPlaybackActivity.this.mStatus.compareAndSet(SHOW, DISMISSING);
            }

            public void onAnimationEnd(Animator animator) {
                ContralAlarmPlaybackActivity.this.mStatus.compareAndSet(DISMISSING, DISMISS);
            }
        });
    }

    /**
     * Looks up every view the page uses and registers this activity as the click listener for the
     * tappable ones. The top and bottom bars go into mPortraitViews here.
     */
    private void initViews() {
        this.mRootView = (ViewGroup) findViewById(android.R.id.content);
        this.mPortraitDragPbView = (DragProgressView) findViewById(R.id.drag_progress_portrait_view_contral);
        findAndSetListener(R.id.fl_main_container).setOnClickListener(this);
        this.mTvDragTime = (TextView) findViewById(R.id.tv_drag_time_contral);
        this.mTvDragDuration = (TextView) findViewById(R.id.tv_drag_duration_contral);
        this.mPortraitDragPbView.setOnDragListener(this.mOnDragListener);
        this.mPortraitDragPbView.setOnProgressListener(this.mDragProgressListener);
        this.mIvSeeking = (ImageView) findViewById(R.id.iv_loading);
        this.mViewPager = (PlayViewPager) findViewById(R.id.sv_live);
        this.mTvTitle = (TextView) findAndSetListener(R.id.tv_title);
        this.mTvTime = (TextView) findAndSetListener(R.id.tv_time);
        this.ivPortraitPause = (ImageView) findAndSetListener(R.id.iv_portrait_pause);
        this.ivPortraitAudio = (ImageView) findAndSetListener(R.id.iv_portrait_audio);
        findAndSetListener(R.id.iv_back);
        this.vPauseBg = findViewById(R.id.v_bg_color);
        this.mRlPortraitTop = findViewById(R.id.rl_portrait_top);
        this.mRlPortraitBottom = findViewById(R.id.rl_portrait_bottom);
        this.mPortraitViews.add(this.mRlPortraitTop);
        this.mPortraitViews.add(this.mRlPortraitBottom);
        this.mIvCurSpeed = (TextView) findAndSetListener(R.id.iv_portrait_play_back_speed);
        this.llSpeed = findViewById(R.id.ll_speed);
        findAndSetListener(R.id.tv_speed_4);
        findAndSetListener(R.id.tv_speed_2);
        findAndSetListener(R.id.tv_speed_1);
        findAndSetListener(R.id.tv_speed_1_2);
        findAndSetListener(R.id.tv_speed_1_4);
    }

    /**
     * Registers this activity as the view's click listener and returns the view so callers can
     * cast and keep it.
     */
    private View findAndSetListener(int id) {
        View view = findViewById(id);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * Only event state 7 is handled. The current item registers its AV stream, and a pending
     * stream switch is cleared and audio re-applied to match isListening. The cellular check then
     * runs and a success result is posted on "play_result_status".
     */
    private void handleConnectionStatus(PlayEvent playEvent) {
        if (playEvent.getEvent_state() == 7) {
            if (!isPlayItemNull()) {
                PlayItem currentPlayItem = this.mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem();
                currentPlayItem.registerAvStream(true);
                if (currentPlayItem.isSwitchStream()) {
                    currentPlayItem.setSwitchStream(false);
                    this.mPlayViewModel.switchAudio(currentPlayItem.isListening());
                }
            }
            checkUseMobileTraffic();
            LiveEventBus.get("play_result_status").post(new PlayResultState(true));
        }
    }

    /**
     * Shows the cellular toast only on mobile without Wi-Fi while the flag is set. Any other case
     * sets the flag back to true, so one skipped toast does not silence later ones.
     */
    private void checkUseMobileTraffic() {
        if (this.needNotifyMobileUsing && PhoneNetwork.STATUS.isMobileAvailable() && !PhoneNetwork.STATUS.isWifiAvailable()) {
            ToastUtils.show(this, R.string.playing_with_cellular_data);
        } else {
            this.needNotifyMobileUsing = true;
        }
    }

    /**
     * Real click handling, reached only after the tracking and double-click wrappers. The base
     * class's onClick runs first.
     */
    private void onClick_aroundBody2(View view, JoinPoint joinPoint) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.fl_main_container) {
            // With the speed row open, a tap on the main container only closes it. Otherwise the
            // tap toggles the bottom bar; isShown also reads false when a parent is hidden.
            if (this.llSpeed.getVisibility() == View.VISIBLE) {
                this.mIvCurSpeed.setVisibility(View.VISIBLE);
                this.mIvCurSpeed.setEnabled(true);
                this.llSpeed.setVisibility(View.GONE);
                return;
            }
            this.mRlPortraitBottom.setVisibility(this.mRlPortraitBottom.isShown() ? View.GONE : View.VISIBLE);
        }
        if (id == R.id.iv_portrait_audio) {
            this.mPlayViewModel.switchAudio();
        } else if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_portrait_pause) {
            this.mPlayViewModel.pauseOrResumeVideo();
        } else if (id == R.id.iv_portrait_play_back_speed) {
            // The speed row opens only when a status exists, the item is not loading progress, the
            // channel mask mode is not "OPEN" and an I-frame has arrived. Each failed check shows
            // its own toast through mToastText.
            if (this.mPlayViewModel.mCurStatus.getValue() != null) {
                PlayItem currentPlayItem = this.mPlayViewModel.getCurrentPlayItem();
                if (currentPlayItem == null || currentPlayItem.isLoadingPlayBackProgress()) {
                    this.mPlayViewModel.mToastText.setValue(ResUtils.getString(R.string.please_op_after_loading));
                    return;
                }
                Channel channel = currentPlayItem.getChannel();
                if (channel == null || (StringUtils.isNotBlank(channel.getMaskMode()) && "OPEN".equals(channel.getMaskMode()))) {
                    this.mPlayViewModel.mToastText.setValue(ResUtils.getString(R.string.mask_covering_unable));
                } else if (currentPlayItem == null || !currentPlayItem.isIFrameReceive()) {
                    this.mPlayViewModel.mToastText.setValue(ResUtils.getString(R.string.please_op_after_connected));
                } else {
                    this.mIvCurSpeed.setVisibility(View.INVISIBLE);
                    this.mIvCurSpeed.setEnabled(false);
                    this.llSpeed.setVisibility(View.VISIBLE);
                }
            }
        } else if (id == R.id.tv_speed_4) {
            this.mIvCurSpeed.setVisibility(View.VISIBLE);
            this.mIvCurSpeed.setEnabled(true);
            this.llSpeed.setVisibility(View.GONE);
            this.mPlayViewModel.playerSpeedPlay(2);
        } else if (id == R.id.tv_speed_2) {
            this.mIvCurSpeed.setVisibility(View.VISIBLE);
            this.mIvCurSpeed.setEnabled(true);
            this.llSpeed.setVisibility(View.GONE);
            this.mPlayViewModel.playerSpeedPlay(1);
        } else if (id == R.id.tv_speed_1) {
            this.mIvCurSpeed.setVisibility(View.VISIBLE);
            this.mIvCurSpeed.setEnabled(true);
            this.llSpeed.setVisibility(View.GONE);
            this.mPlayViewModel.playerSpeedPlay(0);
        } else if (id == R.id.tv_speed_1_2) {
            this.mIvCurSpeed.setVisibility(View.VISIBLE);
            this.mIvCurSpeed.setEnabled(true);
            this.llSpeed.setVisibility(View.GONE);
            this.mPlayViewModel.playerSpeedPlay(-1);
        } else if (id == R.id.tv_speed_1_4) {
            this.mIvCurSpeed.setVisibility(View.VISIBLE);
            this.mIvCurSpeed.setEnabled(true);
            this.llSpeed.setVisibility(View.GONE);
            this.mPlayViewModel.playerSpeedPlay(-2);
        }
    }

    private void checkNetworkQualityDetectable(PlayItem playItem) {
        // Clears the stored network-quality data whenever the current item changes, so the dialog
        // never shows another player's figures.
        this.mPlayViewModel.resetNetworkQualityInfo();
        playItem.isNetworkQualityDetectable();
    }

    private void showNetworkInfoDialog() {
        // Uses the tag "AVStreamDialog", the same tag handleNetworkQualityEvent looks up to push
        // live updates into the open dialog.
        AVStreamDialog.newInstance(this.mOrientation, this.mPlayViewModel.getNetworkQualityInfo()).show(getSupportFragmentManager(), "AVStreamDialog");
    }

    /**
     * Runs when the view model is null or still valid, and only from SHOW. The pending auto-hide
     * is removed before the animation starts, so it cannot fire a second time.
     */
    private void dismissTitle() {
        if (this.mPlayViewModel == null || !this.mPlayViewModel.getRecycleIndicator().isInvalid()) {
            if (this.mStatus.get() == SHOW) {
                this.mDismissAnimator.setIntValues(0, -this.mRlPortraitTop.getLayoutParams().height);
                this.handler.removeCallbacks(this.mDismissTask);
                this.mDismissAnimator.start();
            }
        }
    }

    private void showTitle(boolean rearmAutoDismiss) {
        // When not fully hidden, nothing is animated. With rearmAutoDismiss set, the 5-second auto-dismiss is
        // only re-armed, which keeps visible bars up for another 5 s.
        if (this.mStatus.get() != DISMISS) {
            if (rearmAutoDismiss) {
                this.handler.removeCallbacks(this.mDismissTask);
                this.handler.postDelayed(this.mDismissTask, 5000);
            }
            return;
        }
        this.mShowAnimator.setIntValues(-this.mRlPortraitTop.getLayoutParams().height, 0);
        this.mShowAnimator.start();
        this.handler.removeCallbacks(this.mDismissTask);
        this.handler.postDelayed(this.mDismissTask, 5000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause and onDestroy. The listener key and both forever observers are added
        // here and taken away again when the page leaves the foreground or is destroyed.
        App.getInstance().addOnSdkPlayEventListener("LiveBroadActivity", this);
        LiveEventBus.get("NETWORK_STATE", NSMessage.class).observeForever(this.mNetworkObserver);
        LiveEventBus.get("device_off_line", PlayItem.class).observeForever(this.mOfflineObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LiveEventBus.get("NETWORK_STATE", NSMessage.class).removeObserver(this.mNetworkObserver);
        LiveEventBus.get("device_off_line", PlayItem.class).removeObserver(this.mOfflineObserver);
        // Leaving the foreground stops any playback loading in the view model.
        this.mPlayViewModel.stopPlayBackSkipLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The key is shared: a page resumed under this one may already hold it again.
        if (SDKEventManager.INSTANCE.getListenerByName("LiveBroadActivity") == this) {
            deleteSdkPlayEventListener();
        }
    }

    @Override
    public void onPlayEventReceive(int eventType, int playerId, int eventState, String jsonData) {
        // Packs the event into a Message (what = eventType, arg1 = playerId, arg2 = eventState,
        // obj = jsonData), so the work runs on the handler's thread rather than inside the SDK
        // callback.
        this.handler.sendMessage(this.handler.obtainMessage(eventType, playerId, eventState, jsonData));
    }

    @Override
    public void onHandler(int eventType, int playerId, int eventState, Object jsonData) {
        // With a missing or invalid view model, the fragments are disconnected and the event is
        // dropped. Quality events are consumed first. Type 3 events for the current player go to
        // setPlayBackEvent. Other events for the current player update the fail or connection
        // state and are passed to the current fragment. Events from other players are ignored.
        Timber.d("playerId : %s, eventType: %s, eventState: %s, jsonData: %s", playerId, eventType, eventState, jsonData);
        if (this.mPlayViewModel == null || this.mPlayViewModel.getRecycleIndicator().isInvalid()) {
            recycleFragments(this.mFragments);
            return;
        }
        PlayEvent playEvent = new PlayEvent(playerId, eventType, eventState, (String) jsonData);
        if (handleNetworkQualityEvent(playEvent)) {
            return;
        }
        if (playEvent.getEvent_type() == 3 && playerId == this.mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().getPlayerId()) {
            this.mPlayViewModel.setPlayBackEvent(playEvent);
        } else if (playerId == this.mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().getPlayerId()) {
            if (playEvent.isPlayFail()) {
                this.mPlayViewModel.stopPlayBackSkipLoading();
                // A failure event posts a false result on "play_result_status" only when it allows
                // showing the record-fail state.
                if (playEvent.canShowRecordFailState()) {
                    LiveEventBus.get("play_result_status").post(new PlayResultState(false));
                }
            } else {
                handleConnectionStatus(playEvent);
            }
            this.mFragments.get(this.mViewPager.getCurrentItem()).handlePlayEvent(playEvent);
        }
    }

    /**
     * Returns true when it consumed the event, which covers types 7 and 9, and false for anything
     * else. Type 9 marks its player as detectable even when that player is not current. Events
     * from other players stop there.
     */
    private boolean handleNetworkQualityEvent(PlayEvent playEvent) {
        int event_type = playEvent.getEvent_type();
        if (event_type != 7 && event_type != 9) {
            return false;
        }
        if (playEvent.getEvent_type() == 9) {
            this.mPlayViewModel.setNetworkQualityDetectable(playEvent.getPlayer_id(), true);
        }
        PlayItem currentPlayItem = this.mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem();
        if (playEvent.getPlayer_id() != currentPlayItem.getPlayerId()) {
            return true;
        }
        NetworkQualityInfo networkQualityInfo = this.mPlayViewModel.getNetworkQualityInfo();
        int event_type2 = playEvent.getEvent_type();
        if (event_type2 == 7) {
            // A type 7 payload is parsed as JniEventBean<AVStreamBean>, stored, and shown in the
            // dialog only while it is visible.
            JniEventBean jniEventBean = (JniEventBean) JSON.parseObject(playEvent.getJson_data(), new TypeReference<JniEventBean<AVStreamBean>>() {
            });
            networkQualityInfo.setAVStreamInfo((AVStreamBean) jniEventBean.getResult());
            DialogFragment aVStreamDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("AVStreamDialog");
            if (aVStreamDialog instanceof AVStreamDialog && aVStreamDialog.isVisible()) {
                ((AVStreamDialog) aVStreamDialog).showVideoStreamInfo((AVStreamBean) jniEventBean.getResult());
            }
        } else if (event_type2 == 9) {
            // A type 9 payload is parsed by StreamNetworkInfo, stored, and shown in the dialog
            // only while it is visible.
            StreamNetworkInfo info = StreamNetworkInfo.parse(playEvent.getJson_data());
            networkQualityInfo.setStreamNetworkInfo(info);
            DialogFragment aVStreamDialog2 = (DialogFragment) getSupportFragmentManager().findFragmentByTag("AVStreamDialog");
            if (aVStreamDialog2 instanceof AVStreamDialog && aVStreamDialog2.isVisible()) {
                ((AVStreamDialog) aVStreamDialog2).showNetworkInfo(info);
            }
        }
        // Saving to file and grading the quality level happen only for an item that is
        // network-quality detectable; the stored data above is kept either way.
        if (!currentPlayItem.isNetworkQualityDetectable()) {
            return true;
        }
        FileUtil.saveNetworkQualityInfo(networkQualityInfo.toString(), true);
        networkQualityInfo.judgeNetworkQualityLevel();
        return true;
    }

    /**
     * Forwards the view model's resume signal to the fragment at the current pager index.
     */
    private void resumeNormalPlayBackState() {
        this.mFragments.get(this.mViewPager.getCurrentItem()).resumeNormalPlayBackState();
    }
}
