/*
 * Plays one VideoBean in a SurfaceView through an Android MediaPlayer. The bean's type picks the
 * local or the remote layout, and the views of that layout are bound. Each onResume resets the
 * controls and calls initMediaPlayer, which prepares the source asynchronously; PreparedListener
 * then starts playback or restores a saved position, and a handler-driven refresh loop keeps the
 * seek bar and time labels in step. mCurStatus, the pause flag, the handler and the window are
 * shared with PreparedListener and SeekChangeListener, which read and change them directly.
 * Touches show the controls and a delayed runnable hides them again, while onPause, onResume and
 * onClick pass through AspectJ tracking and click-throttling advice.
 */
package com.huawei.hilink.holosens.ui.discovery.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseFragment;
import com.huawei.hilink.holosens.ui.discovery.data.model.VideoBean;
import com.huawei.hilink.holosens.ui.home.live.view.ProgressBar;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.NetWorkUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.StatusBarTool;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * 音视频播放Fragment
 *
 */
public class MediaVideoFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * 正在播放
     */
    private static final int PLAYING = 1;
    /**
     * 暂停
     */
    private static final int PAUSE = 2;
    /**
     * 播放结束
     */
    private static final int STOP = 3;
    /**
     * 初始化
     */
    private static final int NONE = 0;

    /**
     * onPause的切点
     */
    private static JoinPoint.StaticPart onPausePoint = null;
    /**
     * onResume的切点
     */
    private static JoinPoint.StaticPart onResumePoint = null;
    /**
     * onClick的切点
     */
    private static JoinPoint.StaticPart onClickPoint = null;

    static {
        // Builds the static join-point descriptions once, when the class loads; onPause, onResume
        // and onClick use them on every call to create the join point they hand to the tracking
        // aspects.
        initJoinPoints();
    }

    /**
     * 触摸布局的Listener
     */
    private OnTouchListener mOnTouchListener;

    /**
     * 横竖屏切换的Listener
     */
    private Action1<Boolean> mOnSwitchListener;

    /**
     * 触摸事件的Listener
     */
    public interface OnTouchListener {

        /**
         * 触摸屏幕时的监听
         */
        void onTouch(View v, MotionEvent event);
    }

    /**
     * The listener is only stored here; onTouch first shows the controls and then forwards each
     * touch on the bound views to it, skipping a null listener.
     */
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        mOnTouchListener = onTouchListener;
    }

    /**
     * The switch listener receives the current isPortrait value when a screen-switch control or
     * the landscape title is tapped; this class never sets the orientation itself and only reacts
     * to it in onConfigurationChanged.
     */
    public void setOnSwitchListener(Action1<Boolean> onSwitchListener) {
        mOnSwitchListener = onSwitchListener;
    }

    /**
     * Stores the bean under the "data" key, which layoutId reads back; isLocalVideo dereferences
     * it later, so a null bean would fail there.
     */
    public static MediaVideoFragment newInstance(VideoBean videoBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", videoBean);
        MediaVideoFragment fragment = new MediaVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 当前状态
     */
    int mCurStatus = NONE;

    /**
     * video的数据
     */
    private VideoBean mVideoBean;
    /**
     * 标题 标题栏(竖屏)
     */
    private TextView tvTitlePortrait;
    /**
     * 发布时间(竖屏)
     */
    private TextView tvLiveTimePortrait;
    /**
     * 暂停按钮(竖屏)
     */
    private ImageView mIvPausePortrait;
    /**
     * 播放时间(竖屏)
     */
    private TextView tvPlayTimePortrait;
    /**
     * 总时间(竖屏和本地视频)
     */
    TextView tvDurationPortrait;
    /**
     * 进度条
     */
    SeekBar mSeekBar;
    /**
     * 暂停按钮(横屏)
     */
    private ImageView mIvPauseLand;
    /**
     * 播放时间(横屏)
     */
    private TextView tvPlayTimeLand;
    /**
     * 总时间(横屏)
     */
    TextView tvDurationLand;
    /**
     * 标题栏(横屏)
     */
    private TextView tvTitleLand;
    /**
     * 播放控制总布局(竖屏)
     */
    private LinearLayout llPlayControlPortrait;
    /**
     * 播放控制总布局(横屏)
     */
    private LinearLayout llPlayControlLand;
    /**
     * 视频播放区域
     */
    private SurfaceView mSurfaceView;

    /**
     * 过渡封面(远程)
     */
    ImageView ivTransitionCover;
    /**
     * 播放控件的父布局(本地)
     */
    private RelativeLayout rlPlayControlParent;
    /**
     * 播放控件的布局(本地)
     */
    private View rlPlayControl;

    /**
     * 播放显示区域(本地和远程共用)
     */
    private View rlPlay;
    /**
     * 标题栏(横屏)(远程的可以获取到标题)
     */
    private RelativeLayout rlTitleLand;
    /**
     * 大暂停按钮
     */
    private ImageView ivLargePause;
    /**
     * 暂停背景(本地)
     */
    private ImageView ivPauseBg;

    /**
     * 加载布局
     */
    LinearLayout llLoading;
    /**
     * 加载动画
     */
    private ImageView ivLoading;
    /**
     * 音频
     */
    private ImageView ivAudio;
    /**
     * 播放控制区域(竖屏)为了隐藏显示使用
     */
    private List<View> mPortraitViews = new ArrayList<>();
    /**
     * 播放控制区域(横屏)为了隐藏显示使用
     */
    private List<View> mLandViews = new ArrayList<>();
    /**
     * 播放器
     */
    MediaPlayer mMediaPlayer;
    /**
     * 视频时长(ms)
     */
    int mVideoDuration;

    /**
     * Created on the main looper in onActivityCreated; it runs the seek-bar refresh chain, the
     * 3-second hide timer and the delayed loading indicator, so all of that work runs on the UI
     * thread.
     */
    Handler mHandler;

    /**
     * Describe:刷新进度条
     */
    Runnable mFreshSeekBarRunnable;
    /**
     * 播放时选择时间
     */
    int mSeekWhenPrepared = 0;

    /**
     * surface holder
     */
    private SurfaceHolder mHolder;
    /**
     * activity window
     */
    Window window;

    /**
     * Fragment是否处于paused的状态
     */
    boolean isFragmentPause = false;
    /**
     * 进度条的LayoutParams
     */
    private RelativeLayout.LayoutParams mLayoutParams;

    /**
     * Created only for remote videos; it is registered in onResume and unregistered in onPause,
     * and both calls sit behind the same remote check so they stay paired.
     */
    private NetworkReceiver networkReceiver;
    private IntentFilter networkFilter;

    /**
     * 网络是否可用
     */
    private boolean isNetAvailable = true;

    /**
     * 可用显示屏幕大小
     */
    private DisplayMetrics realDisplayMetrics;

    /**
     * 播放音频状态
     */
    private boolean isMute = false;

    /**
     * 界面隐藏的延时
     */
    private final Runnable hideViewsRunnable = this::hideViews;

    /**
     * Posted 500 ms after a seek drag ends and cancelled by the seek-complete listener, so the
     * loading layout only appears when a seek takes longer than that.
     */
    final Runnable showLoadingRunnable = () -> llLoading.setVisibility(View.VISIBLE);

    /**
     * Starts as portrait and changes only in onConfigurationChanged, so isPortrait assumes the
     * fragment is first shown in portrait.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Each static part records the method kind, name, declaring class, parameter types and names,
     * and return type; the advice later reads the Method through the join point's signature to
     * check its annotations.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MediaVideoFragment.java", MediaVideoFragment.class);
        onPausePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPause", "com.huawei.hilink.holosens.ui.discovery.video.MediaVideoFragment", "", "", "", "void"), 357);
        onResumePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.huawei.hilink.holosens.ui.discovery.video.MediaVideoFragment", "", "", "", "void"), 372);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.discovery.video.MediaVideoFragment", "android.view.View", "v", "", "void"), 637);
    }

    /**
     * Tracks connectivity for remote videos. isNetAvailable keeps the last known state, so
     * recovery runs only on a change from unavailable to available, not on every broadcast while
     * online.
     */
    private class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //无网络幕倒退到有网络，通知恢复界面显示状态
            if (!isNetAvailable && NetWorkUtil.isNetworkEnable()) {
                // Recovery runs before isNetAvailable is set back to true below, which is why the
                // check above still sees the old state.
                recoveryMedia();
            }
            //校验网络是否可用
            if (NetWorkUtil.isNetworkEnable()) {
                isNetAvailable = true;
            } else {
                isNetAvailable = false;
                // The toast appears only when the network is unusable and NetWorkUtil also reports
                // mobile data as off; a loss while mobile data is on stays silent.
                if (!NetWorkUtil.isMobileNetOpen()) {
                    ToastUtils.show(getContext(), getString(R.string.network_invalid_check));
                }
            }
        }
    }

    @Override
    protected int layoutId() {
        // This is the only place mVideoBean is assigned, so every isLocalVideo call, including the
        // one on the next line, depends on this method having run first.
        mVideoBean = getArguments().getParcelable("data");
        if (isLocalVideo()) {
            return R.layout.fragment_local_video;
        } else {
            return R.layout.fragment_remote_media_video;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity window is kept so that play and pause can add and clear
        // FLAG_KEEP_SCREEN_ON.
        window = getActivity().getWindow();
        // Only the remote layout binds both title views, so they are filled only for remote
        // videos; the release time is formatted from milliseconds.
        if (!isLocalVideo()) {
            tvTitlePortrait.setText(mVideoBean.getTitle());
            tvTitleLand.setText(mVideoBean.getTitle());
            tvLiveTimePortrait.setText(DateUtil.millis2String(mVideoBean.getReleaseTime(), "yyyy-MM-dd HH:mm:ss"));
        }

        // One shared LayoutParams object for the seek bar, pinned to the parent bottom; showViews
        // only changes its margins and applies it again.
        mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        realDisplayMetrics = new DisplayMetrics();
        // getRealMetrics measures the whole display including system bars, and the local centering
        // below subtracts from that height.
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(realDisplayMetrics);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlPlay.getLayoutParams();
        // Gives the display area a 16:9 shape from the screen width; with a width of 1080 px the
        // height is 1080 * 9 / 16 = 607 after integer division.
        lp.height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
        if (isLocalVideo()) {
            // For local videos the area is centered vertically in the real screen height, less the
            // status bar; with a real height of 2340 px and the 607 px height this gives (2340 -
            // 607) / 2 = 866 px before the status bar height is subtracted.
            lp.topMargin = (realDisplayMetrics.heightPixels - lp.height) / 2 - StatusBarTool.getStatusBarHeight(getContext());
        }
        //创建MediaPlayer
        mMediaPlayer = new MediaPlayer();
        // The handler is bound to the main looper, so every runnable posted to it runs on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper());
        //初始化Holder
        mHolder = mSurfaceView.getHolder();
        //添加Holder回调接口
        mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                //当创建SurfaceView时，指定播放容器
                mMediaPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            }
        });
        // Must run after mVideoBean is set, because it returns early for local videos.
        initNetworkListener();
    }

    /**
     * 初始化播放器
     */
    private void initMediaPlayer() {
        try {
            // The loading spinner stays visible until PreparedListener, the seek-complete
            // listener, the error listener for a lost network, or the catch block below hides it.
            llLoading.setVisibility(View.VISIBLE);
            ivLoading.setImageDrawable(new ProgressBar(mContext, ivLoading));

            // reset puts the same player back into its idle state so it can be prepared again on
            // every resume and network recovery; MediaPlayer only accepts setDataSource in that
            // state.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mVideoBean.getPlayUrl());
            // Remote streams loop; local files play once so that the completion listener below can
            // reset the bar.
            mMediaPlayer.setLooping(!isLocalVideo());
            mMediaPlayer.setOnPreparedListener(new PreparedListener(this));

            // Fires after every seek, including the one PreparedListener issues for a saved
            // position. It starts playback first and then uses mCurStatus to either keep playing
            // with a fresh refresh chain or pause again with the large pause shown.
            mMediaPlayer.setOnSeekCompleteListener(mp -> {
                Timber.d("onSeekComplete mp.getCurrentPosition(), %s", mp.getCurrentPosition());
                mp.start();
                // Cancels the loading indicator that SeekChangeListener scheduled 500 ms after the
                // drag ended.
                mHandler.removeCallbacks(showLoadingRunnable);
                llLoading.setVisibility(View.GONE);
                if (mCurStatus == PLAYING) {
                    // Removing before reposting keeps only one refresh post pending.
                    mHandler.removeCallbacks(mFreshSeekBarRunnable);
                    repeatFreshSeekBar();
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    mIvPausePortrait.setImageResource(R.mipmap.ic_playing);
                    if (!isLocalVideo()) {
                        mIvPauseLand.setImageResource(R.mipmap.ic_playing);
                    }
                } else if (mCurStatus == PAUSE) {
                    pauseMediaPlay(true);
                }
            });

            // Only the no-network case gets user feedback. Returning false tells MediaPlayer the
            // error was not handled, after which it calls the completion listener.
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Timber.e("MediaPlayer OnError, what: %s ,extra: %s", what, extra);
                if (!NetWorkUtil.isNetworkEnable()) {
                    llLoading.setVisibility(View.GONE);
                    ToastUtils.show(getContext(), getString(R.string.internet_connect));
                }
                return false;
            });
            // For local videos the end of playback pauses with the large pause visible and resets
            // the bar and time to zero; remote videos loop, so nothing happens for them here.
            mMediaPlayer.setOnCompletionListener(mp -> {
                if (isLocalVideo()) {
                    pauseMediaPlay(true);
                    mSeekBar.setProgress(0);
                    tvPlayTimePortrait.setText(second2Time(0));
                }
            });

            // prepareAsync returns at once; PreparedListener continues the setup when the source
            // is ready.
            mMediaPlayer.prepareAsync();

        } catch (Exception e) {
            // When any setup step throws, such as setDataSource, the status becomes STOP, which
            // the pause buttons ignore because they only act on PLAYING or PAUSE.
            Timber.e("Exception when initMediaPlayer.");
            mCurStatus = STOP;
            llLoading.setVisibility(View.GONE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 重复刷新进度条
     */
    private void repeatFreshSeekBar() {
        // The runnable is created once and reused, so removeCallbacks(mFreshSeekBarRunnable)
        // elsewhere can cancel the pending post.
        if (mFreshSeekBarRunnable == null) {
            mFreshSeekBarRunnable = new Runnable() {
                @Override
                public void run() {
                    // Stops the chain once onDestroy has released and cleared the player or the
                    // fragment is being removed.
                    if (mMediaPlayer == null || isRemoving()) {
                        return;
                    }
                    // The position is in milliseconds, matching the seek bar max taken from
                    // getDuration; the labels divide by 1000, so 65432 ms shows 01:05.
                    int curPosition = mMediaPlayer.getCurrentPosition();
                    mSeekBar.setProgress(curPosition);
                    tvPlayTimePortrait.setText(second2Time(curPosition / 1000));
                    if (!isLocalVideo()) {
                        tvPlayTimeLand.setText(second2Time(curPosition / 1000));
                    }
                    // Each run schedules the next one, giving a refresh about every 10 ms until
                    // removeCallbacks is called.
                    repeatFreshSeekBar();
                }
            };
        }
        mHandler.postDelayed(mFreshSeekBarRunnable, 10);
    }

    /**
     * 秒换算成时分秒
     */
    final String second2Time(long second) {
        // Splits whole seconds into hours, minutes and seconds and drops a zero hour: 3725 gives
        // 01:02:05, 125 gives 02:05 and 5 gives 00:05. Minutes are always shown, so under a minute
        // the result keeps the 00: prefix.
        long hours = 0;
        long minutes = 0;
        long seconds = 0;
        if (second != 0) {
            hours = second / 3600;
            minutes = (second % 3600) / 60;
            seconds = (second % 3600) % 60;
        }

        if (0 < hours) {
            return filling(hours) + ":" + filling(minutes) + ":" + filling(seconds);
        } else if (0 < minutes) {
            return filling(minutes) + ":" + filling(seconds);
        } else {
            return "00:" + filling(seconds);
        }
    }

    /**
     * 个位数前补0
     */
    private String filling(long data) {
        // Pads 0 to 9 with one leading zero, so 7 becomes 07; values of 10 and above come back as
        // plain digits.
        if (0 <= data && data < 10) {
            return 0 + "" + data;
        }
        return data + "";
    }

    @Override
    public void onPause() {
        // Builds the join point for this call and gives TrackPageAspect a PauseClosure holding
        // this fragment and the join point; the pause work itself is in onPause_aroundBody0, which
        // the closure calls when the aspect proceeds.
        JoinPoint joinPoint = Factory.makeJP(onPausePoint, this, this);
        TrackPageAspect aspect = TrackPageAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.onDestroyFragmentTriggered(new PauseClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * The real pause body. isFragmentPause tells PreparedListener not to play on if preparation
     * finishes while the fragment is paused.
     */
    final void onPause_aroundBody0(JoinPoint joinPoint) {
        super.onPause();
        isFragmentPause = true;
        llLoading.setVisibility(View.GONE);
        // false keeps the large pause icon hidden for this lifecycle pause, unlike pauses from the
        // buttons.
        pauseMediaPlay(false);
        // Cancels the auto-hide timer; onResume schedules a fresh one.
        mHandler.removeCallbacks(hideViewsRunnable);
        if (!isLocalVideo()) {
            // The transition cover stays visible until startMediaPlay hides it after the next
            // start.
            ivTransitionCover.setVisibility(View.VISIBLE);
            // Pairs with the registerReceiver in onResume; both are limited to remote videos,
            // where the receiver exists.
            getContext().unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onResume() {
        // Unlike onPause, the advice is called directly here: it runs the resume body first and
        // only afterwards records page-tracking data.
        JoinPoint joinPoint = Factory.makeJP(onResumePoint, this, this);
        onResume_aroundBody3$advice(joinPoint, TrackPageAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private void onResume_aroundBody3$advice(JoinPoint joinPoint, TrackPageAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            // Any Throwable from the body is rethrown as an unchecked IllegalStateException whose
            // message is the stack trace text.
            onResume_aroundBody2(proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        // Tracking happens only when onResume carries PageTrackPoint and the class name is in
        // AspectUtils.trackSet. The entry goes onto the activity or the fragment stack depending
        // on which word the class name contains; a name with neither word is still collected and
        // logged but not pushed.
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
     * Each resume restarts playback from the beginning: the status becomes PLAYING, the bar and
     * the saved seek position reset to zero, and a fresh prepare begins. The time labels show
     * their initial strings until PreparedListener sets the duration and the refresh chain takes
     * over.
     */
    private void onResume_aroundBody2(JoinPoint joinPoint) {
        super.onResume();
        isFragmentPause = false;
        showLargePause(false);
        mIvPausePortrait.setImageResource(R.mipmap.ic_playing);
        tvPlayTimePortrait.setText(R.string.init_play_start_time);
        if (!isLocalVideo()) {
            mIvPauseLand.setImageResource(R.mipmap.ic_playing);
            tvPlayTimeLand.setText(R.string.init_play_start_time);
            tvDurationPortrait.setText(R.string.init_play_duration_time);
            tvDurationLand.setText(R.string.init_play_duration_time);
        }
        // PLAYING is set before preparing so that the seek-complete listener resumes playback
        // after a later seek.
        mCurStatus = PLAYING;
        mSeekBar.setProgress(0);
        mSeekWhenPrepared = 0;
        initMediaPlayer();
        showViews();
        // Controls stay visible for 3 seconds after resume, then hideViewsRunnable hides them
        // unless a touch restarts the timer.
        mHandler.postDelayed(hideViewsRunnable, 3000);
        if (!isLocalVideo()) {
            // Registered on each resume to pair with the unregister in onPause.
            getContext().registerReceiver(networkReceiver, networkFilter);
        }
    }

    /**
     * 跳转到指定进度
     */
    public void seekToProgress(int progress) {
        // Progress is in milliseconds. From Android 8.0 (API 26) SEEK_CLOSEST seeks to the nearest
        // frame even if it is not a sync frame; older versions use the plain seekTo. After
        // onDestroy the player is null and this does nothing.
        if (mMediaPlayer != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mMediaPlayer.seekTo(progress, MediaPlayer.SEEK_CLOSEST);
            } else {
                mMediaPlayer.seekTo(progress);
            }
        }
    }

    @Override
    protected void initView(View view) {
        // The branch must match the layout chosen in layoutId, since each binder looks up ids of
        // its own layout.
        if (isLocalVideo()) {
            initLocalVideoView(view);
        } else {
            initRemoteVideoView(view);
        }
    }


    /**
     * Binds the remote layout. Views with click listeners reach onClick, and every view with a
     * touch listener calls showViews, so touching the video, seek bar or buttons reveals the
     * controls.
     */
    private void initRemoteVideoView(View view) {
        tvTitlePortrait = view.findViewById(R.id.tv_title_portrait);
        llLoading = view.findViewById(R.id.ll_loading);
        ivLoading = view.findViewById(R.id.iv_loading);
        tvLiveTimePortrait = view.findViewById(R.id.tv_live_time_portrait);
        tvPlayTimePortrait = view.findViewById(R.id.tv_play_time_portrait);
        tvPlayTimeLand = view.findViewById(R.id.tv_play_time_landscape);
        tvDurationPortrait = view.findViewById(R.id.tv_duration_portrait);
        tvDurationLand = view.findViewById(R.id.tv_duration_landscape);
        rlPlay = view.findViewById(R.id.rl_display);
        ivLargePause = (ImageView) findAndSetClickListener(view, R.id.iv_pause_large);
        mSeekBar = view.findViewById(R.id.seek_bar);

        tvTitleLand = view.findViewById(R.id.tv_title_landscape);
        llPlayControlPortrait = view.findViewById(R.id.ll_play_control_portrait);
        llPlayControlLand = view.findViewById(R.id.ll_play_control_landscape);

        mSurfaceView = view.findViewById(R.id.surface_view);
        ivTransitionCover = view.findViewById(R.id.iv_transition_cover);

        mIvPausePortrait = (ImageView) findAndSetClickListener(view, R.id.iv_pause_portrait);
        mIvPauseLand = (ImageView) findAndSetClickListener(view, R.id.iv_pause_landscape);
        rlTitleLand = (RelativeLayout) findAndSetClickListener(view, R.id.rl_title_landscape);
        findAndSetClickListener(view, R.id.iv_screen_switch_portrait);
        findAndSetClickListener(view, R.id.iv_screen_switch_landscape);
        findAndSetClickListener(view, R.id.tv_title_landscape);
        findAndSetClickListener(view, R.id.iv_bit_rate_landscape);

        findAndSetTouchListener(view, R.id.seek_bar);
        findAndSetTouchListener(view, R.id.surface_view);
        findAndSetTouchListener(view, R.id.iv_pause_portrait);
        findAndSetTouchListener(view, R.id.iv_pause_landscape);
        findAndSetTouchListener(view, R.id.iv_screen_switch_portrait);
        findAndSetTouchListener(view, R.id.iv_screen_switch_landscape);
        findAndSetTouchListener(view, R.id.rl_play_control);
        findAndSetTouchListener(view, R.id.iv_pause_large);

        // These lists drive showViews: portrait views are shown in portrait and landscape views in
        // landscape, and the other set is hidden.
        mPortraitViews.add(tvTitlePortrait);
        mPortraitViews.add(tvLiveTimePortrait);
        mPortraitViews.add(llPlayControlPortrait);
        mLandViews.add(rlTitleLand);
        mLandViews.add(llPlayControlLand);
    }

    /**
     * The local layout has no landscape controls, titles or transition cover, so those fields stay
     * null; every use of them elsewhere sits behind a !isLocalVideo() check. In the other
     * direction, the control parent, audio button and pause background are bound only here and
     * used only for local videos.
     */
    private void initLocalVideoView(View view) {
        llLoading = view.findViewById(R.id.ll_loading);
        ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
        tvLiveTimePortrait = view.findViewById(R.id.tv_live_time_portrait);
        tvPlayTimePortrait = view.findViewById(R.id.tv_play_time_portrait);
        tvDurationPortrait = view.findViewById(R.id.tv_duration_portrait);
        rlPlay = view.findViewById(R.id.rl_display);
        ivLargePause = (ImageView) findAndSetClickListener(view, R.id.iv_pause_large);
        ivPauseBg = view.findViewById(R.id.iv_pause_bg);

        rlPlayControl = view.findViewById(R.id.rl_play_control);
        rlPlayControlParent = view.findViewById(R.id.rl_play_control_parent);
        mSeekBar = view.findViewById(R.id.seek_bar);
        llPlayControlPortrait = view.findViewById(R.id.ll_play_control_portrait);
        mSurfaceView = view.findViewById(R.id.surface_view);
        ivAudio = view.findViewById(R.id.iv_audio);
        // The audio toggle is wired directly rather than through findAndSetClickListener, but it
        // still lands in onClick.
        ivAudio.setOnClickListener(this);

        mIvPausePortrait = (ImageView) findAndSetClickListener(view, R.id.iv_pause_portrait);
        findAndSetClickListener(view, R.id.iv_screen_switch_portrait);

        findAndSetTouchListener(view, R.id.seek_bar);
        findAndSetTouchListener(view, R.id.surface_view);
        findAndSetTouchListener(view, R.id.iv_pause_portrait);
        findAndSetTouchListener(view, R.id.iv_screen_switch_portrait);
        findAndSetTouchListener(view, R.id.rl_play_control);
        findAndSetTouchListener(view, R.id.iv_pause_large);
    }

    /**
     * findViewById returns null for an id missing from the layout, and setOnClickListener would
     * then throw a NullPointerException.
     */
    private View findAndSetClickListener(View view, int id) {
        View clickView = view.findViewById(id);
        clickView.setOnClickListener(this);
        return clickView;
    }

    private void findAndSetTouchListener(View view, int id) {
        View clickView = view.findViewById(id);
        clickView.setOnTouchListener(this);
    }

    private boolean isPortrait() {
        return mOrientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Recomputes the display size for the new orientation: portrait uses the 16:9 height from
        // the width, landscape uses the full height and a width of heightPixels * 16 / 9, so a
        // 1080 px tall screen gives 1920 px.
        mOrientation = newConfig.orientation;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlPlay.getLayoutParams();
        if (isPortrait()) {
            lp.height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (isLocalVideo()) {
                // For a local video in portrait the centering is dropped in favour of the vertical
                // top margin, and the control bar moves back below the display area at full width.
                lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
                lp.topMargin = (realDisplayMetrics.heightPixels - lp.height) / 2 - StatusBarTool.getStatusBarHeight(getContext());

                RelativeLayout.LayoutParams lpp = (RelativeLayout.LayoutParams) rlPlayControlParent.getLayoutParams();
                lpp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lpp.addRule(RelativeLayout.BELOW, R.id.rl_display);
                ((RelativeLayout.LayoutParams) rlPlayControl.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
                ((RelativeLayout.LayoutParams) ivAudio.getLayoutParams()).topMargin = ScreenUtils.dip2px(16);
            }
            // getContext can be null once the fragment is detached; the thumb switches between a
            // normal and a large shape with orientation.
            if (getContext() != null) {
                mSeekBar.setThumb(getContext().getDrawable(R.drawable.shape_circle_white));
            }
        } else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = getResources().getDisplayMetrics().heightPixels * 16 / 9;
            // For a local video in landscape the video is centered, the control bar is pinned to
            // the bottom with a width 32 px narrower than the video, and the audio button moves
            // down to a 76 dp top margin.
            if (isLocalVideo()) {
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                lp.topMargin = 0;

                RelativeLayout.LayoutParams lpp = (RelativeLayout.LayoutParams) rlPlayControlParent.getLayoutParams();
                lpp.removeRule(RelativeLayout.BELOW);
                lpp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                ((RelativeLayout.LayoutParams) rlPlayControl.getLayoutParams()).width = lp.width - 32;
                ((RelativeLayout.LayoutParams) ivAudio.getLayoutParams()).topMargin = ScreenUtils.dip2px(76);
            }
            if (getContext() != null) {
                mSeekBar.setThumb(getContext().getDrawable(R.drawable.shape_circle_white_big));
            }
        }
        // Shows the controls for the new orientation and restarts the hide timer.
        showViews();
    }

    /**
     * 显示播放控制区域和标题栏
     */
    public void showViews() {
        // Cancels any pending hide first, so only one timer is queued at a time.
        mHandler.removeCallbacks(hideViewsRunnable);
        // If the controls of the current mode are already visible, only the 3-second timer
        // restarts. && binds tighter than ||, so each line is one whole case; local portrait is
        // not listed, so it always falls through and shows again.
        if (!isLocalVideo() && isPortrait() && llPlayControlPortrait.getVisibility() == View.VISIBLE
                || !isLocalVideo() && !isPortrait() && llPlayControlLand.getVisibility() == View.VISIBLE
                || isLocalVideo() && !isPortrait() && rlPlayControlParent.getVisibility() == View.VISIBLE) {
            mHandler.postDelayed(hideViewsRunnable, 3000);
            return;
        }

        // Local controls auto-hide only in landscape; in portrait they stay, matching the early
        // return in hideViews.
        if (isLocalVideo()) {
            rlPlayControlParent.setVisibility(View.VISIBLE);
            ivAudio.setVisibility(View.VISIBLE);
            if (!isPortrait()) {
                mHandler.postDelayed(hideViewsRunnable, 3000);
            }
            return;
        }

        // Remote mode shows the view set for the current orientation and hides the other one.
        int portraitVisibility = View.GONE;
        int landVisibility = View.GONE;
        if (isPortrait()) {
            portraitVisibility = View.VISIBLE;
        } else {
            landVisibility = View.VISIBLE;
        }

        for (View view : mPortraitViews) {
            view.setVisibility(portraitVisibility);
        }

        for (View view : mLandViews) {
            view.setVisibility(landVisibility);
        }

        if (isPortrait()) {
            // Margins are given in dp and converted to pixels; the shared LayoutParams object is
            // updated and set on the seek bar each time.
            mLayoutParams.setMargins(ScreenUtils.dip2px(67), 0, ScreenUtils.dip2px(75), ScreenUtils.dip2px(15));
        } else {
            mLayoutParams.setMargins(ScreenUtils.dip2px(5), 0, ScreenUtils.dip2px(5), ScreenUtils.dip2px(66));
        }
        mSeekBar.setLayoutParams(mLayoutParams);

        mSeekBar.setVisibility(View.VISIBLE);
        mHandler.postDelayed(hideViewsRunnable, 3000);
    }

    /**
     * 隐藏播放控制区域和标题栏
     */
    private void hideViews() {
        // Returns early for a local video in portrait, whose controls stay visible, and when the
        // controls of the current mode are already gone.
        if (isLocalVideo() && isPortrait()
                || isLocalVideo() && !isPortrait() && rlPlayControlParent.getVisibility() == View.GONE
                || !isLocalVideo() && isPortrait() && llPlayControlPortrait.getVisibility() == View.GONE
                || !isLocalVideo() && !isPortrait() && llPlayControlLand.getVisibility() == View.GONE) {
            return;
        }
        if (isLocalVideo()) {
            rlPlayControlParent.setVisibility(View.GONE);
            ivAudio.setVisibility(View.GONE);
            return;
        }
        // In portrait only the control bar is hidden, so the portrait title and release time stay
        // on screen; landscape hides both the control bar and the title bar.
        if (isPortrait()) {
            llPlayControlPortrait.setVisibility(View.GONE);
        } else {
            if (!isLocalVideo()) {
                llPlayControlLand.setVisibility(View.GONE);
                rlTitleLand.setVisibility(View.GONE);
            }
        }
        mSeekBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The refresh chain is stopped before the player is stopped, released and cleared; the
        // refresh runnable and seekToProgress both check for a null player, so later calls do
        // nothing.
        mHandler.removeCallbacks(mFreshSeekBarRunnable);
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // A click passes through three layers: TrackClickAspect advice for tracking, then
        // SingleClickAspect advice for throttling, then onClick_aroundBody4, which does the actual
        // handling.
        JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
        onClick_aroundBody7$advice(v, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 点击埋点
     */
    private void onClick_aroundBody7$advice(View v, JoinPoint joinPoint, TrackClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // Click tracking applies only to views whose resource entry name contains event_track; a
        // view without an id is logged as -1 and never matches.
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && args[0] instanceof View) {
            View clickView = (View) args[0];
            int id = clickView.getId();
            String resourceEntryName;
            if (id != View.NO_ID) {
                resourceEntryName = clickView.getResources().getResourceEntryName(id);
            } else {
                resourceEntryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
                        className, resourceEntryName, clickView, method);
            }
        }
        try {
            // The click is handed on after the tracking step whether or not it was tracked.
            onClick_aroundBody6(v, proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    private void onClick_aroundBody6(View v, JoinPoint joinPoint) {
        onClick_aroundBody5$advice(v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 防止快速重复点击
     */
    private void onClick_aroundBody5$advice(View v, JoinPoint joinPoint, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // Throttling needs the clicked view; with no View argument the click is dropped without
        // any action.
        View clickView = null;
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                clickView = (View) arg;
                break;
            }
        }
        if (clickView == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // The interval is the SingleClick value, or 1000 ms when onClick has no such annotation.
        // When XClickUtil reports a fast double click for this view, the click is logged and
        // dropped, unless onClick carries IgnoreClick.
        if (XClickUtil.isFastDoubleClick(clickView,
                method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L)
                && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                onClick_aroundBody4(v, proceedingJoinPoint);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        }
    }

    private void onClick_aroundBody4(View v, JoinPoint joinPoint) {
        // All three pause buttons toggle between PLAYING and PAUSE; in NONE or STOP, for example
        // after initMediaPlayer failed, a tap does nothing.
        switch (v.getId()) {
            case R.id.iv_pause_portrait:
            case R.id.iv_pause_landscape:
            case R.id.iv_pause_large:
                if (mCurStatus == PLAYING) {
                    pauseMediaPlay(true);
                } else if (mCurStatus == PAUSE) {
                    startMediaPlay();
                }
                break;
            case R.id.iv_screen_switch_portrait:
            case R.id.iv_screen_switch_landscape:
            case R.id.tv_title_landscape:
                // 屏幕方向选择
                if (mOnSwitchListener != null) {
                    // Passes the current orientation, not the target one; true means the screen is
                    // portrait right now.
                    mOnSwitchListener.call(isPortrait());
                }
                break;
            // Opens the bit-rate picker with is_land set to true and a BitRateCallback bound to
            // this fragment.
            case R.id.iv_bit_rate_landscape:
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_land", true);
                BitRatePickDialog dialog = BitRatePickDialog.newInstance(bundle);
                dialog.setCallback(new BitRateCallback(this));
                dialog.show(mActivity.getSupportFragmentManager(), "");
                break;
            // Mute sets both channels to volume 0 and unmute to full volume 1.0, with the flag and
            // icon following; this button is wired only in the local layout.
            case R.id.iv_audio:
                if (isMute) {
                    mMediaPlayer.setVolume(1.0f, 1.0f);
                    ivAudio.setImageResource(R.mipmap.ic_audio_open);
                    isMute = false;
                } else {
                    mMediaPlayer.setVolume(0, 0);
                    ivAudio.setImageResource(R.mipmap.ic_audio);
                    isMute = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The pause background exists only in the local layout, so it is shown or hidden only for
     * local videos.
     */
    private void showLargePause(boolean isShow) {
        if (isShow) {
            ivLargePause.setVisibility(View.VISIBLE);
            if (isLocalVideo()) {
                ivPauseBg.setVisibility(View.VISIBLE);
            }
        } else {
            ivLargePause.setVisibility(View.GONE);
            if (isLocalVideo()) {
                ivPauseBg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 开始播放
     */
    final void startMediaPlay() {
        // Starts the player and moves state and UI to PLAYING together: loading and large pause
        // hidden, screen kept on, playing icons set, and the refresh chain restarted with a single
        // pending post.
        mMediaPlayer.start();
        mCurStatus = PLAYING;
        llLoading.setVisibility(View.GONE);
        showLargePause(false);

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mIvPausePortrait.setImageResource(R.mipmap.ic_playing);
        if (!isLocalVideo()) {
            mIvPauseLand.setImageResource(R.mipmap.ic_playing);
            ivTransitionCover.setVisibility(View.GONE);
        }
        mHandler.removeCallbacks(mFreshSeekBarRunnable);
        repeatFreshSeekBar();
    }

    /**
     * 暂停播放
     */
    final void pauseMediaPlay(boolean showLoading) {
        // showLoading controls only the large pause icon: the buttons and end of playback pass
        // true, lifecycle pauses pass false.
        try {
            mMediaPlayer.pause();
        } catch (IllegalStateException e) {
            // The player is still preparing, so there is no playback to pause yet.
            Timber.w("MediaPlayer cannot pause in its current state.");
        }
        // Status and UI switch to PAUSE even when pause threw, and the refresh chain stops.
        mCurStatus = PAUSE;
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mIvPausePortrait.setImageResource(R.mipmap.ic_pause);
        if (!isLocalVideo()) {
            mIvPauseLand.setImageResource(R.mipmap.ic_pause);
        }
        if (showLoading) {
            showLargePause(true);
        }
        mHandler.removeCallbacks(mFreshSeekBarRunnable);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every touch shows the controls and restarts the hide timer. Returning false leaves the
        // event unconsumed, so the seek bar and buttons still handle it.
        showViews();
        if (mOnTouchListener != null) {
            mOnTouchListener.onTouch(view, motionEvent);
        }
        return false;
    }

    /**
     * Throws if mVideoBean is still null, so it must not be called before layoutId.
     */
    public boolean isLocalVideo() {
        // 类型3为本地视频
        return mVideoBean.getVideoType() == 3;
    }

    private void initNetworkListener() {
        // Local files need no network, so the receiver and filter stay null for them.
        if (isLocalVideo()) {
            return;
        }
        //网络监听
        networkReceiver = new NetworkReceiver();
        networkFilter = new IntentFilter();
        // The filter matches only connectivity changes, which NetworkReceiver then checks through
        // NetWorkUtil.
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    }

    public void recoveryMedia() {
        //记录SeekBar的进度
        mSeekWhenPrepared = mSeekBar.getProgress();
        Timber.i("recoveryMedia mSeekWhenPrepared %s", mSeekWhenPrepared);
        //初始化MediaPlayer
        initMediaPlayer();
        //恢复进度显示
        if (mSeekWhenPrepared > 0) {
            mSeekBar.setProgress(mSeekWhenPrepared);
            tvPlayTimePortrait.setText(second2Time(mSeekWhenPrepared / 1000));
        }
    }

}
