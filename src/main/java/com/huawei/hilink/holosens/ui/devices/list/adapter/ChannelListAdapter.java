/*
 * Binds channels into an alphabetically indexed list, showing each row's name, serial or device
 * id, a status tag and a cached image, and wires two click targets per row. A text tap opens the
 * channel detail screen and an image tap opens live preview. Both pass a comma-joined list of up
 * to 500 neighbouring channel ids plus the tapped channel's index in that list. The two listener
 * classes call back into handleTextClicked and handleImageClicked and then into the optional
 * OnItemClickListener.
 */
package com.huawei.hilink.holosens.ui.devices.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity;
import com.huawei.hilink.holosens.ui.widget.RoundedImageView;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexableAdapter;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.JumpLiveBroadUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.List;

/**
 * 通道列表 字母索引Adapter
 */
public class ChannelListAdapter extends IndexableAdapter<Channel, ChannelListAdapter.VH> {
    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * Cap on how many channel ids are packed into the list handed to the detail and preview
     * screens.
     */
    private final int LOAD_NUM = 500;

    public ChannelListAdapter(Context context) {
        super();
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_channel, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Channel channel = mDatas.get(position);
        String channelName = channel.getChannelName();
        // An empty or null name falls back to the no-name string resource.
        if (TextUtils.isEmpty(channelName)) {
            holder.tvName.setText(mContext.getString(R.string.no_channel_name));
        } else {
            holder.tvName.setText(channelName);
        }
        String channelDeviceId = channel.getChannelDeviceId();
        // A whitespace-only id counts as absent and clears the field. Otherwise the label format
        // depends on whether the access protocol matches the literal checked here, ignoring case.
        if (channelDeviceId != null && channelDeviceId.trim().length() > 0) {
            if ("HOLO".equalsIgnoreCase(channel.getAccessProtocol())) {
                holder.tvSN.setText(mContext.getString(R.string.device_sn_number, channelDeviceId));
            } else {
                holder.tvSN.setText(mContext.getString(R.string.device_id, channelDeviceId));
            }
        } else {
            holder.tvSN.setText("");
        }
        String channelState = channel.getChannelState();
        // At most one status tag is visible, checked in order: offline first, then unallocated,
        // then a storage card status of 3, which shows the formatting tag. Any other state hides
        // all three tags.
        if ("OFFLINE".equals(channelState)) {
            holder.tvOffline.setVisibility(View.VISIBLE);
            holder.tvUnallocated.setVisibility(View.INVISIBLE);
            holder.tvFormatting.setVisibility(View.INVISIBLE);
        } else if ("UNALLOCATED".equals(channelState)) {
            holder.tvOffline.setVisibility(View.INVISIBLE);
            holder.tvUnallocated.setVisibility(View.VISIBLE);
            holder.tvFormatting.setVisibility(View.INVISIBLE);
        } else if (channel.getStorageCardStatus() == 3) {
            holder.tvOffline.setVisibility(View.INVISIBLE);
            holder.tvUnallocated.setVisibility(View.INVISIBLE);
            holder.tvFormatting.setVisibility(View.VISIBLE);
        } else {
            holder.tvOffline.setVisibility(View.INVISIBLE);
            holder.tvUnallocated.setVisibility(View.INVISIBLE);
            holder.tvFormatting.setVisibility(View.INVISIBLE);
        }
        AppUtils.readImageFromLocalCache(channel.getParentDeviceId(), channel.getChannelId(), holder.iv);
        // New listeners are created on every bind so they capture this row's current channel and
        // position.
        setListener(holder, position, channel);
    }

    private void setListener(VH holder, int position, Channel channel) {
        // 点击事件作用在布局文件中的ll_text_container
        holder.llTextContainer.setOnClickListener(new ChannelListAdapter$1(this, channel, position));
        holder.iv.setOnClickListener(new ChannelListAdapter$2(this, channel, position));
    }

    /**
     * 名称被点击时触发
     */
    final void handleTextClicked(Channel channel, int position) {
        // An unallocated channel only gets a toast and never opens the detail screen.
        if ("UNALLOCATED".equals(channel.getChannelState())) {
            ToastUtils.show(mContext, R.string.channel_no_ipc);
            return;
        }
        StringBuilder builder = new StringBuilder();
        getStringChannelList(builder, mDatas, position);
        // The index is looked up in the built list rather than taken from position, because that
        // list may start partway through mDatas.
        int index = getIndex(channel, builder.toString());
        ChannelDetailActivity.startAction(mContext, channel, builder.toString(), index);
    }

    /**
     * 头像被点击时触发
     */
    final void handleImageClicked(Channel channel, int channelPosition) {
        // When user_type is 1 (isCloudUser), preview needs management granted on the channel. This
        // check runs first, so an ungranted unallocated channel shows the grant toast.
        boolean isCloudUser = LocalStore.INSTANCE.getInt("user_type", 0) == 1;
        if (isCloudUser && !channel.isManagementOpened()) {
            ToastUtils.show(mContext, R.string.channel_management_not_grant);
            return;
        }
        if ("UNALLOCATED".equals(channel.getChannelState())) {
            ToastUtils.show(mContext, R.string.channel_no_ipc);
            return;
        }
        StringBuilder builder = new StringBuilder();
        getStringChannelList(builder, mDatas, channelPosition);
        new JumpLiveBroadUtil(builder.toString(), mContext, mContext.getString(R.string.video_spot_preview), 0, 0,
                getIndex(channel, builder.toString())).jumpSwitchViewActivity(channel.getParentDeviceId(),
                channel.getChannelId(), DeviceType.isIpcE(channel.getChannelModel()));
    }

    /**
     * 获取当前位置附近最多500个通道的ID，以逗号拼接
     */
    private void getStringChannelList(StringBuilder builder, List<Channel> channels, int position) {
        int loadCount = 0;
        // Passes the last valid index, not the size, to getStartChannel.
        int startChannel = getStartChannel(channels.size() - 1, position);
        while (startChannel < channels.size()) {
            // The post-increment check lets exactly LOAD_NUM ids through before breaking; the loop
            // also stops at the end of the list.
            if (loadCount++ == LOAD_NUM) {
                break;
            }
            builder.append(channels.get(startChannel).getDeviceChannelId()).append(",");
            startChannel++;
        }
        // Removes the trailing comma left by the last append.
        builder.deleteCharAt(builder.length() - 1);
    }

    /**
     * 获取一个index
     */
    private int getIndex(Channel channel, String channelLists) {
        // Returns the first matching slot, or 0 when the id is not in the list.
        String[] channels = channelLists.split(",");
        for (int i = 0; i < channels.length; i++) {
            if (channels[i].equals(channel.getDeviceChannelId())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Optional external callback, read directly by the listener classes after the adapter's own
     * handling; null means no callback is made.
     */
    OnItemClickListener mOnItemClickListener;

    static class VH extends RecyclerView.ViewHolder {
        RoundedImageView iv;

        TextView tvName;

        TextView tvSN;

        TextView mTvChannelId;

        TextView tvOffline;

        TextView tvUnallocated;

        TextView tvFormatting;

        RelativeLayout mRlItemChannel;

        /**
         * 点击的范围除图片外都作用在ll_text_container
         */
        LinearLayout llTextContainer;

        VH(View itemView) {
            super(itemView);
            // Both clickable views have ids containing event_track, the substring the listeners'
            // tracking stage looks for before it reports a click.
            iv = itemView.findViewById(R.id.event_track_iv_image);
            tvName = itemView.findViewById(R.id.tv_channel_name);
            mTvChannelId = itemView.findViewById(R.id.tv_channel_id);
            tvSN = itemView.findViewById(R.id.tv_sn_num);
            llTextContainer = itemView.findViewById(R.id.event_track_ll_text_container);
            tvOffline = itemView.findViewById(R.id.tv_offline);
            tvUnallocated = itemView.findViewById(R.id.tv_unallocated);
            tvFormatting = itemView.findViewById(R.id.tv_formatting);
            mRlItemChannel = itemView.findViewById(R.id.rl_item_channel);
        }

        public void setChannelIdVisibility(int visibility) {
            mTvChannelId.setVisibility(visibility);
        }
    }

    public interface OnItemClickListener {
        /**
         * 名称被点击时触发
         * @param view 参数
         * @param channel 参数
         */
        void onTextClick(View view, Channel channel);

        /**
         * 头像被点击时触发
         * @param view 参数
         * @param channel 参数
         */
        void onImageClick(View view, Channel channel);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * location 从第几个开始
     */
    private int getStartChannel(int length, int location) {
        int start;
        // Example with 1000 channels (length 999): position 600 gives start 351, a window of
        // 351..850 in which the tapped channel is slot 249. Position 100 gives -149, which is
        // clamped to 0. Position 900 has only 99 channels after it, so start becomes 999-500+1 =
        // 500, the last 500 channels. Lists of 500 or fewer channels always start at 0.
        if (length < LOAD_NUM) {
            /* 若channelList长度小于500，则从头开始 */
            start = 0;
        } else {
            start = location - (LOAD_NUM / 2 - 1);
            if (start < 0) {
                start = 0;
            } else if (length - location < LOAD_NUM / 2) {
                start = length - LOAD_NUM + 1;
            }
        }
        return start;
    }
}
