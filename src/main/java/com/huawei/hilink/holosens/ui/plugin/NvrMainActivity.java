/*
 * Shows the live view of one device whose name, id and status come from the intent. It loads the
 * channel list through NvrPlayViewModel, builds one NvrChannelFragment per play page in a
 * PlayViewPager, and fills a ViewPager2 with channel-list tabs grouped by room. SDK player events
 * arrive in onPlayEventReceive, go through the handler, and are dispatched in onHandler to the
 * fragment of the current page. Orientation changes resize the 4:3 video area and switch full
 * screen on or off. A separate Rx chain checks firmware updates for the device and its channels
 * and may offer an update dialog. onCreate, onClick and onDestroy run their bodies through AspectJ
 * join points so tracking and double-click advice wrap them.
 */
package com.huawei.hilink.holosens.ui.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dratelor.jvplay.SDKEventManager;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.NSMessage;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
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
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloDeviceInfoNew;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.UpdateCheckBean;
import com.huawei.hilink.holosens.ui.devices.list.DeviceBasicInfoViewModel;
import com.huawei.hilink.holosens.ui.devices.list.DeviceBasicInfoViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailActivity;
import com.huawei.hilink.holosens.ui.devices.list.DeviceFirmwareUpdateActivity;
import com.huawei.hilink.holosens.ui.devices.list.SdCardActivity;
import com.huawei.hilink.holosens.ui.devices.list.adapter.NvrMainDeviceUpdateListAdapter;
import com.huawei.hilink.holosens.ui.devices.list.data.DeviceUpdateItemBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.SdCardInfoBean;
import com.huawei.hilink.holosens.ui.home.data.model.SubscriptionManager;
import com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity;
import com.huawei.hilink.holosens.ui.home.live.PlayViewModelFactory;
import com.huawei.hilink.holosens.ui.home.live.SafeRunnable;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayData;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayDataList;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayGestureEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayResultState;
import com.huawei.hilink.holosens.ui.home.live.player.ScreenOrientationHelper;
import com.huawei.hilink.holosens.ui.home.live.view.PlayViewPager;
import com.huawei.hilink.holosens.ui.widget.HilinkDialog;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.ActivityManager;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.NavigationBarTools;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;
import com.huawei.hilink.holosens.utils.networktrack.NetworkTrack;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zhpan.indicator.IndicatorView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public class NvrMainActivity extends BaseActivity implements OnSdkPlayEventListener {
    /**
     * Puts the extras under the keys that onCreateBody reads back. Callers pass the raw status
     * string, and only ONLINE (in any case) shows the online label.
     */
    public static void startAction(Context context, String deviceName, String deviceId, String deviceStatus) {
        Intent intent = new Intent(context, NvrMainActivity.class);
        intent.putExtra("device_name", deviceName);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("device_status", deviceStatus);
        context.startActivity(intent);
    }

    private FragmentStateAdapter mFragmentAdapter;
    private ViewPager2 mChannelViewPager;
    private TabLayout tabLayout;
    private TabLayoutMediator tabLayoutMediator;
    /**
     * This request code is passed to DeviceDetailActivity and matched in onActivityResult to route
     * the result to handleDeviceDetailResult.
     */
    private final int REQUEST_CODE_DEVICE_DETAIL = 1;
    private String mDeviceId;
    private String mDeviceName;
    private String mDeviceStatus;

    private HoloDeviceInfoNew mDevice;
    private List<Channel> channels = new ArrayList<>();
    private NvrPagerAdapter mPagerAdapter;
    private View mLl4gTip;
    private CheckBox mCb4g;
    /**
     * Package-visible because the page-change listener calls changePage on it. It stays null until
     * initData runs in onCreateBody.
     */
    NvrPlayViewModel mPlayViewModel;
    private boolean needNotifyMobileUsing = true;
    private IndicatorView mIndicatorView;
    private int mLivePadding;
    private PlayViewPager mViewPager;
    private Observer<NSMessage> mNetworkObserver;
    private Observer<PlayItem> mOfflineObserver;

    /**
     * Holds one fragment per play page, in pager order. It is package-visible because the page
     * listener indexes it at position − 1 and position + 1. It is rebuilt whenever the play data
     * list changes.
     */
    List<NvrChannelFragment> mFragments;
    private NetworkTrack mNetworkTrack;
    private Runnable mResetOrientationTask;
    private ScreenOrientationHelper mScreenOrientationHelper;
    private View rlLandTop;
    private Configuration mPrevConfig;
    private View rlSvLayout;
    /**
     * The last orientation applied by onConfigurationChanged. New PlayData objects and
     * neighbouring fragments receive it, so pages built later match the current layout. isPortrait
     * reads it.
     */
    int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    private DeviceBasicInfoViewModel mDeviceBasicInfoVM;
    private List<String> mTabList = new ArrayList<>();
    private List<NvrChannelListFragment> mFragmentList = new ArrayList<>();

    //设备更新相关
    private ArrayList<DeviceUpdateItemBean> deviceUpdateItemBeans = new ArrayList<>();
    private HilinkDialog mUpdateCheckDialog;
    private rx.Subscription mUpdateCheckSubscription;
    /**
     * deviceUpdateItemBeansTemp holds every checked item: the device itself, with an empty channel
     * id, plus each listed channel. deviceUpdateItemBeans gets only the items whose check result
     * says an update is needed.
     */
    private ArrayList<DeviceUpdateItemBean> deviceUpdateItemBeansTemp = new ArrayList<>();

    /**
     * Set by the dialog's wait button. While true, a completed update check no longer opens the
     * update dialog.
     */
    boolean updateWait;
    /**
     * Stays false until the first Wi-Fi notice, or the first mobile notice with mobile playback
     * allowed, arrives. That first notice only sets this flag and does not reconnect.
     */
    private boolean mIsInit = false;

    static {
        // Builds the static parts for the three wrapped methods once. The names and parameter
        // types must match the real methods, because the advice resolves the Method from them to
        // read annotations such as PageTrackPoint and SingleClick.
        Factory factory = new Factory("NvrMainActivity.java",
                NvrMainActivity.class);
        JP_ON_CREATE = factory
                .makeSJP(
                        "method-execution",
                        factory.makeMethodSig("4", "onCreate",
                                "com.huawei.hilink.holosens.ui.plugin.NvrMainActivity",
                                "android.os.Bundle", "savedInstanceState", "",
                                "void"), 175);
        JP_ON_DESTROY = factory
                .makeSJP(
                        "method-execution",
                        factory.makeMethodSig("4", "onDestroy",
                                "com.huawei.hilink.holosens.ui.plugin.NvrMainActivity",
                                "", "", "", "void"), 264);
        JP_ON_CLICK = factory
                .makeSJP(
                        "method-execution",
                        factory.makeMethodSig("1", "onClick",
                                "com.huawei.hilink.holosens.ui.plugin.NvrMainActivity",
                                "android.view.View", "v", "", "void"), 562);
    }

    private static final JoinPoint.StaticPart JP_ON_CREATE;
    private static final JoinPoint.StaticPart JP_ON_DESTROY;
    private static final JoinPoint.StaticPart JP_ON_CLICK;

    /**
     * Runs the real onCreate body first, then records the page entry. Entry is recorded only when
     * the resolved onCreate carries PageTrackPoint and the class name is in AspectUtils.trackSet.
     * Names containing Activity go on the page stack and names containing Fragment go on the
     * fragment stack. Other names go on neither stack, although data collection and
     * trackInfoAtCreate still run.
     */
    private static final void onCreateTrackAdvice(NvrMainActivity activity, Bundle savedInstanceState, JoinPoint point, TrackPageAspect aspect, ProceedingJoinPoint joinPoint) {
        try {
            activity.onCreateBody(savedInstanceState, joinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }

        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        String className = AspectUtils.getClassName(joinPoint.getTarget());

        if (method.isAnnotationPresent(PageTrackPoint.class)
                && AspectUtils.trackSet.contains(className)) {

            TrackTimeInfo trackTimeInfo = new TrackTimeInfo();
            //获取类名
            trackTimeInfo.setClassName(className);
            trackTimeInfo.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());

            if (className.contains("Activity")) {
                AspectUtils.pageTrackStack.push(trackTimeInfo);
            } else if (className.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(trackTimeInfo);
            }

            Timber.d("=====TRACK==PAGE=====: %s, %s", className, method.getName());
            AspectUtils.collectTrackData(className,
                    "None",
                    method.getName(),
                    "Entry",
                    "Entry",
                    DateUtil.getCurrentDateAndTimeInDateTime());

            //分页数据上报
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(aspect,
                    className);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //加入自定义Activity声明周期管理
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    /**
     * Handles tracking before the click body. A first argument that is a View with a resource
     * entry name containing event_track goes to the aspect filter. Views without an id log -1 and
     * are not filtered. The click then continues to the debounce step.
     */
    private static final void onClickTrackAdvice(NvrMainActivity activity, View view, JoinPoint point, TrackClickAspect aspect, ProceedingJoinPoint joinPoint) {

        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        Object[] args = joinPoint.getArgs();
        String className = AspectUtils.getClassName(joinPoint.getTarget());
        //1.点击区分
        if (args.length >= 1 && args[0] instanceof View) {
            View viewNeedTracking = (View) args[0];
            int viewId = viewNeedTracking.getId();
            // getResourceEntryName is called only for a real id, because View.NO_ID has no
            // resource entry to look up.
            String idStr = viewId != View.NO_ID ? viewNeedTracking.getResources().getResourceEntryName(viewId) : "-1";
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, idStr);
            //系统中所有需要统计的资源都在此 "event_track"
            //筛选收集方法及埋点数据
            if (idStr.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
                        className, idStr, viewNeedTracking, method);
            }
        }

        try {
            //是否防抖
            onClickSingle(activity, view, joinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    /**
     * Every view that has this activity as its click listener enters here: the ll_4g_tip layout,
     * btn_4g_play, rl_storage, rl_land_back and iv_portrait_full. The chain runs the tracking
     * advice, then the debounce advice, then onClickBody.
     */
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(JP_ON_CLICK, this, this, view);
        onClickTrackAdvice(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickSingle(NvrMainActivity activity, View view, JoinPoint point) {
        //判断是否快速点击 //目前设定：连续两次点击时间间隔小于 1000ms
        onClickSingleAdvice(activity, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Takes the first View argument and drops the click if there is none. The debounce window
     * comes from a SingleClick annotation on onClick, or defaults to 1000 ms. IgnoreClick on the
     * method disables the check. Example: with the default window, if XClickUtil flags a second
     * tap on rl_storage 400 ms after the first, only a log line is written and the body does not
     * run.
     */
    private static final void onClickSingleAdvice(NvrMainActivity activity, View view, JoinPoint point, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint) {
        View clickedView = null;
        Object[] args = joinPoint.getArgs();
        int length = args.length;
        for (int i = 0; i < length; i++) {
            //获取方法中的View参数，将其校验。
            if (args[i] instanceof View) {
                clickedView = (View) args[i];
                break;
            }
        }
        if (clickedView == null) {
            return;
        }
        //获取方法
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        //获取方法上的注解
        Method method = signature.getMethod();
        //获取注解时间
        long intervalMilliseconds = method.isAnnotationPresent(SingleClick.class)
                ? method.getAnnotation(SingleClick.class).value() : 1000L;
        //判断是否需要快速点击校验。
        boolean isFastDoubleClick = XClickUtil.isFastDoubleClick(clickedView, intervalMilliseconds)
                && !method.isAnnotationPresent(IgnoreClick.class);
        if (isFastDoubleClick) {
            //在这里可以做快速点击之后的一些处理，比如提示
            Timber.d("isFastDoubleClick");
        } else {
            try {
                onClickBody(activity, view, joinPoint);
            } catch (Throwable throwable) {
                throw new IllegalStateException(Log.getStackTraceString(throwable));
            }
        }
    }

    //实现防抖的View
    private static final void onClickBody(NvrMainActivity activity, View view, JoinPoint point) {
        // Both back buttons, rl_land_back and event_track_fl_left, go through onBackPressed. In
        // landscape they therefore return to portrait instead of leaving the page.
        switch (view.getId()) {
            case R.id.rl_land_back:
            case R.id.event_track_fl_left:
                activity.onBackPressed();
                break;
            case R.id.rl_storage:
                // The loading indicator is dismissed by the storage-info observer in
                // observeSdCardInfo whether the request succeeds or fails.
                activity.loading(false);
                activity.mDeviceBasicInfoVM.requestStorageCardInfo(activity.mDeviceId, "0");
                break;
            case R.id.event_track_fl_right:
                // The request code is used so that a rename or deletion on the detail page comes
                // back through onActivityResult.
                DeviceDetailActivity.startActionForResult(activity, activity.mDeviceId, activity.REQUEST_CODE_DEVICE_DETAIL);
                break;
            case R.id.btn_4g_play:
                // Hides the mobile-data tip and saves the checkbox state under live_4g. The
                // network observer reads that key to decide whether a later mobile connection
                // reconnects on its own.
                activity.reconnectToNetwork();
                activity.mLl4gTip.setVisibility(View.GONE);
                LocalStore.INSTANCE.putBoolean("live_4g", activity.mCb4g.isChecked());
                break;
            case R.id.iv_portrait_full:
                // The pending orientation reset posted in onCreateBody is removed first, so it
                // cannot later override the orientation set here.
                activity.handler.removeCallbacks(activity.mResetOrientationTask);
                activity.mScreenOrientationHelper.setOrientation(0);
                break;
            default:
                break;
        }
    }

    public NvrMainActivity() {
    }


    /**
     * Builds the join point and runs the body inside the page-tracking advice. super.onCreate is
     * called from onCreateBody, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(JP_ON_CREATE, this, this, savedInstanceState);
        onCreateTrackAdvice(this, savedInstanceState, joinPoint, TrackPageAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The order matters. The layout must be set before any findViewById call. initData must create
     * mPlayViewModel before the observers made in registerEvent can use it. initRunnableTask must
     * build mResetOrientationTask before it is posted.
     */
    private void onCreateBody(Bundle savedInstanceState, JoinPoint joinPoint) {
        super.onCreate(savedInstanceState);
        Log.e(App.TAG, "NvrMain-onCreate: " + AppUtils.isDebug());
        // In non-debug builds, PrivacyAgreementActivity and PluginMainActivity are popped from the
        // app's ActivityManager stack, and the remaining stack size is logged.
        if (!AppUtils.isDebug()) {
            ActivityManager.getInstance().pop(PrivacyAgreementActivity.class);
            ActivityManager.getInstance().pop(PluginMainActivity.class);
            Log.e(App.TAG, "NvrMain-onCreate:size= " + ActivityManager.getInstance().getStackSize());
        }
        setContentView(R.layout.activity_nvr_main);
        mNetworkTrack = new NetworkTrack(this);
        mNetworkTrack.register();
        mLl4gTip = findViewById(R.id.ll_4g_tip);
        mLl4gTip.setOnClickListener(this);
        mCb4g = findViewById(R.id.cb_auto_play);
        findViewById(R.id.btn_4g_play).setOnClickListener(this);
        rlLandTop = findViewById(R.id.rl_land_top);
        getTopBarView().setRightButtonRes(R.mipmap.ic_more_2);
        getTopBarView().setBackgroundColor(getColor(R.color.bg_settings));
        Intent intent = getIntent();
        mDeviceName = intent.getStringExtra("device_name");
        mDeviceId = intent.getStringExtra("device_id");
        mDeviceStatus = intent.getStringExtra("device_status");
        getTopBarView().setTitle(mDeviceName);
        findViewById(R.id.rl_storage).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_land_title)).setText(mDeviceName);
        findViewById(R.id.rl_land_back).setOnClickListener(this);
        TextView tvOnline = findViewById(R.id.tv_online);
        // Only ONLINE, compared without case, counts as online. A null, empty or any other status
        // shows the offline label.
        if (!TextUtils.isEmpty(mDeviceStatus) && ("ONLINE".equalsIgnoreCase(mDeviceStatus))) {
            tvOnline.setText(R.string.device_online);
        } else {
            tvOnline.setText(R.string.device_offline_str);
        }
        initData();
        registerEvent();
        initRunnableTask();
        // One second after creation, resetOrientation runs unless the full-screen button removed
        // it first.
        handler.postDelayed(mResetOrientationTask, 1000);
        mScreenOrientationHelper = new ScreenOrientationHelper(this, 3);
        observeSdCardInfo();
        // The video area's height is 3/4 of the screen width minus the layout's horizontal
        // padding. Example: width 1080 px and padding 32 px give 1048 × 3 / 4 = 786 px.
        mLivePadding = findViewById(R.id.nvr_main_layout).getPaddingLeft() + findViewById(R.id.nvr_main_layout).getPaddingRight();
        rlSvLayout = findViewById(R.id.layout_live);
        rlSvLayout.getLayoutParams().height = (ScreenUtils.getScreenWidth() - mLivePadding) * 3 / 4;
        mViewPager = findViewById(R.id.sv_live);
        // The listener disconnects the channels of the pages next to the selected one once the
        // view model accepts the page change.
        mViewPager.addOnPageChangeListener(new NvrMainActivity$1(this));
        mIndicatorView = findViewById(R.id.indicator_view);
        findViewById(R.id.iv_portrait_full).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The closure is handed to the destroy advice of the page-tracking aspect. onDestroyBody,
        // and with it super.onDestroy, runs only when that advice runs the closure.
        JoinPoint joinPoint = Factory.makeJP(JP_ON_DESTROY, this, this);
        TrackPageAspect.aspectOf().onDestroyActivityTriggered(new NvrMainActivity$AjcClosure3(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Releases everything this page registered. It unregisters network tracking and cancels a
     * running update check. It removes the SDK listener only if it still belongs to this activity.
     * It stops orientation listening and clears the shared subscriptions and the view model's
     * recycle state.
     */
    final void onDestroyBody(JoinPoint joinPoint) {
        //执行destroy 操作
        super.onDestroy();
        mNetworkTrack.unregister();
        // The subscription is null only if getChannelsAndCheck returned early on an empty device
        // id.
        if (mUpdateCheckSubscription != null) {
            mUpdateCheckSubscription.unsubscribe();
        }
        // The name is shared with LiveBroadActivity, which may hold it by now.
        if (SDKEventManager.INSTANCE.getListenerByName("LiveBroadActivity") == this) {
            deleteSdkPlayEventListener();
        }
        mScreenOrientationHelper.unregister();
        recycleResource();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean orientationChanged = hasConcernedConfigChange(newConfig);
        if (!orientationChanged) {
            return;
        }
        // Stored as a copy so the next call diffs against these exact values.
        mPrevConfig = new Configuration(newConfig);
        showLandBigScreen(newConfig);

        if (mOrientation == newConfig.orientation) {
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape with a tall enough window (fold open), the area keeps 4:3 from the
                // width. Otherwise it fills the screen height and the width follows: a height of
                // 1080 gives 1080 × 4 / 3 = 1440.
                if (isFoldOpen(true)) {
                    rlSvLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(this) - mLivePadding;
                    rlSvLayout.getLayoutParams().height = rlSvLayout.getLayoutParams().width * 3 / 4;
                } else {
                    rlSvLayout.getLayoutParams().height = ScreenUtils.getScreenHeight(this);
                    rlSvLayout.getLayoutParams().width = rlSvLayout.getLayoutParams().height * 4 / 3;
                }
            } else {
                rlSvLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(this) - mLivePadding;
                rlSvLayout.getLayoutParams().height = rlSvLayout.getLayoutParams().width * 3 / 4;
            }
            return;
        }
        // Updated before the full-screen switch, so isPortrait and onBackPressed already see the
        // new orientation.
        mOrientation = newConfig.orientation;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            switchToFullScreen(false);
            rlSvLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(this) - mLivePadding;
            rlSvLayout.getLayoutParams().height = rlSvLayout.getLayoutParams().width * 3 / 4;
            ((RelativeLayout.LayoutParams) mIndicatorView.getLayoutParams()).setMargins(0, (int) getResources().getDimension(R.dimen.dp_12), 0, 0);
            mIndicatorView.setSliderColor(getResources().getColor(R.color.black_10), getResources().getColor(R.color.hilink_main));
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchToFullScreen(true);
            ((RelativeLayout.LayoutParams) mIndicatorView.getLayoutParams()).setMargins(0, (int) getResources().getDimension(R.dimen.dp__16), 0, 0);
            mIndicatorView.setSliderColor(getResources().getColor(R.color.white), getResources().getColor(R.color.hilink_main));
            if (isFoldOpen(true)) {
                rlSvLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(this) - mLivePadding;
                rlSvLayout.getLayoutParams().height = rlSvLayout.getLayoutParams().width * 3 / 4;
            } else {
                // Without an open fold, the cached screen sizes are used crosswise: the height
                // takes ScreenUtils.sWidthPixels and the width takes ScreenUtils.sHeightPixels.
                rlSvLayout.getLayoutParams().height = ScreenUtils.sWidthPixels;
                rlSvLayout.getLayoutParams().width = ScreenUtils.sHeightPixels;
            }
        } else {
            // Any value other than portrait or landscape stops here, so the view model and the
            // fragments are not told.
            return;
        }
        // Runs only after a real portrait/landscape switch. The pages beside the current one are
        // resized so a swipe shows them in the new layout.
        mPlayViewModel.switchPortraitAndLand();
        setOtherFragmentsOrientation(mOrientation);
    }

    /**
     * Returns true when no previous configuration exists yet. Otherwise it returns true only when
     * the diff contains the orientation or screen-size bits. Example: a rotation sets
     * CONFIG_ORIENTATION, while a locale-only change returns false.
     */
    private boolean hasConcernedConfigChange(Configuration newConfig) {
        if (mPrevConfig == null) {
            return true;
        }
        int differentConfig = newConfig.diff(mPrevConfig);
        boolean orientationChanged =
                (differentConfig & ActivityInfo.CONFIG_ORIENTATION) != 0
                        || (differentConfig & ActivityInfo.CONFIG_SCREEN_SIZE) != 0;
        return orientationChanged;
    }

    /**
     * Resizes only the pages directly next to the current item. The bounds checks skip a neighbour
     * that does not exist at either end.
     */
    private void setOtherFragmentsOrientation(int orientation) {
        int current = mViewPager.getCurrentItem();
        if (current > 0) {
            mFragments.get(current - 1).changeViewHolderSize(orientation);
        }
        if (current < mFragments.size() - 1) {
            mFragments.get(current + 1).changeViewHolderSize(orientation);
        }
    }


    /**
     * The parent of card_view fills the height only in landscape with an open fold, and otherwise
     * wraps its content. The casts require that parent to be a RelativeLayout inside a
     * LinearLayout.
     */
    private void showLandBigScreen(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && isFoldOpen(true)) {
            ((RelativeLayout) findViewById(R.id.card_view).getParent()).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ((RelativeLayout) findViewById(R.id.card_view).getParent()).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Treats the screen as unfolded when the height exceeds 0.75 × width (argument true) or the
     * width exceeds 0.75 × height (false). Every caller passes true. Example: a landscape phone at
     * 2340 × 1080 gives 1080 > 1755, false; a 2200 × 1800 screen gives 1800 > 1650, true.
     */
    private boolean isFoldOpen(boolean isPortrait) {
        if (isPortrait) {
            return ScreenUtils.getScreenHeight(this) > ScreenUtils.getScreenWidth(this) * 0.75;
        } else {
            return ScreenUtils.getScreenWidth(this) > ScreenUtils.getScreenHeight(this) * 0.75;
        }
    }

    /**
     * Entering full screen hides the top bar, sets a black background and the full-screen flag,
     * uses short-edge cutout mode on API 28 and later, hides the navigation bar if present, and
     * shows the landscape top bar. Leaving reverses each of these steps.
     */
    private void switchToFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getTopBarView().setVisibility(View.GONE);
            findViewById(R.id.nvr_main_layout).setBackgroundColor(ResUtils.getColor(R.color.black));
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (NavigationBarTools.hasNavBar(this)) {
                NavigationBarTools.setNavBarVisibility(this, false);
            }
            rlLandTop.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_portrait_full).setVisibility(View.GONE);
        } else {
            getTopBarView().setVisibility(View.VISIBLE);
            findViewById(R.id.nvr_main_layout).setBackgroundColor(ResUtils.getColor(R.color.bg_color));
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Only the short-edges bits are masked out of the cutout mode. No earlier saved
                // value is restored.
                attrs.layoutInDisplayCutoutMode &= ~WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (NavigationBarTools.hasNavBar(this)) {
                NavigationBarTools.setNavBarVisibility(this, true);
            }
            rlLandTop.setVisibility(View.GONE);
            findViewById(R.id.iv_portrait_full).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered under the name LiveBroadActivity, the same key
        // deleteSdkPlayEventListener removes. The two bus observers use observeForever, which is
        // not tied to the lifecycle, so onPause removes them by hand.
        App.getInstance().addOnSdkPlayEventListener("LiveBroadActivity", this);
        LiveEventBus.get("NETWORK_STATE", NSMessage.class).observeForever(mNetworkObserver);
        LiveEventBus.get("device_off_line", PlayItem.class).observeForever(mOfflineObserver);
        // The first resume captures the current configuration so that later changes are diffed
        // against it in hasConcernedConfigChange.
        if (mPrevConfig == null) {
            mPrevConfig = new Configuration(getResources().getConfiguration());
        }
        // When this flag is set, it is cleared and the channel list is requested again, which
        // refreshes the tabs and pages through the observers built in initData.
        if (LocalStore.INSTANCE.getBoolean("hms_dev_name_modify")) {
            LocalStore.INSTANCE.putBoolean("hms_dev_name_modify", false);
            mPlayViewModel.requestNvrChannelList(mDeviceId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LiveEventBus.get("NETWORK_STATE", NSMessage.class).removeObserver(mNetworkObserver);
        LiveEventBus.get("device_off_line", PlayItem.class).removeObserver(mOfflineObserver);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only asks for portrait. The page is left only when back is pressed
        // from portrait.
        if (!isPortrait()) {
            mScreenOrientationHelper.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        } else {
            onExitPage();
        }
    }

    /**
     * Disconnects every page's channels and drops the SDK listener before the default back
     * handling closes the page.
     */
    private void onExitPage() {
        Timber.d("onExitPage");
        recycleFragments(mFragments);
        deleteSdkPlayEventListener();
        mScreenOrientationHelper.unregister();
        super.onBackPressed();
    }

    private void deleteSdkPlayEventListener() {
        App.getInstance().deleteSdkPlayEventListener("LiveBroadActivity");
    }

    private void recycleResource() {
        // Clears the shared subscriptions and recycles the view model's shared state. Callbacks
        // that check getRecycleIndicator() then stop acting.
        SubscriptionManager.INSTANCE.clear();
        NvrPlayViewModel.recycle();
    }

    public void switchToPortrait() {
        if (!isPortrait()) {
            mScreenOrientationHelper.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        }
    }

    public boolean isPortrait() {
        return mOrientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_DEVICE_DETAIL:
                handleDeviceDetailResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    private void handleDeviceDetailResult(int resultCode, Intent data) {
        // Only RESULT_OK with data is handled. A returned name that differs ignoring case becomes
        // the title. is_device_deleted closes the page. If either name is null, the title stays as
        // it is.
        if (RESULT_OK == resultCode && data != null) {
            String deviceName = data.getStringExtra("device_name");
            if (deviceName != null && mDeviceName != null && !deviceName.equalsIgnoreCase(mDeviceName)) {
                getTopBarView().setTitle(deviceName);
                mDeviceName = deviceName;
            }
            boolean isDelete = data.getBooleanExtra("is_device_deleted", false);
            if (isDelete) {
                finish();
            }
        }
    }

    @Override
    public void onPlayEventReceive(int eventType, int playerId, int event_state, String jsonData) {
        // The message carries what = event type, arg1 = player id, arg2 = state and obj = the JSON
        // string, so the processing happens in onHandler on the handler's thread rather than in
        // the SDK callback.
        Message retMsg = handler.obtainMessage(eventType, playerId, event_state, jsonData);
        handler.sendMessage(retMsg);
    }

    @Override
    public void onHandler(int eventType, int playerId, int event_state, Object jsonData) {
        Timber.d("playerId : %s, eventType: %s, eventState: %s, jsonData: %s", playerId, eventType, event_state, jsonData);
        if (mPlayViewModel == null || mPlayViewModel.getRecycleIndicator().isInvalid()) {
            recycleFragments(mFragments);
            return;
        }
        PlayEvent playEvent = new PlayEvent(playerId, eventType, event_state, (String) jsonData);
        if (mPlayViewModel.isMultiScreenMode()) {
            // 音视频流事件
            if (eventType == 0) {
                if (mFragments != null && mFragments.size() > 0) {
                    mFragments.get(mViewPager.getCurrentItem()).handlePlayEvent(playEvent);
                }
                PlayItem item = mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem();
                if (event_state == 7 && playerId == item.getPlayerId()) {
                    item.registerAvStream(true);
                    LiveEventBus.get("play_result_status").post(new PlayResultState(true));
                }
                return;
            }
            if (eventType == 10) {
                return;
            } else if (eventType == 11) {
                return;
            }
            Timber.d("not intercept");
        }

        if (playerId != mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().getPlayerId()) {
            return;
        }
        // Failed events skip the connection handling but still reach the current fragment below.
        if (!playEvent.isPlayFail()) {
            handleConnectionStatus(playEvent);
        }
        mFragments.get(mViewPager.getCurrentItem()).handlePlayEvent(playEvent);
    }

    /**
     * Creates the view model, requests the channel list, and wires two observers. A channel-list
     * response yields the filtered channels, which go to the view model and the tabs. A play-data
     * update yields fresh fragments and a reset pager. The firmware update check starts last.
     */
    private void initData() {
        mPlayViewModel = new ViewModelProvider(this, new PlayViewModelFactory()).get(NvrPlayViewModel.class);
        mPlayViewModel.requestNvrChannelList(mDeviceId);
        mPlayViewModel.getNvrChannelList().observe(this, new Observer<ResponseData<ChannelListResult>>() {
            @Override
            public void onChanged(ResponseData<ChannelListResult> response) {
                if (response.getCode() == ResponseCode.SUCCESS) {
                    ChannelListResult result = response.getData();
                    if (result == null) {
                        return;
                    }
                    // The three lists are cleared before refilling, so initTabLayout appends to
                    // empty lists and repeated responses do not duplicate tabs.
                    channels.clear();
                    mTabList.clear();
                    mFragmentList.clear();
                    for (Channel channel : result.getChannels()) {
                        if (!TextUtils.isEmpty(channel.getChannelState())) {
                            // Only channels whose state is exactly ONLINE or OFFLINE are kept.
                            // Empty states and every other value are skipped.
                            if (channel.getChannelState().equals("ONLINE") || channel.getChannelState().equals("OFFLINE")) {
                                // Single-character channel ids are zero-padded in the combined id.
                                // Parent D1 with channel 3 gives D1/03, and with channel 12 gives
                                // D1/12.
                                if (channel.getChannelId().length() == 1) {
                                    channel.setDeviceChannelId(channel.getParentDeviceId() + "/0" + channel.getChannelId());
                                } else {
                                    channel.setDeviceChannelId(channel.getParentDeviceId() + "/" + channel.getChannelId());
                                }
                                // An offline parent device marks every kept channel as OFFLINE,
                                // whatever the server reported.
                                if (!TextUtils.isEmpty(mDeviceStatus) && mDeviceStatus.equalsIgnoreCase("offline")) {
                                    channel.setChannelState("OFFLINE");
                                }
                                channels.add(channel);
                            }
                        }
                    }
                    // With no usable channel, a toast and the empty-state views are shown, but
                    // parsing and tab setup below still run with the empty list.
                    if (channels.size() == 0) {
                        ToastUtils.show(NvrMainActivity.this, R.string.sdc_unallocated);
                        findViewById(R.id.not_channel_img).setVisibility(View.VISIBLE);
                        findViewById(R.id.no_channel_bottom_layout).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.not_channel_img).setVisibility(View.GONE);
                        findViewById(R.id.no_channel_bottom_layout).setVisibility(View.GONE);
                    }

                    mPlayViewModel.parse(0, channels);
                    // The cast works because channels is created as an ArrayList and only cleared,
                    // never replaced.
                    initTabLayout((ArrayList<Channel>) channels);
                } else {
                    // Any non-success code shows its error text and closes the page.
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
                    finish();
                }
            }
        });

        // Created before the play-data observer so recycleFragments and the page listener always
        // find a list, even before the first play data arrives.
        mFragments = new ArrayList<>();
        mPlayViewModel.getPlayDataList().observe(this, new Observer<PlayDataList>() {
            @Override
            public void onChanged(PlayDataList dataList) {
                // The old pages are disconnected before the list is replaced, so no stale fragment
                // keeps its channels connected.
                recycleFragments(mFragments);
                mFragments.clear();
                List<PlayData> list = dataList.getPlayDataList();
                int currentItem = 0;
                for (int i = 0; i < list.size(); ++i) {
                    PlayData data = list.get(i);
                    // The last active entry wins. If entries 1 and 3 are both active, page 3
                    // opens, and with none active, page 0 opens.
                    if (data.isActive()) {
                        currentItem = i;
                    }
                    data.setOrientation(mOrientation);
                    NvrChannelFragment fragment = NvrChannelFragment.newInstance(data);
                    mFragments.add(fragment);
                }
                mPagerAdapter = new NvrPagerAdapter(getSupportFragmentManager(), mFragments);
                // For a start page above 0, the adapter is detached and ViewPager's current index
                // is set by reflection before reattaching, so the index already equals currentItem
                // when the adapter is set again.
                if (currentItem > 0) {
                    mViewPager.setAdapter(null);
                    changeDefaultItem(currentItem);
                }
                mViewPager.setAdapter(mPagerAdapter);
                mViewPager.setCurrentItem(currentItem);

                // The indicator is shown only when there are two or more pages, and is then bound
                // to the pager.
                if (mFragments.size() > 1) {
                    mIndicatorView.setVisibility(View.VISIBLE);
                    mIndicatorView.setSlideMode(0)
                            .setIndicatorStyle(4)
                            .setSliderColor(getResources().getColor(R.color.black_10), getResources().getColor(R.color.hilink_main))
                            .setSliderWidth(getResources().getDimension(R.dimen.dp_6), getResources().getDimension(R.dimen.dp_12))
                            .setSliderHeight(getResources().getDimension(R.dimen.dp_6))
                            .setupWithViewPager(mViewPager);
                } else {
                    mIndicatorView.setVisibility(View.GONE);
                }
            }
        });

        getChannelsAndCheck();
    }

    /**
     * Chains the requests. It fetches the device info and keeps it in mDevice, then the channel
     * list, then one update check per item. The device becomes an item with an empty channel id,
     * followed by each channel whose state is ONLINE or OFFLINE in any case. Each result is
     * matched back to its item by device id and channel id.
     */
    private void getChannelsAndCheck() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        // Both lists are emptied so this run's results are not mixed with items from an earlier
        // check.
        deviceUpdateItemBeans.clear();
        deviceUpdateItemBeansTemp.clear();
        mUpdateCheckSubscription = Api.Imp.getDeviceInfoNew(mDeviceId)
                .flatMap(new Func1<ResponseData<HoloDeviceInfoNew>, Observable<ResponseData<ChannelListResult>>>() {
                    @Override
                    public Observable<ResponseData<ChannelListResult>> call(ResponseData<HoloDeviceInfoNew> holoDeviceInfoNewResponseData) {
                        mDevice = holoDeviceInfoNewResponseData.getData();
                        return Api.Imp.getSHNvrChannel(mDeviceId);
                    }
                })
                .flatMap(new Func1<ResponseData<ChannelListResult>, Observable<DeviceUpdateItemBean>>() {
                    @Override
                    public Observable<DeviceUpdateItemBean> call(ResponseData<ChannelListResult> channelListResultResponseData) {
                        List<Channel> channels = channelListResultResponseData.getData().getChannels();
                        DeviceUpdateItemBean itemBean = new DeviceUpdateItemBean();
                        // If the device info had no data, the device item gets an empty id, name
                        // and firmware version.
                        itemBean.setDeviceId(mDevice != null ? mDevice.getDeviceId() : "");
                        itemBean.setChannelId("");
                        itemBean.setDeviceName(mDevice != null ? mDevice.getDeviceName() : "");
                        itemBean.setOldVersion(mDevice != null ? mDevice.getFirmware() : "");
                        itemBean.setUpdateStatus(-1);
                        deviceUpdateItemBeansTemp.add(itemBean);
                        for (Channel c : channels) {
                            if (c.getChannelState().equalsIgnoreCase("ONLINE") || c.getChannelState().equalsIgnoreCase("OFFLINE")) {
                                DeviceUpdateItemBean item2 = new DeviceUpdateItemBean();
                                item2.setDeviceName(c.getChannelName());
                                item2.setDeviceId(c.getParentDeviceId());
                                item2.setChannelId(c.getChannelId());
                                item2.setOldVersion(c.getFirmware());
                                item2.setUpdateStatus(-1);
                                deviceUpdateItemBeansTemp.add(item2);
                            }
                        }
                        return Observable.from(deviceUpdateItemBeansTemp);
                    }
                })
                .flatMap(new Func1<DeviceUpdateItemBean, Observable<ResponseData<UpdateCheckBean>>>() {
                    @Override
                    public Observable<ResponseData<UpdateCheckBean>> call(DeviceUpdateItemBean channel) {
                        String deviceId = channel.getDeviceId();
                        String channelId = channel.getChannelId();
                        return Api.Imp.getUpdateCheck(deviceId, channelId);
                    }
                })
                .subscribe(new rx.Observer<ResponseData<UpdateCheckBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.d(App.TAG, "onCompleted: " + deviceUpdateItemBeans.size());
                        // The dialog opens only if at least one item needs an update, the wait
                        // button has not been pressed, and the page is not finishing. The red dot
                        // is updated either way, shown if any item needs or is running an update.
                        if (deviceUpdateItemBeans.size() > 0 && !updateWait && !isFinishing()) {
                            ifExistOrderToTop();
                            showUpdateDialog();
                        }
                        getTopBarView().showRedDot(hasNeedUpdate() || hasUpdating());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseData<UpdateCheckBean> updateCheckBeanResponseData) {
                        Log.d(App.TAG, "onNext: " + updateCheckBeanResponseData.toString());
                        UpdateCheckBean updateCheck = updateCheckBeanResponseData.getData();
                        if (deviceUpdateItemBeansTemp != null && updateCheck != null) {
                            for (DeviceUpdateItemBean item : deviceUpdateItemBeansTemp) {
                                // Matching ignores case. The first matching item is updated and
                                // onNext returns, so duplicate device/channel pairs receive only
                                // one result.
                                if (updateCheck.getDeviceId().equalsIgnoreCase(item.getDeviceId()) &&
                                        updateCheck.getChannelId().equalsIgnoreCase(item.getChannelId())) {
                                    item.setNeedUpdate(updateCheck.isNeedUpdate());
                                    item.setVersion(updateCheck.getVersion());
                                    item.setDescription(updateCheck.getDescription());
                                    item.setVendor(updateCheck.getVendor());
                                    item.setUpdateProgress(updateCheck.getUpdateProgress());
                                    item.setUpdateStatus(updateCheck.getUpdateStatus());
                                    item.setOldVersion(updateCheck.getOldVersion());
                                    // Only items whose result says an update is needed go into the
                                    // list the dialog shows.
                                    if (item.isNeedUpdate()) {
                                        deviceUpdateItemBeans.add(item);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                });
    }


    /**
     * True when some item needs no update but has status 0 or 1. A null or empty list gives false.
     */
    private boolean hasUpdating() {
        if (deviceUpdateItemBeansTemp != null && deviceUpdateItemBeansTemp.size() > 0) {
            for (DeviceUpdateItemBean item : deviceUpdateItemBeansTemp) {
                if (!item.isNeedUpdate() && (item.getUpdateStatus() == 0 || item.getUpdateStatus() == 1)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * True as soon as any checked item reports that it needs an update. A null or empty list gives
     * false.
     */
    private boolean hasNeedUpdate() {
        if (deviceUpdateItemBeansTemp != null && deviceUpdateItemBeansTemp.size() > 0) {
            for (DeviceUpdateItemBean item : deviceUpdateItemBeansTemp) {
                if (item.isNeedUpdate()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Moves items with an empty channel id, the device itself, to index 0 by swapping. For [chA,
     * chB, dev], dev swaps with chA to give [dev, chB, chA]. If several items have empty ids, the
     * last one ends on top.
     */
    private void ifExistOrderToTop() {
        if (deviceUpdateItemBeans != null && deviceUpdateItemBeans.size() > 0) {
            for (int i = 0; i < deviceUpdateItemBeans.size(); i++) {
                if (deviceUpdateItemBeans.get(i).getChannelId().equals("")) {
                    Collections.swap(deviceUpdateItemBeans, i, 0);
                }
            }
        }
    }

    public int dp2px(int dp) {
        // Rounds to the nearest pixel: 3 dp at density 2.625 gives 7.875 + 0.5 = 8.375, which
        // becomes 8.
        return (int) (dp * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void showUpdateDialog() {
        View contentView = View.inflate(this, R.layout.layout_update_check_nvr_main, null);
        RecyclerView rv = contentView.findViewById(R.id.rv_list_update_check_nvr_main);
        rv.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
                // The list's measured height is capped at 200 dp with AT_MOST, so a long list
                // stays within that height inside the dialog instead of growing it.
                int heightSpec = View.MeasureSpec.makeMeasureSpec(dp2px(200), View.MeasureSpec.AT_MOST);
                super.setMeasuredDimension(childrenBounds, wSpec, heightSpec);
            }
        });
        NvrMainDeviceUpdateListAdapter adapter = new NvrMainDeviceUpdateListAdapter();
        adapter.setList(deviceUpdateItemBeans);
        rv.setAdapter(adapter);

        // The wait button runs NvrMainActivity$10, which sets updateWait and dismisses. The update
        // button runs NvrMainActivity$9, which dismisses and opens the firmware update page.
        mUpdateCheckDialog = new HilinkDialog.Builder(this)
                .setTitle(getString(R.string.update_title))
                .setContentView(contentView)
                .setNegativeText(getString(R.string.str_wait))
                .setNegativeClickListener(new NvrMainActivity$10(this))
                .setPositiveText(getString(R.string.update_sure))
                .setPositiveClickListener(new NvrMainActivity$9(this)).create();
        // Cancelling only dismisses. updateWait stays false, unlike with the wait button.
        mUpdateCheckDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
        mUpdateCheckDialog.show();
    }

    /**
     * Package-visible so the dialog's positive listener can call it. Only the device id is passed
     * on.
     */
    final void jumpDeviceUpdate() {
        Intent intentUpdate = new Intent(this, DeviceFirmwareUpdateActivity.class);
        intentUpdate.putExtra("device_id", mDeviceId);
        startActivity(intentUpdate);
    }

    private void registerEvent() {
        // This observer is bound to the activity's lifecycle. The network and offline observers
        // are only created in this method; onResume attaches them and onPause removes them.
        LiveEventBus.get("play_gesture_event", PlayGestureEvent.class).observe(this, new Observer<PlayGestureEvent>() {
            @Override
            public void onChanged(PlayGestureEvent event) {
                Activity activity = ActivityManager.getInstance().currentActivity();
                // The bus is app-wide, so gestures are ignored unless this activity is the current
                // one in ActivityManager.
                if (activity != NvrMainActivity.this) {
                    return;
                }
                if (event.getTarget() == null) {
                    Timber.d("receive play gesture target is null");
                    return;
                }
                if (event.getTarget().getType() == 4) {
                    return;
                }
                Timber.d("receive play gesture event:playNo=" + event.getTarget().getPageNo() + ";gesture=" + event.getGesture());
                switch (event.getGesture()) {
                    // 单击
                    case 1:
                        PlayItem item = event.getTarget();
                        if (item.getType() == 6) {
                            return;
                        }
                        // A single tap opens the channel's live page, with the whole channel list,
                        // only in portrait. Items of type 6 were already skipped above.
                        if (isPortrait()) {
                            LiveBroadActivity.startAction(NvrMainActivity.this, item.getChannel().getDeviceChannelId(), channels);
                        }
                        break;
                    case 2:
                        break;
                    default:
                        Timber.d("unknown condition");
                }
            }
        });

        mNetworkObserver = new Observer<NSMessage>() {
            @Override
            public void onChanged(NSMessage msg) {
                // Notices within 1000 ms of the stored timestamp are dropped, and otherwise the
                // timestamp is refreshed. Example: saved 10 000 and now 10 600 gives |−600| <
                // 1000, so the notice is dropped; now 11 200 passes and is stored.
                Long savedTime = LocalStore.INSTANCE.getLong("net_status_timestamp", 0L);
                Long now = System.currentTimeMillis();
                Log.d(App.TAG,"减法："+ (savedTime - now) );
                if (Math.abs(savedTime - now) < 1000) {
                    Log.d(App.TAG,"第二次return");
                    return;
                } else {
                    LocalStore.INSTANCE.putLong("net_status_timestamp", System.currentTimeMillis());
                }
                // On Wi-Fi, the mobile tip is hidden and playback reconnects, except on the first
                // such notice, which only sets mIsInit. On mobile data, playback reconnects only
                // if live_4g is allowed. Otherwise the tip is shown with the box unchecked.
                if (msg.isWifiConnected()) {
                    if(mIsInit) {
                        mLl4gTip.setVisibility(View.GONE);
                        reconnectToNetwork();
                    } else {
                        mIsInit = true;
                    }
                } else if (msg.isMobileConnected()) {
                    if (LocalStore.INSTANCE.getBoolean("live_4g", false)) {
                        if(mIsInit) {
                            reconnectToNetwork();
                        } else {
                            mIsInit = true;
                        }
                    } else {
                        mCb4g.setChecked(false);
                        mLl4gTip.setVisibility(View.VISIBLE);
                    }
                } else if (msg.getMessage() != null) {
                    // A notice that carries only a message is shown as a toast.
                    ToastUtils.show(mActivity, msg.getMessage());
                } else {
                    //只存在无可用网络一种情况
                    if (mPlayViewModel.isPause()) {
                        //如果在回放状态的话，需要提示未连接网络
                        if (mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().isPlayback() && mFragments != null && mFragments.size() > 0) {
                            // Reached only while paused on a playback item. Paused live streams
                            // get no disconnect call, and the argument true separates this case
                            // from the live case below.
                            mFragments.get(mViewPager.getCurrentItem()).onNetworkDisconnect(true);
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
            public void onChanged(PlayItem playItem) {
                // Returns early unless the offline item has the same parent device and stream as
                // the current item but a different channel id. Even then it only logs.
                PlayItem item = mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem();
                if (item == null) {
                    return;
                }
                String deviceId = item.getChannel().getParentDeviceId();
                String channelId = item.getChannel().getChannelId();
                int stream = item.getStream();
                if (!deviceId.equals(playItem.getChannel().getParentDeviceId())) {
                    return;
                }
                if (channelId.equals(playItem.getChannel().getChannelId())) {
                    return;
                }
                if (stream != playItem.getStream()) {
                    return;
                }
                Timber.d("download disable");
            }
        };
    }

    private void reconnectToNetwork() {
        // After one second, nothing happens if the view model is recycled or the page is
        // finishing. A paused player is toggled with pauseOrResumeVideo; otherwise the current
        // page resumes its video.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPlayViewModel == null || mPlayViewModel.getRecycleIndicator().isInvalid()) {
                    return;
                }
                if (NvrMainActivity.this.isFinishing()) {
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
        }, 1000);
    }

    /**
     * Disconnects every fragment's channels. A null list is ignored, and the list itself is not
     * cleared.
     */
    private void recycleFragments(List<NvrChannelFragment> list) {
        if (list == null) {
            return;
        }
        for (NvrChannelFragment fragment : list) {
            fragment.disconnectChannels();
        }
    }

    private void changeDefaultItem(int currentItem) {
        // Writes ViewPager's private mCurItem on mViewPager, which must therefore be an androidx
        // ViewPager. If the lookup or write fails, the error is logged and the adapter is still
        // notified.
        try {
            Field mCur = Class.forName("androidx.viewpager.widget.ViewPager").getDeclaredField("mCurItem");
            mCur.setAccessible(true);
            mCur.setInt(mViewPager, currentItem);
        } catch (Exception ex) {
            ex.printStackTrace();
            Timber.d(Log.getStackTraceString(ex));
        }
        mPagerAdapter.notifyDataSetChanged();
    }

    private void handleConnectionStatus(PlayEvent event) {
        // Only state 7 acts. It registers the stream on the current item if there is one and posts
        // a success result. 100 ms later it runs any pending view-model task through a
        // SafeRunnable tied to the recycle indicator.
        if (event.getEvent_state() == 7) {
            if (!isPlayItemNull()) {
                mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().registerAvStream(true);
            }
            LiveEventBus.get("play_result_status").post(new PlayResultState(true));
            handler.postDelayed(new SafeRunnable(mPlayViewModel.getRecycleIndicator()) {
                @Override
                public void runTask() {
                    mPlayViewModel.execTodoFuncIfExist();
                }
            }, 100);
        }
    }

    private boolean isPlayItemNull() {
        // Checks each link of the chain in turn, so the call in handleConnectionStatus reaches
        // registerAvStream only when every step is non-null.
        return mPlayViewModel == null || mPlayViewModel.getCurrentPlayData() == null || mPlayViewModel.getCurrentPlayData().getValue() == null || mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem() == null;
    }

    private void initRunnableTask() {
        // Built once so the same Runnable instance is posted in onCreateBody and removed in
        // onClickBody. removeCallbacks matches by instance, so a new lambda would not cancel the
        // posted one.
        mResetOrientationTask = () -> {
            resetOrientation();
        };
    }

    private void resetOrientation() {
        // Skips only when the view model exists and is recycled. A null view model still lets the
        // requested orientation be set.
        if (mPlayViewModel != null && mPlayViewModel.getRecycleIndicator().isInvalid()) {
            return;
        }
        setRequestedOrientation(13);
    }

    private void observeSdCardInfo() {
        mDeviceBasicInfoVM = new ViewModelProvider(this,
                new DeviceBasicInfoViewModelFactory()).get(DeviceBasicInfoViewModel.class);
        // Dismisses the loading shown by the storage click in every case. On error it shows the
        // IVM-specific text if that check matches, else the general code text, else nothing.
        mDeviceBasicInfoVM.getStorageCardInfo().observe(this, new Observer<ResponseData<SdCardInfoBean>>() {
            @Override
            public void onChanged(ResponseData<SdCardInfoBean> response) {
                dismissLoading();
                if (response.getCode() != ResponseCode.SUCCESS) {
                    if (ErrorUtil.INSTANCE.checkIVMError(response.getErrorCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(response.getErrorCode()));
                    } else if (ErrorUtil.INSTANCE.checkError(response.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
                    }
                    return;
                }
                showSdCardDialog(response);
            }
        });
    }

    private void showSdCardDialog(ResponseData<SdCardInfoBean> response) {
        // 无存储卡或存储卡异常时只提示
        if (response.getData().getDiskState() == 2 ||
                response.getData().getDiskState() == -1) {
            TipDialog dialog = new TipDialog(mActivity);
            dialog.setTitle(getResources().getString(R.string.no_sd_card))
                    .setMessage(getResources().getString(R.string.no_sd_card_tip))
                    .setPositive(getResources().getString(R.string.I_know))
                    .setPositiveResId(getColor(R.color.black))
                    .setSingle(true)
                    .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return;
        }
        SdCardActivity.startAction(mActivity, mDeviceId, "0", response.getData().getDiskState());
    }

    /**
     * Appends to mTabList and mFragmentList, which the channel-list observer clears first. The
     * first tab holds all channels with their total; then comes one tab per non-empty room name
     * with its count. Channels without a room appear only in the first tab. Example: 5 channels, 3
     * in room A, 1 in B and 1 with none give 全部(5), A(3) and B(1). Room order follows HashMap
     * iteration, not channel order.
     */
    private void initTabLayout(ArrayList<Channel> channels) {
        if (channels==null||channels.size()==0) return;
        Map<String, ArrayList<Channel>> map = new HashMap<>();
        for(Channel channel : channels){
            if (TextUtils.isEmpty(channel.getChannelRoomName())) continue;
            if (map.containsKey(channel.getChannelRoomName())){
                ArrayList<Channel> arrayList = map.get(channel.getChannelRoomName());
                arrayList.add(channel);
            }else {
                ArrayList<Channel> arrayList = new ArrayList<>();
                arrayList.add(channel);
                map.put(channel.getChannelRoomName(),arrayList);
            }
        }
        mTabList.add("全部(" + channels.size() + ")");
        mFragmentList.add(NvrChannelListFragment.newInstance(channels));
        for(String key : map.keySet()){
            mTabList.add(key + "(" + map.get(key).size() + ")");
            mFragmentList.add(NvrChannelListFragment.newInstance(map.get(key)));
        }
        initVp();
    }

    private void initVp() {
        // A new adapter and mediator are created on each call. Each tab's view is inflated from
        // discovery_item_view, with the title taken from mTabList at the same position.
        mFragmentAdapter = new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return mFragmentList.size();
            }
        };
        mChannelViewPager = findViewById(R.id.view_pager);
        mChannelViewPager.setUserInputEnabled(true);
        mChannelViewPager.setAdapter(mFragmentAdapter);
        tabLayout = findViewById(R.id.tab_layout);
        tabLayoutMediator = new TabLayoutMediator(tabLayout, mChannelViewPager,
                (tab, position) -> {
                    View rootView = LayoutInflater.from(mActivity)
                            .inflate(R.layout.discovery_item_view, null);
                    TextView tvTitle = rootView.findViewById(R.id.textview);
                    tvTitle.setText(mTabList.get(position));
                    tab.setCustomView(rootView);
                });
        tabLayoutMediator.attach();

        // Earlier listeners are removed so repeated setup does not stack them. Selecting tab 0
        // then fires either the selected or the reselected callback, and both apply the selected
        // colour.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mChannelViewPager.setCurrentItem(tab.getPosition(), true);
                setTabTextAppearance(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextAppearance(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                setTabTextAppearance(tab, true);
            }
        });
        TabLayout.Tab defaultButton = tabLayout.getTabAt(0);
        if (defaultButton != null) {
            defaultButton.select(); // 0 是默认选定的 Tab 位置。
        } else {
            Timber.e("tab is null");
        }
    }

    private void setTabTextAppearance(TabLayout.Tab tab,boolean selected) {
        // Changes the colour only when the tab's custom view is itself a TextView. Any other
        // custom view is left unchanged.
        View customView = tab.getCustomView();
        if (customView instanceof TextView) {
            if (selected) {
                ((TextView) customView).setTextColor(
                        getColor(R.color.hilink_main)
                );
            } else {
                ((TextView) customView).setTextColor(
                        getColor(R.color.black_60)
                );
            }
        }
    }
}
