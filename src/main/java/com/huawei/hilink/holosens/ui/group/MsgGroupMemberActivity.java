/*
 * Shows the channels of one message group in a three-column grid, with a search box that filters
 * them by name and a title carrying the member count. The group id from the launching intent
 * drives a view-model query on every resume and after either picker returns OK. Each successful,
 * non-null result replaces mConversationBean and redraws the title and grid. Item clicks open a
 * device or channel detail screen.
 */
package com.huawei.hilink.holosens.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.huawei.hilink.holosens.ui.widget.ClearEditText;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MsgGroupMemberActivity extends BaseActivity implements View.OnClickListener {
    private TopBarLayout mTopBarView;
    private VideoSpotMsgSettingAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ClearEditText mEtSearch;
    /**
     * Holds the current search hits; it is created on the first search and then cleared and
     * refilled in place, so every call to searchMember returns the same list instance.
     */
    private List<Channel> searchChannels;
    private LinearLayout mLlEmptyTip;
    private MsgSettingViewModel mViewModel;
    String groupId;
    /**
     * Package-visible so the picker listeners can read it; stays null until the first successful,
     * non-null database result arrives through the observer.
     */
    ConversationBean mConversationBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_group_member);
        // Order matters: groupId is read before anything queries, the views are found before
        // initData attaches the adapter, and initListener needs the view model and adapter that
        // initData creates.
        initIntentData();
        initTopBarView();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the text fires afterTextChanged, whose empty-text branch reads
        // mConversationBean, so the reset waits until a bean is loaded; it also drops any filter
        // left from before.
        if (mEtSearch != null && mConversationBean != null) {
            mEtSearch.setText("");
        }
        // Re-queries on every resume, so the grid is rebuilt from the database after returning
        // from any other screen.
        mViewModel.requestDatabaseConversationBean(groupId, 1);
    }

    /**
     * 初始化数据
     */
    private void initIntentData() {
        groupId = getIntent().getStringExtra("id");
    }

    /**
     * 初始化顶部bar
     */
    private void initTopBarView() {
        mTopBarView = getTopBarView();
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, "", this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mRecyclerView = findViewById(R.id.rv_member);
        mEtSearch = findViewById(R.id.et_search);
        mLlEmptyTip = findViewById(R.id.ll_empty_tip);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mViewModel = new ViewModelProvider(this, new MsgSettingViewModelFactory()).get(MsgSettingViewModel.class);
        mAdapter = new VideoSpotMsgSettingAdapter();
        // The three extra listeners go to the adapter with the item handler; two open the picker
        // under request codes 1002 and 1003, and one only shows the member-limit toast.
        mAdapter.setOnItemClickListener(new VideoSpotMsgSettingAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                jumpDetail(position);
            }
        }, new MsgGroupMemberActivity$2(this), new MsgGroupMemberActivity$3(this), new MsgGroupMemberActivity$4(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void jumpDetail(int position) {
        Channel channel;
        // The adapter shows search hits whenever the box has text, so the position must index
        // searchChannels then; otherwise it indexes the full channel list.
        if (mEtSearch.getText().length() > 0) {
            channel = searchChannels.get(position);
        } else {
            channel = mConversationBean.getChannelList().get(position);
        }
        if (AppUtils.isPersonalVersion() && DeviceType.isIpc(channel.getParentDeviceType())) {
            DeviceDetailActivity.startAction(mActivity, BeanTransformUtil.transformDirectIpcChannelToDevBean(channel),
                    mConversationBean.getChannelListIds());
        } else {
            ChannelDetailActivity.startAction(mActivity, channel,
                    mConversationBean.getChannelListIds(), position,
                    mConversationBean.getName(), mConversationBean.getType());
        }
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text, even only spaces, goes through searchMember; a blank key returns an
                // empty list, so typing a single space shows the empty tip.
                if (mEtSearch.getText().length() > 0) {
                    mAdapter.setData2Search(searchMember(mEtSearch.getText().toString()));
                    mLlEmptyTip.setVisibility(searchChannels.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    mAdapter.setData(mConversationBean.getChannelList(), true,
                            mConversationBean.getChannelList());
                    mLlEmptyTip.setVisibility(View.GONE);
                }
            }
        });
        mViewModel.getDatabaseConversationBean().observe(this, new Observer<ResponseData<ConversationBean>>() {
            @Override
            public void onChanged(ResponseData<ConversationBean> responseData) {
                int code = responseData.getCode();
                // Other response codes are ignored, leaving the current list on screen.
                if (code == ResponseCode.SUCCESS) {
                    // Null data leaves the view unrefreshed and keeps the data already shown.
                    if (responseData.getData() == null) {
                        return;
                    }
                    mConversationBean = responseData.getData();
                    refreshView();
                }
            }
        });
    }

    /**
     * 查询
     */
    public List<Channel> searchMember(String key) {
        if (searchChannels == null) {
            searchChannels = new ArrayList<>();
        } else {
            searchChannels.clear();
        }
        // A blank key yields the just-cleared empty list without scanning.
        if (!StringUtils.isNotBlank(key)) {
            return searchChannels;
        }
        // Matching is a case-insensitive substring test: the key " Gate " becomes "gate" and
        // matches a channel named "Front GATE 2".
        key = key.trim().toLowerCase(Locale.ROOT);
        for (Channel channel : mConversationBean.getChannelList()) {
            if (channel.getChannelName().toLowerCase(Locale.ROOT).contains(key)) {
                searchChannels.add(channel);
            }
        }
        return searchChannels;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return with an intent from the pickers started under 1002 or 1003 triggers a
        // reload; cancelled or empty results change nothing.
        if (data == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1002 || requestCode == 1003) {
            mViewModel.requestDatabaseConversationBean(groupId, 1);
        }
    }

    private void refreshView() {
        // The member-group string resource is formatted with the channel count as its only
        // argument, using Locale.ROOT so the digits do not depend on the device locale.
        String title = String.format(Locale.ROOT, this.getResources().getString(R.string.group_member),
                mConversationBean.getChannelList().size());
        mTopBarView.setTitle(title);
        mAdapter.setData(mConversationBean.getChannelList(), true, mConversationBean.getChannelList());
    }
}
