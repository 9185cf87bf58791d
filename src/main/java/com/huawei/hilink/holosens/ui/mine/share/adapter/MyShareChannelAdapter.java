/*
 * Binds the channels the user has shared into plain rows showing the channel name, the shared
 * count as text, and a thumbnail. The thumbnail is read through the same local blurred-image cache
 * keyed by device id and channel id. Unlike the selectable channel adapter, it keeps no selection
 * state.
 */
package com.huawei.hilink.holosens.ui.mine.share.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareChannel;
import com.huawei.hilink.holosens.utils.AppUtils;

import java.util.ArrayList;

public class MyShareChannelAdapter extends BaseQuickAdapter<ShareChannel, BaseViewHolder> {
    public MyShareChannelAdapter() {
        super(R.layout.item_channel_share, new ArrayList<>());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ShareChannel item) {
        holder.setText(R.id.tv_name, item.getChannelName());
        holder.setText(R.id.tv_share_num, String.valueOf(item.getSharedNum()));
        ImageView image = holder.getView(R.id.iv_channel_thumbnail);
        AppUtils.readBlurredImageFromLocalCache(item.getDeviceId(), String.valueOf(item.getChannelId()),
            image, item.getThumbnailUrl(), false, holder.itemView, null);
    }
}
