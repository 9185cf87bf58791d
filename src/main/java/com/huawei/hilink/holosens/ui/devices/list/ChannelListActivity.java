/*
 * Shows one device's video channels in an index-bar list, with a header counting online against
 * total channels. onCreate reads the DevBean extra, titles the top bar with its name, binds the
 * views and adapters, then subscribes to the view model's channel LiveData. Each onResume requests
 * the list again for the bean's device id, and each successful response replaces the adapter data
 * and refreshes the header, empty view and index bar. onActivityResult applies a rename from a
 * request-code-0 result and closes the screen if the device was deleted.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.channel.VideoChannelViewModel;
import com.huawei.hilink.holosens.ui.devices.channel.VideoChannelViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.list.adapter.ChannelListAdapter;
import com.huawei.hilink.holosens.ui.devices.list.adapter.DeviceCountHeadAdapter;
import com.huawei.hilink.holosens.ui.mine.share.data.model.DevBean;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexBarRecyclerView;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备的子通道列表
 */
public class ChannelListActivity extends BaseActivity {
    /**
     * The index bar is shown only when the list holds at least this many channels, so 9 channels
     * hide it and 10 show it.
     */
    private static final int THRESHOLD_SHOW_INDEX_BAR = 10;

    /**
     * Request code that onActivityResult accepts for rename and deletion results; any other code
     * is ignored.
     */
    private static final int REQUEST_CODE_NEW_NAME = 0;

    private IndexBarRecyclerView mRecyclerView;

    private ChannelListAdapter mAdapter;

    /**
     * Created in onCreate before initData subscribes to it, and used again by onResume to fetch
     * channels.
     */
    private VideoChannelViewModel viewModel;

    // 设备名称
    private String mDeviceName = "";

    // 无通道时显示的空视图
    private RelativeLayout emptyView;

    // 视图通道数量样式
    private DeviceCountHeadAdapter deviceCountHeadAdapter;

    /**
     * Bean from the "dev_bean" extra; its device id is the only parameter of each channel request,
     * and its name feeds the title.
     */
    private DevBean mDevBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_list);
        // parseIntentData must run before setTopBarView, because the title is read from
        // mDeviceName.
        parseIntentData();
        setTopBarView();
        // initView must run before the adapter and layout manager are attached, since it is what
        // assigns mRecyclerView.
        initView();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new ChannelListAdapter(mActivity);
        deviceCountHeadAdapter = new DeviceCountHeadAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHeaderAdapter(deviceCountHeadAdapter);

        // The factory builds the view model; keyed to this activity, so the same instance is
        // returned across configuration changes.
        viewModel = new ViewModelProvider(this, new VideoChannelViewModelFactory()).get(VideoChannelViewModel.class);
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("device_id", mDevBean.getDeviceId());
        // The list is requested on every resume, so it is refreshed when the user comes back from
        // another screen; all three boolean arguments are passed as false.
        viewModel.requestViewChannelList(false, params, false, false);
    }

    private void initEvent() {
    }

    private void initData() {
        // 获取镜头通道数据
        viewModel.getAllViewChannels().observe(this, new Observer<ResponseData<ChannelListResult>>() {
            @Override
            public void onChanged(ResponseData<ChannelListResult> channelResultResponseData) {
                // Responses with any code other than SUCCESS are ignored, leaving the previous
                // list and counts on screen.
                if (channelResultResponseData.getCode() == ResponseCode.SUCCESS) {
                    List<Channel> channelList = channelResultResponseData.getData().getChannels();
                    mAdapter.setData(channelList);
                    displayChannelCount(channelList);
                }
            }
        });
    }


    /**
     * Switches between the empty view and the list, passes online and total counts to the header,
     * and redraws the header's first item so the new numbers appear.
     */
    private void displayChannelCount(List<Channel> data) {
        int count = data.size();
        if (count == 0) {
            emptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        deviceCountHeadAdapter.setCount(computeOnlineCount(data), count);
        deviceCountHeadAdapter.notifyItemChanged(0);
        mRecyclerView.setIndexBarVisibility(count >= THRESHOLD_SHOW_INDEX_BAR);
    }

    /**
     * 计算在线的通道数量
     *
     * @param data 通道列表
     * @return 在线的通道数量
     */
    private int computeOnlineCount(List<Channel> data) {
        int result = 0;
        // Counts non-null channels whose state is exactly "ONLINE"; for states ONLINE, OFFLINE and
        // a null entry the result is 1.
        for (int i = 0; i < data.size(); i++) {
            Channel channel = data.get(i);
            if (null != channel && "ONLINE".equals(channel.getChannelState())) {
                result++;
            }
        }
        return result;
    }

    private void parseIntentData() {
        // When no bean was passed, a toast is shown and the activity finishes, leaving mDeviceName
        // at its empty default.
        mDevBean = (DevBean) getIntent().getExtras().get("dev_bean");
        if (null == mDevBean) {
            ToastUtils.show(this, R.string.param_error);
            finish();
            return;
        }
        mDeviceName = mDevBean.getDeviceName();
    }

    private void initView() {
        mRecyclerView = (IndexBarRecyclerView) findViewById(R.id.index_rv);
        emptyView = (RelativeLayout) findViewById(R.id.rl_empty);
    }

    private void setTopBarView() {
        TopBarLayout topBar = getTopBarView();
        topBar.setTitle(mDeviceName);
        // The listener finishes the activity only when the clicked view is the left back slot.
        topBar.setTopBar(R.drawable.ic_login_back_normal, -1, mDeviceName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.event_track_fl_left) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, a non-OK result or no intent are skipped.
        if (requestCode != REQUEST_CODE_NEW_NAME || resultCode != RESULT_OK || data == null) {
            return;
        }
        String name = data.getStringExtra("device_name");
        // Empty or unchanged names are ignored; otherwise the bean, the field and the title are
        // all updated together so they stay consistent.
        if (!TextUtils.isEmpty(name) && !name.equals(mDeviceName)) {
            mDevBean.setDeviceName(name);
            mDeviceName = name;
            TopBarLayout topBar = getTopBarView();
            topBar.setTitle(mDeviceName);
        }
        // Checked after the rename, so a returned name is still applied before the screen closes
        // on deletion.
        boolean isDeviceDeleted = data.getBooleanExtra("is_device_deleted", false);
        if (isDeviceDeleted) {
            finish();
        }
    }
}
