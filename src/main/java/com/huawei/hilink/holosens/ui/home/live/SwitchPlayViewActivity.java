/*
 * Shows the channels of a group or an NVR as a scrollable grid of live views, in which the channel
 * at mPlayIndex is the active player. The channel list comes in the launch intent as a
 * comma-separated id string. checkChannelIds checks it against the local channel table and hands
 * it to MultiViewViewModel, whose item list rebuilds the SwitchPlayViewAdapter. onCreate, onClick
 * and onDestroy each route through AspectJ join points, so page tracking, click tracking and click
 * debouncing wrap the real bodies (onCreateBody, onClickBody, callSuperOnDestroy). Gesture,
 * online/offline and SDK play events are only received between onResume and onPause, and they move
 * the active index, the pause and mute icons and the flags mNeedPlay, mCanPause and mCanMute. Work
 * that needs the grid's measured width is deferred with a post, so the layout manager, cell sizes,
 * observers and first channel check exist only after that runnable has run.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Cluster;
import com.huawei.hilink.holosens.data.local.db.dao.Preference;
import com.huawei.hilink.holosens.data.local.db.dao.PreferenceDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.other.SnapshotSwitchStateBean;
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
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfo;
import com.huawei.hilink.holosens.ui.group.GroupDetailActivity;
import com.huawei.hilink.holosens.ui.home.live.adapter.SwitchPlayViewAdapter;
import com.huawei.hilink.holosens.ui.home.live.adapter.SwitchViewHolder;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.SwitchBtnBean;
import com.huawei.hilink.holosens.ui.home.live.bean.SwitchPlayGestureEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.SwitchPlayItem;
import com.huawei.hilink.holosens.ui.mine.settings.snapshottaking.SnapshotTakingViewModel;
import com.huawei.hilink.holosens.ui.mine.settings.snapshottaking.SnapshotTakingViewModelFactory;
import com.huawei.hilink.holosens.ui.mine.share.data.model.DevBean;
import com.huawei.hilink.holosens.ui.widget.SpacesItemDecoration;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.JumpLiveBroadUtil;
import com.huawei.hilink.holosens.utils.NetWorkUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dratelor.jvplay.PlayUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * 多视图切换播放页面
 */
public class SwitchPlayViewActivity extends BaseActivity implements OnSdkPlayEventListener {
    /**
     * 多视图的类型，群组
     */
    public static final int MULTI_VIEW_TYPE_GROUP = 1;
    /**
     * 多视图的类型，NVR 设备
     */
    public static final int MULTI_VIEW_TYPE_NVR = 2;

    /**
     * Result code from the group detail screen meaning the group was deleted;
     * handleGroupDetailCallback then closes this page with RESULT_OK.
     */
    private static final int GROUP_DELETED = 102;
    /**
     * Request codes that onActivityResult uses to route results; jumpDetail passes
     * REQUEST_CODE_GROUP_DETAIL to GroupDetailActivity.
     */
    private static final int REQUEST_CODE_DEVICE_DETAIL = 100;
    private static final int REQUEST_CODE_GROUP_DETAIL = 101;

    /**
     * Built once in the static initializer and shared by every instance; each call to onCreate,
     * onClick or onDestroy turns one of these into a fresh join point with Factory.makeJP.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;
    private static JoinPoint.StaticPart onDestroyJoinPoint;

    /**
     * Set after the first cellular-data toast, so checkUseMobileTraffic warns at most once per
     * activity instance.
     */
    private boolean mIsNotifiedUseMobileTraffic = false;
    private RecyclerView mRvChannelView;
    private ImageView mIvPauseIcon;
    private ImageView mIvMuteIcon;

    private TextView mTvTitle;
    private TextView mTvSwitchView;
    private ImageView mIvSwitchView;

    /**
     * item 间距
     */
    private int mItemMargin;
    /**
     * Measured RecyclerView width in pixels, read in the posted runnable after layout;
     * getGridViewSize derives the cell size from it.
     */
    private int mGridViewWidth;
    /**
     * Set by an offline event and cleared by an online one; while it is true, switchPauseVideo
     * lets the user toggle even though mCanPause is false.
     */
    private boolean mIsOffline;
    private Drawable mPauseIcon;
    private Drawable mPlayIcon;
    private Drawable mMuteIcon;
    private Drawable mSoundIcon;
    /**
     * True while the active channel is stopped and the pause button shows the play icon;
     * switchPauseVideo flips it, and switchMuteVideo refuses to toggle audio while it is true.
     */
    private boolean mNeedPlay;
    private Drawable mUnableMuteIcon;
    /**
     * Capabilities reported by the latest online or offline event for the active channel; an
     * offline event sets both to false.
     */
    private boolean mCanMute;
    private boolean mCanPause;
    private SwitchPlayViewAdapter mAdapter;
    /**
     * Comma-separated device channel ids; checkSnapShotState treats the part before the first "/"
     * of an id as the device id. An empty string means there are no channels and switches the page
     * to its empty view.
     */
    private String mChannelIdList;

    /**
     * true:小视图
     * false:大视图
     */
    private boolean mIsSmallView;
    /**
     * Created in onCreate by registerPlayEvent and registerActionEvent, attached in onResume with
     * observeForever and removed in onPause; observeForever does not follow the lifecycle, so the
     * manual removal is what keeps them from receiving events in the background.
     */
    private Observer<Integer> mPlayEventOfflineObserver;
    private Observer<SwitchBtnBean> mPlayEventOnlineObserver;
    private Observer<SwitchPlayGestureEvent> mSingleClickObserver;
    private Observer<SwitchPlayGestureEvent> mDoubleClickObserver;
    /**
     * True while the user drags the grid; offline events are ignored during a drag.
     */
    private boolean mIsDragging;
    /**
     * Position of the active channel in both mChannelIdList and the adapter. It starts from the
     * "chat_index" extra, and the tap-switch runnable updates it only after its work on the old
     * index is done.
     */
    private int mPlayIndex;
    private GridLayoutManager mGridLayoutManager;
    private MultiViewViewModel mPlayViewModel;
    /**
     * Cell size in pixels from getGridViewSize, handed to the adapter on creation and on every
     * view-mode switch.
     */
    private int mGridWidth;
    private int mGridHeight;
    private Observer<Boolean> mObserver;
    /**
     * Time of the last single-tap event that was not on the active item, used for the 500 ms
     * debounce; 0 means no tap yet.
     */
    private long mLastClickTime;
    /**
     * Id of the active channel, saved in onPause or taken from the group detail result, so
     * checkChannelIds can find the channel's new index after the list changes.
     */
    private String mDeviceChannelId;
    private String mTitle;

    /**
     * 跳转类型:MULTI_VIEW_TYPE_GROUP，MULTI_VIEW_TYPE_NVR
     */
    private int mJumpType;
    /**
     * The "switch_type" extra; 0 selects video_spot_preview as the fallback title, any other value
     * selects search_group.
     */
    private int mTitleType;
    private DevBean mDevBean;
    /**
     * True from initData until the end of the first onResume, which skips checkChannelIds because
     * the runnable posted in initView does the first check.
     */
    private boolean mIsFirstTimeLoad;
    private SnapshotTakingViewModel mSnapshotTakingViewModel;
    private String mGroupId;
    /**
     * The last delayed channel switch posted on handler by a single tap.
     */
    private Runnable mRunnable;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static join-point parts (kind, method signature, source location) for onCreate,
     * onClick and onDestroy that the intercepted methods use with Factory.makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("SwitchPlayViewActivity.java", SwitchPlayViewActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.huawei.hilink.holosens.ui.home.live.SwitchPlayViewActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 134);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.live.SwitchPlayViewActivity", "android.view.View", "view", "", "void"), 732);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.huawei.hilink.holosens.ui.home.live.SwitchPlayViewActivity", "", "", "", "void"), 899);
    }

    /**
     * Bridges the click-tracking step to the debounce step and passes the same join point along,
     * so both see the original view argument.
     */
    private static final void onClickWithSingleClick(SwitchPlayViewActivity activity, View view, JoinPoint point) {
        onClickAroundSingleClick(activity, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public void onClick(View view) {
        // Every click from the listeners set in initTopBar and initView enters here and passes
        // through click tracking, then debouncing, then onClickBody.
        final JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickAroundTrackClick(this, view, point, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The real body runs inside the page-tracking step: onCreateBody first, tracking
        // afterwards.
        final JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        onCreateAroundTrackPage(this, savedInstanceState, point, TrackPageAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * 点击埋点：资源名包含 event_track 的控件上报点击事件
     */
    private static final void onClickAroundTrackClick(SwitchPlayViewActivity activity, View view, JoinPoint point,
            TrackClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        String className = AspectUtils.getClassName(proceedingPoint.getTarget());
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        Object[] args = proceedingPoint.getArgs();
        // The join point's arguments are the onClick arguments, so args[0] is the clicked view.
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            String resourceEntryName;
            // A view without an id is logged with the entry name "-1", which never contains
            // "event_track", so it is never tracked.
            if (id != View.NO_ID) {
                resourceEntryName = clickedView.getResources().getResourceEntryName(id);
            } else {
                resourceEntryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
            // Only views whose resource entry name contains "event_track" go to the aspect filter;
            // the click goes on to debouncing either way.
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
                        className, resourceEntryName, clickedView, method);
            }
        }
        // Any Throwable from the rest of the chain, checked or not, is rethrown as
        // IllegalStateException, so these static helpers need no throws clause; the original
        // exception survives only as stack-trace text in the message.
        try {
            onClickWithSingleClick(activity, view, proceedingPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    /**
     * 防止快速重复点击
     */
    private static final void onClickAroundSingleClick(SwitchPlayViewActivity activity, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // Uses the first View argument; with none, the click is dropped and the body never runs.
        Object[] args = proceedingPoint.getArgs();
        View clickedView = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }
        if (clickedView == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        // The body is skipped when XClickUtil reports a repeat click on the same view within the
        // interval: the @SingleClick value of the intercepted method if present, otherwise 1000
        // ms. An @IgnoreClick annotation disables the skip. onClick here carries neither
        // annotation, so 1000 ms is the interval passed.
        if (XClickUtil.isFastDoubleClick(clickedView,
                method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L)
                && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                onClickBody(activity, view, proceedingPoint);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 页面埋点：记录进入页面的时间
     */
    private static final void onCreateAroundTrackPage(SwitchPlayViewActivity activity, Bundle savedInstanceState,
            JoinPoint point, TrackPageAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // The body runs first, so super.onCreate and all setup finish before any tracking entry is
        // pushed; if the body fails, the exception propagates and no tracking happens.
        try {
            onCreateBody(activity, savedInstanceState, proceedingPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(proceedingPoint.getTarget());
        // Tracking needs both @PageTrackPoint on the intercepted method and the class name in
        // AspectUtils.trackSet. The entry time goes to the activity stack or the fragment stack
        // depending on whether the name contains "Activity" or "Fragment".
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo info = new TrackTimeInfo();
            info.setClassName(className);
            info.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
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
     * The order matters: extractData fills the fields initTopBar reads, and initView posts a
     * runnable that runs later and uses the view models initData creates. observeScrollEvent needs
     * mRvChannelView, which initView finds.
     */
    private static final void onCreateBody(SwitchPlayViewActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // Goes through an instance helper because a static method cannot call super.onCreate
        // directly.
        activity.callSuperOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_switch_play_view);
        // The BaseActivity top bar is hidden; this layout's own title views, set in initTopBar,
        // take its place.
        activity.getTopBarView().setVisibility(View.GONE);
        // 解析送来的数据
        activity.extractData();

        // 初始化 Top Bar
        activity.initTopBar();

        // 初始化切换多视图控件
        activity.initView();

        // 初始化数据
        activity.initData();

        // 注册播放回调事件（离线、在线）
        activity.registerPlayEvent();
        activity.registerActionEvent();
        activity.observeScrollEvent();
    }

    /**
     * Reads the extras written by the startAction methods; missing extras give null strings and 0
     * ints. LocalStore's "switch_view" restores the last chosen grid mode.
     */
    private void extractData() {
        Intent intent = getIntent();
        mChannelIdList = intent.getStringExtra("channel_list");
        mIsSmallView = LocalStore.INSTANCE.getBoolean("switch_view");
        mTitle = intent.getStringExtra("title");
        mPlayIndex = intent.getIntExtra("chat_index", 0);
        mJumpType = getIntent().getIntExtra("type", 0);
        mTitleType = getIntent().getIntExtra("switch_type", 0);
        mDevBean = (DevBean) getIntent().getSerializableExtra("dev_bean");
        mGroupId = getIntent().getStringExtra("group_id");
    }

    /**
     * 初始化标题栏
     */
    private void initTopBar() {
        // A missing title, or one containing a comma, is replaced by a string resource chosen by
        // mTitleType.
        if (mTitle == null || mTitle.contains(",")) {
            mTitle = getString(mTitleType == 0 ? R.string.video_spot_preview : R.string.search_group);
        }
        // Titles that already contain "(" are shown as given. Others are cut to 8 characters plus
        // the dots string and then get the member count appended: "FrontEntrance1" with list
        // "a/1,b/2,c/3" becomes "FrontEnt" + dots + count_group_member formatted with 3.
        if (!mTitle.contains("(")) {
            if (mTitle.length() > 8) {
                mTitle = mTitle.substring(0, 8);
                mTitle += getString(R.string.dots);
            }
            if (mChannelIdList == null || mChannelIdList.equals("")) {
                mTitle += getString(R.string.count_group_member, 0);
            } else {
                mTitle += getString(R.string.count_group_member, mChannelIdList.split(",").length);
            }
        }

        mTvTitle = findViewById(R.id.tv_switch_view_title1);
        mTvTitle.setText(mTitle);
        mTvSwitchView = findViewById(R.id.tv_switch_view);
        mIvSwitchView = findViewById(R.id.iv_switch_view);
        mIvSwitchView.setImageResource(mIsSmallView ? R.drawable.ic_ico_nomal_small_2 : R.drawable.ic_ico_nomal_largal);
        findViewById(R.id.iv_device_detail).setVisibility(View.VISIBLE);
        // The view-switch icon is shown only when there are channels; checkChannelIds hides it
        // again if none remain.
        if (mChannelIdList != null && !mChannelIdList.equals("")) {
            mIvSwitchView.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.iv_selector_back).setOnClickListener(this);
        findViewById(R.id.tv_switch_view).setOnClickListener(this);
        findViewById(R.id.iv_switch_view).setOnClickListener(this);
        findViewById(R.id.iv_device_detail).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Mirrors onPause: the four bus observers and the SDK listener, registered under the key
        // "SwitchPlayViewActivity", are attached only while the page is in the foreground.
        super.onResume();
        // 注册播放回调事件（离线、在线）
        if (mPlayEventOfflineObserver != null) {
            LiveEventBus.get("switch_view_offline", Integer.class).observeForever(mPlayEventOfflineObserver);
        }
        if (mPlayEventOnlineObserver != null) {
            LiveEventBus.get("switch_view_online", SwitchBtnBean.class).observeForever(mPlayEventOnlineObserver);
        }
        if (mSingleClickObserver != null) {
            LiveEventBus.get("play_gesture_event_single", SwitchPlayGestureEvent.class).observeForever(mSingleClickObserver);
        }
        if (mDoubleClickObserver != null) {
            LiveEventBus.get("play_gesture_event_double", SwitchPlayGestureEvent.class).observeForever(mDoubleClickObserver);
        }
        App.getInstance().addOnSdkPlayEventListener("SwitchPlayViewActivity", this);
        // On later resumes, such as returning from group detail, the list is checked against the
        // database again and ids that are no longer stored are dropped.
        if (!mIsFirstTimeLoad) {
            // 检测通道是否发生改变
            checkChannelIds();
        }
        mIsFirstTimeLoad = false;
    }

    /**
     * Rebuilds mChannelIdList from the channel rows the database returns for its ids, in the order
     * the query returns them, so ids with no row disappear. The active index is then looked up
     * from mDeviceChannelId and falls back to 0 when that id is null or gone: "a/1,b/2,c/3" with
     * b/2 missing and mDeviceChannelId "c/3" becomes "a/1,c/3" with index 1. With nothing left,
     * the page switches to its empty state and the view model gets an empty source.
     */
    private void checkChannelIds() {
        if (mChannelIdList != null && mChannelIdList.length() > 0) {
            String[] channelIds;
            if (mChannelIdList.contains(",")) {
                channelIds = mChannelIdList.split(",");
            } else {
                channelIds = new String[]{mChannelIdList};
            }
            List<Channel> channelList = AppDatabase.getInstance()
                .getChannelDao()
                .loadChannelListByIds2(channelIds);
            if (channelList == null || channelList.isEmpty()) {
                mIvSwitchView.setVisibility(View.GONE);
                mTvSwitchView.setVisibility(View.GONE);
                mChannelIdList = "";
                setEmptyView();
                updatePlayViewTitle();
                mPlayViewModel.setSourceData("", 0);
            } else {
                final int newPlayIndex;
                StringBuilder builder = new StringBuilder();
                for (Channel channel : channelList) {
                    builder.append(channel.getDeviceChannelId());
                    builder.append(",");
                }
                // Drops the trailing comma added after the last id.
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                mChannelIdList = builder.toString();
                // getNewPlayIndex also refreshes the title from the rebuilt list; mPlayIndex is
                // set before setSourceData so the adapter rebuilt by the item-list observer starts
                // at the right position.
                newPlayIndex = getNewPlayIndex(mDeviceChannelId);
                mPlayIndex = newPlayIndex;
                updatePlayViewTitle();
                mRvChannelView.scrollToPosition(newPlayIndex);
                mPlayViewModel.setSourceData(mChannelIdList, newPlayIndex);
                // The snapshot switch state is read again for the active channel after every
                // successful check; the reply arrives in handleSnapShotResp.
                checkSnapShotState(getCurrentDeviceChannelId());
            }
        } else {
            mChannelIdList = "";
            mIvSwitchView.setVisibility(View.GONE);
            mTvSwitchView.setVisibility(View.GONE);
            setEmptyView();
            updatePlayViewTitle();
            mPlayViewModel.setSourceData("", 0);
        }
    }

    /**
     * Acts only when position i is laid out and bound to a SwitchViewHolder. In this class it
     * triggers the snapshot-state check for that item's channel; where a view should play again,
     * callers follow it with notifyItemChanged(i, 1).
     */
    private void connectVideo(int i) {
        RecyclerView.ViewHolder viewHolder = mRvChannelView.findViewHolderForLayoutPosition(i);
        if (viewHolder instanceof SwitchViewHolder) {
            checkSnapShotState(((SwitchViewHolder) viewHolder).getPlayItem().getDeviceChannelId());
        }
    }

    private void checkSnapShotState(String deviceChannelId) {
        // Ids without "/" only produce a data_error toast.
        if (TextUtils.isEmpty(deviceChannelId) || !deviceChannelId.contains("/")) {
            ToastUtils.show(SwitchPlayViewActivity.this, R.string.data_error);
            return;
        }
        // Personal builds query the device named before the first "/" ("dev1/3" gives "dev1");
        // other builds query the general snapshot-taking switch state. Both replies go to
        // handleSnapShotResp through the observers in initObserver.
        if (AppUtils.isPersonalVersion()) {
            String[] split = deviceChannelId.split("/");
            final String deviceId = split[0];
            mSnapshotTakingViewModel.queryDeviceScreenshotState(deviceId);
        } else {
            mSnapshotTakingViewModel.getSnapshotTakingSwitchState();
        }

    }

    private String getCurrentDeviceChannelId() {
        final String[] split = mChannelIdList.split(",");
        // Returns "" when mPlayIndex is past the end of the list.
        if (mPlayIndex < split.length) {
            return split[mPlayIndex];
        } else {
            return "";
        }
    }

    @Override
    protected void onPause() {
        // Removes what onResume attached, so background events cannot change icons, pauses the
        // active view and remembers its id for checkChannelIds on return.
        super.onPause();
        if (mPlayEventOfflineObserver != null) {
            // 移除注册
            LiveEventBus.get("switch_view_offline", Integer.class).removeObserver(mPlayEventOfflineObserver);
        }
        if (mPlayEventOnlineObserver != null) {
            // 移除注册
            LiveEventBus.get("switch_view_online", SwitchBtnBean.class).removeObserver(mPlayEventOnlineObserver);
        }
        if (mSingleClickObserver != null) {
            LiveEventBus.get("play_gesture_event_single", SwitchPlayGestureEvent.class).removeObserver(mSingleClickObserver);
        }
        if (mDoubleClickObserver != null) {
            LiveEventBus.get("play_gesture_event_double", SwitchPlayGestureEvent.class).removeObserver(mDoubleClickObserver);
        }
        pauseVideo(mPlayIndex);
        App.getInstance().deleteSdkPlayEventListener("SwitchPlayViewActivity");
        // Guarded so that an empty list or an out-of-range index keeps the id remembered earlier.
        if (!TextUtils.isEmpty(mChannelIdList) && mChannelIdList.split(",").length > mPlayIndex) {
            mDeviceChannelId = mChannelIdList.split(",")[mPlayIndex];
        }
    }

    private void initView() {
        mRvChannelView = findViewById(R.id.gv_channel_view);
        mIvPauseIcon = findViewById(R.id.iv_pause_icon);
        mIvMuteIcon = findViewById(R.id.iv_mute_icon);
        // Posted so it runs after the RecyclerView has been laid out and getWidth() returns its
        // real width.
        mRvChannelView.post(new Runnable() {
            @Override
            public void run() {
                Timber.d("order rvChannelView");
                mGridViewWidth = mRvChannelView.getWidth();
                // The margin is 10/16 of the side gap, using integer division: screen 1080 and
                // grid 1000 give a gap of 40, 40 / 16 = 2, so the margin is 20. The decoration
                // uses half of that in small view and a quarter in large view, fixed at this
                // moment.
                int listSpacePixels = (ScreenUtils.sWidthPixels - mGridViewWidth) / 2;
                mItemMargin = listSpacePixels / 16 * 10;
                SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(mIsSmallView
                    ? mItemMargin / 2
                    : mItemMargin / 4);
                mRvChannelView.addItemDecoration(spacesItemDecoration);
                mGridLayoutManager = new GridLayoutManager(SwitchPlayViewActivity.this, 2);
                // Two columns: in small view every item takes both spans, so there is one item per
                // row; in large view two items share a row. The lookup reads mIsSmallView each
                // time it is asked.
                mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return mIsSmallView ? 2 : 1;
                    }
                });
                mRvChannelView.setLayoutManager(mGridLayoutManager);
                // Must follow the assignments of mGridViewWidth and mItemMargin; initObserver runs
                // before checkChannelIds so the first setSourceData is already observed.
                getGridViewSize();
                initObserver();
                checkChannelIds();
            }
        });
        findViewById(R.id.iv_live).setOnClickListener(this);
        findViewById(R.id.iv_pause).setOnClickListener(this);
        findViewById(R.id.iv_mute).setOnClickListener(this);
    }

    private void setEmptyView() {
        // Switches between the empty placeholder and the grid with its control buttons, based only
        // on whether mChannelIdList is empty.
        if (mChannelIdList == null || mChannelIdList.equals("")) {
            findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_channel_view_control_buttons).setVisibility(View.GONE);
            mRvChannelView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.rl_empty).setVisibility(View.GONE);
            findViewById(R.id.rl_channel_view_control_buttons).setVisibility(View.VISIBLE);
            mRvChannelView.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        mPauseIcon = getDrawable(R.mipmap.icon_24px_pause_light);
        mPlayIcon = getDrawable(R.mipmap.icon_24px_play_light);
        mMuteIcon = getDrawable(R.mipmap.icon_24px_slience_light);
        mSoundIcon = getDrawable(R.mipmap.icon_24px_sound_light);
        mUnableMuteIcon = getDrawable(R.mipmap.slience_light_disable3x);
        // Both view models are scoped to this activity through ViewModelProvider; mIsFirstTimeLoad
        // set here is what the first onResume checks.
        mPlayViewModel = new ViewModelProvider(this, new PlayViewModelFactory()).get(MultiViewViewModel.class);
        mLastClickTime = 0;
        mIsFirstTimeLoad = true;
        mSnapshotTakingViewModel = new ViewModelProvider(this, new SnapshotTakingViewModelFactory()).get(SnapshotTakingViewModel.class);
    }

    private void initObserver() {
        // Every new item list replaces the adapter with one built from the current cell size and
        // mPlayIndex, so mPlayIndex must be updated before setSourceData, as checkChannelIds does.
        mPlayViewModel.mPlayItemList.observe(this, new Observer<List<SwitchPlayItem>>() {
            @Override
            public void onChanged(List<SwitchPlayItem> switchPlayItems) {
                Timber.d("order mPlayItemList");
                mAdapter = new SwitchPlayViewAdapter(switchPlayItems, mGridWidth, mGridHeight, mPlayIndex);
                mRvChannelView.setAdapter(mAdapter);
                setEmptyView();
            }
        });
        // A privacy-masking switch event shows loading and asks the view model to close the mask;
        // the outcome arrives through getSwitchPlayCloseMaskResp.
        mObserver = b -> {
            loading(false);
            mPlayViewModel.switchPlayCloseMask();
        };
        LiveEventBus.get("privacy_masking_switch", Boolean.class).observe(this, mObserver);
        mPlayViewModel.getSwitchPlayCloseMaskResp().observe(this, data -> {
            dismissLoading();
            // On success the active item's channel is marked "CLOSE" with status 1 in the
            // view-model list and in the channel table, keyed "parentDeviceId/channelId".
            if (data.getCode() == ResponseCode.SUCCESS) {
                ToastUtils.show(mActivity, getString(R.string.close_success));
                // 更新播放缓存数据
                SwitchPlayItem curPlayItem = mPlayViewModel.getCurrentPlayItem().getValue();
                curPlayItem.getChannel().setMaskMode("CLOSE");
                curPlayItem.setStatus(1);
                // 更新列表
                mPlayViewModel.updatePlayItemList(curPlayItem);
                // 更新数据库
                AppDatabase.getInstance().getChannelDao().updateMaskMode(
                    curPlayItem.getChannel().getParentDeviceId() + "/" + curPlayItem.getChannel().getChannelId(),
                    "CLOSE");
            } else if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
            } else {
                Timber.d("unknown condition");
            }
        });
        mSnapshotTakingViewModel.getSwitchStateResp().observe(this, data -> {
            handleSnapShotResp(data);
        });
        mSnapshotTakingViewModel.getDeviceScreenshotState().observe(this, data -> {
            handleSnapShotResp(data);
        });
    }

    /**
     * Stores the "snapshot_taking_switch" preference: the reported on/off value on success,
     * otherwise false. A toast is shown first when the code is a recognized IVM or general error.
     */
    private void handleSnapShotResp(ResponseData<SnapshotSwitchStateBean> data) {
        final PreferenceDao preferenceDao = AppDatabase.getInstance().getPreferenceDao();
        if (data.getCode() == ResponseCode.SUCCESS) {
            final boolean on = data.getData().isOn();
            preferenceDao.insert(new Preference("snapshot_taking_switch", on));
        } else if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
            preferenceDao.insert(new Preference("snapshot_taking_switch", false));
        } else if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
            preferenceDao.insert(new Preference("snapshot_taking_switch", false));
        } else {
            Timber.d("Unexpected case reached");
            preferenceDao.insert(new Preference("snapshot_taking_switch", false));
        }
    }

    /**
     * Only creates the observers; onResume attaches them.
     */
    private void registerPlayEvent() {
        mPlayEventOfflineObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer playId) {
                // An offline event during a drag is ignored. Otherwise the play icon and disabled
                // mute icon are shown, and mNeedPlay is set so the pause button's next press
                // reconnects.
                if (!mIsDragging) {
                    mIvPauseIcon.setImageDrawable(mPlayIcon);
                    mIvMuteIcon.setImageDrawable(mUnableMuteIcon);
                    mCanMute = false;
                    mCanPause = false;
                    mIsOffline = true;
                    mNeedPlay = true;
                }
            }
        };

        mPlayEventOnlineObserver = new Observer<SwitchBtnBean>() {
            @Override
            public void onChanged(SwitchBtnBean bean) {
                mIvPauseIcon.setImageDrawable(mPauseIcon);
                mIvMuteIcon.setImageDrawable(mMuteIcon);
                mCanMute = true;
                // Muting becomes possible, while pausing follows what the event reports.
                mCanPause = bean.isCanPause();
                mIsOffline = false;
                mNeedPlay = false;
            }
        };
    }

    private void registerActionEvent() {
        mSingleClickObserver = new Observer<SwitchPlayGestureEvent>() {
            @Override
            public void onChanged(SwitchPlayGestureEvent event) {
                if (event == null || event.getTarget() == null) {
                    return;
                }
                Timber.d("receive play gesture event:playNo=" + event.getTarget().getPageNo() + ";gesture=" + event.getGesture());
                SwitchPlayItem item = event.getTarget();
                long currentTime = System.currentTimeMillis();
                // 防止快速重复点击
                if (0 == mLastClickTime || currentTime - mLastClickTime >= 500) {
                    final int newIndex = item.getPageNo();
                    if (newIndex == mPlayIndex) {
                        return;
                    }
                    // connectVideo acts only on a laid-out holder, and the switch runs 100 ms
                    // after this scroll request.
                    mRvChannelView.scrollToPosition(newIndex);
                    // 延迟 100ms 处理切换
                    mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The old index is paused and notified while mPlayIndex still points
                            // at it; mPlayIndex is reassigned last, after changeChannel and the
                            // icon reset.
                            pauseVideo(mPlayIndex);
                            mAdapter.notifyItemChanged(mPlayIndex, 0);
                            connectVideo(newIndex);

                            mAdapter.notifyItemChanged(newIndex, 1);
                            mPlayViewModel.changeChannel(newIndex);
                            initPauseAndAudioIcons();
                            mPlayIndex = newIndex;
                        }
                    };
                    handler.postDelayed(mRunnable, 100);
                }
                mLastClickTime = currentTime;
            }
        };

        mDoubleClickObserver = new Observer<SwitchPlayGestureEvent>() {
            @Override
            public void onChanged(SwitchPlayGestureEvent event) {
                if (event == null || event.getTarget() == null) {
                    return;
                }
                Timber.d("receive play gesture event:playNo=" + event.getTarget().getPageNo() + ";gesture=" + event.getGesture());
                final SwitchPlayItem item = event.getTarget();
                // A double tap opens the live page for the tapped item, not necessarily the active
                // one.
                jumpToLiveBroad(item);
            }
        };
    }

    private void observeScrollEvent() {
        // showPrevious turns false once the active item leaves the fully visible range; scrolled
        // is true from the first scroll callback until the next idle state.
        mRvChannelView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean showPrevious = true;
            private boolean scrolled = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mIsDragging = true;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mIsDragging = false;
                        // The cast holds because GridLayoutManager extends LinearLayoutManager.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        final int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                        final int last = layoutManager.findLastCompletelyVisibleItemPosition();
                        // 当前播放的子界面重新回到显示区域，恢复播放
                        if (scrolled && !showPrevious && first <= mPlayIndex && last >= mPlayIndex) {
                            mRvChannelView.scrollToPosition(mPlayIndex);
                            connectVideo(mPlayIndex);
                            mAdapter.notifyItemChanged(mPlayIndex, 1);
                            initPauseAndAudioIcons();
                            showPrevious = true;
                        }
                        scrolled = false;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                    default:
                        Timber.d("unknown condition");
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolled = true;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                final int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                final int last = layoutManager.findLastCompletelyVisibleItemPosition();
                // A partly visible active item counts as out of view and is paused.
                if (first > mPlayIndex || last < mPlayIndex) {
                    showPrevious = false;
                    // 当前播放的子界面不在显示区域就停止播放
                    pauseVideo(mPlayIndex);
                }
            }
        });
    }

    private void checkUseMobileTraffic(PlayEvent playEvent) {
        // Warns once when an event with type 0 and state 7 arrives while a network is up but Wi-Fi
        // is not available.
        if (!mIsNotifiedUseMobileTraffic && playEvent.getEvent_type() == 0
            && (playEvent.getEvent_state() == 7)
            && NetWorkUtil.isNetworkEnable() && !NetWorkUtil.isWifiAvailable()) {  // 非 wifi 网络
            ToastUtils.show(this, R.string.playing_with_cellular_data);
            mIsNotifiedUseMobileTraffic = true;
        }
    }

    private void initPauseAndAudioIcons() {
        // Resets to the not-playing look: listening off, play icon, disabled mute, mNeedPlay
        // false. mCanMute and mCanPause are left for the next online or offline event to set.
        SwitchPlayItem curPlayItem = mPlayViewModel.getCurrentPlayItem().getValue();
        if (curPlayItem != null) {
            curPlayItem.setListening(false);
        }
        mIvPauseIcon.setImageDrawable(mPlayIcon);
        mIvMuteIcon.setImageDrawable(mUnableMuteIcon);
        mNeedPlay = false;
    }

    /**
     * 跳转到直播页
     */
    private void jumpToLiveBroad(SwitchPlayItem item) {
        // Enterprise builds refresh the channel first; other builds start the live page with the
        // whole list, the title and the item's page number.
        if (AppUtils.isEnterpriseVersion()) {
            jumpToLiveBroadOnEnterpriseVersion(item);
        } else {
            new JumpLiveBroadUtil(mChannelIdList, mActivity, mTitle, 0, mTitleType, item.getPageNo())
                .jumpSwitchViewActivity(item.getChannel().getParentDeviceId(), item.getChannel().getChannelId(), item.getChannel().isGB28181());
        }
    }

    private void jumpToLiveBroadOnEnterpriseVersion(SwitchPlayItem item) {
        if (!AppUtils.isEnterpriseVersion()) {
            return;
        }
        // Channels whose isGB28181() is true skip the info refresh and go straight to the jump.
        if (item.getChannel().isGB28181()) {
            getChannelsFromNvr(item);
        } else {
            final String parentDeviceId = item.getChannel().getParentDeviceId();
            final String channelId = item.getChannel().getChannelId();
            // Refreshes the stored channel's name and storage-card status from the server; for an
            // IPC parent, the parent device name is set to the channel name as well.
            Api.Imp.getHoloChannelInfo(parentDeviceId, channelId).subscribe(new Action1<ResponseData<HoloChannelInfo>>() {
                @Override
                public void call(ResponseData<HoloChannelInfo> data) {
                    if (data.getCode() == ResponseCode.SUCCESS) {
                        HoloChannelInfo info = data.getData();
                        // 更新数据库
                        Channel dbChannel = AppDatabase.getInstance()
                            .getChannelDao()
                            .loadByDeviceAndChannelId(parentDeviceId, channelId);
                        if (dbChannel != null && info != null) {
                            dbChannel.setChannelName(info.getChannelName());
                            dbChannel.setStorageCardStatus(info.getStorageCardStatus());
                            if (DeviceType.isIpc(dbChannel.getParentDeviceType())) {
                                dbChannel.setParentDeviceName(dbChannel.getChannelName());
                            }
                            AppDatabase.getInstance().getChannelDao().update(dbChannel);
                            item.setChannel(dbChannel);
                        }
                        // A storage-card status of 3 shows the formatting dialog instead of
                        // jumping; any other status, or a missing body, goes on to the jump.
                        if (data.isDataNotNull() && data.getData().getStorageCardStatus() == 3) {
                            JumpLiveBroadUtil.showFormattingDialog(mActivity);
                        } else {
                            getChannelsFromNvr(item);
                        }
                    } else if (ErrorUtil.INSTANCE.checkError(data.getCode())){
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                    }
                }
            });
        }
    }

    private void getChannelsFromNvr(SwitchPlayItem item) {
        // Passes at most 100 channels around the chosen one. With 250 channels: index 30 takes
        // 0–99, index 220 (at least 250 − 50) takes 150–249, and index 120 takes 71–170 (from
        // index − 49). An id that is not found leaves index 0 and takes the first 100.
        final List<Channel> allChannels = mAdapter.getAllChannels();
        List<Channel> channels = new ArrayList<>();
        if (allChannels.size() > 100) {
            // 超过 100 个通道时，只取当前通道前后共 100 个通道
            int index = 0;
            for (int idx = 0; idx < allChannels.size(); idx++) {
                if (TextUtils.equals(item.getDeviceChannelId(), allChannels.get(idx).getDeviceChannelId())) {
                    index = idx;
                    break;
                }
            }
            Channel[] nvrLives = new Channel[100];
            if (index < 50) {
                // 如果直播的子设备在前50的，则取前100
                System.arraycopy(allChannels.toArray(new Channel[0]), 0, nvrLives, 0, 100);
            } else if (index >= (allChannels.size() - 50)) {
                // 如果直播的子设备在后50的，则取后100
                System.arraycopy(allChannels.toArray(new Channel[0]), (allChannels.size() - 100), nvrLives, 0, 100);
            } else {
                // 取直播通道前后的100
                System.arraycopy(allChannels.toArray(new Channel[0]), (index - 49), nvrLives, 0, 100);
            }
            channels.addAll(Arrays.asList(nvrLives));
        } else {
            channels = allChannels;
        }

        new JumpLiveBroadUtil(mActivity).enterpriseJumpLiveBroadActivity(item.getDeviceChannelId(), channels);
    }


    /**
     * 暂停播放
     */
    private void pauseVideo(int i) {
        // Does nothing when position i is not laid out, for example after it has scrolled out of
        // view.
        RecyclerView.ViewHolder viewHolder = mRvChannelView.findViewHolderForLayoutPosition(i);
        if (viewHolder instanceof SwitchViewHolder) {
            ((SwitchViewHolder) viewHolder).pause();
        }
    }

    /**
     * 切换大小视图展示
     */
    private void switchViewChannels() {
        // Scrolls to the active item first so it stays in view across the mode change. The new
        // mode is saved in LocalStore, the cell size is recomputed for the adapter, and audio for
        // the current item is marked off.
        mRvChannelView.scrollToPosition(mPlayIndex);
        mIsSmallView = !mIsSmallView;
        LocalStore.INSTANCE.putBoolean("switch_view", mIsSmallView);
        mIvSwitchView.setImageResource(mIsSmallView ? R.drawable.ic_ico_nomal_small_2 : R.drawable.ic_ico_nomal_largal);
        getGridViewSize();
        mAdapter.setSize(mGridWidth, mGridHeight);
        mNeedPlay = false;
        SwitchPlayItem item = mPlayViewModel.getCurrentPlayItem().getValue();
        item.setListening(false);
    }

    private void getGridViewSize() {
        // Large view: with grid 1000 and margin 20, the width is (1000 − 20) / 2 = 490 and the
        // height 490 × 9 / 16 = 275. Small view takes the full width: 1000 gives a height of 562,
        // rounded down by integer division.
        mGridWidth = (mGridViewWidth - mItemMargin) / 2;
        if (mIsSmallView) {
            mGridWidth = mGridViewWidth;
        }
        mGridHeight = mGridWidth * 9 / 16;
    }

    /**
     * pause 按键事件处理
     */
    private void switchPauseVideo() {
        RecyclerView.ViewHolder viewHolder = mRvChannelView.findViewHolderForLayoutPosition(mPlayIndex);
        // Refused with wait_connect while the active holder is not laid out, or while the channel
        // is online but has not reported that it can pause; offline channels may always toggle.
        if (viewHolder == null || (!mIsOffline && !mCanPause)) {
            ToastUtils.show(mActivity, R.string.wait_connect);
        } else {
            // The next state becomes true for a pause and false for a reconnect of the active
            // view.
            mNeedPlay = !mNeedPlay;
            mIvPauseIcon.setImageDrawable(mNeedPlay ? mPlayIcon : mPauseIcon);
            if (mNeedPlay) {
                pauseVideo(mPlayIndex);
            } else {
                connectVideo(mPlayIndex);
                mAdapter.notifyItemChanged(mPlayIndex, 1);
            }
        }
    }

    /**
     * 静音视频
     */
    private void switchMuteVideo() {
        // Returns silently until an online event has enabled muting.
        if (!mCanMute) {
            return;
        }
        SwitchPlayItem item = mPlayViewModel.getCurrentPlayItem().getValue();
        RecyclerView.ViewHolder viewHolder = mRvChannelView.findViewHolderForLayoutPosition(mPlayIndex);
        // Also refused until the item reports its connection complete, and while the view is
        // paused.
        if (!item.isConnectCompleted() || viewHolder == null || mNeedPlay) {
            ToastUtils.show(mActivity, R.string.wait_connect);
        } else {
            // 反选即可
            item.setListening(!item.isListening());
            mIvMuteIcon.setImageDrawable(item.isListening() ? mSoundIcon : mMuteIcon);
            // The player for this item is addressed by its player id; the icon and the item's
            // listening flag are updated before this call.
            PlayUtil.switchAudio(item.getPlayerId(), item.isListening());
        }
    }

    private static final void onClickBody(SwitchPlayViewActivity activity, View view, JoinPoint point) {
        // Dispatches by view id; iv_live opens the live page for the active item through the
        // adapter.
        int id = view.getId();
        if (id == R.id.iv_selector_back) {
            activity.finish();
        } else if (id == R.id.iv_switch_view || id == R.id.tv_switch_view) {
            activity.switchViewChannels();
        } else if (id == R.id.iv_live) {
            activity.jumpToLiveBroad(activity.mAdapter.getItem(activity.mPlayIndex));
        } else if (id == R.id.iv_pause) {
            activity.switchPauseVideo();
        } else if (id == R.id.iv_mute) {
            activity.switchMuteVideo();
        } else if (id == R.id.iv_device_detail) {
            activity.jumpDetail();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two request codes are handled; other results are ignored after super runs.
        if (requestCode == REQUEST_CODE_GROUP_DETAIL) {
            handleGroupDetailCallback(resultCode, data);
        } else if (requestCode == REQUEST_CODE_DEVICE_DETAIL) {
            handleDeviceDetailCallback(resultCode, data);
        }
    }

    private void handleGroupDetailCallback(int resultCode, Intent data) {
        // A deleted group closes this page and reports RESULT_OK to its caller; an OK result
        // reloads the group's channels.
        if (resultCode == GROUP_DELETED) {
            // 如果群组已经被删除，关闭当前页面
            setResult(RESULT_OK);
            finish();
        } else if (resultCode == RESULT_OK) {
            updatePlayView(data);
        }
    }

    /**
     * Called from onActivityResult, which runs before onResume, so the onResume that follows
     * checks the new list and mDeviceChannelId in checkChannelIds. If the group is no longer
     * stored, only the view model gets an empty source and the fields stay as they were.
     */
    private void updatePlayView(Intent data) {
        Cluster cluster = AppDatabase.getInstance().getClusterDao().loadByClusterId(mGroupId);
        if (cluster == null) {
            mPlayViewModel.setSourceData("", 0);
            return;
        }
        mChannelIdList = cluster.getChannelList();
        if (data != null) {
            mDeviceChannelId = data.getStringExtra("channel_id");
            mPlayIndex = getNewPlayIndex(mDeviceChannelId);
        } else {
            mPlayIndex = 0;
        }
    }

    /**
     * Returns 0 for an empty id or one that is not in the list; ids must match exactly. It also
     * refreshes the title as a side effect.
     */
    private int getNewPlayIndex(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return 0;
        }
        final String[] strings = mChannelIdList.split(",");
        updatePlayViewTitle();
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equals(channelId)) {
                return i;
            }
        }
        return 0;
    }

    private void updatePlayViewTitle() {
        // Anything from the last "(" on is replaced by the current count: "Lobby(3)" with two
        // channels becomes "Lobby(2)". The group_num title without "(" is shown unchanged, and an
        // empty list leaves the title without a count.
        int lastIndex = mTitle.lastIndexOf("(");
        if (mTitle.equals(getString(R.string.group_num)) && lastIndex == -1) {
            mTvTitle.setText(mTitle);
            return;
        }
        if (lastIndex != -1) {
            mTitle = mTitle.substring(0, lastIndex);
        } else {
            Timber.d("No need to change name");
        }
        if (mChannelIdList != null && !mChannelIdList.equals("")) {
            mTitle = mTitle + "(" + mChannelIdList.split(",").length + ")";
        }
        mTvTitle.setText(mTitle);
    }

    private void handleDeviceDetailCallback(int resultCode, Intent data) {
        // A null result or a result other than RESULT_OK is ignored; only a deletion flag is
        // passed on to this page's caller.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            boolean isDeleted = data.getBooleanExtra("is_device_deleted", false);
            if (isDeleted) {
                // 如果设备已经被删除，通知使用方更新
                Intent resultIntent = new Intent();
                resultIntent.putExtra("is_device_deleted", true);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        }
    }

    private void jumpDetail() {
        // Only group pages open a detail screen; for NVR pages the detail button does nothing. The
        // active channel id goes along so the result can name it.
        if (mJumpType == MULTI_VIEW_TYPE_GROUP) {
            String channelId = getChannelId();
            GroupDetailActivity.startActionForResult(mActivity, mGroupId, mTitle, REQUEST_CODE_GROUP_DETAIL, channelId);
        }
    }

    private String getChannelId() {
        final String[] split = mChannelIdList.split(",");
        if (split.length > mPlayIndex) {
            return split[mPlayIndex];
        } else {
            return "";
        }
    }

    /**
     * 播放 event 事件处理
     */
    @Override
    public void onHandler(int cameraId, int type, int state, Object result) {
        // Events whose cameraId is not 0 are dropped, and the rest reach only the holder at
        // mPlayIndex, which also drives the cellular-data warning.
        PlayEvent playEvent = new PlayEvent(type, cameraId, state, (String) result);
        if (cameraId != 0) {
            return;
        }
        final RecyclerView.ViewHolder viewHolder =
            mRvChannelView.findViewHolderForLayoutPosition(mPlayIndex);
        if (viewHolder instanceof SwitchViewHolder) {
            // 针对当前播放的通道更新 UI
            ((SwitchViewHolder) viewHolder).handlePlayEvent(playEvent);
            checkUseMobileTraffic(playEvent);
        }
    }

    @Override
    public void onPlayEventReceive(int cameraId, int type, int state, String result) {
        // Re-posts the SDK event on handler's message queue with cameraId as what, type as arg1,
        // state as arg2 and result as obj, the same order onHandler takes.
        handler.sendMessage(handler.obtainMessage(cameraId, type, state, result)); // 使用 handler 消息队列处理
    }

    public static void startActionForNvr(Context context, String mChannelIdList, String mDeviceNameNvr, int switchType, int position, DevBean devBean) {
        // NEW_TASK and CLEAR_TOP are set so context need not be an Activity; the NVR type is set
        // and no group id is sent, so jumpDetail has nothing to open.
        Intent intent = new Intent(context, SwitchPlayViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("channel_list", mChannelIdList);
        intent.putExtra("title", mDeviceNameNvr);
        intent.putExtra("type", MULTI_VIEW_TYPE_NVR);
        intent.putExtra("switch_type", switchType);
        intent.putExtra("chat_index", position);
        intent.putExtra("dev_bean", devBean);
        context.startActivity(intent);
    }

    public static void startActionForNvrForResult(Activity activity, String inAllCustomList, String mDeviceNameNvr, int switchType, int position, DevBean devBean, int requestCode) {
        // Same extras as startActionForNvr, but started for a result under requestCode, so a
        // device deletion reported by handleDeviceDetailCallback reaches the caller.
        Intent intent = new Intent(activity, SwitchPlayViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("channel_list", inAllCustomList);
        intent.putExtra("title", mDeviceNameNvr);
        intent.putExtra("type", MULTI_VIEW_TYPE_NVR);
        intent.putExtra("switch_type", switchType);
        intent.putExtra("chat_index", position);
        intent.putExtra("dev_bean", devBean);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActionForGroup(Context context, String channelList, String title, int switchType, int chatIndex, String groupId) {
        // The group id sent here is what updatePlayView and jumpDetail later use.
        Intent intent = new Intent(context, SwitchPlayViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("channel_list", channelList);
        intent.putExtra("title", title);
        intent.putExtra("type", MULTI_VIEW_TYPE_GROUP);
        intent.putExtra("switch_type", switchType);
        intent.putExtra("chat_index", chatIndex);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    /**
     * Reached from OnDestroyClosure.run.
     */
    static final void handleOnDestroy(SwitchPlayViewActivity activity, JoinPoint point) {
        activity.callSuperOnDestroy();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy happens only when the tracking aspect runs the closure that holds this
        // activity and the join point.
        final JoinPoint point = Factory.makeJP(onDestroyJoinPoint, this, this);
        TrackPageAspect aspect = TrackPageAspect.aspectOf();
        Object[] closureState = {this, point};
        aspect.onDestroyActivityTriggered(new OnDestroyClosure(closureState).linkClosureAndJoinPoint(69648));
    }

    /**
     * Instance helpers exist because the static body methods cannot call super themselves.
     */
    private void callSuperOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void callSuperOnDestroy() {
        super.onDestroy();
    }
}
