/*
 * Runs the recorded-video playback screen. PlaybackViewModel holds the playing channels, record
 * lists, dates and play state, and this activity observes its LiveData fields to rebuild the pager
 * fragments, timelines, progress bars, toolbars and dialogs. Player SDK callbacks come in through
 * onPlayEventReceive, go onto the handler, and are dispatched in onHandler to the recording,
 * resolution, network-quality and connection handlers before the current page fragment gets them.
 * Clicks pass a tracking step and a double-click filter before clickBody branches on view id and
 * orientation. Portrait and landscape use separate view sets, while the bars slide in and out
 * under the mStatus state and a five-second auto-dismiss task.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.CurrentConfigManager;
import com.huawei.hilink.holosens.common.NSMessage;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.play.OnSdkPlayEventListener;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.common.LoadingView;
import com.huawei.hilink.holosens.ui.home.data.model.AVStreamBean;
import com.huawei.hilink.holosens.ui.home.data.model.AlarmDetail;
import com.huawei.hilink.holosens.ui.home.data.model.JniEventBean;
import com.huawei.hilink.holosens.ui.home.data.model.Record;
import com.huawei.hilink.holosens.ui.home.data.model.Resolution;
import com.huawei.hilink.holosens.ui.home.data.model.SubscriptionManager;
import com.huawei.hilink.holosens.ui.home.live.bean.NetworkQualityInfo;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayBackDate;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayData;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayDataList;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayGestureEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayResultState;
import com.huawei.hilink.holosens.ui.home.live.bean.PlaySpeed;
import com.huawei.hilink.holosens.ui.home.live.bean.RecordData;
import com.huawei.hilink.holosens.ui.home.live.bean.StreamNetworkInfo;
import com.huawei.hilink.holosens.ui.home.live.bean.TimeLineRecord;
import com.huawei.hilink.holosens.ui.home.live.player.LiveStatus;
import com.huawei.hilink.holosens.ui.home.live.player.LoadingStatus;
import com.huawei.hilink.holosens.ui.home.live.player.ScreenOrientationHelper;
import com.huawei.hilink.holosens.ui.home.live.view.AVStreamDialog;
import com.huawei.hilink.holosens.ui.home.live.view.PerimeterSelectorView;
import com.huawei.hilink.holosens.ui.home.live.view.PlayViewPager;
import com.huawei.hilink.holosens.ui.home.live.view.ProgressBar;
import com.huawei.hilink.holosens.ui.home.widget.PlayBackEmptyView;
import com.huawei.hilink.holosens.ui.home.widget.PlayBackView;
import com.huawei.hilink.holosens.ui.mine.share.JumpShareUtil;
import com.huawei.hilink.holosens.ui.widget.DragProgressView;
import com.huawei.hilink.holosens.ui.widget.MyPopupWindow;
import com.huawei.hilink.holosens.ui.widget.OptToolBarView;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.ActivityManager;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.NavigationBarTools;
import com.huawei.hilink.holosens.utils.NetWorkUtil;
import com.huawei.hilink.holosens.utils.PopuUtil;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.StatusBarUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;
import com.huawei.hilink.holosens.utils.networktrack.NetworkTrack;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dratelor.jvplay.PlayUtil;
import com.dratelor.jvplay.SDKEventManager;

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
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action3;

import timber.log.Timber;

public class PlaybackActivity extends BaseActivity implements View.OnClickListener, OnSdkPlayEventListener,
    EasyPermissions.PermissionCallbacks {
    /**
     * Request code for the device or channel detail screen; onActivityResult closes this page when
     * that result says is_device_deleted.
     */
    private static final int REQUEST_CODE_DEVICE_DETAIL = 100;
    /**
     * Request code whose OK result carries a CHECKED_CHANNEL_IDS string, which is handed to
     * updatePlayList.
     */
    private static final int REQUEST_CODE_CHANNEL_IDS = 1002;
    /**
     * Duration in milliseconds of the bar show animation. It is also the delay for the
     * recording-saved toast after several actions and the wait before reconnectToNetwork resumes
     * playback.
     */
    private static final int BAR_SHOW_TIME = 500;
    /**
     * Duration in milliseconds of the bar dismiss animation and of the alarm animator that runs
     * with it.
     */
    private static final int BAR_DISMISS_TIME = 800;
    /**
     * Bits in bottomBarStatus set while portrait or landscape shows a non-playback status.
     * showBottomBar does not test them, so they never hide the buttons on their own.
     */
    private static final int SHOW_PORTRAIT_SPLIT = 0x100;
    private static final int SHOW_LAND_SPLIT = 0x1000;
    /**
     * States of mStatus for the top and bottom bars. SHOWING and DISMISSING hold while an animator
     * runs, and SHOW and DISMISS hold once it ends. showTitle animates only from DISMISS and
     * dismissTitle only from SHOW.
     */
    private static final int SHOWING = 0;
    private static final int SHOW = 1;
    private static final int DISMISS = 2;
    private static final int DISMISSING = 3;
    /**
     * Bit in bottomBarStatus set while a hand-picked date has no records. While it is set,
     * showBottomBar returns false unless LOADING is also set and the item reports connect status
     * 39.
     */
    private static final int NO_RECORDS_VIEW = 0x10;
    /**
     * Bit in bottomBarStatus that setOperateBtnEnabled sets when disabling and clears when
     * enabling the operation buttons.
     */
    private static final int LOADING = 1;

    private CheckBox mCb4g;
    private PlayViewPager mViewPager;
    /**
     * One fragment per pager page, rebuilt by the play-data observer. It is indexed everywhere by
     * mViewPager.getCurrentItem(), so its size and order must match the pages the adapter was
     * given.
     */
    private List<PlayPageFragment> mFragments;
    private PlayPagerAdapter mPagerAdapter;
    private ViewGroup mRootView;

    private View mLl4gTip;
    private ImageView mIvSeeking;
    private View mVPauseLarge;
    private View mPortraitPbLayout;
    private TextView mTvPortraitProgressTime;
    private TextView mTvPortraitTotalTime;
    private DragProgressView mPortraitDragPbView;
    private TextView mTvLandProgressTime;
    private TextView mTvLandTotalTime;
    private DragProgressView mLandDragPbView;
    private View mRlDragBg;
    private TextView mTvDragTime;
    private TextView mTvDragDuration;
    private ImageView mIvPortraitPlayBackPre;
    /**
     * True between onDragStart and onDragEnd. While it is set, the large pause icon stays hidden
     * and setOperateBtnEnabled(false) leaves the progress bars visible.
     */
    private boolean mIsDragging;

    private View mLlPortraitBottom;
    private View mRlPortraitPbRecord;
    private View mRlPortraitPbTlvOverlay;
    private View rlLandOps;
    private View mRlPortraitTop;
    private View mRlPortraitBottom;
    private ImageView mIvPortraitNetworkState;
    private ImageView mIvLandNetworkState;
    private ImageView mPortraitShareBtn;
    private ImageView mIvCurSpeed;

    private ImageView mIvLandCurSpeed;
    private ImageView mLandShareBtn;
    private View rlLandTop;
    private View rlLandBottom;

    private View llPortraitPlayBackOps;
    private ImageView ivPortraitPause;
    private ImageView ivPortraitAudio;
    private TextView tvLandPickDate;
    private TextView tvToCalendarPicker;
    private View ivPortraitNextDate;
    private View ivLandNextDate;
    private TextView tvPortraitTitle;

    private View llLandPbBtmOps;
    private View evLandPlayBack;
    private ImageView ivLandPlayBackPre;
    private View ivLandPbRecord;
    private View mIvLandPbTlvOverlay;
    private TextView tvLandTitle;
    private ImageView ivLandPause;
    private ImageView ivLandAudio;
    private TextView tvEventType;
    private View llPlayBackContainer;
    private View flFilterView;
    private TextView mTvLandDate;
    private PlayBackView pbvTimeList;
    private PlayBackEmptyView mEvPlayBack;
    private View mLandPbv;
    private LoadingView mLoadingView;
    private LoadingView mLandLoadingView;
    private TipDialog mNoFilterableEventTypeDialog;
    private TipDialog mPoorNetWorkDialog;
    private PlaybackController mPlayController;
    private PlayBackView landTimeList;

    /**
     * Container views shown or hidden as a group by showPortraitView and showLandView, filled once
     * in initViews.
     */
    private final List<View> mPortraitViews = new ArrayList<View>();
    private final List<View> mLandViews = new ArrayList<View>();

    private ScreenOrientationHelper mScreenOrientationHelper;
    /**
     * Reads the cached mOrientation rather than the resources configuration.
     * onConfigurationChanged updates that value only when the orientation itself changes.
     */
    public boolean isPortrait() {
        return mOrientation == Configuration.ORIENTATION_PORTRAIT;
    }
    private View rlSvLayout;
    private View vPauseBg;
    /**
     * Last configuration acted on, which hasConcernedConfigChange diffs against. onResume seeds it
     * if it is still null, so the first real change is compared against the starting
     * configuration.
     */
    private Configuration mPrevConfig;
    private ValueAnimator mShowAnimator;
    private ValueAnimator mDismissAnimator;
    private ValueAnimator mAlarmShowAnimator;
    /**
     * Bar visibility state, starting at DISMISS. The animator listeners change it only through
     * compareAndSet, so an animation started from an unexpected state leaves the value as it was.
     */
    private final AtomicInteger mStatus = new AtomicInteger(DISMISS);
    /**
     * Runs dismissTitle. onCreate and showTitle post it with a 5000 ms delay, and recycleResource
     * removes it.
     */
    private Runnable mDismissTask;
    /**
     * Runs resetOrientation one second after creation, unless the portrait full-screen button
     * removes it first.
     */
    private Runnable mResetOrientationTask;
    PlaybackViewModel mPlayViewModel;
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Bit mask combining LOADING, NO_RECORDS_VIEW and the two split bits. addBottomBarMark and
     * removeBottomBarMark re-check showBottomBar only when the mask actually changes.
     */
    private int bottomBarStatus = 0;
    private NetworkTrack mNetworkTrack;
    private boolean mIsLandDragViewAdded = false;
    /**
     * Last channel id list accepted by updatePlayList, so the same list returned twice is ignored
     * the second time.
     */
    private String mPreChannelIds;
    /**
     * False until the first connected network message arrives. That first message only sets the
     * flag; reconnects happen on later connected messages.
     */
    private boolean mIsInit = false;
    /**
     * Both observers are built in registerPlayEvent but attached with observeForever only in
     * onResume and removed in onPause, so they act only while this page is in the foreground.
     */
    private Observer<PlayItem> mOfflineObserver;
    private Observer<NSMessage> mNetworkObserver;
    private SoundLoudDialog mSoundDialog;
    /**
     * Wall-clock milliseconds at which the SDK reported a created record file. The finish event
     * subtracts it to reject clips shorter than one second.
     */
    private long recordStartTime;
    /**
     * File name taken from the result object of the latest record event, with doubled slashes
     * collapsed. The finish event and the failure cases pass it to handleRecordState.
     */
    public String recordingFileName;

    /**
     * Fills the drag overlay with elapsed and total time as mm:ss. The duration is in seconds, and
     * progress is a fraction of it.
     */
    private final DragProgressView.OnProgressListener mDragProgressListener = new DragProgressView.OnProgressListener() {
        @Override
        public void onProgressChanged(float progress, int duration) {
            final int min = duration / 60;
            final int sec = duration % 60;
            mTvDragDuration.setText(String.format(Locale.ROOT, " / %02d:%02d", min, sec));
            // Example: progress 0.5 with duration 125 gives 62.5 seconds, shown as 01:02 next to "
            // / 02:05".
            final float tempTime = progress * duration;
            final int tempMin = (int) (tempTime / 60);
            final int tempSec = (int) (tempTime % 60);
            mTvDragTime.setText(String.format(Locale.ROOT, "%02d:%02d", tempMin, tempSec));
        }
    };

    /**
     * Pauses playback while a progress bar is dragged and, on release, resumes and seeks to the
     * dropped position.
     */
    private final DragProgressView.OnDragListener mOnDragListener = new DragProgressView.OnDragListener() {
        @Override
        public void onDragStart() {
            Timber.d("onDragStart");
            // Any running recording is stopped first, and its saved toast is delayed by
            // BAR_SHOW_TIME.
            stopRecordIfNeeded(BAR_SHOW_TIME);
            mIsDragging = true;
            mRlDragBg.setVisibility(View.VISIBLE);
            // Motion-event splitting is turned off on the root so no second touch reaches another
            // view during the drag; onDragEnd turns it back on.
            mRootView.setMotionEventSplittingEnabled(false);
            // pauseOrResumeVideo toggles, so it is called only when playing; calling it while
            // paused would resume instead.
            if (!mPlayViewModel.isPause()) {
                mPlayViewModel.pauseOrResumeVideo();
            }
        }

        @Override
        public void onDragEnd(int pos) {
            Timber.d("onDragEnd");
            mIsDragging = false;
            mRlDragBg.setVisibility(View.GONE);
            mRootView.setMotionEventSplittingEnabled(true);
            // The resume and seek happen only if the video is still paused. If something resumed
            // it during the drag, the dropped position is ignored.
            if (mPlayViewModel.isPause()) {
                mPlayViewModel.pauseOrResumeVideo();

                // A position of -1 means there is nothing to seek to. Any other value, in seconds,
                // is turned into a time string by DateUtil.second2Time before switchPlayBack.
                if (pos != -1) {
                    final String time = DateUtil.second2Time(pos);
                    Timber.d("drag view time pos : %s, time : %s", time, pos);
                    mPlayViewModel.switchPlayBack(time, true);
                }
            }
        }
    };

    /**
     * Static descriptions of the onCreate, onDestroy and onClick executions, built once in the
     * static block. The three entry methods create their join points from them.
     */
    private static JoinPoint.StaticPart createJoinPoint = null;
    private static JoinPoint.StaticPart destroyJoinPoint = null;
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Builds each description from the method name, declaring class, parameter type and name, and
     * return type, using the aspect runtime's Factory.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PlaybackActivity.java", PlaybackActivity.class);
        createJoinPoint =
            factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                    "com.huawei.hilink.holosens.ui.home.live.PlaybackActivity", "android.os.Bundle",
                    "savedInstanceState", "", "void"), 255);
        destroyJoinPoint =
            factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy",
                "com.huawei.hilink.holosens.ui.home.live.PlaybackActivity", "", "", "", "void"), 278);
        clickJoinPoint =
            factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.huawei.hilink.holosens.ui.home.live.PlaybackActivity", "android.view.View", "v", "", "void"), 2197);
    }

    /**
     * Second stage of the click chain: hands the join point to the single-click filter, which may
     * run clickBody.
     */
    private static final void clickWithSingleClickCheck(PlaybackActivity my_this, View v, JoinPoint joinPoint) {
        singleClickAdvice(my_this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Entry point for every view registered through findAndSetListener. It wraps the click in a
     * join point and runs the tracking step, which then runs the double-click filter and finally
     * clickBody.
     */
    @Override
    public void onClick(View v) {
        JoinPoint trackClickJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        trackClickAdvice(this, v, trackClickJoinPoint, TrackClickAspect.aspectOf(),
            (ProceedingJoinPoint) trackClickJoinPoint);
    }

    /**
     * Runs createBody through the page-tracking step, which records the page entry after creation
     * has finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint createJoin = Factory.makeJP(createJoinPoint, this, this, savedInstanceState);
        trackCreateAdvice(this, savedInstanceState, createJoin, TrackPageAspect.aspectOf(),
            (ProceedingJoinPoint) createJoin);
    }

    /**
     * Logs the clicked view's resource entry name. Ids whose name contains event_track are also
     * passed to the aspect's filter. The click then always continues to the single-click check.
     */
    private static final void trackClickAdvice(PlaybackActivity my_this, View v, JoinPoint joinPoint,
        TrackClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            String resourceEntryName;
            // A view without an id is logged as -1, which never matches event_track.
            if (id != View.NO_ID) {
                resourceEntryName = clickedView.getResources().getResourceEntryName(id);
            } else {
                resourceEntryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
                    className, resourceEntryName, clickedView, method);
            }
        }
        // Any failure further down the click chain is rethrown as an IllegalStateException that
        // carries the full stack trace as text.
        try {
            clickWithSingleClickCheck(my_this, v, proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    /**
     * Drops a click that follows too soon on the same view. The interval is the SingleClick value
     * when onClick carries that annotation and 1000 ms otherwise. IgnoreClick on the method lets
     * every click through.
     */
    private static final void singleClickAdvice(PlaybackActivity my_this, View v, JoinPoint joinPoint,
        SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        View clickedView = null;
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }
        // Without a View argument nothing is checked and clickBody does not run.
        if (clickedView == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (XClickUtil.isFastDoubleClick(clickedView,
            method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L)
            && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                clickBody(my_this, v, proceedingJoinPoint);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Creation runs first. Afterwards, if onCreate carries PageTrackPoint and the class is in the
     * tracked set, a start-time record is pushed and an entry event is collected.
     */
    private static final void trackCreateAdvice(PlaybackActivity my_this, Bundle savedInstanceState,
        JoinPoint joinPoint, TrackPageAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            createBody(my_this, savedInstanceState, proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo info = new TrackTimeInfo();
            info.setClassName(className);
            info.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // The stack is chosen by substring, so a class name containing Activity goes to the
            // page stack even if it also contains Fragment.
            if (className.contains("Activity")) {
                AspectUtils.pageTrackStack.push(info);
            } else if (className.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(info);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", className, method.getName());
            AspectUtils.collectTrackData(className, "None", method.getName(), "Entry", "Entry",
                DateUtil.getCurrentDateAndTimeInDateTime());
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(aspect,
                className);
        }
    }

    /**
     * The setup order matters. Views must exist before the animators and observers touch them, and
     * initData creates the view model that registerPlayEvent and the intent parse use. The intent
     * is parsed last, after every observer is attached, and a failed parse closes the page.
     */
    private static final void createBody(PlaybackActivity my_this, Bundle savedInstanceState, JoinPoint joinPoint) {
        my_this.super$onCreate(savedInstanceState);
        // Keeps the screen on while the page is showing.
        my_this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        my_this.setContentView(R.layout.activity_playback);
        StatusBarUtil.setBlackDefaultStatusBar(my_this);
        my_this.initViews();
        my_this.initRunnableTask();
        my_this.setupAnimator();
        my_this.initData();
        my_this.registerPlayEvent();
        my_this.mNetworkTrack = new NetworkTrack(my_this);
        my_this.mNetworkTrack.register();
        // The bars auto-hide after five seconds, and the orientation is released to the user
        // setting after one second.
        my_this.handler.postDelayed(my_this.mDismissTask, 5000L);
        my_this.handler.postDelayed(my_this.mResetOrientationTask, 1000L);
        // Later programmatic rotations, such as from back or the full-screen button, go through
        // this helper; onExitPage unregisters it.
        my_this.mScreenOrientationHelper = new ScreenOrientationHelper(my_this, 3);
        if (!my_this.mPlayViewModel.parse(my_this.getIntent())) {
            my_this.finish();
        }
    }

    /**
     * Destroy step run through the tracking aspect. It unregisters network tracking and removes
     * the shared SDK listener only if this activity is still the one registered.
     */
    final static void onDestroy_aroundBody2(PlaybackActivity my_this, JoinPoint joinPoint) {
        my_this.super$onDestroy();
        my_this.mNetworkTrack.unregister();
        // The name is shared with the live page, which binds it again on resuming under this one.
        if (SDKEventManager.INSTANCE.getListenerByName("LiveBroadActivity") == my_this) {
            my_this.deleteSdkPlayEventListener();
        }
    }

    /**
     * Wraps the destroy step in a closure that is passed to the page-tracking aspect's destroy
     * hook.
     */
    @Override
    protected void onDestroy() {
        JoinPoint destroyJoin = Factory.makeJP(destroyJoinPoint, this, this);
        final TrackPageAspect trackPageAspect = TrackPageAspect.aspectOf();
        trackPageAspect.onDestroyActivityTriggered(new PlaybackActivity$AjcClosure3(new Object[] { this,
            destroyJoin }).linkClosureAndJoinPoint(69648));
    }

    /**
     * Pushes ON_START into the lifecycle registry explicitly, in addition to the framework's own
     * lifecycle dispatch.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    /**
     * @param context  包含活动
     * @param channel 通道
     * @param alarmDetail 报警回放详情对象
     * */
    public static void startAction(Context context, Channel channel, AlarmDetail alarmDetail) {
        // NEW_TASK lets a context that is not an activity start this page. CLEAR_TOP clears
        // whatever sits above an existing instance in the task.
        Intent intent = new Intent(context, PlaybackActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("channeL", channel);
        intent.putExtra("alarm_playback_detail", alarmDetail);
        context.startActivity(intent);
    }

    /**
     * @param context  包含活动
     * @param channelId 通道id
     * */
    public static void startAction(Context context, String channelId) {
        Intent intent = new Intent(context, PlaybackActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("device_channel_id", channelId);
        context.startActivity(intent);
    }

    /**
     * @param context  包含活动
     * @param channelId 通道id
     * @param channelList 通道列表
     * */
    public static void startAction(Context context, String channelId, List<Channel> channelList) {
        Intent intent = new Intent(context, PlaybackActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("device_channel_id", channelId);
        // An empty list adds no channel_list extra at all, rather than an empty string.
        if (!channelList.isEmpty()) {
            intent.putExtra("channel_list", getStringChannelList(channelList));
        }
        context.startActivity(intent);
    }

    /**
     * The channels' "device/channel" ids joined with commas.
     */
    private static String getStringChannelList(List<Channel> channelList) {
        // Example: channels with ids d1/1 and d1/2 give "d1/1,d1/2"; an empty list gives an empty
        // string.
        StringBuilder builder = new StringBuilder();
        for (Channel channel : channelList) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(channel.getDeviceChannelId());
        }
        return builder.toString();
    }

    /**
     * 初始化Viewmodel对象
     */
    private void initData() {
        // The view model comes from a ViewModelProvider scoped to this activity. Every observer
        // below is bound to this activity's lifecycle.
        PlayViewModelFactory factory = new PlayViewModelFactory();
        PlaybackViewModel viewModel = new ViewModelProvider(this, factory).get(PlaybackViewModel.class);
        mPlayViewModel = viewModel;

        mPlayViewModel.mBeginPickChannel.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
            }
        });

        // Dispatches an action key posted by the view model. The keys match those the click
        // handlers pass to needSwitchToSingleFirst, except auto_func_size and auto_func_stream.
        mPlayViewModel.mNextAction.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String func) {
                switch (func) {
                    case "auto_func_video":
                        mPlayViewModel.switchRecord(false, true);
                        break;
                    case "auto_func_audio":
                        mPlayViewModel.switchAudio(true);
                        break;
                    case "auto_func_pause":
                        mPlayViewModel.pauseOrResumeVideo();
                        break;
                    case "auto_func_size":
                        // Only the fragment on the current page is resized, and only when
                        // adjustScreen reports a change.
                        if (mPlayViewModel.adjustScreen()) {
                            mFragments.get(mViewPager.getCurrentItem()).adjustScreen();
                        }
                        break;
                    case "auto_func_stream":
                        dismissTitle();
                        break;
                    case "auto_func_tlv":
                        mPlayViewModel.switchTlvOverlay();
                        break;
                    default:
                        Timber.d("unknown condition");
                        break;
                }
            }
        });

        mPlayViewModel.getOperateBtnEnabled().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                setOperateBtnEnabled(aBoolean);
            }
        });

        // Rebuilds the date marks for the current player with null dates, unlike the event-type 1
        // path in onHandler, which passes dates parsed from the event.
        mPlayViewModel.mRecordsDatesChange.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean dateChange) {
                final PlayItem curItem = mPlayViewModel.getCurrentPlayItem();
                mPlayViewModel.resetRecordDates(getSupportFragmentManager(), curItem.getPlayerId(), null);
            }
        });

        // Rebuilds the pager when the play list changes. If the screen mode matches the current
        // one, only the current page's fragment is replaced; otherwise every fragment is
        // disconnected and the whole set is recreated.
        mPlayViewModel.getPlayDataList().observe(this, new Observer<PlayDataList>() {
            @Override
            public void onChanged(PlayDataList playDataList) {
                // The operation buttons are disabled for the new list until a later connect event
                // enables them again.
                setOperateBtnEnabled(false);

                // mFragments is null on the first delivery, so the first list always takes the
                // full rebuild branch.
                if (mFragments != null && mPlayViewModel.isMultiScreenMode() == playDataList.isMultiScreenMode()) {
                    final int curPageNo = mViewPager.getCurrentItem();
                    // The old fragment's channels are disconnected before it is replaced at the
                    // same index, and the adapter is told the data set changed.
                    mFragments.get(curPageNo).disconnectChannels();
                    final PlayData playData = playDataList.getPlayDataList().get(curPageNo);
                    playData.setOrientation(mOrientation);
                    final PlayPageFragment fragment = PlayPageFragment.newInstance(playData);
                    mFragments.set(curPageNo, fragment);
                    mPagerAdapter.notifyDataSetChanged();
                } else {
                    recycleFragments(mFragments);
                    final List<PlayData> playDataList1 = playDataList.getPlayDataList();
                    mFragments = new ArrayList<>();
                    int needShowIndex = 0;
                    // If several entries are active, the last one wins. For example, with four
                    // entries where only index 2 is active, page 2 is shown.
                    for (int i = 0; i < playDataList1.size(); i++) {
                        final PlayData playData = playDataList1.get(i);
                        if (playData.isActive()) {
                            needShowIndex = i;
                        }
                        playData.setOrientation(mOrientation);
                        final PlayPageFragment fragment = PlayPageFragment.newInstance(playData);
                        mFragments.add(fragment);
                    }
                    mPagerAdapter = new PlayPagerAdapter(getSupportFragmentManager(), mFragments);
                    // For a start page other than 0, the adapter is removed and the pager's
                    // current index is set by reflection, so the new adapter is attached with the
                    // target index already in place.
                    if (needShowIndex > 0) {
                        mViewPager.setAdapter(null);
                        changeDefaultItem(needShowIndex);
                    }
                    mViewPager.setAdapter(mPagerAdapter);
                    mViewPager.setCurrentItem(needShowIndex);
                }
            }
        });

        // Both audio buttons follow the listening flag and are re-enabled, overriding the disable
        // that setSpeedView applies at non-normal speeds.
        mPlayViewModel.mIsListening.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isListening) {
                ivPortraitAudio.setEnabled(true);
                ivPortraitAudio.setSelected(isListening);
                ivLandAudio.setEnabled(true);
                ivLandAudio.setSelected(isListening);
            }
        });

        mPlayViewModel.mPlayIndexHint.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
            }
        });

        // The view model posts the previous item here so that the channel LiveData observer
        // installed for it in setTitleView is removed from this activity.
        mPlayViewModel.mRemovePlayItemLiveDataObserver.observe(this, new Observer<PlayItem>() {
            @Override
            public void onChanged(PlayItem prePlayItem) {
                if (prePlayItem == null) {
                    return;
                }
                removeObserver(prePlayItem);
            }
        });

        // Refreshes per-item UI when the current item changes: previous observers, title, record
        // state, share button, speed, network icon and overlay button. Button enablement then
        // follows whether the item has received an I-frame.
        mPlayViewModel.getCurrentPlayData().observe(this, new Observer<PlayData>() {
            @Override
            public void onChanged(PlayData playData) {
                final PlayItem playItem = playData.getCurrentPlayItem();
                mPlayViewModel.removePrePlayItemObserver(playItem);

                // In non-personal builds and multi-screen mode, an item of type 6 hides the bottom
                // ops, more and share buttons and stops the refresh here. Other types restore the
                // ops and more buttons and continue.
                if (!AppUtils.isPersonalVersion() && playData.isMultiScreenMode() && handleAddTypeData(playItem)) {
                    return;
                }

                if (mFragments != null && mFragments.size() > 0) {
                    mFragments.get(mViewPager.getCurrentItem()).updateViewHolder();
                }
                setTitleView(playItem);

                mRlPortraitPbRecord.setSelected(playItem.isRecording());
                ivLandPbRecord.setSelected(playItem.isRecording());
                showShareBtn(playItem.getChannel().isSharedChannel());
                setSpeedView(playItem);
                checkNetworkQualityDetectable(playItem);

                // GB28181 channels get no overlay button.
                if (playItem.getChannel().isGB28181()) {
                    setTlvOverLayVisibility(View.GONE);
                } else {
                    setTlvOverLayVisibility(View.VISIBLE);
                }

                // Any non-normal speed stops a running recording, with the saved toast shown at
                // once.
                if (playItem.getSpeed() != 0) {
                    stopRecordIfNeeded(0);
                }
                setOperateBtnEnabled(playItem.isIFrameReceive());
            }
        });

        mPlayViewModel.getToastText().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                // Toasts arriving while the page is not resumed are logged and dropped, not
                // queued.
                if (!PlaybackActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    Timber.d("discard toast for msg : %s", msg);
                    return;
                }
                ToastUtils.show(PlaybackActivity.this, msg);
            }
        });

        // Draws the timeline for the current record set. The full day's records are used only to
        // choose the hour span.
        mPlayViewModel.mCurRecordData.observe(this, new Observer<RecordData>() {
            @Override
            public void onChanged(RecordData recordData) {
                final RecordData allRecordData = mPlayViewModel.mAllRecordData.getValue();
                // With no full record data, or an empty day, the timeline is left untouched.
                if (allRecordData == null || allRecordData.isEmpty()) {
                    return;
                }

                // A current set with no records, for example after filtering, shows the empty view
                // instead of the timeline.
                final TimeLineRecord timeLineRecord = constructTimeLineRecord(allRecordData, recordData);
                if (timeLineRecord.getRecords() == null || timeLineRecord.getRecords().size() == 0) {
                    mEvPlayBack.setVisibility(View.VISIBLE);
                    pbvTimeList.setVisibility(View.GONE);
                } else {
                    mEvPlayBack.setVisibility(View.GONE);
                    pbvTimeList.setVisibility(View.VISIBLE);
                }

                // Only the portrait timeline gets the ready callback that may start playback; the
                // landscape timeline just mirrors the same record data.
                pbvTimeList.setRecordList(timeLineRecord, getOnTimeLineReadyListener(recordData));
                landTimeList.setRecordList(timeLineRecord, null);
                pbvTimeList.hideScalerView();
                landTimeList.hideScalerView();
                mPlayViewModel.setAlarmRecord();
            }

            // The span runs from the hour of the first record's start to one hour past the last
            // record's end hour. Records from 08:15:00 to 17:40 give hours 8 to 18.
            private TimeLineRecord constructTimeLineRecord(RecordData allRecordData, RecordData curRecordData) {
                final List<Record> allRecords = allRecordData.getCleanRecords();
                final Record firstRecord = allRecords.get(0);
                final Record lastRecord = allRecords.get(allRecords.size() - 1);
                final String firstStartHour = firstRecord.getStartTimeHMS().split(":")[0];
                final String lastEndHour = lastRecord.getEndTimeHM().split(":")[0];
                return TimeLineRecord.from(Integer.parseInt(firstStartHour), Integer.parseInt(lastEndHour) + 1,
                    curRecordData);
            }
        });

        mPlayViewModel.mShowCloudStorageOpenEmptyView.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean display) {
                mEvPlayBack.setCloudStorageOpenEmptyView(display);
            }
        });

        // Switches both orientations between the record timeline and the empty view for the
        // delivered day.
        mPlayViewModel.mAllRecordData.observe(this, new Observer<RecordData>() {
            @Override
            public void onChanged(RecordData recordData) {
                if (recordData == null) {
                    return;
                }

                if (recordData.isEmpty()) {
                    llPlayBackContainer.setVisibility(View.GONE);
                    landTimeList.setVisibility(View.GONE);
                    flFilterView.setVisibility(View.GONE);
                    mEvPlayBack.setVisibility(View.VISIBLE);
                    evLandPlayBack.setVisibility(View.VISIBLE);

                    // Only a date picked by hand adds NO_RECORDS_VIEW and moves the player to its
                    // empty state. An empty date chosen any other way only swaps the views.
                    if (recordData.getDate().isSwitchByHand()) {
                        addBottomBarMark(NO_RECORDS_VIEW);
                        mPlayViewModel.switchToEmptyState();
                    }
                } else {
                    // The playback container fades in over 300 ms when records arrive.
                    final AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                    animation.setDuration(300);
                    llPlayBackContainer.startAnimation(animation);
                    llPlayBackContainer.setVisibility(View.VISIBLE);
                    landTimeList.setVisibility(View.VISIBLE);
                    flFilterView.setVisibility(View.VISIBLE);
                    mEvPlayBack.setVisibility(View.GONE);
                    removeBottomBarMark(NO_RECORDS_VIEW);
                    evLandPlayBack.setVisibility(View.GONE);
                }

                // The event filter label goes back to All on every non-null record delivery, empty
                // or not.
                resetEventFilterButton();
            }
        });

        mPlayViewModel.getResumeNormalPlayBackState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean needResume) {
                if (needResume) {
                    resumeNormalPlayBackState();
                }
            }
        });

        // A new ProgressBar drawable is installed each time the seek indicator appears, and the
        // drawable is removed from the image view when it hides.
        mPlayViewModel.mShowSeeking.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean needShow) {
                if (needShow) {
                    mIvSeeking.setVisibility(View.VISIBLE);
                    final ProgressBar drawable = new ProgressBar(mActivity, mIvSeeking);
                    mIvSeeking.setImageDrawable(drawable);
                } else {
                    mIvSeeking.setImageDrawable(null);
                    mIvSeeking.setVisibility(View.GONE);
                }
            }
        });

        // Empty or null text hides the global loading; any other text shows it with that text.
        mPlayViewModel.getShowGlobalLoading().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String text) {
                if (TextUtils.isEmpty(text)) {
                    dismissLoading();
                } else {
                    loading(false, text);
                }
            }
        });

        // Mirrors the request state into both loading views. Starting a request also hides the
        // timelines, empty views and container so only the loading view shows. A status that is
        // neither success nor failure leaves the views unchanged.
        mPlayViewModel.mShowLoading.observe(this, new Observer<LoadingStatus>() {
            @Override
            public void onChanged(LoadingStatus status) {
                if (status.isBeginRequest()) {
                    mEvPlayBack.setVisibility(View.GONE);
                    removeBottomBarMark(NO_RECORDS_VIEW);
                    evLandPlayBack.setVisibility(View.GONE);
                    llPlayBackContainer.setVisibility(View.GONE);
                    landTimeList.setVisibility(View.GONE);
                    mLoadingView.beginRequest(mActivity, status.getRetryTask(), status.getDelayMillis());
                    mLandLoadingView.beginRequest(mActivity, status.getRetryTask(), status.getDelayMillis());
                } else {
                    if (status.isRequestSuccess()) {
                        mLoadingView.requestSuccess();
                        mLandLoadingView.requestSuccess();
                    } else if (status.isFail()) {
                        mLoadingView.requestFail(status.getMsg(), status.getRetryTask());
                        mLandLoadingView.requestFail(status.getMsg(), status.getRetryTask());
                    }
                }
            }
        });

        // Scrolls both timelines, without animation, to the end of the last clean record in the
        // delivered set.
        mPlayViewModel.mPbScrollToTop.observe(this, new Observer<RecordData>() {
            @Override
            public void onChanged(RecordData recordData) {
                if (recordData == null || recordData.isEmpty()) {
                    return;
                }

                final List<Record> list = recordData.getCleanRecords();
                final int endTimePos = list.get(list.size() - 1).getEndTimeInSeconds();
                pbvTimeList.scrollToTime(endTimePos, false);
                landTimeList.scrollToTime(endTimePos, false);
            }
        });

        // The date text is written to all three date labels before the view model is told about
        // the change.
        mPlayViewModel.mCurPlayBackDate.observe(this, new Observer<PlayBackDate>() {
            @Override
            public void onChanged(PlayBackDate date) {
                tvToCalendarPicker.setText(date.toString());
                mTvLandDate.setText(date.toString());
                tvLandPickDate.setText(date.toString());
                mPlayViewModel.onPlaybackDateChange(date);
            }
        });

        // Shows a loading dialog with the too-many-messages text, passing a callback that discards
        // the last event request; false hides it.
        mPlayViewModel.mShowCantCancelLoading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show) {
                    loading(false, 100000L, 20000L, getString(R.string.wait_for_too_many_message), () -> {
                        mPlayViewModel.discardLastEventRequest();
                    });
                } else {
                    dismissLoading();
                }
            }
        });

        // Turns the filter arrow to its collapse icon, then opens the filter dialog anchored on
        // rl_date_source.
        mPlayViewModel.mShowEventFilterDialog.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                tvEventType.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(mActivity, R.mipmap.ic_shouqi), null);
                mPlayViewModel.showEventFilterDialog(findViewById(R.id.rl_date_source));
            }
        });

        // Opens the no-filterable-type notice. showNoFilterableEventTypeDialog ignores the request
        // while one is already open.
        mPlayViewModel.getNoFilterableEventTypeDialog().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                showNoFilterableEventTypeDialog();
            }
        });

        // Both next-date buttons are selected and clickable only when a later date has records.
        mPlayViewModel.mHasNextDateRecord.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasNext) {
                ivPortraitNextDate.setSelected(hasNext);
                ivPortraitNextDate.setClickable(hasNext);
                ivLandNextDate.setSelected(hasNext);
                ivLandNextDate.setClickable(hasNext);
            }
        });

        // Empty types restore the All label; otherwise the label shows the chosen types with the
        // expand arrow.
        mPlayViewModel.mSelectedAlarmTypes.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String types) {
                if (TextUtils.isEmpty(types)) {
                    resetEventFilterButton();
                } else {
                    types.equals(getString(R.string.all));

                    tvEventType.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(mActivity, R.mipmap.ic_zhankai), null);
                    tvEventType.setText(types);
                }
            }
        });

        // Switches to the view set for the status's orientation, ends any running dismiss
        // animation, and shows the bars again.
        mPlayViewModel.mCurStatus.observe(this, new Observer<LiveStatus>() {
            @Override
            public void onChanged(LiveStatus liveStatus) {
                if (liveStatus.isLandScape()) {
                    showLandView(liveStatus);
                } else {
                    showPortraitView(liveStatus);
                }

                // Ending the dismiss animation fires its end listener, which moves mStatus from
                // DISMISSING to DISMISS. showTitle needs that state before it will animate.
                if (mDismissAnimator != null && mDismissAnimator.isStarted()) {
                    mDismissAnimator.end();
                }
                showTitle(false);

                // The timeline scaler views are hidden whenever the status is not playback.
                if (!liveStatus.isPlayBack()) {
                    pbvTimeList.hideScalerView();
                    landTimeList.hideScalerView();
                }
            }
        });

        mPlayViewModel.initPlaybackStatus();

        // Scrolls both timelines, with animation, to each new play position in seconds.
        mPlayViewModel.mTimePos.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer time) {
                pbvTimeList.scrollToTime(time, true);
                landTimeList.scrollToTime(time, true);
            }
        });

        // The progress update goes only to the bar of the current orientation.
        mPlayViewModel.mProgressTimePos.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer time) {
                if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    showPortraitProgress(time);
                } else {
                    showLandProgress(time);
                }
            }
        });

        // True resumes the current fragment's video and, for a playback item with network, shows
        // and enables the bottom buttons. False hides and disables them and pauses the video.
        mPlayViewModel.mVideoPause.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean pause) {
                if (pause) {
                    final PlayData playData = mPlayViewModel.getCurrentPlayData().getValue();
                    if (playData.getCurrentPlayItem().isPlayback() && NetWorkUtil.isNetworkAvailable()) {
                        setBottomBarBtnStatus(View.VISIBLE);
                        setOperateBtnEnabled(true);
                    }
                    mFragments.get(mViewPager.getCurrentItem()).resumeVideo();
                } else {
                    setBottomBarBtnStatus(View.INVISIBLE);
                    setOperateBtnEnabled(false);
                    mFragments.get(mViewPager.getCurrentItem()).pauseVideo(true);
                }
            }
        });

        // True hides the bars and false shows them.
        mPlayViewModel.mNeedShowTitle.observe(PlaybackActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    dismissTitle();
                } else {
                    showTitle(false);
                }
            }
        });

        // The loading overlay stays up while a switch is in progress.
        mPlayViewModel.mIsSwitching.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSwitching) {
                if (isSwitching) {
                    loading(false);
                } else {
                    dismissLoading();
                }
            }
        });

        // Non-personal builds start with an empty pick cache.
        if (!AppUtils.isPersonalVersion()) {
            PickCache.INS.clear();
        }
    }

    /**
     * Shows the landscape bar and places pos inside the record that contains it. If no record
     * matches, the bar keeps its previous range.
     */
    private void showLandProgress(int pos) {
        if (mLandDragPbView.getVisibility() == View.GONE) {
            mLandDragPbView.setVisibility(View.VISIBLE);
        }

        final Record record = mPlayViewModel.findRecord(pos);
        if (record != null) {
            mLandDragPbView.setTimePos(record.getStartTimeInSeconds(), record.getEndTimeInSeconds(), pos);
        }
    }

    /**
     * Shows the portrait bar the same way and also writes the total and elapsed labels for both
     * orientations, so landscape labels stay current while in portrait.
     */
    private void showPortraitProgress(int pos) {
        if (mPortraitPbLayout.getVisibility() == View.GONE) {
            mPortraitPbLayout.setVisibility(View.VISIBLE);
        }

        final Record record = mPlayViewModel.findRecord(pos);
        if (record != null) {
            mPortraitDragPbView.setTimePos(record.getStartTimeInSeconds(), record.getEndTimeInSeconds(), pos);
            final int totalMin = mPortraitDragPbView.getDuration() / 60;
            final int totalSec = mPortraitDragPbView.getDuration() % 60;
            mTvPortraitTotalTime.setText(String.format(Locale.ROOT, "%02d:%02d", totalMin, totalSec));
            mTvLandTotalTime.setText(String.format(Locale.ROOT, "%02d:%02d", totalMin, totalSec));
            // Progress is read as a share of 1800. Progress 900 on a 600-second record gives 300
            // seconds, shown as 05:00.
            final int minutes = (int) (mPortraitDragPbView.getProgress() * 1.0f / 1800.0f * mPortraitDragPbView.getDuration() / 60);
            final int seconds = (int) (mPortraitDragPbView.getProgress() * 1.0f / 1800.0f * mPortraitDragPbView.getDuration() % 60);
            mTvPortraitProgressTime.setText(String.format(Locale.ROOT, "%02d:%02d", minutes, seconds));
            mTvLandProgressTime.setText(String.format(Locale.ROOT, "%02d:%02d", minutes, seconds));
        }
    }

    /**
     * Sets ViewPager's private mCurItem by reflection so the next setAdapter starts at index. If
     * the field cannot be reached, the error is logged and the pager keeps its old index.
     */
    private void changeDefaultItem(int index) {
        try {
            final Class<?> clazz = Class.forName("androidx.viewpager.widget.ViewPager");
            final Field mCurItem = clazz.getDeclaredField("mCurItem");
            mCurItem.setAccessible(true);
            mCurItem.setInt(mViewPager, index);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.d(Log.getStackTraceString(e));
        }
        mPagerAdapter.notifyDataSetChanged();
    }

    private boolean onePageOnly(String s) {
        return "1/1".equals(s);
    }

    /**
     * For type 6 it disables operations, hides the current orientation's bottom ops and buttons,
     * hides the bars if shown, and returns true. Other types restore the ops and more button and
     * return false; the share button is not restored here.
     */
    private boolean handleAddTypeData(PlayItem playItem) {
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

            if (mStatus.get() == SHOW) {
                dismissTitle();
            }
            return true;
        } else {
            if (isPortrait()) {
                mLlPortraitBottom.setVisibility(View.VISIBLE);
                findViewById(R.id.iv_portrait_more).setVisibility(View.VISIBLE);
            } else {
                rlLandOps.setVisibility(View.VISIBLE);
                findViewById(R.id.iv_land_more).setVisibility(View.VISIBLE);
            }
        }

        return false;
    }

    /**
     * Disconnects the channels of every fragment. A null list, as before the first play list
     * arrives, does nothing.
     */
    private void recycleFragments(List<PlayPageFragment> fragments) {
        if (fragments == null) {
            return;
        }

        for (PlayPageFragment fragment : fragments) {
            fragment.disconnectChannels();
        }
    }

    private void showShareBtn(boolean isSharedChannel) {
        // 非简约看护隐藏分享按钮
        if (!AppUtils.isPersonalVersion() || isSharedChannel) {
            mLandShareBtn.setVisibility(View.GONE);
            mPortraitShareBtn.setVisibility(View.GONE);
        }
    }

    /**
     * True when there is no view model or no current item. The play data value is read without a
     * null check, so this must only run after play data has been set.
     */
    private boolean isPlayItemNull() {
        return mPlayViewModel == null || mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem() == null;
    }

    /**
     * Chooses what runs once the timeline has drawn. Alarm-detail data is marked consumed and gets
     * no callback. Unfiltered data for a hand-picked date gets a callback that starts at the first
     * record. Anything else gets null.
     */
    private Action0 getOnTimeLineReadyListener(RecordData recordData) {
        if (recordData.containsAlarmDetailRecord()) {
            recordData.alarmTimeConsumed();
        } else {
            if (!recordData.isFilterResult() && recordData.getDate().isSwitchByHand()) {
                return new Action0() {
                    @Override
                    public void call() {
                        // Skips the work if the view model was recycled before the timeline
                        // finished drawing.
                        if (mPlayViewModel.getRecycleIndicator().isInvalid()) {
                            return;
                        }
                        if (recordData.isEmpty()) {
                            mPlayViewModel.switchToEmptyState();
                        } else {
                            final String startTime =
                                recordData.getCleanRecords().get(0).getStartTime();
                            final int pos = recordData.getCleanRecords().get(0).getStartTimeInSeconds();
                            pbvTimeList.scrollToTime(pos, false);
                            landTimeList.scrollToTime(pos, false);
                            mPlayViewModel.switchPlayBack(startTime, false);
                        }
                    }
                };
            }
        }

        return null;
    }

    /**
     * Audio is usable only at speed 0. Any other speed disables both audio buttons and leaves
     * their selected state unchanged.
     */
    private void setSpeedView(PlayItem item) {
        mIvCurSpeed.setImageResource(PlaySpeed.getSpeedRes(item.getSpeed()));
        mIvLandCurSpeed.setImageResource(PlaySpeed.getSpeedRes(item.getSpeed()));
        if (item.getSpeed() == 0) {
            ivPortraitAudio.setEnabled(true);
            ivPortraitAudio.setSelected(item.isListening());
            ivLandAudio.setEnabled(true);
            ivLandAudio.setSelected(item.isListening());
        } else {
            ivPortraitAudio.setEnabled(false);
            ivLandAudio.setEnabled(false);
        }
    }

    /**
     * Removes this activity's observers from the item's channel LiveData; items without a channel
     * or LiveData are skipped.
     */
    private void removeObserver(PlayItem playItem) {
        if (playItem != null && playItem.getChannel() != null) {
            Timber.d("my log : remove observer : %s", playItem.getChannel().getChannelName());
            final LiveData<Channel> liveData = playItem.getLiveChannel();
            if (liveData != null) {
                liveData.removeObservers(this);
            }
        }
    }

    /**
     * Shows the channel name and observes the stored channel so later renames update the title.
     * The LiveData is kept on the item so removeObserver can detach it when the item changes.
     */
    private void setTitleView(PlayItem playItem) {
        if (playItem == null || playItem.getChannel() == null) {
            tvPortraitTitle.setText(getString(R.string.account_edit_camera));
            tvLandTitle.setText(getString(R.string.account_edit_camera));
        } else {
            final Channel channel = playItem.getChannel();
            // An empty name leaves the previous title on screen here, while the observer below
            // falls back to the default camera text.
            if (!TextUtils.isEmpty(channel.getChannelName())) {
                tvPortraitTitle.setText(channel.getChannelName());
                tvLandTitle.setText(channel.getChannelName());
            }

            final String originId = channel.getDeviceChannelId();
            final String originDeviceId = channel.getParentDeviceId();
            final String originLocalId = channel.getChannelId();
            Timber.d("my log : install observer : %s", channel.getChannelName());
            final LiveData<Channel> liveData = mPlayViewModel.getChannelById(originId);
            playItem.setLiveChannel(liveData);
            liveData.observe(this, new ChannelChangeObserver(originDeviceId, originLocalId, new Action3<String, String, Channel>() {
                @Override
                public void call(String deviceId, String channelId, Channel curChannel) {
                    if (curChannel == null) {
                        return;
                    }

                    Timber.d("my log : observe change %s", curChannel.getChannelName());
                    // Ignores updates for any other channel. The expected id is the device id and
                    // channel id joined by a slash, so device dev1 and channel 2 match dev1/2.
                    if (!curChannel.getDeviceChannelId().equals(deviceId + "/" + channelId)) {
                        return;
                    }

                    if (TextUtils.isEmpty(curChannel.getChannelName())) {
                        tvPortraitTitle.setText(getString(R.string.account_edit_camera));
                        tvLandTitle.setText(getString(R.string.account_edit_camera));
                    } else {
                        tvPortraitTitle.setText(curChannel.getChannelName());
                        tvLandTitle.setText(curChannel.getChannelName());
                    }

                    // Also copies the alarm display flag onto the item's own channel object.
                    channel.setDisplayAlarm(curChannel.isDisplayAlarm());
                }
            }));
        }
    }

    /**
     * The buttons show when neither LOADING nor NO_RECORDS_VIEW is set, or when LOADING is set and
     * the item reports connect status 39. A mask of 0x100 gives true, 0x11 with status 39 gives
     * true, and 0x10 alone gives false.
     */
    private boolean showBottomBar() {
        if (isPlayItemNull()) {
            return false;
        }

        final PlayItem playItem = mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem();

        return (bottomBarStatus & LOADING) == 0 && (bottomBarStatus & 0x10) == 0
            || playItem.getConnectStatus() == 39 && (bottomBarStatus & LOADING) == 1;
    }

    /**
     * The bit is cleared, and visibility is re-checked only if the mask changed; clearing a bit
     * that was already clear does nothing.
     */
    private void removeBottomBarMark(int mark) {
        int preStatus = bottomBarStatus;
        bottomBarStatus &= ~mark;
        if (preStatus != bottomBarStatus) {
            if (showBottomBar()) {
                setBottomBarBtnStatus(View.VISIBLE);
            }
        }
    }

    /**
     * The bit is set, and the buttons are hidden only if the mask changed and showBottomBar now
     * returns false.
     */
    private void addBottomBarMark(int mark) {
        int preStatus = bottomBarStatus;
        bottomBarStatus |= mark;
        if (preStatus != bottomBarStatus) {
            if (!showBottomBar()) {
                setBottomBarBtnStatus(View.INVISIBLE);
            }
        }
    }

    /**
     * Playback mode disables paging and shows the landscape playback ops. Other modes allow paging
     * unless recording. Pausing darkens the video and shows the large pause icon unless a drag is
     * in progress.
     */
    private void showLandView(LiveStatus liveStatus) {
        for (View view : mPortraitViews) {
            view.setVisibility(View.GONE);
        }
        for (View view : mLandViews) {
            view.setVisibility(View.VISIBLE);
        }

        if (liveStatus.isPlayBack()) {
            mViewPager.setDisableSliding(true);
            llLandPbBtmOps.setVisibility(View.VISIBLE);
            bottomBarStatus &= ~SHOW_LAND_SPLIT;
        } else {
            mViewPager.setDisableSliding(mPlayViewModel.isRecording());
            llLandPbBtmOps.setVisibility(View.GONE);
            bottomBarStatus |= SHOW_LAND_SPLIT;
        }

        if (liveStatus.isPause()) {
            ivLandPause.setImageResource(R.mipmap.ic_pause);
            // While dragging, the large pause icon stays hidden even though the video is paused.
            if (mIsDragging) {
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

    private void showPortraitView(LiveStatus liveStatus) {
        for (View view : mPortraitViews) {
            view.setVisibility(View.VISIBLE);
        }
        for (View view : mLandViews) {
            view.setVisibility(View.GONE);
        }

        if (liveStatus.isPlayBack()) {
            mViewPager.setDisableSliding(true);
            bottomBarStatus &= ~SHOW_PORTRAIT_SPLIT;
        } else {
            mViewPager.setDisableSliding(mPlayViewModel.isRecording());
            llPortraitPlayBackOps.setVisibility(View.GONE);
            bottomBarStatus |= SHOW_PORTRAIT_SPLIT;
        }
        if (liveStatus.isPause()) {
            ivPortraitPause.setImageResource(R.mipmap.ic_pause);
            if (mIsDragging) {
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
     * Acts only on orientation or screen-size changes. If the orientation is unchanged, only the
     * video box is resized. A real rotation toggles full screen, resizes, informs the view model,
     * resizes the neighbouring pages, and adjusts dialogs.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (!hasConcernedConfigChange(newConfig)) {
            return;
        }

        // Stored before branching, so the next call diffs against this configuration.
        mPrevConfig = new Configuration(newConfig);
        showLandBigScreen(newConfig);

        if (mOrientation == newConfig.orientation) {
            // In landscape on a screen whose height exceeds three quarters of its width, the box
            // fills the width at 4:3. Otherwise it fills the height with a width four thirds of
            // it, so height 1080 gives width 1440.
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isFoldOpen(true)) {
                    rlSvLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(this);
                    rlSvLayout.getLayoutParams().height = ScreenUtils.getScreenWidth(this) * 3 / 4;
                } else {
                    rlSvLayout.getLayoutParams().height = ScreenUtils.getScreenHeight(this);
                    rlSvLayout.getLayoutParams().width = ScreenUtils.getScreenHeight(this) * 4 / 3;
                }
            } else {
                // Portrait keeps a 4:3 box across the width; width 1080 gives height 810.
                rlSvLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(this);
                rlSvLayout.getLayoutParams().height = ScreenUtils.getScreenWidth(this) * 3 / 4;
            }

            return;
        }

        mOrientation = newConfig.orientation;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLandPbv.setVisibility(View.GONE);
            mPlayController.dismiss(true);
            switchToFullScreen(false);

            rlSvLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(this);
            rlSvLayout.getLayoutParams().height = ScreenUtils.getScreenWidth(this) * 3 / 4;
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPlayController.dismiss(true);
            switchToFullScreen(true);

            if (isFoldOpen(true)) {
                rlSvLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(this);
                rlSvLayout.getLayoutParams().height = ScreenUtils.getScreenHeight(this);
            } else {
                // Uses ScreenUtils' stored width as the height and its stored height as the width.
                rlSvLayout.getLayoutParams().height = ScreenUtils.sWidthPixels;
                rlSvLayout.getLayoutParams().width = ScreenUtils.sHeightPixels;
            }
        } else {
            // Other orientation values stop here, after mOrientation has already been updated.
            return;
        }

        mPlayViewModel.switchPortraitAndLand();
        setOtherFragmentsOrientation(mOrientation);

        PlayData playData = mPlayViewModel.getCurrentPlayData().getValue();
        PlayItem curPlayItem = playData.getCurrentPlayItem();
        // With no current item, the progress bars and dialogs are left as they are.
        if (curPlayItem != null) {
            if (mPlayViewModel.isPlaybackMode()) {
                if (isPortrait()) {
                    mPortraitPbLayout.setVisibility(View.VISIBLE);
                    mLandDragPbView.setVisibility(View.GONE);
                } else {
                    mPortraitPbLayout.setVisibility(View.GONE);
                    mLandDragPbView.setVisibility(View.VISIBLE);
                }
            }

            adjustDisplayingItemByOrientation();

            // The sound dialog is rebuilt for the new orientation, while the no-filter dialog is
            // only closed.
            if (mSoundDialog != null && mSoundDialog.isShowing()) {
                mSoundDialog.dismiss();
                mSoundDialog = SoundLoudDialog.from(this, isPortrait());
                mSoundDialog.show();
            }

            if (mNoFilterableEventTypeDialog != null && mNoFilterableEventTypeDialog.isShowing()) {
                mNoFilterableEventTypeDialog.dismiss();
            }

            mPlayController.dismissAllIfNeeded();
        }
    }

    /**
     * Pushes the landscape ops off the right edge by 110% of the top bar's height; a height of 100
     * px gives a right margin of -110.
     */
    private void hideLandOptBar() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlLandOps.getLayoutParams();
        layoutParams.rightMargin = -rlLandTop.getLayoutParams().height * 11 / 10;
        rlLandOps.setLayoutParams(layoutParams);
    }

    /**
     * Anchors the view above the bottom bar of the current orientation; the view's layout params
     * must be RelativeLayout params.
     */
    private void adjustPortraitAndLandViewIfNeeded(View view) {
        final int id = isPortrait() ? R.id.rl_portrait_bottom : R.id.rl_land_bottom;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, id);
        view.setLayoutParams(layoutParams);
    }

    /**
     * The first call, before any configuration is stored, always counts as relevant.
     */
    private boolean hasConcernedConfigChange(Configuration newConfig) {
        if (mPrevConfig == null) {
            return true;
        }

        int diff = newConfig.diff(mPrevConfig);
        return (diff & ActivityInfo.CONFIG_ORIENTATION) != 0 || (diff & ActivityInfo.CONFIG_SCREEN_SIZE) != 0;
    }

    /**
     * Only the pages directly beside the current one are resized. With the current page 0 of 3,
     * only page 1 changes.
     */
    private void setOtherFragmentsOrientation(int orientation) {
        final int curItem = mViewPager.getCurrentItem();
        if (curItem > 0) {
            mFragments.get(curItem - 1).changeViewHolderSize(orientation);
        }
        if (curItem < mFragments.size() - 1) {
            mFragments.get(curItem + 1).changeViewHolderSize(orientation);
        }
    }

    /**
     * The video area's RelativeLayout parent fills the screen in landscape on a tall screen and
     * wraps its content otherwise. The LinearLayout params expect that parent to sit in a
     * LinearLayout.
     */
    private void showLandBigScreen(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && isFoldOpen(true)) {
            ((RelativeLayout) rlSvLayout.getParent()).setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            ((RelativeLayout) rlSvLayout.getParent()).setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * With isCover true, the screen height is compared with three quarters of the width: 1800 wide
     * by 2000 high gives true, since 2000 is greater than 1350. With false, the width is compared
     * with three quarters of the height.
     */
    private boolean isFoldOpen(boolean isCover) {
        if (isCover) {
            return ScreenUtils.getScreenHeight(this) > ScreenUtils.getScreenWidth(this) * 0.75;
        } else {
            return ScreenUtils.getScreenWidth(this) > ScreenUtils.getScreenHeight(this) * 0.75;
        }
    }

    /**
     * Full screen sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, allows drawing into short-edge
     * cutouts on P and later, and hides the navigation bar if there is one. Leaving full screen
     * reverses each step.
     */
    private void switchToFullScreen(boolean fullscreen) {
        if (fullscreen) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // P及以上适配刘海屏
                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (NavigationBarTools.hasNavBar(this)) {
                NavigationBarTools.setNavBarVisibility(this, false);
            }
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Clearing the short-edges bit returns a SHORT_EDGES mode to the default value 0.
                attrs.layoutInDisplayCutoutMode &= ~WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (NavigationBarTools.hasNavBar(this)) {
                NavigationBarTools.setNavBarVisibility(this, true);
            }
        }
    }

    /**
     * In landscape, back first closes the date panel if it is open; otherwise it resumes a paused
     * video and rotates to portrait. In portrait, it either stops a recording or leaves the page.
     */
    @Override
    public void onBackPressed() {
        if (!isPortrait()) {
            if (mLandPbv.getVisibility() == View.VISIBLE) {
                mLandPbv.setVisibility(View.GONE);
                return;
            }

            if (mPlayViewModel.mCurStatus.getValue().isPause()) {
                mPlayViewModel.pauseOrResumeVideo();
            }

            mScreenOrientationHelper.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // A running recording is stopped instead of leaving. When the SDK then reports the
            // recording finished and isBackPressClick is set, onHandler calls onExitPage.
            if (mPlayViewModel.isRecording()) {
                mPlayViewModel.switchRecord(true, false);
            } else {
                onExitPage();
            }
        }
    }

    /**
     * Teardown order: stop current functions, disconnect fragments, drop the posted dismiss task
     * and shared state, remove the SDK listener, reset the toolbar cache, unregister the
     * orientation helper, then finish through the default back handling.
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
     * Removes whatever listener is registered under the name this page uses in onResume.
     */
    private void deleteSdkPlayEventListener() {
        App.getInstance().deleteSdkPlayEventListener("LiveBroadActivity");
    }

    /**
     * Also clears the global subscription state and the static state of the view model and the
     * perimeter selector, so none of it carries over to the next page.
     */
    private void recycleResource() {
        handler.removeCallbacks(mDismissTask);
        mDismissTask = null;
        SubscriptionManager.INSTANCE.clear();
        PlaybackViewModel.recycle();
        PerimeterSelectorView.recycle();
    }

    /**
     * Only one instance at a time. The field is cleared on confirm or cancel, which lets the next
     * request show the dialog again.
     */
    private void showNoFilterableEventTypeDialog() {
        if (mNoFilterableEventTypeDialog != null) {
            return;
        }

        mNoFilterableEventTypeDialog = new TipDialog(mActivity);
        mNoFilterableEventTypeDialog.setTitle("")
            .setMessage(ResUtils.getString(R.string.no_filterable_event_type))
            .setPositive(ResUtils.getString(R.string.acknowledge))
            .setPositiveResId(ResUtils.getColor(R.color.black))
            .setSingle(true)
            .setShowCheckBox(false)
            .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    mNoFilterableEventTypeDialog.dismiss();
                    mNoFilterableEventTypeDialog = null;
                    tvEventType.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(mActivity, R.mipmap.ic_zhankai), null);
                }

                @Override
                public void onNegativeClick() {
                }
            })
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mNoFilterableEventTypeDialog = null;
                }
            });
        mNoFilterableEventTypeDialog.show();
    }

    /**
     * Offers auto resolution after a poor-network report. With the box ticked, the choice is
     * remembered, and handleResolutionEvent applies it without asking next time. Confirm switches
     * to auto mode; cancel turns auto mode off for the current player.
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
                        CurrentConfigManager.INSTANCE.setPoorNetWorkDialogOption(true);
                    }
                    mPlayViewModel.switchToAutoMode();
                    mPoorNetWorkDialog.dismiss();
                    mPoorNetWorkDialog = null;
                }

                @Override
                public void onNegativeClick() {
                    if (mPoorNetWorkDialog.getCheckBoxStatus()) {
                        CurrentConfigManager.INSTANCE.setPoorNetWorkDialogOption(false);
                    }
                    PlayUtil.setAutoMode(mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().getPlayerId(), false);
                    mPoorNetWorkDialog.dismiss();
                    mPoorNetWorkDialog = null;
                }
            })
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mPoorNetWorkDialog = null;
                }
            });
        mPoorNetWorkDialog.show();
    }

    /**
     * Attaches the bus observers and the timeline listeners. The network and offline observers are
     * only built here and are attached later in onResume.
     */
    private void registerPlayEvent() {
        LiveEventBus.get("play_gesture_event", PlayGestureEvent.class)
            .observe(this, new Observer<PlayGestureEvent>() {
                @Override
                public void onChanged(PlayGestureEvent event) {
                    // Gesture events come over a shared bus, so events arriving while another
                    // activity is on top are ignored.
                    if (ActivityManager.getInstance().currentActivity() != PlaybackActivity.this) {
                        return;
                    }
                    if (event.getTarget() == null) {
                        Timber.d("receive play gesture target is null");
                        return;
                    }

                    // In non-personal multi-screen mode, a type 4 target while the current item is
                    // type 6 only hides the bars.
                    if (event.getTarget().getType() == 4 && !AppUtils.isPersonalVersion() &&
                        mPlayViewModel.isMultiScreenMode() &&
                        mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().getType() == 6) {
                        if (mStatus.get() == SHOW) {
                            dismissTitle();
                        }
                        return;
                    }

                    Timber.d("receive play gesture event:playNo=" + event.getTarget().getPageNo() + ";gesture=" +
                        event.getGesture());
                    // Gesture 1 toggles the bars and switches to the tapped channel. Gesture 2
                    // toggles multi-screen mode on the current child and switches channel on
                    // another child. Gesture 9 does nothing.
                    switch (event.getGesture()) {
                        case 1:
                            if (event.getTarget().getType() == 6) {
                                return;
                            }

                            if (mStatus.get() == SHOW) {
                                dismissTitle();
                            } else if (mStatus.get() == DISMISS) {
                                showTitle(false);
                            }

                            PlayItem prePlayItem = mPlayViewModel.getCurrentPlayItem();
                            if (!mPlayViewModel.changeChannel(event.getTarget().getPageNo())) {
                                return;
                            }
                            // After a successful switch, the old item's stream registration is
                            // dropped, subscriptions and playback state are reset, and the new
                            // item is registered.
                            prePlayItem.registerAvStream(false);
                            SubscriptionManager.INSTANCE.clear();
                            mPlayViewModel.resetPlaybackState();
                            mPlayViewModel.getCurrentPlayItem().registerAvStream(true);
                            break;
                        case 2:
                            final int playNo = event.getTarget().getPageNo();
                            final PlayData playData = mPlayViewModel.getCurrentPlayData().getValue();
                            if (playData.getCurChildIndex() == playNo) {
                                mPlayViewModel.switchMultiScreenMode();
                            } else {
                                PlayItem prePlayItem1 = mPlayViewModel.getCurrentPlayItem();
                                if (!mPlayViewModel.changeChannel(playNo)) {
                                    return;
                                }
                                prePlayItem1.registerAvStream(false);
                                SubscriptionManager.INSTANCE.clear();
                                mPlayViewModel.resetPlaybackState();
                                mPlayViewModel.getCurrentPlayItem().registerAvStream(true);
                            }
                            break;
                        case 9:
                            break;
                        default:
                            Timber.d("unknown condition");
                            break;
                    }
                }
            });
        LiveEventBus.get("delete_channel", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String originId) {
                mPlayViewModel.deleteUnShareChannel(originId);
            }
        });
        LiveEventBus.get("play_live_status_event", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String event) {
                if (TextUtils.equals(event, "onDisconnect")) {
                    mPlayViewModel.stopCurrentFunction(false);
                    mPlayViewModel.stopPlayBackSkipLoading();
                    setOperateBtnEnabled(false);
                }
            }
        });

        // Handles connectivity messages. Wi-Fi, or mobile data the user allowed, reconnects,
        // except on the first connected message. Mobile data not yet allowed shows the tip. A
        // message with text is toasted. A disconnect without text stops playback and tells the
        // current fragment, passing true for a paused playback item.
        mNetworkObserver = new Observer<NSMessage>() {
            @Override
            public void onChanged(NSMessage msg) {
                if (msg.isWifiConnected()) {
                    if (mIsInit) {
                        reconnectToNetwork();
                    } else {
                        mIsInit = true;
                    }
                } else if (msg.isMobileConnected()) {
                    // live_4g holds the checkbox choice stored when btn_4g_play is clicked; until
                    // it is true, mobile data only shows the tip.
                    final boolean isEnable4G = LocalStore.INSTANCE.getBoolean("live_4g", false);
                    if (isEnable4G) {
                        if (mIsInit) {
                            mLl4gTip.setVisibility(View.GONE);
                            reconnectToNetwork();
                        } else {
                            mIsInit = true;
                        }
                    } else {
                        mCb4g.setChecked(false);
                        mLl4gTip.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (msg.getMessage() != null) {
                        ToastUtils.show(PlaybackActivity.this, msg.getMessage());
                    } else {
                        mPlayViewModel.stopPlayBackSkipLoading();
                        setOperateBtnEnabled(false);
                        if (mPlayViewModel.isPause()) {
                            final PlayData playData = mPlayViewModel.getCurrentPlayData().getValue();
                            if (playData.getCurrentPlayItem().isPlayback()) {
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
            }
        };

        // Filters offline reports down to another channel of the same device on the same stream;
        // such a report is only logged.
        mOfflineObserver = new Observer<PlayItem>() {
            @Override
            public void onChanged(PlayItem playItem) {
                final PlayData playData = mPlayViewModel.getCurrentPlayData().getValue();
                final PlayItem curPlayItem = playData.getCurrentPlayItem();
                if (curPlayItem == null) {
                    return;
                }

                final String curDeviceId = curPlayItem.getChannel().getParentDeviceId();
                final String curLocalId = curPlayItem.getChannel().getChannelId();
                final int curStream = curPlayItem.getStream();

                final String playDeviceId = playItem.getChannel().getParentDeviceId();
                if (!curDeviceId.equals(playDeviceId)) {
                    return;
                }

                final String playLocalId = playItem.getChannel().getChannelId();
                if (curLocalId.equals(playLocalId)) {
                    return;
                }

                final int playStream = playItem.getStream();
                if (curStream != playStream) {
                    return;
                }

                Timber.d("download disable");
            }
        };

        // When the connection reports that playback is over, both progress bars are hidden.
        LiveEventBus.get("hps_connection_playback_over", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    mPortraitPbLayout.setVisibility(View.GONE);
                    mLandDragPbView.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the landscape timeline's time opens a picker preset to that time. On confirm,
        // the time goes through the portrait timeline's getLatestVideoPos, which holds the same
        // records, then recording stops and playback seeks there.
        landTimeList.setOnTimePickListener(new Action3<Integer, Integer, Integer>() {
            @Override
            public void call(Integer hour, Integer minute, Integer second) {
                final Bundle bundle = new Bundle();
                bundle.putBoolean("only_hour_minute", false);
                bundle.putInt("hour", hour);
                bundle.putInt("minute", minute);
                bundle.putInt("second", second);
                bundle.putBoolean("is_land", true);
                final TimePickDialog timePdialog = TimePickDialog.newInstance(bundle);
                timePdialog.setCallback(new Action3<DialogFragment, Boolean, String>() {
                    @Override
                    public void call(DialogFragment dialog, Boolean ensure, String pickTime) {
                        dialog.dismiss();
                        if (ensure) {
                            final int videoPreTime = DateUtil.getTimeInSecond(pickTime);
                            final int videoFinalTime = (int) pbvTimeList.getLatestVideoPos(videoPreTime);
                            stopRecordIfNeeded(BAR_SHOW_TIME);
                            mPlayViewModel.switchPlayBack(DateUtil.second2Time(videoFinalTime), true);

                            landTimeList.scrollToTime(videoFinalTime, false);
                        }
                    }
                });
                timePdialog.show(getSupportFragmentManager(), "");
            }
        });

        // Same flow for the portrait timeline. The landscape picker also sets is_land, which this
        // one leaves out.
        pbvTimeList.setOnTimePickListener(new Action3<Integer, Integer, Integer>() {
            @Override
            public void call(Integer hour, Integer minute, Integer second) {
                final Bundle bundle = new Bundle();
                bundle.putBoolean("only_hour_minute", false);
                bundle.putInt("hour", hour);
                bundle.putInt("minute", minute);
                bundle.putInt("second", second);

                final TimePickDialog timePdialog = TimePickDialog.newInstance(bundle);
                timePdialog.setCallback(new Action3<DialogFragment, Boolean, String>() {
                    @Override
                    public void call(DialogFragment dialog, Boolean ensure, String pickTime) {
                        dialog.dismiss();
                        if (ensure) {
                            final int videoPreTime = DateUtil.getTimeInSecond(pickTime);
                            final int videoFinalTime = (int) pbvTimeList.getLatestVideoPos(videoPreTime);
                            stopRecordIfNeeded(BAR_SHOW_TIME);
                            mPlayViewModel.switchPlayBack(DateUtil.second2Time(videoFinalTime), true);
                            pbvTimeList.scrollToTime(videoFinalTime, false);
                        }
                    }
                });
                timePdialog.show(getSupportFragmentManager(), "");
            }
        });

        // A success result asks the view model to fetch records if needed; a failure lets it show
        // the record failure view.
        LiveEventBus.get("play_result_status", PlayResultState.class).observe(this, new Observer<PlayResultState>() {
            @Override
            public void onChanged(PlayResultState state) {
                if (state.needContinueRequest()) {
                    mPlayViewModel.getRecordsIfNeeded();
                } else {
                    mPlayViewModel.showRecordFailViewIfNeeded();
                }
            }
        });

        // When a timeline scroll settles, playback seeks to that time. An accepted seek stops any
        // recording, and a refused one resets the timeline view.
        pbvTimeList.setOnScrollStoppedListener(new Action1<String>() {
            @Override
            public void call(String playTime) {
                if (mPlayViewModel.getRecycleIndicator().isInvalid()) {
                    return;
                }

                Timber.d("playTime : %s", playTime);
                if (mPlayViewModel.switchPlayBack(playTime, true)) {
                    stopRecordIfNeeded(BAR_SHOW_TIME);
                } else {
                    mPlayViewModel.resetPbView();
                }
            }
        });

        landTimeList.setOnScrollStoppedListener(new Action1<String>() {
            @Override
            public void call(String playTime) {
                if (mPlayViewModel.getRecycleIndicator().isInvalid()) {
                    return;
                }

                if (mPlayViewModel.switchPlayBack(playTime, true)) {
                    stopRecordIfNeeded(BAR_SHOW_TIME);
                } else {
                    mPlayViewModel.resetPbView();
                }
            }
        });

        // Sliding can be forced off. When released, it follows playback mode, so it stays off
        // during playback.
        LiveEventBus.get("live_disable_sliding", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean disable) {
                if (disable) {
                    mViewPager.setDisableSliding(true);
                } else {
                    mViewPager.setDisableSliding(mPlayViewModel.isPlaybackMode());
                }
            }
        });
    }

    /**
     * Waits BAR_SHOW_TIME, then resumes playback: a paused video through the view model's toggle,
     * otherwise through the current fragment. Nothing happens if the view model was recycled or
     * the page is finishing.
     */
    private void reconnectToNetwork() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPlayViewModel == null || mPlayViewModel.getRecycleIndicator().isInvalid()) {
                    return;
                }

                if (PlaybackActivity.this.isFinishing()) {
                    return;
                }

                if (mPlayViewModel.isPause()) {
                    mPlayViewModel.pauseOrResumeVideo();
                } else {
                    if (mFragments != null && mFragments.size() > 0) {
                        mFragments.get(mViewPager.getCurrentItem()).resumeVideo();
                    }
                }
            }
        }, BAR_SHOW_TIME);
    }

    /**
     * Built once so the same instances can be posted to and removed from the handler.
     */
    private void initRunnableTask() {
        mDismissTask = () -> dismissTitle();
        mResetOrientationTask = () -> resetOrientation();
    }

    /**
     * Both bar animators share one update listener that writes the animated value as margins. In
     * portrait the bottom margin scales by the bottom-to-top height ratio, so a value of -60 with
     * heights 120 and 240 gives -120. In landscape the value is used directly.
     */
    private void setupAnimator() {
        ValueAnimator.AnimatorUpdateListener showUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int value = (int) animation.getAnimatedValue();
                if (isPortrait()) {
                    ViewGroup.MarginLayoutParams portraitTopLp = (ViewGroup.MarginLayoutParams) mRlPortraitTop.getLayoutParams();
                    ViewGroup.MarginLayoutParams portraitBottomLp = (ViewGroup.MarginLayoutParams) mRlPortraitBottom.getLayoutParams();
                    portraitTopLp.topMargin = value;
                    portraitBottomLp.bottomMargin = (int) (value * (mRlPortraitBottom.getHeight() * 1.0f / mRlPortraitTop.getHeight()));
                    mRlPortraitTop.setLayoutParams(portraitTopLp);
                    mRlPortraitBottom.setLayoutParams(portraitBottomLp);
                } else {
                    ViewGroup.MarginLayoutParams landTopLp = (ViewGroup.MarginLayoutParams) rlLandTop.getLayoutParams();
                    ViewGroup.MarginLayoutParams landBottomLp = (ViewGroup.MarginLayoutParams) rlLandBottom.getLayoutParams();
                    ViewGroup.MarginLayoutParams landOpsLp = (ViewGroup.MarginLayoutParams) rlLandOps.getLayoutParams();
                    landTopLp.topMargin = value;
                    landBottomLp.bottomMargin = value;
                    rlLandTop.setLayoutParams(landTopLp);
                    rlLandBottom.setLayoutParams(landBottomLp);
                    landOpsLp.rightMargin = -rlLandTop.getLayoutParams().height * 11 / 10;
                    rlLandOps.setLayoutParams(landOpsLp);
                }
            }
        };
        ValueAnimator.AnimatorUpdateListener alarmUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        };

        mShowAnimator = new ValueAnimator();
        mShowAnimator.setDuration(BAR_SHOW_TIME);
        mShowAnimator.addUpdateListener(showUpdateListener);
        // compareAndSet means only an animation started from DISMISS can end in SHOW; one started
        // from another state leaves mStatus unchanged.
        mShowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mStatus.compareAndSet(DISMISS, SHOWING);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mStatus.compareAndSet(SHOWING, SHOW);
            }
        });

        mDismissAnimator = new ValueAnimator();
        mDismissAnimator.setDuration(BAR_DISMISS_TIME);
        mDismissAnimator.addUpdateListener(showUpdateListener);
        // Likewise, only a dismiss started from SHOW passes through DISMISSING to DISMISS.
        mDismissAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mStatus.compareAndSet(SHOW, DISMISSING);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mStatus.compareAndSet(DISMISSING, DISMISS);
            }
        });
        mAlarmShowAnimator = new ValueAnimator();
        mAlarmShowAnimator.setDuration(BAR_DISMISS_TIME);
        mAlarmShowAnimator.addUpdateListener(alarmUpdateListener);
    }

    /**
     * Personal builds hide the favorite buttons in both orientations.
     */
    private void checkViewVisibleByAppVersion() {
        if (AppUtils.isPersonalVersion()) {
            findViewById(R.id.rl_portrait_play_back_favorite).setVisibility(View.GONE);
            findViewById(R.id.iv_land_play_back_favorite).setVisibility(View.GONE);
        }
    }

    /**
     * Finds the views, registers this activity as click listener through findAndSetListener, and
     * groups the portrait and landscape containers. It must run before initData, whose observers
     * use these fields.
     */
    private void initViews() {
        checkViewVisibleByAppVersion();
        mRootView = (ViewGroup) findViewById(android.R.id.content);
        mLl4gTip = findAndSetListener(R.id.ll_4g_tip);
        mCb4g = (CheckBox) findViewById(R.id.cb_auto_play);
        findAndSetListener(R.id.btn_4g_play);
        mVPauseLarge = findAndSetListener(R.id.v_pause_large);
        mPortraitPbLayout = findViewById(R.id.drag_progress_portrait_layout);
        mTvPortraitProgressTime = (TextView) findViewById(R.id.tv_portrait_time_progress);
        mTvPortraitTotalTime = (TextView) findViewById(R.id.tv_portrait_time_total);
        mPortraitDragPbView = (DragProgressView) findViewById(R.id.drag_progress_portrait_view);
        mTvLandProgressTime = (TextView) findViewById(R.id.tv_land_time_progress);
        mTvLandTotalTime = (TextView) findViewById(R.id.tv_land_time_total);
        mLandDragPbView = (DragProgressView) findViewById(R.id.drag_progress_land_view);
        mRlDragBg = findViewById(R.id.rl_drag_bg);
        mTvDragTime = (TextView) findViewById(R.id.tv_drag_time);
        mTvDragDuration = (TextView) findViewById(R.id.tv_drag_duration);
        mPortraitDragPbView.setOnDragListener(mOnDragListener);
        mLandDragPbView.setOnDragListener(mOnDragListener);
        mPortraitDragPbView.setOnProgressListener(mDragProgressListener);
        mLandDragPbView.setOnProgressListener(mDragProgressListener);
        findAndSetListener(R.id.iv_land_suoxiao);
        findAndSetListener(R.id.iv_pause_large);
        mIvSeeking = (ImageView) findViewById(R.id.iv_loading);
        mViewPager = (PlayViewPager) findViewById(R.id.sv_live);
        // A page change goes to the view model first. If it is accepted, the network icons,
        // popups, subscriptions and playback state are reset, and both neighbours are resized and
        // disconnected so only the selected page stays connected.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                if (!mPlayViewModel.changePage(position)) {
                    return;
                }

                mIvPortraitNetworkState.setImageDrawable(null);
                mIvLandNetworkState.setImageDrawable(null);
                mPlayController.dismiss(true);
                SubscriptionManager.INSTANCE.clear();
                mPlayViewModel.resetPlaybackState();

                if (position > 0) {
                    mFragments.get(position - 1).changeViewHolderSize(mOrientation);
                    mFragments.get(position - 1).disconnectChannels();
                }
                if (position < mFragments.size() - 1) {
                    mFragments.get(position + 1).changeViewHolderSize(mOrientation);
                    mFragments.get(position + 1).disconnectChannels();
                }
                setOperateBtnEnabled(false);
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
        ivPortraitPause = (ImageView) findAndSetListener(R.id.iv_portrait_pause);
        ivPortraitAudio = (ImageView) findAndSetListener(R.id.iv_portrait_audio);
        findAndSetListener(R.id.iv_portrait_full);
        findAndSetListener(R.id.rl_portrait_play_back_shot);
        mRlPortraitPbRecord = findAndSetListener(R.id.rl_portrait_play_back_record);
        mRlPortraitPbTlvOverlay = findAndSetListener(R.id.rl_portrait_play_back_tlvoverlay);
        tvToCalendarPicker = (TextView) findAndSetListener(R.id.tv_to_calendar_picker);
        findAndSetListener(R.id.iv_portrait_pre_date);
        ivPortraitNextDate = findAndSetListener(R.id.iv_portrait_next_date);
        findAndSetListener(R.id.iv_land_pre_date);
        ivLandNextDate = findAndSetListener(R.id.iv_land_next_date);
        tvToCalendarPicker.setText(String.format("  %s  ", getString(R.string.today)));
        llPortraitPlayBackOps = findViewById(R.id.ll_portrait_play_back_ops);
        mIvLandPbTlvOverlay = findAndSetListener(R.id.iv_land_play_back_tlvoverlay);
        tvLandTitle = (TextView) findViewById(R.id.tv_land_title);
        findAndSetListener(R.id.iv_land_share);
        findAndSetListener(R.id.iv_land_more);
        ivLandPause = (ImageView) findAndSetListener(R.id.iv_land_pause);
        ivLandAudio = (ImageView) findAndSetListener(R.id.iv_land_audio);
        ivLandPlayBackPre = (ImageView) findAndSetListener(R.id.iv_land_play_back_pre);
        findAndSetListener(R.id.iv_land_play_back_record);
        findAndSetListener(R.id.iv_land_play_back_shot);
        findAndSetListener(R.id.iv_land_play_back_pre);
        findAndSetListener(R.id.iv_land_play_back_speed);
        llLandPbBtmOps = findAndSetListener(R.id.ll_land_play_back_bottom_ops);
        findAndSetListener(R.id.rl_land_back);
        findAndSetListener(R.id.rl_portrait_back);
        ivLandPbRecord = findAndSetListener(R.id.iv_land_play_back_record);
        mTvLandDate = (TextView) findAndSetListener(R.id.tv_land_date);
        tvLandPickDate = (TextView) findAndSetListener(R.id.tv_land_pick_date);
        mTvLandDate.setText(String.format("  %s  ", getString(R.string.today)));
        tvLandPickDate.setText(String.format("  %s  ", getString(R.string.today)));
        rlSvLayout = findAndSetListener(R.id.rl_sv_layout);
        vPauseBg = findViewById(R.id.v_bg_color);
        // The video area starts as a 4:3 box across the screen width.
        rlSvLayout.getLayoutParams().height = ScreenUtils.getScreenWidth() * 3 / 4;
        tvEventType = (TextView) findAndSetListener(R.id.tv_event_type);
        pbvTimeList = (PlayBackView) findViewById(R.id.pbv_time_list);
        landTimeList = (PlayBackView) findViewById(R.id.pbv_land_time_list);
        mLandPbv = findViewById(R.id.land_play_back_view);
        findAndSetListener(R.id.land_play_back_blank_view);
        mEvPlayBack = (PlayBackEmptyView) findViewById(R.id.ev_play_back);
        evLandPlayBack = findViewById(R.id.ev_land_play_back);
        mLoadingView = (LoadingView) findViewById(R.id.lv_loading);
        mLandLoadingView = (LoadingView) findViewById(R.id.lv_land_loading);
        llPlayBackContainer = findViewById(R.id.ll_play_back_container);
        flFilterView = findViewById(R.id.fl_filter_record);
        mRlPortraitTop = findViewById(R.id.rl_portrait_top);
        mRlPortraitBottom = findViewById(R.id.rl_portrait_bottom);
        mPortraitShareBtn = (ImageView) findViewById(R.id.iv_portrait_share);
        mLandShareBtn = (ImageView) findViewById(R.id.iv_land_share);
        mPortraitViews.add(mRlPortraitTop);
        mPortraitViews.add(mRlPortraitBottom);
        mIvPortraitPlayBackPre = (ImageView) findAndSetListener(R.id.iv_portrait_play_back_pre);
        mIvCurSpeed = (ImageView) findAndSetListener(R.id.iv_portrait_play_back_speed);
        mIvLandCurSpeed = (ImageView) findAndSetListener(R.id.iv_land_play_back_speed);
        rlLandTop = findViewById(R.id.rl_land_top);
        rlLandBottom = findViewById(R.id.rl_land_bottom);
        rlLandOps = findViewById(R.id.rl_land_ops);
        mLandViews.add(rlLandTop);
        mLandViews.add(rlLandBottom);
        mLandViews.add(rlLandOps);
        mLlPortraitBottom = $(R.id.ll_portrait_bottom);
        mPlayController = new PlaybackController(this);
    }

    /**
     * Changes only the portrait overlay button, and only when its visibility differs; the
     * landscape one is untouched.
     */
    private void setTlvOverLayVisibility(int visibility) {
        if (mRlPortraitPbTlvOverlay.getVisibility() == visibility) {
            return;
        }
        mRlPortraitPbTlvOverlay.setVisibility(visibility);
    }

    /**
     * The id must exist in activity_playback, since the listener is set without a null check.
     */
    private View findAndSetListener(int id) {
        View view = findViewById(id);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * Event state 7 is treated as connected. The item's stream is registered, and audio is
     * restored after a stream switch or the bars are shown briefly otherwise. The buttons are
     * enabled, success is posted, and any deferred function runs 100 ms later under the recycle
     * guard.
     */
    private void handleConnectionStatus(PlayEvent event) {
        if (event.getEvent_state() == 7) {
            if (!isPlayItemNull()) {
                final PlayItem curPlayItem = mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem();
                curPlayItem.registerAvStream(true);
                if (curPlayItem.isSwitchStream()) {
                    curPlayItem.setSwitchStream(false);
                    mPlayViewModel.switchAudio(curPlayItem.isListening());
                } else {
                    showTitle(true);
                }
            }

            setBottomBarBtnStatus(View.VISIBLE);
            setOperateBtnEnabled(true);

            LiveEventBus.get("play_result_status").post(new PlayResultState(true));

            handler.postDelayed(new SafeRunnable(mPlayViewModel.getRecycleIndicator()) {
                @Override
                public void runTask() {
                    mPlayViewModel.execTodoFuncIfExist();
                }
            }, 100);
        }
    }

    /**
     * Shows or hides the pause, audio and speed buttons of both orientations together.
     */
    private void setBottomBarBtnStatus(int visibility) {
        ivPortraitPause.setVisibility(visibility);
        ivPortraitAudio.setVisibility(visibility);
        mIvCurSpeed.setVisibility(visibility);
        mIvLandCurSpeed.setVisibility(visibility);
        ivLandPause.setVisibility(visibility);
        ivLandAudio.setVisibility(visibility);

        if (mPlayViewModel.getCurrentPlayData().getValue() == null) {
            return;
        }
    }

    /**
     * Sets the enabled state of the view and its direct children only; deeper descendants keep
     * theirs. A missing id is ignored.
     */
    private void setViewEnabled(int id, boolean enabled) {
        View parent = findViewById(id);
        if (parent == null) {
            return;
        }

        parent.setEnabled(enabled);
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        final ViewGroup viewGroup = (ViewGroup) parent;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Keeps the LOADING bit in step with enablement, then toggles every operation button. The
     * overlay buttons are selected only when enabled and the item's overlay is on. Disabling hides
     * both progress bars unless a drag or seek is showing.
     */
    private void setOperateBtnEnabled(boolean enabled) {
        if (enabled) {
            removeBottomBarMark(1);
        } else {
            addBottomBarMark(1);
        }

        setViewEnabled(R.id.rl_portrait_shot, enabled);
        setViewEnabled(R.id.rl_portrait_record, enabled);
        setViewEnabled(R.id.rl_portrait_speak, enabled);
        setViewEnabled(R.id.rl_portrait_cloud, enabled);
        setViewEnabled(R.id.rl_portrait_tlvoverlay, enabled);
        setViewEnabled(R.id.rl_portrait_detect_area, enabled);
        setViewEnabled(R.id.rl_portrait_play_back_shot, enabled);
        setViewEnabled(R.id.rl_portrait_play_back_record, enabled);
        setViewEnabled(R.id.rl_portrait_play_back_tlvoverlay, enabled);
        setViewEnabled(R.id.iv_land_play_back_shot, enabled);
        setViewEnabled(R.id.iv_land_play_back_record, enabled);
        setViewEnabled(R.id.iv_land_play_back_tlvoverlay, enabled);

        // getCurrentPlayItem must return an item here, since it is dereferenced without a check.
        final boolean isSelected = enabled && mPlayViewModel.getCurrentPlayItem().isTvlEnable();

        mRlPortraitPbTlvOverlay.setSelected(isSelected);
        mIvLandPbTlvOverlay.setSelected(isSelected);

        if (!enabled && !mIsDragging && mIvSeeking.getVisibility() != View.VISIBLE) {
            mPortraitPbLayout.setVisibility(View.GONE);
            mLandDragPbView.setVisibility(View.GONE);
        }
    }

    /**
     * Shared buttons are handled first: mobile-data play, the large pause icon, more, and audio.
     * Everything else is split by orientation, so an id handled only in the other orientation's
     * branch does nothing.
     */
    private final static void clickBody(PlaybackActivity my_this, View v, JoinPoint joinPoint) {
        my_this.super$onClick(v);
        int id = v.getId();

        if (id == R.id.btn_4g_play) {
            my_this.reconnectToNetwork();
            my_this.mLl4gTip.setVisibility(View.GONE);
            LocalStore.INSTANCE.putBoolean("live_4g", my_this.mCb4g.isChecked());
        }
        // The large pause icon only toggles the bars.
        if (v.getId() == R.id.v_pause_large) {
            if (my_this.mStatus.get() == SHOW) {
                my_this.dismissTitle();
            } else {
                if (my_this.mStatus.get() == DISMISS) {
                    my_this.showTitle(false);
                }
            }
            return;
        }
        // A running recording is stopped before opening the detail screen.
        if (id == R.id.iv_portrait_more || id == R.id.iv_land_more) {
            my_this.stopRecordIfNeeded(BAR_SHOW_TIME);
            my_this.mPlayViewModel.gotoDeviceOrChannelDetail(my_this.mActivity, REQUEST_CODE_DEVICE_DETAIL);
            return;
        }

        if (id == R.id.iv_portrait_audio || id == R.id.iv_land_audio) {
            my_this.showTitle(true);
            // If the view model first needs a single-screen switch, the click ends here. The key
            // matches a case in the mNextAction observer.
            if (my_this.mPlayViewModel.needSwitchToSingleFirst("auto_func_audio")) {
                return;
            }

            my_this.mPlayViewModel.switchAudio();
            return;
        }

        if (my_this.isPortrait()) {
            if (id == R.id.rl_portrait_back) {
                my_this.onBackPressed();
            } else if (id == R.id.iv_portrait_pause || id == R.id.iv_pause_large) {
                if (my_this.mPlayViewModel.needSwitchToSingleFirst("auto_func_pause")) {
                    return;
                }

                if (id == R.id.iv_portrait_pause) {
                    my_this.showTitle(true);
                } else {
                    my_this.mVPauseLarge.setVisibility(View.GONE);
                }

                my_this.stopRecordIfNeeded(BAR_SHOW_TIME);
                my_this.mPlayViewModel.pauseOrResumeVideo();
            } else if (id == R.id.iv_portrait_share) {
                my_this.jumpShare();
            } else if (id == R.id.iv_portrait_network_state) {
                my_this.showNetworkInfoDialog();
            } else if (id == R.id.iv_portrait_full) {
                // A paused video is resumed and the pending orientation reset is cancelled before
                // forcing landscape, so resetOrientation cannot release the forced rotation.
                if (my_this.mPlayViewModel.mCurStatus.getValue().isPause()) {
                    my_this.mPlayViewModel.pauseOrResumeVideo();
                }

                my_this.handler.removeCallbacks(my_this.mResetOrientationTask);
                my_this.mScreenOrientationHelper.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (id == R.id.rl_portrait_play_back_shot) {
                // capture returns the saved path. An empty path means nothing was saved, so no
                // preview pops up.
                my_this.mPlayController.dismiss(false);
                String path = my_this.mPlayViewModel.capture();
                if (!TextUtils.isEmpty(path)) {
                    my_this.mPlayController.popupShot(my_this.findViewById(R.id.ll_portrait_play_back_ops), path);
                }
            } else if (id == R.id.rl_portrait_play_back_record) {
                if (my_this.mPlayViewModel.needSwitchToSingleFirst("auto_func_video")) {
                    return;
                }

                my_this.mPlayViewModel.switchRecord(false, true);
            } else if (id == R.id.rl_portrait_play_back_tlvoverlay) {
                if (my_this.mPlayViewModel.needSwitchToSingleFirst("auto_func_tlv")) {
                    return;
                }

                my_this.mPlayViewModel.switchTlvOverlay();
            } else if (id == R.id.tv_event_type) {
                my_this.mPlayViewModel.pickEventTypeFilter();
            } else if (id == R.id.tv_to_calendar_picker) {
                my_this.mPlayViewModel.showCalendarPickDialog(my_this.getSupportFragmentManager());
            } else if (id == R.id.iv_portrait_play_back_speed) {
                my_this.showNewSpeedDialog();
            } else if (id == R.id.iv_portrait_play_back_pre) {
                // Skip-back stops recording with the toast after 3000 ms, restores normal playback
                // state, then seeks back ten seconds.
                my_this.stopRecordIfNeeded(3000);
                my_this.resumeNormalPlayBackState();
                my_this.mPlayViewModel.skipBackTenSeconds();
                ToastUtils.show(my_this.mActivity, R.string.skip_back_10_second);
            } else if (id == R.id.iv_portrait_next_date) {
                // Both timelines' scroller tasks are stopped before the date changes; false moves
                // to the next date and true to the previous one.
                my_this.pbvTimeList.stopScrollerTask();
                my_this.landTimeList.stopScrollerTask();
                my_this.mPlayViewModel.changePlayBackDate(false);
            } else if (id == R.id.iv_portrait_pre_date) {
                my_this.pbvTimeList.stopScrollerTask();
                my_this.landTimeList.stopScrollerTask();
                my_this.mPlayViewModel.changePlayBackDate(true);
            }
        } else {
            if (id == R.id.iv_land_pause || id == R.id.iv_pause_large) {
                if (my_this.mPlayViewModel.needSwitchToSingleFirst("auto_func_pause")) {
                    return;
                }

                if (id == R.id.iv_land_pause) {
                    my_this.showTitle(true);
                } else {
                    my_this.mVPauseLarge.setVisibility(View.GONE);
                }

                // Pause in landscape shows the recording-saved toast at once, while portrait waits
                // BAR_SHOW_TIME.
                my_this.stopRecordIfNeeded(0);
                my_this.mPlayViewModel.pauseOrResumeVideo();
            } else if (id == R.id.tv_land_date) {
                // Opens the landscape date panel after hiding the bars; back or the blank area
                // closes it again.
                my_this.dismissTitle();
                my_this.mLandPbv.setVisibility(View.VISIBLE);
            } else if (id == R.id.iv_land_share) {
                my_this.jumpShare();
            } else if (id == R.id.iv_land_network_state) {
                my_this.showNetworkInfoDialog();
            } else if (id == R.id.rl_land_back || id == R.id.iv_land_suoxiao) {
                my_this.onBackPressed();
            } else if (id == R.id.iv_land_play_back_shot) {
                my_this.mPlayController.dismiss(false);
                String path = my_this.mPlayViewModel.capture();
                if (!TextUtils.isEmpty(path)) {
                    if (id == R.id.iv_land_shot) {
                        my_this.mPlayController.popupShot(my_this.findViewById(R.id.iv_land_shot), path);
                    } else {
                        my_this.mPlayController.popupShot(my_this.findViewById(R.id.iv_land_play_back_shot), path);
                    }
                }
            } else if (id == R.id.iv_land_play_back_record) {
                if (my_this.mPlayViewModel.needSwitchToSingleFirst("auto_func_video")) {
                    return;
                }

                my_this.mPlayViewModel.switchRecord(false, true);
            } else if (id == R.id.iv_land_play_back_speed) {
                my_this.showTitle(true);
                my_this.mPlayViewModel.showSpeedDialog(my_this.getSupportFragmentManager());
            } else if (id == R.id.iv_land_play_back_pre) {
                my_this.showTitle(true);
                my_this.stopRecordIfNeeded(3000);
                my_this.resumeNormalPlayBackState();
                my_this.mPlayViewModel.skipBackTenSeconds();

                ToastUtils.show(my_this.mActivity, R.string.skip_back_10_second);
            } else if (id == R.id.iv_land_play_back_tlvoverlay) {
                if (my_this.mPlayViewModel.needSwitchToSingleFirst("auto_func_tlv")) {
                    return;
                }

                my_this.mPlayViewModel.switchTlvOverlay();
            } else if (id == R.id.land_play_back_blank_view) {
                my_this.mLandPbv.setVisibility(View.GONE);
                my_this.showTitle(false);
            } else if (id == R.id.tv_land_pick_date) {
                my_this.mPlayViewModel.showCalendarPickDialog(my_this.getSupportFragmentManager());
            } else if (id == R.id.iv_land_next_date) {
                my_this.landTimeList.stopScrollerTask();
                my_this.mPlayViewModel.changePlayBackDate(false);
            } else if (id == R.id.iv_land_pre_date) {
                my_this.landTimeList.stopScrollerTask();
                my_this.mPlayViewModel.changePlayBackDate(true);
            } else {
                Timber.d("unknown condition");
            }
        }
    }

    /**
     * Returns true and shows a wait toast while the current item is still loading playback
     * progress.
     */
    final boolean checkLoading() {
        PlayItem playItem = mPlayViewModel.getCurrentPlayItem();
        if (playItem.isLoadingPlayBackProgress()) {
            ToastUtils.show(mActivity, "请等待加载完");
            return true;
        }

        return false;
    }

    /**
     * Opens a speed popup beside the speed button of the current orientation and marks the current
     * speed. A pick restores normal playback, stores the speed for the player in
     * SubscriptionManager and the view model, and restarts playback that had completed.
     */
    public void showNewSpeedDialog() {
        MyPopupWindow popupWindow;
        if (isPortrait()) {
            popupWindow =
                new PopuUtil().initDropDownPopuWithAlpha(mActivity, R.layout.dialog_play_speed,
                    findViewById(R.id.iv_portrait_play_back_speed), 1.0f);

            // The portrait popup is right-aligned with the button and sits dp_12 below it. A 300
            // px popup and a 60 px button give an x offset of -240.
            int height = popupWindow.getContentView().getMeasuredHeight();
            int width = popupWindow.getContentView().getMeasuredWidth();
            int btnWdith = findViewById(R.id.iv_portrait_play_back_speed).getMeasuredWidth();

            popupWindow.getContentView().findViewById(R.id.speedPopView).setElevation(10f);
            popupWindow.update(findViewById(R.id.iv_portrait_play_back_speed),
                -width + btnWdith,
                (int) getResources().getDimension(R.dimen.dp_12),
                width,
                height);
        } else {
            popupWindow =
                new PopuUtil().initDropDownPopuWithAlpha(mActivity, R.layout.dialog_play_speed_land,
                    findViewById(R.id.iv_land_play_back_speed), 1.0f);
            int height = popupWindow.getContentView().getMeasuredHeight();
            int width = popupWindow.getContentView().getMeasuredWidth();
            // The landscape popup is shifted left by two thirds of its width and raised above the
            // button by its height plus dp_40.
            popupWindow.update(findViewById(R.id.iv_land_play_back_speed), -width * 2 / 3, -height - (int) getResources().getDimension(R.dimen.dp_40), width, height);
        }
        TextView tvSpeed4 = popupWindow.getContentView().findViewById(R.id.tv_speed_4);
        TextView tvSpeed2 = popupWindow.getContentView().findViewById(R.id.tv_speed_2);
        TextView tvSpeed1 = popupWindow.getContentView().findViewById(R.id.tv_speed_1);
        TextView tvSpeed12 = popupWindow.getContentView().findViewById(R.id.tv_speed_1_2);
        TextView tvSpeed14 = popupWindow.getContentView().findViewById(R.id.tv_speed_1_4);

        int speed = mPlayViewModel.getCurrentPlayItem().getSpeed();
        // Speeds 0, -1, 1, 2 and -2 select tv_speed_1, tv_speed_1_2, tv_speed_2, tv_speed_4 and
        // tv_speed_1_4; any other value selects nothing.
        switch (speed) {
            case 0:
                tvSpeed1.setSelected(true);
                break;
            case -1:
                tvSpeed12.setSelected(true);
                break;
            case 1:
                tvSpeed2.setSelected(true);
                break;
            case 2:
                tvSpeed4.setSelected(true);
                break;
            case -2:
                tvSpeed14.setSelected(true);
            default:
                break;
        }
        tvSpeed4.setOnClickListener(v -> {
            tvSpeed4.setSelected(true);
            PlaybackActivity.this.resumeNormalPlayBackState();
            SubscriptionManager.INSTANCE.setSubscriptionByse(mPlayViewModel.getCurrentPlayItem().getPlayerId(), 2);
            mPlayViewModel.setPlaySpeedDirect(2);

            if (mPlayViewModel.isPbPlayComplete()) {
                mPlayViewModel.resetPlaybackState();
                mPlayViewModel.onPbPlayCompleted();
            }
            popupWindow.dismiss();
        });
        tvSpeed2.setOnClickListener(v -> {
            tvSpeed2.setSelected(true);
            PlaybackActivity.this.resumeNormalPlayBackState();
            SubscriptionManager.INSTANCE.setSubscriptionByse(mPlayViewModel.getCurrentPlayItem().getPlayerId(), 1);
            mPlayViewModel.setPlaySpeedDirect(1);

            if (mPlayViewModel.isPbPlayComplete()) {
                mPlayViewModel.resetPlaybackState();
                mPlayViewModel.onPbPlayCompleted();
            }
            popupWindow.dismiss();
        });
        tvSpeed1.setOnClickListener(v -> {
            tvSpeed1.setSelected(true);
            PlaybackActivity.this.resumeNormalPlayBackState();
            SubscriptionManager.INSTANCE.setSubscriptionByse(mPlayViewModel.getCurrentPlayItem().getPlayerId(), 0);
            mPlayViewModel.setPlaySpeedDirect(0);

            if (mPlayViewModel.isPbPlayComplete()) {
                mPlayViewModel.resetPlaybackState();
                mPlayViewModel.onPbPlayCompleted();
            }
            popupWindow.dismiss();
        });
        tvSpeed12.setOnClickListener(v -> {
            tvSpeed12.setSelected(true);
            PlaybackActivity.this.resumeNormalPlayBackState();
            SubscriptionManager.INSTANCE.setSubscriptionByse(mPlayViewModel.getCurrentPlayItem().getPlayerId(), -1);
            mPlayViewModel.setPlaySpeedDirect(-1);

            if (mPlayViewModel.isPbPlayComplete()) {
                mPlayViewModel.resetPlaybackState();
                mPlayViewModel.onPbPlayCompleted();
            }
            popupWindow.dismiss();
        });
        // The -2 choice also stops both timelines' scroller tasks before changing speed.
        tvSpeed14.setOnClickListener(v -> {
            tvSpeed14.setSelected(true);
            pbvTimeList.stopScrollerTask();
            landTimeList.stopScrollerTask();
            PlaybackActivity.this.resumeNormalPlayBackState();
            SubscriptionManager.INSTANCE.setSubscriptionByse(mPlayViewModel.getCurrentPlayItem().getPlayerId(), -2);
            mPlayViewModel.setPlaySpeedDirect(-2);

            if (mPlayViewModel.isPbPlayComplete()) {
                mPlayViewModel.resetPlaybackState();
                mPlayViewModel.onPbPlayCompleted();
            }
            popupWindow.dismiss();
        });
    }

    /**
     * Shows the loud-sound dialog while first_time_live_speak is unset or true; the flag is not
     * cleared here.
     */
    private void initAndShowSoundDialogIfNeeded() {
        final boolean needShow = LocalStore.INSTANCE.getBoolean("first_time_live_speak", true);
        if (needShow) {
            mSoundDialog = SoundLoudDialog.from(this, isPortrait());
            mSoundDialog.show();
        }
    }

    /**
     * Clears the stored network figures and, for items that cannot report quality, blanks both
     * network icons.
     */
    private void checkNetworkQualityDetectable(PlayItem item) {
        mPlayViewModel.resetNetworkQualityInfo();
        if (!item.isNetworkQualityDetectable()) {
            mIvPortraitNetworkState.setImageDrawable(null);
            mIvLandNetworkState.setImageDrawable(null);
        }
    }

    /**
     * The AVStreamDialog tag is what the orientation and network handlers later use to find this
     * dialog.
     */
    private void showNetworkInfoDialog() {
        final DialogFragment fragment = AVStreamDialog.newInstance(mOrientation, mPlayViewModel.getNetworkQualityInfo());
        fragment.show(getSupportFragmentManager(), "AVStreamDialog");
    }

    private void adjustDisplayingItemByOrientation() {
        adjustOrientationOfNetworkInfoDialog();
        adjustOrientationOfCalendarPickDialog();
    }

    /**
     * A visible network dialog is closed and opened again so it is built for the new orientation.
     */
    private void adjustOrientationOfNetworkInfoDialog() {
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("AVStreamDialog");
        if (!(fragment instanceof AVStreamDialog)) {
            return;
        }

        if (!fragment.isVisible()) {
            return;
        }

        ((DialogFragment) fragment).dismiss();
        showNetworkInfoDialog();
    }

    /**
     * A visible calendar dialog is only closed, not reopened; in landscape the bars are hidden as
     * well.
     */
    private void adjustOrientationOfCalendarPickDialog() {
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(CalendarPickDialog.class.getSimpleName());
        if (!(fragment instanceof CalendarPickDialog)) {
            return;
        }

        if (!fragment.isVisible()) {
            return;
        }

        ((DialogFragment) fragment).dismiss();

        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            dismissTitle();
        }
    }

    private void resetEventFilterButton() {
        tvEventType.setCompoundDrawablesWithIntrinsicBounds(null, null,
            ContextCompat.getDrawable(mActivity, R.mipmap.ic_zhankai), null);
        tvEventType.setText(R.string.all);
    }

    /**
     * A grant for request 1001 is passed to the current page's fragment.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 1001) {
            mFragments.get(mViewPager.getCurrentItem()).permissionRequest(false);
        }
    }

    /**
     * Stops a running recording and, after showTitleDuration ms, shows the saved toast unless the
     * page is finishing or the view model was recycled. Does nothing when not recording.
     */
    private void stopRecordIfNeeded(long showTitleDuration) {
        if (mPlayViewModel.isRecording()) {
            mPlayViewModel.stopRecord(false);
            handler.postDelayed(new SafeRunnable(mPlayViewModel.getRecycleIndicator()) {
                @Override
                public void runTask() {
                    if (!mActivity.isFinishing()) {
                        ToastUtils.show(mActivity, R.string.saved_to_mine_file_management);
                    }
                }
            }, showTitleDuration);
        }
    }

    /**
     * Lets the orientation follow the sensor and the user's rotation setting, unless the view
     * model has been recycled.
     */
    private void resetOrientation() {
        if (mPlayViewModel != null && mPlayViewModel.getRecycleIndicator().isInvalid()) {
            return;
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
    }

    /**
     * Slides the bars out by the top bar's layout height, so 120 px animates from 0 to -120. It
     * acts only from SHOW and cancels the pending auto-dismiss. The alarm animator runs alongside
     * toward 16 dp.
     */
    private void dismissTitle() {
        if (mPlayViewModel != null && mPlayViewModel.getRecycleIndicator().isInvalid()) {
            return;
        }

        if (mStatus.get() != SHOW) {
            return;
        }

        if (isPortrait()) {
            mDismissAnimator.setIntValues(0, -mRlPortraitTop.getLayoutParams().height);
        } else {
            mDismissAnimator.setIntValues(0, -rlLandTop.getLayoutParams().height);
        }
        handler.removeCallbacks(mDismissTask);
        mDismissAnimator.start();
        mAlarmShowAnimator.setIntValues(0, ScreenUtils.dip2px(16));
        mAlarmShowAnimator.start();
    }

    /**
     * From DISMISS, slides the bars in and re-arms the five-second auto-dismiss. From any other
     * state nothing animates; with needDismiss the timer restarts, so a tap keeps visible bars up
     * for another five seconds.
     */
    private void showTitle(boolean needDismiss) {
        if (mStatus.get() != DISMISS) {
            if (needDismiss) {
                handler.removeCallbacks(mDismissTask);
                handler.postDelayed(mDismissTask, 5000);
            }
            return;
        }

        if (isPortrait()) {
            mShowAnimator.setIntValues(-mRlPortraitTop.getLayoutParams().height, 0);
        } else {
            mShowAnimator.setIntValues(-rlLandTop.getLayoutParams().height, 0);
        }
        mAlarmShowAnimator.setIntValues(ScreenUtils.dip2px(16), 0);
        mShowAnimator.start();
        mAlarmShowAnimator.start();
        handler.removeCallbacks(mDismissTask);
        handler.postDelayed(mDismissTask, 5000);
    }

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    /**
     * Registers this page as the SDK event listener under the shared name and attaches the network
     * and offline observers for the foreground period.
     */
    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().addOnSdkPlayEventListener("LiveBroadActivity", this);
        LiveEventBus.get("NETWORK_STATE", NSMessage.class).observeForever(mNetworkObserver);
        LiveEventBus.get("device_off_line", PlayItem.class).observeForever(mOfflineObserver);

        if (mPrevConfig == null) {
            mPrevConfig = new Configuration(getResources().getConfiguration());
        }
    }

    /**
     * Detaches the foreground observers and stops any playback skip loading.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LiveEventBus.get("NETWORK_STATE", NSMessage.class).removeObserver(mNetworkObserver);
        LiveEventBus.get("device_off_line", PlayItem.class).removeObserver(mOfflineObserver);
        mPlayViewModel.stopPlayBackSkipLoading();
    }

    /**
     * SDK callbacks are queued on the handler instead of being handled on the calling thread.
     * eventType, playerId and eventState travel as the message's what, arg1 and arg2, and the JSON
     * as obj.
     */
    @Override
    public void onPlayEventReceive(int eventType, int playerId, int eventState, String jsonData) {
        handler.sendMessage(handler.obtainMessage(eventType, playerId, eventState, jsonData));
    }

    /**
     * Order of checks: a recycled view model disconnects the fragments and drops the event.
     * Network-quality events stop here, and multi-screen mode drops types 10 and 11. Type 5
     * handles recording, and type 3 for the current player goes to the view model. Resolution
     * events stop, and only current-player events reach the fail or connect handling and the
     * fragment.
     */
    @Override
    public void onHandler(int eventType, int playerId, int eventState, Object jsonData) {
        Timber.d("playerId : %s, eventType: %s, eventState: %s, jsonData: %s", playerId, eventType, eventState, jsonData);
        if (mPlayViewModel == null || mPlayViewModel.getRecycleIndicator().isInvalid()) {
            recycleFragments(mFragments);
            return;
        }
        // 处理sdk返回数据
        final PlayEvent event = new PlayEvent(playerId, eventType, eventState, (String) jsonData);

        // 处理网络状况事件
        if (handleNetworkQualityEvent(event)) {
            return;
        }

        if (mPlayViewModel.isMultiScreenMode()) {
            if (eventType == 10 || eventType == 11) {
                return;
            }
            Timber.d("not intercept");
        }

        // Record events: state 2 stores the file name and start time and locks paging. States 3,
        // 5, 6 and 7 end the record state. State 4 only refreshes the name. State 8 finishes the
        // recording.
        if (event.getEvent_type() == 5) {
            switch (event.getEvent_state()) {
                case 2:
                    Timber.d("创建录像文件成功, json_data : %s", event.getJson_data());
                    try {
                        JSONObject jsonObjec = new JSONObject(event.getJson_data());
                        JSONObject resultObject = jsonObjec.optJSONObject("result");
                        recordingFileName = resultObject.optString("file_name");
                        // Doubled slashes are collapsed, so a//b.mp4 becomes a/b.mp4.
                        recordingFileName = recordingFileName.replace("//", "/");
                        recordStartTime = System.currentTimeMillis();
                        mPlayViewModel.handleRecordState(true, recordingFileName);
                        mViewPager.setDisableSliding(true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                case 5:
                case 6:
                    Timber.d("录像失败");
                    mPlayViewModel.handleRecordState(false, recordingFileName);
                    mViewPager.setDisableSliding(mPlayViewModel.isPlaybackMode());
                    break;
                case 4:
                    try {
                        JSONObject jsonObjec = new JSONObject(event.getJson_data());
                        JSONObject resultObject = jsonObjec.optJSONObject("result");
                        recordingFileName = resultObject.optString("file_name");
                        recordingFileName = recordingFileName.replace("//", "/");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    mViewPager.setDisableSliding(mPlayViewModel.isPlaybackMode());
                    break;
                case 7:
                    Timber.d("存储空间不足");
                    mPlayViewModel.handleRecordState(false, recordingFileName);
                    mViewPager.setDisableSliding(mPlayViewModel.isPlaybackMode());
                    break;
                case 8:
                    // Finishing with no file name is reported as a failed recording.
                    if (TextUtils.isEmpty(recordingFileName)) {
                        ToastUtils.show(mActivity, getString(R.string.record_failed));
                        mPlayViewModel.handleRecordState(false, recordingFileName);
                        return;
                    }
                    final int recordDuration = (int) (System.currentTimeMillis() - recordStartTime);
                    // A clip under one second, such as 800 ms, is reported as too short and
                    // cleared from the record state.
                    if (recordDuration < 1000) {
                        ToastUtilsB.show(R.string.record_short_failed);
                        mPlayViewModel.handleRecordState(false, recordingFileName);
                    } else {
                        // If back stopped the recording, the page exits now that the file is
                        // complete.
                        if (mPlayViewModel.isBackPressClick()) {
                            if (!"".equalsIgnoreCase(recordingFileName)) {
                                mPlayViewModel.handleRecordState(false, recordingFileName);
                            }
                            onExitPage();
                        } else {
                            // The preview pops up only if the user stopped recording by hand or
                            // playback completed.
                            if (mPlayViewModel.switchRecordByHand() || mPlayViewModel.isPbPlayComplete()) {
                                showPreview(recordingFileName, recordDuration);
                            }

                            mPlayViewModel.handleRecordState(false, null);
                        }
                    }

                    mViewPager.setDisableSliding(mPlayViewModel.isPlaybackMode());
                    break;
                default:
                    break;
            }

            return;
        } else if (event.getEvent_type() == 3) {
            // Type 3 for another player falls through to the checks below.
            if (playerId == mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().getPlayerId()) {
                mPlayViewModel.setPlayBackEvent(event);
                return;
            }
        } else if (event.getEvent_type() == 1) {
            mPlayViewModel.resetRecordDates(getSupportFragmentManager(), playerId, event.toDates());
        }

        // 分辨率事件
        if (handleResolutionEvent(event)) {
            return;
        }

        if (playerId != mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().getPlayerId()) {
            return;
        }
        // A play failure stops the current functions and hides and disables the buttons; the
        // failure status is posted only when the event allows it.
        if (event.isPlayFail()) {
            mPlayViewModel.stopCurrentFunction(false);
            mPlayViewModel.stopPlayBackSkipLoading();
            if (event.canShowRecordFailState()) {
                LiveEventBus.get("play_result_status").post(new PlayResultState(false));
            }
            setBottomBarBtnStatus(View.INVISIBLE);
            setOperateBtnEnabled(false);
        } else {
            handleConnectionStatus(event);
        }

        // Every event that gets this far, failed or not, also reaches the current page's fragment.
        mFragments.get(mViewPager.getCurrentItem()).handlePlayEvent(event);
    }

    /**
     * Handles type 10, logged as a poor-network report, and type 11, resolution changes, for the
     * current player. Returns true when the event was consumed.
     */
    private boolean handleResolutionEvent(PlayEvent event) {
        PlayItem playItem = mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem();
        if (event.getPlayer_id() != playItem.getPlayerId()) {
            return false;
        }

        if (event.getEvent_type() == 10) {
            Timber.d("[event report] receive a report of poor network");
            // At resolution level 0, the item switches straight to auto mode without asking and is
            // marked with level -1.
            if (playItem.getResolutionLevel() == 0) {
                playItem.setDefinition(Resolution.getDefinitionOfAutoMode());
                playItem.setResolutionLevel(-1);
                mPlayViewModel.switchToAutoMode();
                return true;
            }

            // A remembered choice is applied without a dialog. Otherwise the dialog appears only
            // when not already in auto mode.
            if (CurrentConfigManager.INSTANCE.isPoorNetWorkDialogOptionRemembered()) {
                final boolean isSwitchAutoModeNeeded =
                    CurrentConfigManager.INSTANCE.getPoorNetWorkDialogOption();
                if (isSwitchAutoModeNeeded) {
                    mPlayViewModel.switchToAutoMode();
                } else {
                    PlayUtil.setAutoMode(playItem.getPlayerId(), false);
                }
            } else if (!mPlayViewModel.isAutoMode()) {
                showSwitchToAutoModeDialog();
            }

            return true;
        }

        if (event.getEvent_type() != 11) {
            return false;
        }

        // State 0 applies the new resolution. States 1 and 2 are failures, toasted with different
        // messages unless in auto mode.
        switch (event.getEvent_state()) {
            case 0:
                final Resolution resolution = Resolution.parseToResolution(event.getJson_data());
                if (resolution == null) {
                    ToastUtils.show(mActivity, R.string.param_error);
                } else {
                    Timber.d("[event report] current resolution has been changed to %s", resolution.toString());
                    mPlayViewModel.updateResolution(resolution);
                }
                break;
            case 1:
            case 2:
                final Resolution tRes = Resolution.parseToResolution(event.getJson_data());
                Timber.d("[event report] fail to switch resolution : %s", tRes == null ? "null" : tRes.toString());
                if (!mPlayViewModel.isAutoMode()) {
                    if (event.getEvent_state() == 1) {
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

    /**
     * Consumes types 9 and 7 for every player. Type 9 marks its sender as able to report quality.
     * For the current player the parsed figures are stored, shown in an open network dialog,
     * written to a file and turned into an icon.
     */
    private boolean handleNetworkQualityEvent(PlayEvent event) {
        if (event.getEvent_type() != 9 && event.getEvent_type() != 7) {
            return false;
        }

        if (event.getEvent_type() == 9) {
            mPlayViewModel.setNetworkQualityDetectable(event.getPlayer_id(), true);
        }

        final PlayItem playItem = mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem();
        if (event.getPlayer_id() != playItem.getPlayerId()) {
            return true;
        }

        final NetworkQualityInfo networkInfo = mPlayViewModel.getNetworkQualityInfo();

        switch (event.getEvent_type()) {
            case 9:
                final StreamNetworkInfo streamNetworkInfo = StreamNetworkInfo.parse(event.getJson_data());
                networkInfo.setStreamNetworkInfo(streamNetworkInfo);
                final Fragment fragment = getSupportFragmentManager().findFragmentByTag("AVStreamDialog");
                if (fragment instanceof AVStreamDialog && fragment.isVisible()) {
                    ((AVStreamDialog) fragment).showNetworkInfo(streamNetworkInfo);
                }
                break;
            case 7:
                final JniEventBean<AVStreamBean> avStreamInfo = JSON.parseObject(event.getJson_data(),
                    new TypeReference<JniEventBean<AVStreamBean>>() {
                    });
                networkInfo.setAVStreamInfo(avStreamInfo.getResult());
                final Fragment fragment1 = getSupportFragmentManager().findFragmentByTag("AVStreamDialog");
                if (fragment1 instanceof AVStreamDialog && fragment1.isVisible()) {
                    ((AVStreamDialog) fragment1).showVideoStreamInfo(avStreamInfo.getResult());
                }
                break;
            default:
                break;
        }

        // An item that cannot report quality keeps its figures but gets no file write or icon.
        if (!playItem.isNetworkQualityDetectable()) {
            return true;
        }

        FileUtil.saveNetworkQualityInfo(networkInfo.toString(), true);

        final int judge = networkInfo.judgeNetworkQualityLevel();
        switch (judge) {
            case 0:
                mIvPortraitNetworkState.setImageResource(R.mipmap.ic_bad_network);
                mIvLandNetworkState.setImageResource(R.mipmap.ic_bad_network);
                break;
            case 1:
                mIvPortraitNetworkState.setImageResource(R.mipmap.ic_medium_network);
                mIvLandNetworkState.setImageResource(R.mipmap.ic_medium_network);
                break;
            case 2:
                mIvPortraitNetworkState.setImageResource(R.mipmap.ic_good_network);
                mIvLandNetworkState.setImageResource(R.mipmap.ic_good_network);
                break;
            default:
                // Any other quality level leaves the icons as they were.
                return true;
        }

        return true;
    }

    /**
     * Checks each step from play data to channel, toasting a data error on any null. It then opens
     * sharing with the channel's device type, ids and name.
     */
    private void jumpShare() {
        if (mPlayViewModel.getCurrentPlayData() == null || mPlayViewModel.getCurrentPlayData().getValue() == null ||
            mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem() == null ||
            mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().getChannel() == null) {
            ToastUtils.show(this, R.string.data_error);
            return;
        }

        Channel channel = mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().getChannel();
        String originDeviceId = channel.getParentDeviceId();
        String originLocalId = channel.getChannelId();
        String deviceType = channel.getParentDeviceType();
        new JumpShareUtil(this, deviceType, originDeviceId, originLocalId, channel.getChannelName())
            .jumpShareActivity();
    }

    /**
     * The record preview pops up in the video area, aligned to the portrait bottom bar or to the
     * landscape record button.
     */
    private void showPreview(String filePath, int duration) {
        final ViewGroup anchor = (ViewGroup) findViewById(R.id.rl_sv_layout);
        final int alignId = isPortrait() ? R.id.rl_portrait_bottom : R.id.iv_land_play_back_record;
        mPlayController.popupRecord(anchor, alignId, filePath, duration);
    }

    /**
     * Rotates to portrait only when not already there; it is public so other classes can call it.
     */
    public void switchToPortrait() {
        if (!isPortrait()) {
            mScreenOrientationHelper.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * A result without data is ignored, even for the known request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_CODE_DEVICE_DETAIL && resultCode == RESULT_OK) {
            // A deleted device closes this page.
            if (data.getBooleanExtra("is_device_deleted", false)) {
                finish();
            }
        } else if (requestCode == REQUEST_CODE_CHANNEL_IDS && resultCode == RESULT_OK) {
            final String checkedChannelIds = data.getStringExtra("CHECKED_CHANNEL_IDS");
            updatePlayList(checkedChannelIds);
        }
    }
    /**
     * Ignores a null or unchanged list. Otherwise it stores the list, disconnects and drops every
     * fragment, and returns true. The cleared mFragments makes the next play list take the full
     * rebuild branch.
     */
    private boolean updatePlayList(String checkedChannelIds) {
        if (checkedChannelIds == null || checkedChannelIds.equals(mPreChannelIds)) {
            return false;
        }

        mPreChannelIds = checkedChannelIds;
        loading(false);
        recycleFragments(mFragments);
        mFragments = null;
        checkedChannelIds.split(",");

        dismissLoading();

        return true;
    }

    /**
     * Delegates to the current page's fragment, so mFragments must already be set.
     */
    private void resumeNormalPlayBackState() {
        mFragments.get(mViewPager.getCurrentItem()).resumeNormalPlayBackState();
    }

    /**
     * Calls straight through to the superclass, since the static create, destroy and click bodies
     * cannot call super themselves.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onClick(View v) {
        super.onClick(v);
    }
}
