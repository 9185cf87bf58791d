/*
 * Shows the user's cloud voice files in a list and works in one of two modes, chosen by the
 * is_share_alarm_voice extra. In management mode a long press offers send, rename and delete. In
 * alarm-voice mode items are picked, within a count and duration cap, and handed to
 * AlarmVoiceShareService. onCreate, onClick and onDestroy each build a join point and pass their
 * real bodies through page-tracking, click-tracking and double-click handling. Data comes from
 * CloudVoiceViewModel, whose LiveData observers refresh the adapter; in management mode a Timer
 * started after a list load periodically queries delivery records for visible rows until onPause
 * cancels it.
 */
package com.huawei.hilink.holosens.ui.mine.cloudvoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.BubbleStyle;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.data.local.db.dao.CloudVoiceFile;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.AlarmVoiceAddActivity;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.AlarmVoiceShareService;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceBean;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.CloudVoiceListBean;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.view.RenameDialog;
import com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage.DeleteDialog;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.MediaPlayerUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

/**
 * 云端列表
 *
 */
public class CloudVoiceActivity extends BaseActivity {
    // 切面连接点的静态信息
    private static JoinPoint.StaticPart sDestroyPart;
    private static JoinPoint.StaticPart sCreatePart;
    private static JoinPoint.StaticPart sClickPart;

    static {
        // Describes the three methods as execution join points; trackPageCreate and trackClick
        // later resolve the Method from these signatures by reflection, so the names and parameter
        // types here must match the real onCreate(Bundle) and onClick(View).
        Factory factory = new Factory("CloudVoiceActivity.java", CloudVoiceActivity.class);
        sDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                        "com.huawei.hilink.holosens.ui.mine.cloudvoice.CloudVoiceActivity", "", "", "", "void"), 127);
        sCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.huawei.hilink.holosens.ui.mine.cloudvoice.CloudVoiceActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 163);
        sClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.huawei.hilink.holosens.ui.mine.cloudvoice.CloudVoiceActivity", "android.view.View", "v", "",
                        "void"), 478);
    }

    /**
     * Request code for VoiceTransferListActivity; onActivityResult unboxes it and compares it with
     * the returned code.
     */
    private static Integer sTransferListRequestCode = 100;

    private CloudVoiceViewModel mViewModel;


    private RecyclerView mRv;
    private CloudVoiceAdapter mAdapter;
    /**
     * Polling timer and task, both created lazily in beginTask and nulled in onPause, because a
     * cancelled Timer cannot be scheduled again.
     */
    private TimerTask mTask;
    private Timer mTimer;
    private BubblePopupWindow mBubblePopupWindow;
    /**
     * Guards against scheduling the task twice; reset in onPause so the next list load after
     * onResume starts polling again.
     */
    private boolean mScheduled = false;
    private RenameDialog mRenameDialog;
    private DeleteDialog mDeleteDialog;
    /**
     * Row that the bubble and the rename and delete dialogs act on; set on each long press and
     * cleared when a rename is cancelled.
     */
    private CloudVoiceFile mCurrentLongClickedItem;
    /**
     * Plays received voice data; registered in onResume and removed in onPause, so playback
     * requests are acted on only while the page is in front.
     */
    private Observer<String> mPlayObserver;
    private MediaPlayerUtil mMediaPlayerUtil;

    /**
     * Set on the Timer thread when a poll is handed to the main thread and cleared when the
     * delivery-record response arrives or in onPause, so a new timed poll is skipped while one is
     * outstanding; atomic because both threads touch it.
     */
    private AtomicBoolean mRefreshing = new AtomicBoolean(false);

    private LinearLayout mEmptyView;

    //设置闹钟语音需要标志位
    private boolean mIsFromAlarmVoice = true;
    private RelativeLayout mRlAddVoice;
    private Button mBtnAddVoice;
    private Observer<Boolean> mObserver;

    // 剩余可用语音时长
    private double mAlarmVoiceTime;
    // 可以添加的数量
    private int mCanAddNum = 0;
    // 已经选上的语音列表
    private ArrayList<CloudVoiceFile> mSelectedList = new ArrayList<>();
    // 展示的语音列表
    private List<CloudVoiceFile> mVoices = new ArrayList<>();
    //已经闹钟语音的列表
    private List<AlarmVoiceBean> mExistedAlarmVoiceBeans;
    //相机信息
    private int mChannelId;
    private String mDeviceId;

    // 跳转
    public static void startAction(Context context, boolean isFromMine) {
        // Sets no is_share_alarm_voice extra, so parseIntent falls back to false and the page
        // opens in management mode.
        Intent intent = new Intent(context, CloudVoiceActivity.class);
        intent.putExtra("isFromMine", isFromMine);
        context.startActivity(intent);
    }

    /**
     * Can be called repeatedly: an existing timer and task are reused, and mScheduled prevents a
     * second schedule call, which would throw for a task that is already scheduled.
     */
    public void beginTask() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTask == null) {
            mTask = new TimerTask() {
                @Override
                public void run() {
                    // 判断上个定时任务是否执行完毕
                    if (!mRefreshing.get()) {
                        // The flag stays set until the batchGetRecordResponse observer or onPause
                        // clears it.
                        mRefreshing.set(true);
                        // The list and its layout manager are read on the main thread, which
                        // replaces the adapter's list.
                        runOnUiThread(CloudVoiceActivity.this::refreshDeliveringCount);
                    }
                }
            };
        }

        if (!mScheduled) {
            mScheduled = true;
            // The first run is 1 s after scheduling, then it repeats every 5 s with a fixed delay,
            // for example at 1 s, 6 s, 11 s. It runs on the Timer's own thread and hands the
            // query to the main thread.
            mTimer.schedule(mTask, 1000L, 5000L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wraps the call in a join point carrying the saved state so trackPageCreate can read
        // onCreate's signature; the actual setup is in onCreateBody.
        JoinPoint point = Factory.makeJP(sCreatePart, this, this, savedInstanceState);
        trackPageCreate(savedInstanceState, (ProceedingJoinPoint) point, TrackPageAspect.aspectOf());
    }

    // 页面埋点：执行页面创建后记录进入页面
    private void trackPageCreate(Bundle savedInstanceState, ProceedingJoinPoint point, TrackPageAspect aspect) {
        // Setup runs first, so tracking records the page only after it is built; any Throwable is
        // rethrown as an IllegalStateException whose message is the full stack trace.
        try {
            onCreateBody(savedInstanceState);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        Method method = ((MethodSignature) point.getSignature()).getMethod();
        String className = AspectUtils.getClassName(point.getTarget());
        // Entry is recorded only when onCreate carries @PageTrackPoint and the class name is in
        // AspectUtils.trackSet; the start time goes on the activity or fragment stack depending on
        // whether the name contains Activity or Fragment.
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
     * Order matters: parseIntent must run before initBtn and initVoiceList, which read
     * mIsFromAlarmVoice and mCanAddNum, and initMediaPlayer must run before onResume registers
     * mPlayObserver.
     */
    private void onCreateBody(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_voice);
        initTopBar();
        parseIntent();
        initObserver();
        initBtn();
        initMVVM();
        initVoiceList();
        initBubble();
        initMediaPlayer();
    }

    private void parseIntent() {
        // A missing extra gives false, so any start without it, including startAction, lands in
        // management mode; the existing alarm voices and the remaining time are read only in alarm
        // mode.
        mIsFromAlarmVoice = getIntent().getBooleanExtra("is_share_alarm_voice", false);
        // Defaults to 0, and with 0 canNotAddCloudVoice refuses every selection.
        mCanAddNum = getIntent().getIntExtra("alarm_voice_can_add_num", 0);
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        mDeviceId = getIntent().getStringExtra("device_id");
        if (mIsFromAlarmVoice) {
            mExistedAlarmVoiceBeans = getIntent().getParcelableArrayListExtra("data");
            mAlarmVoiceTime = getIntent().getDoubleExtra("alarm_voice_remaining_time", 0.0);
        }
    }

    private void initObserver() {
        //语音传输完成后观察者
        mObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                // Dismisses the loading shown by the add button; only a true result closes the
                // page, while false keeps the selection for another try.
                dismissLoading();
                if (result) {
                    finish();
                }
            }
        };
        LiveEventBus.get("alarm_voice_add_from_cloud_finish", Boolean.class).observe(this, mObserver);
    }

    private void initMediaPlayer() {
        mMediaPlayerUtil = new MediaPlayerUtil(new MediaPlayerUtil.PlayerCallback() {
            @Override
            public void onPlayStatChange(boolean isPlaying, boolean isStop) {
                // Position -1 clears the adapter's playing row; it is applied only when the player
                // reports both not playing and stopped.
                if (!isPlaying && isStop) {
                    mAdapter.setPosition(-1);
                }
            }
        });
    }

    private void initBtn() {
        mEmptyView = findViewById(R.id.cloud_voice_empty_view);
        mRlAddVoice = findViewById(R.id.rl_add_voice);
        mBtnAddVoice = findViewById(R.id.btn_add_voice);

        // In alarm mode the button shows the selected count, 0 at this point, against mCanAddNum
        // from the start; the item click listener reformats it on each change.
        if (mIsFromAlarmVoice) {
            mBtnAddVoice.setText(String.format(Locale.ROOT, getString(R.string.alarm_voice_sure),
                    mSelectedList.size(), mCanAddNum));
        }

        mBtnAddVoice.setOnClickListener(this);
    }

    private void initTopBar() {
        TopBarLayout topBarLayout = findViewById(R.id.topbar);
        topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, R.string.cloud_voice, this);
    }

    private void initMVVM() {
        // 创建VM
        ViewModelProvider.Factory factory = new CloudVoiceViewModelFactory();
        // Scoped to this activity, so the same view model survives configuration changes and
        // serves all the observers below.
        mViewModel = new ViewModelProvider(this, factory).get(CloudVoiceViewModel.class);
        // 监听云端语音列表变化
        mViewModel.cloudVoices().observe(this, new Observer<ResponseData<CloudVoiceListBean>>() {
            // LiveData delivers only while the activity is started, which is after onCreateBody
            // has built mAdapter, so the adapter exists when this runs.
            @Override
            public void onChanged(ResponseData<CloudVoiceListBean> listResponseData) {
                if (listResponseData.getCode() == ResponseCode.SUCCESS) {
                    CloudVoiceListBean bean = listResponseData.getData();
                    if (null == bean || null == bean.getVoices()) {
                        return;
                    }
                    // An empty list shows the empty view but is still passed to the adapter and
                    // still starts polling; a success with no bean or voice list leaves the screen
                    // unchanged.
                    mEmptyView.setVisibility(bean.getVoices().isEmpty() ? View.VISIBLE : View.GONE);
                    mVoices = bean.getVoices();
                    // Default flags are set before setList so the adapter receives them; the item
                    // click listener then ignores those rows.
                    if (mIsFromAlarmVoice) {
                        setDefaultChecked();
                    }

                    mAdapter.setList(mVoices);
                    // 非闹钟语音模式下启动定时刷新下发记录
                    if (!mScheduled && !mIsFromAlarmVoice) {
                        beginTask();
                    }
                    if (mIsFromAlarmVoice) {
                        mRlAddVoice.setVisibility(View.VISIBLE);
                    } else {
                        // Management mode hides the add control at 100 voices or more: 99 keeps
                        // it, 100 hides it.
                        if (mVoices.size() >= 100) {
                            mRlAddVoice.setVisibility(View.GONE);
                        } else {
                            mRlAddVoice.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (listResponseData.getErrorCode() != null) {
                    // Error code IVM.20000030 gets the no-permission toast; other codes show a
                    // toast only when ErrorUtil recognises them, and unknown ones stay silent.
                    if (listResponseData.getErrorCode().equals("IVM.20000030")) {
                        ToastUtils.show(mActivity, R.string.user_no_such_power);
                    } else if (ErrorUtil.INSTANCE.checkIVMError(listResponseData.getErrorCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(listResponseData.getErrorCode()));
                    }
                }
            }
        });

        mViewModel.batchGetRecordResponse().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData bean) {
                // Clears the poll guard whatever the response, then reloads the whole list so
                // updated delivery state reaches the adapter.
                mRefreshing.set(false);
                mViewModel.getCloudVoices();

            }
        });

        mViewModel.renameResponse().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData bean) {
                // A failed rename shows the voice-missing tip for IVM.10020052 and the mapped
                // message otherwise; success and failure both reload the list.
                if (bean.getCode() != ResponseCode.SUCCESS) {
                    if ("IVM.10020052".equals(bean.getErrorCode())) {
                        ToastUtils.show(mActivity, getString(R.string.voice_not_exist_tip));
                    } else {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(bean.getErrorCode()));
                    }
                }
                mViewModel.getCloudVoices();
            }
        });

        mViewModel.deleteResponse().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData bean) {
                // Same handling as rename: an error toast on failure and a list reload in every
                // case.
                if (bean.getCode() != ResponseCode.SUCCESS) {
                    if ("IVM.10020052".equals(bean.getErrorCode())) {
                        ToastUtils.show(mActivity, getString(R.string.voice_not_exist_tip));
                    } else {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(bean.getErrorCode()));
                    }
                }
                mViewModel.getCloudVoices();
            }
        });

        mPlayObserver = new Observer<String>() {
            @Override
            public void onChanged(String bytes) {
                // Empty or null values are ignored; otherwise the string goes straight to
                // MediaPlayerUtil.start, with stop called first so the previous sound is ended.
                if (!TextUtils.isEmpty(bytes)) {
                    mMediaPlayerUtil.stop();
                    mMediaPlayerUtil.start(bytes);
                }
            }
        };
    }

    /**
     * Marks each voice whose file name matches an existing alarm voice, comparing every pair; for
     * example, voices a.wav and b.wav with existing b.wav leave only b.wav marked. With no
     * existing list it returns before resetting, so the flags stay as received.
     */
    private void setDefaultChecked() {
        if (mExistedAlarmVoiceBeans == null || mExistedAlarmVoiceBeans.isEmpty()) {
            return;
        }
        for (int j = 0; j < mVoices.size(); j++) {
            mVoices.get(j).setDefaultChecked(false);
            for (int i = 0; i < mExistedAlarmVoiceBeans.size(); i++) {
                if (mVoices.get(j).getFileName().equals(mExistedAlarmVoiceBeans.get(i).getFileName())) {
                    mVoices.get(j).setDefaultChecked(true);
                }
            }
        }
    }

    private void initBubble() {
        BubbleLinearLayout popContentWrapperView = (BubbleLinearLayout) LayoutInflater.from(mActivity).
                inflate(R.layout.bubble_cloud_voice, null);
        popContentWrapperView.setMinimumHeight(ScreenUtils.dip2px(50));
        View tvSendVoice = popContentWrapperView.findViewById(R.id.tv_send_voice);
        View tvRename = popContentWrapperView.findViewById(R.id.tv_rename);
        View tvDelete = popContentWrapperView.findViewById(R.id.tv_delete);
        // All three actions go through onClick, and each dismisses the popup before acting on
        // mCurrentLongClickedItem.
        tvSendVoice.setOnClickListener(this);
        tvRename.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        mBubblePopupWindow = new BubblePopupWindow(popContentWrapperView, popContentWrapperView);
        mBubblePopupWindow.setCancelOnTouchOutside(true);
        mBubblePopupWindow.setClippingEnabled(false);
        mBubblePopupWindow.setFocusable(false);

    }


    private void initVoiceList() {
        mRv = findViewById(R.id.rv_cloud_voice_list);
        mRv.setHasFixedSize(true);
        // 初始化列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRv.setLayoutManager(layoutManager);
        //初始化Adapter
        mAdapter = new CloudVoiceAdapter(mIsFromAlarmVoice);
        // Transfer opens the transfer list for a result, play asks the view model for the file,
        // which mPlayObserver then plays, and pause stops playback.
        mAdapter.setDelegate(new CloudVoiceAdapter.CloudVoiceCallBack() {
            @Override
            public void transferResult(CloudVoiceFile bean) {
                Intent transferIntent = new Intent(mActivity, VoiceTransferListActivity.class);
                transferIntent.putExtra("data", bean);
                // sTransferListRequestCode is 100 and is matched again in onActivityResult.
                startActivityForResult(transferIntent, sTransferListRequestCode);
            }

            @Override
            public void play(CloudVoiceFile file) {
                mViewModel.getCloudVoiceFile(file.getFileName());
            }

            @Override
            public void pause(CloudVoiceFile file) {
                mMediaPlayerUtil.stop();
            }
        });
        // Rows are selectable only in alarm mode; in management mode they get no click listener.
        if (mIsFromAlarmVoice) {
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // The adapter position indexes mVoices, the list last passed to setList, so
                    // both keep the same order.
                    CloudVoiceFile data = mVoices.get(position);
                    // Voices already set as alarm voices cannot be selected or unselected;
                    // unchecking skips the limit check.
                    if (data.isDefaultChecked()) {
                        return;
                    }
                    if (data.isChecked()) {
                        data.setChecked(false);
                        mSelectedList.remove(data);
                    } else {
                        // 达到可添加数量或时长的上限
                        if (canNotAddCloudVoice(data.getVoiceTimeDouble())) {
                            return;
                        }
                        data.setChecked(true);
                        mSelectedList.add(data);
                    }
                    mAdapter.notifyItemChanged(position);
                    mBtnAddVoice.setText(String.format(Locale.ROOT, getString(R.string.alarm_voice_sure),
                            mSelectedList.size(), mCanAddNum));
                }
            });
        }

        //设置长按监听
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Alarm mode consumes the long press without showing the bubble.
                if (mIsFromAlarmVoice) {
                    return true;
                }
                mCurrentLongClickedItem = mAdapter.getItem(position);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRv.getLayoutManager();
                View itemView = linearLayoutManager.findViewByPosition(position);
                int[] itemLocationOnScreen = new int[2];
                itemView.getLocationOnScreen(itemLocationOnScreen);

                int[] rvLocationOnScreen = new int[2];
                mRv.getLocationOnScreen(rvLocationOnScreen);

                int available = rvLocationOnScreen[1] + mRv.getHeight() - itemLocationOnScreen[1];
                // The room runs from the row's top to the list's bottom edge, in screen pixels,
                // and 110 dp or more selects an Up arrow. For example, a list at 200 px with
                // height 1600 px and a row top at 1500 px leave 300 px; at density 3, 110 dp is
                // 330 px, so the arrow points down.
                boolean isUp = available >= ScreenUtils.dip2px(110);
                mBubblePopupWindow.showArrowTo(view, isUp ? BubbleStyle.ArrowDirection.Up : BubbleStyle.ArrowDirection.Down);
                //true结束这个事件 不交给其他任务执行了
                return true;
            }
        });
        //RecyclerView暂停滚动后任务开始
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE      // 停止滑动后刷新
                    :
                        List<CloudVoiceFile> list = mAdapter.getData();
                        // On idle with data it polls directly instead of through the timer, so
                        // rows scrolled into view are queried at once; this path does not touch
                        // mRefreshing.
                        if (!list.isEmpty()) {
                            refreshDeliveringCount();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    default:

                }
            }
        });
        mRv.setAdapter(mAdapter);
    }

    /**
     * 超过已添加闹铃的剩余时长 返回true
     * 超过已生成闹铃的最大值 返回true
     */
    private boolean canNotAddCloudVoice(double addVoiceTime) {
        // The count cap is checked first and refuses without a toast; for example, mCanAddNum 3
        // with 3 selected refuses a fourth.
        if (mSelectedList.size() >= mCanAddNum) {
            return true;
        }
        double voiceTime = 0d;
        for (CloudVoiceFile file : mSelectedList) {
            voiceTime += file.getVoiceTimeDouble();
        }
        // The new voice counts toward the remaining time, and equality passes: remaining 30.0 with
        // 22.5 selected allows 7.5 (total 30.0) but refuses 8.0 (30.5) with the storage toast.
        if (voiceTime + addVoiceTime > mAlarmVoiceTime) {
            ToastUtils.show(mActivity, R.string.device_storage_space_not_enough);
            return true;
        }
        return false;
    }

    /**
     * Queries delivery records for visible rows only; it reads the layout manager and the adapter
     * list, so it must run on the main thread.
     */
    private void refreshDeliveringCount() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRv.getLayoutManager();
        if (null == linearLayoutManager) {
            return;
        }
        // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when no row is
        // visible, which the bounds check rejects, as it does an end past the current data; in
        // both cases no query is sent.
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        // The +1 turns the inclusive last position into subList's exclusive end; for example, rows
        // 3 to 7 visible give subList(3, 8), five rows.
        int lastVisibleItem = 1 + linearLayoutManager.findLastVisibleItemPosition();
        // 判断是否为{0,n}
        if (firstVisibleItem >= 0
                && lastVisibleItem <= mAdapter.getData().size()) {
            List<CloudVoiceFile> visibleChildItem = mAdapter.getData().subList(firstVisibleItem, lastVisibleItem);
            List<CloudVoiceFile> deliveringChildItem = new ArrayList<>();
            for (int i = 0; i < visibleChildItem.size(); i++) {
                // A row is queried when it has a batch id and is not yet marked updated; all other
                // rows are left out.
                if (!visibleChildItem.get(i).isUpdated() && !TextUtils.isEmpty(visibleChildItem.get(i).getBatchId())) {
                    deliveringChildItem.add(visibleChildItem.get(i));
                }
            }
            mViewModel.batchGetDeliverRecord(deliveringChildItem);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the transfer list clears the view model's file map.
        if (requestCode == sTransferListRequestCode && resultCode == RESULT_OK) {
            mViewModel.clearFileMap();
        }
    }

    @Override
    protected void onPause() {
        // Stops the sound, clears the playing row and detaches the play observer; the timer and
        // task are cancelled and nulled, and mScheduled and mRefreshing are reset, so the next
        // list load rebuilds polling from scratch.
        mMediaPlayerUtil.stop();
        mAdapter.setPosition(-1);
        mViewModel.receivedFile().removeObserver(mPlayObserver);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        mRefreshing.set(false);
        mScheduled = false;
        super.onPause();
    }

    /**
     * Called from CloudVoiceActivity$DestroyClosure: it unregisters the finish observer, deletes
     * the files at AppConsts.CLOUD_VOICE_PATH and then completes the platform destroy.
     */
    void onDestroyBody(JoinPoint point) {
        LiveEventBus.get("alarm_voice_add_from_cloud_finish", Boolean.class).removeObserver(mObserver);
        FileUtil.deleteDirOrFile(AppConsts.CLOUD_VOICE_PATH);
        super.onDestroy();
    }

    @Override
    protected void onDestroy() {
        // 由页面埋点切面包裹执行销毁逻辑
        JoinPoint point = Factory.makeJP(sDestroyPart, this, this);
        TrackPageAspect aspect = TrackPageAspect.aspectOf();
        // The closure reads the activity at index 0 and the join point at index 1, so this order
        // must match its run method.
        Object[] state = {this, point};
        // The destroy logic does not run here directly; it is handed to the aspect as a closure,
        // and onDestroyBody runs when the aspect proceeds it.
        aspect.onDestroyActivityTriggered(new CloudVoiceActivity$DestroyClosure(state).linkClosureAndJoinPoint(69648));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here restarts polling through the list observer, since onPause reset
        // mScheduled.
        mViewModel.getCloudVoices();
        // observe delivers the current value immediately, so whatever cleanReceivedFile leaves is
        // what mPlayObserver sees first.
        mViewModel.cleanReceivedFile();
        mViewModel.receivedFile().observe(this, mPlayObserver);
    }

    @Override
    public void onClick(View view) {
        // Each click routed to this activity, from the add button, bubble items or top bar, builds
        // a join point holding the view, then passes click tracking and the double-click filter
        // before onClickBody runs.
        JoinPoint point = Factory.makeJP(sClickPart, this, this, view);
        trackClick(view, (ProceedingJoinPoint) point, TrackClickAspect.aspectOf());
    }

    // 点击埋点：记录带有埋点标识的控件点击
    private void trackClick(View view, ProceedingJoinPoint point, TrackClickAspect aspect) {
        String className = AspectUtils.getClassName(point.getTarget());
        Method method = ((MethodSignature) point.getSignature()).getMethod();
        Object[] args = point.getArgs();
        // Only a View first argument is tracked, and a view without an id is logged as -1; for
        // example, the back control's entry name event_track_fl_left contains event_track and
        // reaches the aspect filter, while btn_add_voice is only logged.
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            String entryName;
            if (id != View.NO_ID) {
                entryName = clickedView.getResources().getResourceEntryName(id);
            } else {
                entryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, entryName);
            if (entryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
                        className, entryName, clickedView, method);
            }
        }
        try {
            // Tracking happens before the double-click check, so even a repeat tap that is then
            // dropped is tracked.
            singleClick(view, point, SingleClickAspect.aspectOf());
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    // 防重复点击：间隔内的重复点击被忽略
    private void singleClick(View view, ProceedingJoinPoint point, SingleClickAspect aspect) {
        View clickedView = null;
        for (Object arg : point.getArgs()) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }
        // Without any View argument the click is dropped and onClickBody never runs.
        if (clickedView == null) {
            return;
        }
        Method method = ((MethodSignature) point.getSignature()).getMethod();
        // The interval is onClick's @SingleClick value when present, else 1000 ms; a tap that
        // XClickUtil reports as too fast is only logged, unless @IgnoreClick is present, which
        // lets every tap through.
        if (XClickUtil.isFastDoubleClick(clickedView,
                method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L)
                && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                onClickBody(view);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        }
    }

    private void onClickBody(View view) {
        switch (view.getId()) {
            // In alarm mode the button sends the selection; otherwise it opens
            // AlarmVoiceAddActivity.
            case R.id.btn_add_voice:
                if (mIsFromAlarmVoice) {
                    if (null == mSelectedList || mSelectedList.size() == 0) {
                        Timber.e("selectedList is empty");
                        ToastUtils.show(mActivity, R.string.select_voice_first);
                        return;
                    }
                    // Loading is shown before the send starts; mObserver dismisses it when the
                    // alarm_voice_add_from_cloud_finish event arrives.
                    loading(false, false, 60000L);

                    AlarmVoiceShareService.
                            startAddAlarmVoice(this, mDeviceId, mChannelId, mSelectedList);
                } else {
                    addVoice();
                }
                break;
            case R.id.tv_send_voice:
                sendVoice();
                break;
            case R.id.tv_rename:
                renameVoice();
                break;
            case R.id.tv_delete:
                deleteVoice();
                break;
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            default:
                Timber.d("unknown condition");
        }
    }

    private void addVoice() {
        Intent intent = new Intent(CloudVoiceActivity.this, AlarmVoiceAddActivity.class);
        intent.putExtra("enter_from_cloud_voice", true);
        startActivity(intent);
    }

    private void deleteVoice() {
        mBubblePopupWindow.dismiss();
        showDeleteDialog();
    }

    private void renameVoice() {
        mBubblePopupWindow.dismiss();
        showRenameDialog();
    }

    private void sendVoice() {
        mBubblePopupWindow.dismiss();
        // A null item, for example after a cancelled rename, leaves only the popup dismissal.
        if (mCurrentLongClickedItem != null) {
            Intent intent = new Intent(mActivity, SendVoiceActivity.class);
            intent.putExtra("data", mCurrentLongClickedItem);
            startActivity(intent);
        }
    }

    private void showRenameDialog() {
        // Built once and reused; its callbacks read mCurrentLongClickedItem at click time, so they
        // act on the latest long-pressed row.
        if (mRenameDialog == null) {
            mRenameDialog = new RenameDialog(this)
                    .setRenameDialogDelegate(new RenameDialog.renameDialogDelegate() {
                        @Override
                        public void onPositiveClick() {
                            // The typed name gets the .wav suffix back before renaming by file id;
                            // for example, input door renames the file to door.wav.
                            mViewModel.renameCloudVoice(mRenameDialog.getInputText().concat(".wav"),
                                    mCurrentLongClickedItem.getFileId());
                            mRenameDialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            mRenameDialog.dismiss();
                            // 点取消按钮时清空上次长按的条目
                            mCurrentLongClickedItem = null;
                        }

                        /**
                         * 校验是否为同名文件
                         */
                        @Override
                        public boolean onTextInput(String content) {
                            // Returns true for a duplicate, when the name plus .wav already exists
                            // among the listed files; for example, door matches an existing
                            // door.wav.
                            String fullName = content.concat(".wav");
                            for (CloudVoiceFile item : mAdapter.getData()) {
                                if (item.getFileName().equals(fullName)) {
                                    return true;
                                }
                            }
                            return false;
                        }
                    });
        }

        // 文件名称去掉后缀名后显示在输入框
        String fullName = mCurrentLongClickedItem.getFileName();
        String prefixName;
        // Only a trailing .wav is stripped, so door.wav shows door; other names, and an empty or
        // null one, are shown unchanged.
        if (!TextUtils.isEmpty(fullName) && fullName.endsWith(".wav")) {
            prefixName = fullName.substring(0, fullName.lastIndexOf(".wav"));
        } else {
            prefixName = fullName;
        }

        mRenameDialog.show();
        mRenameDialog.setWarningImg(R.drawable.ico_56px_failed);
        mRenameDialog.setWarningText(R.string.name_exist_tip);
        mRenameDialog.setInputText(prefixName);
    }

    private void showDeleteDialog() {
        if (mDeleteDialog == null) {
            // Built once; confirming deletes the last long-pressed file by id, passed as a
            // one-element array.
            mDeleteDialog = new DeleteDialog(this)
                    .setTitle(getString(R.string.delete_cloud_voice_tip))
                    .setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            mViewModel.deleteCloudVoice(new String[]{mCurrentLongClickedItem.getFileId()});
                            mDeleteDialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            mDeleteDialog.dismiss();
                        }
                    });
        }
        mDeleteDialog.show();
        mDeleteDialog.setTitleGravity(Gravity.CENTER);
        mDeleteDialog.setNegativeText(R.string.think_again);
        mDeleteDialog.setPositiveTextColor(R.color.red);
    }
}
