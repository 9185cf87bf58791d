/*
 * Drives one carousel cell, which shows the channel name, a cached scene picture, loading,
 * offline, format and state overlays and a privacy mask, and plays live video for the current
 * item. bindItem resets the cell, picks an initial status and, for the current item, schedules
 * connect. Player events arrive through handlePlayEvent and onConnectStateChange and are mapped to
 * status codes. notifyConnectState is the single point that stores the status on the item, sets
 * overlay visibility, removes the surface and posts LiveEventBus messages. On a successful
 * connect, a SurfaceView is inserted and a pool thread waits for its surface before PlayUtil is
 * handed the holder on the UI thread.
 */
package com.huawei.hilink.holosens.ui.home.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.core.ThreadPoolManager;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayDelayReportBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.SwitchBtnBean;
import com.huawei.hilink.holosens.ui.home.live.bean.SwitchPlayItem;
import com.huawei.hilink.holosens.ui.home.live.player.OnConnectStateChangeListener;
import com.huawei.hilink.holosens.ui.home.live.player.SwitchLivePlayerHelper;
import com.huawei.hilink.holosens.ui.home.live.view.ProgressBar;
import com.huawei.hilink.holosens.ui.widget.RoundedImageView;
import com.huawei.hilink.holosens.ui.widget.TextureVideoViewOutlineProvider;
import com.huawei.hilink.holosens.utils.StringUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dratelor.jvplay.PlayUtil;

import java.io.File;
import java.util.Locale;

import timber.log.Timber;

/**
 * 轮播视图
 */
public class SwitchViewHolder extends PlayBaseViewHolder implements OnConnectStateChangeListener {
    /**
     * Drawable shown inside mIvLoading. onInvisible is called on it wherever the loading view is
     * hidden by surface teardown.
     */
    private final ProgressBar mPbLoading;
    /**
     * Bound to the looper of the thread that builds the holder. It carries only the delayed
     * connect, which bindItem cancels on each rebind so a recycled holder does not connect its
     * previous item.
     */
    private final Handler mHandler = new Handler();
    private SwitchPlayItem mPlayItem;

    private TextView mTvState;
    private RelativeLayout mLayout;
    private TextView mSurfaceName;
    private ImageView mIvLoading;
    private TextView mOfflineTag;
    private TextView mFormatTag;
    /**
     * Volatile because the pool thread in videoConnectSuccess reads it while main-thread code sets
     * and clears it.
     */
    private volatile SurfaceView mSurfaceView;
    private RoundedImageView mIvScene;

    private RelativeLayout mRlContainer;

    private Context mContext;
    /**
     * Background frame drawn only around the current item.
     */
    private final Drawable layoutFrame;
    /**
     * Replaced on every bindItem, set to null whenever the surface is removed, and recreated
     * lazily by connect.
     */
    private SwitchLivePlayerHelper mPlayerHelper;

    private LinearLayout mLlMaskLayout;
    private ImageView mIvPrivacyMask;
    private TextView mTvMaskUncover;

    /**
     * Written by the surface callbacks and polled by the pool thread in videoConnectSuccess.
     */
    private volatile boolean mIsExistSurface;

    /**
     * Looks up every child view once. The uncover button posts false under the
     * "privacy_masking_switch" key.
     */
    public SwitchViewHolder(View itemView) {
        super(itemView);
        mLayout = itemView.findViewById(R.id.layout_play_channel);
        mSurfaceName = itemView.findViewById(R.id.tv_surface_name);
        mRlContainer = itemView.findViewById(R.id.rl_container);
        mContext = itemView.getContext();
        mIvScene = itemView.findViewById(R.id.iv_scene);
        mOfflineTag = itemView.findViewById(R.id.tv_offline);
        mFormatTag = itemView.findViewById(R.id.tv_format);
        mIvLoading = itemView.findViewById(R.id.iv_loading);
        mPbLoading = new ProgressBar(mContext, mIvLoading);
        mIvLoading.setImageDrawable(mPbLoading);
        mTvState = itemView.findViewById(R.id.tv_link_state);
        layoutFrame = ContextCompat.getDrawable(mContext, R.drawable.bg_frame);
        mLlMaskLayout = itemView.findViewById(R.id.ll_privacy_mask_layout);
        mIvPrivacyMask = itemView.findViewById(R.id.iv_privacy_mask);
        mTvMaskUncover = itemView.findViewById(R.id.btn_mask_uncover);
        mTvMaskUncover.setOnClickListener(v -> {
            LiveEventBus.get("privacy_masking_switch").post(false);
        });
    }

    /**
     * Edits the existing layout params in place. A null mLayout makes this a no-op.
     */
    @Override
    public void changeSize(int width, int height) {
        if (mLayout == null) {
            return;
        }
        mLayout.getLayoutParams().width = width;
        mLayout.getLayoutParams().height = height;
    }

    /**
     * The holder passes itself as this listener when it builds SwitchLivePlayerHelper. Unlike
     * videoConnectStatus, this path does not feed the state back to the helper.
     */
    @Override
    public void onConnectStateChange(int state, String msg) {
        Timber.d("state : %s, str : %s", state, msg);
        notifyConnectState(state, msg);
    }

    /**
     * Handles an event only if its player id matches the bound item's and its type is 0. Event
     * state 7 inserts the surface before the success path runs. States 1 and 5 map to statuses 33
     * and 34. States 2, 3, 4 and 6 map to status 36 with a message and then disconnect.
     */
    public void handlePlayEvent(PlayEvent event) {
        if (event == null) {
            return;
        }

        if (this.mPlayItem.getPlayerId() != event.getPlayer_id()) {
            return;
        }

        // 仅处理连接类事件
        if (event.getEvent_type() != 0) {
            return;
        }

        switch (event.getEvent_state()) {
            case 1:
                videoConnectStatus(33, "");
                break;
            // 连接失败
            case 2:
                videoConnectStatus(36,
                    this.mContext.getResources().getString(R.string.connect_failed));
                // notifyConnectState has already removed the surface for status 36 by the time the
                // player is disconnected.
                PlayUtil.disconnect(this.mPlayItem.getPlayerId());
                break;
            case 3:
                videoConnectStatus(36, "连接达到上限");
                PlayUtil.disconnect(this.mPlayItem.getPlayerId());
                break;
            case 4:
                videoConnectStatus(36, "连接中断");
                PlayUtil.disconnect(this.mPlayItem.getPlayerId());
                break;
            case 6:
                videoConnectStatus(36, "解码失败");
                PlayUtil.disconnect(this.mPlayItem.getPlayerId());
                break;
            // 连接成功
            case 7:
                // The surface is added before videoConnectSuccess, whose background wait does not
                // end until this surface is created or removed.
                setSurfaceView();
                videoConnectSuccess();
                break;
            case 5:
                videoConnectStatus(34, "");
                break;
            case 9:
                // With the id reset to -1, later events carrying the old player id no longer pass
                // the id check above.
                this.mPlayItem.setPlayerId(-1);
                // 这里在暂停状态下，显示已暂停界面
                if (mPlayerHelper != null && mPlayerHelper.isPauseState()) {
                    // Status 38 keeps the scene visible and reports canPause true. Status 37 is
                    // treated as a failure and posts -1 as offline.
                    videoConnectStatus(38, "");
                } else {
                    videoConnectStatus(37,
                        this.mContext.getResources().getString(R.string.disconnected));
                }
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    public SwitchPlayItem getPlayItem() {
        return mPlayItem;
    }

    /**
     * notifyConnectState runs first. A status that removes an existing surface, such as 36, also
     * sets the helper to null, so setConnectState is then skipped.
     */
    private void videoConnectStatus(int status, String str) {
        notifyConnectState(status, str);

        if (mPlayerHelper == null) {
            return;
        }
        mPlayerHelper.setConnectState(status);
    }

    /**
     * Posts the receive time, sets status 35, sets audio from isListening, and then waits off the
     * main thread before showing video.
     */
    private void videoConnectSuccess() {
        LiveEventBus.get("play_delay_report").post(new PlayDelayReportBean()
            .setReceiveDataTime(System.currentTimeMillis()));

        this.videoConnectStatus(35, "");
        PlayUtil.switchAudio(this.mPlayItem.getPlayerId(), this.mPlayItem.isListening());

        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // This polls on a pool thread because surfaceCreated arrives on the main thread.
                // Blocking the main thread would keep the flag from ever turning true. It checks
                // every 50 ms until the surface exists or is removed, or the activity is finishing.
                while (!mIsExistSurface && !isActFinishing() && mSurfaceView != null) {
                    Timber.d("wait SurfaceView to create");
                    SystemClock.sleep(50);
                }

                // Checked again after the loop so a finishing activity gets no PlayUtil calls.
                if (isActFinishing()) {
                    return;
                }

                Timber.d("SurfaceView has create");

                // Copied into a local because main-thread code can set the field to null at any
                // moment.
                final SurfaceView surfaceView = mSurfaceView;
                if (surfaceView == null) {
                    return;
                }

                // Each posted task checks the field again, since the surface can be removed
                // between posting and running. isFilled true passes 0 to showWithRation, and false
                // passes 1.
                surfaceView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSurfaceView == null) {
                            return;
                        }
                        PlayUtil.show(mPlayItem.getPlayerId(), mSurfaceView.getHolder());
                        PlayUtil.showWithRation(mPlayItem.getPlayerId(), mPlayItem.isFilled() ? 0 : 1);

                        LiveEventBus.get("play_delay_report").post(new PlayDelayReportBean()
                            .setPlayTime(System.currentTimeMillis()));
                    }
                });

                // Passes the channel's parent device id and channel id to PlayUtil.scene 500 ms
                // after posting.
                surfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSurfaceView == null) {
                            return;
                        }
                        PlayUtil.scene(mPlayItem.getPlayerId(), mPlayItem.getChannel().getParentDeviceId(),
                            mPlayItem.getChannel().getChannelId());
                    }
                }, 500);
            }

            // A context that is not an Activity never counts as finishing, so the wait then
            // depends only on the other two conditions.
            private boolean isActFinishing() {
                if (mContext instanceof Activity) {
                    return ((Activity) mContext).isFinishing();
                }

                return false;
            }
        });
    }

    /**
     * Pending callbacks from the previous bind are dropped first. For the current item, the status
     * already stored on the item is reapplied and connect runs 100 ms later. For any other item,
     * the status comes from the channel: OFFLINE gives 41, formatting gives 51, anything else
     * gives 1, which notifyConnectState treats as the default case. An open mask overrides either
     * case with 49.
     */
    public void bindItem(SwitchPlayItem item) {
        mHandler.removeCallbacksAndMessages(null);
        this.mPlayItem = item;
        mSurfaceName.setText(item.getChannel().getChannelName());
        mOfflineTag.setVisibility(View.GONE);
        mFormatTag.setVisibility(View.GONE);
        mTvState.setVisibility(View.GONE);
        mIvLoading.setVisibility(View.GONE);
        mIvScene.setVisibility(View.VISIBLE);
        if (mPlayItem.isCurrent()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connect();
                }
            }, 100);
            mLayout.setBackground(layoutFrame);
        } else {
            mLayout.setBackground(null);

            // 对不同的选择直接展示不同的状态
            Channel source = mPlayItem.getChannel();
            if ("OFFLINE".equals(source.getChannelState())) {
                mPlayItem.setStatus(41);
            } else if (source.isFormatting()) {
                mPlayItem.setStatus(51);
            } else {
                mPlayItem.setStatus(1);
            }

            mPlayItem.setStatusStr("");
        }

        // 显示隐私遮挡页
        String maskMode = mPlayItem.getChannel().getMaskMode();
        // This branch only sets status 49. The mask layout itself is shown later by
        // notifyConnectState, and only when the channel is online.
        if (StringUtils.isNotBlank(maskMode) && "OPEN".equals(maskMode)) {
            mPlayItem.setStatus(49);
            mPlayItem.setStatusStr(mContext.getResources().getString(R.string.privacy_mask_covering));
        } else {
            mLlMaskLayout.setVisibility(View.GONE);
            mIvPrivacyMask.setVisibility(View.GONE);
            mTvMaskUncover.setVisibility(View.GONE);
        }

        notifyConnectState(mPlayItem.getStatus(), mPlayItem.getStatusStr());
        // Posted so the picture loads on the UI thread after this bind returns.
        mIvScene.post(this::showScenePic);
        // The delayed connect runs later and finds this helper non-null, so it reuses it unless a
        // surface removal has cleared it first.
        mPlayerHelper = new SwitchLivePlayerHelper(mPlayItem, mIvScene, this);
    }

    /**
     * Returns without a picture when the mask is open and the channel is online, since the mask
     * placeholder is shown instead. Otherwise it decodes the cached file at the path built from
     * the device id and channel id. A failed decode yields a null bitmap. A missing file falls
     * back to the default portrait.
     */
    private void showScenePic() {
        String maskMode = mPlayItem.getChannel().getMaskMode();
        if (StringUtils.isNotBlank(maskMode) && "OPEN".equals(maskMode)) {
            // 设备在线且隐私遮挡开启时不显示场景图
            if ("ONLINE".equals(mPlayItem.getChannel().getChannelState())) {
                return;
            }
        }

        String fileName = String.format(Locale.ROOT, AppConsts.SCENE_PATH_FORMAT,
            mPlayItem.getChannel().getParentDeviceId(), mPlayItem.getChannel().getChannelId());
        File file = new File(fileName);
        if (file.exists()) {
            Bitmap cachePicBitmap = BitmapFactory.decodeFile(fileName);
            mIvScene.setImageBitmap(cachePicBitmap);
            mIvScene.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            mIvScene.setImageResource(R.mipmap.ic_default_portrait);
            mIvScene.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * 状态变化
     *
     * @param status 新状态
     */
    private void notifyConnectState(int status, String desc) {
        // Status and text are saved on the item so that a later bind of the current item can
        // reapply them. The bean starts with canPause false.
        mPlayItem.setStatus(status);
        mPlayItem.setStatusStr(desc);
        SwitchBtnBean bean = new SwitchBtnBean(mPlayItem.getPageNo(), false);

        // The five flags of setElementVisible are, in order, scene, loading, offline, format and
        // state. Statuses 16/33 and 32/34 differ only in buffering text. Only 35 hides every
        // overlay.
        switch (status) {
            case 16:
            case 33:
                removeSurfaceViewIfNeeded();
                setElementVisible(true, true, false, false, true, mContext.getResources()
                    .getString(R.string.buffering1));
                setItemStatus(bean, false);
                break;
            case 35:
                // This is the only status that marks the item as connected.
                mPlayItem.setConnectSuccess();
                setElementVisible(false, false, false, false, false, desc);
                setItemStatus(bean, true);
                break;
            case 32:
            case 34:
                removeSurfaceViewIfNeeded();
                setElementVisible(true, true, false, false, true, mContext.getResources()
                    .getString(R.string.buffering2));
                setItemStatus(bean, false);
                break;
            case 41:
                removeSurfaceViewIfNeeded();
                mPlayItem.setConnectFail();
                setElementVisible(true, false, true, false, false, desc);
                // Offline-type statuses 41, 51 and 49 (when not online) post the page number,
                // while 36 and 37 post -1.
                LiveEventBus.get("switch_view_offline").post(mPlayItem.getPageNo());
                break;
            case 38:
                setElementVisible(true, false, false, false, false, desc);
                setItemStatus(bean, true);
                mIvScene.post(this::showScenePic);
                break;
            case 37:
            case 36:
                removeSurfaceViewIfNeeded();
                mPlayItem.setConnectFail();
                setElementVisible(true, false, false, false, true, desc);
                LiveEventBus.get("switch_view_offline").post(-1);
                break;
            case 40:
                removeSurfaceViewIfNeeded();
                mPlayItem.setConnectFail();
                setElementVisible(false, false, false, false, true, desc);
                setItemStatus(bean, true);
                break;
            case 51:
                mPlayItem.setConnectFail();
                setElementVisible(true, false, false, true, false, desc);
                LiveEventBus.get("switch_view_offline").post(mPlayItem.getPageNo());
                break;
            case 49:
                removeSurfaceViewIfNeeded();
                // An online masked channel shows the mask views. An offline one is shown like
                // status 41.
                if ("ONLINE".equals(mPlayItem.getChannel().getChannelState())) {
                    setPrivacyMaskVisible();
                } else {
                    mPlayItem.setConnectFail();
                    setElementVisible(true, false, true, false, false, desc);
                    LiveEventBus.get("switch_view_offline").post(mPlayItem.getPageNo());
                }
                break;
            default:
                // Unknown statuses, including the 1 set by bindItem, only hide the mask layout and
                // leave the other overlays as they were.
                mLlMaskLayout.setVisibility(View.GONE);
                Timber.d("unknown condition");
                break;
        }
    }

    private void setElementVisible(boolean scene, boolean load, boolean offline, boolean format, boolean state,
        String desc) {
        mIvScene.setVisibility(scene ? View.VISIBLE : View.GONE);
        mIvLoading.setVisibility(load ? View.VISIBLE : View.GONE);
        mOfflineTag.setVisibility(offline ? View.VISIBLE : View.GONE);
        mFormatTag.setVisibility(format ? View.VISIBLE : View.GONE);
        mTvState.setVisibility(state ? View.VISIBLE : View.GONE);
        // The text is changed only when the state view is shown, so a hidden state view keeps its
        // old text.
        if (state) {
            mTvState.setText(desc);
        }
    }

    /**
     * A current, non-shared channel shows the uncover button. Any other channel shows the mask
     * icon instead.
     */
    private void setPrivacyMaskVisible() {
        mIvScene.setVisibility(View.VISIBLE);
        mIvScene.setImageResource(R.mipmap.picture_video_default_big_timeline_normal);
        mIvScene.setScaleType(ImageView.ScaleType.FIT_CENTER);

        mIvLoading.setVisibility(View.GONE);
        mOfflineTag.setVisibility(View.GONE);
        mFormatTag.setVisibility(View.GONE);
        mTvState.setVisibility(View.GONE);
        mLlMaskLayout.setVisibility(View.VISIBLE);

        if (mPlayItem.isCurrent() && !mPlayItem.getChannel().isSharedChannel()) {
            mIvPrivacyMask.setVisibility(View.GONE);
            mTvMaskUncover.setVisibility(View.VISIBLE);
        } else {
            mIvPrivacyMask.setVisibility(View.VISIBLE);
            mTvMaskUncover.setVisibility(View.GONE);
        }
    }

    /**
     * canPause is written into the same bean that notifyConnectState created for this page, then
     * posted under "switch_view_online".
     */
    private void setItemStatus(SwitchBtnBean bean, boolean canPause) {
        bean.setCanPause(canPause);
        LiveEventBus.get("switch_view_online").post(bean);
    }

    /**
     * Does nothing if a surface already exists. The surface goes in at index 0 so the overlays
     * stay above it, and the removal code relies on that index.
     */
    private void setSurfaceView() {
        if (mSurfaceView == null) {
            mSurfaceView = createSurfaceView();
            mRlContainer.addView(mSurfaceView, 0);

            if (mPlayerHelper != null) {
                mPlayerHelper.setSwitchSurfaceView(mSurfaceView);
            }
        }
    }

    /**
     * Removes child 0, which setSurfaceView guarantees is the surface, and drops the helper so the
     * next connect builds a new one. The loading view is always hidden and the scene is always
     * redrawn, even when no surface exists.
     */
    private void removeSurfaceViewIfNeeded() {
        if (mSurfaceView != null) {
            mRlContainer.removeViewAt(0);
            mPlayerHelper = null;
            mSurfaceView = null;
        }
        mIvLoading.setVisibility(View.GONE);
        mPbLoading.onInvisible();
        mIvScene.setVisibility(View.VISIBLE);
        showScenePic();
    }

    /**
     * The surface is clipped to a rounded outline of 10. Its callbacks toggle mIsExistSurface,
     * which ends the wait in videoConnectSuccess.
     */
    private SurfaceView createSurfaceView() {
        SurfaceView sv = new SurfaceView(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        sv.setLayoutParams(layoutParams);
        sv.setOutlineProvider(new TextureVideoViewOutlineProvider(10));
        sv.setClipToOutline(true);
        sv.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                mIsExistSurface = true;
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                mIsExistSurface = false;
            }
        });
        return sv;
    }

    /**
     * Recreates the helper when a surface removal or pause has cleared it.
     */
    public void connect() {
        if (mPlayerHelper == null) {
            mPlayerHelper = new SwitchLivePlayerHelper(mPlayItem, mIvScene, this);
        }
        mPlayerHelper.connect();
    }

    /**
     * Does nothing when no helper exists. Otherwise it pauses playback, then tears down the
     * surface and helper the same way removeSurfaceViewIfNeeded does.
     */
    public void pause() {
        if (mPlayerHelper != null) {
            mPlayerHelper.pauseVideo();
            if (mSurfaceView != null) {
                mRlContainer.removeViewAt(0);
                this.mPlayerHelper = null;
                mSurfaceView = null;
            }
            mIvLoading.setVisibility(View.GONE);
            mPbLoading.onInvisible();
            mIvScene.setVisibility(View.VISIBLE);
            showScenePic();
        }
    }
}
