/*
 * Adds one fixed footer row, inflated from item_device_list_footer, beneath the device and channel
 * lists; it holds no data, so binding does nothing.
 */
package com.huawei.hilink.holosens.ui.devices.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.FooterAdapter;

/**
 * 设备和通道列表尾部视图
 */
public class ListFooterAdapter extends FooterAdapter<ListFooterAdapter.VH> {
    private Context context;
    private LayoutInflater layoutInflater;

    public ListFooterAdapter(Context context) {
        this.context = context;
        // Inflater is built once from the constructor's context and reused by onCreateViewHolder.
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_device_list_footer, parent, false);
        VH vh = new VH(view);
        return vh;
    }

    /**
     * Nothing to bind, because the footer's content comes entirely from its layout.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Always exactly one footer row.
        return 1;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; it adds nothing
     * beyond the base ViewHolder.
     */
    class VH extends RecyclerView.ViewHolder {

        public VH(View itemView) {
            super(itemView);
        }
    }
}
