/*
 * Switches one RecyclerView between a device list and a channel list. The two show methods load
 * one adapter, clear the other, and attach the loaded one only if it is not already attached. The
 * remaining methods pick an adapter by AppUtils.isCollapseView(): true means devices, false means
 * channels. Their answers match the screen only when that flag agrees with the last show call.
 */
package com.huawei.hilink.holosens.ui.home.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.utils.AppUtils;

import java.util.List;

/**
 * Large View Handler
 */
public class LargeViewHandler {

    private final RecyclerView mRecyclerView;

    private final DeviceViewAdapter mDeviceViewAdapter;

    private final ChannelViewAdapter mChannelViewAdapter;

    /**
     * Constructor
     *
     * @param recyclerView        mRecyclerView
     * @param deviceViewAdapter  mDeviceAdaptor
     * @param channelViewAdapter mChannelAdaptor
     */
    public LargeViewHandler(RecyclerView recyclerView, DeviceViewAdapter deviceViewAdapter,
                            ChannelViewAdapter channelViewAdapter) {
        mRecyclerView = recyclerView;
        mDeviceViewAdapter = deviceViewAdapter;
        mChannelViewAdapter = channelViewAdapter;
    }

    /**
     * showDeviceView
     *
     * @param fetchList fetchList
     */
    public void showDeviceView(List<Device> fetchList) {
        mDeviceViewAdapter.setData(fetchList);
        mChannelViewAdapter.clear();
        // Attaches the adapter only on a change, so repeated loads of the same view don't reset
        // the RecyclerView.
        if (!mDeviceViewAdapter.equals(mRecyclerView.getAdapter())) {
            mRecyclerView.setAdapter(mDeviceViewAdapter);
        }
    }

    /**
     * showChannelView
     *
     * @param fetchList fetchList
     */
    public void showChannelView(List<Channel> fetchList) {
        mChannelViewAdapter.setData(fetchList);
        mDeviceViewAdapter.clear();
        if (!mChannelViewAdapter.equals(mRecyclerView.getAdapter())) {
            mRecyclerView.setAdapter(mChannelViewAdapter);
        }
    }

    /**
     * notifyDataSetChanged
     */
    public void notifyDataSetChanged() {
        // Only the adapter matching the current collapse flag is refreshed; the other one is left
        // untouched.
        if (AppUtils.isCollapseView()) {
            mDeviceViewAdapter.notifyDataSetChanged();
        } else {
            mChannelViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks the rows loaded in the adapter, not the database.
     */
    public boolean isCurrentAdapterEmpty() {
        if (AppUtils.isCollapseView()) {
            return (mDeviceViewAdapter.getItemCount() == 0);
        } else {
            return mChannelViewAdapter.getItemCount() == 0;
        }
    }

    /**
     * Returns false when the selected adapter is null. Otherwise it asks the matching DAO whether
     * its table is empty, whatever the adapter currently holds.
     */
    public boolean dataIsEmpty(AppDatabase database) {
        if (AppUtils.isCollapseView()) {
            return mDeviceViewAdapter != null && database.getDeviceDao().deviceIsEmpty();
        } else {
            return mChannelViewAdapter != null && database.getChannelDao().channelIsEmpty();
        }
    }
}
