/*
 * Shows a list of strings, one row each with the title and a fixed triangle icon. setData keeps
 * the caller's list itself and ignores null. getItemCount treats a missing list as zero rows.
 */
package com.huawei.hilink.holosens.ui.devices.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;

import java.util.List;

/**
 * The adapter for overview list.
 *
 */
public class OverviewListAdapter extends RecyclerView.Adapter<OverviewListAdapter.ViewHolderItem> {
    private List<String> data;
    private Context context;

    public OverviewListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_brief_view, viewGroup, false);
        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderItem viewHolderItem, int i) {
        // Every row gets the same icon, so only the title depends on the data.
        viewHolderItem.titleView.setText(data.get(i));
        viewHolderItem.imgThumb.setImageDrawable(viewHolderItem.itemView.getContext().getResources()
                .getDrawable(R.mipmap.icon_triangle));
    }

    @Override
    public int getItemCount() {
        // Returns 0 until a non-null list has been set.
        return data == null ? 0 : data.size();
    }

    /**
     * setData
     *
     * @param data new data
     */
    public void setData(final List<String> data) {
        // A null list is ignored, so the rows already shown stay.
        if (data == null) {
            return;
        }
        // The caller's list is stored without copying, so later changes to it appear on the next
        // bind or notify.
        this.data = data;
        notifyDataSetChanged();
    }

    public static class ViewHolderItem extends RecyclerView.ViewHolder {
        TextView titleView;

        ImageView imgThumb;

        public ViewHolderItem(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.characteristic_name);
            imgThumb = itemView.findViewById(R.id.triangle_btn);
        }
    }
}
