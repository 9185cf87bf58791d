/*
 * Settings screen for one message conversation, either a single video spot or a group (type 1),
 * reached through startAction with the conversation id and type. The lifecycle calls in onCreate
 * run in a fixed order: views are found before the view models and adapter are built, and the view
 * models exist before initListener subscribes to their LiveData. onResume then asks the view
 * models for the conversation stored in the local database, plus the top status and alarm switch
 * where they apply. The observers write confirmed results into the local database and reload the
 * conversation, and refreshView then draws the screen from it. The top and do-not-disturb toggles
 * flip their icons at once, and a later reload brings back the stored state if the request fails.
 */
package com.huawei.hilink.holosens.ui.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity;
import com.huawei.hilink.holosens.ui.group.data.MsgSettingViewModel;
import com.huawei.hilink.holosens.ui.group.data.MsgSettingViewModelFactory;
import com.huawei.hilink.holosens.ui.group.data.model.ConversationBean;
import com.huawei.hilink.holosens.ui.group.data.model.GroupOperateResponse;
import com.huawei.hilink.holosens.ui.group.data.model.SetTopResponseBean;
import com.huawei.hilink.holosens.ui.home.DoNotDistrubViewModel;
import com.huawei.hilink.holosens.ui.home.DoNotDisturbActivity;
import com.huawei.hilink.holosens.ui.home.DoNotDisturbViewModelFactory;
import com.huawei.hilink.holosens.ui.home.MsgSearchActivity;
import com.huawei.hilink.holosens.ui.home.add.group.SelectVideoSpotActivity;
import com.huawei.hilink.holosens.ui.home.subscription.AlarmSubscriptionActivity;
import com.huawei.hilink.holosens.ui.mine.settings.push.data.model.AlarmSwitch;
import com.huawei.hilink.holosens.ui.widget.ClearMessageDialog;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DatabaseUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class VideoSpotMsgSettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvNotDisturb;

    /**
     * Assigned only by the database observer, so it stays null until a successful, non-null result
     * arrives. The adapter callbacks, the group detail page, the search page and the clear dialog
     * all read it.
     */
    public ConversationBean mConversationBean;

    private TextView mTvGroupName;

    private TopBarLayout mTopBarView;

    private RecyclerView mRecyclerView;

    private TextView mTvViewAll;

    private MsgSettingViewModel mViewModel;

    private DoNotDistrubViewModel mDisturbViewModel;

    private VideoSpotMsgSettingAdapter mAdapter;

    /**
     * Conversation id from the "id" extra. It is the key for every view model request, database
     * update and child page started here.
     */
    String mId;

    /**
     * Conversation type from the "type" extra, defaulting to 0. Only the value 1 makes isGroup
     * true; any other value takes the single-spot paths.
     */
    private int mType;

    private RelativeLayout mRlNotDisturbPeriod;

    /**
     * Last alarm switch received from the server. It is null until the getAlarmSwitch observer
     * succeeds, and setNotDisturbStatus does nothing while it is null.
     */
    private AlarmSwitch mAlarmSwitch;

    private ImageView mIvMessageTop;

    private ClearMessageDialog mClearMessageDialog;

    /**
     * Used both as the request code for the group detail page and as the result code this activity
     * returns once the group's chat rows are gone.
     */
    private final int LISTEN_GROUP_DELETE_CODE = 101;

    /**
     * Result code from the group detail page meaning the group was deleted there. onActivityResult
     * then finishes this page with RESULT_OK.
     */
    private final int GROUP_DELETED = 102;

    private TextView mTvPeriod;

    /**
     * Channel id list supplied by the caller. For a single spot, channel detail navigation uses it
     * instead of the conversation's own id list.
     */
    private String mChannelIdList;

    /**
     * Play index from the "chat_index" extra. A single spot opens channel detail at this index
     * whatever cell was tapped.
     */
    private int mPlayIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_spot_msg_setting);
        // Intent data has to be read first, because initTopBarView and initView both branch on
        // mType through isGroup.
        initIntentData();
        initTopBarView();
        initView();
        initData();
        initListener();
        registerErrorToast();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return from a child page, such as rename, the period page or member
        // selection, so changes made there appear without a manual refresh.
        mViewModel.requestDatabaseConversationBean(mId, mType);
        if (!AppUtils.isPersonalVersion()) {
            // Top status is synced from the server only outside the personal version. Its observer
            // reloads the conversation from the database when it succeeds.
            mViewModel.requestTopStatusAndSync2LocalDb(mId, mType);
        }
        if (!isGroup()) {
            // The alarm switch is fetched only for a single spot. Groups never show the
            // do-not-disturb rows.
            mDisturbViewModel.requestChannelAlarmSwitch(mId);
        }
    }

    private void initIntentData() {
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mType = intent.getIntExtra("type", 0);
        mChannelIdList = intent.getStringExtra("channel_list");
        mPlayIndex = intent.getIntExtra("chat_index", 0);
    }

    private void initTopBarView() {
        mTopBarView = getTopBarView();
        int titleRes = isGroup() ? R.string.video_point_group_setting : R.string.video_point_setting;
        // The personal version always uses the generic message-setting title, whatever the type.
        titleRes = AppUtils.isPersonalVersion() ? R.string.message_setting : titleRes;
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, titleRes, this);
        mTopBarView.setPulldownIconRes(R.drawable.message_ico_disturb);
        // The pull-down icon stays hidden until a conversation or alarm switch with do-not-disturb
        // turned on is received.
        mTopBarView.showPullDownIcon(View.INVISIBLE);
    }

    final boolean isGroup() {
        return mType == 1;
    }

    private void initView() {
        FrameLayout flLeft = findViewById(R.id.event_track_fl_left);
        mRecyclerView = findViewById(R.id.rv_video_spot);
        mTvViewAll = findViewById(R.id.tv_view_all);
        RelativeLayout rlGroupDetail = findViewById(R.id.rl_group_detail);
        RelativeLayout rlGroupName = findViewById(R.id.rl_group_name);
        mTvGroupName = findViewById(R.id.tv_group_name);
        RelativeLayout rlSearchRecord = findViewById(R.id.event_track_rl_search_content);
        RelativeLayout rlClearRecord = findViewById(R.id.rl_clear_record);
        RelativeLayout rlNotDisturb = findViewById(R.id.rl_not_disturb);
        mRlNotDisturbPeriod = findViewById(R.id.rl_not_disturb_period);
        RelativeLayout rlSubscription = findViewById(R.id.rl_subscription);
        mIvNotDisturb = findViewById(R.id.iv_not_disturb);
        mIvMessageTop = findViewById(R.id.iv_message_top);
        TextView tvDeleteGroup = findViewById(R.id.tv_delete_group);
        mTvPeriod = findViewById(R.id.period_text);
        TextView tvTop = findViewById(R.id.tv_top);

        flLeft.setOnClickListener(this);
        rlSearchRecord.setOnClickListener(this);
        rlClearRecord.setOnClickListener(this);
        mIvMessageTop.setOnClickListener(this);
        mIvNotDisturb.setOnClickListener(this);
        mRlNotDisturbPeriod.setOnClickListener(this);
        rlSubscription.setOnClickListener(this);

        // The personal version only relabels the top text. In the other version, a group shows its
        // detail, name and delete rows and hides the do-not-disturb, period and subscription rows.
        // A single spot keeps the layout's default visibility.
        if (AppUtils.isPersonalVersion()) {
            tvTop.setText(R.string.set_top);
        } else if (isGroup()) {
            rlGroupDetail.setVisibility(View.VISIBLE);
            rlGroupDetail.setOnClickListener(this);
            rlGroupName.setVisibility(View.VISIBLE);
            rlGroupName.setOnClickListener(this);
            tvDeleteGroup.setVisibility(View.VISIBLE);
            tvDeleteGroup.setOnClickListener(this);

            rlNotDisturb.setVisibility(View.GONE);
            mRlNotDisturbPeriod.setVisibility(View.GONE);
            rlSubscription.setVisibility(View.GONE);
        }
    }

    private void initData() {
        mViewModel =
                new ViewModelProvider(this, new MsgSettingViewModelFactory()).get(MsgSettingViewModel.class);
        mDisturbViewModel =
                new ViewModelProvider(this, new DoNotDisturbViewModelFactory()).get(DoNotDistrubViewModel.class);
        mAdapter = new VideoSpotMsgSettingAdapter();
        // In the personal version the adapter gets no listeners, and the RecyclerView gets neither
        // a layout manager nor this adapter.
        if (AppUtils.isPersonalVersion()) {
            return;
        }
        // Item click opens channel detail. In a group it passes the group's id list and the tapped
        // position; for a single spot it passes the caller's list and mPlayIndex. For example,
        // tapping position 2 opens index 2 in a group, but mPlayIndex for a single spot.
        mAdapter.setOnItemClickListener(position -> {
            Channel channel = mConversationBean.getChannelList().get(position);
            String channelIdList = isGroup() ? mConversationBean.getChannelListIds() : mChannelIdList;
            int indexPosition = isGroup() ? position : mPlayIndex;
            ChannelDetailActivity.startAction(mActivity, channel, channelIdList, indexPosition,
                    mConversationBean.getName(), mConversationBean.getType());
        }, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoSpotMsgSettingActivity.this, SelectVideoSpotActivity.class);
                if (isGroup()) {
                    intent.putExtra("operate_type", 1);
                    intent.putExtra("id", mId);
                    intent.putExtra("data", (Serializable) mConversationBean.getChannelList());
                    startActivityForResult(intent, 1002);
                    return;
                }
                intent.putExtra("operate_type", 0);
                intent.putExtra("data", (Serializable) mConversationBean.getChannelList());
                startActivityForResult(intent, 1001);
            }
        }, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoSpotMsgSettingActivity.this, SelectVideoSpotActivity.class);
                intent.putExtra("operate_type", 2);
                intent.putExtra("id", mId);
                intent.putExtra("data", (Serializable) mConversationBean.getChannelList());
                startActivityForResult(intent, 1003);
            }
        }, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                ToastUtils.show(VideoSpotMsgSettingActivity.this, getString(R.string.group_member_limit_tip));
            }
        });
        mRecyclerView.setHasFixedSize(true);
        // Three-column grid. For groups, at most four members are shown here, because
        // getDisplayChannelList caps the list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        mViewModel.getDatabaseConversationBean().observe(this, (ResponseData<ConversationBean> responseData) -> {
            if (responseData.getCode() == ResponseCode.SUCCESS) {
                // A successful result without data is ignored, so the screen keeps its previous
                // state.
                if (responseData.getData() == null) {
                    return;
                }
                mConversationBean = responseData.getData();
                refreshView();
            }
        });
        mViewModel.getDeleteGroupResp().observe(this, (ResponseData<GroupOperateResponse> responseData) -> {
            if (responseData.getCode() != ResponseCode.SUCCESS) {
                Timber.e("requestDeleteGroup failed when deleteGroup.");
                // A missing network gets its own message; every other failure shows the generic
                // delete failure.
                final int tipMsgResId = responseData.getCode() == ResponseCode.REQUEST_NO_NET ? R.string.network_error :
                        R.string.delete_group_failed;
                dismissLoading(() -> ToastUtils.show(this, tipMsgResId));
                return;
            }
            Timber.i("requestDeleteGroup success when deleteGroup.");
            // Deletion is treated as finished when the live count of chat rows with this group id
            // and type 1 reaches 0. The observer is attached before DeleteClusterFromLocalDb runs,
            // so it sees the count drop and then finishes with LISTEN_GROUP_DELETE_CODE.
            AppDatabase.getInstance().getChatDao().loadLiveByIdAndType(responseData.getData().getGroupId(),
                    1).observe(this, (Integer groupNumberInDb) -> {
                        if (groupNumberInDb == 0) {
                            dismissLoading(() -> {
                                ToastUtils.show(this, getString(R.string.delete_success));
                                setResult(LISTEN_GROUP_DELETE_CODE);
                                finish();
                            });
                        }
                    });
            DatabaseUtil.DeleteClusterFromLocalDb(responseData.getData().getGroupId());
        });
        mDisturbViewModel.getSetDoNotDisturbResp().observe(this, responseData -> {
            // Starts as true, so the failure toast below comes only from a server failure or a
            // failed local write.
            boolean isDataSync = true;
            if (responseData.getCode() == ResponseCode.SUCCESS) {
                // Stores the icon's selected state, which setNotDisturbStatus flipped before
                // sending the request.
                isDataSync = DatabaseUtil.updateNotDisturbStatus2LocalDb(mId, mIvNotDisturb.isSelected());
                if (!isDataSync) {
                    Timber.e("updateNotDisturbStatus2LocalDb failed when setNotDisturb.");
                }
            }

            if (responseData.getCode() != ResponseCode.SUCCESS || !isDataSync) {
                ToastUtils.show(this, R.string.set_failed);
            }
            // Reloads both the database conversation and the server switch whatever the outcome.
            // This brings the optimistic toggle back in line if the request or the local write
            // failed.
            mViewModel.requestDatabaseConversationBean(mId, mType);
            mDisturbViewModel.requestChannelAlarmSwitch(mId);
        });
        mDisturbViewModel.getAlarmSwitch().observe(this, responseData -> {
            if (responseData.getCode() == ResponseCode.SUCCESS) {
                mAlarmSwitch = responseData.getData();
                // Only the exact string "open" counts as on; null or any other value means off.
                boolean isSwitchedOn = mAlarmSwitch.getSwitch() != null
                        && "open".equals(mAlarmSwitch.getSwitch());
                // If the local write fails, the UI is left unchanged and the conversation is not
                // reloaded.
                if (!DatabaseUtil.updateNotDisturbStatus2LocalDb(mId, isSwitchedOn)) {
                    Timber.e("updateNotDisturbStatus2LocalDb failed when getAlarmSwitch.");
                    return;
                }
                mIvNotDisturb.setSelected(isSwitchedOn);
                mTopBarView.showPullDownIcon(isSwitchedOn ? View.VISIBLE : View.INVISIBLE);
                // The period label shows full period or custom period, depending on the switch's
                // all-period flag.
                mTvPeriod.setText(mAlarmSwitch.isAllPeriod() ? R.string.full_period : R.string.custom_period);
                mRlNotDisturbPeriod.setVisibility(isSwitchedOn ? View.VISIBLE : View.GONE);
                mViewModel.requestDatabaseConversationBean(mId, mType);
            }
        });
        // Closes the loading view that clearMessageRecord opened, then reports success or failure.
        mViewModel.getClearMessageRecordResp().observe(this, responseData -> dismissLoading(() -> {
            if (responseData.getCode() == ResponseCode.SUCCESS) {
                ToastUtils.show(this, R.string.opration_success);
            } else {
                ToastUtils.show(this, R.string.opration_fail);
            }
        }));
        mViewModel.getSetMessageTopResp().observe(this, (ResponseData<SetTopResponseBean> responseData) -> {
            boolean isDataSync = true;
            if (responseData.getCode() == ResponseCode.SUCCESS) {
                // Stores the icon state that setMsgTopStatus already flipped. The reload below
                // then shows whatever the database holds.
                isDataSync = DatabaseUtil.updateMessageTopStatus2LocalDb(mId, mType, mIvMessageTop.isSelected());
                if (!isDataSync) {
                    Timber.e("updateMessageTopStatus2LocalDb failed when setMessageTop.");
                }
            }
            if (responseData.getCode() != ResponseCode.SUCCESS || !isDataSync) {
                // A missing network gets its own message; any other failure, including a failed
                // local write, shows set failed.
                final int tipMsgResId = responseData.getCode() == ResponseCode.REQUEST_NO_NET ? R.string.network_error :
                        R.string.set_failed;
                ToastUtils.show(this, tipMsgResId);
            }
            mViewModel.requestDatabaseConversationBean(mId, mType);
        });
        mViewModel.getTopStatusAndSync2LocalDbResp().observe(this, responseData -> {
            if (responseData.getCode() == ResponseCode.SUCCESS) {
                mViewModel.requestDatabaseConversationBean(mId, mType);
            }
        });
    }

    /**
     * Redraws everything from mConversationBean. The period row shows only for a single spot with
     * do-not-disturb on, and groups always hide it.
     */
    private void refreshView() {
        mTopBarView.showPullDownIcon(mConversationBean.isNotDisturb() ? View.VISIBLE : View.INVISIBLE);
        if (isGroup()) {
            mRlNotDisturbPeriod.setVisibility(View.GONE);
        } else {
            mRlNotDisturbPeriod.setVisibility(mConversationBean.isNotDisturb() ? View.VISIBLE : View.GONE);
        }
        mIvNotDisturb.setSelected(mConversationBean.isNotDisturb());
        mIvMessageTop.setSelected(mConversationBean.isTop());
        refreshGroupName(mConversationBean.getName());
        mAdapter.setData(getDisplayChannelList(), isGroup(), mConversationBean.getChannelList());
        // The view-all link appears only for groups with more than four channels, matching the
        // four-item cap in getDisplayChannelList.
        if (isGroup() && mConversationBean.getChannelList().size() > 4) {
            mTvViewAll.setVisibility(View.VISIBLE);
            mTvViewAll.setOnClickListener(this);
        } else {
            mTvViewAll.setVisibility(View.GONE);
        }
    }

    private void refreshGroupName(String name) {
        // A null or empty name is shown as the untitled string.
        if (TextUtils.isEmpty(name)) {
            mTvGroupName.setText(getResources().getString(R.string.untitled));
        } else {
            mTvGroupName.setText(name);
        }
    }

    private List<Channel> getDisplayChannelList() {
        // Works on a copy, so the returned subList never aliases the conversation's own list. A
        // group with 6 channels shows the first 4; a single spot with 6 shows all 6.
        List<Channel> channelList = new ArrayList<>(mConversationBean.getChannelList());
        if (!isGroup() || channelList.size() <= 4) {
            return channelList;
        }
        return channelList.subList(0, 4);
    }

    /**
     * 间隔小于@SingleClick设定时间(默认1000ms)的重复点击会被忽略
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        // Sends each registered view id to its action. Ids that are not listed do nothing.
        int id = v.getId();
        if (id == R.id.event_track_fl_left) {
            finish();
        } else if (id == R.id.tv_view_all) {
            showAllGroupMemberPage();
        } else if (id == R.id.rl_group_detail) {
            showGroupDetailPage();
        } else if (id == R.id.rl_group_name) {
            showModifyNamePage();
        } else if (id == R.id.event_track_rl_search_content) {
            showSearchMsgPage();
        } else if (id == R.id.rl_clear_record) {
            showClearMessageDialog();
        } else if (id == R.id.iv_not_disturb) {
            setNotDisturbStatus();
        } else if (id == R.id.iv_message_top) {
            setMsgTopStatus();
        } else if (id == R.id.tv_delete_group) {
            showDeleteGroupDialog();
        } else if (id == R.id.rl_not_disturb_period) {
            showNotDisturbPeriodPage();
        } else if (id == R.id.rl_subscription) {
            showSubscriptionPage();
        }
    }

    private void showSubscriptionPage() {
        Intent intent = new Intent(this, AlarmSubscriptionActivity.class);
        intent.putExtra("id", mId);
        startActivity(intent);
    }

    private void showAllGroupMemberPage() {
        Intent intent = new Intent(this, MsgGroupMemberActivity.class);
        intent.putExtra("id", mId);
        startActivity(intent);
    }

    private void showGroupDetailPage() {
        Intent intent = new Intent(this, GroupDetailActivity.class);
        intent.putExtra("id", mId);
        intent.putExtra("channel_list", mConversationBean.getChannelListIds());
        // Type 0 uses the preview string as the title; any other type uses the conversation name.
        intent.putExtra("title", mType == 0 ?
                getString(R.string.video_spot_preview) : mConversationBean.getName());
        // Started with LISTEN_GROUP_DELETE_CODE so that a GROUP_DELETED result is recognised in
        // onActivityResult.
        startActivityForResult(intent, LISTEN_GROUP_DELETE_CODE);
    }

    private void showModifyNamePage() {
        Intent intent = new Intent(this, ModifyGroupNameActivity.class);
        intent.putExtra("id", mId);
        startActivity(intent);
    }

    private void showSearchMsgPage() {
        Intent intent = new Intent(this, MsgSearchActivity.class);
        intent.putExtra("conversation", mConversationBean);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing search activity in the task instead of
        // stacking a new one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void showClearMessageDialog() {
        // One dialog is created lazily and shared by clear and delete. Its listener is replaced
        // each time, so the positive button runs the action of the dialog that was last opened.
        if (mClearMessageDialog == null) {
            mClearMessageDialog = new ClearMessageDialog(mActivity);
        }
        mClearMessageDialog.setOnClickBottomListener(new ClearMessageDialog.OnClickBottonListener() {
            @Override
            public void onPositiveClick() {
                mClearMessageDialog.dismiss();
                clearMessageRecord();
            }

            @Override
            public void onNegativeClick() {
                mClearMessageDialog.dismiss();
            }
        });
        mClearMessageDialog.show();
        // The label and message are set on every show, because the shared dialog may still hold
        // the delete dialog's text.
        mClearMessageDialog.setPositiveBtnText(getResources().getString(R.string.clear));
        if (isGroup()) {
            mClearMessageDialog.setMessage(getResources().getString(R.string.clear_message_group));
        } else {
            // For a single spot, the conversation name goes into the format string, and
            // Locale.ROOT keeps the formatting independent of the device locale.
            mClearMessageDialog.setMessage(String.format(Locale.ROOT,
                    getResources().getString(R.string.clear_message_single_point), mConversationBean.getName()));
        }
    }

    private void clearMessageRecord() {
        // The loading view is closed by the clear-record observer in initListener.
        loading(false);
        mViewModel.requestClearMessageRecordFromDb(mId, mType);
    }

    private void showDeleteGroupDialog() {
        if (mClearMessageDialog == null) {
            mClearMessageDialog = new ClearMessageDialog(mActivity);
        }
        mClearMessageDialog.setOnClickBottomListener(new ClearMessageDialog.OnClickBottonListener() {
            @Override
            public void onPositiveClick() {
                mClearMessageDialog.dismiss();
                deleteGroup();
            }

            @Override
            public void onNegativeClick() {
                mClearMessageDialog.dismiss();
            }
        });
        mClearMessageDialog.show();
        mClearMessageDialog.setPositiveBtnText(getResources().getString(R.string.delete));
        if (AppUtils.isPersonalVersion()) {
            mClearMessageDialog.setMessage(getString(R.string.dialog_personal_delete_group_tip));
        } else {
            mClearMessageDialog.setMessage(getString(R.string.dialog_delete_group_tip));
        }
    }

    private void setNotDisturbStatus() {
        // Does nothing for groups, or before the switch has been loaded, because the request below
        // needs mAlarmSwitch.
        if (isGroup() || mAlarmSwitch == null) {
            return;
        }
        boolean isNotSelected = !mIvNotDisturb.isSelected();
        // Optimistic toggle. The set-do-not-disturb observer later reloads the server and database
        // state and shows set failed if needed.
        mIvNotDisturb.setSelected(isNotSelected);
        mViewModel.requestSetNotDisturb(mId, isNotSelected);

        mAlarmSwitch.setSwitch(isNotSelected ? "open" : "close");
        // Before the switch is sent, a missing week value is filled with a default, and a missing
        // time list with one range from 00:00:00 to 23:59:59.
        if (mAlarmSwitch.getWeek() == null) {
            mAlarmSwitch.setWeek("1234567");
        }
        if (mAlarmSwitch.getTimeList() == null) {
            mAlarmSwitch.setTimeList(new ArrayList<>());
            mAlarmSwitch.getTimeList().add(new AlarmSwitch
                    .TimeListBean("00:00:00",
                    "23:59:59"));
        }
        // Sends the updated switch through the disturb view model, in addition to the
        // requestSetNotDisturb call above.
        mDisturbViewModel.setChannelAlarmSwitch(mAlarmSwitch, mId);
    }

    private void setMsgTopStatus() {
        boolean isMessageTop = !mIvMessageTop.isSelected();
        // Optimistic toggle. The set-top observer stores the new value and reloads the
        // conversation.
        mIvMessageTop.setSelected(isMessageTop);
        mViewModel.requestSetMessageTop(mId, mType, isMessageTop);
    }

    private void showNotDisturbPeriodPage() {
        Intent intent = new Intent(this, DoNotDisturbActivity.class);
        intent.putExtra("id", mId);
        // Passes the cached switch, which is still null if it has not been loaded yet.
        intent.putExtra("alarm_switch", mAlarmSwitch);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Checked before the null-intent test, because a deletion result from the detail page may
        // come back without data. The RESULT_OK is passed on to this page's caller.
        if (requestCode == LISTEN_GROUP_DELETE_CODE && resultCode == GROUP_DELETED) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (intent == null) {
            return;
        }
        // A selection started for a single spot (1001) returns an id. That id is forwarded to this
        // page's caller, and this page closes.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            String id = intent.getStringExtra("id");
            Intent intentResult = new Intent();
            intentResult.putExtra("id", id);
            setResult(RESULT_OK, intentResult);
            finish();
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 1002 ||
                    requestCode == 1003) {
                // Additions (1002) and removals (1003) reload the conversation with type 1, since
                // both requests are made only for groups.
                mViewModel.requestDatabaseConversationBean(mId, 1);
            }
        }
    }

    private void deleteGroup() {
        // The loading view is closed in the delete-group observer, on failure or after the chat
        // rows reach zero.
        loading(false);
        mViewModel.requestDeleteGroup(mId);
    }

    /**
     * 跳转到当前页的方法
     *
     * @param context 上下文
     */
    public static void startAction(Context context, String id, int type, int subscribeType, String channelIdList,
                                   int playIndex) {
        // Stores id, type, channel_list and chat_index under the keys initIntentData reads, and
        // subscribeType under "switch_type".
        Intent intent = new Intent(context, VideoSpotMsgSettingActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("switch_type", subscribeType);
        intent.putExtra("channel_list", channelIdList);
        intent.putExtra("chat_index", playIndex);
        context.startActivity(intent);
    }

}
