package com.huawei.hilink.holosens.ui.home.live;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.VideoDefinitionDesc;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.play.OnSdkPlayEventListener;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.home.data.model.Record;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayData;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.home.live.player.LiveStatus;
import com.huawei.hilink.holosens.ui.home.live.view.PlayViewPager;
import com.huawei.hilink.holosens.ui.widget.DragProgressView;
import com.huawei.hilink.holosens.ui.widget.OptToolBarView;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.PopuUtil;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.zhpan.indicator.IndicatorView;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import pub.devrel.easypermissions.EasyPermissions;
import rx.functions.Action3;

import timber.log.Timber;

public class LiveBroadActivity extends BaseActivity implements View.OnClickListener, OnSdkPlayEventListener,
        EasyPermissions.PermissionCallbacks {
    private IndicatorView mIndicatorView;
    private PlayViewPager mViewPager;

    private View mLlPortraitBottom;
    private View mFfLandPtz;

    private View mIvLandFavorite;
    private View mRlPortraitFavorite;

    private PlayPagerAdapter mPagerAdapter;

    private TextView tvPortraitTitle;
    private TextView tvLandTitle;

    private OptToolBarView mOptBarView;

    private OptToolBarView mOptBarLandView;

    private DragProgressView mPortraitDragPbView;

    private View ffLandCall;

    private View ffPortraitCall;
    PopupWindow streamPopWindow;

    private View ivPortraitBitRate;
    private ImageView ivPortraitAudio;
    private ImageView ivLandAudio;

    private View ivLandBitRate;
    private View ffPortraitPtz;

    private TextView mTvPageNo;
    private ImageView ivPortraitPause;
    private ImageView ivLandPause;

    private View mVPauseLarge;
    private View vPauseBg;
    private View rlLandOps;
    private ImageView mLandShareBtn;
    private ImageView mPortraitShareBtn;
    private ViewGroup mRootView;
    private DragProgressView mLandDragPbView;
    private View rlSvLayout;
    private ImageView mIvLandMultiScreen;

    private boolean mIsDragging;

    private final AtomicInteger mStatus;

    /**
     * This is a bitmask of reasons affecting the bottom bar buttons. Bits 0x1 and 0x10 decide
     * visibility in showBottomBar.
     */
    private int bottomBarStatus = 0;
    /**
     * These flags record whether the drag progress views were already added to mRootView.
     */
    private boolean mIsPortraitDragViewAdded = false;
    private boolean mIsLandDragViewAdded = false;
    final PTZLongClickListener mPTZLongClickListener;
    private TipDialog mFavoriteMaxDialog;
    PlayViewModel mPlayViewModel;

    private final List<View> mLandViews;
    private final List<View> mPortraitViews;

    /**
     * show stream pop view
     *
     * @param stream stream type
     */
    private void showStreamPop(int stream) {
        if (isPortrait()) {
            streamPopWindow =
                new PopuUtil().initDropDownPopuWithAlpha(mActivity, R.layout.popup_window_video_bitrate,
                    findViewById(R.id.iv_portrait_bit_rate), 1.0f);
            // Both branches use the content's measured size. An x offset of -popWidth*2/3 shifts
            // the popup left of the anchor; for example, width 300 gives -200.
            int itemViewHeight = streamPopWindow.getContentView().getMeasuredHeight();
            int popWidth = streamPopWindow.getContentView().getMeasuredWidth();
            streamPopWindow.getContentView().findViewById(R.id.streamPopView).setElevation(10);
            streamPopWindow.update(findViewById(R.id.iv_portrait_bit_rate),
                -popWidth * 2 / 3, (int) (getResources().getDimension(R.dimen.dp_12)), popWidth, itemViewHeight);
        } else {
            streamPopWindow = new PopuUtil().initDropDownPopuWithAlpha(mActivity, R.layout.popup_window_video_bitrate,
                findViewById(R.id.iv_land_bit_rate), 1.0f);
            int itemViewHeight = streamPopWindow.getContentView().getMeasuredHeight();
            int popWidth = streamPopWindow.getContentView().getMeasuredWidth();
            // A negative y of the popup height plus 40 dp places the landscape popup above the
            // anchor. The portrait popup sits 12 dp below it.
            streamPopWindow.update(findViewById(R.id.iv_land_bit_rate), -popWidth * 2 / 3,
                -itemViewHeight - (int) (getResources().getDimension(R.dimen.dp_40)), popWidth, itemViewHeight);
        }

        TextView tvHigh = (TextView) streamPopWindow.getContentView().findViewById(R.id.tv_high);
        TextView tvStander = (TextView) streamPopWindow.getContentView().findViewById(R.id.tv_stander);
        // stream 0 selects "high" and any other value selects "standard". Tapping the option that
        // is already current only dismisses the popup.
        tvHigh.setSelected(stream == 0);
        tvStander.setSelected(!tvHigh.isSelected());
        tvHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stream == 0) {
                    streamPopWindow.dismiss();
                    return;
                }
                streamPopWindow.dismiss();
                setStreamView(ChannelLiveStream.REALTIME);
                mPlayViewModel.changeStream(tvHigh);
            }
        });
        tvStander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stream == 1) {
                    streamPopWindow.dismiss();
                    return;
                }
                streamPopWindow.dismiss();
                setStreamView(ChannelLiveStream.REALTIME_STD);
                mPlayViewModel.changeStream(tvStander);
            }
        });
    }

    /**
     * show land progress
     *
     * @param recordId record id
     */
    private void showLandProgress(int recordId) {
        // The progress view is added to the root only once. Adding a view that already has a
        // parent throws IllegalStateException.
        if (!mIsLandDragViewAdded) {
            mIsLandDragViewAdded = true;
            // Example: with sWidthPixels 1080 and dip2px(24) = 72, the width is 1440 - 72 = 1368
            // px. X is svRect.left + 36 and Y is 1080 - dip2px(70) from the top.
            int pbWidth = ScreenUtils.sWidthPixels * 4 / 3 - ScreenUtils.dip2px(24);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pbWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLandDragPbView.setLayoutParams(params);
            mRootView.addView(mLandDragPbView);
            Rect svRect = new Rect();
            rlSvLayout.getGlobalVisibleRect(svRect);
            mLandDragPbView.setX(svRect.left + ScreenUtils.dip2px(24) / 2f);
            mLandDragPbView.setY(ScreenUtils.sWidthPixels - ScreenUtils.dip2px(70));
        }

        if (mLandDragPbView.getVisibility() == View.GONE) {
            mLandDragPbView.setVisibility(View.VISIBLE);
        }
        Record currentRecord = mPlayViewModel.findRecord(recordId);
        // If no record matches recordId, the bar is still made visible but keeps its previous time
        // range.
        if (currentRecord != null) {
            mLandDragPbView.setTimePos(currentRecord.getStartTimeInSeconds(), currentRecord.getEndTimeInSeconds(),
                recordId);
        }
    }

    /**
     * show portrait progress
     *
     * @param recordId record id
     */
    private void showPortraitProgress(int recordId) {
        if (!mIsPortraitDragViewAdded) {
            mIsPortraitDragViewAdded = true;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPortraitDragPbView.setLayoutParams(params);
            mRootView.addView(mPortraitDragPbView);
            Rect svRect = new Rect();
            rlSvLayout.getGlobalVisibleRect(svRect);
            Timber.d(svRect.toString());
            // Y is the visible player height minus 6 dp, so the bar overlaps the player's lower
            // edge. For example, height 607 with dip2px(6) = 18 gives 589.
            mPortraitDragPbView.setY(svRect.bottom - svRect.top - ScreenUtils.dip2px(6));
        }

        if (mPortraitDragPbView.getVisibility() == View.GONE) {
            mPortraitDragPbView.setVisibility(View.VISIBLE);
        }
        Record currentRecord = mPlayViewModel.findRecord(recordId);
        if (currentRecord != null) {
            mPortraitDragPbView.setTimePos(currentRecord.getStartTimeInSeconds(), currentRecord.getEndTimeInSeconds(),
                recordId);
        }
    }

    private void showFavoriteMaxDialog() {
        // The dialog is built once and reused. The isShowing check below prevents showing it
        // twice.
        if (mFavoriteMaxDialog == null) {
            mFavoriteMaxDialog = new TipDialog(mActivity);
            mFavoriteMaxDialog.setTitle("")
                .setMessage(getString(R.string.favorite_reach_max_tip))
                .setMessageTopMargin(15)
                .setSingle(true)
                .setPositive(getString(R.string.acknowledge))
                .setPositiveResId(getColor(R.color.black))
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        mFavoriteMaxDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        mFavoriteMaxDialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(false);
        }

        if (!mFavoriteMaxDialog.isShowing()) {
            mFavoriteMaxDialog.show();
        }
    }

    private void setFavoriteStatus(PlayItem playItem) {
        boolean isCollected = playItem.isAlreadyFavorite();
        mRlPortraitFavorite.setSelected(isCollected);
        mIvLandFavorite.setSelected(isCollected);
    }

    /**
     * Moves ViewPager to index by writing its private mCurItem field through reflection, so
     * setCurrentItem and its scroll and page-change callbacks are skipped. notifyDataSetChanged
     * then rebuilds the pages around the new index. If reflection fails, the error is only logged
     * and the adapter is still notified with the old index.
     */
    private void changeDefaultItem(int index) {
        Class<?> forName;
        try {
            forName = Class.forName("androidx.viewpager.widget.ViewPager");
            Field field = forName.getDeclaredField("mCurItem");
            field.setAccessible(true);
            field.setInt(mViewPager, index);
        } catch (Exception exception) {
            exception.printStackTrace();
            Timber.d(Log.getStackTraceString(exception));
        }

        mPagerAdapter.notifyDataSetChanged();
    }

    private boolean onePageOnly(String pageNum) {
        // This is an exact text match, so "2/2" or "1 / 1" count as more than one page.
        return "1/1".equals(pageNum);
    }

    /**
     * handle add item
     *
     * @param playItem play item
     * @return is add
     */
    private boolean handleAddTypeData(PlayItem playItem) {
        // A type 6 item disables operations and hides the bar, share and more buttons for the
        // current orientation. The return value of true reports that case.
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
            if (mStatus.get() == 1) {
                dismissTitle();
            }
            return true;
        }
        // Only the bottom bar and "more" are made visible again here. The share button visibility
        // is left as it is.
        if (isPortrait()) {
            mLlPortraitBottom.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_portrait_more).setVisibility(View.VISIBLE);
        } else {
            rlLandOps.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_land_more).setVisibility(View.VISIBLE);
        }
        return false;
    }

    private void recycleFragments(List<PlayPageFragment> playPageFragments) {
        // A null list is a no-op. Each fragment otherwise disconnects its channels.
        if (playPageFragments == null) {
            return;
        }

        for (PlayPageFragment fragment : playPageFragments) {
            fragment.disconnectChannels();
        }
    }

    private void showShareBtn(boolean hidden) {
        // Only ever hides the share buttons. When neither condition holds, they keep their current
        // visibility.
        if (!AppUtils.isPersonalVersion() || hidden) {
            mLandShareBtn.setVisibility(View.GONE);
            mPortraitShareBtn.setVisibility(View.GONE);
        }
    }

    private boolean isPlayItemNull() {
        return mPlayViewModel == null
            || mPlayViewModel.getCurrentPlayData() == null
            || mPlayViewModel.getCurrentPlayData().getValue() == null
            || ((PlayData) mPlayViewModel.getCurrentPlayData().getValue()).getCurrentPlayItem() == null;
    }

    private void setCallView(PlayItem playItem) {
        // Only the current orientation's call panel is changed. The other orientation's panel
        // keeps its state.
        if (playItem.isCalling()) {
            if (isPortrait()) {
                ffPortraitCall.setVisibility(View.VISIBLE);
            } else {
                ffLandCall.setVisibility(View.VISIBLE);
            }
            dismissTitle();
        } else {
            if (isPortrait()) {
                ffPortraitCall.setVisibility(View.GONE);
            } else {
                ffLandCall.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When PTZ is unavailable, ptzOpening is forced false. Because of that, the block below always
     * closes the panel, so this order must be kept.
     */
    private void setPtzView(PlayItem playItem, boolean hasPtz) {
        if (hasPtz && (playItem.getChannel().getChannelAbility().contains("ptz")
            || playItem.getChannel().getChannelAbility().contains("ptzspin"))) {
            mOptBarView.showView(R.id.rl_portrait_cloud);
            mOptBarLandView.showView(R.id.iv_land_cloud);
        } else {
            mOptBarView.hideView(R.id.rl_portrait_cloud);
            mOptBarLandView.hideView(R.id.iv_land_cloud);
            playItem.setPtzOpening(false);
        }

        // The long-click listener is reset each time the PTZ panel is (re)shown. In portrait the
        // panel replaces the bottom bar.
        if (playItem.isPtzOpening()) {
            if (mPTZLongClickListener != null) {
                mPTZLongClickListener.resetStatus();
            }
            if (isPortrait()) {
                mLlPortraitBottom.setVisibility(View.GONE);
                ffPortraitPtz.setVisibility(View.VISIBLE);
            } else {
                mFfLandPtz.setVisibility(View.VISIBLE);
            }
            dismissTitle();
        } else {
            if (isPortrait()) {
                mLlPortraitBottom.setVisibility(View.VISIBLE);
                ffPortraitPtz.setVisibility(View.GONE);
            } else {
                mFfLandPtz.setVisibility(View.GONE);
            }
        }
    }

    private void setSpeakView(PlayItem playItem, boolean hasSpeak) {
        Log.e(App.TAG, "setSpeakView: ");
        if (hasSpeak && playItem.getChannel().getChannelAbility().contains("talk")) {
            mOptBarView.showView(R.id.rl_portrait_speak);
            mOptBarLandView.showView(R.id.iv_land_speak);
        } else {
            mOptBarView.hideView(R.id.rl_portrait_speak);
            mOptBarLandView.hideView(R.id.iv_land_speak);
        }
    }

    private void setSpeedView(PlayItem playItem) {
        // Audio is toggleable only at speed 0. At any other speed both buttons are disabled and
        // keep their selected state.
        if (playItem.getSpeed() == 0) {
            ivPortraitAudio.setEnabled(true);
            ivPortraitAudio.setSelected(playItem.isListening());
            ivLandAudio.setEnabled(true);
            ivLandAudio.setSelected(playItem.isListening());
        } else {
            ivPortraitAudio.setEnabled(false);
            ivLandAudio.setEnabled(false);
        }
    }

    /**
     * set stream view from the current play item's stream
     *
     * @param stream stream
     */
    final void setStreamView(String stream) {
        int imageRes = VideoDefinitionDesc.INSTANCE.getStreamImage(mPlayViewModel.getCurrentPlayItem().getStream());
        ((ImageView) ivPortraitBitRate).setImageResource(imageRes);
        ((ImageView) ivLandBitRate).setImageResource(imageRes);
    }

    private void removeObserver(PlayItem currentPlayItem) {
        if (currentPlayItem != null && currentPlayItem.getChannel() != null) {
            Timber.d("my log : remove observer : %s", currentPlayItem.getChannel().getChannelName());
            LiveData<Channel> liveChannel = currentPlayItem.getLiveChannel();
            if (liveChannel != null) {
                // Removes every observer registered on this LiveData with this activity as owner,
                // not just the title observer.
                liveChannel.removeObservers(this);
            }
        }
    }

    private void setTitleView(PlayItem currentPlayItem) {
        if (currentPlayItem != null && currentPlayItem.getChannel() != null) {
            Channel originChannel = currentPlayItem.getChannel();
            if (!TextUtils.isEmpty(originChannel.getChannelName())) {
                tvPortraitTitle.setText(originChannel.getChannelName());
                tvLandTitle.setText(originChannel.getChannelName());
            }
            String deviceChannelId = originChannel.getDeviceChannelId();
            String parentDeviceId = originChannel.getParentDeviceId();
            String channelId = originChannel.getChannelId();
            Timber.d("my log : install observer : %s", originChannel.getChannelName());
            LiveData<Channel> liveChannel = mPlayViewModel.getChannelById(deviceChannelId);
            // The LiveData is stored on the item so removeObserver can later detach this
            // activity's observers from it.
            currentPlayItem.setLiveChannel(liveChannel);
            liveChannel.observe(this,
                new ChannelChangeObserver(parentDeviceId, channelId, new Action3<String, String, Channel>() {
                    @Override
                    public void call(String s, String s2, Channel channel) {
                        if (channel == null) {
                            return;
                        }
                        Timber.d("my log : observe change %s", channel.getChannelName());
                        // Channel updates whose deviceChannelId is not parentDeviceId + "/" +
                        // channelId are ignored. An example match is "p1" and "c3" giving "p1/c3".
                        if (!channel.getDeviceChannelId().equals(s + "/" + s2)) {
                            return;
                        }
                        if (TextUtils.isEmpty(channel.getChannelName())) {
                            tvPortraitTitle.setText(getString(R.string.account_edit_camera));
                            tvLandTitle.setText(getString(R.string.account_edit_camera));
                        } else {
                            tvPortraitTitle.setText(channel.getChannelName());
                            tvLandTitle.setText(channel.getChannelName());
                        }

                        // Only displayAlarm is copied back into the item's channel. The name is
                        // used for the titles only.
                        originChannel.setDisplayAlarm(channel.isDisplayAlarm());
                    }
                }));
        } else {
            tvPortraitTitle.setText(getString(R.string.account_edit_camera));
            tvLandTitle.setText(getString(R.string.account_edit_camera));
        }
    }

    private boolean showBottomBar() {
        // This null check must come first, because the line below casts and dereferences the same
        // chain without checking.
        if (isPlayItemNull()) {
            return false;
        }
        PlayItem currentPlayItem = ((PlayData) mPlayViewModel.getCurrentPlayData().getValue()).getCurrentPlayItem();
        // && binds tighter than ||. The bar shows when neither bit 0x1 nor bit 0x10 is set, or
        // when bit 0x1 is set and the connect status is 39. For example, 0x100 gives true, 0x10
        // gives false, and 0x11 gives true only at status 39.
        return (bottomBarStatus & 1) == 0 && (bottomBarStatus & 0x10) == 0
            || (currentPlayItem.getConnectStatus() == 39
            && (bottomBarStatus & 1) == 1);
    }

    private void removeBottomBarMark(int bottomBar) {
        // Visibility is touched only when clearing the bits changes the mask, and this path can
        // only show the bar. For example, removing 0x1 from 0x11 leaves 0x10, which still keeps
        // the bar hidden.
        int pre = bottomBarStatus;
        bottomBarStatus = bottomBarStatus & (~bottomBar);
        if (pre == bottomBarStatus) {
            return;
        }

        if (showBottomBar()) {
            setBottomBarBtnStatus(View.VISIBLE);
        }
    }

    private void addBottomBarMark(int bottomBar) {
        // This is the mirror of removeBottomBarMark: re-adding a bit that is already set is a
        // no-op, and this path can only hide the bar.
        int pre = bottomBarStatus;
        bottomBarStatus = bottomBarStatus | bottomBar;
        if (pre == bottomBarStatus) {
            return;
        }

        if (!showBottomBar()) {
            setBottomBarBtnStatus(View.INVISIBLE);
        }
    }

    private void showLandView(LiveStatus status) {
        for (View view : mPortraitViews) {
            view.setVisibility(View.GONE);
        }

        for (View view : mLandViews) {
            view.setVisibility(View.VISIBLE);
        }

        if (!status.isPlayBack()) {
            // Paging between channels is disabled while recording. Playback status skips this
            // block.
            mViewPager.setDisableSliding(mPlayViewModel.isRecording());
            mIvLandMultiScreen.setVisibility(View.VISIBLE);
            mOptBarLandView.setVisibility(View.VISIBLE);
            // Set directly rather than through addBottomBarMark, so no visibility update runs.
            // showBottomBar reads only bits 0x1 and 0x10, so this bit does not affect it.
            bottomBarStatus |= 0x1000;
        }

        if (status.isPause()) {
            ivLandPause.setImageResource(R.mipmap.ic_pause);
            if (mIsDragging) {// hide the large pause button while dragging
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

    private void showPortraitView(LiveStatus status) {
        for (View view : mPortraitViews) {
            view.setVisibility(View.VISIBLE);
        }

        for (View view : mLandViews) {
            view.setVisibility(View.GONE);
        }

        if (!status.isPlayBack()) {
            mViewPager.setDisableSliding(mPlayViewModel.isRecording());
            mIvLandMultiScreen.setVisibility(View.VISIBLE);
            if (onePageOnly(mTvPageNo.getText().toString())) {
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
            mOptBarView.setVisibility(View.VISIBLE);
            // Like 0x1000 in the landscape view, this bit is set directly and is not read by
            // showBottomBar.
            bottomBarStatus |= 0x100;
        }

        if (status.isPause()) {
            ivPortraitPause.setImageResource(R.mipmap.ic_pause);
            if (mIsDragging) {// hide the large pause button while dragging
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

}
