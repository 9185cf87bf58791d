/*
 * Shows one group's detail screen. It reads the group id and title from the launching intent, and
 * on each resume asks the view model to reload that group's conversation record (type 1) from the
 * local database, redrawing the name and picture when it arrives. Clicks lead to group info, chat,
 * live video, advanced settings or a delete confirmation. A confirmed delete shows a loading
 * dialog and sends the request through the view model. On success it removes the group locally,
 * waits until the local count for that id reaches zero, then toasts, sets result 102 and closes.
 */
package com.huawei.hilink.holosens.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.group.data.MsgSettingViewModel;
import com.huawei.hilink.holosens.ui.group.data.MsgSettingViewModelFactory;
import com.huawei.hilink.holosens.ui.group.data.model.ConversationBean;
import com.huawei.hilink.holosens.ui.group.data.model.GroupOperateResponse;
import com.huawei.hilink.holosens.ui.home.ChatActivity;
import com.huawei.hilink.holosens.ui.home.live.SwitchPlayViewActivity;
import com.huawei.hilink.holosens.ui.widget.ClearMessageDialog;
import com.huawei.hilink.holosens.ui.widget.LoadingDialog;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DatabaseUtil;
import com.huawei.hilink.holosens.utils.JumpLiveBroadUtil;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;

import timber.log.Timber;

public class GroupDetailActivity extends BaseActivity {
    /**
     * Result code set after a successful delete so the caller can tell the group is gone; it
     * differs from the RESULT_OK used when returning by back navigation.
     */
    private final int GROUP_DELETED = 102;

    private RelativeLayout mRlBasicInfo;
    private RelativeLayout mRlNightVisionMode;
    private RelativeLayout mRlAdvancedSetting;
    private TextView mTvDeleteGroup;
    private ClearMessageDialog mDeleteGroupDialog;
    private ImageView mIvLogo;
    private TextView mTvGroupName;
    private LinearLayout mLlMessage;
    private LinearLayout mLlVideo;
    /**
     * Stays null until a successful database load delivers data; onClick blocks the entries that
     * read it while it is null.
     */
    private ConversationBean mConversationBean;
    private String mGroupId;
    private String mTitle;
    private MsgSettingViewModel mMsgSettingViewModel;
    private LinearLayout mLlEnterpriseEntrance;
    private LinearLayout mLlVideoPersonal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);

        // Order matters: the group id must be read before onResume queries with it, and views must
        // be found before initListener attaches listeners. initListener also creates the view
        // model that onResume calls, so it must finish within onCreate.
        initIntentData();
        initTopBarView();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the name and picture follow the current database
        // record; 1 is the same conversation type used by the delete count query and passed to the
        // chat screen.
        mMsgSettingViewModel.requestDatabaseConversationBean(mGroupId, 1);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        // Either extra is null if the launcher did not set it; startActionForResult sets both.
        mGroupId = intent.getStringExtra("id");
        mTitle = intent.getStringExtra("title");
    }

    private void initTopBarView() {
        getTopBarView().setTopBar(R.drawable.ic_login_back_normal, -1,
                R.string.group_detail, this);
    }

    private void initView() {
        mIvLogo = findViewById(R.id.iv_logo);
        mTvGroupName = findViewById(R.id.tv_group_name);
        mTvDeleteGroup = findViewById(R.id.tv_delete_group);
        mLlMessage = findViewById(R.id.event_track_ll_message);
        mLlVideo = findViewById(R.id.event_track_ll_video);
        mRlBasicInfo = findViewById(R.id.rl_basic_info);
        mRlNightVisionMode = findViewById(R.id.rl_night_vision_mode);
        mRlAdvancedSetting = findViewById(R.id.rl_advance_setting);
        mLlEnterpriseEntrance = findViewById(R.id.ll_entrance_enterprise);
        mLlVideoPersonal = findViewById(R.id.ll_video_personal);

        // Exactly one of the two video entries is visible: the personal version uses
        // ll_video_personal, and other versions show the enterprise block that contains
        // event_track_ll_video.
        if (AppUtils.isPersonalVersion()) {
            mLlEnterpriseEntrance.setVisibility(View.GONE);
            mLlVideoPersonal.setVisibility(View.VISIBLE);
        } else {
            mLlEnterpriseEntrance.setVisibility(View.VISIBLE);
            mLlVideoPersonal.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        mRlBasicInfo.setOnClickListener(this);
        mLlMessage.setOnClickListener(this);
        mLlVideo.setOnClickListener(this);
        mRlNightVisionMode.setOnClickListener(this);
        mRlAdvancedSetting.setOnClickListener(this);
        mTvDeleteGroup.setOnClickListener(this);
        mLlVideoPersonal.setOnClickListener(this);
        // ViewModelProvider hands back the same view model for this activity across configuration
        // changes, so observers are attached to existing state rather than a fresh instance.
        mMsgSettingViewModel = new ViewModelProvider(this, new MsgSettingViewModelFactory()).get(
                MsgSettingViewModel.class);
        mMsgSettingViewModel.getDatabaseConversationBean()
                .observe(this, new Observer<ResponseData<ConversationBean>>() {
                    @Override
                    public void onChanged(ResponseData<ConversationBean> conversationBeanResponseData) {
                        // A failed load keeps the previous bean and view unchanged.
                        if (conversationBeanResponseData.getCode() != ResponseCode.SUCCESS) {
                            return;
                        }
                        // A successful response with no data still overwrites the field with null,
                        // which makes onClick block the data-dependent entries again.
                        mConversationBean = conversationBeanResponseData.getData();
                        if (mConversationBean == null) {
                            return;
                        }
                        refreshView();
                    }
                });

        mMsgSettingViewModel.getDeleteGroupResp()
                .observe(this, new Observer<ResponseData<GroupOperateResponse>>() {
                    @Override
                    public void onChanged(ResponseData<GroupOperateResponse> groupOperateResponse) {
                        if (groupOperateResponse.getCode() != ResponseCode.SUCCESS) {
                            Timber.e("requestDeleteGroup failed when deleteGroup.");
                            // No network maps to network_error and any other failure to
                            // delete_group_failed; the toast waits until the loading dialog has
                            // finished dismissing.
                            int tipMsgResId = (groupOperateResponse.getCode()
                                    == ResponseCode.REQUEST_NO_NET) ? R.string.network_error
                                    : R.string.delete_group_failed;
                            dismissLoading(new LoadingDialog.DialogListener() {
                                @Override
                                public void onDialogDismissed() {
                                    ToastUtils.show(GroupDetailActivity.this,
                                            tipMsgResId);
                                }
                            });
                            return;
                        }

                        Timber.i("requestDeleteGroup success when deleteGroup.");
                        // The live count of local records with this id and type 1 is observed
                        // before the local delete is started below, so the observer sees the count
                        // drop once the deletion lands.
                        AppDatabase.getInstance().getChatDao()
                                .loadLiveByIdAndType(groupOperateResponse.getData().getGroupId(), 1)
                                .observe(GroupDetailActivity.this, new Observer<Integer>() {
                                    @Override
                                    public void onChanged(Integer count) {
                                        // Nonzero counts are ignored, so the screen stays open
                                        // with the loading dialog until the local records are
                                        // gone.
                                        if (count == 0) {
                                            dismissLoading(new LoadingDialog.DialogListener() {
                                                @Override
                                                public void onDialogDismissed() {
                                                    ToastUtils.show(GroupDetailActivity.this,
                                                            getString(R.string.delete_success));
                                                    setResult(GROUP_DELETED);
                                                    finish();
                                                }
                                            });
                                        }
                                    }
                                });
                        // Starts removing the group from the local database; completion is
                        // detected by the count observer above, not here.
                        DatabaseUtil.DeleteClusterFromLocalDb(groupOperateResponse.getData().getGroupId());
                    }
                });
    }

    /**
     * Without a group name the label joins up to the first 10 channel names with a full-width
     * comma: channels A, B and C give "A，B，C", and an empty channel list gives an empty label.
     */
    private void refreshView() {
        if (TextUtils.isEmpty(mConversationBean.getName())) {
            StringBuilder stringBuilder = new StringBuilder();
            int length = Math.min(mConversationBean.getChannelList().size(), 10);
            for (int index = 0; index < length; index++) {
                stringBuilder.append(mConversationBean.getChannelList().get(index).getChannelName());
                if (index < (length - 1)) {
                    stringBuilder.append("，");
                }
            }
            mTvGroupName.setText(stringBuilder.toString());
        } else {
            mTvGroupName.setText(mConversationBean.getName());
        }
        // The picture is centre-cropped; until it loads, the placeholder is a default drawable
        // chosen by ResUtils from the channel count.
        Glide.with(this)
                .load(mConversationBean.getPicUrl())
                .centerCrop()
                .placeholder(ResUtils.getDefaultGroupPicResId(
                        mConversationBean.getChannelList().size()))
                .into(mIvLogo);
    }

    @Override
    public void onClick(View view) {
        // The top bar was given this activity as its click listener in initTopBarView, so the back
        // arrow's clicks arrive here.
        if (view.getId() == R.id.event_track_fl_left) {
            onBackPressed();
        } else if (mConversationBean == null && (view.getId() == R.id.rl_basic_info
                || view.getId() == R.id.event_track_ll_message
                || view.getId() == R.id.event_track_ll_video
                || view.getId() == R.id.ll_video_personal)) {
            // These entries need the group data, which has not been loaded yet.
            return;
        } else if (view.getId() == R.id.rl_basic_info) {
            // Advanced settings and delete are not guarded, because they use only mGroupId and not
            // the loaded bean.
            startGroupInfoActivity();
        } else if (view.getId() == R.id.event_track_ll_message) {
            startChatActivity();
        } else if (view.getId() == R.id.event_track_ll_video) {
            // The enterprise route goes through JumpLiveBroadUtil with the channel ids and name;
            // the personal route below opens SwitchPlayViewActivity directly and also passes the
            // group id.
            new JumpLiveBroadUtil(mConversationBean.getChannelListIds(), this,
                    mConversationBean.getName(), 1, 1, 0).jumpSwitchViewActivity();
        } else if (view.getId() == R.id.ll_video_personal) {
            SwitchPlayViewActivity.startActionForGroup(mActivity,
                    mConversationBean.getChannelListIds(),
                    mConversationBean.getName(),
                    1,
                    0,
                    mConversationBean.getId());
        } else if (view.getId() == R.id.rl_advance_setting) {
            startAdvanceSettingActivity();
        } else if (view.getId() == R.id.tv_delete_group) {
            showDeleteGroupDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // The extra holds the returnActivityTag given to startActionForResult; when present it is
        // echoed back with RESULT_OK, otherwise ordinary back handling runs.
        String returnActivityName = getIntent().getStringExtra("channel_id");
        if (returnActivityName == null) {
            super.onBackPressed();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("channel_id", returnActivityName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void startGroupInfoActivity() {
        Intent intent = new Intent(this, GroupBaseInfoActivity.class);
        intent.putExtra("id", mGroupId);
        // Only reachable once the bean is loaded, because onClick guards rl_basic_info.
        intent.putExtra("channel_list", mConversationBean.getChannelListIds());
        startActivity(intent);
    }


    /**
     * Opens the chat for this group with the more icon hidden, the same type value 1 used by the
     * database queries here, and the title from the launching intent.
     */
    private void startChatActivity() {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("id", mGroupId);
        intent.putExtra("type", 1);
        intent.putExtra("show_more_icon", false);
        intent.putExtra("channel_list", mConversationBean.getChannelListIds());
        intent.putExtra("chat_index", 0);
        intent.putExtra("title", mTitle);
        intent.putExtra("switch_type", 1);
        startActivity(intent);
    }

    private void startAdvanceSettingActivity() {
        Intent intent = new Intent(this, GroupAdvancedSettingActivity.class);
        intent.putExtra("id", mGroupId);
        startActivity(intent);
    }

    private void showDeleteGroupDialog() {
        // The dialog is created once and reused; its button listener is replaced on each showing,
        // so only the latest listener acts.
        if (mDeleteGroupDialog == null) {
            mDeleteGroupDialog = new ClearMessageDialog(mActivity);
        }
        mDeleteGroupDialog.setOnClickBottomListener(new ClearMessageDialog.OnClickBottonListener() {
            @Override
            public void onPositiveClick() {
                // The dialog is dismissed before the request starts, so the loading dialog from
                // deleteGroup is the only one on screen.
                mDeleteGroupDialog.dismiss();
                deleteGroup();
            }

            @Override
            public void onNegativeClick() {
                mDeleteGroupDialog.dismiss();
            }
        });
        // The button text and message are set after show() is called.
        mDeleteGroupDialog.show();
        mDeleteGroupDialog.setPositiveBtnText(getResources().getString(R.string.delete));
        // The personal version gets its own confirmation text; other versions share
        // dialog_delete_group_tip.
        if (AppUtils.isPersonalVersion()) {
            mDeleteGroupDialog.setMessage(getResources().getString(
                    R.string.dialog_personal_delete_group_tip));
        } else {
            mDeleteGroupDialog.setMessage(getResources().getString(R.string.dialog_delete_group_tip));
        }

    }

    private void deleteGroup() {
        // Shows the loading dialog that both outcomes in the delete response observer later
        // dismiss, the failure path with its toast and the success path once the local count
        // reaches zero.
        loading(false);
        mMsgSettingViewModel.requestDeleteGroup(mGroupId);
    }

    /**
     * Launch helper that fills the extras read here: groupId becomes "id", channelName becomes
     * "title", and returnActivityTag becomes "channel_id", which onBackPressed echoes back to the
     * caller.
     */
    public static void startActionForResult(Activity activity, String groupId, String channelName,
            int requestCode, String returnActivityTag) {
        Intent intent = new Intent(activity, GroupDetailActivity.class);
        intent.putExtra("id", groupId);
        intent.putExtra("title", channelName);
        intent.putExtra("channel_id", returnActivityTag);
        activity.startActivityForResult(intent, requestCode);
    }
}
