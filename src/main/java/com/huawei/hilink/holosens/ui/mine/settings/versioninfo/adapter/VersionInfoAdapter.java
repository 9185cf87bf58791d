/*
 * Shows version entries as RecyclerView rows with a title and a time, one row per element of the
 * list passed to setData. Every created row gets the same click listener, and the divider is
 * hidden on the last row only.
 */
package com.huawei.hilink.holosens.ui.mine.settings.versioninfo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.mine.settings.versioninfo.data.model.VersionInfoBean;

import java.util.List;

public class VersionInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<VersionInfoBean> data;
    /**
     * Applied to each row view when it is created, so it must be set before the RecyclerView
     * creates its rows; rows created earlier keep the previous listener.
     */
    private View.OnClickListener onClickListener;

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_version_info_view, parent, false);
        itemView.setOnClickListener(onClickListener);
        return new ViewHolderItem(itemView);
    }

    /**
     * A null list is ignored, so the previous data stays shown. Otherwise the list is kept by
     * reference and all rows are rebound.
     */
    public void setData(List<VersionInfoBean> infos) {
        if (infos == null) {
            return;
        }

        this.data = infos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ViewHolderItem.
        ViewHolderItem viewHolderItem = (ViewHolderItem) holder;
        viewHolderItem.getTvTitle().setText(data.get(position).getTitle());
        viewHolderItem.getTvTime().setText(data.get(position).getTime());

        // With 3 items only position 2 loses its divider. Visibility is set in both branches
        // because a recycled holder keeps the state of the row it showed before.
        if (position == this.getItemCount() - 1) {
            viewHolderItem.getDivider().setVisibility(View.GONE);
        } else {
            viewHolderItem.getDivider().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Before setData has stored a list, the null field counts as zero rows.
        return data == null ? 0 : data.size();
    }

    public static class ViewHolderItem extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView tvTime;
        private final ImageView ivRight;
        private final View divider;

        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivRight = itemView.findViewById(R.id.image_right);
            divider = itemView.findViewById(R.id.divider);
        }


        public TextView getTvTitle() {
            return tvTitle;
        }

        public TextView getTvTime() {
            return tvTime;
        }

        public ImageView getIvRight() {
            return ivRight;
        }

        public View getDivider() {
            return divider;
        }
    }
}
