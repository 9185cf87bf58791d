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

public class LiveBroadActivity extends BaseActivity
    implements View.OnClickListener, OnSdkPlayEventListener, EasyPermissions.PermissionCallbacks {

    private static final int BAR_DISMISS_TIME = 800;
    private static final int BAR_SHOW_TIME = 500;
    private static final int DISMISS = 2;
    private static final int DISMISSING = 3;
    /**
     * LOADING has the same value, 1, as SHOW.
     */
    private static final int LOADING = 1;
    /**
     * NO_RECORDS_VIEW, SHOW_PORTRAIT_SPLIT and SHOW_LAND_SPLIT are distinct single bits (0x10,
     * 0x100, 0x1000). They can be OR-ed together without overlapping.
     */
    private static final int NO_RECORDS_VIEW = 16;
    private static final int PTZ_SPEED = 80;
    private static final int REQUEST_CODE_CHANNEL_IDS = 1002;
    private static final int REQUEST_CODE_DEVICE_DETAIL = 100;
    private static final int SHOW = 1;
    private static final int SHOWING = 0;
    private static final int SHOW_LAND_SPLIT = 4096;
    private static final int SHOW_PORTRAIT_SPLIT = 256;
    private int bottomBarStatus = 0;
    private final int REQUEST_CODE_CLOUD_STORAGE;
    private final List<View> mLandViews;
    private final AtomicInteger mStatus;
    private final AtomicInteger mSwitchTipStatus;
    private final List<View> mPortraitViews;
    private int mOrientation;
    final PTZLongClickListener mPTZLongClickListener;
    private final Action1<PerimeterTypeBean> mOnPerimeterTypeSelectedListener;
    private final DragProgressView.OnDragListener mOnDragListener;
    private final DragProgressView.OnProgressListener mDragProgressListener;
    private int mPortraitBackPlayTopMargin;
    private boolean mNotShowRecoveryAnymore;
    private boolean mIsLandDragViewAdded;
    private boolean mIsPortraitDragViewAdded;
    private boolean mIsDragging;
    private boolean mIsInit;
    boolean updateWait;
    PlayViewModel mPlayViewModel;
    private PlayController mPlayController;
    private NetworkTrack mNetworkTrack;
    private int mPtzFiType;
    private ValueAnimator mAlarmShowAnimator;
    private ValueAnimator mDismissAnimator;
    private ValueAnimator mShowAnimator;
    private CheckBox mCb4g;
    private Channel updateCheckChannel;
    private Configuration mPrevConfig;
    private HilinkDialog mUpdateCheckDialog;
    private IndicatorView mIndicatorView;
    private LoadingView mLoadingView;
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
    private String[] mViewTypes;
    private int mViewShowIndex;
    private PlayViewPager mViewPager;
    PopupWindow streamPopWindow;
    private PlayPagerAdapter mPagerAdapter;
    private Observer<MaskResultBean> mMaskObserver;
    private Observer<PlayItem> mOfflineObserver;
    private String mPreChannelIds;
    private TipDialog mPoorNetWorkDialog;
    private TipDialog mFavoriteMaxDialog;
    private PlayBackEmptyView mEvPlayBack;
    private TipDialog mNoFilterableEventTypeDialog;
    private PlayBackSimpleView pbvTimeList;
    private View llPlayBackContainer;
    private View flFilterView;
    private View mRlPortraitDetectArea;
    private ImageView mIvLandPtzBack;
    private Runnable mResetOrientationTask;
    private View mRlPortraitFavorite;
    private View mRlGuide;
    private long mLastClickTime;
    private long recordStartTime;
    public String recordingFileName;

    /**
     * The static parts are filled in by ajc$preClinit in the static initializer. They are
     * therefore set before any instance method builds a join point from them.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    private static JoinPoint.StaticPart ajc$tjp_3 = null;

    static {
        ajc$preClinit();
    }

    // Builds the AspectJ static join point parts for the woven methods.
    private static void ajc$preClinit() {
        Factory factory = new Factory("LiveBroadActivity.java", LiveBroadActivity.class);
        // The modifier strings follow java.lang.reflect.Modifier: "4" is protected (onCreate,
        // onDestroy) and "1" is public (onClick, onHandler). The fourth part of the onHandler
        // signature lists the parameter types separated by colons, matching the names after it.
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
     * Bridges the click-tracking advice to the debounce advice. Tracking runs first, so a click is
     * reported even when the debounce below then drops it.
     */
    private static final void onClick_aroundBody6(LiveBroadActivity liveBroadActivity, View view,
        JoinPoint joinPoint) {
        onClick_aroundBody5$advice(liveBroadActivity, view, joinPoint, SingleClickAspect.aspectOf(),
            (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The outer advice is TrackClickAspect; SingleClickAspect sits inside it. Swapping the two
     * would stop reporting clicks that the debounce rejects.
     */
    @Override
    public void onClick(View view) {
        JoinPoint joinPointMakeJP = Factory.makeJP(ajc$tjp_2, this, this, view);
        onClick_aroundBody7$advice(this, view, joinPointMakeJP, TrackClickAspect.aspectOf(),
            (ProceedingJoinPoint) joinPointMakeJP);
    }

    /**
     * Page tracking wraps onCreate, with TrackPageAspect as its only advice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPointMakeJP = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        onCreate_aroundBody1$advice(this, savedInstanceState, joinPointMakeJP, TrackPageAspect.aspectOf(),
            (ProceedingJoinPoint) joinPointMakeJP);
    }

    /**
     * Video load tracking wraps onHandler, with TrackLoadAspect as its only advice.
     */
    @Override
    public void onHandler(int eventType, int playerId, int eventState, Object obj) {
        // The ints are boxed so that getArgs returns Integer objects in the declared order:
        // eventType, playerId, eventState, obj.
        JoinPoint jPointMakeJP = Factory.makeJP(ajc$tjp_3, this, this, new Object[]{
            Conversions.intObject(eventType), Conversions.intObject(playerId), Conversions.intObject(eventState), obj
        });
        onHandler_aroundBody9$advice(this, eventType, playerId, eventState, obj, jPointMakeJP,
            TrackLoadAspect.aspectOf(), (ProceedingJoinPoint) jPointMakeJP);
    }

    private static final void onClick_aroundBody7$advice(LiveBroadActivity liveBroadActivity, View view,
        JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String strTargetClassName = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        // Only a leading View argument is tracked. Views without an id (-1) are logged as "-1"
        // instead of being looked up.
        if (args.length >= 1 && (args[0] instanceof View)) {
            View view3 = (View) args[0];
            int id = view3.getId();
            String strValueOf = id != -1 ? view3.getResources().getResourceEntryName(id) : "-1";
            Timber.d("=====TRACK==Point=====: class: %s, %s", strTargetClassName, strValueOf);
            // Only views whose resource entry name contains "event_track" are reported; all others
            // are merely logged.
            if (strValueOf.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(
                    trackClickAspect, strTargetClassName, strValueOf, view3, method);
            }
        }
        try {
            onClick_aroundBody6(liveBroadActivity, view, proceedingJoinPoint);
        } catch (Throwable th) {
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
    }

    /**
     * Debounce for onClick. The first View argument is the view timed by XClickUtil. If no
     * argument is a View, nothing proceeds and the click is silently dropped.
     */
    private static final void onClick_aroundBody5$advice(LiveBroadActivity liveBroadActivity, View view,
        JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        View view2;
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int i10 = 0;
        while (true) {
            if (i10 >= length) {
                view2 = null;
                break;
            }
            Object param = args[i10];
            if (!(param instanceof View)) {
                i10++;
            } else {
                view2 = (View) param;
                break;
            }
        }
        if (view2 == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // The window is the SingleClick value when that annotation is present, otherwise 1000 ms.
        // IgnoreClick lets a fast second click through, but isFastDoubleClick is still evaluated
        // first because of the order of the OR.
        if (!XClickUtil.isFastDoubleClick(view2,
            method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L) || method.isAnnotationPresent(IgnoreClick.class)) {
            // Any Throwable from the proceeding call is rethrown as IllegalStateException with the
            // stack trace text as its message. Callers therefore never see the original exception
            // type. The onCreate and onHandler advice do the same.
            try {
                onClick_aroundBody4(liveBroadActivity, view, proceedingJoinPoint);
                return;
            } catch (Throwable th) {
                throw new IllegalStateException(Log.getStackTraceString(th));
            }
        }
        // Only a dropped click reaches this log line; every proceeding path returns above.
        Timber.d("isFastDoubleClick");
    }

    /**
     * The page tracking runs after the onCreate path finishes. If that path throws, no entry is
     * pushed or collected.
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
        // Both conditions are needed: the method must carry PageTrackPoint, and the class name
        // must be in AspectUtils.trackSet.
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(strTargetClassName)) {
            TrackTimeInfo trackTimeInfo = new TrackTimeInfo();
            trackTimeInfo.setClassName(strTargetClassName);
            trackTimeInfo.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // "Activity" is tested before "Fragment". A name containing both goes to the page
            // stack only, and a name containing neither is still collected but pushed nowhere.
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
     * Load time is reported after the handler path has run, and only while the stored flag is
     * false. Once "event_track_live_broad_load" is true, every later call skips the report.
     */
    private static final void onHandler_aroundBody9$advice(LiveBroadActivity liveBroadActivity,
        int eventType, int playerId, int eventState, Object obj, JoinPoint joinPoint, TrackLoadAspect trackLoadAspect,
        ProceedingJoinPoint proceedingJoinPoint) {
        try {
            onHandler_aroundBody8(liveBroadActivity, eventType, playerId, eventState, obj, proceedingJoinPoint);
        } catch (Throwable th) {
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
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
}
