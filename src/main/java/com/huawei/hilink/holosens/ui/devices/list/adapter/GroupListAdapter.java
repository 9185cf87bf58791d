/*
 * Shows each Cluster as an item_group_list row with its picture loaded by Glide and its name,
 * falling back to a generated name.
 */
package com.huawei.hilink.holosens.ui.devices.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Cluster;
import com.huawei.hilink.holosens.utils.ResUtils;

/**
 * 分组列表adapter
 */
public class GroupListAdapter extends BaseQuickAdapter<Cluster, BaseViewHolder> {
    private Context mContext;

    public GroupListAdapter(Context context) {
        super(R.layout.item_group_list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Cluster item) {

        // Glide loads getPicUrl center-cropped into this view, and until it arrives a default
        // picture chosen by ResUtils from the channel count is shown. getListOfChannel must
        // therefore not return null.
        ImageView imageView = holder.findView(R.id.event_track_iv_image);
        // 加载图片
        Glide.with(holder.itemView)
                .load(item.getPicUrl())
                .centerCrop()
                .placeholder(ResUtils.getDefaultGroupPicResId(item.getListOfChannel().size()))
                .into(imageView);
        String name = item.getClusterName();
        // A null or empty cluster name falls back to getGeneratedName.
        holder.setText(R.id.tv_group_name, TextUtils.isEmpty(name) ? item.getGeneratedName() : name);
    }
}
