/*
 * Shows each key/value pair of a map as one row, reusing the key-specification row layout and its
 * ViewHolder type. setData swaps in the whole map and redraws the list. Row order is whatever
 * order the map's key set yields, and that order is rebuilt into a list on each bind.
 */
package com.huawei.hilink.holosens.ui.devices.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 基础配置适配器
 */
public class BasicParametersListAdapter extends RecyclerView.Adapter<KeySpecificationListAdapter.ViewHolderItem> {

    private Context context;

    /**
     * Starts as an empty HashMap, so getItemCount returns 0 until setData supplies a map.
     */
    private Map<String, Object> data = new HashMap<>();

    public BasicParametersListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public KeySpecificationListAdapter.ViewHolderItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_key_specification_view, parent, false);
        return new KeySpecificationListAdapter.ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KeySpecificationListAdapter.ViewHolderItem holder, int position) {
        if (data != null) {
            Set<String> keySet = data.keySet();
            // Each bind copies the key set into a list so it can be indexed by position. Values
            // are cast to String, so this adapter expects a map that holds strings.
            List<String> dataList = new ArrayList<>(keySet);
            holder.keyView.setText(dataList.get(position));
            holder.specificationView.setText((String) data.get(dataList.get(position)));
        }
    }

    @Override
    public int getItemCount() { return data.size(); }

    public void setData(Map<String, Object> data) {
        // A null map is ignored and the previous rows stay on screen.
        if (data == null) {
            return;
        }
        this.data = data;
        notifyDataSetChanged();
    }
}
