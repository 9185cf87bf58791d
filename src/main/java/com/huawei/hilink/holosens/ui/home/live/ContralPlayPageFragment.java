/*
 * Shows one or four video tiles per page in a grid, each bound to a live or playback view holder,
 * and forwards lifecycle and UI commands to the holders found at their layout positions. initView
 * reads the serialized PlayData from the arguments, builds a one- or two-column grid and creates
 * an adapter sized for the current orientation. onResume posts connectVideo so it runs after
 * layout; onPause or onStop pauses the players, chosen by the permission-request flag. On
 * orientation or screen-size changes, tile size is recomputed as a 16:9 frame divided by the
 * column count and pushed to both the adapter and the holders already bound. The other public
 * methods find a holder by position and dispatch on its type.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.track.PageTrackPoint;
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
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dratelor.jvplay.PlayUtil;

import timber.log.Timber;

/**
 * 播放页面的Fragment：
 * 1.支持连接、断开、暂停/恢复播放、销毁播放器
 * 2.支持横竖屏切换、1分4画面切换、实时播放器和回放播放器
 */
public class ContralPlayPageFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the PlayData and initView reads it back.
     */
    private static final String PLAY_DATA_KEY = "play_data";

    /**
     * Read from the arguments in initView; the entry points that return early when it is null can
     * be called before the view is initialised.
     */
    private PlayData mPlayData;
    /**
     * Pixel size of one tile, last set by initAdapter, onConfigurationChanged or
     * changeViewHolderSize.
     */
    private int mViewHolderWidth;
    private int mViewHolderHeight;
    private RecyclerView mRecyclerView;
    /**
     * Last configuration acted on; while null, the next configuration change is always processed,
     * and onResume seeds it.
     */
    private Configuration mPrevConfig;
    private PlayAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    /**
     * Set through permissionRequest; while true, onPause skips pausing and onStop pauses instead;
     * onResume clears it.
     */
    private boolean mIsRequestingPermission = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Puts the PlayData into the argument Bundle with putSerializable, which requires PlayData to
     * be Serializable; arguments are kept when the fragment is recreated.
     */
    public static ContralPlayPageFragment newInstance(PlayData playData) {
        ContralPlayPageFragment playPageFragment = new ContralPlayPageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PLAY_DATA_KEY, playData);
        playPageFragment.setArguments(bundle);
        return playPageFragment;
    }

    @Override
    protected void initView(View view) {
        // Assumes creation through newInstance; without arguments getArguments() returns null and
        // this line throws.
        mPlayData = (PlayData) this.getArguments().getSerializable(PLAY_DATA_KEY);
        mRecyclerView = initRecyclerView(view);
        mAdapter = initAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 初始化RecyclerView
     * 单播为1列,1分4模式下为2列
     *
     * @return RecyclerView
     */
    private RecyclerView initRecyclerView(View view) {
        // Multi-screen mode lays the four tiles out as a 2x2 grid; single play uses one column.
        int gridSize = mPlayData.isMultiScreenMode() ? 2 : 1;
        RecyclerView recyclerView = view.findViewById(R.id.play_recycler_view);
        // A fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, gridSize);
        mLayoutManager = layoutManager;
        recyclerView.setLayoutManager(layoutManager);
        return recyclerView;
    }

    /**
     * 是否有关心的屏幕方向或屏幕尺寸改变
     *
     * @param config 当前屏幕配置
     * @return boolean
     */
    private boolean hasConcernedConfigChange(Configuration config) {
        // diff returns a bit mask of the fields that differ; only the orientation and screen-size
        // bits count, so a change of font scale alone returns false. A null previous config
        // returns true.
        return mPrevConfig == null || (config.diff(mPrevConfig) & ActivityInfo.CONFIG_ORIENTATION) != 0
                || (config.diff(mPrevConfig) & ActivityInfo.CONFIG_SCREEN_SIZE) != 0;
    }

    /**
     * 当屏幕方向或尺寸发生改变时，重新计算并刷新每个画面的宽高
     * 单播模式，画面宽、高按16:9计算，1列
     * 1分4模式，画面宽、高为单播时的一半，2列
     *
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        Timber.d("fragment lifecycle : %s, orientation : %s, activity lifecycle : %s, width : %s, height : %s",
                getLifecycle().getCurrentState(),
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" :"landscape",
                mActivity.getLifecycle().getCurrentState(), ScreenUtils.getScreenWidth(mActivity), ScreenUtils.getScreenHeight(mActivity));
        // Changes that touch neither orientation nor screen size leave tile sizes as they are.
        if (!hasConcernedConfigChange(newConfig)) {
            return;
        }
        // Stored as its own Configuration instance so the next call compares against this state.
        mPrevConfig = new Configuration(newConfig);
        int gridSize = mPlayData.isMultiScreenMode() ? 2 : 1;
        int screenWidth;
        int screenHeight;
        // The first branch runs when the orientation already matches the one stored in PlayData.
        // There, non-fold landscape takes the height from getScreenHeight; in the
        // changed-orientation branch it comes from ScreenUtils.sWidthPixels.
        if (mPlayData.getOrientation() == newConfig.orientation) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // An open fold fills the full width, e.g. width 2200 gives height 2200*9/16 = 1237
                // after integer truncation.
                if (isFoldOpen()) {
                    screenWidth = ScreenUtils.getScreenWidth(mActivity);
                    screenHeight = ScreenUtils.getScreenWidth(mActivity) * 9 / 16;
                } else {
                    // Non-fold landscape fills the height, e.g. 1080 high gives 1080*16/9 = 1920
                    // wide; in multi-screen mode each tile is 960x540.
                    screenHeight = ScreenUtils.getScreenHeight(mActivity);
                    screenWidth = screenHeight * 16 / 9;
                }
            } else {
                // Portrait fills the width at 16:9, e.g. 1080 wide gives 1080*9/16 = 607 after
                // truncation.
                screenWidth = ScreenUtils.getScreenWidth(mActivity);
                screenHeight = screenWidth * 9 / 16;
            }
        } else {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isFoldOpen()) {
                    screenWidth = ScreenUtils.getScreenWidth(mActivity);
                    screenHeight = screenWidth * 9 / 16;
                } else {
                    // The static ScreenUtils.sWidthPixels is used as the landscape frame height
                    // here, and the width follows at 16:9.
                    screenHeight = ScreenUtils.sWidthPixels;
                    screenWidth = screenHeight * 16 / 9;
                }
            } else {
                screenWidth = ScreenUtils.getScreenWidth(mActivity);
                screenHeight = screenWidth * 9 / 16;
            }
        }
        // Integer division; with two columns each tile is half the frame in both dimensions.
        mViewHolderWidth = screenWidth / gridSize;
        mViewHolderHeight = screenHeight / gridSize;
        // The adapter keeps the size for holders bound later; the loop below resizes the holders
        // already on screen.
        mAdapter.setItemSize(mViewHolderWidth, mViewHolderHeight);
        // Recording the new orientation makes the next call take the matching-orientation branch.
        mPlayData.setOrientation(newConfig.orientation);
        // findViewHolderForLayoutPosition returns null for positions not laid out, and instanceof
        // is false for null, so those items are skipped.
        for (int i = 0; i < mPlayData.getPlayItemList().size(); i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder instanceof PlayBaseViewHolder) {
                ((PlayBaseViewHolder) viewHolder).changeSize(mViewHolderWidth, mViewHolderHeight);
            }
        }
    }

    /**
     * 更换view holder 宽高
     */
    public void changeViewHolderSize(int orientation) {
        // Takes the orientation from the caller instead of a Configuration and leaves mPrevConfig
        // untouched; it uses the same formulas as the changed-orientation branch of
        // onConfigurationChanged.
        if (mPlayData == null) {
            return;
        }
        // 2 in multi-screen mode, dividing both width and height; 1 otherwise.
        int gridHeight = mPlayData.isMultiScreenMode() ? 2 : 1;
        int screenWidth;
        int screenHeight;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isFoldOpen()) {
                screenWidth = ScreenUtils.getScreenWidth(mActivity);
                screenHeight = screenWidth * 9 / 16;
            } else {
                screenHeight = ScreenUtils.sWidthPixels;
                screenWidth = screenHeight * 16 / 9;
            }
        } else {
            screenWidth = ScreenUtils.getScreenWidth(mActivity);
            screenHeight = screenWidth * 9 / 16;
        }
        mViewHolderWidth = screenWidth / gridHeight;
        mViewHolderHeight = screenHeight / gridHeight;
        // Stored in PlayData so that a later onConfigurationChanged compares against this
        // orientation.
        mPlayData.setOrientation(orientation);
        mAdapter.setItemSize(mViewHolderWidth, mViewHolderHeight);
        for (int i = 0; i < mPlayData.getPlayItemList().size(); i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder instanceof PlayBaseViewHolder) {
                ((PlayBaseViewHolder) viewHolder).changeSize(mViewHolderWidth, mViewHolderHeight);
            }
        }
    }

    private boolean isFoldOpen() {
        // True when height exceeds three quarters of width. For example, 2400x1080 in landscape
        // gives 1080 > 1800, which is false, while a near-square 2200x1800 gives 1800 > 1650,
        // which is true. Callers only consult it in landscape.
        return ScreenUtils.getScreenHeight(mActivity) > ScreenUtils.getScreenWidth(mActivity) * 0.75;
    }

    /**
     * 初始化RecyclerViewAdapter
     *
     * @return PlayAdapter
     */
    private PlayAdapter initAdapter() {
        // The adapter is built over PlayData's own item list, the same list whose size the resize
        // loops iterate.
        PlayAdapter adapter = new PlayAdapter(mPlayData.getPlayItemList());
        int gridHeight = mPlayData.isMultiScreenMode() ? 2 : 1;
        // No change event has arrived yet, so the size is derived from the configuration currently
        // in the resources.
        Configuration configuration = this.getResources().getConfiguration();
        int screenWidth;
        int screenHeight;
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isFoldOpen()) {
                // Uses the no-argument getScreenWidth, unlike the other size paths, which pass
                // mActivity.
                screenWidth = ScreenUtils.getScreenWidth();
                screenHeight = screenWidth * 9 / 16;
            } else {
                // In landscape without an open fold, the stored short side ScreenUtils.sWidthPixels
                // is the height and the width follows at 16:9, as used elsewhere.
                screenHeight = ScreenUtils.sWidthPixels;
                screenWidth = screenHeight * 16 / 9;
            }
        } else {
            screenWidth = ScreenUtils.getScreenWidth();
            screenHeight = screenWidth * 9 / 16;
        }
        mViewHolderWidth = screenWidth / gridHeight;
        mViewHolderHeight = screenHeight / gridHeight;
        // Size is set before initView attaches the adapter, so the first bind already gets it.
        adapter.setItemSize(mViewHolderWidth, mViewHolderHeight);
        return adapter;
    }

    /**
     * 页面埋点：进入页面时记录，并连接播放
     */
    @PageTrackPoint
    @Override
    public void onResume() {
        super.onResume();
        Timber.d("PlayPageFragment onResume : %s, isMultiMode : %s, pageNo : %s",
                this, mPlayData.isMultiScreenMode(), mPlayData.getPageNo());
        mIsRequestingPermission = false;
        // post defers connecting until the queued layout pass has run; before that,
        // findViewHolderForLayoutPosition yields null and nothing would connect.
        mRecyclerView.post(this::connectVideo);
        // Seeds the baseline so the first configuration change after resume is compared against
        // it.
        if (mPrevConfig == null) {
            mPrevConfig = new Configuration(this.getResources().getConfiguration());
        }
    }

    /**
     * 页面埋点：离开页面时记录；未在请求权限时暂停播放
     */
    @PageTrackPoint
    @Override
    public void onPause(){
        super.onPause();
        Timber.d("PlayPageFragment onPause : %s, isMultiMode : %s, pageNo : %s",
                this, mPlayData.isMultiScreenMode(), mPlayData.getPageNo());
        // Skipped while a permission request is pending; otherwise it posts "onDisconnect" on the
        // "play_live_status_event" bus channel and pauses with pausedByUser false.
        if (!mIsRequestingPermission) {
            LiveEventBus.get("play_live_status_event", String.class).post("onDisconnect");
            pauseVideo(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Timber.d("PlayPageFragment onStop : %s, isMultiMode : %s, pageNo : %s",
                this, mPlayData.isMultiScreenMode(), mPlayData.getPageNo());
        // Counterpart to onPause: when pausing was deferred for a permission request, it happens
        // here.
        if (mIsRequestingPermission) {
            LiveEventBus.get("play_live_status_event", String.class).post("onDisconnect");
            pauseVideo(false);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_play_page;
    }

    /**
     * 根据通道类型刷新各画面的ui
     */
    public void updateViewHolder() {
        if (mPlayData == null) {
            return;
        }
        // Positions beyond the tiles on screen have no holder and are skipped by the instanceof
        // checks.
        int count = mPlayData.isMultiScreenMode() ? 4 : 1;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder instanceof PlayChannelViewHolder) {
                ((PlayChannelViewHolder) viewHolder).updateViewHolder();
            } else if (viewHolder instanceof PlaybackViewHolder) {
                ((PlaybackViewHolder) viewHolder).updateViewHolder();
            }
        }
    }

    /**
     * 多侦测区域的设置，在当前画面添加一个侦测区域view进行绘制
     *
     * @param perimeterRegionBean 多侦测区域模型信息
     */
    public void addDetectAreaView(PerimeterRegionBean perimeterRegionBean) {
        if (mPlayData == null) {
            return;
        }
        // PlayData's current child index selects which tile gets the detection area; only live
        // holders accept it.
        int index = mPlayData.getCurChildIndex();
        Timber.d("cur child index : %s", index);
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(index);
        if (viewHolder instanceof PlayChannelViewHolder) {
            ((PlayChannelViewHolder) viewHolder).addDetectAreaView(perimeterRegionBean);
        }
    }

    /**
     * 还原回放播放器初始状态
     */
    public void resumeNormalPlayBackState() {
        if (mPlayData == null) {
            return;
        }
        // Only the holder at position 0 is checked, so a playback holder elsewhere is not reset.
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(0);
        if (viewHolder instanceof PlaybackViewHolder) {
            ((PlaybackViewHolder) viewHolder).resumeNormalPlayBackState();
        }
    }

    /**
     * 通知各画面调整显示
     */
    public void adjustScreen() {
        if (mPlayData == null) {
            return;
        }
        int count = mPlayData.isMultiScreenMode() ? 4 : 1;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder instanceof PlayChannelViewHolder) {
                ((PlayChannelViewHolder) viewHolder).adjustScreen();
            } else if (viewHolder instanceof PlaybackViewHolder) {
                ((PlaybackViewHolder) viewHolder).adjustScreen();
            }
        }
    }

    /**
     * 处理各种播放事件
     * 找不到对应播放器id时直接断开该播放器，否则交给对应画面处理
     *
     * @param event 播放事件 包括播放器id和事件类型以及事件状态
     */
    public void handlePlayEvent(PlayEvent event) {
        if (event == null || mPlayData == null) {
            return;
        }
        int playerId = event.getPlayer_id();
        // Maps the event's player id to a tile position; -1 means no tile on this page owns that
        // player.
        int index = mPlayData.getIndexOfPlayerId(playerId);
        int eventType = event.getEvent_type();
        int eventState = event.getEvent_state();
        if (index == -1) {
            Timber.e("UNCAUGHT PLAYER ID : %s, eventType %s, eventState %s, disconnect first, current ids : %s",
                    playerId, eventType, eventState, mPlayData.getCurrentIds());
            // An event for an unknown player disconnects that player through PlayUtil and is not
            // dispatched further.
            PlayUtil.disconnect(playerId);
            return;
        }
        Timber.e("CAUGHT PLAYER ID : %s, eventType %s, eventState %s, current ids : %s",
                playerId, eventType, eventState, mPlayData.getCurrentIds());
        // If the owning tile is not currently laid out, no holder is found and the event is
        // dropped.
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(index);
        if (viewHolder instanceof PlayChannelViewHolder) {
            ((PlayChannelViewHolder) viewHolder).handlePlayEvent(event);
        } else if (viewHolder instanceof PlaybackViewHolder) {
            ((PlaybackViewHolder) viewHolder).handlePlayEvent(event);
        }
    }

    /**
     * Runs after layout through the post in onResume. A holder whose helper is null ends the whole
     * loop, so later tiles are not connected.
     */
    public void connectVideo() {
        int count = mPlayData.isMultiScreenMode() ? 4 : 1;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder instanceof PlayChannelViewHolder) {
                LivePlayerHelper helper = ((PlayChannelViewHolder) viewHolder).getPlayerHelper();
                if (helper == null) {
                    return;
                }
                helper.connect();
            } else if (viewHolder instanceof PlaybackViewHolder) {
                PlaybackPlayerHelper helper = ((PlaybackViewHolder) viewHolder).getPlayerHelper();
                if (helper == null) {
                    return;
                }
                helper.connect();
            }
        }
    }

    /**
     * 恢复各画面的播放
     */
    public void resumeVideo() {
        // Unlike connect, pause and destroy, a null helper here is skipped and the loop goes on to
        // the next tile.
        int count = mPlayData.isMultiScreenMode() ? 4 : 1;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder instanceof PlayChannelViewHolder) {
                LivePlayerHelper helper = ((PlayChannelViewHolder) viewHolder).getPlayerHelper();
                if (helper != null) {
                    helper.resume();
                }
            } else if (viewHolder instanceof PlaybackViewHolder) {
                PlaybackPlayerHelper helper = ((PlaybackViewHolder) viewHolder).getPlayerHelper();
                if (helper != null) {
                    helper.resumeVideo();
                }
            }
        }
    }

    /**
     * 暂停各画面的播放
     *
     * @param pausedByUser 是否用户停止播放
     */
    public void pauseVideo(boolean pausedByUser) {
        // pausedByUser is passed through to each helper; the lifecycle callbacks pass false.
        int count = mPlayData.isMultiScreenMode() ? 4 : 1;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder instanceof PlayChannelViewHolder) {
                LivePlayerHelper helper = ((PlayChannelViewHolder) viewHolder).getPlayerHelper();
                if (helper == null) {
                    return;
                }
                helper.pauseVideo(pausedByUser);
            } else if (viewHolder instanceof PlaybackViewHolder) {
                PlaybackPlayerHelper helper = ((PlaybackViewHolder) viewHolder).getPlayerHelper();
                if (helper == null) {
                    return;
                }
                helper.pauseVideo(pausedByUser);
            }
        }
    }

    /**
     * 销毁各画面的播放器
     */
    public void destroy() {
        // A null helper stops the loop, so later tiles are not destroyed in that call.
        int count = mPlayData.isMultiScreenMode() ? 4 : 1;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder instanceof PlayChannelViewHolder) {
                LivePlayerHelper helper = ((PlayChannelViewHolder) viewHolder).getPlayerHelper();
                if (helper == null) {
                    return;
                }
                helper.destroy();
            } else if (viewHolder instanceof PlaybackViewHolder) {
                PlaybackPlayerHelper helper = ((PlaybackViewHolder) viewHolder).getPlayerHelper();
                if (helper == null) {
                    return;
                }
                helper.destroy();
            }
        }
    }

    /**
     * 记录是否正在请求权限，决定onPause/onStop时是否暂停播放
     *
     * @param isRequestingPermission 是否正在请求权限
     */
    public void permissionRequest(boolean isRequestingPermission) {
        // onResume resets the flag to false, so it only affects the pause that follows this call.
        mIsRequestingPermission = isRequestingPermission;
    }

    /**
     * 网络断开连接
     * 通知各画面更新ui
     *
     * @param networkDisconnect 网络断开通知
     */
    public void onNetworkDisconnect(boolean networkDisconnect) {
        // Live holders take no argument; only playback holders receive the disconnect flag.
        int count = mPlayData.isMultiScreenMode() ? 4 : 1;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder instanceof PlayChannelViewHolder) {
                ((PlayChannelViewHolder) viewHolder).onNetworkDisconnect();
            } else if (viewHolder instanceof PlaybackViewHolder) {
                ((PlaybackViewHolder) viewHolder).onNetworkDisconnect(networkDisconnect);
            }
        }
    }

    /**
     * 刷新实时播放画面的遮挡区域绘制
     *
     * @param maskResultBean 遮挡区域bean
     */
    public void updateMaskUI(MaskResultBean maskResultBean) {
        // Only live-channel holders draw masks; playback holders are skipped.
        int count = mPlayData.isMultiScreenMode() ? 4 : 1;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder instanceof PlayChannelViewHolder) {
                ((PlayChannelViewHolder) viewHolder).updateMaskUI(maskResultBean);
            }
        }
    }

    /**
     * Asks each laid-out holder of either type to disconnect its channel; it does nothing before
     * initView.
     */
    public void disconnectChannels() {
        if (mPlayData == null) {
            return;
        }
        int count = mPlayData.isMultiScreenMode() ? 4 : 1;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder instanceof PlayChannelViewHolder) {
                ((PlayChannelViewHolder) viewHolder).disconnectChannel();
            } else if (viewHolder instanceof PlaybackViewHolder) {
                ((PlaybackViewHolder) viewHolder).disconnectChannel();
            }
        }
    }

    public void showBubbleWindow(boolean dismiss, int pageid) {
        if (mPlayData == null) {
            return;
        }
        // pageid % 4 gives the position within a four-tile page, e.g. 6 gives 2. In single mode
        // any pageid that is not a multiple of 4 points to a position with no holder, so nothing
        // is shown.
        int channelId = pageid % 4;
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(channelId);
        if (viewHolder instanceof PlayChannelViewHolder) {
            ((PlayChannelViewHolder) viewHolder).showBubbleWindow(dismiss);
        }
    }
}
