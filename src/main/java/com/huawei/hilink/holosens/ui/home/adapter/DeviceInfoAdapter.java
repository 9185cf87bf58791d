/*
 * Lists the channels of a device, each row showing the channel name and a serial number, with an
 * optional rename area. setData copies a channel list into the adapter's own list and stores the
 * device type, which later decides per row which id fills the serial field and whether the rename
 * area appears. Taps on that area report the row position through OnItemClickListener; the caller
 * can then write the new name back with setItemRecorderName and read ids or names by position.
 */
package com.huawei.hilink.holosens.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoAdapter extends RecyclerView.Adapter<DeviceInfoAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Device type from the last setData call; checked through DeviceType in setView.
     */
    private String mDeviceType;

    // 录像机通道名称
    private static final int REQUEST_CHANNEL_NAME = 113;
    /**
     * Adapter-owned list; null until the first non-null setData, so getItemCount returns 0 before
     * then.
     */
    private List<Channel> mChannelData;

    public DeviceInfoAdapter(Context context) {
        mContext = context;
    }

    /**
     * 录像机信息绑定设备sn
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 录像机名称
         */
        TextView recorderName;

        /**
         * sn 编号
         */
        TextView snNumber;

        RelativeLayout videoNameElement;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recorderName = itemView.findViewById(R.id.video_spot_name);
            snNumber = itemView.findViewById(R.id.video_spot_sn);
            videoNameElement = itemView.findViewById(R.id.change_video_name_element);
        }
    }

    public interface OnItemClickListener<T> {
        /**
         * 按钮监听事件
         *
         * @param pos 当前选择position
         */
        void onItemClick(int pos);
    }

    /**
     * Receives the bound row position when the rename area is tapped; it is called without a null
     * check, so it must be set before any tap.
     */
    OnItemClickListener mOnItemClickListener;

    /**
     * 接口声明
     *
     * @param onItemClickListener 传入接口.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 录像信息
     *
     * @param list       通道列表
     * @param deviceType 设备类型
     */
    public void setData(List<Channel> list, String deviceType) {
        // A null list is ignored and the previous rows stay as they were.
        if (list == null) {
            return;
        }
        // Reuses the existing list, so a reference returned by getChannelData sees the new
        // contents; the caller's list is only copied, never kept.
        if (mChannelData != null) {
            mChannelData.clear();
        } else {
            mChannelData = new ArrayList<>(list.size());
        }

        mChannelData.addAll(list);
        mDeviceType = deviceType;
        notifyDataSetChanged();
    }

    public List<Channel> getChannelData() {
        return mChannelData;
    }

    public String getChannelId(int pos) {
        return mChannelData.get(pos).getChannelId();
    }

    public List<String> getChannelNames() {
        List<String> names = new ArrayList<>();
        for (Channel channel : mChannelData) {
            names.add(channel.getChannelName());
        }
        return names;
    }

    /**
     * 设置通道名称
     *
     * @param name 通道名称
     * @param pos  当前position
     */
    public void setItemRecorderName(String name, int pos) {
        // Only the stored Channel changes; no notify call happens here, so the row shows the new
        // name once it is rebound. pos must be within the list.
        if (mChannelData == null || mChannelData.size() == 0) {
            return;
        }
        mChannelData.get(pos).setChannelName(name);

    }

    @NonNull
    @Override
    public DeviceInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_own_video_spot, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceInfoAdapter.ViewHolder holder, int position) {
        // Passes the channel name, its own device id and its parent device id; setView decides
        // which id is shown.
        setView(holder, position, mChannelData.get(position).getChannelName(),
            mChannelData.get(position).getChannelDeviceId(),
            mChannelData.get(position).getParentDeviceId());

    }

    /**
     * 设置录像机的view
     *
     * @param holder       传入ViewHolder.
     * @param type         当前position.
     * @param recorderName 录像机名称
     * @param snNumber     录像机sn编号
     * @param deviceSN     上级SN
     */
    private void setView(ViewHolder holder, int type, String recorderName, String snNumber, String deviceSN) {
        // 设置录像机名称
        holder.recorderName.setText(recorderName);
        // For an IPC device the parent's id fills the serial field, otherwise the channel's own
        // device id.
        if (DeviceType.isIpc(mDeviceType)) {
            holder.snNumber.setText(deviceSN);
        } else {
            holder.snNumber.setText(snNumber);
        }
        // Multi-eye devices hide the rename area and return before any click listener is attached.
        if (DeviceType.isMultipleEyes(mDeviceType)) {
            holder.videoNameElement.setVisibility(View.GONE);
            return;
        }
        holder.videoNameElement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type holds the position from bind time, not a live adapter position.
                mOnItemClickListener.onItemClick(type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mChannelData == null ? 0 : mChannelData.size();
    }
}
