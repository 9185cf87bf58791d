package com.huawei.hilink.holosens.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Home large view, collapsed: one row per device with the snapshot of its channel 0, name,
 * offline tag and unread count of all its chats. The snapshot opens the device, the name row its
 * messages, the more button its menu.
 */
public class DeviceViewAdapter extends RecyclerView.Adapter<DeviceViewAdapter.VH> {
    private final List<Device> mData = new ArrayList<>();

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        /**
         * position is the place of the device's channel in the id list the chat gets (its
         * "device/0" id only), so 0.
         */
        void onMessageClicked(Device device, int position);

        void onThumbnailClicked(int position, Device device);

        void onMoreBtnClicked(Device device);
    }

    /**
     * The context is the screen's; the rows take theirs from the list.
     */
    public void setOnItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
    }

    public void setData(List<Device> data) {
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
        Device device = mData.get(position);
        holder.name.setText(device.getDeviceName());
        holder.state.setVisibility(device.isOnline() ? View.GONE : View.VISIBLE);
        LargeViewItems.showUnread(holder.unread,
                AppDatabase.getInstance().getChatDao().getDeviceUnreadCount(device.getDeviceId()));
        AppUtils.readImageFromLocalCache(device.getDeviceId(), "0", holder.thumbnail);
        holder.thumbnail.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onThumbnailClicked(holder.getBindingAdapterPosition(), device);
            }
        });
        holder.info.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onMessageClicked(device, 0);
            }
        });
        holder.more.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onMoreBtnClicked(device);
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
