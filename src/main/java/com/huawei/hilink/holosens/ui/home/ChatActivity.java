/*
 * Shows one conversation's list of messages and operations for an id and type. It loads pages from
 * ChatViewModel and renders them through ChatAdapter inside a SmartRefreshLayout. onCreate reads
 * the intent extras and builds the top bar, list, view models, buttons and refresh view. onResume
 * then picks a mode: normally it loads the newest data around mLastTimeStamp, but after a calendar
 * entry or a large-backlog banner tap it pages forward from mNextTimeStamp. Every ChatViewModel
 * result goes through handleReturnedMessage, which updates the adapter, applies one pending scroll
 * flag and recomputes both timestamps that the next requests reuse. onClick and onCreate are
 * wrapped in AspectJ join points so that click tracking, repeated-click filtering and page
 * tracking run around their bodies.
 */
package com.huawei.hilink.holosens.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AlarmTypeSource;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Chat;
import com.huawei.hilink.holosens.data.local.db.dao.Message;
import com.huawei.hilink.holosens.data.local.db.dao.Operation;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.group.VideoSpotMsgSettingActivity;
import com.huawei.hilink.holosens.ui.group.data.MsgSettingViewModel;
import com.huawei.hilink.holosens.ui.group.data.MsgSettingViewModelFactory;
import com.huawei.hilink.holosens.ui.group.data.model.ConversationBean;
import com.huawei.hilink.holosens.ui.home.adapter.ChatAdapter;
import com.huawei.hilink.holosens.ui.home.adapter.ChatCallBack;
import com.huawei.hilink.holosens.ui.mine.share.JumpShareUtil;
import com.huawei.hilink.holosens.ui.widget.ClearMessageDialog;
import com.huawei.hilink.holosens.utils.ActivityManager;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.JumpLiveBroadUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

/**
 * Passes itself to ChatAdapter at construction. Many fields are package-private so that
 * UnreadMsgClickListener in the same package can read and change the paging state directly.
 */
public class ChatActivity extends BaseActivity implements ChatCallBack {
    /**
     * Static join point descriptor for onCreate, filled in by ajc$preClinit when the class is
     * initialised.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Static join point descriptor for onClick, also filled in by ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    /**
     * Tells handleReturnedMessage how to merge a result. BEFORE comes from pull-down requests and
     * AFTER from load-more requests, and both add to the adapter data. REFRESH replaces the
     * adapter data.
     */
    enum MessageLoadType {
        BEFORE, AFTER, REFRESH
    }

    /**
     * Package-private because UnreadMsgClickListener calls refreshDbMessage and cleanDbMessage on
     * it.
     */
    ChatViewModel mChatViewModel;

    private MsgSettingViewModel mMsgSettingViewModel;

    private SmartRefreshLayout mRefreshLayout;

    private RecyclerView mRecyclerView;

    private TextView mNewMsgText;

    /**
     * New-message banner, hidden by UnreadMsgClickListener after a tap and by setTimeStamp once
     * the unread items are loaded.
     */
    ConstraintLayout mNewMsgBtn;

    ChatAdapter mAdapter;

    private TextView mMultiDeleteBtn;

    private ClearMessageDialog mClearMessageDialog;

    private ConversationBean mConversationBean;

    /**
     * Time of the first unread message, read from the message DAO in initNewMsgBtn. The banner
     * uses it as the start of its reload, and setTimeStamp uses it to decide when to hide the
     * banner.
     */
    String mFirstUnreadtime;

    /**
     * Time of adapter item 0, or "" when the list is empty. It is the lower bound passed to
     * requestLastPageMsg and refreshDbMessage.
     */
    private String mLastTimeStamp;

    /**
     * Time of the last adapter item, or "" when the list is empty. It is the anchor for
     * requestNextPageMsg and the upper bound of refreshDbMessage, and the banner overwrites it
     * with mFirstUnreadtime.
     */
    String mNextTimeStamp;

    private RelativeLayout mRlShareBtn;

    /**
     * Defaults to true when the extra is absent. initTopbar adds the right-hand button only when
     * this is true.
     */
    private boolean mShowMoreIcon;

    private int mSwitchType;

    /**
     * Raw channel list string from the intent. It is passed on unchanged, and jumpToLive refuses
     * to run when it is empty.
     */
    private String mChannelIdList;

    private String mTitle;

    private int mPlayIndex;

    /**
     * 1 only when started through startActionWithoutRequest. Any other value makes onResume pop
     * activities and switch the main screen's fragment.
     */
    private int mStartType;

    private boolean mIsPullDownRefresh = true;

    /**
     * True only for the calendar entry point. It selects forward paging and plain back navigation.
     */
    private boolean mFromCalendar = false;

    /**
     * Either a single id or "device/channel". deviceDeleted and jumpToLive split it on "/".
     */
    String mId;

    int mType;

    /**
     * One-shot scroll request consumed by handleReturnedMessage. When both flags are set, this one
     * wins.
     */
    boolean mScrollToTop = false;

    /**
     * Starts as true so that the first loaded page is shown at its newest item. It is cleared
     * after one use.
     */
    private boolean mScrollToBottom = true;

    /**
     * Set by the banner for large backlogs. It switches onResume and initRefreshView into the same
     * forward-paging mode used for calendar entries.
     */
    boolean mCheckNewMsg = false;

    /**
     * Boxed, and set to false in onCreate before onPause or back navigation unbox it.
     */
    private Boolean mIsMultiChoosing;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join point descriptors with the AspectJ Factory. It runs in the static
     * initialiser, so makeJP in onCreate and onClick always finds them set.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatActivity.java", ChatActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4",
                "onCreate", "com.huawei.hilink.holosens.ui.home.ChatActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 104);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onClick", "com.huawei.hilink.holosens.ui.home.ChatActivity", "android.view.View",
                "v", "", "void"), 384);
    }

    /**
     * Second link of the click chain: called by the tracking advice as its proceed step, it hands
     * the join point to the repeated-click advice.
     */
    private static final void onClick_aroundBody4(ChatActivity chatActivity, View view,
        JoinPoint joinPoint) {
        onClick_aroundBody3$advice(chatActivity, view, joinPoint,
            SingleClickAspect.aspectOf(),
            (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Actual click handling, which dispatches on the view id. Ids not listed do nothing. The
     * multi-delete button passes a null bean, so its dialog only deletes the multi-choice
     * selection.
     */
    private static final void onClick_aroundBody2(ChatActivity chatActivity, View view,
        JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.chat_btn_share) {
            chatActivity.transferToShareActivity();
        } else if (id == R.id.event_track_chat_btn_video) {
            chatActivity.jumpToLive(chatActivity.mId);
        } else if (id == R.id.chat_multi_delete_btn) {
            chatActivity.showDeleteMsgDialog(null);
        } else if (id == R.id.event_track_fl_right) {
            chatActivity.transferToMsgSettingActivity();
        } else if (id == R.id.event_track_fl_left) {
            chatActivity.backBtnPressed();
        }
    }

    // Click tracking: reports clicks on views whose resource name marks them as tracked
    private static final void onClick_aroundBody5$advice(ChatActivity chatActivity, View view,
        JoinPoint joinPoint,
        TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Runs before the click body. A view without an id keeps the name "-1". Only names
        // containing "event_track" are reported, so event_track_fl_left is tracked and
        // chat_btn_share is not.
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && (args[0] instanceof View)) {
            String resourceName = "-1";
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            if (id != View.NO_ID) {
                resourceName = clickedView.getResources().getResourceEntryName(id);
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceName);
            if (resourceName.contains("event_track")) {
                TrackClickAspect
                    .ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(
                        trackClickAspect, className, resourceName, clickedView, method);
            }
        }
        // The click body always runs after tracking. Any throwable from it is rethrown as
        // IllegalStateException carrying the stack trace text.
        try {
            onClick_aroundBody4(chatActivity, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    // Ignores repeated clicks within the configured interval
    private static final void onClick_aroundBody3$advice(ChatActivity chatActivity, View view,
        JoinPoint joinPoint,
        SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        View clickedView;
        long interval;
        // Scans the join point arguments for the first View. With no View argument, the click body
        // is skipped entirely.
        Object[] args = proceedingJoinPoint.getArgs();
        int i = 0;
        int length = args.length;
        while (true) {
            if (i < length) {
                Object arg = args[i];
                if (arg instanceof View) {
                    clickedView = (View) arg;
                    break;
                }
                i++;
            } else {
                clickedView = null;
                break;
            }
        }
        if (clickedView == null) {
            return;
        }
        // The interval comes from @SingleClick when present and is otherwise 1000 ms. The onClick
        // shown here carries neither annotation.
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method.isAnnotationPresent(SingleClick.class)) {
            interval = method.getAnnotation(SingleClick.class).value();
        } else {
            interval = 1000L;
        }
        // A click that XClickUtil reports as a fast repeat is dropped, unless the method has
        // @IgnoreClick.
        if (XClickUtil.isFastDoubleClick(clickedView, interval) && !method
            .isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
            return;
        }
        try {
            onClick_aroundBody2(chatActivity, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    // Page tracking: records the page entry after onCreate has run
    private static final void onCreate_aroundBody1$advice(ChatActivity chatActivity, Bundle bundle,
        JoinPoint joinPoint,
        TrackPageAspect trackPageAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The real onCreate runs first, so page tracking is recorded only after creation
        // completes. An exception ends the advice before any tracking happens.
        try {
            onCreate_aroundBody0(chatActivity, bundle, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        // Tracking happens only when onCreate carries @PageTrackPoint and the class name is in
        // AspectUtils.trackSet.
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet
            .contains(className)) {
            TrackTimeInfo trackTimeInfo = new TrackTimeInfo();
            trackTimeInfo.setClassName(className);
            trackTimeInfo.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // The stack is chosen by the class name's text: a name containing "Activity" goes on
            // pageTrackStack, and one containing "Fragment" goes on fragmentTrackStack.
            if (className.contains("Activity")) {
                AspectUtils.pageTrackStack.push(trackTimeInfo);
            } else if (className.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(trackTimeInfo);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", className, method.getName());
            AspectUtils
                .collectTrackData(className, "None", method.getName(), "Entry", "Entry",
                    DateUtil.getCurrentDateAndTimeInDateTime());
            TrackPageAspect
                .ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(
                    trackPageAspect, className);
        }
    }

    /**
     * Order matters. initIntentData must precede initTopbar and initRefreshView, which read
     * mShowMoreIcon and mFromCalendar. initRecyclerView must precede initMvvm because the
     * observers use mAdapter and mRecyclerView.
     */
    private static final void onCreate_aroundBody0(ChatActivity chatActivity, Bundle bundle,
        JoinPoint joinPoint) {
        chatActivity.superOnCreate(bundle);
        chatActivity.setContentView(R.layout.activity_chat);
        chatActivity.mIsMultiChoosing = false;
        chatActivity.initIntentData();
        chatActivity.initTopbar();
        chatActivity.initRecyclerView();
        chatActivity.initMvvm();
        chatActivity.initButton();
        chatActivity.initRefreshView();
    }

    @Override
    public void onClick(View view) {
        // Entry point for every click listener set to this. The join point passes through
        // tracking, then the repeated-click filter, then onClick_aroundBody2.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, view);
        onClick_aroundBody5$advice(this, view, joinPoint, TrackClickAspect.aspectOf(),
            (ProceedingJoinPoint) joinPoint);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Routes creation through the page-tracking advice, which calls onCreate_aroundBody0 and
        // so superOnCreate.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, bundle);
        onCreate_aroundBody1$advice(this, bundle, joinPoint, TrackPageAspect.aspectOf(),
            (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onBackPressed() {
        // The Chat row is loaded synchronously. A calendar entry, or a chat with no row, leaves at
        // once without setting a result.
        Chat chat = AppDatabase.getInstance().getChatDao()
            .loadByIdAndType(this.mId, this.mType);
        if (this.mFromCalendar || chat == null) {
            super.onBackPressed();
            return;
        }
        // Finish only after all messages have been marked as read
        final LiveData unreadCount = Transformations
            .distinctUntilChanged(
                this.mChatViewModel.unreadCount(this.mType, this.mId));
        unreadCount.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                // The finish is triggered only by the value -1. The observer removes itself first
                // so that setResult and finish run at most once.
                if (count != null && count.intValue() == -1) {
                    unreadCount.removeObserver(this);
                    ChatActivity.this.setResult(104, ChatActivity.this.getReturnIntent());
                    ChatActivity.this.finish();
                }
            }
        });
        // Called after the observer is attached, so the value change caused by setAllRead is
        // observed.
        this.mChatViewModel.setAllRead(this.mType, this.mId);
    }

    /**
     * Result-returning entry point. onBackPressed returns the id, type, chat_name and title
     * through getReturnIntent.
     */
    public static void startAction(Activity activity, String id, int type, int switchType, String channelList,
        int chatIndex, int requestCode) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("switch_type", switchType);
        intent.putExtra("channel_list", channelList);
        intent.putExtra("chat_index", chatIndex);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets start_type to 1 so that onResume does not pop activities or switch the main screen's
     * fragment.
     */
    public static void startActionWithoutRequest(Activity activity, String id, int type, int switchType,
        String channelList, int chatIndex) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("switch_type", switchType);
        intent.putExtra("channel_list", channelList);
        intent.putExtra("chat_index", chatIndex);
        intent.putExtra("start_type", 1);
        activity.startActivity(intent);
    }

    /**
     * Calendar entry. The time extra seeds both mNextTimeStamp and mLastTimeStamp. switch_type and
     * chat_index are not set, so they default to 0.
     */
    public static void startAction(Context context, String id, int type, String channelList, String time) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.setFlags(268435456);
        intent.putExtra("enter_from_calendar", true);
        intent.putExtra("time", time);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("channel_list", channelList);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mMsgSettingViewModel.requestDatabaseConversationBean(this.mId, this.mType);
        // Normal mode refreshes the banner and loads the newest data. Calendar or check mode goes
        // to the forward-paging branch below.
        if (!this.mFromCalendar && !this.mCheckNewMsg) {
            initNewMsgBtn();
            requestMessageData();
            if (this.mStartType != 1) {
                // Skipped for start_type 1. Otherwise it asks ActivityManager to pop activities,
                // passing this one, and tells the main screen to switch fragments.
                ActivityManager.getInstance().popAllActivity(true, this, true);
                notifySwitchToHomeFragment();
            }
            return;
        }
        // When the list is empty, the code requests the page after mNextTimeStamp and shows it
        // from the top. Otherwise it re-reads the range already on screen.
        if (this.mAdapter.getData() == null || this.mAdapter.getData().isEmpty()) {
            this.mScrollToTop = true;
            this.mScrollToBottom = false;
            this.mChatViewModel.requestNextPageMsg(this.mNextTimeStamp, this.mId, this.mType,
                this.mAdapter.getFirstId());
            return;
        }
        this.mChatViewModel.refreshDbMessage(this.mId, this.mType, this.mLastTimeStamp, this.mNextTimeStamp);
    }

    private void notifySwitchToHomeFragment() {
        // Posts 0 on the "main_activity_switch_fragment" event bus channel.
        LiveEventBus.get("main_activity_switch_fragment")
            .post(0);
    }

    /**
     * An empty adapter asks for the last page before mLastTimeStamp. A filled one caps
     * mNextTimeStamp and reloads the loaded range from the database.
     */
    private void requestMessageData() {
        updateLastTimeStamp();
        if (this.mAdapter.getData() == null || this.mAdapter.getData().isEmpty()) {
            this.mChatViewModel.requestLastPageMsg(this.mLastTimeStamp, this.mId, this.mType,
                this.mAdapter.getLastId());
            return;
        }
        updateNextTimeStamp();
        this.mChatViewModel.refreshDbMessage(this.mId, this.mType, this.mLastTimeStamp, this.mNextTimeStamp);
    }

    /**
     * Fallback chain for the lower bound: it keeps an existing value, then tries the DAO time for
     * the system alarm types, then uses the current RFC 3339 time.
     */
    private void updateLastTimeStamp() {
        if (TextUtils.isEmpty(this.mLastTimeStamp)) {
            this.mLastTimeStamp = AppDatabase.getInstance().getMessageDao()
                .getChannelFirstMsgTime(this.mId, AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
            if (TextUtils.isEmpty(this.mLastTimeStamp)) {
                this.mLastTimeStamp = DateUtil.getCurrentDateAndTimeInRFC3339();
            }
        }
    }

    /**
     * Stops the refresh upper bound from lying in the future. If mNextTimeStamp compares at or
     * after now, it is replaced with now.
     */
    private void updateNextTimeStamp() {
        if (DateUtil.TimeCompare_RFC3339(this.mNextTimeStamp, DateUtil.getCurrentDateAndTimeInRFC3339()) >= 0) {
            this.mNextTimeStamp = DateUtil.getCurrentDateAndTimeInRFC3339();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the page while multi-choice is on toggles it off, which hides the delete button
        // and resets the adapter mode.
        if (this.mIsMultiChoosing) {
            multiChoice();
        }
    }

    /**
     * Outside the calendar entry there is no "time" extra, so both timestamps start as null until
     * updateLastTimeStamp or a loaded page sets them.
     */
    private void initIntentData() {
        this.mId = getIntent().getStringExtra("id");
        this.mType = getIntent().getIntExtra("type", 0);
        this.mFromCalendar = getIntent().getBooleanExtra("enter_from_calendar", false);
        this.mShowMoreIcon = getIntent().getBooleanExtra("show_more_icon", true);
        String time = getIntent().getStringExtra("time");
        this.mSwitchType = getIntent().getIntExtra("switch_type", 0);
        this.mChannelIdList = getIntent().getStringExtra("channel_list");
        this.mStartType = getIntent().getIntExtra("start_type", 0);
        this.mTitle = getIntent().getStringExtra("title");
        this.mPlayIndex = getIntent().getIntExtra("chat_index", 0);
        this.mNextTimeStamp = time;
        this.mLastTimeStamp = getIntent().getStringExtra("time");
    }

    private void initMvvm() {
        this.mMsgSettingViewModel = new ViewModelProvider(this,
            new MsgSettingViewModelFactory())
            .get(MsgSettingViewModel.class);
        this.mMsgSettingViewModel.getDatabaseConversationBean()
            .observe(this, new Observer<ResponseData<ConversationBean>>() {
                @Override
                public void onChanged(ResponseData<ConversationBean> responseData) {
                    // Only a SUCCESS response with a non-null bean updates the adapter info, the
                    // title and the do-not-disturb icon. Other responses leave the screen
                    // unchanged.
                    if (responseData.getCode() == ResponseCode.SUCCESS) {
                        ChatActivity.this.mConversationBean = responseData.getData();
                        if (ChatActivity.this.mConversationBean != null) {
                            ChatActivity.this.mAdapter
                                .setInfos(ChatActivity.this.mChannelIdList, ChatActivity.this.mConversationBean.getName(),
                                    ChatActivity.this.mPlayIndex);
                            ChatActivity.this.refreshTitle(ChatActivity.this.mConversationBean.getName() == null ? ""
                                : ChatActivity.this.mConversationBean.getName());
                            // The do-not-disturb icon applies only to a single spot (type 0).
                            // Otherwise showPullDownIcon(View.INVISIBLE) is used.
                            if (ChatActivity.this.isSingleSpot() && ChatActivity.this.mConversationBean
                                .isNotDisturb()) {
                                ChatActivity.this.getTopBarView()
                                    .setPulldownIconRes(R.drawable.message_ico_disturb);
                                ChatActivity.this.getTopBarView().showPullDownIcon(View.VISIBLE);
                                return;
                            }
                            ChatActivity.this.getTopBarView().showPullDownIcon(View.INVISIBLE);
                        }
                    }
                }
            });
        this.mChatViewModel = new ViewModelProvider(this, new ChatViewModelFactory())
            .get(ChatViewModel.class);
        this.mChatViewModel.dbMessages().observe(this, new Observer<ResponseData<List<Object>>>() {
            @Override
            public void onChanged(ResponseData<List<Object>> responseData) {
                // Full database reloads replace the adapter contents.
                if (responseData != null) {
                    ChatActivity.this.handleReturnedMessage(responseData, MessageLoadType.REFRESH);
                }
            }
        });
        this.mChatViewModel.getNextMessages().observe(this, new Observer<ResponseData<List<Object>>>() {
            @Override
            public void onChanged(ResponseData<List<Object>> responseData) {
                // The load-more spinner is stopped before the null check, so it ends even when no
                // data arrives.
                ChatActivity.this.mRefreshLayout.finishLoadMore(true);
                if (responseData != null) {
                    ChatActivity.this.handleReturnedMessage(responseData, MessageLoadType.AFTER);
                }
            }
        });
        this.mChatViewModel.getPrevMessages().observe(this, new Observer<ResponseData<List<Object>>>() {
            @Override
            public void onChanged(ResponseData<List<Object>> responseData) {
                // The pull-down spinner is stopped the same way, before the data is handled.
                ChatActivity.this.mRefreshLayout.finishRefresh(true);
                if (responseData != null) {
                    ChatActivity.this.handleReturnedMessage(responseData, MessageLoadType.BEFORE);
                }
            }
        });
        this.mChatViewModel.getDeleteMsgResponse().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                // Any delete response is followed by a capped reload of the current range, without
                // checking its code, so removed items leave the list.
                ChatActivity.this.updateNextTimeStamp();
                ChatActivity.this.mChatViewModel.refreshDbMessage(ChatActivity.this.mId, ChatActivity.this.mType, ChatActivity.this.mLastTimeStamp,
                    ChatActivity.this.mNextTimeStamp);
            }
        });
    }

    private void initRecyclerView() {
        this.mRecyclerView = (RecyclerView) findViewById(R.id.chat_rv);
        this.mAdapter = new ChatAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
        this.mRecyclerView.setLayoutManager(linearLayoutManager);
        this.mRecyclerView.setAdapter(this.mAdapter);
    }

    /**
     * Package-private and callable again: UnreadMsgClickListener re-runs it after setting
     * mCheckNewMsg, so that load-more becomes enabled. Pull-down always requests the page before
     * mLastTimeStamp.
     */
    final void initRefreshView() {
        this.mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.chat_refresh_layout);
        ((ClassicsHeader) findViewById(R.id.chat_refresh_header)).setEnableLastTime(false);
        this.mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ChatActivity.this.mIsPullDownRefresh = true;
                ChatActivity.this.mChatViewModel.requestLastPageMsg(ChatActivity.this.mLastTimeStamp, ChatActivity.this.mId, ChatActivity.this.mType,
                    ChatActivity.this.mAdapter.getLastId());
            }
        });
        // Load-more paging forward from mNextTimeStamp exists only in calendar or check mode.
        // Otherwise it is disabled.
        if (this.mFromCalendar || this.mCheckNewMsg) {
            this.mRefreshLayout.setEnableLoadMore(true);
            this.mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    ChatActivity.this.mIsPullDownRefresh = false;
                    ChatActivity.this.mChatViewModel.requestNextPageMsg(ChatActivity.this.mNextTimeStamp, ChatActivity.this.mId, ChatActivity.this.mType,
                        ChatActivity.this.mAdapter.getFirstId());
                }
            });
            return;
        }
        this.mRefreshLayout.setEnableLoadMore(false);
    }

    private void initTopbar() {
        // The right-hand button and its click handler are added only when show_more_icon was not
        // false.
        if (this.mShowMoreIcon) {
            getTopBarView().setRightButtonRes(R.drawable.ic_24px_more);
            getTopBarView().findViewById(R.id.event_track_fl_right).setOnClickListener(this);
        }
        getTopBarView().setBackgroundResource(R.drawable.bg_shadow_bottom);
        getTopBarView().findViewById(R.id.event_track_fl_left).setOnClickListener(this);
    }

    private void initButton() {
        this.mNewMsgText = (TextView) findViewById(R.id.chat_new_msg_text);
        this.mNewMsgBtn = (ConstraintLayout) findViewById(R.id.chat_new_msg_btn);
        this.mMultiDeleteBtn = (TextView) findViewById(R.id.chat_multi_delete_btn);
        this.mRlShareBtn = (RelativeLayout) findViewById(R.id.chat_btn_share);
        // The share button is hidden for user_type 1. Otherwise it is shown only when
        // existShareableChannel finds an own channel.
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            this.mRlShareBtn.setVisibility(View.GONE);
        } else if (existShareableChannel()) {
            this.mRlShareBtn.setVisibility(View.VISIBLE);
        } else {
            this.mRlShareBtn.setVisibility(View.GONE);
        }
        this.mMultiDeleteBtn.setOnClickListener(this);
        findViewById(R.id.event_track_chat_btn_video).setOnClickListener(this);
        findViewById(R.id.chat_btn_share).setOnClickListener(this);
    }

    private boolean existShareableChannel() {
        // Returns true only when a channel row exists for mId and it is not marked isOtherShare.
        Channel channel = AppDatabase.getInstance().getChannelDao().loadByDeviceChannelId(this.mId);
        if (channel == null) {
            return false;
        }
        return !channel.isOtherShare();
    }

    public void transferToShareActivity() {
        // The name falls back to mTitle until the conversation bean has loaded.
        new JumpShareUtil(this, this.mId, this.mConversationBean == null ? this.mTitle : this.mConversationBean.getName()).jumpShareActivity();
    }

    public void transferToMsgSettingActivity() {
        // A device with no channel row shows error_22001 instead of opening settings.
        if (deviceDeleted()) {
            ToastUtils.show(this, R.string.error_22001);
        } else {
            VideoSpotMsgSettingActivity.startAction(this, this.mId, this.mType, this.mSwitchType, this.mChannelIdList, this.mPlayIndex);
        }
    }

    public void backBtnPressed() {
        // While multi-choosing, back only leaves multi-choice mode. Otherwise it runs the
        // mark-read-then-finish path.
        if (this.mIsMultiChoosing) {
            multiChoice();
        } else {
            onBackPressed();
        }
    }

    private void initNewMsgBtn() {
        // At 20 or more unread the banner shows the count, for example 25 gives the new_msg_tip
        // text with 25. At 19 the banner is hidden.
        int staticUnreadCount = this.mChatViewModel.getStaticUnreadCount(this.mType, this.mId);
        if (staticUnreadCount >= 20) {
            this.mNewMsgText.setText(String.format(Locale.ROOT, getResources().getString(R.string.new_msg_tip), staticUnreadCount));
            this.mNewMsgBtn.setVisibility(View.VISIBLE);
        } else {
            this.mNewMsgBtn.setVisibility(View.GONE);
        }
        this.mFirstUnreadtime = AppDatabase.getInstance().getMessageDao().getFirstUnreadTime(this.mId, AlarmTypeSource.INSTANCE.getSystemAlarmTypes());
        // The listener keeps this snapshot of the count, which decides between a range reload and
        // full paging when the banner is tapped.
        this.mNewMsgBtn.setOnClickListener(new UnreadMsgClickListener(this, staticUnreadCount));
    }

    private void refreshTitle(String title) {
        // mTitle keeps the full name for getReturnIntent and jumpToLive. Only the displayed copy
        // is shortened.
        this.mTitle = "" + title;
        // Names over 10 characters are cut. For example, a 14-character name shows its first 10
        // characters followed by "...".
        if (title != null && title.length() > 10) {
            title = title.substring(0, 10) + "...";
        }
        getTopBarView().setTitle("     " + title);
        ((TextView) getTopBarView().findViewById(R.id.tv_center_title)).setTextSize(16.0f);
    }

    private boolean isSingleSpot() {
        return this.mType == 0;
    }

    @Override
    public void deleteMsg(final Object obj) {
        showDeleteMsgDialog(obj);
    }

    @Override
    public void multiChoice() {
        // Toggles the mode. The delete button is visible only while choosing, and the adapter is
        // switched to match.
        boolean isMultiChoosing = !this.mIsMultiChoosing;
        this.mIsMultiChoosing = isMultiChoosing;
        this.mMultiDeleteBtn.setVisibility(isMultiChoosing ? View.VISIBLE : View.GONE);
        this.mAdapter.setMultichoosing(this.mIsMultiChoosing);
    }

    @Override
    public void setSelected(int selectedCount) {
        StringBuilder sb = new StringBuilder(getString(R.string.delete));
        // With 3 selected, the label is the delete string followed by "   (3)" in red and the
        // button is clickable. With 0 selected, it shows the plain label in gray and cannot be
        // clicked.
        if (selectedCount != 0) {
            this.mMultiDeleteBtn.setClickable(true);
            sb.append(String.format(Locale.ROOT, "   (%d)", selectedCount));
            this.mMultiDeleteBtn.setTextColor(getColor(R.color.red_1));
        } else {
            this.mMultiDeleteBtn.setClickable(false);
            this.mMultiDeleteBtn.setTextColor(getColor(R.color.gray));
        }
        this.mMultiDeleteBtn.setText(sb.toString());
    }

    @Override
    public boolean getBubbleDirection(int itemBottomY) {
        int[] location = new int[2];
        findViewById(R.id.chat_bottom_panel).getLocationOnScreen(location);
        // True when at least 60dp lies between itemBottomY and the top of the bottom panel. For
        // example, a panel at y=1800 and itemBottomY=1700 needs 100px >= dip2px(60).
        return location[1] - itemBottomY >= ScreenUtils.dip2px(60.0f);
    }

    @Override
    public void jumpToLive(String id) {
        JumpLiveBroadUtil jumpLiveBroadUtil;
        // Checks run in order: a deleted device shows error_22001, and an empty channel list shows
        // data_error.
        if (deviceDeleted()) {
            ToastUtils.show(this, R.string.error_22001);
        } else if (TextUtils.isEmpty(this.mChannelIdList)) {
            ToastUtils.show(this, R.string.data_error);
        } else {
            String title = this.mTitle;
            // An empty mTitle falls back to the bean name, or to "" when the bean has not loaded.
            if (title == null || title.equals("")) {
                jumpLiveBroadUtil = new JumpLiveBroadUtil(this.mChannelIdList, this.mActivity, this.mConversationBean == null ? "" : this.mConversationBean.getName(), this.mType, this.mSwitchType, this.mPlayIndex);
            } else {
                jumpLiveBroadUtil = new JumpLiveBroadUtil(this.mChannelIdList, this.mActivity, this.mTitle, this.mType, this.mSwitchType, this.mPlayIndex);
            }
            if (AppUtils.isPersonalVersion()) {
                // The personal version needs mId in "device/channel" form. For "abc/2" it loads
                // the channel by "abc" and "2" and passes whether its model is IPC-E.
                String[] split = this.mId.split("/");
                Channel channel = AppDatabase.getInstance().getChannelDao().loadByDeviceAndChannelId(split[0], split[1]);
                jumpLiveBroadUtil.jumpSwitchViewActivity(split[0], split[1], channel != null && DeviceType.isIpcE(channel.getChannelModel()));
                return;
            }
            jumpLiveBroadUtil.jumpSwitchViewActivity();
        }
    }

    private boolean deviceDeleted() {
        Channel channel;
        // An empty id counts as deleted.
        if (TextUtils.isEmpty(this.mId)) {
            return true;
        }
        // One part is looked up as a device channel id, and two parts as device and channel. More
        // parts give null, so for example "a/b/c" is treated as deleted.
        String[] split = this.mId.split("/");
        if (split.length == 1) {
            channel = AppDatabase.getInstance().getChannelDao().loadByDeviceChannelId(split[0]);
        } else if (split.length == 2) {
            channel = AppDatabase.getInstance().getChannelDao()
                .loadByDeviceAndChannelId(this.mId.split("/")[0], this.mId.split("/")[1]);
        } else {
            Timber.d("Caught unexpected case.");
            channel = null;
        }
        if (channel != null) {
            return false;
        }
        return true;
    }

    private void showDeleteMsgDialog(final Object bean) {
        // One dialog is reused. The listener is replaced on each call, so the positive action
        // always uses the latest bean.
        if (this.mClearMessageDialog == null) {
            this.mClearMessageDialog = new ClearMessageDialog(this.mActivity);
        }
        this.mClearMessageDialog.setOnClickBottomListener(new ClearMessageDialog.OnClickBottonListener() {
            @Override
            public void onPositiveClick() {
                // In multi-choice the selected cells are deleted and the mode is turned off.
                // Outside it, only a non-null bean is deleted, and a null bean just closes the
                // dialog.
                if (ChatActivity.this.mIsMultiChoosing) {
                    ChatActivity.this.mChatViewModel.deleteByList(ChatActivity.this.mAdapter.getSelectedCell(), ChatActivity.this.mId, ChatActivity.this.mType);
                    ChatActivity.this.multiChoice();
                } else if (bean != null) {
                    ChatActivity.this.mChatViewModel.deleteMsg(bean, ChatActivity.this.mId, ChatActivity.this.mType);
                }
                ChatActivity.this.mClearMessageDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                ChatActivity.this.mClearMessageDialog.dismiss();
            }
        });
        // The texts are set after show() on the same dialog instance.
        this.mClearMessageDialog.show();
        this.mClearMessageDialog.setNegtiveBtnText(getResources().getString(R.string.cancel));
        this.mClearMessageDialog.setPositiveBtnText(getResources().getString(R.string.delete));
        this.mClearMessageDialog.setMessage(getResources().getString(R.string.msg_delete_single_msg_tip));
    }

    private void setTimeStamp(Object first, Object last) {
        // If either end is missing, both timestamps are cleared. An item that is neither a Message
        // nor an Operation gives "" for its end.
        if (last == null || first == null) {
            this.mNextTimeStamp = "";
            this.mLastTimeStamp = "";
            return;
        }
        if (last instanceof Message) {
            this.mNextTimeStamp = ((Message) last).getTime();
        } else if (last instanceof Operation) {
            this.mNextTimeStamp = ((Operation) last).getTime();
        } else {
            this.mNextTimeStamp = "";
        }
        if (first instanceof Message) {
            this.mLastTimeStamp = ((Message) first).getTime();
        } else if (first instanceof Operation) {
            this.mLastTimeStamp = ((Operation) first).getTime();
        } else {
            this.mLastTimeStamp = "";
        }
        // The banner is hidden once the first unread time is at or after the first loaded item,
        // meaning the unread messages are already in view.
        if (DateUtil.TimeCompare_RFC3339(this.mFirstUnreadtime, this.mLastTimeStamp) <= 0) {
            this.mNewMsgBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Result for the caller of startAction. chat_name is added only when the bean has a non-empty
     * name, and its value is mTitle as set by refreshTitle.
     */
    private Intent getReturnIntent() {
        Intent intent = new Intent();
        intent.putExtra("id", this.mId);
        intent.putExtra("type", this.mType);
        ConversationBean conversationBean = this.mConversationBean;
        if (!(conversationBean == null || TextUtils.isEmpty(conversationBean.getName()))) {
            intent.putExtra("chat_name", this.mTitle);
        }
        intent.putExtra("title", this.mAdapter.getLastTitle());
        return intent;
    }

    private void handleReturnedMessage(ResponseData<List<Object>> responseData, MessageLoadType messageLoadType) {
        switch (messageLoadType) {
            case BEFORE:
                this.mAdapter.addData(responseData.getData(), true);
                break;
            case AFTER:
                this.mAdapter.addData(responseData.getData(), false);
                break;
            case REFRESH:
                this.mAdapter.setData(responseData.getData());
                break;
            default:
                Timber.d("Unknown Message Load Type!");
                break;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.mRecyclerView.getLayoutManager();
        // Only one scroll is applied per result: top first, then bottom, then position-keeping for
        // BEFORE pages.
        if (this.mScrollToTop) {
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
            this.mScrollToTop = false;
        } else if (this.mScrollToBottom) {
            // Scrolls to the last index with the smallest offset, so the newest item sits at the
            // bottom.
            linearLayoutManager.scrollToPositionWithOffset(this.mAdapter.getItemCount() - 1, Integer.MIN_VALUE);
            this.mScrollToBottom = false;
        } else if (messageLoadType == MessageLoadType.BEFORE) {
            // For a BEFORE page, scrolling to the page size keeps the earlier top item in view.
            // For example, 20 items added moves to index 20.
            linearLayoutManager.scrollToPositionWithOffset(responseData.getData().size(), 0);
        }
        this.mRecyclerView.setVisibility(View.VISIBLE);
        // The timestamps are recomputed from the whole adapter list, not just the page received,
        // so the next request continues from the loaded edges.
        if (this.mAdapter.getData() != null && !this.mAdapter.getData().isEmpty()) {
            setTimeStamp(this.mAdapter.getData().get(0), this.mAdapter.getData().get(this.mAdapter.getData().size() - 1));
        } else {
            this.mNextTimeStamp = "";
            this.mLastTimeStamp = "";
        }
    }

    /**
     * Lets the static onCreate body reach BaseActivity.onCreate, which must run before
     * setContentView.
     */
    private void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
