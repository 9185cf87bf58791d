/*
 * Shows the live channels of one play page in a RecyclerView grid and drives the video players
 * behind its tiles: one column in single-screen mode, two in multi-screen mode. Tile size comes
 * from the screen size and orientation, and it is recomputed in three places: when the adapter is
 * built, on a relevant configuration change, and when a caller passes an orientation to
 * changeViewHolderSize. Each time, the size goes to the adapter and to every view holder already
 * laid out. Lifecycle callbacks connect, pause or disconnect the players, and the permission flag
 * moves the pause from onPause to onStop. Play events are routed by player id to the matching
 * tile.
 */
package com.huawei.hilink.holosens.ui.plugin;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.NSMessage;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.base.BaseFragment;
import com.huawei.hilink.holosens.ui.home.live.adapter.PlayAdapter;
import com.huawei.hilink.holosens.ui.home.live.adapter.PlayBaseViewHolder;
import com.huawei.hilink.holosens.ui.home.live.adapter.PlayNvrEmptyViewHolder;
import com.huawei.hilink.holosens.ui.home.live.adapter.PlayNvrViewHolder;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayData;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayEvent;
import com.huawei.hilink.holosens.ui.home.live.player.LivePlayerHelper;
import com.huawei.hilink.holosens.utils.NetWorkUtil;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dratelor.jvplay.PlayUtil;

import timber.log.Timber;

public class NvrChannelFragment extends BaseFragment {
    private RecyclerView mRecyclerView;

    private GridLayoutManager mLayoutManager;

    private PlayAdapter mAdapter;

    private PlayData mPlayData;

    /**
     * Set through permissionRequest and cleared in onResume; while true, onPause does nothing and
     * onStop does the disconnect-and-pause instead.
     */
    private boolean mIsRequestingPermission = false;

    // 上次处理过的配置
    private Configuration mPrevConfig;

    /**
     * Last computed tile size in pixels, written by initAdapter, onConfigurationChanged and
     * changeViewHolderSize.
     */
    private int mViewHolderWidth;

    private int mViewHolderHeight;

    /**
     * The dp_24 dimension in pixels, subtracted from the screen width in portrait and fold-open
     * landscape layouts.
     */
    private int mLivePadding;

    /**
     * initView reads the PlayData back from the "play_data" argument, so the fragment must be
     * created here or given that key some other way.
     */
    public static NvrChannelFragment newInstance(PlayData playData) {
        NvrChannelFragment fragment = new NvrChannelFragment();
        Bundle args = new Bundle();
        args.putSerializable("play_data", playData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_play_page;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initView(View view) {
        // Padding and mPlayData must be set before initRecyclerView and initAdapter, because both
        // read them.
        mLivePadding = (int) getResources().getDimension(R.dimen.dp_24);
        Bundle arguments = getArguments();
        mPlayData = (PlayData) arguments.getSerializable("play_data");
        mRecyclerView = initRecyclerView(view);
        mAdapter = initAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    private RecyclerView initRecyclerView(View view) {
        final int spanCount = mPlayData.isMultiScreenMode() ? 2 : 1;
        RecyclerView recyclerView = view.findViewById(R.id.play_recycler_view);
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(mActivity, spanCount);
        recyclerView.setLayoutManager(mLayoutManager);
        return recyclerView;
    }

    /**
     * Returns true when no configuration has been recorded yet, or when the orientation or
     * screen-size bits differ from it; other changes, such as font scale, are ignored.
     */
    private boolean hasConcernedConfigChange(Configuration config) {
        if (mPrevConfig == null) {
            return true;
        } else {
            int configDiff = config.diff(mPrevConfig);
            return (configDiff & ActivityInfo.CONFIG_ORIENTATION) != 0
                    || (configDiff & ActivityInfo.CONFIG_SCREEN_SIZE) != 0;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Timber.d("fragment lifecycle : %s, orientation : %s, activity lifecycle : %s, width : %s, height : %s", getLifecycle().getCurrentState(),
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape", mActivity.getLifecycle().getCurrentState(), ScreenUtils.getScreenWidth(mActivity), ScreenUtils.getScreenHeight(mActivity));
        if (!hasConcernedConfigChange(newConfig)) {
            return;
        }
        // Keep a copy so the next diff compares against this state rather than against an object
        // the framework may reuse.
        mPrevConfig = new Configuration(newConfig);
        final int spanCount = mPlayData.isMultiScreenMode() ? 2 : 1;
        int screenWidth;
        int screenHeight;
        // The two outer branches differ only in non-fold landscape. If the orientation is
        // unchanged, the height is taken from the screen and the width is set to 4:3. If it
        // changed, ScreenUtils' cached pixels are used. Example: portrait width 1080 with padding
        // 72 gives a 1008x756 area, and multi-screen mode halves it to 504x378 per tile.
        if (mPlayData.getOrientation() == newConfig.orientation) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isFoldOpen()) {
                    screenWidth = ScreenUtils.getScreenWidth(mActivity) - mLivePadding;
                    screenHeight = screenWidth * 3 / 4;
                } else {
                    screenHeight = ScreenUtils.getScreenHeight(mActivity);
                    // Example: a landscape height of 1080 gives a width of 1440, which keeps the
                    // 4:3 tile shape.
                    screenWidth = screenHeight * 4 / 3;
                }
            } else {
                screenWidth = ScreenUtils.getScreenWidth(mActivity) - mLivePadding;
                screenHeight = screenWidth * 3 / 4;
            }
        } else {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isFoldOpen()) {
                    screenWidth = ScreenUtils.getScreenWidth(mActivity) - mLivePadding;
                    screenHeight = screenWidth * 3 / 4;
                } else {
                    // 手机横屏, 保持横屏
                    screenWidth = ScreenUtils.sHeightPixels;
                    // The cached sHeightPixels value becomes the width and sWidthPixels the
                    // height, swapping the two stored values.
                    screenHeight = ScreenUtils.sWidthPixels;
                }
            } else {
                screenWidth = ScreenUtils.getScreenWidth(mActivity) - mLivePadding;
                screenHeight = screenWidth * 3 / 4;
            }
        }
        // Both sides are divided by the span count, so in two-column mode each tile gets half the
        // width and half the height; integer division rounds down.
        mViewHolderWidth = screenWidth / spanCount;
        mViewHolderHeight = screenHeight / spanCount;
        mAdapter.setItemSize(mViewHolderWidth, mViewHolderHeight);
        // Recording the new orientation makes the next change take the matching-orientation branch
        // above.
        mPlayData.setOrientation(newConfig.orientation);
        // Only positions that currently have a laid-out holder get resized here;
        // findViewHolderForLayoutPosition returns null for the others, and they are skipped.
        for (int i = 0; i < mPlayData.getPlayItemList().size(); i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (!(viewHolder instanceof PlayBaseViewHolder)) {
                continue;
            }
            PlayBaseViewHolder playViewHolder = (PlayBaseViewHolder) viewHolder;
            playViewHolder.changeSize(mViewHolderWidth, mViewHolderHeight);
            // Empty NVR tiles are repainted white in portrait and black in landscape.
            if (viewHolder instanceof PlayNvrEmptyViewHolder) {
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ((PlayNvrEmptyViewHolder) playViewHolder).changeBackgroundColor(ResUtils.getColor(R.color.white));
                } else {
                    ((PlayNvrEmptyViewHolder) playViewHolder).changeBackgroundColor(ResUtils.getColor(R.color.black));
                }
            }
        }
    }

    /**
     * Does the same sizing as onConfigurationChanged, but with a caller-supplied orientation and
     * without the config diff or the empty-tile colour. Non-fold landscape always uses the swapped
     * cached pixels. It returns early before initView has set mPlayData.
     */
    public void changeViewHolderSize(int orientation) {
        if (mPlayData == null) {
            return;
        }
        final int spanCount = mPlayData.isMultiScreenMode() ? 2 : 1;
        int screenWidth;
        int screenHeight;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isFoldOpen()) {
                screenWidth = ScreenUtils.getScreenWidth(mActivity) - mLivePadding;
                screenHeight = screenWidth * 3 / 4;
            } else {
                screenWidth = ScreenUtils.sHeightPixels;
                screenHeight = ScreenUtils.sWidthPixels;
            }
        } else {
            screenWidth = ScreenUtils.getScreenWidth(mActivity) - mLivePadding;
            screenHeight = screenWidth * 3 / 4;
        }
        mViewHolderWidth = screenWidth / spanCount;
        mViewHolderHeight = screenHeight / spanCount;
        mPlayData.setOrientation(orientation);
        mAdapter.setItemSize(mViewHolderWidth, mViewHolderHeight);
        for (int i = 0; i < mPlayData.getPlayItemList().size(); i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (!(viewHolder instanceof PlayBaseViewHolder)) {
                continue;
            }
            PlayBaseViewHolder playViewHolder = (PlayBaseViewHolder) viewHolder;
            playViewHolder.changeSize(mViewHolderWidth, mViewHolderHeight);
        }
    }

    /**
     * Treats the screen as an unfolded panel when its height exceeds three quarters of its width.
     * Example: 2200x2480 gives true, while a 2340x1080 phone in landscape gives 1080 > 1755, which
     * is false.
     */
    private boolean isFoldOpen() {
        return ScreenUtils.getScreenHeight(mActivity) > 0.75 * ScreenUtils.getScreenWidth(mActivity);
    }

    /**
     * Sizes the first tiles from the current resources orientation. In non-fold landscape the
     * height is sWidthPixels and the width is 4/3 of it; otherwise the width is the screen width
     * less padding, at 4:3.
     */
    private PlayAdapter initAdapter() {
        PlayAdapter adapter = new PlayAdapter(mPlayData.getPlayItemList());
        final int spanCount = mPlayData.isMultiScreenMode() ? 2 : 1;
        int screenWidth;
        int screenHeight;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isFoldOpen()) {
                screenWidth = ScreenUtils.getScreenWidth() - mLivePadding;
                screenHeight = screenWidth * 3 / 4;
            } else {
                // 手机横屏, 保持横屏
                screenHeight = ScreenUtils.sWidthPixels;
                screenWidth = screenHeight * 4 / 3;
            }
        } else {
            screenWidth = ScreenUtils.getScreenWidth() - mLivePadding;
            screenHeight = screenWidth * 3 / 4;
        }
        mViewHolderWidth = screenWidth / spanCount;
        mViewHolderHeight = screenHeight / spanCount;
        adapter.setItemSize(mViewHolderWidth, mViewHolderHeight);
        return adapter;
    }

    /**
     * Clears any pending permission state, then starts playback or reports that the mobile network
     * is in use. It also records the first configuration for later diffs.
     */
    @Override
    public void onResume() {
        super.onResume();
        Timber.d("PlayPageFragment onResume : %s, isMultiMode : %s, pageNo : %s",
            this, mPlayData.isMultiScreenMode(), mPlayData.getPageNo());
        mIsRequestingPermission = false;
        // On mobile data without the "live_4g" preference, this posts a NETWORK_STATE message
        // instead of connecting the players.
        if (NetWorkUtil.isNetworkEnable() && !NetWorkUtil.isWifiAvailable()
                && !LocalStore.INSTANCE.getBoolean("live_4g", false)) {
            LiveEventBus.get("NETWORK_STATE", NSMessage.class).post(NSMessage.of(false, true));
        } else {
            // Posting to the RecyclerView runs connectVideo after pending layout, when the holders
            // can be found by layout position.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    connectVideo();
                }
            });
        }
        // Only set when absent, so a configuration already recorded by onConfigurationChanged is
        // not overwritten.
        if (mPrevConfig == null) {
            mPrevConfig = new Configuration(getResources().getConfiguration());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("PlayPageFragment onPause : %s, isMultiMode : %s, pageNo : %s",
                this, mPlayData.isMultiScreenMode(), mPlayData.getPageNo());
        // While a permission request is marked, stopping is deferred to onStop, so pausing alone
        // does not cut the stream.
        if (mIsRequestingPermission) {
            return;
        }
        // Announces the disconnect on "play_live_status_event" before pausing the players as a
        // non-manual pause.
        LiveEventBus.get("play_live_status_event", String.class).post("onDisconnect");
        pauseVideo(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        Timber.d("PlayPageFragment onStop : %s, isMultiMode : %s, pageNo : %s", this,
            mPlayData.isMultiScreenMode(), mPlayData.getPageNo());
        // Completes the deferred stop when onPause skipped it because of a permission request.
        if (mIsRequestingPermission) {
            LiveEventBus.get("play_live_status_event", String.class).post("onDisconnect");
            pauseVideo(false);
        }
    }

    /**
     * 将播放事件分发给对应的播放窗口, 未知的播放器直接断开
     */
    public void handlePlayEvent(PlayEvent playEvent) {
        // The null check on mPlayData covers events that arrive before initView.
        if (playEvent == null || mPlayData == null) {
            return;
        }
        final int playerId = playEvent.getPlayer_id();
        final int index = mPlayData.getIndexOfPlayerId(playerId);
        final int eventType = playEvent.getEvent_type();
        final int eventState = playEvent.getEvent_state();
        // An index of -1 means no channel on this page owns the player id, so the player is
        // disconnected at once.
        if (index == -1) {
            Timber.e("UNCAUGHT PLAYER ID : %s, eventType %s, eventState %s, disconnect first, current ids : %s",
                    playerId, eventType, eventState, mPlayData.getCurrentIds());
            PlayUtil.disconnect(playerId);
            return;
        } else {
            Timber.e("CAUGHT PLAYER ID : %s, eventType %s, eventState %s, current ids : %s",
                playerId, eventType, eventState, mPlayData.getCurrentIds());
        }
        // The event reaches only a laid-out PlayNvrViewHolder; if that position has no holder, the
        // event is dropped.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(index);
        if (holder instanceof PlayNvrViewHolder) {
            ((PlayNvrViewHolder) holder).handlePlayEvent(playEvent);
        }
    }

    /**
     * Looks at positions 0 to 3 in multi-screen mode and only position 0 otherwise, and asks each
     * NVR tile's player helper to connect; other tile types are passed over.
     */
    public void connectVideo() {
        int count = mPlayData.isMultiScreenMode() ? 4 : 1;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (holder instanceof PlayNvrViewHolder) {
                LivePlayerHelper helper = ((PlayNvrViewHolder) holder).getPlayerHelper();
                if (helper == null) {
                    return;
                }
                helper.connect();
            }
        }
    }

    /**
     * Same positions as connectVideo; tiles without a helper are skipped.
     */
    public void resumeVideo() {
        int count = mPlayData.isMultiScreenMode() ? 4 : 1;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (holder instanceof PlayNvrViewHolder) {
                LivePlayerHelper helper = ((PlayNvrViewHolder) holder).getPlayerHelper();
                if (helper != null) {
                    helper.resume();
                }
            }
        }
    }

    /**
     * The manual flag is passed unchanged to each helper; lifecycle pauses pass false.
     */
    public void pauseVideo(boolean manual) {
        int count = mPlayData.isMultiScreenMode() ? 4 : 1;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (holder instanceof PlayNvrViewHolder) {
                LivePlayerHelper helper = ((PlayNvrViewHolder) holder).getPlayerHelper();
                if (helper == null) {
                    return;
                }
                helper.pauseVideo(manual);
            }
        }
    }

    /**
     * Releases the player helpers of the first one or four NVR tiles.
     */
    public void destroy() {
        int count = mPlayData.isMultiScreenMode() ? 4 : 1;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (holder instanceof PlayNvrViewHolder) {
                LivePlayerHelper helper = ((PlayNvrViewHolder) holder).getPlayerHelper();
                if (helper == null) {
                    return;
                }
                helper.destroy();
            }
        }
    }

    /**
     * Callers mark the start and end of a permission request; onResume also clears the flag.
     */
    public void permissionRequest(boolean isRequesting) {
        mIsRequestingPermission = isRequesting;
    }

    /**
     * Forwards the network loss to each visible NVR tile.
     */
    public void onNetworkDisconnect(boolean pausedByUser) {
        int count = mPlayData.isMultiScreenMode() ? 4 : 1;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (holder instanceof PlayNvrViewHolder) {
                ((PlayNvrViewHolder) holder).onNetworkDisconnect();
            }
        }
    }

    /**
     * Asks each NVR tile among the first one or four positions to disconnect its channel, and does
     * nothing before mPlayData is set.
     */
    public void disconnectChannels() {
        if (mPlayData == null) {
            return;
        }
        int count = mPlayData.isMultiScreenMode() ? 4 : 1;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (holder instanceof PlayNvrViewHolder) {
                ((PlayNvrViewHolder) holder).disconnectChannel();
            }
        }
    }

}
