/*
 * Binds Device records from the inherited mDatas list into device_list_item rows of an indexed
 * list. Each row shows serial and model text chosen by access protocol, status tags chosen by
 * online state, and a product picture chosen by device type. onCreateViewHolder inflates a row
 * once per holder, while onBindViewHolder refills every field on each bind. Each branch therefore
 * sets all three tags and the image itself, so a recycled row never keeps another device's values.
 * Row clicks go to whatever listener setOnItemClickListener last stored, read at the moment of the
 * click.
 */
package com.huawei.hilink.holosens.ui.devices.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.ui.devices.IPCProductPictureMap;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexableAdapter;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexableEntity;

/**
 * 设备列表adapter
 * 继承IndexableAdapter，属于自封装的RecyclerView.Adapter，所以使用方法和RecyclerView.Adapter非常相似。
 *
 */
public class DeviceListAdapter extends IndexableAdapter<Device, DeviceItemVH> {
    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private final LayoutInflater mInflater;

    /**
     * Raw-typed and package-private, set through setOnItemClickListener; it may stay null, in
     * which case row clicks do nothing.
     */
    OnItemClickListener mOnItemClickListener;
    private final Context mContext;

    public DeviceListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public DeviceItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.device_list_item, parent, false);
        return new DeviceItemVH(view);
    }

    @Override
    public void onBindViewHolder(DeviceItemVH holder, int position) {
        // Indexes the list kept by IndexableAdapter, so position must lie within mDatas, whose
        // size getItemCount reports.
        final Device device = mDatas.get(position);
        String accessProtocol = device.getAccessProtocol();
        // Only the first channel's storage card status is checked, and a status of 3 marks the
        // device as formatting. A null or empty channel list counts as not formatting.
        boolean isFormatting = device.getSingleChannelInfos() != null && !device.getSingleChannelInfos().isEmpty() && device.getSingleChannelInfos().get(0).getStorageCardStatus() == 3;

        // HOLO协议显示设备序列号、型号;其他协议显示设备ID
        if ("HOLO".equalsIgnoreCase(accessProtocol)) {
            holder.tvSN.setText(mContext.getResources().getString(R.string.device_sn_number, device.getDeviceId()));
            holder.tvModel.setText(mContext.getResources().getString(R.string.device_model_format, device.getModel()));
        } else {
            holder.tvSN.setText(mContext.getResources().getString(R.string.device_id, device.getDeviceId()));
            // Cleared rather than left alone, so a recycled view that last showed a HOLO device
            // does not keep its model text.
            holder.tvModel.setText("");
        }

        holder.tvName.setText(device.getDeviceName());
        holder.tvOnlineCount.setText(String.valueOf(device.getChannelOnlineTotal()));
        holder.tvCount.setText(mContext.getResources().getString(R.string.item_device_count_with_quota, device.getChannelTotal()));

        // At most one of the three tags is visible. Online rows hide offline and unregistered and
        // show formatting only when isFormatting is true. Offline rows in state UNREGISTERED (any
        // case) show only the unregistered tag, and every other offline row shows only the offline
        // tag. INVISIBLE keeps each tag's space in the layout.
        if (device.isOnline()) {
            holder.tvOfflineTag.setVisibility(View.INVISIBLE);
            holder.tvUnregisterTag.setVisibility(View.INVISIBLE);
            if (isFormatting) {
                holder.tvFormatting.setVisibility(View.VISIBLE);
            } else {
                holder.tvFormatting.setVisibility(View.INVISIBLE);
            }
        } else {
            if ("UNREGISTERED".equalsIgnoreCase(device.getDeviceState())) {
                holder.tvOfflineTag.setVisibility(View.INVISIBLE);
                holder.tvUnregisterTag.setVisibility(View.VISIBLE);
                holder.tvFormatting.setVisibility(View.INVISIBLE);
            } else {
                holder.tvOfflineTag.setVisibility(View.VISIBLE);
                holder.tvUnregisterTag.setVisibility(View.INVISIBLE);
                holder.tvFormatting.setVisibility(View.INVISIBLE);
            }
        }

        String deviceType = device.getDeviceType();
        // NVR、DVR
        if (DeviceType.isNvrOnly(deviceType) || DeviceType.isDvr(deviceType)) {
            holder.iv.setImageResource(R.mipmap.product_pic_nvr_default);
        } else if (DeviceType.isIpc(deviceType)) {
            // IPC pictures are looked up by model through IPCProductPictureMap rather than by
            // type.
            holder.iv.setImageResource(IPCProductPictureMap.INSTANCE.getProductPicResId(device.getModel()));
        } else if (DeviceType.isIvs(deviceType)) {
            holder.iv.setImageResource(R.mipmap.product_pic_ivs_default);
        } else {
            holder.iv.setImageResource(R.mipmap.product_pic_ipc_default);
        }

        // A new listener is attached on every bind, and the final device captured here makes a
        // click report the record bound to this row at that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, device);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Generic over IndexableEntity, but this adapter stores it raw and passes Device items.
     */
    public interface OnItemClickListener<T extends IndexableEntity> {
        /**
         * item点击回调
         *
         * @param v    view
         * @param data 数据
         */
        void onItemClick(View v, T data);
    }

    public void setOnItemClickListener(OnItemClickListener<Device> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
