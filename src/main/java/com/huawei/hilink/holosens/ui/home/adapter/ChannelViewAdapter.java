package com.huawei.hilink.holosens.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Home large view, expanded: one row per channel with its last snapshot, name, offline tag and
 * unread count. The snapshot opens live view, the name row opens the channel's messages, the more
 * button its menu.
 */
public class ChannelViewAdapter extends RecyclerView.Adapter<ChannelViewAdapter.VH> {
    private final List<Channel> mData = new ArrayList<>();

    private Context mContext;

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        /**
         * channelId is the channel's "device/channel" id; channelIndex is its place in that id
         * list, so 0.
         */
        void onMessageClicked(String channelId, int channelIndex);

        void onThumbnailClicked(String channelId, int channelIndex, Channel channel);

        void onMoreBtnClicked(Channel channel);
    }

    public void setOnItemClickListener(Context context, OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setData(List<Channel> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_large_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Channel channel = mData.get(position);
        String name = channel.getChannelName();
        holder.name.setText(TextUtils.isEmpty(name) ? mContext.getString(R.string.no_channel_name) : name);
        holder.state.setVisibility("OFFLINE".equals(channel.getChannelState()) ? View.VISIBLE : View.GONE);
        LargeViewItems.showUnread(holder.unread,
                AppDatabase.getInstance().getChatDao().getChatUnreadCount(channel.getDeviceChannelId()));
        AppUtils.readImageFromLocalCache(channel.getParentDeviceId(), channel.getChannelId(), holder.thumbnail);
        String channelId = channel.getDeviceChannelId();
        holder.thumbnail.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onThumbnailClicked(channelId, 0, channel);
            }
        });
        holder.info.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onMessageClicked(channelId, 0);
            }
        });
        holder.more.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onMoreBtnClicked(channel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final View info;
        final TextView name;
        final TextView state;
        final TextView unread;
        final ImageView more;

        VH(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_large_view_thumbnail);
            info = itemView.findViewById(R.id.ll_large_view_info);
            name = itemView.findViewById(R.id.tv_large_view_name);
            state = itemView.findViewById(R.id.tv_large_view_state);
            unread = itemView.findViewById(R.id.tv_large_view_unread);
            more = itemView.findViewById(R.id.iv_large_view_more);
        }
    }
}
