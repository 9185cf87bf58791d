/*
 * Supplies a single header row that shows how many devices are online next to the total, each
 * formatted through a string resource. setCount only stores the two numbers. They reach the screen
 * the next time the header is bound, so the caller has to trigger a rebind to show new values.
 */
package com.huawei.hilink.holosens.ui.devices.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.HeaderAdapter;

/**
 * 分组顶端设备在线数/总数统计表示
 */
public class DeviceCountHeadAdapter extends HeaderAdapter<DeviceCountHeadAdapter.VH> {

    private LayoutInflater layoutInflater;

    private Context context;

    /**
     * Both counts stay 0 until setCount is called.
     */
    private int onlineCount = 0;

    private int count = 0;

    public DeviceCountHeadAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_device_count_head, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int originalPosition) {
        // The online count and the total are formatted into two separate strings, each shown in
        // its own TextView.
        holder.tvOnlineCount.setText(context.getString(R.string.device_single_num, onlineCount));
        holder.tvCount.setText(context.getString(R.string.device_count_slash_start, count));
    }

    public void setCount(int onlineCount, int count) {
        this.onlineCount = onlineCount;
        this.count = count;
    }

    @Override
    public int getItemCount() {
        // Always exactly one header row, whatever the counts are.
        return 1;
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView tvOnlineCount;

        TextView tvCount;

        public VH(View itemView) {
            super(itemView);
            tvOnlineCount = itemView.findViewById(R.id.tv_head_online_count);
            tvCount = itemView.findViewById(R.id.tv_head_count);
        }
    }
}
