/*
 * Binds an NVR's Channel rows into item_channel views, showing the name, channel id, model, at
 * most one state badge and a thumbnail read from the local cache. setData replaces the rows, and
 * setChannelIdList stores a comma-separated id string that a click uses to find the channel's
 * position before opening live view. Each bound row gets a ChannelClickListener, which runs
 * handleClicked for the permission and state checks and then notifies the optional
 * OnItemClickListener. setChannelIdList must be called before a click reaches live view, because
 * getIndex splits that string.
 */
package com.huawei.hilink.holosens.ui.devices.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.JumpLiveBroadUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * NVR通道列表的自定义Adapter
 *
 */
public class NvrChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.VH> {
    /**
     * Stays null until setOnItemClickListener is called; onClick checks it before use.
     */
    ChannelListAdapter.OnItemClickListener mOnItemClickListener;
    private LayoutInflater mInflater;
    private List<Channel> mDatas;
    private final Context mContext;
    /**
     * Holds ids joined by commas; getIndex splits it to find the clicked channel's position.
     */
    private String mChannelIdList;// 保存该设备下所有通道的数据，方便选择通道

    /**
     * 构造器.
     *
     * @param context Context
     */
    public NvrChannelListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public ChannelListAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_channel, parent, false);
        ChannelListAdapter.VH holder = new ChannelListAdapter.VH(view);
        holder.setChannelIdVisibility(View.VISIBLE);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChannelListAdapter.VH holder, int position) {
        Channel channel = mDatas.get(position);
        String channelName = channel.getChannelName();
        // A null or empty name falls back to the no_channel_name string.
        if (TextUtils.isEmpty(channelName)) {
            holder.tvName.setText(mContext.getString(R.string.no_channel_name));
        } else {
            holder.tvName.setText(channelName);
        }
        holder.mTvChannelId.setText(mContext.getString(R.string.nvr_channel_list_channel_id, channel.getChannelId()));
        String channelModel = channel.getChannelModel();
        // A whitespace-only model counts as absent, and the text is cleared so a recycled view
        // does not keep a previous row's model.
        if (channelModel != null && channelModel.trim().length() > 0) {
            holder.tvSN.setText(mContext.getString(R.string.device_model_format, channelModel));
        } else {
            holder.tvSN.setText("");
        }
        // 处理在线和离线
        String channelState = channel.getChannelState();
        // The checks run in order OFFLINE, then UNALLOCATED, then storage card status 3 for any
        // other state, so at most one badge shows. Every branch sets all three views because views
        // are reused.
        if ("OFFLINE".equals(channelState)) {
            holder.tvOffline.setVisibility(View.VISIBLE);
            holder.tvUnallocated.setVisibility(View.INVISIBLE);
            holder.tvFormatting.setVisibility(View.INVISIBLE);
        } else {
            if ("UNALLOCATED".equals(channelState)) {
                holder.tvOffline.setVisibility(View.INVISIBLE);
                holder.tvUnallocated.setVisibility(View.VISIBLE);
                holder.tvFormatting.setVisibility(View.INVISIBLE);
            } else { // 处理在线状态下有卡和卡处于格式化
                if (channel.getStorageCardStatus() == 3) {
                    holder.tvOffline.setVisibility(View.INVISIBLE);
                    holder.tvUnallocated.setVisibility(View.INVISIBLE);
                    holder.tvFormatting.setVisibility(View.VISIBLE);
                } else {
                    holder.tvOffline.setVisibility(View.INVISIBLE);
                    holder.tvUnallocated.setVisibility(View.INVISIBLE);
                    holder.tvFormatting.setVisibility(View.INVISIBLE);
                }
            }
        }
        // The cached thumbnail is looked up by parent device id and channel id.
        AppUtils.readImageFromLocalCache(channel.getParentDeviceId(), channel.getChannelId(), holder.iv);
        setListener(holder, position, channel);
    }

    private void setListener(ChannelListAdapter.VH holder, int position, Channel channel) {
        // A new listener is made on each bind and holds this row's channel, so a click acts on the
        // data last bound to the view.
        holder.mRlItemChannel.setOnClickListener(new ChannelClickListener(channel));
    }

    /**
     * In a non-personal version, a channel without management opened only shows a toast. An
     * unallocated channel also only shows a toast. Any other channel opens live view using the id
     * list and the index from getIndex.
     */
    final void handleClicked(Channel channel) {
        if (!AppUtils.isPersonalVersion() && !channel.isManagementOpened()) {
            ToastUtils.show(mContext, R.string.channel_management_not_grant);
            return;
        }
        if ("UNALLOCATED".equals(channel.getChannelState())) {
            ToastUtils.show(mContext, R.string.channel_no_ipc);
        } else { // 跳转到手机的直播界面
            JumpLiveBroadUtil jumpLiveBroadUtil = new JumpLiveBroadUtil(mChannelIdList, mContext,
                    mContext.getString(R.string.video_spot_preview), 0, 0,
                    getIndex(channel, mChannelIdList));
            jumpLiveBroadUtil.jumpSwitchViewActivity(channel.getParentDeviceId(), channel.getChannelId(),
                    DeviceType.isIpcE(channel.getChannelModel()));
        }
    }

    /**
     * setChannelIdList
     *
     * @param channelIdList channelIdList
     */
    public void setChannelIdList(String channelIdList) {
        mChannelIdList = channelIdList;
    }

    /**
     * Compares against getDeviceChannelId, not getChannelId. For example, "a,b,c" with device
     * channel id "b" returns 1. An id that is not found returns 0, the first position.
     */
    private int getIndex(Channel channel, String channelIdList) {
        String[] channelIds = channelIdList.split(",");
        for (int index = 0; index < channelIds.length; index++) {
            if (channelIds[index].equals(channel.getDeviceChannelId())) {
                return index;
            }
        }
        return 0;
    }

    /**
     * 设置通道item的监听器
     *
     * @param onItemClickListener 监听器
     */
    public void setOnItemClickListener(ChannelListAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setData is first called.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 设置数据
     *
     * @param datas 重置的数据
     */
    public void setData(List<Channel> datas) {
        // The rows are copied into the adapter's own list, so later changes to the caller's list
        // do not show until setData is called again.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas.clear();
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    private class ChannelClickListener implements View.OnClickListener {
        final Channel channel;

        ChannelClickListener(Channel channel) {
            this.channel = channel;
        }

        @Override
        public void onClick(View view) {
            // handleClicked runs first, and the external listener is called even when a check only
            // showed a toast.
            handleClicked(channel);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onImageClick(view, channel);
            }
        }
    }
}
