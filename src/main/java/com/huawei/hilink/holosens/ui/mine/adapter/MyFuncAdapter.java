/*
 * Shows a fixed list of menu rows in a RecyclerView, each pairing the icon from imgs with the
 * label from names at the same index. onCreateViewHolder inflates a row and caches its views in
 * ViewHolder, and onBindViewHolder fills them for a position. A tap on a row reports that position
 * to the listener, and the last row hides its divider.
 */
package com.huawei.hilink.holosens.ui.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;

/**
 * 我的功能模块-图片名称列表
 *
 */
public class MyFuncAdapter extends RecyclerView.Adapter<MyFuncAdapter.ViewHolder> {

    private final int[] imgs;
    private final String[] names;
    final OnItemClickListener mListener;

    /**
     * Both arrays are read at the same index, so they must have equal length. The listener may be
     * null, in which case taps are ignored.
     */
    public MyFuncAdapter(int[] imgs, String[] names, OnItemClickListener mListener) {
        this.imgs = imgs;
        this.names = names;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_my_func_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        holder.image.setImageResource(imgs[i]);
        holder.name.setText(names[i]);
        // The handler captures the bound index i, so a tap on the third row reports 2.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(i);
                }
            }
        });
        // the last item has no divider line below it
        if (i == imgs.length - 1) {
            // A recycled holder may carry GONE from an earlier last-row bind, so every other row
            // sets VISIBLE again. For example, with 4 items only index 3 hides its line.
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from names, while the icons and the divider check use imgs.
        return names.length;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up the icon, label and divider once per inflated row so that binds skip findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageview);
            name = itemView.findViewById(R.id.textview);
            line = itemView.findViewById(R.id.line_mine);
        }
    }

}
