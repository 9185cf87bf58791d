/*
 * Shows one group's cover, name and first four video spots. The full member list and the rename
 * screen open on taps. onCreate reads the group id, builds the views and wires the adapter and
 * ViewModel. Each onResume queries the ViewModel again. A successful non-null result replaces
 * mConversationBean and redraws the screen. The listener classes in this package read mGroupId and
 * mConversationBean directly, so both fields are package-private.
 */
package com.huawei.hilink.holosens.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.BeanTransformUtil;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailActivity;
import com.huawei.hilink.holosens.ui.group.data.MsgSettingViewModel;
import com.huawei.hilink.holosens.ui.group.data.MsgSettingViewModelFactory;
import com.huawei.hilink.holosens.ui.group.data.model.ConversationBean;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupBaseInfoActivity extends BaseActivity {
    /**
     * Group id from the launching intent, passed to the ViewModel query and to the member, rename
     * and spot selection screens.
     */
    String mGroupId;

    private ImageView mIvCover;

    private RelativeLayout mRlGroupName;

    private TextView mTvGroupName;

    private TextView mTvViewAll;

    private RecyclerView mRecyclerView;

    private VideoSpotMsgSettingAdapter mAdapter;

    private MsgSettingViewModel mMsgSettingViewModel;

    /**
     * Latest group data, null until the first successful non-null response and replaced wholesale
     * on each later one.
     */
    ConversationBean mConversationBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_baseinfo);
        initIntentData();
        initTopBarView();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the data is queried again each time the
        // screen returns to the foreground.
        mMsgSettingViewModel.requestDatabaseConversationBean(mGroupId, 1);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        mGroupId = intent.getStringExtra("id");
    }

    private void initTopBarView() {
        getTopBarView().setTopBar(R.drawable.ic_login_back_normal, -1, R.string.group_info, this);
    }

    private void initView() {
        mIvCover = findViewById(R.id.iv_cover);
        mRlGroupName = findViewById(R.id.rl_group_name);
        mTvGroupName = findViewById(R.id.tv_group_name);
        mTvViewAll = findViewById(R.id.tv_view_all);
        mRecyclerView = findViewById(R.id.rv_video_spot);
        mRecyclerView.setHasFixedSize(true);
        // Video spots are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    private void initListener() {
        mRlGroupName.setOnClickListener(this);
        mTvViewAll.setOnClickListener(this);
        mAdapter = new VideoSpotMsgSettingAdapter();
        // Besides item taps, the adapter gets the add, manage and member-limit handlers, each
        // holding this activity so it reads group state at click time.
        mAdapter.setOnItemClickListener(new VideoSpotMsgSettingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                jumpDetail(position);
            }
        }, new AddVideoSpotClickListener(this), new ManageVideoSpotClickListener(this),
            new MemberLimitClickListener(this));
        mRecyclerView.setAdapter(mAdapter);

        ViewModelProvider.Factory factory = new MsgSettingViewModelFactory();
        // The provider scopes the ViewModel to this activity so it outlives configuration changes,
        // and observing with this as owner stops delivery after destruction.
        mMsgSettingViewModel = new ViewModelProvider(this, factory).get(MsgSettingViewModel.class);
        mMsgSettingViewModel.getDatabaseConversationBean().observe(this, new Observer<ResponseData<ConversationBean>>() {
            @Override
            public void onChanged(ResponseData<ConversationBean> responseData) {
                // Any other response code is ignored and the screen stays as it was.
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    // A null payload skips the refresh entirely and keeps the data already shown.
                    if (responseData.getData() == null) {
                        return;
                    }
                    mConversationBean = responseData.getData();
                    refreshView();
                }
            }
        });
    }

    private void jumpDetail(int index) {
        // The adapter position indexes the full channel list, which works because the preview is
        // that list's first entries in order.
        Channel channel = mConversationBean.getChannelList().get(index);
        // On the personal version an IPC-parented channel opens device detail as a converted
        // device bean; otherwise channel detail gets the index, group name and type.
        if (AppUtils.isPersonalVersion() && DeviceType.isIpc(channel.getParentDeviceType())) {
            DeviceDetailActivity.startAction(mActivity, BeanTransformUtil.transformDirectIpcChannelToDevBean(channel),
                mConversationBean.getChannelListIds());
        } else {
            ChannelDetailActivity.startAction(mActivity, channel, mConversationBean.getChannelListIds(), index,
                mConversationBean.getName(), mConversationBean.getType());
        }
    }

    private void refreshView() {
        // The placeholder drawable is picked from the channel count.
        Glide.with(this).load(mConversationBean.getPicUrl()).centerCrop()
            .placeholder(ResUtils.getDefaultGroupPicResId(mConversationBean.getChannelList().size())).into(mIvCover);
        refreshGroupName(mConversationBean.getName());
        refreshAdapterData();
    }

    private void refreshGroupName(String groupName) {
        // Null and empty names both fall back to the untitled string.
        if (TextUtils.isEmpty(groupName)) {
            mTvGroupName.setText(getResources().getString(R.string.untitled));
        } else {
            mTvGroupName.setText(groupName);
        }
    }

    private void refreshAdapterData() {
        // Only the first four video spots are previewed; the rest are reached via "view all".
        List<Channel> channels = new ArrayList<>(mConversationBean.getChannelList());
        List<Channel> videoSpotList;
        if (channels.size() > 4) {
            videoSpotList = channels.subList(0, 4);
        } else {
            videoSpotList = channels;
        }
        mAdapter.setData(videoSpotList, true, mConversationBean.getChannelList());
        // Matches the preview cut: six channels show view all, exactly four hide it.
        if (mConversationBean.getChannelList().size() > 4) {
            mTvViewAll.setVisibility(View.VISIBLE);
        } else {
            mTvViewAll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // setTopBar also received this activity, so its clicks arrive here as well; this id closes
        // the screen.
        if (viewId == R.id.event_track_fl_left) {
            finish();
        } else if (viewId == R.id.tv_view_all) {
            showAllGroupMemberPage();
        } else if (viewId == R.id.rl_group_name) {
            showModifyNamePage();
        }
    }

    private void showAllGroupMemberPage() {
        Intent intent = new Intent(this, MsgGroupMemberActivity.class);
        intent.putExtra("id", mGroupId);
        startActivity(intent);
    }

    private void showModifyNamePage() {
        Intent intent = new Intent(this, ModifyGroupNameActivity.class);
        intent.putExtra("id", mGroupId);
        startActivity(intent);
    }
}
