/*
 * Shows a list of channels passed in as a serialized fragment argument, and opens live view when a
 * channel is tapped. newInstance stores the ArrayList in the arguments bundle under
 * "channel_list". initView builds the RecyclerView and its adapter, and then initData reads that
 * list back and hands it to the adapter. A tap passes the tapped channel's device channel id,
 * together with the whole list, to LiveBroadActivity.
 */
package com.huawei.hilink.holosens.ui.plugin;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.ui.base.BaseFragment;
import com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity;

import java.util.ArrayList;

public class NvrChannelListFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private NvrChannelListAdapter mAdapter;
    private ArrayList<Channel> mChannelList;


    /**
     * 创建带通道列表参数的实例
     */
    public static NvrChannelListFragment newInstance(ArrayList<Channel> list) {
        NvrChannelListFragment fragment = new NvrChannelListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel_list", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_nvr_channel_list;
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new NvrChannelListAdapter();
        mAdapter.setEmptyView(R.layout.view_empty);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // mChannelList is set in initData at the end of initView, so it is already filled
                // before any click can arrive.
                LiveBroadActivity.startAction(mContext, mAdapter.getItem(position).getDeviceChannelId(), mChannelList);
            }
        });
        // initData has to run after mAdapter is created, because it feeds the list straight into
        // the adapter.
        initData();
    }

    private void initData() {
        // getArguments() returns null for a fragment created without newInstance, and the cast is
        // unchecked, so the bundle must hold an ArrayList of Channel under "channel_list".
        mChannelList = (ArrayList<Channel>) getArguments().getSerializable("channel_list");
        mAdapter.setNewInstance(mChannelList);
    }
}
