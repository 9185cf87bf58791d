/*
 * Fills a RecyclerView with channel tiles followed by optional action tiles. mDatas mixes Channel
 * objects with Integer markers. getItemViewType returns the marker itself (1 add, 2 delete, 3 add
 * disabled) or 4 for a channel, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder sizes each tile to a third of the usable screen width and wires its click
 * handler. Channel tiles read mOnItemClickListener when tapped, but the action tiles keep
 * whichever listeners were set when they were bound.
 */
package com.huawei.hilink.holosens.ui.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.ui.widget.RoundedImageView;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 视频点位适配器
 * </p>
 */
public class VideoSpotMsgSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-private so VideoSpotItemClickListener can read it from the adapter at click time.
     */
    OnItemClickListener mOnItemClickListener;

    /**
     * Holds Channel entries followed by Integer view-type markers. It stays null until the first
     * non-null setData call, and getItemCount reports zero items while it is null.
     */
    private List<Object> mDatas;

    private LinearLayout.LayoutParams mLayoutParams;

    private View.OnClickListener mItemAddDisableListener;

    private View.OnClickListener mItemAddListener;

    private View.OnClickListener mItemDeleteListener;

    public VideoSpotMsgSettingAdapter() {
        // A single LayoutParams instance is applied to every row's ll_item_spot, so a change to it
        // affects all rows.
        mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are 5 dp left and right and 8 dp top and bottom, converted to pixels.
        mLayoutParams.setMargins(ScreenUtils.dip2px(5f), ScreenUtils.dip2px(8f), ScreenUtils.dip2px(5f),
                ScreenUtils.dip2px(8f));
    }

    public void setOnItemClickListener(VideoSpotMsgSettingAdapter.OnItemClickListener mOnItemClickListener,
                                       View.OnClickListener addListener, View.OnClickListener deleteListener,
                                       View.OnClickListener addDisableListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        this.mItemAddListener = addListener;
        this.mItemDeleteListener = deleteListener;
        this.mItemAddDisableListener = addDisableListener;
    }

    /**
     * A null list leaves the current contents untouched; otherwise the existing list is reused and
     * refilled. For a shared device with 3 channels and a channelList of exactly 100, the list
     * becomes [c1, c2, c3, 3, 2]. For a non-shared device it becomes [c1, c2, c3, 1].
     */
    public void setData(List<Channel> datas, boolean isShareDevice, List<Channel> channelList) {
        if (datas == null) {
            return;
        }
        if (mDatas != null) {
            mDatas.clear();
        } else {
            mDatas = new ArrayList<Object>(datas.size());
        }
        this.mDatas.addAll(datas);
        // 视图类型：1 添加，2 删除，3 不可添加（通道数已满100）
        if (isShareDevice && channelList != null && channelList.size() == 100) {
            mDatas.add(3);
        } else {
            mDatas.add(1);
        }
        // The delete tile appears only for a shared device that has at least one channel.
        if (isShareDevice && datas.size() > 0) {
            mDatas.add(2);
        }
        notifyDataSetChanged();
    }

    /**
     * Search results hold channels only, so no add, delete or disabled tiles are shown.
     */
    public void setData2Search(List<Channel> limitChannelList) {
        if (limitChannelList == null) {
            return;
        }
        if (mDatas != null) {
            mDatas.clear();
        } else {
            mDatas = new ArrayList<Object>(limitChannelList.size());
        }
        this.mDatas.addAll(limitChannelList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Type 4 and any unknown value fall to the default branch and get the channel layout.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_spot_add, parent, false);
                return new VideoSpotMsgSettingAdapter.AddViewHolder(view);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_spot_delete, parent, false);
                return new VideoSpotMsgSettingAdapter.DeleteViewHolder(view);
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_spot_add_disable,
                        parent, false);
                return new VideoSpotMsgSettingAdapter.AddDisableViewHolder(view);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_spot, parent, false);
                return new ViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Integer entries must be 1, 2 or 3. Any other Integer reaches the channel layout, whose
        // binding casts the entry to Channel.
        Object object = mDatas.get(position);
        if (object instanceof Integer) {
            return (Integer) object;
        }
        // 普通通道项
        return 4;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        View itemView = holder.itemView;
        // Every item layout must contain ll_item_spot, because it is looked up for all view types.
        LinearLayout linearLayout = itemView.findViewById(R.id.ll_item_spot);
        linearLayout.setLayoutParams(mLayoutParams);
        if (holder instanceof VideoSpotMsgSettingAdapter.AddViewHolder) {
            ((VideoSpotMsgSettingAdapter.AddViewHolder) holder).itemView.setOnClickListener(mItemAddListener);
            LinearLayout addLayout = linearLayout.findViewById(R.id.ll_icon_add);
            // Worked example: on a 1080 px wide screen where dip2px(55f) returns 165, the width is
            // (1080 − 165) / 3 = 305. The height is then 305 * 60 / 107 = 171 with integer
            // division.
            addLayout.getLayoutParams().width = (ScreenUtils.sWidthPixels - ScreenUtils.dip2px(55f)) / 3;
            addLayout.getLayoutParams().height = addLayout.getLayoutParams().width * 60 / 107;
        } else if (holder instanceof VideoSpotMsgSettingAdapter.DeleteViewHolder) {
            ((VideoSpotMsgSettingAdapter.DeleteViewHolder) holder).itemView.setOnClickListener(mItemDeleteListener);
            LinearLayout deleteLayout = linearLayout.findViewById(R.id.ll_icon_delete);
            deleteLayout.getLayoutParams().width = (ScreenUtils.sWidthPixels - ScreenUtils.dip2px(55f)) / 3;
            deleteLayout.getLayoutParams().height = deleteLayout.getLayoutParams().width * 60 / 107;
        } else if (holder instanceof VideoSpotMsgSettingAdapter.AddDisableViewHolder) {
            ((VideoSpotMsgSettingAdapter.AddDisableViewHolder) holder).itemView.setOnClickListener(mItemAddDisableListener);
            LinearLayout addDisableLayout = linearLayout.findViewById(R.id.ll_icon_add_disable);
            addDisableLayout.getLayoutParams().width = (ScreenUtils.sWidthPixels - ScreenUtils.dip2px(55f)) / 3;
            addDisableLayout.getLayoutParams().height = addDisableLayout.getLayoutParams().width * 60 / 107;
        } else if (holder instanceof VideoSpotMsgSettingAdapter.ViewHolder) {
            // View type 4 guarantees the entry at this position is a Channel.
            Channel channel = (Channel) mDatas.get(position);
            VideoSpotMsgSettingAdapter.ViewHolder viewHolder = (VideoSpotMsgSettingAdapter.ViewHolder) holder;
            viewHolder.ivCover.getLayoutParams().width = (ScreenUtils.sWidthPixels - ScreenUtils.dip2px(55f)) / 3;
            viewHolder.ivCover.getLayoutParams().height = viewHolder.ivCover.getLayoutParams().width * 60 / 107;
            viewHolder.tvName.setText(channel.getChannelName());
            // The cover image is loaded from the local cache, keyed by parent device id and
            // channel id.
            AppUtils.readImageFromLocalCache(channel.getParentDeviceId(), channel.getChannelId(), viewHolder.ivCover);
            // A new listener is made on each bind and captures the position at that moment.
            // notifyDataSetChanged in the setters rebinds every row, which keeps those positions
            // current.
            viewHolder.itemView.setOnClickListener(new VideoSpotItemClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Receives the adapter position of the tapped channel tile.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Caches the cover image and name views so binding does not look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivCover;

        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);

            ivCover = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * This holder and the two below it carry no views of their own; they only mark the tile kind
     * for onBindViewHolder's instanceof checks.
     */
    static class AddViewHolder extends RecyclerView.ViewHolder {
        public AddViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class DeleteViewHolder extends RecyclerView.ViewHolder {
        public DeleteViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class AddDisableViewHolder extends RecyclerView.ViewHolder {
        public AddDisableViewHolder(View itemView) {
            super(itemView);
        }
    }
}
