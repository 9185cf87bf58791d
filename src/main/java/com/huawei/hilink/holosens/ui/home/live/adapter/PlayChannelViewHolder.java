/*
 * Drives one live-video tile: bindItem attaches a PlayItem and a fresh LivePlayerHelper, and
 * player events arriving through handlePlayEvent or onConnectStateChange become numeric connection
 * states that notifyConnectState renders as scene picture, loading overlay, error text with a
 * button, or live surface. When playback starts the holder creates a SurfaceView in mRlContainer,
 * a pool thread waits until the surface exists, and the UI thread then hands its holder to
 * PlayUtil. mRlContainer holds the surface at child 0 and an optional region overlay at child 1,
 * and each handled state except 35 and 38 empties it. The holder also runs a blinking record
 * timer, an edit/delete bubble menu and the mask, network-loss and manual disconnect paths, each
 * of which sets the item's player id to -1 before releasing the old id.
 */
package com.huawei.hilink.holosens.ui.home.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.BubbleStyle;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.core.ThreadPoolManager;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.AlarmRegion;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.InvadeArea;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterStatisticsBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.InvadeAreaView2;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.InvadeLineView2;
import com.huawei.hilink.holosens.ui.home.live.MyOnGlobalLayoutListener;
import com.huawei.hilink.holosens.ui.home.live.bean.DisconnectTask;
import com.huawei.hilink.holosens.ui.home.live.bean.MaskResultBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PerimeterRegionBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayDelayReportBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.home.live.player.LivePlayerHelper;
import com.huawei.hilink.holosens.ui.home.live.player.OnConnectStateChangeListener;
import com.huawei.hilink.holosens.utils.BitmapUtil;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dratelor.jvplay.PlayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * 播放View的Holder
 *
 */
public class PlayChannelViewHolder extends PlayBaseViewHolder implements OnConnectStateChangeListener, View.OnClickListener {
    final Context mContext;
    /**
     * Recreated on every bindItem with this holder passed in; PlayChannelViewHolder$2 calls
     * connect on it directly.
     */
    LivePlayerHelper mPlayerHelper;
    /**
     * Item currently bound; many methods dereference it without a null check, so they must only
     * run after bindItem.
     */
    PlayItem mPlayItem;
    private final ImageView mIvLoading;
    /**
     * Shown and hidden together with mLayoutConnect by showConnectState.
     */
    private final ImageView mMengceng;

    /**
     * 连接状态的文字
     */
    private final TextView mTvState;

    /**
     * 实况界面 错误文字
     * 错误按钮的父布局
     * 重试按钮
     */
    private final TextView mTvInfo;
    private final View mLlBtnStateLayout;
    /**
     * Same view as the btn_retry that gets PlayChannelViewHolder$2, whose click behaviour follows
     * this label.
     */
    private final TextView mTvRetry;
    /**
     * Only made visible for state 40, carrying the network-check tip.
     */
    private final TextView mTvExtra;
    /**
     * Holds the SurfaceView at child 0 and at most one region overlay at child 1; it is also the
     * bubble menu's anchor and is handed to LivePlayerHelper.
     */
    private final RelativeLayout mRlContainer;
    private final RelativeLayout mLayout;
    private final LinearLayout mLayoutConnect;
    /**
     * Border frame whose background marks a selected tile or, with a pulsing animation, a
     * recording tile.
     */
    private final View mFrame;
    /**
     * Still picture shown while not playing: a cached scene file when one exists, otherwise a
     * default image.
     */
    private final ImageView mIvScene;

    /**
     * Written by the surface callbacks on the UI thread and polled by the pool thread started for
     * event state 7, hence volatile.
     */
    private volatile boolean mIsExistSurface;
    /**
     * Null whenever no surface is attached; pool-thread and posted runnables re-check it because
     * removeSurfaceViewIfNeeded can clear it on the UI thread at any time.
     */
    private volatile SurfaceView mSurfaceView;

    private final View mRlEditChannel;
    /**
     * Built lazily by the first showBubbleWindow call and reused afterwards.
     */
    private BubblePopupWindow mPopupWindow;
    private BubbleLinearLayout mBubbleLayout;

    private final LinearLayout mLayoutRecord;
    private final ImageView mIvRecordPoint;
    private final TextView mTvRecordTime;
    /**
     * Subscription of the one-second record ticker; null while no ticker runs.
     */
    private Subscription mInterval;

    /**
     * Looks up every child view once and wires the edit-area and state-button listeners; no item
     * is bound yet, so nothing here reads mPlayItem.
     */
    public PlayChannelViewHolder(View view) {
        super(view);
        mLayout = view.findViewById(R.id.layout_play_channel);
        mRlContainer = view.findViewById(R.id.rl_sv_container);
        mContext = view.getContext();

        mIvScene = view.findViewById(R.id.iv_scene);
        mLlBtnStateLayout = view.findViewById(R.id.ll_no_net_layout);
        mFrame = view.findViewById(R.id.play_channel_frame);
        mLayoutConnect = view.findViewById(R.id.layout_connect_state);

        mRlEditChannel = view.findViewById(R.id.rl_edit_channel);
        mRlEditChannel.setOnClickListener(new PlayChannelViewHolder$1(this));

        // The button's meaning changes with its label, which showButtonState sets later.
        view.findViewById(R.id.btn_retry).setOnClickListener(new PlayChannelViewHolder$2(this));

        /*加载联网动画*/
        mIvLoading = view.findViewById(R.id.iv_loading);
        // The cast requires the background to be an AnimationDrawable, otherwise a
        // ClassCastException is thrown; the spinner is already running whenever it is first shown.
        AnimationDrawable drawable = (AnimationDrawable) mIvLoading.getBackground();
        if (!drawable.isRunning()) {
            drawable.start();
        }
        mMengceng = view.findViewById(R.id.mengceng);

        mTvState = view.findViewById(R.id.tv_link_state);
        mLayoutRecord = view.findViewById(R.id.layout_record);
        mIvRecordPoint = view.findViewById(R.id.iv_record_point);
        mTvRecordTime = view.findViewById(R.id.tv_record_time);

        mTvInfo = view.findViewById(R.id.tv_info);
        mTvRetry = view.findViewById(R.id.btn_retry);
        mTvExtra = view.findViewById(R.id.tv_extra);
    }

    /**
     * Resizes the tile's root layout and, while connected, re-attaches the surface to the player
     * after a 100 ms delay and closes the bubble menu; getScaleFactors reads these same layout
     * params, so overlays drawn later follow the new size.
     */
    @Override
    public void changeSize(int width, int height) {
        if (mLayout != null) {
            mLayout.getLayoutParams().width = width;
            mLayout.getLayoutParams().height = height;
        }

        if (mPlayerHelper != null && mPlayerHelper.isConnected()) {
            mSurfaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSurfaceView == null) {
                        return;
                    }
                    mPlayerHelper.resetScaleFactor();
                    PlayUtil.show(mPlayItem.getPlayerId(), mSurfaceView.getHolder());
                    // Filled items pass 0 and all others 1, the same mapping used by adjustScreen
                    // and the state-7 path.
                    PlayUtil.showWithRation(mPlayItem.getPlayerId(), mPlayItem.isFilled() ? 0 : 1);
                }
            }, 100);

            dismissBubbleIfNeeded();
        }
    }

    /**
     * Forwards listener callbacks unchanged, so they share notifyConnectState's rendering with
     * handlePlayEvent.
     */
    @Override
    public void onConnectStateChange(int connectState, String reason) {
        notifyConnectState(connectState, reason);
    }

    /**
     * Re-attaches the surface holder and reapplies the fill mode, 0 for filled items and 1
     * otherwise; with an item bound, mSurfaceView must be non-null here.
     */
    public void adjustScreen() {
        if (mPlayItem == null) {
            return;
        }
        if (mPlayItem.isFilled()) {
            PlayUtil.show(mPlayItem.getPlayerId(), mSurfaceView.getHolder());
            PlayUtil.showWithRation(mPlayItem.getPlayerId(), 0);
        } else {
            PlayUtil.show(mPlayItem.getPlayerId(), mSurfaceView.getHolder());
            PlayUtil.showWithRation(mPlayItem.getPlayerId(), 1);
        }
    }

    /**
     * Maps player events to connection states; only event type 0 is handled. Each branch renders
     * through notifyConnectState and then mirrors the same code into the helper with
     * setConnectState so both stay in step. Failure branches 2, 3, 4 and 6 differ only in their
     * message and free the player on the pool thread through DisconnectTask.
     */
    public void handlePlayEvent(PlayEvent event) {
        if (event.getEvent_type() != 0) {
            return;
        }
        switch (event.getEvent_state()) {
            case 1:
                // 连接成功
                mPlayItem.setConnectSuccess();
                // State 33 shows the first buffering text while waiting for stream data.
                notifyConnectState(33, "");
                mPlayerHelper.setConnectState(33);
                break;
            case 2:
                // 连接失败
                mPlayItem.setConnectFail();
                notifyConnectState(36, mContext.getResources().getString(R.string.connect_failed));
                mPlayerHelper.setConnectState(36);
                // 断开连接
                ThreadPoolManager.getInstance().submit(DisconnectTask.of(mPlayItem.getPlayerId()));
                break;
            case 3:
                // 超过连接上限
                mPlayItem.setConnectFail();
                notifyConnectState(36, ResUtils.getString(R.string.connect_limit));
                mPlayerHelper.setConnectState(36);
                // 断开连接
                ThreadPoolManager.getInstance().submit(DisconnectTask.of(mPlayItem.getPlayerId()));
                break;
            case 4:
                // 连接失败
                mPlayItem.setConnectFail();
                notifyConnectState(36, ResUtils.getString(R.string.connect_broken));
                mPlayerHelper.setConnectState(36);
                // 断开连接
                ThreadPoolManager.getInstance().submit(DisconnectTask.of(mPlayItem.getPlayerId()));
                break;
            case 5:
                // Only swaps the overlay text to the second buffering message.
                notifyConnectState(34, "");
                mPlayerHelper.setConnectState(34);
                break;
            case 6:
                // 解码失败
                mPlayItem.setConnectFail();
                notifyConnectState(36, ResUtils.getString(R.string.decode_fail));
                mPlayerHelper.setConnectState(36);
                // 断开连接
                ThreadPoolManager.getInstance().submit(DisconnectTask.of(mPlayItem.getPlayerId()));
                break;
            // Playback started: post the data-arrival time, set state 35, and apply the item's
            // listening flag to audio. A surface is created only if none exists, and the region
            // overlay is added right after it so it lands at child index 1.
            case 7:
                // 播放成功开始拉流
                LiveEventBus.get("play_delay_report")
                        .post(new PlayDelayReportBean().setReceiveDataTime(System.currentTimeMillis()));

                notifyConnectState(35, "");
                mPlayerHelper.setConnectState(35);

                PlayUtil.switchAudio(mPlayItem.getPlayerId(), mPlayItem.isListening());

                if (mSurfaceView == null) {
                    mSurfaceView = createSurfaceView();
                    mRlContainer.addView(mSurfaceView);
                    addDetectAreaView(mPlayItem.getPerimeterRegionBean());
                    mPlayerHelper.setSurfaceView(mSurfaceView);
                }
                // Polls every 50 ms until surfaceCreated fires, the surface is removed or the
                // activity is finishing.
                ThreadPoolManager.getInstance().submit(new Runnable() {
                    // Non-Activity contexts never count as finishing, so only the surface flag or
                    // a cleared mSurfaceView then ends the wait.
                    private boolean isActFinishing() {
                        if (mContext instanceof Activity) {
                            return ((Activity) mContext).isFinishing();
                        }
                        return false;
                    }

                    @Override
                    public void run() {
                        while (!mIsExistSurface && !isActFinishing() && mSurfaceView != null) {
                            Timber.d("wait SurfaceView to create");
                            SystemClock.sleep(50);
                        }
                        // A finishing activity stops here without touching the player.
                        if (isActFinishing()) {
                            return;
                        }
                        Timber.d("SurfaceView has create");
                        // Copied to a local because the UI thread may null the field between this
                        // check and the post calls.
                        final SurfaceView surfaceView = mSurfaceView;
                        if (surfaceView == null) {
                            return;
                        }
                        // Runs on the UI thread; the field is checked again since the surface may
                        // have been removed while this was queued.
                        surfaceView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mSurfaceView == null) {
                                    return;
                                }
                                mPlayerHelper.resetScaleFactor();
                                PlayUtil.show(mPlayItem.getPlayerId(), mSurfaceView.getHolder());
                                PlayUtil.showWithRation(mPlayItem.getPlayerId(), mPlayItem.isFilled() ? 0 : 1);
                                // Second delay report, the time the picture was attached, paired
                                // with the receive time posted when the event arrived.
                                LiveEventBus.get("play_delay_report")
                                        .post(new PlayDelayReportBean().setPlayTime(System.currentTimeMillis()));
                            }
                        });
                        // 修改画面后，等待画面修改完成
                        surfaceView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mSurfaceView == null) {
                                    return;
                                }
                                PlayUtil.scene(mPlayItem.getPlayerId(),
                                        mPlayItem.getChannel().getParentDeviceId(),
                                        mPlayItem.getChannel().getChannelId());
                            }
                        }, 500);
                    }
                });
                break;
            // The id is copied first because the item's id is set to -1 and PlayUtil.disconnect
            // still needs the real one. A paused helper gets state 38, a finished helper gets no
            // UI change at all, and only the remaining cases show state 37.
            case 9:
                // 连接断开
                int playerId = mPlayItem.getPlayerId();
                mPlayItem.setPlayerId(-1);
                mPlayItem.setConnectFail();
                if (mPlayerHelper.isPauseState()) {
                    notifyConnectState(38, "");
                    mPlayerHelper.setConnectState(38);
                } else if (!mPlayerHelper.isFinishState()) {
                    notifyConnectState(37, mContext.getResources().getString(R.string.disconnected));
                    mPlayerHelper.setConnectState(37);
                }
                PlayUtil.disconnect(playerId);
                break;
            // Clears the id and shows state 48, but makes no disconnect call, unlike state 9.
            case 10:
                mPlayItem.setPlayerId(-1);
                mPlayItem.setConnectFail();
                notifyConnectState(48,
                        mContext.getResources().getString(R.string.str_call_live_time_limit_context));
                mPlayerHelper.setConnectState(48);
                break;
            default:
                Timber.d("unknown condition");
        }
    }

    /**
     * Builds a full-size SurfaceView whose callbacks keep mIsExistSurface in step with the real
     * surface; the callback is registered before the view is added so surfaceCreated is not
     * missed, and the pool-thread wait depends on it.
     */
    private SurfaceView createSurfaceView() {
        SurfaceView surfaceView = new SurfaceView(mContext);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                mIsExistSurface = true;
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int index, int width, int height) {
                Log.e("PlayChannel", "width:" + width + "height:" + height);
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
                mIsExistSurface = false;
            }
        });

        surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return surfaceView;
    }

    /**
     * Keeps at most one region overlay at child index 1, above the surface at index 0. An overlay
     * whose tag is the identical (==) object to regionBean is kept and the method returns;
     * otherwise it is removed, and a null bean then adds nothing. A line type gets an
     * InvadeLineView2 drawn at once, any other type an InvadeAreaView2 drawn on its first layout.
     */
    public void addDetectAreaView(PerimeterRegionBean regionBean) {
        if (mRlContainer.getChildCount() > 1) {
            if (mRlContainer.getChildAt(1).getTag() == regionBean) {
                return;
            }
            mRlContainer.removeViewAt(1);
        }

        if (regionBean == null) {
            return;
        }

        // 添加区域绘制view
        if ("line".equals(regionBean.getType())) {
            InvadeLineView2 invadeLineView2 = new InvadeLineView2(mContext);
            invadeLineView2.setReadOnly();
            invadeLineView2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            mRlContainer.addView(invadeLineView2);
            drawToLineView(invadeLineView2, regionBean.getPerimeterBean());
        } else {
            InvadeAreaView2 invadeView2 = new InvadeAreaView2(mContext);
            invadeView2.setReadOnly();
            invadeView2.disableDrawGridLine();
            invadeView2.disableDrawText();
            invadeView2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            mRlContainer.addView(invadeView2);
            // Only the area view is tagged; the layout listener reads the bean back from this tag.
            invadeView2.setTag(regionBean);
            // Draws once on the first global layout pass and then unregisters itself.
            invadeView2.getViewTreeObserver().addOnGlobalLayoutListener(new MyOnGlobalLayoutListener<InvadeAreaView2>(invadeView2) {
                @Override
                public void onGlobalLayout() {
                    InvadeAreaView2 invadeView2 = getBindData();
                    invadeView2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    PerimeterRegionBean regionBean = (PerimeterRegionBean) invadeView2.getTag();
                    drawToAreaView(invadeView2, regionBean.getPerimeterBean());
                }
            });
        }
    }

    /**
     * Converts each region that has points into an InvadeArea scaled by getScaleFactors; regions
     * with null points are skipped, and a missing bean, result or region list leaves the view
     * untouched. Only the first converted area is marked current. Example: a 960x540 tile gives
     * factors of about 0.01465 and 0.00824, so point (32768, 32768) becomes (480, 270).
     */
    private void drawToAreaView(InvadeAreaView2 invadeView2, PerimeterStatisticsBean perimeterBean) {
        if (perimeterBean == null || perimeterBean.getResult() == null
                || perimeterBean.getResult().getRegion() == null) {
            return;
        }

        float[] factors = getScaleFactors();
        float factorX = factors[0];
        float factorY = factors[1];

        List<InvadeArea> areas = new ArrayList<>();
        for (int i = 0; i < perimeterBean.getResult().getRegion().size(); i++) {
            AlarmRegion region = perimeterBean.getResult().getRegion().get(i);
            if (region.getPoints() == null) {
                continue;
            }

            InvadeArea area = new InvadeArea();
            area.setIndex(region.getIndex());
            List<Point> points = new ArrayList<>();
            for (Point point : region.getPoints()) {
                points.add(new Point((int) (factorX * point.x), (int) (factorY * point.y)));
            }
            area.setPoints(points);
            area.setCurrent(areas.size() == 0);
            area.setName(region.getName());
            areas.add(area);
        }

        invadeView2.setRegionData(areas);
    }

    /**
     * Hands the bean and both scale factors straight to the line view, with no null check of its
     * own.
     */
    private void drawToLineView(InvadeLineView2 invadeLineView2, PerimeterStatisticsBean perimeterBean) {
        float[] factors = getScaleFactors();
        invadeLineView2.setViewLines(perimeterBean, factors[0], factors[1]);
    }

    /**
     * Maps coordinates in the 0 to 65535 range onto the tile's layout size, dividing the layout
     * param width and height, not the measured size, by 65535; a width of 1080 gives about
     * 0.01648, so x 65535 maps to 1080.
     */
    protected float[] getScaleFactors() {
        float factorX = (float) mLayout.getLayoutParams().width * 1.0f / 0xffff;
        float factorY = (float) mLayout.getLayoutParams().height * 1.0f / 0xffff;
        return new float[]{factorX, factorY};
    }

    public LivePlayerHelper getPlayerHelper() {
        return mPlayerHelper;
    }

    /**
     * Always builds a fresh LivePlayerHelper for the new item, refreshes record and selection
     * decoration, and posts the scene picture load to the image view's queue instead of running it
     * inline.
     */
    public void bindItem(PlayItem model) {
        mPlayItem = model;
        mPlayerHelper = new LivePlayerHelper(mPlayItem, mRlContainer, mContext, this);
        updateViewHolder();
        mIvScene.post(() -> showScenePic());
    }

    public void updateViewHolder() {
        if (mPlayItem.isCurrent()) {
            Timber.d("updateViewHolder playItem : %s, isCurrent: true ", mPlayItem);
        }
        // Order matters: the non-recording branch clears mFrame's background, and the selection
        // step after it may set the selected border, which therefore also wins over the recording
        // border in multi-screen mode.
        updateRecordingAnimation();
        setCheckedViewIfNeeded();
    }

    /**
     * Only ever sets the selected background; clearing it relies on updateRecordingAnimation's
     * non-recording branch.
     */
    private void setCheckedViewIfNeeded() {
        if (mPlayItem.isMultiScreenMode() && mPlayItem.isCurrent()) {
            mFrame.setBackgroundResource(R.drawable.shape_play_item_selected);
        }
    }

    /**
     * Looks for a cached scene image at a path built from the channel's parent device id and
     * channel id; an existing file is decoded down to the tile's layout size, otherwise a
     * landscape or portrait default is shown.
     */
    private void showScenePic() {
        String filePath = String.format(Locale.ROOT, AppConsts.SCENE_PATH_FORMAT,
                mPlayItem.getChannel().getParentDeviceId(), mPlayItem.getChannel().getChannelId());
        File file = new File(filePath);
        if (file.exists()) {
            decodeAndSetImageBitmap(mLayout.getLayoutParams().width, mLayout.getLayoutParams().height, filePath, mIvScene);
        } else {
            if (mPlayItem.isLandScape()) {
                mIvScene.setImageResource(R.mipmap.ic_default_land);
            } else {
                mIvScene.setImageResource(R.mipmap.ic_default_portrait);
            }
        }
    }

    public void dismissBubbleIfNeeded() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Shows the edit/delete bubble anchored on the video container. The popup is built on the
     * first call with this holder as click listener for both items, and later calls close a
     * visible popup before showing it again. For the current item the delete item and its divider
     * are hidden.
     */
    public void showBubbleWindow(boolean isCurrent) {
        if (mPopupWindow == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.bubble_delete_edit, null);
            mBubbleLayout = view.findViewById(R.id.layout_bubble_edit_channel);

            mPopupWindow = new BubblePopupWindow(view, mBubbleLayout);
            mPopupWindow.setCancelOnTouchOutside(true);
            mPopupWindow.setClippingEnabled(false);
            mBubbleLayout.findViewById(R.id.bubble_delete).setOnClickListener(this);
            mBubbleLayout.findViewById(R.id.bubble_edit).setOnClickListener(this);
        } else if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        if (isCurrent) {
            mBubbleLayout.findViewById(R.id.v_divider).setVisibility(View.GONE);
            mBubbleLayout.findViewById(R.id.bubble_delete).setVisibility(View.GONE);
        } else {
            mBubbleLayout.findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
            mBubbleLayout.findViewById(R.id.bubble_delete).setVisibility(View.VISIBLE);
        }

        // 做一个检查弹窗的方向
        boolean showUpWindow = (mPlayItem.getPageNo() % 4 == 0) || (mPlayItem.getPageNo() % 4 == 1);
        // Page positions 0 and 1 of each group of four get an up arrow, the others a down arrow:
        // pageNo 5 gives 5 % 4 = 1 and Up, pageNo 6 gives 2 and Down.
        mPopupWindow.showArrowTo(mRlContainer, showUpWindow ? BubbleStyle.ArrowDirection.Up : BubbleStyle.ArrowDirection.Down);
    }

    /**
     * Handles the bubble's two items: each closes the popup and posts the channel's device channel
     * id, to delete_channel_in_memory or edit_channel_dialog; without a bound item or channel
     * nothing happens.
     */
    @SingleClick
    @Override
    public void onClick(final View view) {
        if (mPlayItem == null || mPlayItem.getChannel() == null) {
            return;
        }

        String deviceChannelId = mPlayItem.getChannel().getDeviceChannelId();
        int vID = view.getId();
        if (vID == R.id.bubble_delete) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            LiveEventBus.get("delete_channel_in_memory").post(deviceChannelId);
        } else if (vID == R.id.bubble_edit) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            LiveEventBus.get("edit_channel_dialog").post(deviceChannelId);
        }
    }

    /**
     * Two-pass decode: the first pass only reads the image size into options, which
     * BitmapUtil.calculateInSampleSize turns into a sample size for the target box; the second
     * pass decodes with RGB_565, 2 bytes per pixel instead of ARGB_8888's 4. A failed decode
     * returns and keeps the current image.
     */
    private void decodeAndSetImageBitmap(int targetW, int targetH, String filePath, ImageView iv) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);    //此处解析bitmap，可获取原始bitmap的宽高等信息

        options.inSampleSize = BitmapUtil.calculateInSampleSize(options, targetW, targetH);    //计算SampleSize
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        final Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);    //再次解析Bitmap
        if (bitmap == null) {
            return;
        }
        iv.setImageBitmap(bitmap);
        Timber.d("scene picture, bitmap width : %s, bitmap height : %s, "
                        + "bitmap config : %s, image view width : %s, image view height : %s",
                bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig(), targetW, targetH);
    }

    /**
     * 更新录像动画
     */
    private void updateRecordingAnimation() {
        // While recording, the frame animation and timer start only when the record layout is
        // hidden, so repeated updates do not restart them; every handled state in
        // notifyConnectState hides that layout, so the next update while still recording restarts
        // the timer at zero.
        if (mPlayItem.isRecording()) {
            if (mLayoutRecord.getVisibility() != View.VISIBLE) {
                mFrame.setBackgroundResource(R.drawable.shape_play_item_recording);

                // Alpha runs from 0.1 to 1.0 over 1 s and reverses forever, so the frame pulses on
                // a 2 s cycle.
                final AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
                animation.setDuration(1000L);
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(AlphaAnimation.REVERSE);

                mFrame.setAnimation(animation);
                animation.start();
                mLayoutRecord.setVisibility(View.VISIBLE);
                startRecordTimer();
            }
        } else {
            mLayoutRecord.setVisibility(View.GONE);
            stopRecordTimer();

            mFrame.setBackground(null);
            mFrame.setAnimation(null);
        }
    }

    /**
     * Emits ticks 0, 1, 2 and so on each second on the main thread; odd ticks show the dot and
     * even ones hide it, giving a 2 s blink, and the tick count is the elapsed seconds shown. Any
     * earlier ticker is cancelled first, so only one runs.
     */
    private void startRecordTimer() {
        stopRecordTimer();

        mInterval = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (aLong.intValue() % 2 == 1) {
                            mIvRecordPoint.setVisibility(View.VISIBLE);
                        } else {
                            mIvRecordPoint.setVisibility(View.INVISIBLE);
                        }
                        mTvRecordTime.setText(DateUtil.getHoursAndSeconds(aLong.intValue()));
                    }
                });
    }

    private void stopRecordTimer() {
        if (mInterval != null) {
            mInterval.unsubscribe();
            mInterval = null;
        }
        // Resets the shown time even when no ticker was running.
        mTvRecordTime.setText("00:00");
    }

    /**
     * Stores the state on the item and renders it: each handled state decides whether the surface
     * is torn down, and whether the scene picture, loading overlay or button panel is shown. The
     * compound drawable is cleared first so the offline icon from state 41 does not carry into
     * other states. Unknown states only log, after the state has already been stored.
     */
    private void notifyConnectState(int state, final String reason) {
        mPlayItem.setConnectStatus(state);
        mTvInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        switch (state) {
            // While switching streams the text names the item's definition, otherwise it is the
            // plain prepare text; the scene picture is reloaded.
            case 16:
                // 准备中
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.VISIBLE);
                mIvScene.post(() -> showScenePic());
                mLayoutRecord.setVisibility(View.GONE);
                mLlBtnStateLayout.setVisibility(View.GONE);
                showConnectState(View.VISIBLE, mPlayItem.isSwitchStream()
                        ? mContext.getResources().getString(R.string.switching_stream, mPlayItem.getDefinition())
                        : mContext.getResources().getString(R.string.prepare), true);
                break;
            case 32:
                // 连接中
                removeSurfaceViewIfNeeded();
                mLayoutRecord.setVisibility(View.GONE);
                mLlBtnStateLayout.setVisibility(View.GONE);
                // While switching streams, states 32 to 34 leave the overlay as it was.
                if (!mPlayItem.isSwitchStream()) {
                    showConnectState(View.VISIBLE, mContext.getResources().getString(R.string.connecting), true);
                }
                break;
            case 33:
                // 开始拉流
                removeSurfaceViewIfNeeded();
                mLayoutRecord.setVisibility(View.GONE);
                mLlBtnStateLayout.setVisibility(View.GONE);
                if (!mPlayItem.isSwitchStream()) {
                    showConnectState(View.VISIBLE, mContext.getResources().getString(R.string.buffering1), true);
                }
                break;
            case 34:
                // 加载中
                removeSurfaceViewIfNeeded();
                mLayoutRecord.setVisibility(View.GONE);
                mLlBtnStateLayout.setVisibility(View.GONE);
                // Only the text changes; overlay visibility and spinner stay as earlier states
                // left them.
                if (!mPlayItem.isSwitchStream()) {
                    mTvState.setText(mContext.getResources().getString(R.string.buffering2));
                }
                break;
            // Keeps the surface and hides every overlay, including the scene picture.
            case 35:
                // 播放中
                mIvScene.setVisibility(View.GONE);
                mLayoutRecord.setVisibility(View.GONE);
                mLlBtnStateLayout.setVisibility(View.GONE);
                showConnectState(View.GONE, null, false);
                break;
            // Keeps the container's children but shows the scene picture again, with no overlay
            // text.
            case 38:
                // 暂停拉流
                mIvScene.setVisibility(View.VISIBLE);
                mIvScene.post(() -> showScenePic());
                mLayoutRecord.setVisibility(View.GONE);
                mLlBtnStateLayout.setVisibility(View.GONE);
                showConnectState(View.GONE, null, false);
                break;
            // Both states show the reason with a retry button, whose click calls connect through
            // PlayChannelViewHolder$2.
            case 36:
            case 37:
                // 连接失败
                // 播放失败
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.GONE);
                mLayoutRecord.setVisibility(View.GONE);
                showButtonState(View.VISIBLE, reason, mContext.getResources().getString(R.string.retry), View.GONE, "");
                showConnectState(View.GONE, null, false);
                break;
            // Multi-screen mode uses the smaller offline icon; the button is labelled offline
            // help.
            case 41:
                // 设备不在线
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.GONE);
                mLayoutRecord.setVisibility(View.GONE);
                if (mPlayItem.isMultiScreenMode()) {
                    mTvInfo.setCompoundDrawablesWithIntrinsicBounds(null,
                            ContextCompat.getDrawable(mContext, R.mipmap.ic_lixian_s),
                            null,
                            null);
                } else {
                    mTvInfo.setCompoundDrawablesWithIntrinsicBounds(null,
                            ContextCompat.getDrawable(mContext, R.mipmap.ic_lixian),
                            null,
                            null);
                }
                showButtonState(View.VISIBLE, reason, mContext.getResources().getString(R.string.offline_help), View.GONE, "");
                showConnectState(View.GONE, null, false);
                break;
            // The only state that shows the extra network-check line below the retry button.
            case 40:
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.GONE);
                mLayoutRecord.setVisibility(View.GONE);
                showConnectState(View.GONE, "", false);
                showButtonState(View.VISIBLE, reason, mContext.getResources().getString(R.string.retry), View.VISIBLE,
                        mContext.getString(R.string.check_network_tips));
                break;
            // The button label is the uncover text, which PlayChannelViewHolder$2 turns into a
            // close-mask event.
            case 49:
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.GONE);
                mLayoutRecord.setVisibility(View.GONE);
                showConnectState(View.GONE, "", false);
                showButtonState(View.VISIBLE, reason,
                        mContext.getResources().getString(R.string.privacy_mask_uncover), View.GONE, "");
                break;
            // Shows the reason in the overlay with neither spinner nor button.
            case 50:
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.GONE);
                mLayoutRecord.setVisibility(View.GONE);
                mLlBtnStateLayout.setVisibility(View.GONE);
                showConnectState(View.VISIBLE, reason, false);
                break;
            // Reached from event state 10; shows the reason with a retry button.
            case 48:
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.GONE);
                mLayoutRecord.setVisibility(View.GONE);
                showConnectState(View.GONE, "", false);
                showButtonState(View.VISIBLE, reason, mContext.getResources().getString(R.string.retry), View.GONE, "");
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    /**
     * Shows the error panel with errorTips and btnText, or hides the whole panel for any other
     * visibility. In multi-screen mode an offline-help button is hidden and a fixed literal text
     * replaces the tip. visibility1 controls the extra line on its own.
     */
    private void showButtonState(int visibility, String errorTips, String btnText, int visibility1, String strExtra) {
        if (visibility == View.VISIBLE) {
            mLlBtnStateLayout.setVisibility(View.VISIBLE);
            mTvInfo.setVisibility(View.VISIBLE);
            mTvRetry.setVisibility(View.VISIBLE);

            mTvInfo.setText(errorTips);
            mTvRetry.setText(btnText);
            if (mPlayItem.isMultiScreenMode() && TextUtils.equals(btnText, mContext.getResources().getString(R.string.offline_help))) {
                mTvRetry.setVisibility(View.GONE);
                mTvInfo.setText("离线");
            }

            if (visibility1 != View.VISIBLE) {
                mTvExtra.setVisibility(View.GONE);
            } else {
                mTvExtra.setVisibility(View.VISIBLE);
                mTvExtra.setText(strExtra);
            }
        } else {
            mLlBtnStateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the connect overlay and its companion view with tipsInfo, starting the spinner when
     * isVisible is true and stopping it otherwise; any other visibility hides both views without
     * touching the spinner's animation.
     */
    private void showConnectState(int visibility, String tipsInfo, boolean isVisible) {
        if (visibility == View.VISIBLE) {
            mLayoutConnect.setVisibility(View.VISIBLE);
            mMengceng.setVisibility(View.VISIBLE);
            if (isVisible) {
                if (mIvLoading.getVisibility() != View.VISIBLE) {
                    mIvLoading.setVisibility(View.VISIBLE);
                    AnimationDrawable drawable = (AnimationDrawable) mIvLoading.getBackground();
                    if (!drawable.isRunning()) {
                        drawable.start();
                    }
                }
            } else {
                mIvLoading.setVisibility(View.GONE);
                AnimationDrawable drawable = (AnimationDrawable) mIvLoading.getBackground();
                drawable.stop();
            }
            mTvState.setVisibility(visibility);
            mTvState.setText(tipsInfo);
        } else {
            mLayoutConnect.setVisibility(View.GONE);
            mMengceng.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the whole container, overlays included, and nulls the field; this ends the
     * pool-thread wait loop and makes queued surface runnables return early.
     */
    private void removeSurfaceViewIfNeeded() {
        mRlContainer.removeAllViews();
        mSurfaceView = null;
    }

    /**
     * Calls PlayUtil.scene with the still-valid player id before it is set to -1, then shows state
     * 37 with the network message and disconnects the old id synchronously on the caller's thread.
     */
    public void onNetworkDisconnect() {
        // 网络断开，需要重连
        PlayUtil.scene(mPlayItem.getPlayerId(),
                mPlayItem.getChannel().getParentDeviceId(),
                mPlayItem.getChannel().getChannelId());
        int playerId = mPlayItem.getPlayerId();
        mPlayItem.setPlayerId(-1);
        mPlayItem.setConnectFail();
        notifyConnectState(37, mContext.getResources().getString(R.string.network_invalid));
        mPlayerHelper.setConnectState(37);
        PlayUtil.disconnect(playerId);
    }

    /**
     * Applies a mask result only when its page number matches this item's. Opening sets the id to
     * -1, shows state 49 and frees the old player on the pool thread; closing calls connect on the
     * helper.
     */
    public void updateMaskUI(final MaskResultBean result) {
        Timber.d("mask page : %s, reality page : %s", result.getPageNo(), mPlayItem.getPageNo());
        if (mPlayItem.getPageNo() != result.getPageNo()) {
            return;
        }

        Timber.d("wanted %s, reality : %s", result.isOpen() ? "OPEN" : "CLOSE", mPlayItem.getChannel().getMaskMode());

        if (result.isOpen()) {
            int playerId = mPlayItem.getPlayerId();
            mPlayItem.setPlayerId(-1);
            mPlayItem.setConnectFail();
            notifyConnectState(49, mContext.getResources().getString(R.string.privacy_mask_covering));
            mPlayerHelper.setConnectState(49);
            ThreadPoolManager.getInstance().submit(DisconnectTask.of(playerId));
        } else {
            mPlayerHelper.connect();
        }
    }

    /**
     * Like onNetworkDisconnect it calls PlayUtil.scene before setting the id to -1, but it blanks
     * every overlay directly instead of using notifyConnectState, so setConnectStatus is not
     * called while the helper is set to 37; the disconnect runs on the pool thread.
     */
    public void disconnectChannel() {
        PlayUtil.scene(mPlayItem.getPlayerId(),
                mPlayItem.getChannel().getParentDeviceId(),
                mPlayItem.getChannel().getChannelId());
        int playerId = mPlayItem.getPlayerId();
        mPlayItem.setPlayerId(-1);
        mPlayItem.setConnectFail();

        removeSurfaceViewIfNeeded();
        mLlBtnStateLayout.setVisibility(View.GONE);
        mLayoutConnect.setVisibility(View.GONE);
        mIvScene.setVisibility(View.GONE);
        mTvState.setVisibility(View.GONE);
        mIvLoading.setVisibility(View.GONE);
        AnimationDrawable drawable = (AnimationDrawable) mIvLoading.getBackground();
        drawable.stop();
        mMengceng.setVisibility(View.GONE);

        mPlayerHelper.setConnectState(37);
        ThreadPoolManager.getInstance().submit(DisconnectTask.of(playerId));
    }
}
