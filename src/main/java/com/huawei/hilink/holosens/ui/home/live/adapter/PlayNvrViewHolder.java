/*
 * Drives one live-video cell. bindItem attaches a PlayItem and a new LivePlayerHelper; player
 * events then arrive through handlePlayEvent and helper callbacks through onConnectStateChange,
 * and both funnel into notifyConnectState, which stores the state code on the item and switches
 * the overlay views. On the playing event a SurfaceView is added to mRlContainer as child 0 and a
 * read-only region overlay as child 1, and a pool thread waits for the surface before the drawing
 * calls are posted to the UI thread. Most non-playing states remove all container children, so the
 * surface and overlay are rebuilt on the next playing event. The recording blink and timer, the
 * scene picture and an edit/delete bubble are also handled here.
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

public class PlayNvrViewHolder extends PlayBaseViewHolder implements OnConnectStateChangeListener, View.OnClickListener {
    /**
     * Taken from the item view; the click listeners in this package also read it to resolve string
     * resources.
     */
    final Context mContext;
    /**
     * 能用播放comp屏幕整体控件
     */
    private final RelativeLayout mLayout;
    /**
     * 播放画面容器
     */
    private final RelativeLayout mRlContainer;
    /**
     * 展示场景图图片
     */
    private final ImageView mIvScene;
    /**
     * 播放画面状态区
     */
    private final View mLlBtnStateLayout;
    /**
     * 设备名及房间名信息父容器控件
     */
    private final View mLlChannelInfo;
    /**
     * 设备名
     */
    private final TextView mTvChannelName;
    /**
     * 房间名
     */
    private final TextView mTvChannelRoom;
    /**
     * 视屏播放frame， 用于设置录制bg
     */
    private final View mFrame;
    /**
     * 播放器状态加载控件父容器
     */
    private final LinearLayout mLayoutConnect;
    /**
     * 编辑通道父容器控件
     */
    private final View mRlEditChannel;
    /**
     * 加载动画
     */
    private final ImageView mIvLoading;
    /**
     * 连接状态提示文字
     */
    private final TextView mTvState;
    /**
     * 蒙层
     */
    private final ImageView mMengceng;
    /**
     * 录制中父容器
     */
    private final LinearLayout mLayoutRecord;
    /**
     * 录制中闪烁圆点
     */
    private final ImageView mIvRecordPoint;
    /**
     * 录制计时
     */
    private final TextView mTvRecordTime;
    /**
     * 提示信息
     */
    private final TextView mTvInfo;
    /**
     * 重试按钮
     */
    private final TextView mTvRetry;
    /**
     * 网络检查提示
     */
    private final TextView mTvExtra;
    /**
     * Set by bindItem. Most methods dereference it without a null check, so they must not run
     * before binding; only onClick and adjustScreen guard against null.
     */
    PlayItem mPlayItem;
    /**
     * Replaced by a new helper on every bindItem; ButtonClickListener calls connect on it.
     */
    LivePlayerHelper mPlayerHelper;
    /**
     * Written on the UI thread and read by the pool thread in handlePlayEvent, hence volatile.
     * Null means the container holds no surface.
     */
    private volatile SurfaceView mSurfaceView;
    /**
     * Created once by showBubbleWindow and reused afterwards.
     */
    private BubblePopupWindow mPopupWindow;
    private BubbleLinearLayout mBubbleLayout;
    /**
     * Subscription of the recording timer; null whenever no timer runs.
     */
    private Subscription mInterval;
    /**
     * Set true in surfaceCreated and false in surfaceDestroyed on the UI thread; the pool thread
     * in handlePlayEvent polls it.
     */
    private volatile boolean mIsExistSurface;

    public PlayNvrViewHolder(View itemView) {
        super(itemView);
        mLayout = itemView.findViewById(R.id.layout_play_channel);
        mRlContainer = itemView.findViewById(R.id.rl_sv_container);
        mContext = itemView.getContext();
        mIvScene = itemView.findViewById(R.id.iv_scene);

        mLlBtnStateLayout = itemView.findViewById(R.id.ll_no_net_layout);
        mLlChannelInfo = itemView.findViewById(R.id.layout_channel_info);
        mTvChannelName = itemView.findViewById(R.id.tv_channel_name);
        mTvChannelRoom = itemView.findViewById(R.id.tv_channel_room);
        mFrame = itemView.findViewById(R.id.play_channel_frame);

        mLayoutConnect = itemView.findViewById(R.id.layout_connect_state);

        mRlEditChannel = itemView.findViewById(R.id.rl_edit_channel);
        mRlEditChannel.setOnClickListener(new EditChannelClickListener(PlayNvrViewHolder.this));

        // The same view is kept as mTvRetry; the text later written to it decides what
        // ButtonClickListener does.
        itemView.findViewById(R.id.btn_retry).setOnClickListener(new ButtonClickListener(PlayNvrViewHolder.this));

        mIvLoading = itemView.findViewById(R.id.iv_loading);
        // The loading animation starts at construction; the cast assumes the icon's background is
        // an AnimationDrawable.
        AnimationDrawable bg = (AnimationDrawable) mIvLoading.getBackground();
        if (!bg.isRunning()) {
            bg.start();
        }

        mTvState = itemView.findViewById(R.id.tv_link_state);
        mMengceng = itemView.findViewById(R.id.mengceng);

        mLayoutRecord = itemView.findViewById(R.id.layout_record);
        mIvRecordPoint = itemView.findViewById(R.id.iv_record_point);
        mTvRecordTime = itemView.findViewById(R.id.tv_record_time);
        mTvInfo = itemView.findViewById(R.id.tv_info);
        mTvRetry = itemView.findViewById(R.id.btn_retry);
        mTvExtra = itemView.findViewById(R.id.tv_extra);
    }

    @Override
    public void changeSize(int w, int h) {
        if (mLayout != null) {
            mLayout.getLayoutParams().width = w;
            mLayout.getLayoutParams().height = h;
        }
        // Only while connected: redraws the player onto the surface after 100 ms so the resized
        // view is used, passing 0 to showWithRation for a filled item and 1 otherwise, and closes
        // any open bubble.
        if (mPlayerHelper != null && mPlayerHelper.isConnected()) {
            mSurfaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A state change during the 100 ms delay may have removed the surface.
                    if (mSurfaceView == null) {
                        return;
                    }
                    mPlayerHelper.resetScaleFactor();
                    PlayUtil.show(mPlayItem.getPlayerId(), mSurfaceView.getHolder());
                    PlayUtil.showWithRation(mPlayItem.getPlayerId(), mPlayItem.isFilled() ? 0 : 1);
                }
            }, 100);
            dismissBubbleIfNeeded();
        }
    }

    @Override
    public void onConnectStateChange(int state, String text) {
        notifyConnectState(state, text);
    }

    /**
     * Re-attaches the surface holder and reapplies the ratio flag, 0 for a filled item and 1
     * otherwise; it expects mSurfaceView to be non-null while an item is bound.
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

    public void handlePlayEvent(PlayEvent event) {
        // Only events of type 0 are handled. Most states keep three records in step: the PlayItem
        // connect flag, the UI through notifyConnectState, and the helper's state. Failure states
        // 2, 3, 4 and 6 all map to 36 with different messages and disconnect the current player on
        // the pool.
        if (event.getEvent_type() != 0) {
            return;
        }

        int state = event.getEvent_state();
        switch (state) {
            case 1:
                // State 1 maps to 33, which the switch in notifyConnectState labels as connected
                // and buffering.
                mPlayItem.setConnectSuccess();
                notifyConnectState(33, "");
                mPlayerHelper.setConnectState(33);
                break;
            case 2:
                mPlayItem.setConnectFail();
                notifyConnectState(36, mContext.getResources().getString(R.string.connect_failed));
                mPlayerHelper.setConnectState(36);
                ThreadPoolManager.getInstance().submit(DisconnectTask.of(mPlayItem.getPlayerId()));
                break;
            case 3:
                mPlayItem.setConnectFail();
                notifyConnectState(36, ResUtils.getString(R.string.connect_limit));
                mPlayerHelper.setConnectState(36);
                ThreadPoolManager.getInstance().submit(DisconnectTask.of(mPlayItem.getPlayerId()));
                break;
            case 4:
                mPlayItem.setConnectFail();
                notifyConnectState(36, ResUtils.getString(R.string.connect_broken));
                mPlayerHelper.setConnectState(36);
                ThreadPoolManager.getInstance().submit(DisconnectTask.of(mPlayItem.getPlayerId()));
                break;
            case 5:
                // State 5 maps to 34; notifyConnectState only changes the state text for it.
                notifyConnectState(34, "");
                mPlayerHelper.setConnectState(34);
                break;
            case 6:
                mPlayItem.setConnectFail();
                notifyConnectState(36, ResUtils.getString(R.string.decode_fail));
                mPlayerHelper.setConnectState(36);
                ThreadPoolManager.getInstance().submit(DisconnectTask.of(mPlayItem.getPlayerId()));
                break;
            case 7:
                // 记录收到流的时间戳
                LiveEventBus.get("play_delay_report").post(new PlayDelayReportBean()
                        .setReceiveDataTime(System.currentTimeMillis()));

                // State 7 maps to 35, playing, and sets the player's audio to match isListening
                // each time play starts.
                notifyConnectState(35, "");
                mPlayerHelper.setConnectState(35);
                PlayUtil.switchAudio(mPlayItem.getPlayerId(), mPlayItem.isListening());

                // The surface is created only once per playing session. It is added first so that
                // the region overlay added next lands at child index 1, which addDetectAreaView
                // relies on.
                if (mSurfaceView == null) {
                    mSurfaceView = createSurfaceView();
                    mRlContainer.addView(mSurfaceView);
                    addDetectAreaView(mPlayItem.getPerimeterRegionBean());
                    mPlayerHelper.setSurfaceView(mSurfaceView);
                }

                // The player can only draw once the surface exists. This pool thread polls every
                // 50 ms until surfaceCreated, the surface's removal or the activity finishes, then
                // moves the drawing back to the UI thread.
                ThreadPoolManager.getInstance().submit(new Runnable() {
                    private boolean isActFinishing() {
                        if (mContext instanceof Activity) {
                            return ((Activity) mContext).isFinishing();
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public void run() {
                        // The loop ends when the surface exists, when the activity finishes, or
                        // when a state change clears mSurfaceView; if mContext is not an Activity,
                        // finishing is never detected.
                        while (!mIsExistSurface && !isActFinishing() && mSurfaceView != null) {
                            Timber.d("wait SurfaceView to create");
                            SystemClock.sleep(50);
                        }

                        if (isActFinishing()) {
                            return;
                        }

                        Timber.d("SurfaceView has create");
                        // A local copy keeps the null check and the posts on the same object even
                        // if the field is cleared meanwhile.
                        final SurfaceView surfaceView = mSurfaceView;
                        if (surfaceView == null) {
                            return;
                        }

                        surfaceView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread because removeSurfaceViewIfNeeded
                                // may run between the post and its execution.
                                if (mSurfaceView == null) {
                                    return;
                                }
                                mPlayerHelper.resetScaleFactor();
                                PlayUtil.show(mPlayItem.getPlayerId(), mSurfaceView.getHolder());
                                PlayUtil.showWithRation(mPlayItem.getPlayerId(), mPlayItem.isFilled() ? 0 : 1);
                                // 记录收到播放界面显示的时间
                                LiveEventBus.get("play_delay_report").post(new PlayDelayReportBean()
                                        .setPlayTime(System.currentTimeMillis()));
                            }
                        });
                        // PlayUtil.scene runs 500 ms after the show post, with the bound channel's
                        // parent device id and channel id.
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
            case 9:
                // The player id is saved before being reset to -1 so that disconnect targets the
                // old player. A paused helper shows 38, a finished helper leaves the UI as it is,
                // and otherwise 37 is shown with the disconnected text. The disconnect runs on
                // this thread, not on the pool.
                int playerId = mPlayItem.getPlayerId();
                mPlayItem.setPlayerId(-1);
                mPlayItem.setConnectFail();
                if (mPlayerHelper.isPauseState()) {
                    notifyConnectState(38, "");
                    mPlayerHelper.setConnectState(38);
                } else {
                    if (!mPlayerHelper.isFinishState()) {
                        notifyConnectState(37, mContext.getResources().getString(R.string.disconnected));
                        mPlayerHelper.setConnectState(37);
                    }
                }
                PlayUtil.disconnect(playerId);
                break;
            case 10:
                // State 10 shows 48 with the time-limit text; no disconnect is issued here.
                mPlayItem.setPlayerId(-1);
                mPlayItem.setConnectFail();
                notifyConnectState(48, mContext.getResources().getString(R.string.str_call_live_time_limit_context));
                mPlayerHelper.setConnectState(48);
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    private SurfaceView createSurfaceView() {
        // Builds a match-parent SurfaceView (-1 is MATCH_PARENT) whose callback keeps
        // mIsExistSurface in step with the surface's lifetime; the wait loop in handlePlayEvent
        // depends on that flag.
        SurfaceView root = new SurfaceView(mContext);
        final SurfaceHolder holder = root.getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mIsExistSurface = true;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.e("PlayChannel", "width:" + width + "height:" + height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mIsExistSurface = false;
            }
        });
        root.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        return root;
    }

    /**
     * Keeps at most one overlay, at child index 1 above the surface. An existing overlay stays
     * only when its tag is the same object as bucket; otherwise it is removed before the null
     * check, so passing null clears it. Type "line" gets an InvadeLineView2 drawn at once; any
     * other type gets an InvadeAreaView2 drawn after its first layout.
     */
    public void addDetectAreaView(PerimeterRegionBean bucket) {
        // 逻辑优化：只有需要新增与原播放细节预警区域布局不同的时候才执行。
        if (mRlContainer.getChildCount() > 1) {
            // Compares object identity, not equals; only area views get a tag, set further down.
            if (mRlContainer.getChildAt(1).getTag() == bucket) {
                return;
            } else {
                mRlContainer.removeViewAt(1);
            }
        }

        if (bucket == null) {
            return;
        }

        if ("line".equals(bucket.getType())) {
            InvadeLineView2 region = new InvadeLineView2(mContext);
            region.setReadOnly();
            region.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            mRlContainer.addView(region);
            drawToLineView(region, bucket.getPerimeterBean());
        } else {
            InvadeAreaView2 region = new InvadeAreaView2(mContext);
            region.setReadOnly();
            region.disableDrawGridLine();
            region.disableDrawText();
            region.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            mRlContainer.addView(region);
            region.setTag(bucket);
            // Drawing waits for the first global layout, and the listener then removes itself so
            // it runs once; the bean is read back from the tag set just above.
            region.getViewTreeObserver().addOnGlobalLayoutListener(new MyOnGlobalLayoutListener<InvadeAreaView2>(region) {
                @Override
                public void onGlobalLayout() {
                    InvadeAreaView2 bindData = getBindData();
                    bindData.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    PerimeterRegionBean tag = (PerimeterRegionBean) bindData.getTag();
                    drawToAreaView(bindData, tag.getPerimeterBean());
                }
            });
        }
    }

    /**
     * Scales each region's points into view pixels and skips regions without points. The first
     * kept region is marked current, so for the regions [no points, A, B], A is current. Returns
     * without setting data when the bean, its result or the region list is null.
     */
    private void drawToAreaView(InvadeAreaView2 regionView, PerimeterStatisticsBean perimeterBean) {
        if (perimeterBean == null
                || perimeterBean.getResult() == null
                || perimeterBean.getResult().getRegion() == null) {
            return;
        }
        float[] factors = getScaleFactors();
        float xf = factors[0];
        float yf = factors[1];

        List<InvadeArea> invadeAreas = new ArrayList<>();
        for (int i = 0; i < perimeterBean.getResult().getRegion().size(); i++) {
            AlarmRegion region = perimeterBean.getResult().getRegion().get(i);
            if (region.getPoints() == null) {
                continue;
            }
            InvadeArea invadeArea = new InvadeArea();
            invadeArea.setIndex(region.getIndex());
            List<Point> points = new ArrayList<>();
            for (Point point : region.getPoints()) {
                // The int cast truncates: with a layout width of 1080, x 32767 becomes 32767 ×
                // 1080 / 65535 ≈ 539.99, stored as 539.
                points.add(new Point((int) (point.x * xf), (int) (point.y * yf)));
            }
            invadeArea.setPoints(points);
            invadeArea.setCurrent(invadeAreas.size() == 0);
            invadeArea.setName(region.getName());
            invadeAreas.add(invadeArea);
        }

        regionView.setRegionData(invadeAreas);
    }

    private void drawToLineView(InvadeLineView2 linesView, PerimeterStatisticsBean perimeter) {
        float[] factors = getScaleFactors();
        // The line view gets the whole bean together with both factors.
        linesView.setViewLines(perimeter, factors[0], factors[1]);
    }

    protected float[] getScaleFactors() {
        // Each factor is the layout-param size divided by 65535, the size set by changeSize; for
        // example, width 1080 gives xf ≈ 0.01648.
        float xf = mLayout.getLayoutParams().width / 65535f;
        float yf = mLayout.getLayoutParams().height / 65535f;
        return new float[]{xf, yf};
    }

    public LivePlayerHelper getPlayerHelper() {
        return mPlayerHelper;
    }

    /**
     * Binds the holder to an item: sets the name texts, creates a fresh LivePlayerHelper with this
     * holder as its state listener, and posts the scene picture load so it runs after the current
     * UI pass.
     */
    public void bindItem(PlayItem item) {
        mPlayItem = item;
        mTvChannelName.setText(item.getChannel().getChannelName());
        mTvChannelRoom.setText(item.getChannel().getChannelRoomName());
        mPlayerHelper = new LivePlayerHelper(mPlayItem, mRlContainer, mContext, PlayNvrViewHolder.this);

        updateViewHolder();
        mIvScene.post(() -> showScenePic());
    }

    /**
     * Reapplies the item's recording flag to the indicator; see updateRecordingAnimation for its
     * guard.
     */
    public void updateViewHolder() {
        if (mPlayItem.isCurrent()) {
            Timber.d("updateViewHolder playItem : %s, isCurrent: true ", mPlayItem);
        }
        updateRecordingAnimation();
        setCheckedViewIfNeeded();
    }

    private void setCheckedViewIfNeeded() {
        if (mPlayItem.isMultiScreenMode()) {
            mPlayItem.isCurrent();
        }
    }

    /**
     * Builds the cached scene file path from the format constant with the parent device id and
     * channel id. An existing file is decoded to fit the cell's layout size; otherwise a landscape
     * or portrait default image is chosen by isLandScape.
     */
    private void showScenePic() {
        String format = String.format(Locale.ROOT, AppConsts.SCENE_PATH_FORMAT,
                mPlayItem.getChannel().getParentDeviceId(),
                mPlayItem.getChannel().getChannelId());

        if (new File(format).exists()) {
            decodeAndSetImageBitmap(mLayout.getLayoutParams().width, mLayout.getLayoutParams().height,
                    format, mIvScene);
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
     * The popup is created once and reused, and one that is already showing is dismissed before
     * being shown again. isXiding hides the delete item and its divider. Clicks on both items come
     * back to this holder's onClick.
     */
    public void showBubbleWindow(boolean isXiding) {
        if (mPopupWindow == null) {
            View bubbleView = LayoutInflater.from(mContext)
                    .inflate(R.layout.bubble_delete_edit, null);
            mBubbleLayout = bubbleView.findViewById(R.id.layout_bubble_edit_channel);
            mPopupWindow = new BubblePopupWindow(bubbleView, mBubbleLayout);
            // 点击外部时关闭气泡
            mPopupWindow.setCancelOnTouchOutside(true);
            mPopupWindow.setClippingEnabled(false);
            mBubbleLayout.findViewById(R.id.bubble_delete).setOnClickListener(PlayNvrViewHolder.this);
            mBubbleLayout.findViewById(R.id.bubble_edit).setOnClickListener(PlayNvrViewHolder.this);
        } else if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        if (isXiding) {
            mBubbleLayout.findViewById(R.id.v_divider).setVisibility(View.GONE);
            mBubbleLayout.findViewById(R.id.bubble_delete).setVisibility(View.GONE);
        } else {
            mBubbleLayout.findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
            mBubbleLayout.findViewById(R.id.bubble_delete).setVisibility(View.VISIBLE);
        }

        // The arrow points up when the page number's remainder by 4 is 0 or 1, so page 5 gives up
        // and page 6 gives down.
        boolean up = (mPlayItem.getPageNo() % 4) == 0 || (mPlayItem.getPageNo() % 4) == 1;

        mPopupWindow.showArrowTo(
                mRlContainer, up ? BubbleStyle.ArrowDirection.Up : BubbleStyle.ArrowDirection.Down);
    }

    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds, only reads the image size
     * into the options; BitmapUtil then picks a sample size for the target width and height, and
     * the second pass decodes with RGB_565, two bytes per pixel instead of four. A null result
     * leaves the ImageView unchanged.
     */
    private void decodeAndSetImageBitmap(int width, int height, String scenePath, ImageView sceneImageView) {
        BitmapFactory.Options bitmapRatio = new BitmapFactory.Options();
        bitmapRatio.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(scenePath, bitmapRatio);
        bitmapRatio.inSampleSize = BitmapUtil.calculateInSampleSize(bitmapRatio, width, height);
        bitmapRatio.inJustDecodeBounds = false;
        bitmapRatio.inPreferredConfig = Bitmap.Config.RGB_565;
        // 解码图片
        Bitmap bitmap = BitmapFactory.decodeFile(scenePath, bitmapRatio);
        if (bitmap == null) {
            return;
        }
        sceneImageView.setImageBitmap(bitmap);
        Timber.d("scene picture, bitmap width : %s, bitmap height : %s, bitmap config : %s, image view width : %s, image view height : %s",
                bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig(), width, height);
    }

    private void updateRecordingAnimation() {
        // While recording, the visible record layout acts as the guard, so the fade and timer
        // start only once. Since notifyConnectState hides that layout in several states, a later
        // call here starts them again.
        if (mPlayItem.isRecording()) {
            if (mLayoutRecord.getVisibility() == View.VISIBLE) {
                return;
            }

            // 开启frame闪烁
            AlphaAnimation animation = new AlphaAnimation(0.1f, 1f);
            animation.setDuration(1000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            mFrame.setAnimation(animation);
            animation.start();

            mLayoutRecord.setVisibility(View.VISIBLE);

            // 开启录制计时
            startRecordTimer();
        } else {
            // When not recording, hides the layout, stops the timer and clears the frame's
            // background and animation.
            mLayoutRecord.setVisibility(View.GONE);
            stopRecordTimer();

            mFrame.setBackground(null);
            mFrame.setAnimation(null);
        }
    }

    /**
     * Cancels any previous timer so that only one runs, then ticks from 0 every second on the main
     * thread. Odd ticks show the dot and even ticks hide it, so it blinks with a 2 s period, and
     * the tick count is shown as elapsed time.
     */
    private void startRecordTimer() {
        stopRecordTimer();
        mInterval = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long second) {
                        int sec = second.intValue();
                        if (sec % 2 == 1) {
                            mIvRecordPoint.setVisibility(View.VISIBLE);
                        } else {
                            mIvRecordPoint.setVisibility(View.INVISIBLE);
                        }
                        String recordingTime = DateUtil.getHoursAndSeconds(sec);
                        mTvRecordTime.setText(recordingTime);
                    }
                });
    }

    /**
     * The time text is reset to "00:00" even when no timer was running.
     */
    private void stopRecordTimer() {
        if (mInterval != null) {
            mInterval.unsubscribe();
            mInterval = null;
        }
        mTvRecordTime.setText("00:00");
    }

    /**
     * Central UI switch for a state code. It records the status on the PlayItem, hides the channel
     * info (only 35 shows it again) and clears the info drawable (only 41 sets one). States 36,
     * 37, 40, 41, 48 and 49 show the button area with a message and a button text that
     * ButtonClickListener later uses to pick its action. Most states other than 35 and 38 call
     * removeSurfaceViewIfNeeded, which also drops the region overlay.
     */
    private void notifyConnectState(int status, String msg) {
        mLlChannelInfo.setVisibility(View.GONE);
        mPlayItem.setConnectStatus(status);
        mTvInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        switch (status) {
            // 暂停
            case 38:
                mIvScene.setVisibility(View.VISIBLE);
                mIvScene.post(() -> showScenePic());
                mLayoutRecord.setVisibility(View.GONE);

                mLlBtnStateLayout.setVisibility(View.GONE);
                showConnectState(View.GONE, null, false);
                break;
            // 连接中
            case 32:
                removeSurfaceViewIfNeeded();
                mLayoutRecord.setVisibility(View.GONE);
                mLlBtnStateLayout.setVisibility(View.GONE);

                // While a stream switch is in progress, no connecting text is shown.
                if (!mPlayItem.isSwitchStream()) {
                    showConnectState(View.VISIBLE,
                            mContext.getResources().getString(R.string.connecting), true);
                }
                break;
            // 准备中
            case 16:
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.VISIBLE);
                mIvScene.post(() -> showScenePic());
                mLayoutRecord.setVisibility(View.GONE);

                mLlBtnStateLayout.setVisibility(View.GONE);
                // While switching stream, the text includes the item's definition in place of the
                // prepare text.
                showConnectState(View.VISIBLE, mPlayItem.isSwitchStream()
                        ? mContext.getResources().getString(R.string.switching_stream, mPlayItem.getDefinition())
                        : mContext.getResources().getString(R.string.prepare), true);
                break;
            // 已连接，缓冲中
            case 33:
                removeSurfaceViewIfNeeded();
                mLayoutRecord.setVisibility(View.GONE);
                mLlBtnStateLayout.setVisibility(View.GONE);
                if (!mPlayItem.isSwitchStream()) {
                    showConnectState(View.VISIBLE,
                            mContext.getResources().getString(R.string.buffering1), true);
                }
                break;
            case 34:
                // Only the state text is updated; the connect layout stays as the previous state,
                // usually 33, left it.
                removeSurfaceViewIfNeeded();
                mLayoutRecord.setVisibility(View.GONE);
                mLlBtnStateLayout.setVisibility(View.GONE);
                if (!mPlayItem.isSwitchStream()) {
                    mTvState.setText(mContext.getResources().getString(R.string.buffering2));
                }
                break;
            // 播放中
            case 35:
                mIvScene.setVisibility(View.GONE);
                mLayoutRecord.setVisibility(View.GONE);
                mLlBtnStateLayout.setVisibility(View.GONE);
                showConnectState(View.GONE, null, false);
                mLlChannelInfo.setVisibility(View.VISIBLE);
                break;
            // 连接失败 / 断开
            case 36:
            case 37:
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.GONE);
                mLayoutRecord.setVisibility(View.GONE);
                showButtonState(View.VISIBLE, msg, mContext.getResources().getString(R.string.retry),
                        View.GONE, "");
                showConnectState(View.GONE, null, false);
                break;
            // 直播时长受限
            case 48:
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.GONE);
                mLayoutRecord.setVisibility(View.GONE);
                showConnectState(View.GONE, "", false);
                showButtonState(View.VISIBLE, msg, mContext.getResources().getString(R.string.retry),
                        View.GONE, "");
                break;
            // 网络异常
            case 40:
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.GONE);
                mLayoutRecord.setVisibility(View.GONE);
                showConnectState(View.GONE, "", false);
                showButtonState(View.VISIBLE, msg, mContext.getResources().getString(R.string.retry),
                        View.VISIBLE, mContext.getString(R.string.check_network_tips));
                break;
            // 离线
            case 41:
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.GONE);
                mLayoutRecord.setVisibility(View.GONE);
                mTvInfo.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(mContext, R.mipmap.ic_lixian_s),
                        null, null);
                showButtonState(View.VISIBLE, msg,
                        mContext.getResources().getString(R.string.offline_help),
                        View.GONE, "");
                showConnectState(View.GONE, null, false);
                break;
            // 隐私遮蔽中
            case 49:
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.GONE);
                mLayoutRecord.setVisibility(View.GONE);
                showConnectState(View.GONE, "", false);
                showButtonState(View.VISIBLE, msg,
                        mContext.getResources().getString(R.string.privacy_mask_uncover),
                        View.GONE, "");
                break;
            case 50:
                // Shows msg in the connect layout without the loading animation and with no
                // button.
                removeSurfaceViewIfNeeded();
                mIvScene.setVisibility(View.GONE);
                mLayoutRecord.setVisibility(View.GONE);
                mLlBtnStateLayout.setVisibility(View.GONE);
                showConnectState(View.VISIBLE, msg, false);
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    /**
     * With the offline-help button text, the button is hidden and the message is replaced by a
     * fixed literal, so msg is not shown. The extra line is shown only when extraVisibility is
     * VISIBLE, as in state 40.
     */
    private void showButtonState(int visibility, String msg, String retry, int extraVisibility, String extraText) {
        if (visibility != View.VISIBLE) {
            mLlBtnStateLayout.setVisibility(View.GONE);
            return;
        }

        mLlBtnStateLayout.setVisibility(View.VISIBLE);
        mTvInfo.setVisibility(View.VISIBLE);
        mTvRetry.setVisibility(View.VISIBLE);
        mTvInfo.setText(msg);
        mTvRetry.setText(retry);
        if (TextUtils.equals(retry, mContext.getResources().getString(R.string.offline_help))) {
            mTvRetry.setVisibility(View.GONE);
            mTvInfo.setText("离线");
        }
        if (extraVisibility != View.VISIBLE) {
            mTvExtra.setVisibility(View.GONE);
        } else {
            mTvExtra.setVisibility(View.VISIBLE);
            mTvExtra.setText(extraText);
        }
    }

    /**
     * Any value other than VISIBLE hides the connect layout and the mask and ignores msg. When
     * visible, the loading animation starts only if the icon was hidden, so repeated calls do not
     * restart it; without loading, the icon is hidden and its animation stopped.
     */
    private void showConnectState(int state, String msg, boolean showLoading) {
        if (state != View.VISIBLE) {
            mLayoutConnect.setVisibility(View.GONE);
            mMengceng.setVisibility(View.GONE);
            return;
        }
        mLayoutConnect.setVisibility(View.VISIBLE);
        mMengceng.setVisibility(View.VISIBLE);
        if (showLoading) {
            if (mIvLoading.getVisibility() != View.VISIBLE) {
                mIvLoading.setVisibility(View.VISIBLE);
                AnimationDrawable bg = (AnimationDrawable) mIvLoading.getBackground();
                if (!bg.isRunning()) {
                    bg.start();
                }
            }

        } else {
            mIvLoading.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoading.getBackground();
            animationDrawable.stop();
        }
        mTvState.setVisibility(state);
        mTvState.setText(msg);
    }

    /**
     * Removes every child of the container, both the surface and any region overlay, so the next
     * playing event creates both again.
     */
    private void removeSurfaceViewIfNeeded() {
        mRlContainer.removeAllViews();
        mSurfaceView = null;
    }

    /**
     * Calls PlayUtil.scene while the item still holds its player id, then resets the id to -1,
     * marks failure, shows 37 with the network text and disconnects the old id on the calling
     * thread.
     */
    public void onNetworkDisconnect() {
        PlayUtil.scene(mPlayItem.getPlayerId(), mPlayItem.getChannel().getParentDeviceId(),
                mPlayItem.getChannel().getChannelId());
        final int playerId = mPlayItem.getPlayerId();
        mPlayItem.setPlayerId(-1);
        mPlayItem.setConnectFail();
        notifyConnectState(37, mContext.getResources().getString(R.string.network_invalid));
        mPlayerHelper.setConnectState(37);
        PlayUtil.disconnect(playerId);
    }

    /**
     * Beans for another page number are ignored. An open mask saves and clears the player id,
     * shows 49 with an uncover button and disconnects on the pool; a closed mask reconnects
     * through the helper.
     */
    public void updateMaskUI(MaskResultBean maskResultBean) {
        Timber.d("mask page : %s, reality page : %s", maskResultBean.getPageNo(), mPlayItem.getPageNo());
        if (mPlayItem.getPageNo() != maskResultBean.getPageNo()) {
            return;
        }
        Timber.d("wanted %s, reality : %s", maskResultBean.isOpen() ? "OPEN" : "CLOSE", mPlayItem.getChannel().getMaskMode());
        // OPEN表示已经打开隐私遮蔽, CLOSE表示关闭隐私遮蔽
        if (maskResultBean.isOpen()) {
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
     * Handles the player id like onNetworkDisconnect, but it hides every overlay directly instead
     * of going through notifyConnectState. The PlayItem's connect status is therefore not updated
     * here, while the helper is set to 37; the disconnect runs on the pool.
     */
    public void disconnectChannel() {
        PlayUtil.scene(mPlayItem.getPlayerId(), mPlayItem.getChannel().getParentDeviceId(),
                mPlayItem.getChannel().getChannelId());
        int localPlayerId = mPlayItem.getPlayerId();
        mPlayItem.setPlayerId(-1);
        mPlayItem.setConnectFail();
        removeSurfaceViewIfNeeded();
        mLlBtnStateLayout.setVisibility(View.GONE);
        mLayoutConnect.setVisibility(View.GONE);
        mIvScene.setVisibility(View.GONE);
        mTvState.setVisibility(View.GONE);
        mIvLoading.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoading.getBackground();
        animationDrawable.stop();
        mMengceng.setVisibility(View.GONE);
        mPlayerHelper.setConnectState(37);
        ThreadPoolManager.getInstance().submit(DisconnectTask.of(localPlayerId));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Only the two bubble items are handled. Both dismiss the popup first and post the
        // channel's device channel id, delete on "delete_channel_in_memory" and edit on
        // "edit_channel_dialog"; without a bound item or channel the click does nothing.
        if (mPlayItem == null || mPlayItem.getChannel() == null) {
            return;
        }

        String localDeviceChannelId = mPlayItem.getChannel().getDeviceChannelId();
        int id = view.getId();
        if (id == R.id.bubble_delete) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            LiveEventBus.get("delete_channel_in_memory").post(localDeviceChannelId);
        } else if (id == R.id.bubble_edit) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            LiveEventBus.get("edit_channel_dialog").post(localDeviceChannelId);
        }
    }
}
