/*
 * Lists a key-to-value map as item_key_specification_view rows, one per entry, with the key in one
 * text view and its value in the other. setData swaps in a whole map and redraws every row.
 * Positions map to entries through the map's key iteration order, rebuilt on each bind.
 */
package com.huawei.hilink.holosens.ui.devices.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 设备参数适配器
 *
 */
public class KeySpecificationListAdapter extends RecyclerView.Adapter<KeySpecificationListAdapter.ViewHolderItem> {

    /**
     * Starts empty, and setData never sets it to null, so getItemCount can call size directly.
     */
    private Map<String, Object> data = new HashMap<>();

    private Context context;

    public KeySpecificationListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_key_specification_view,
            parent, false);
        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderItem holder, final int position) {
        if (data != null) {
            // Copies the keys into a list on every bind to index them by position. Row order
            // follows the iteration order of the map passed in, and a HashMap does not keep
            // insertion order.
            Set<String> keys = data.keySet();
            List<String> keysList = new ArrayList<>(keys);
            holder.keyView.setText(keysList.get(position));
            // Each value must be a String or null because of this cast; a null value shows empty
            // text.
            holder.specificationView.setText((String) data.get(keysList.get(position)));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolderItem extends RecyclerView.ViewHolder {

        TextView keyView;
        TextView specificationView;

        public ViewHolderItem(View itemView) {
            super(itemView);
            keyView = itemView.findViewById(R.id.key);
            specificationView = itemView.findViewById(R.id.specification);
        }
    }

    public void setData(Map<String, Object> data) {
        // A null map is ignored, and the current rows stay.
        if (data == null) {
            return;
        }
        // Keeps the caller's map itself, so later changes to it appear only after another refresh.
        this.data = data;
        notifyDataSetChanged();
    }

}
