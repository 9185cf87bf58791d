/*
 * Lets the user pick video channels to create a group, add members to a group or remove members
 * from it; the "operate_type" extra picks the mode (0, 1 or 2). onCreate loads the intent extras,
 * builds the views, loads the channel list and wires listeners and view-model observers, in that
 * order. Confirming builds a composite picture from up to four channels, sends the request through
 * SelectVideoSpotViewModel, and on success saves the group locally, refreshes the chat, reloads
 * all groups and returns the group id with RESULT_OK. A failure that is not in the no-retry lists
 * starts one resync of group and device channels, polled by syncResultRunnable, after which
 * refreshChannelDataAndRetry rebuilds the selection and sends the request again; mHasRetry makes a
 * second failure final.
 */
package com.huawei.hilink.holosens.ui.home.add.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.group.ModifyGroupNameActivity;
import com.huawei.hilink.holosens.ui.group.data.model.ConversationBean;
import com.huawei.hilink.holosens.ui.group.data.model.GroupChannel;
import com.huawei.hilink.holosens.ui.group.data.model.GroupListBean;
import com.huawei.hilink.holosens.ui.group.data.model.GroupOperateResponse;
import com.huawei.hilink.holosens.ui.home.adapter.SelectVideoSpotAdapter;
import com.huawei.hilink.holosens.ui.widget.ClearEditText;
import com.huawei.hilink.holosens.ui.widget.ClearMessageDialog;
import com.huawei.hilink.holosens.ui.widget.LoadingDialog;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexBarRecyclerView;
import com.huawei.hilink.holosens.utils.AlarmSyncUtil;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.BitmapUtil;
import com.huawei.hilink.holosens.utils.CombimeBitmapAsyncTask;
import com.huawei.hilink.holosens.utils.DatabaseUtil;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.PhotoUtil;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.StringUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.TransformUtil;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * 创建群聊页面
 *
 */
public class SelectVideoSpotActivity extends BaseActivity {
    /**
     * 请求创建群组码
     */
    public static final int REQUEST_CREATE_GROUP_CODE = 1001;

    /**
     * 请求添加群组成员码
     */
    public static final int REQUEST_ADD_MEMBER_CODE = 1002;

    /**
     * 请求删除群组成员码
     */
    public static final int REQUEST_DELETE_MEMBER_CODE = 1003;

    /**
     * 请求创建个人云群组码
     */
    public static final int REQUEST_CREATE_PERSONAL_GROUP_CODE = 1004;

    /**
     * The index bar is shown only when the unfiltered list has at least this many channels; it is
     * always hidden while searching and in delete mode.
     */
    private final int THRESHOLD_SHOW_INDEX_BAR = 10;

    /**
     * Total polling budget in milliseconds for syncResultRunnable; with its 1000 ms step this
     * allows about 30 polls.
     */
    private final int REQUEST_TIMEOUT_INTERVAL = 30000;

    /**
     * Holds the displayed list and all selection state; counts and selected items are always read
     * back from it rather than tracked here.
     */
    SelectVideoSpotAdapter mAdapter;

    /**
     * Channels already in the group, from the "data" extra; never null after getIntentData. On
     * retry it is reloaded from the local database in add and delete mode, or pruned of vanished
     * channels in create mode.
     */
    List<Channel> mExistedChannels;

    /**
     * True once a resync-and-retry has started; user-started actions reset it, and while it is
     * true the next failure is reported instead of retried.
     */
    boolean mHasRetry;

    TextView mBtnFinish;

    CheckBox mBtnSelectAll;

    /**
     * In create and add mode, total selected minus existing members, so it counts only new picks;
     * in delete mode, the total selected.
     */
    int mUserSelectedCount = 0;

    private Button mBtnDelete;

    private LinearLayout mLlEmptyTip;

    private IndexBarRecyclerView mRecyclerView;

    /**
     * Unfiltered list shown when the search box is empty; in delete mode it is the same list
     * object as mExistedChannels.
     */
    private List<Channel> mAllChannels;

    private ClearEditText mEtSearch;

    /**
     * Created lazily and then cleared and refilled in place by searchMember on each search.
     */
    private List<Channel> mSearchChannels;

    private ClearMessageDialog mDeleteDialog;

    /**
     * 0 create, 1 add member, 2 delete member; a missing extra defaults to 0, which is create
     * mode.
     */
    private int mOperateType;

    /**
     * Group id from the "id" extra; replaced by the id the server returns on success and sent back
     * in the result intent.
     */
    private String mGroupId;

    /**
     * Composite group picture set by the image callback before each request, then written to disk
     * by saveGroupData2LocalDb after success.
     */
    private Bitmap mNewGroupBitmap;

    private SelectVideoSpotViewModel mViewModel;

    /**
     * Runs the polling and delayed retry; onDestroy clears every pending callback on it.
     */
    private Handler mHandler = new Handler();

    /**
     * Milliseconds spent polling in the current retry; reset to 0 by syncChannelData2Retry.
     */
    private long mWaitedTime = 0;

    /**
     * Snapshot of the adapter's selection taken when a request is built; the response handlers and
     * the retry rebuild both read it.
     */
    private List<Channel> mTotalSelectedChannels;

    /**
     * Set by the group sync observer only on success; a failed sync leaves it false, so polling
     * runs on to the timeout.
     */
    private boolean mFinishedSyncGroupChannelList;

    /**
     * Set by the device channel sync observer only on success, with the same timeout behaviour as
     * the group flag.
     */
    private boolean mFinishedSyncDeviceChannelList;

    /**
     * Polls once a second for both sync flags. Since the wait grows before the check, the nth run
     * sees n*1000 ms: runs 1 to 29 repost themselves, and run 30 reaches 30000 and times out
     * unless both flags are true by then.
     */
    private final Runnable syncResultRunnable = new Runnable() {
        @Override
        public void run() {
            mWaitedTime = mWaitedTime + 1000;
            // Both syncs done: the retry is scheduled 3000 ms later rather than run at once, and
            // polling stops here.
            if (mFinishedSyncGroupChannelList && mFinishedSyncDeviceChannelList) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshChannelDataAndRetry();
                    }
                }, 3000);
            } else if (mWaitedTime < REQUEST_TIMEOUT_INTERVAL) {
                mHandler.postDelayed(this, 1000);
            } else {
                Timber.e("timeout when sync channelList2LocalDb.");
                // On timeout the loading dialog is closed first and the toast shown from its
                // dismiss callback, with the text chosen by mode.
                dismissLoading(new LoadingDialog.DialogListener() {
                    @Override
                    public void onDialogDismissed() {
                        if (isAddMember()) {
                            ToastUtils.show(SelectVideoSpotActivity.this, R.string.add_group_member_failed);
                        } else if (isDeleteMember()) {
                            ToastUtils.show(SelectVideoSpotActivity.this, R.string.delete_group_member_failed);
                        } else {
                            ToastUtils.show(SelectVideoSpotActivity.this, R.string.create_group_failed);
                        }
                    }
                });
            }
        }
    };

    /**
     * Static description of the onCreate(Bundle) execution, built once in the static initializer
     * and reused for each onCreate.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The factory records this class and onCreate's signature so the advice can later reflect
        // on the Method and its annotations.
        Factory factory = new Factory("SelectVideoSpotActivity.java", SelectVideoSpotActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate",
                "com.huawei.hilink.holosens.ui.home.add.group.SelectVideoSpotActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 116);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate only builds the join point for this call and hands control to onCreateAdvice,
        // which runs the real body before any tracking.
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        TrackPageAspect trackPageAspect = TrackPageAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        onCreateAdvice(this, savedInstanceState, joinPoint, trackPageAspect, proceedingJoinPoint);
    }

    /**
     * Runs onCreateBody first and rethrows any Throwable as an IllegalStateException holding the
     * stack trace text. Tracking runs only if onCreate carries PageTrackPoint and the class's
     * simple name is in AspectUtils.trackSet; it stores an entry time, logs an entry event and
     * calls the aspect's create hook.
     */
    private static final void onCreateAdvice(SelectVideoSpotActivity selectVideoSpotActivity, Bundle bundle,
            JoinPoint joinPoint, TrackPageAspect trackPageAspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            selectVideoSpotActivity.onCreateBody(bundle, proceedingJoinPoint);
        } catch (Throwable th) {
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = methodSignature.getMethod();
        Object target = proceedingJoinPoint.getTarget();
        final String simpleClassName = AspectUtils.getClassName(target);
        if ((method.isAnnotationPresent(PageTrackPoint.class)) && (AspectUtils.trackSet.contains(simpleClassName))) {
            TrackTimeInfo timeInfo = new TrackTimeInfo();
            timeInfo.setClassName(simpleClassName);
            timeInfo.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // The stack is chosen by substring of the simple name: "Activity" goes to the page
            // stack, "Fragment" to the fragment stack, and a name with neither is pushed nowhere
            // but still collected below.
            if (simpleClassName.contains("Activity")) {
                AspectUtils.pageTrackStack.push(timeInfo);
            } else if (simpleClassName.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(timeInfo);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", simpleClassName, method.getName());
            AspectUtils.collectTrackData(simpleClassName, "None", method.getName(), "Entry", "Entry",
                    DateUtil.getCurrentDateAndTimeInDateTime());
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(trackPageAspect,
                    simpleClassName);
        }
    }

    /**
     * The order matters: the layout must be set before initView's findViewById calls,
     * getIntentData must run before initView reads the mode, and initData must create mViewModel
     * before initListener observes it, or that would throw a NullPointerException.
     */
    private void onCreateBody(Bundle savedInstanceState,
            JoinPoint joinPoint) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video_spot);
        getIntentData();
        initTopBar();
        initView();
        initData();
        initListener();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mGroupId = intent.getStringExtra("id");
        mOperateType = intent.getIntExtra("operate_type", 0);
        // Unchecked cast of the serialized extra; a missing extra becomes an empty list so later
        // size() and loop calls need no null checks.
        mExistedChannels = (List<Channel>) intent.getSerializableExtra("data");
        if (mExistedChannels == null) {
            mExistedChannels = new ArrayList<>();
        }
    }

    private void initTopBar() {
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.select_video_spot, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes pending polls and a scheduled retry so neither touches the activity after it is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        mLlEmptyTip = findViewById(R.id.ll_empty_tip);
        mRecyclerView = findViewById(R.id.rv_list);
        mBtnSelectAll = findViewById(R.id.cb_select_all);
        mEtSearch = findViewById(R.id.et_search_words);
        mBtnDelete = findViewById(R.id.btn_delete);

        mBtnFinish = findViewById(R.id.event_track_tv_finish);
        // The confirm label starts at 0 and both action buttons start disabled until a selection
        // changes.
        mBtnFinish.setText(String.format(Locale.ROOT, getString(R.string.confirms_num), mUserSelectedCount));
        mBtnFinish.setEnabled(false);
        mBtnDelete.setEnabled(false);

        RelativeLayout relativeLayoutAll = findViewById(R.id.rl_select_all);
        RelativeLayout relativeLayoutDelete = findViewById(R.id.rl_delete);
        // Delete mode works only on existing members, so search and select-all are hidden and the
        // delete row is shown in their place.
        if (isDeleteMember()) {
            mEtSearch.setVisibility(View.GONE);
            relativeLayoutAll.setVisibility(View.GONE);
            relativeLayoutDelete.setVisibility(View.VISIBLE);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectVideoSpotAdapter(this, 100, 100);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Finds the first item that is selected but not default-selected, that is, the first new pick
     * rather than an existing member, jumps the list so it sits at the top, and moves the index
     * bar to match; nothing happens if there is no new pick.
     */
    final void smoothScrollToFirstSelectedPosition() {
        List<Channel> channelList = mAdapter.getDatas();
        for (int pos = 0; pos < channelList.size(); pos++) {
            Channel item = channelList.get(pos);
            if (item.isSelected() && !item.isDefaultSelected()) {
                ((LinearLayoutManager) mRecyclerView.getRecyclerView().getLayoutManager())
                        .scrollToPositionWithOffset(pos, 0);
                mRecyclerView.setIndexBarSelection(pos);
                break;
            }
        }
    }

    /**
     * Recomputes the selection count and button states from the adapter. Example in add mode: 3
     * existing and 10 selected gives a count of 7 and an enabled "7" label, while 101 selected
     * disables confirm. Select-all shows checked when there are new picks and either every item is
     * selected or exactly 100 are.
     */
    private void refreshButtonView(boolean selectEnable) {
        if (isDeleteMember()) {
            mUserSelectedCount = mAdapter.getTotalSelectedItemCount();
            mBtnDelete.setEnabled(mUserSelectedCount > 0);
            if (mUserSelectedCount > 0) {
                mBtnDelete.setTextColor(getColor(R.color.red_2));
            } else {
                mBtnDelete.setTextColor(getColor(R.color.gray_1));
            }
        } else {
            mUserSelectedCount = mAdapter.getTotalSelectedItemCount() - mExistedChannels.size();
            if (mAdapter.getTotalSelectedItemCount() > 100) {
                mBtnFinish.setEnabled(false);
            } else {
                mBtnFinish.setEnabled(mUserSelectedCount > 0);
            }
            mBtnFinish.setText(String.format(Locale.ROOT, getString(R.string.confirms_num), mUserSelectedCount));
            mBtnSelectAll.setChecked(mUserSelectedCount > 0
                    && (mAdapter.dataListAllSelected()
                    || mAdapter.getTotalSelectedItemCount() == 100));
            // selectEnable is true only from item clicks, so the limit toast appears when a click
            // fills the group to the cap with unselected items still left, not on search
            // refreshes.
            if (selectEnable && mBtnSelectAll.isChecked() && mAdapter.getUnselectItemCount() > 0) {
                ToastUtils.show(this, R.string.group_member_limit_tip);
            }
        }
    }

    private void initListener() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text filters the list and hides the index bar; clearing the text
                // restores the full list and its index-bar rule.
                if (mEtSearch.getText().length() > 0) {
                    String searchString = mEtSearch.getText().toString();
                    searchMember(searchString);
                    mAdapter.setData2Search(mSearchChannels);
                    mLlEmptyTip.setVisibility(mSearchChannels.size() == 0 ? View.VISIBLE : View.GONE);
                    mRecyclerView.setIndexBarVisibility(false);
                } else {
                    mAdapter.setData2Search(mAllChannels);
                    mLlEmptyTip.setVisibility(View.GONE);
                    mRecyclerView.setIndexBarVisibility(mAllChannels.size() >= THRESHOLD_SHOW_INDEX_BAR);
                }
                // Passing false keeps the limit toast from appearing just because the search text
                // changed.
                refreshButtonView(false);
            }
        });

        // 全选
        mBtnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            @IgnoreClick
            public void onClick(View v) {
                // isChecked already holds the state after this click, so true means the user asked
                // to select all.
                if (mBtnSelectAll.isChecked()) {
                    // A group that already has 100 or more members gets no new picks, so this
                    // returns before selecting anything.
                    if (mExistedChannels.size() >= 100) {
                        ToastUtils.show(SelectVideoSpotActivity.this, R.string.group_member_limit_tip);
                        return;
                    }
                    mAdapter.selectAll();
                    // 滚动到首个新选中的项
                    smoothScrollToFirstSelectedPosition();
                    // Unselected items left after selectAll mean the adapter stopped at the limit,
                    // so the user is told why.
                    if (mAdapter.getUnselectItemCount() > 0) {
                        ToastUtils.show(SelectVideoSpotActivity.this, R.string.group_member_limit_tip);
                    }
                } else {
                    mAdapter.unSelectAll();
                }
                // Same count rule as refreshButtonView: existing members are subtracted so only
                // new picks enable confirm.
                mUserSelectedCount = mAdapter.getTotalSelectedItemCount() - mExistedChannels.size();
                mBtnFinish.setEnabled(mUserSelectedCount > 0);
                mBtnFinish.setText(String.format(Locale.ROOT, getString(R.string.confirms_num), mUserSelectedCount));
            }
        });

        // 完成：创建群组或添加成员
        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each user confirm resets mHasRetry so a fresh attempt gets its own single retry;
                // delete mode uses the delete button instead.
                if (isCreateGroup()) {
                    mHasRetry = false;
                    createGroup();
                } else if (isAddMember()) {
                    mHasRetry = false;
                    addGroupMember();
                }
            }
        });

        // 删除成员
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDeleteMember()) {
                    return;
                }
                showDeleteDialog();
            }
        });

        // 条目点击监听
        mAdapter.setOnItemClickListener(new SelectVideoSpotAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Channel videoSpotInfo, int reason) {
                // Reasons 1 and 2 each show a limit message without refreshing; any other reason
                // means the selection changed and the buttons are recomputed.
                if (reason == 1) {
                    ToastUtils.show(SelectVideoSpotActivity.this, R.string.group_member_limit_tip);
                } else if (reason == 2) {
                    ToastUtils.show(SelectVideoSpotActivity.this, R.string.group_checked_limit_tip);
                } else {
                    refreshButtonView(true);
                }
            }
        });

        // 返回创建结果，保存数据
        mViewModel.getCreateGroupResp().observe(this, new Observer<ResponseData<GroupOperateResponse>>() {
            @Override
            public void onChanged(ResponseData<GroupOperateResponse> responseData) {
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    final String groupId = responseData.getData().getGroupId();
                    if (saveGroupData2LocalDb(groupId, mTotalSelectedChannels, true)) {
                        AlarmSyncUtil.refreshChat(groupId, 1, AlarmSyncUtil.ChatRefreshType.FULL);
                        if (AppUtils.isPersonalVersion()) {
                            delayDismissLoading(new LoadingDialog.DialogListener() {
                                @Override
                                public void onDialogDismissed() {
                                    ModifyGroupNameActivity.startActionForResult(mActivity, groupId, true,
                                            REQUEST_CREATE_PERSONAL_GROUP_CODE);
                                }
                            }, 3000);
                        } else {
                            mGroupId = groupId;
                            mViewModel.requestAllGroups();
                        }
                    } else {
                        Timber.e("saveGroupData2LocalDb failed when createGroup.");
                        dismissLoading(new LoadingDialog.DialogListener() {
                            @Override
                            public void onDialogDismissed() {
                                ToastUtils.show(SelectVideoSpotActivity.this, R.string.create_group_failed);
                            }
                        });
                    }
                } else {
                    // Already retried, or one of the listed codes, means the failure is reported:
                    // no network shows network_error, "IVM.20120008" shows the enterprise or
                    // non-enterprise text, anything else create_group_failed. Any other failure
                    // starts a resync and retry.
                    if (mHasRetry || "IVM.20120008".equals(responseData.getErrorCode())
                            || isNoNeedRetryCode(responseData.getCode())
                            || isNoNeedRetryErrorCode(responseData.getErrorCode())) {
                        Timber.e("request failed when createGroup.");
                        int tipRes = R.string.create_group_failed;
                        if (responseData.getCode() == ResponseCode.REQUEST_NO_NET) {
                            tipRes = R.string.network_error;
                        } else if ("IVM.20120008".equals(responseData.getErrorCode())) {
                            tipRes = AppUtils.isEnterpriseUser()
                                    ? R.string.error_IVM_20120008_enterprise
                                    : R.string.error_IVM_20120008;
                        }
                        final int finalTipRes = tipRes;
                        dismissLoading(new LoadingDialog.DialogListener() {
                            @Override
                            public void onDialogDismissed() {
                                ToastUtils.show(SelectVideoSpotActivity.this, finalTipRes);
                            }
                        });
                        return;
                    }
                    syncChannelData2Retry();
                }
            }
        });
        // Add succeeded: the group row is updated rather than inserted, using the full snapshot of
        // existing plus new members.
        mViewModel.getAddGroupMemberResp().observe(this, new Observer<ResponseData<GroupOperateResponse>>() {
            @Override
            public void onChanged(ResponseData<GroupOperateResponse> responseData) {
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    String groupId = responseData.getData().getGroupId();
                    if (saveGroupData2LocalDb(groupId, mTotalSelectedChannels, false)) {
                        AlarmSyncUtil.refreshChat(groupId, 1, AlarmSyncUtil.ChatRefreshType.FULL);
                        mGroupId = groupId;
                        mViewModel.requestAllGroups();
                    } else {
                        Timber.e("saveGroupData2LocalDb failed when addGroupMember.");
                        dismissLoading(new LoadingDialog.DialogListener() {
                            @Override
                            public void onDialogDismissed() {
                                ToastUtils.show(SelectVideoSpotActivity.this, R.string.add_group_member_failed);
                            }
                        });
                    }
                } else {
                    // Same retry rule as create, minus the special error-code text; only the
                    // no-network case changes the message.
                    if (mHasRetry || isNoNeedRetryCode(responseData.getCode())
                            || isNoNeedRetryErrorCode(responseData.getErrorCode())) {
                        Timber.e("request failed when addGroupMember.");
                        int tipRes = R.string.add_group_member_failed;
                        if (responseData.getCode() == ResponseCode.REQUEST_NO_NET) {
                            tipRes = R.string.network_error;
                        }
                        final int finalTipRes = tipRes;
                        dismissLoading(new LoadingDialog.DialogListener() {
                            @Override
                            public void onDialogDismissed() {
                                ToastUtils.show(SelectVideoSpotActivity.this, finalTipRes);
                            }
                        });
                        return;
                    }
                    syncChannelData2Retry();
                }
            }
        });
        // Delete succeeded: the saved member list is the existing members minus the ones selected
        // for deletion.
        mViewModel.getDeleteGroupMemberResp().observe(this, new Observer<ResponseData<GroupOperateResponse>>() {
            @Override
            public void onChanged(ResponseData<GroupOperateResponse> responseData) {
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    String groupId = responseData.getData().getGroupId();
                    List<Channel> afterDeleteMember = getItemsAfterDeleteMember();
                    if (saveGroupData2LocalDb(groupId, afterDeleteMember, false)) {
                        AlarmSyncUtil.refreshChat(groupId, 1, AlarmSyncUtil.ChatRefreshType.FULL);
                        mGroupId = groupId;
                        mViewModel.requestAllGroups();
                    } else {
                        Timber.e("saveGroupData2LocalDb failed when deleteGroupMember.");
                        dismissLoading(new LoadingDialog.DialogListener() {
                            @Override
                            public void onDialogDismissed() {
                                ToastUtils.show(SelectVideoSpotActivity.this, R.string.delete_group_member_failed);
                            }
                        });
                    }
                } else {
                    if (mHasRetry || isNoNeedRetryCode(responseData.getCode())
                            || isNoNeedRetryErrorCode(responseData.getErrorCode())) {
                        Timber.e("request failed when deleteGroupMember.");
                        int tipRes = R.string.delete_group_member_failed;
                        if (responseData.getCode() == ResponseCode.REQUEST_NO_NET) {
                            tipRes = R.string.network_error;
                        }
                        final int finalTipRes = tipRes;
                        dismissLoading(new LoadingDialog.DialogListener() {
                            @Override
                            public void onDialogDismissed() {
                                ToastUtils.show(SelectVideoSpotActivity.this, finalTipRes);
                            }
                        });
                        return;
                    }
                    syncChannelData2Retry();
                }
            }
        });
        // Any response, whatever its code, closes loading and finishes with RESULT_OK and the
        // current group id.
        mViewModel.getAllGroupResult().observe(this, new Observer<ResponseData<GroupListBean>>() {
            @Override
            public void onChanged(ResponseData<GroupListBean> responseData) {
                dismissLoading();
                Intent intent = new Intent();
                intent.putExtra("id", mGroupId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mViewModel.getQueryGroupAndSync2LocalDbResp().observe(this, new Observer<ResponseData<GroupListBean>>() {
            @Override
            public void onChanged(ResponseData<GroupListBean> responseData) {
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    mFinishedSyncGroupChannelList = true;
                }
            }
        });
        mViewModel.getAllNetChannelAndSync2LocalDbResp().observe(this,
                new Observer<ResponseData<ChannelListResult>>() {
                    @Override
                    public void onChanged(ResponseData<ChannelListResult> responseData) {
                        if (responseData.getCode() == ResponseCode.SUCCESS) {
                            mFinishedSyncDeviceChannelList = true;
                        }
                    }
                });
    }

    /**
     * 是否属于无需重试码
     *
     * @param code code
     * @return boolean
     */
    public boolean isNoNeedRetryErrorCode(String code) {
        // Exact string matches only; TextUtils.equals returns false for a null code, so a missing
        // error code never blocks a retry.
        return TextUtils.equals(code, "IVM.10000003")
                || TextUtils.equals(code, "IVM.10000002")
                || TextUtils.equals(code, "UMS.10000003")
                || TextUtils.equals(code, "EUMS.10000003")
                || TextUtils.equals(code, "IVM.10020049");
    }

    /**
     * The picture path is GROUP_IMG_PATH + groupId + ".jpg". If the bitmap cannot be saved, the
     * database is still written with an empty picture path, and the result is the database call's.
     * insert picks insert for create and update for add or delete.
     */
    private boolean saveGroupData2LocalDb(String groupId, List<Channel> newChannelList, boolean insert) {
        String newBitmapPath = AppConsts.GROUP_IMG_PATH + groupId + ".jpg";
        Timber.i("save pictures picPath: %s", newBitmapPath);
        if (BitmapUtil.saveBitmap(mNewGroupBitmap, newBitmapPath)) {
            return insert
                    ? DatabaseUtil.insertCluster2LocalDb(groupId, newBitmapPath, newChannelList)
                    : DatabaseUtil.updateClusterPicAndChannelList2LocalDb(groupId, newBitmapPath, newChannelList);
        }
        Timber.e("save pictures failed when saveGroupData2LocalDb.");
        return insert
                ? DatabaseUtil.insertCluster2LocalDb(groupId, "", newChannelList)
                : DatabaseUtil.updateClusterPicAndChannelList2LocalDb(groupId, "", newChannelList);
    }

    /**
     * Marks the retry and clears both flags before starting the two syncs so no earlier result
     * counts. Polling starts at once, and the current loading dialog is swapped for a 40000 ms one
     * that outlasts the 30 s polling budget.
     */
    private void syncChannelData2Retry() {
        Timber.i("syncChannelData2Retry, operateType: %s", mOperateType);
        mHasRetry = true;
        mFinishedSyncGroupChannelList = false;
        mFinishedSyncDeviceChannelList = false;
        mViewModel.requestGroupAndSyncChannelList2LocalDb(mGroupId);
        mViewModel.requestChannelListAndSync2LocalDb(null, false);
        // 等待更新后的channel保存到本地成功
        mWaitedTime = 0;
        mHandler.post(syncResultRunnable);
        dismissLoading(new LoadingDialog.DialogListener() {
            @Override
            public void onDialogDismissed() {
                loading(false, true, 40000L);
            }
        });
    }

    /**
     * Empty selection returns quietly on a user confirm but shows create_group_failed on a retry,
     * where picks may have vanished in the resync. More than 100 picks is refused.
     */
    final void createGroup() {
        mTotalSelectedChannels = mAdapter.getTotalSelectedItems();
        if (!mHasRetry && mTotalSelectedChannels.size() == 0) {
            Timber.e("selectedChannels is null when createGroup.");
            return;
        }
        if (mHasRetry && mTotalSelectedChannels.size() == 0) {
            Timber.e("selectedChannels is null when retry createGroup.");
            ToastUtils.show(this, R.string.create_group_failed);
            return;
        }
        if (mTotalSelectedChannels.size() > 100) {
            ToastUtils.show(this, R.string.group_checked_limit_tip);
            return;
        }

        loading(false, mHasRetry, 30000L);
        // The picture uses at most the first four selected channels: 7 selected gives 4 paths, 2
        // selected gives 2.
        int selectedSize = Math.min(mTotalSelectedChannels.size(), 4);
        String[] picPaths = new String[selectedSize];
        for (int i = 0; i < selectedSize; i++) {
            picPaths[i] = String.format(Locale.ROOT, AppConsts.SCENE_PATH_FORMAT,
                    mTotalSelectedChannels.get(i).getParentDeviceId(),
                    mTotalSelectedChannels.get(i).getChannelId());
            if (TextUtils.isEmpty(picPaths[i])) {
                picPaths[i] = ResUtils.getResourcePath(R.mipmap.icon_home_fave_bg_default);
            }
        }
        // The combined bitmap arrives in the callback; keeping it in mNewGroupBitmap lets the
        // success handler save the same image that was sent as base64 with every selected channel.
        new CombimeBitmapAsyncTask(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                mNewGroupBitmap = bitmap;
                String base64 = PhotoUtil.compressBitmapToBase64(bitmap);
                List<GroupChannel> groupChannelReqList = TransformUtil.toGroupChannels(mTotalSelectedChannels);
                Timber.i("requestCreateGroup when CreateGroup.");
                mViewModel.requestCreateGroup(base64, groupChannelReqList);
            }
        }).execute(picPaths);
    }

    /**
     * Only channels not already in the group are sent. If a retry finds no new ones, for example
     * because the resync already holds them as members, the page finishes with RESULT_OK instead
     * of reporting an error.
     */
    final void addGroupMember() {
        mTotalSelectedChannels = mAdapter.getTotalSelectedItems();
        List<Channel> incrementChannels = getIncrementItems(mTotalSelectedChannels, mExistedChannels);
        if (!mHasRetry && incrementChannels.size() == 0) {
            Timber.e("incrementItems is null when addGroupMember.");
            return;
        }
        if (mHasRetry && incrementChannels.size() == 0) {
            Timber.e("incrementItems is null when retry addGroupMember.");
            Intent intent = new Intent();
            intent.putExtra("id", mGroupId);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // The 100 limit here applies to the new channels only, not to the group's total.
        if (incrementChannels.size() > 100) {
            ToastUtils.show(this, R.string.group_checked_limit_tip);
            return;
        }

        loading(false, mHasRetry, 30000L);
        // The picture draws on the whole selection, existing members first in adapter order, while
        // the request carries only the new channels.
        int selectedSize = Math.min(mTotalSelectedChannels.size(), 4);
        String[] picPaths = new String[selectedSize];
        for (int i = 0; i < selectedSize; i++) {
            picPaths[i] = String.format(Locale.ROOT, AppConsts.SCENE_PATH_FORMAT,
                    mTotalSelectedChannels.get(i).getParentDeviceId(),
                    mTotalSelectedChannels.get(i).getChannelId());
            if (TextUtils.isEmpty(picPaths[i])) {
                picPaths[i] = ResUtils.getResourcePath(R.mipmap.icon_home_fave_bg_default);
            }
        }
        new CombimeBitmapAsyncTask(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                mNewGroupBitmap = bitmap;
                String base64 = PhotoUtil.compressBitmapToBase64(bitmap);
                List<GroupChannel> groupChannelReqList = TransformUtil.toGroupChannels(incrementChannels);
                Timber.i("requestAddGroupMember with pictures when addGroupMember.");
                mViewModel.requestAddGroupMember(mGroupId, base64, groupChannelReqList);
            }
        }).execute(picPaths);
    }

    /**
     * The selected items are the members to remove. An empty selection returns quietly on a user
     * action but finishes with RESULT_OK on a retry. The picture is built from the members that
     * remain.
     */
    private void deleteGroupMember() {
        mTotalSelectedChannels = mAdapter.getTotalSelectedItems();
        if (!mHasRetry && mTotalSelectedChannels.size() == 0) {
            Timber.e("selectedChannels is null when deleteGroupMember.");
            return;
        }
        if (mHasRetry && mTotalSelectedChannels.size() == 0) {
            Timber.e("selectedChannels is null when retry deleteGroupMember.");
            Intent intent = new Intent();
            intent.putExtra("id", mGroupId);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        if (mTotalSelectedChannels.size() > 100) {
            ToastUtils.show(this, R.string.group_checked_limit_tip);
            return;
        }

        loading(false, mHasRetry, 30000L);
        final List<GroupChannel> groupChannelReqList = TransformUtil.toGroupChannels(mTotalSelectedChannels);
        List<Channel> leftChannels = getItemsAfterDeleteMember();
        // With no members left, a bundled empty-group image is decoded at once and the request is
        // sent without the async combine step.
        if (leftChannels.size() == 0) {
            mNewGroupBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_group_member_empty);
            String base64 = PhotoUtil.compressBitmapToBase64(mNewGroupBitmap);
            Timber.i("requestDeleteGroupMember with default empty pictures when deleteGroupMember.");
            mViewModel.requestDeleteGroupMember(mGroupId, base64, groupChannelReqList);
            return;
        }

        // 取前4张视频镜头合并成图片
        int selectedSize = Math.min(leftChannels.size(), 4);
        String[] picPaths = new String[selectedSize];
        for (int i = 0; i < selectedSize; i++) {
            picPaths[i] = String.format(Locale.ROOT, AppConsts.SCENE_PATH_FORMAT,
                    leftChannels.get(i).getParentDeviceId(), leftChannels.get(i).getChannelId());
            if (TextUtils.isEmpty(picPaths[i])) {
                picPaths[i] = ResUtils.getResourcePath(R.mipmap.icon_home_fave_bg_default);
            }
        }
        // 合成图片
        new CombimeBitmapAsyncTask(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                mNewGroupBitmap = bitmap;
                String base64 = PhotoUtil.compressBitmapToBase64(bitmap);
                Timber.i("requestDeleteGroupMember with pictures when deleteGroupMember.");
                mViewModel.requestDeleteGroupMember(mGroupId, base64, groupChannelReqList);
            }
        }).execute(picPaths);
    }

    /**
     * Keeps selected items whose deviceChannelId matches no existing member, in selection order.
     * Example: selected [A, B, C] and existing [B] give [A, C]. Cost grows with the product of the
     * two sizes.
     */
    private List<Channel> getIncrementItems(List<Channel> selectedItems, List<Channel> existedItems) {
        List<Channel> incrementItems = new ArrayList<>();
        for (Channel item : selectedItems) {
            boolean flag = false;
            for (Channel channel : existedItems) {
                if (TextUtils.equals(item.getDeviceChannelId(), channel.getDeviceChannelId())) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                incrementItems.add(item);
            }
        }
        return incrementItems;
    }

    /**
     * Works on a copy so mExistedChannels is left unchanged; each member matching a selected
     * deviceChannelId is removed. Example: existing [A, B, C] and selected [B] give [A, C].
     * mTotalSelectedChannels must already be set.
     */
    private List<Channel> getItemsAfterDeleteMember() {
        List<Channel> leftChannels = new ArrayList<>(mExistedChannels);
        for (Iterator<Channel> iterator = leftChannels.iterator(); iterator.hasNext();) {
            Channel channel = iterator.next();
            for (Channel selectedItem : mTotalSelectedChannels) {
                if (TextUtils.equals(channel.getDeviceChannelId(), selectedItem.getDeviceChannelId())) {
                    iterator.remove();
                    break;
                }
            }
        }
        return leftChannels;
    }

    /**
     * Delete mode lists the existing members with nothing preselected. The other modes observe all
     * channels from the local database, ignoring a null list, and request the load right after
     * subscribing.
     */
    private void initData() {
        mViewModel = new ViewModelProvider(this, new SelectVideoSpotViewModelFactory()).get(
                SelectVideoSpotViewModel.class);
        if (isDeleteMember()) {
            mAllChannels = mExistedChannels;
            setDefaultSelected();
            mAdapter.setData(mAllChannels, null);
            mRecyclerView.setIndexBarVisibility(false);
        } else {
            mViewModel.getAllChannelFromLocalDb().observe(this, new Observer<List<Channel>>() {
                @Override
                public void onChanged(List<Channel> channelDetailInfoList) {
                    if (channelDetailInfoList != null) {
                        mAllChannels = channelDetailInfoList;
                        setDefaultSelected();
                        mAdapter.setData(mAllChannels, mExistedChannels);
                        mRecyclerView.setIndexBarVisibility(mAllChannels.size() >= THRESHOLD_SHOW_INDEX_BAR);
                    }
                }
            });
            mViewModel.requestAllChannelFromLocalDb();
        }
    }

    /**
     * Mutates the Channel objects in place. Delete mode clears every flag. Otherwise each channel
     * is cleared, then marked both default-selected and selected if its deviceChannelId matches an
     * existing member.
     */
    private void setDefaultSelected() {
        if (isDeleteMember()) {
            for (int i = 0; i < mAllChannels.size(); i++) {
                mAllChannels.get(i).setDefaultSelected(false);
                mAllChannels.get(i).setSelected(false);
            }
            return;
        }
        for (int i = 0; i < mAllChannels.size(); i++) {
            mAllChannels.get(i).setDefaultSelected(false);
            mAllChannels.get(i).setSelected(false);
            for (int j = 0; j < mExistedChannels.size(); j++) {
                if (TextUtils.equals(mAllChannels.get(i).getDeviceChannelId(),
                        mExistedChannels.get(j).getDeviceChannelId())) {
                    mAllChannels.get(i).setDefaultSelected(true);
                    mAllChannels.get(i).setSelected(true);
                }
            }
        }
    }

    /**
     * Reloads channel data after the resync. Add mode takes all channels and the group's members
     * from the database. Delete mode takes both lists from the group's stored channel list. Create
     * mode keeps only existing entries still present locally. It then rebuilds the selection and
     * sends the request again; mHasRetry stays true.
     */
    private void refreshChannelDataAndRetry() {
        Timber.i("enter refreshChannelDataAndRetry.");
        if (isAddMember()) {
            mAllChannels = DatabaseUtil.getAllChannelFromLocalDb();
            ConversationBean conversationBean = DatabaseUtil.getConversationBeanFromLocalDb(mGroupId, 1);
            mExistedChannels = conversationBean.getChannelList();
        } else if (isDeleteMember()) {
            ConversationBean conversationBean = DatabaseUtil.getConversationBeanFromLocalDb(mGroupId, 1);
            mAllChannels = conversationBean.getChannelList();
            mExistedChannels = conversationBean.getChannelList();
        } else {
            mAllChannels = DatabaseUtil.getAllChannelFromLocalDb();
            Iterator<Channel> iterator = mExistedChannels.iterator();
            while (iterator.hasNext()) {
                Channel channel = iterator.next();
                boolean exist = false;
                for (Channel curChannel : mAllChannels) {
                    if (TextUtils.equals(curChannel.getDeviceChannelId(), channel.getDeviceChannelId())) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    iterator.remove();
                }
            }
        }

        setDefaultSelected();
        // The rebuilt selection is existing members (none in delete mode) plus each earlier pick
        // that still exists and is not already selected. Picks that vanished from the local data
        // are lost.
        List<Channel> userSelectionItems = isDeleteMember()
                ? new ArrayList<Channel>() : new ArrayList<>(mExistedChannels);
        // The isSelected check stops a pick from being added twice and keeps existing members from
        // being counted again as picks.
        for (Channel channel : mTotalSelectedChannels) {
            for (int i = 0; i < mAllChannels.size(); i++) {
                if (TextUtils.equals(mAllChannels.get(i).getDeviceChannelId(), channel.getDeviceChannelId())
                        && !mAllChannels.get(i).isSelected()) {
                    mAllChannels.get(i).setSelected(true);
                    userSelectionItems.add(channel);
                }
            }
        }

        if (isDeleteMember()) {
            // The existing-member count passed to the adapter is 0 in delete mode, where nothing
            // is a fixed member.
            mAdapter.setData(mAllChannels, userSelectionItems, 0);
            mRecyclerView.setIndexBarVisibility(false);
        } else {
            mAdapter.setData(mAllChannels, userSelectionItems, mExistedChannels.size());
            mRecyclerView.setIndexBarVisibility(mAllChannels.size() >= THRESHOLD_SHOW_INDEX_BAR);
        }
        refreshButtonView(false);

        // The request is resent only after the loading dialog closes, and it opens a new one.
        dismissLoading(new LoadingDialog.DialogListener() {
            @Override
            public void onDialogDismissed() {
                if (isAddMember()) {
                    addGroupMember();
                } else if (isDeleteMember()) {
                    deleteGroupMember();
                } else {
                    createGroup();
                }
            }
        });
    }

    /**
     * Case-insensitive substring match of the trimmed key against channel names, using
     * Locale.ROOT. Example: " Gate" matches "Front gate 2". A blank key gives an empty result, and
     * channels with no name are skipped.
     */
    public void searchMember(String key) {
        if (mSearchChannels == null) {
            mSearchChannels = new ArrayList<>();
        } else {
            mSearchChannels.clear();
        }
        if (!StringUtils.isNotBlank(key)) {
            return;
        }
        String lowercaseKey = key.trim().toLowerCase(Locale.ROOT);
        for (Channel channel : mAllChannels) {
            if (TextUtils.isEmpty(channel.getChannelName())) {
                continue;
            }
            String channelLowercaseName = channel.getChannelName().toLowerCase(Locale.ROOT);
            if (channelLowercaseName.contains(lowercaseKey)) {
                mSearchChannels.add(channel);
            }
        }
    }

    /**
     * A single dialog is created lazily and reused; its listener is replaced on each call, and
     * button and message text are set after show.
     */
    final void showDeleteDialog() {
        if (mDeleteDialog == null) {
            mDeleteDialog = new ClearMessageDialog(mActivity);
        }
        mDeleteDialog.setOnClickBottomListener(new ClearMessageDialog.OnClickBottonListener() {
            @Override
            public void onPositiveClick() {
                mDeleteDialog.dismiss();
                // A confirmed delete is a fresh user action, so its retry allowance is reset
                // before the request.
                mHasRetry = false;
                deleteGroupMember();
            }

            @Override
            public void onNegativeClick() {
                mDeleteDialog.dismiss();
            }
        });
        mDeleteDialog.show();
        mDeleteDialog.setPositiveBtnText(getResources().getString(R.string.delete));
        mDeleteDialog.setMessage(getResources().getString(R.string.dialog_delete_group_member_tip));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the personal-group rename page matters here, and it finishes this
        // page whatever the result code.
        if (requestCode == SelectVideoSpotActivity.REQUEST_CREATE_PERSONAL_GROUP_CODE) {
            finish();
        }
    }

    /**
     * Mode checks on mOperateType: 0 is create, 1 is add member, 2 is delete member.
     */
    final boolean isCreateGroup() {
        return mOperateType == 0;
    }

    final boolean isAddMember() {
        return mOperateType == 1;
    }

    final boolean isDeleteMember() {
        return mOperateType == 2;
    }

    /**
     * 启动选择视频镜头页面
     *
     * @param fragment fragment
     * @param context context
     * @param operateType operateType
     * @param requestCode requestCode
     */
    public static void startActionForResult(Fragment fragment, Context context, int operateType, int requestCode) {
        // Only operate_type is set, with no "id" or "data" extras, so the started page has a null
        // group id and an empty existing-member list.
        Intent intent = new Intent(context, SelectVideoSpotActivity.class);
        intent.putExtra("operate_type", operateType);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动选择视频镜头页面
     *
     * @param activity activity
     * @param context context
     * @param operateType operateType
     * @param requestCode requestCode
     */
    public static void startActionForResult(Activity activity, Context context, int operateType, int requestCode) {
        // Same extras as the Fragment overload; the result comes back to the given Activity's
        // onActivityResult.
        Intent intent = new Intent(context, SelectVideoSpotActivity.class);
        intent.putExtra("operate_type", operateType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 是否是不需要重试错误码
     *
     * @param code code
     * @return boolean
     */
    public boolean isNoNeedRetryCode(int code) {
        // Exact matches on the response's numeric code; any other code, except the string codes
        // checked separately, allows one resync and retry.
        return code == 3000
                || code == 21032
                || code == 21016
                || code == 21039
                || code == 21031;
    }
}
