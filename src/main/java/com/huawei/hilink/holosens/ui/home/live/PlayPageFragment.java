/*
 * Shows one page of video players as a RecyclerView grid: one column, or two when the page data is
 * in multi-screen mode, with each item sized from the screen size, the orientation and a fold-open
 * check. The lifecycle drives playback. Resume connects the players after layout when the network
 * rules allow it. Pause and stop pause the players, and a permission flag moves that pause from
 * onPause to onStop. onResume and onPause build AspectJ join points by hand so TrackPageAspect can
 * record page tracking around the real bodies. Public methods forward host events, size changes
 * and connection commands to the view holders at the first one or four grid positions.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.NSMessage;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseFragment;
import com.huawei.hilink.holosens.ui.home.live.adapter.PlayAdapter;
import com.huawei.hilink.holosens.ui.home.live.adapter.PlayBaseViewHolder;
import com.huawei.hilink.holosens.ui.home.live.adapter.PlayChannelViewHolder;
import com.huawei.hilink.holosens.ui.home.live.adapter.PlaybackViewHolder;
import com.huawei.hilink.holosens.ui.home.live.bean.MaskResultBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PerimeterRegionBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayData;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayEvent;
import com.huawei.hilink.holosens.ui.home.live.player.LivePlayerHelper;
import com.huawei.hilink.holosens.ui.home.live.player.PlaybackPlayerHelper;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.NetWorkUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dratelor.jvplay.PlayUtil;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

/**
 * 显示一页播放器的Fragment
 */
public class PlayPageFragment extends BaseFragment {
    /**
     * Static descriptor for the onResume execution, built once in initJoinPoints; each onResume
     * call makes a fresh JoinPoint from it.
     */
    private static JoinPoint.StaticPart sResumeJoinPoint = null;

    /**
     * Static descriptor for the onPause execution; onPause turns it into a JoinPoint that the
     * aspect receives through PausePageClosure.
     */
    private static JoinPoint.StaticPart sPauseJoinPoint = null;

    private RecyclerView mRecyclerView;

    private GridLayoutManager mLayoutManager;

    private PlayAdapter mAdapter;

    /**
     * Item width in pixels: the page width divided by the span count, recomputed by initAdapter,
     * onConfigurationChanged and changeViewHolderSize.
     */
    private int mViewHolderWidth;

    /**
     * Item height in pixels, derived alongside mViewHolderWidth and divided by the same span
     * count.
     */
    private int mViewHolderHeight;

    /**
     * Page description read from the arguments in initView; until then it is null, which is why
     * several public methods return early on null.
     */
    private PlayData mPlayData;

    /**
     * Snapshot of the last configuration that was acted on; null makes the next change count as
     * relevant, and onResume seeds it the first time.
     */
    private Configuration mPrevConfig;

    /**
     * True while a permission request is in progress: onPause then skips pausing video and onStop
     * does the pause instead; each resume clears it.
     */
    private boolean mIsRequestingPermission = false;

    static {
        // The descriptors must exist before any onResume or onPause call turns them into join
        // points.
        initJoinPoints();
    }

    public PlayPageFragment() {
    }

    private static void initJoinPoints() {
        // Modifier string "1" marks a public method; both signatures describe a no-argument void
        // method of this class, which the aspect later reads back through MethodSignature.
        Factory factory = new Factory("PlayPageFragment.java", PlayPageFragment.class);
        sResumeJoinPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onResume", "com.huawei.hilink.holosens.ui.home.live.PlayPageFragment", "",
                "", "", "void"), 240);
        sPauseJoinPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onPause", "com.huawei.hilink.holosens.ui.home.live.PlayPageFragment", "",
                "", "", "void"), 262);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public static PlayPageFragment newInstance(PlayData playData) {
        // Created only through this factory so that the "play_data" argument exists when initView
        // reads it back.
        PlayPageFragment bottomSheetDialogFragment = new PlayPageFragment();
        Bundle args = new Bundle();
        // Stored as Serializable in the bundle so the page data survives fragment recreation.
        args.putSerializable("play_data", playData);
        bottomSheetDialogFragment.setArguments(args);
        return bottomSheetDialogFragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_play_page;
    }

    @Override
    protected void initView(View view) {
        // Relies on newInstance having set the arguments; both helpers below read mPlayData, so it
        // must be assigned first.
        mPlayData = (PlayData) getArguments().getSerializable("play_data");
        mRecyclerView = initRecyclerView(view);
        mAdapter = initAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    private RecyclerView initRecyclerView(View view) {
        int spanCount = 1;
        // Multi-screen pages use two columns; single pages use one.
        if (mPlayData.isMultiScreenMode()) {
            spanCount = 2;
        }
        RecyclerView recyclerView = view.findViewById(R.id.play_recycler_view);
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(mActivity, spanCount);
        recyclerView.setLayoutManager(mLayoutManager);
        return recyclerView;
    }


    /**
     * 横竖屏及折叠屏展开闭合规避方案
     */
    private boolean hasConcernedConfigChange(Configuration newConfig) {
        // With no stored baseline, every change is handled.
        if (mPrevConfig == null) {
            return true;
        }

        // diff sets one bit per differing field; only orientation or screen-size bits, as from
        // rotating or unfolding a device, trigger resizing.
        int changeMask = newConfig.diff(mPrevConfig);
        boolean result = (changeMask & ActivityInfo.CONFIG_ORIENTATION) != 0
            || (changeMask & ActivityInfo.CONFIG_SCREEN_SIZE) != 0;
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Timber.d("fragment lifecycle : %s, orientation : %s, activity lifecycle : %s, width : %s, height : %s",
            getLifecycle().getCurrentState(), newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ?
                "portrait" : "landscape", mActivity.getLifecycle().getCurrentState(),
            ScreenUtils.getScreenWidth(mActivity), ScreenUtils.getScreenHeight(mActivity));
        // Other changes, such as locale or night mode, leave the item sizes untouched.
        if (!hasConcernedConfigChange(newConfig)) {
            return;
        }
        // Copied so that later diffs compare against this snapshot.
        mPrevConfig = new Configuration(newConfig);
        int spanCount = 1;
        if (mPlayData.isMultiScreenMode()) {
            spanCount = 2;
        }
        int width;
        int height;
        // Compares with the orientation stored on the page data, which is updated near the end of
        // this method, not with mPrevConfig.
        if (mPlayData.getOrientation() == newConfig.orientation) {
            // 切换后的方向相同, 分为两种方向
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 可通过打开折叠屏, 判断是否为横屏
                if (isFoldOpen()) {
                    // Unfolded landscape: full width at 4:3; for example, width 2000 gives height
                    // 1500.
                    width = ScreenUtils.getScreenWidth(mActivity);
                    // 4:3
                    height = ScreenUtils.getScreenWidth(mActivity) * 3 / 4;
                } else {
                    // Landscape that is not unfolded: full height, width at 4:3; height 1080 gives
                    // width 1440.
                    height = ScreenUtils.getScreenHeight(mActivity);
                    width = height * 4 / 3;
                }
            } else {
                // Portrait: full width at 4:3; width 1080 gives height 810.
                width = ScreenUtils.getScreenWidth(mActivity);
                height = width * 3 / 4;
            }
        } else {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 可通过打开折叠屏, 判断是否为横屏
                if (isFoldOpen()) {
                    width = ScreenUtils.getScreenWidth(mActivity);
                    height = width * 3 / 4;
                } else {
                    // Takes the cached ScreenUtils height as the width and the cached width as the
                    // height, filling the screen instead of using 4:3.
                    width = ScreenUtils.sHeightPixels;
                    height = ScreenUtils.sWidthPixels;
                }
            } else {
                width = ScreenUtils.getScreenWidth(mActivity);
                height = width * 3 / 4;
            }
        }
        // Each column gets an equal share; 1080x810 in multi-screen mode gives 540x405 per item,
        // with integer division dropping remainders.
        mViewHolderWidth = width / spanCount;
        mViewHolderHeight = height / spanCount;
        // The adapter size applies to holders bound later; visible holders are resized in the loop
        // below.
        mAdapter.setItemSize(mViewHolderWidth, mViewHolderHeight);
        mPlayData.setOrientation(newConfig.orientation);
        for (int i = 0; i < mPlayData.getPlayItemList().size(); ++i) {
            // Positions that are not laid out return null, which the instanceof check skips.
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (holder instanceof PlayBaseViewHolder) {
                ((PlayBaseViewHolder) holder).changeSize(mViewHolderWidth, mViewHolderHeight);
            }
        }
    }

    /**
     * Uses the same sizing as the orientation-changed branch of onConfigurationChanged, but with
     * an orientation given by the caller, and leaves mPrevConfig unchanged.
     */
    public void changeViewHolderSize(int orient) {
        if (mPlayData == null) {
            return;
        }
        int spanCount = 1;
        if (mPlayData.isMultiScreenMode()) {
            spanCount = 2;
        }
        int width;
        int height;
        if (orient == Configuration.ORIENTATION_LANDSCAPE) {
            // 可通过打开折叠屏, 判断是否为横屏
            if (isFoldOpen()) {
                width = ScreenUtils.getScreenWidth(mActivity);
                height = width * 3 / 4;
            } else {
                width = ScreenUtils.sHeightPixels;
                height = ScreenUtils.sWidthPixels;
            }
        } else {

            width = ScreenUtils.getScreenWidth(mActivity);
            height = width * 3 / 4;
        }
        mViewHolderWidth = width / spanCount;
        mViewHolderHeight = height / spanCount;
        mPlayData.setOrientation(orient);
        mAdapter.setItemSize(mViewHolderWidth, mViewHolderHeight);
        for (int i = 0; i < mPlayData.getPlayItemList().size(); ++i) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (holder instanceof PlayBaseViewHolder) {
                ((PlayBaseViewHolder) holder).changeSize(mViewHolderWidth, mViewHolderHeight);
            }
        }
    }

    /**
     * Checks whether height exceeds three quarters of width: 2000x1600 gives true (1600 > 1500),
     * while 2400x1080 gives false (1080 < 1800).
     */
    private boolean isFoldOpen() {
        return ScreenUtils.getScreenHeight(mActivity) > ScreenUtils.getScreenWidth(mActivity) * 0.75;
    }

    /**
     * Sizes items from the current resources orientation with the same branches as
     * changeViewHolderSize, but calls the no-argument ScreenUtils.getScreenWidth.
     */
    private PlayAdapter initAdapter() {
        PlayAdapter adapter = new PlayAdapter(mPlayData.getPlayItemList());
        int spanCount = 1;
        if (mPlayData.isMultiScreenMode()) {
            spanCount = 2;
        }
        int width;
        int height;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 可通过打开折叠屏, 判断是否为横屏
            if (isFoldOpen()) {
                width = ScreenUtils.getScreenWidth();
                height = width * 3 / 4;
            } else {
                width = ScreenUtils.sHeightPixels;
                height = ScreenUtils.sWidthPixels;
            }
        } else {
            width = ScreenUtils.getScreenWidth();
            height = width * 3 / 4;
        }
        mViewHolderWidth = width / spanCount;
        mViewHolderHeight = height / spanCount;
        adapter.setItemSize(mViewHolderWidth, mViewHolderHeight);
        return adapter;
    }

    @Override
    public void onResume() {
        // Builds the join point for this call and hands it to the advice, which runs the real body
        // first and then records tracking.
        JoinPoint point = Factory.makeJP(sResumeJoinPoint, this, this);
        onResumeAdvice(this, point, TrackPageAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * 执行onResume后记录页面埋点
     */
    private static void onResumeAdvice(PlayPageFragment fragment, JoinPoint point, TrackPageAspect aspect,
        ProceedingJoinPoint joinPoint) {
        // Any failure in the body is rethrown as IllegalStateException with the stack trace as its
        // message, so callers see neither the original type nor a checked exception.
        try {
            onResumeBody(fragment, joinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        // Tracking happens only when the onResume method carries @PageTrackPoint and the target's
        // class name is in AspectUtils.trackSet.
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(joinPoint.getTarget());
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo info = new TrackTimeInfo();
            info.setClassName(className);
            info.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // "Activity" is checked first; a name containing neither word is still logged and
            // collected but pushed onto neither stack.
            if (className.contains("Activity")) {
                AspectUtils.pageTrackStack.push(info);
            } else if (className.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(info);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", className, method.getName());
            AspectUtils.collectTrackData(className, "None", method.getName(), "Entry", "Entry",
                DateUtil.getCurrentDateAndTimeInDateTime());
            // Lets the aspect record its create-time info for this class name through its static
            // accessor.
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(aspect,
                className);
        }
    }

    private static void onResumeBody(PlayPageFragment fragment, JoinPoint point) {
        // Runs the base onResume first; a static method can't call super, so a private instance
        // helper does it.
        fragment.callSuperOnResume();
        Timber.d("PlayPageFragment onResume : %s, isMultiMode : %s, pageNo : %s", fragment,
            fragment.mPlayData.isMultiScreenMode(), fragment.mPlayData.getPageNo());
        // Coming back to the foreground ends any permission request, so the next onPause pauses
        // video normally.
        fragment.mIsRequestingPermission = false;
        // Connects when no network is enabled, on Wi-Fi, or when the "live_4g" preference allows
        // mobile data; otherwise it only posts an NSMessage on "NETWORK_STATE".
        if (!NetWorkUtil.isNetworkEnable() || NetWorkUtil.isWifiAvailable() || LocalStore.INSTANCE.getBoolean("live_4g"
            , false)) {
            // Posted so that connectVideo runs after the recycler view has laid out; before layout
            // no view holders are found.
            fragment.mRecyclerView.post(() -> fragment.connectVideo());
        } else {
            LiveEventBus.get("NETWORK_STATE", NSMessage.class).post(NSMessage.of(false, true));
        }
        // Seeds the baseline only once, so the first real configuration change is compared by diff
        // instead of always being handled.
        if (fragment.mPrevConfig == null) {
            fragment.mPrevConfig = new Configuration(fragment.getResources().getConfiguration());
        }
    }

    @Override
    public void onPause() {
        // The pause body runs inside PausePageClosure when the aspect's onDestroyFragmentTriggered
        // advice invokes it; state holds the fragment and join point in the order run reads them.
        JoinPoint point = Factory.makeJP(sPauseJoinPoint, this, this);
        TrackPageAspect aspect = TrackPageAspect.aspectOf();
        Object[] state = {this, point};
        aspect.onDestroyFragmentTriggered(new PausePageClosure(state).linkClosureAndJoinPoint(69648));
    }

    static void onPauseBody(PlayPageFragment fragment, JoinPoint point) {
        // The base onPause runs before anything else, even when the permission flag makes the rest
        // a no-op.
        fragment.callSuperOnPause();
        Timber.d("PlayPageFragment onPause : %s, isMultiMode : %s, pageNo : %s", fragment,
            fragment.mPlayData.isMultiScreenMode(), fragment.mPlayData.getPageNo());
        // During a permission request the players keep running here; onStop pauses them if the
        // page goes on to stop.
        if (fragment.mIsRequestingPermission) {
            return;
        }
        // Listeners on "play_live_status_event" hear "onDisconnect" before the players pause.
        LiveEventBus.get("play_live_status_event", String.class).post("onDisconnect");
        fragment.pauseVideo(false);
    }

    private void callSuperOnResume() {
        super.onResume();
    }

    private void callSuperOnPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        Timber.d("PlayPageFragment onStop : %s, isMultiMode : %s, pageNo : %s", this,
            mPlayData.isMultiScreenMode(), mPlayData.getPageNo());
        // Performs the pause that onPause skipped because a permission request was in progress.
        if (mIsRequestingPermission) {
            LiveEventBus.get("play_live_status_event", String.class).post("onDisconnect");
            pauseVideo(false);
        }
    }

    public void updateViewHolder() {
        if (mPlayData == null) {
            return;
        }
        // Walks one position in single mode and four in multi-screen mode; positions with no
        // laid-out holder are skipped.
        int count = 1;
        if (mPlayData.isMultiScreenMode()) {
            count = 4;
        }
        for (int i = 0; i < count; ++i) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (holder instanceof PlayChannelViewHolder) {
                ((PlayChannelViewHolder) holder).updateViewHolder();
            } else if (holder instanceof PlaybackViewHolder) {
                ((PlaybackViewHolder) holder).updateViewHolder();
            }
        }
    }

    /**
     * 添加检测区画框
     *
     * @param canvasData 画框数据
     */
    public void addDetectAreaView(PerimeterRegionBean canvasData) {
        if (null == mPlayData) {
            return;
        }
        // Only the holder of the currently selected child receives the region.
        int currentIndex = mPlayData.getCurChildIndex();
        Timber.d("cur child index : %s", currentIndex);
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(currentIndex);
        if (holder instanceof PlayChannelViewHolder) {
            ((PlayChannelViewHolder) holder).addDetectAreaView(canvasData);
        }
    }

    public void resumeNormalPlayBackState() {
        if (mPlayData == null) {
            return;
        }
        // Only position 0 is checked, and only a playback holder reacts.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(0);
        if (holder instanceof PlaybackViewHolder) {
            ((PlaybackViewHolder) holder).resumeNormalPlayBackState();
        }
    }

    public void adjustScreen() {
        if (mPlayData == null) {
            return;
        }
        int count = 1;
        if (mPlayData.isMultiScreenMode()) {
            count = 4;
        }
        for (int i = 0; i < count; ++i) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (holder instanceof PlayChannelViewHolder) {
                ((PlayChannelViewHolder) holder).adjustScreen();
            } else if (holder instanceof PlaybackViewHolder) {
                ((PlaybackViewHolder) holder).adjustScreen();
            }
        }
    }

    public void handlePlayEvent(PlayEvent playEvent) {
        if (playEvent == null) {
            return;
        }
        if (mPlayData == null) {
            return;
        }
        int playerId = playEvent.getPlayer_id();
        // Maps the event's player id to a grid position; -1 means no player on this page has that
        // id.
        int index = mPlayData.getIndexOfPlayerId(playerId);
        int type = playEvent.getEvent_type();
        int state = playEvent.getEvent_state();
        if (index == -1) {
            Timber.e(
                "UNCAUGHT PLAYER ID : %s, eventType %s, eventState %s, disconnect first, current ids : %s",
                playerId, type, state, mPlayData.getCurrentIds());
            // A player this page doesn't know is disconnected so that it stops sending events
            // here.
            PlayUtil.disconnect(playerId);
            return;
        }
        Timber.e("CAUGHT PLAYER ID : %s, eventType %s, eventState %s, current ids : %s", playerId,
            type, state,
            mPlayData.getCurrentIds());
        // Each holder type handles the event itself; a position with no laid-out holder drops the
        // event.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(index);
        if (holder instanceof PlayChannelViewHolder) {
            ((PlayChannelViewHolder) holder).handlePlayEvent(playEvent);
        } else if (holder instanceof PlaybackViewHolder) {
            ((PlaybackViewHolder) holder).handlePlayEvent(playEvent);
        }
    }

    public void connectVideo() {
        int count = 1;
        if (mPlayData.isMultiScreenMode()) {
            count = 4;
        }
        for (int i = 0; i < count; ++i) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (holder instanceof PlayChannelViewHolder) {
                LivePlayerHelper playerHelper = ((PlayChannelViewHolder) holder).getPlayerHelper();
                // A null helper returns from the whole method, so players at later positions are
                // not connected.
                if (playerHelper == null) {
                    return;
                }
                playerHelper.connect();
            } else if (holder instanceof PlaybackViewHolder) {
                PlaybackPlayerHelper playerHelper = ((PlaybackViewHolder) holder).getPlayerHelper();
                if (playerHelper == null) {
                    return;
                }
                playerHelper.connect();
            }
        }
    }

    public void resumeVideo() {
        int count = 1;
        if (mPlayData.isMultiScreenMode()) {
            count = 4;
        }
        for (int i = 0; i < count; ++i) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (holder instanceof PlayChannelViewHolder) {
                LivePlayerHelper playerHelper = ((PlayChannelViewHolder) holder).getPlayerHelper();
                // Here a null helper is skipped and the loop goes on to the next position.
                if (playerHelper != null) {
                    playerHelper.resume();
                }
            } else if (holder instanceof PlaybackViewHolder) {
                PlaybackPlayerHelper playerHelper = ((PlaybackViewHolder) holder).getPlayerHelper();
                if (playerHelper != null) {
                    playerHelper.resumeVideo();
                }
            }
        }
    }

    public void pauseVideo(boolean resumeDraw) {
        int count = 1;
        if (mPlayData.isMultiScreenMode()) {
            count = 4;
        }
        for (int i = 0; i < count; ++i) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (holder instanceof PlayChannelViewHolder) {
                LivePlayerHelper playerHelper = ((PlayChannelViewHolder) holder).getPlayerHelper();
                // A null helper returns from the whole method, leaving later positions unpaused.
                if (playerHelper == null) {
                    return;
                }
                playerHelper.pauseVideo(resumeDraw);
            } else if (holder instanceof PlaybackViewHolder) {
                PlaybackPlayerHelper playerHelper = ((PlaybackViewHolder) holder).getPlayerHelper();
                if (playerHelper == null) {
                    return;
                }
                playerHelper.pauseVideo(resumeDraw);
            }
        }
    }

    public void destroy() {
        int count = 1;
        if (mPlayData.isMultiScreenMode()) {
            count = 4;
        }
        for (int i = 0; i < count; ++i) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (holder instanceof PlayChannelViewHolder) {
                LivePlayerHelper playerHelper = ((PlayChannelViewHolder) holder).getPlayerHelper();
                // A null helper returns from the whole method, so later helpers are not destroyed.
                if (playerHelper == null) {
                    return;
                }
                playerHelper.destroy();
            } else if (holder instanceof PlaybackViewHolder) {
                PlaybackPlayerHelper playerHelper = ((PlaybackViewHolder) holder).getPlayerHelper();
                if (playerHelper == null) {
                    return;
                }
                playerHelper.destroy();
            }
        }
    }

    /**
     * Sets the flag that moves the pause from onPause to onStop; onResume clears it.
     */
    public void permissionRequest(boolean isRequest) {
        mIsRequestingPermission = isRequest;
    }

    /**
     * isConnected is passed only to playback holders; live holders get the call without it.
     */
    public void onNetworkDisconnect(boolean isConnected) {
        int count = 1;
        if (mPlayData.isMultiScreenMode()) {
            count = 4;
        }
        for (int i = 0; i < count; ++i) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (holder instanceof PlayChannelViewHolder) {
                ((PlayChannelViewHolder) holder).onNetworkDisconnect();
            } else if (holder instanceof PlaybackViewHolder) {
                ((PlaybackViewHolder) holder).onNetworkDisconnect(isConnected);
            }
        }
    }

    /**
     * Only live channel holders receive the mask result; playback holders are skipped.
     */
    public void updateMaskUI(MaskResultBean maskResultBean) {
        int count = 1;
        if (mPlayData.isMultiScreenMode()) {
            count = 4;
        }
        for (int i = 0; i < count; ++i) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (holder instanceof PlayChannelViewHolder) {
                ((PlayChannelViewHolder) holder).updateMaskUI(maskResultBean);
            }
        }
    }

    /**
     * Unlike connectVideo, this tolerates a page that has no data yet.
     */
    public void disconnectChannels() {
        if (mPlayData == null) {
            return;
        }
        int count = 1;
        if (mPlayData.isMultiScreenMode()) {
            count = 4;
        }
        for (int i = 0; i < count; ++i) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (holder instanceof PlayChannelViewHolder) {
                ((PlayChannelViewHolder) holder).disconnectChannel();
            } else if (holder instanceof PlaybackViewHolder) {
                ((PlaybackViewHolder) holder).disconnectChannel();
            }
        }
    }

    public void showBubbleWindow(boolean isShow, int playerId) {
        if (mPlayData == null) {
            return;
        }
        // The remainder picks the grid position; for example, player id 6 maps to position 2.
        int index = playerId % 4;
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(index);
        if (holder instanceof PlayChannelViewHolder) {
            ((PlayChannelViewHolder) holder).showBubbleWindow(isShow);
        }
    }
}
