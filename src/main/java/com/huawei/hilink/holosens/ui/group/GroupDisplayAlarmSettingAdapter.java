/*
 * Lists channels in an indexed RecyclerView with a checkbox per row and tracks which ones are
 * ticked for the group's alarm display setting. setAdapterData loads the full list and seeds
 * selectedList with channels whose display-alarm flag is on. setData2Search swaps the shown rows
 * without touching that selection. Row clicks, selectAll and unSelectAll set each channel's
 * selected flag and keep selectedList in step through syncSelectedList, which matches channels by
 * device channel id. setAdapterData has to run before rows are bound or clicked, since it creates
 * selectedList.
 */
package com.huawei.hilink.holosens.ui.group;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexableAdapter;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 分组展示告警设置列表
 */
public class GroupDisplayAlarmSettingAdapter extends IndexableAdapter<Channel, RecyclerView.ViewHolder> {
    /**
     * Called after every row click, once the selection has changed; it is not null-checked, so it
     * must be set before the user can tap a row.
     */
    OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Selected channels, kept across searches; created by setAdapterData and holding at most one
     * entry per device channel id when changed through syncSelectedList.
     */
    private List<Channel> selectedList;
    private List<Channel> allChannels;

    public GroupDisplayAlarmSettingAdapter(Context context) {
        this.mContext = context;
    }

    // 适配器Item选中监听器
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //初始化全部数据
    @SuppressLint("NotifyDataSetChanged")
    public void setAdapterData(List<Channel> list) {
        // A null list is ignored, leaving the previous data and selection as they were.
        if (list == null) return;
        allChannels = list;
        setData(list);
        // The selection is rebuilt from the flags on the new list, so earlier picks are dropped.
        if (selectedList != null) {
            selectedList.clear();
        } else {
            selectedList = new ArrayList<>();
        }
        // 从界面list集合中筛选出显示告警的通道加入选中列表
        for (Channel channel : list) {
            if (channel.isDisplayAlarm()) {
                channel.setSelected(true);
                selectedList.add(channel);
            }
        }
    }

    //搜索显示数据
    @SuppressLint("NotifyDataSetChanged")
    public void setData2Search(List<Channel> list) {
        // selectedList is left alone here, so channels picked before a search stay in it while the
        // results are shown.
        if (list == null) return;
        setData(list);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectAll() {
        // Only the rows currently in mDatas are touched, so after a search, channels outside the
        // results keep their state.
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setSelected(true);
            syncSelectedList(mDatas.get(i), true);
        }
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void unSelectAll() {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setSelected(false);
            syncSelectedList(mDatas.get(i), false);
        }
        notifyDataSetChanged();
    }

    public List<Channel> getDatas() {
        return mDatas == null ? new ArrayList<>() : mDatas;
    }

    public List<Channel> getSelectedItems() {
        // Returns the live list, not a copy, so a caller that changes it changes the adapter's
        // selection.
        return selectedList == null ? new ArrayList<>() : selectedList;
    }

    public int getSelectedItemCount() {
        return selectedList == null ? 0 : selectedList.size();
    }

    public boolean isSelectedAll() {
        // An empty list counts as all selected, since the loop never clears the flag.
        boolean allSelected = true;
        for (Channel channel : mDatas) {
            if (!channel.isSelected()) {
                allSelected = false;
                break;
            }
        }
        return allSelected;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_selete_video_spot, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The checked state comes from membership in selectedList rather than from the channel's
        // own selected flag.
        viewHolder.itemCheckBox.setChecked(selectedList.contains(mDatas.get(position)));
        viewHolder.tvItemName.setText(mDatas.get(position).getChannelName());
        viewHolder.tvItemSn.setText(String.format(Locale.ROOT, mContext.getResources().getString(R.string.sn_number), mDatas.get(position).getDeviceChannelId()));
        Glide.with(viewHolder.itemView)
                .load(mDatas.get(position).getThumbnailUrl())
                .centerCrop()
                .placeholder(R.mipmap.channel_default_thumbnail)
                .into(viewHolder.ivCover);
        if (mDatas.get(position).isOtherShare()) {
            viewHolder.mShareTag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mShareTag.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @IgnoreClick
            public void onClick(View v) {
                // The new state is the inverse of what the checkbox shows, and position is the one
                // captured when this row was bound.
                boolean checked = !viewHolder.itemCheckBox.isChecked();
                viewHolder.itemCheckBox.setChecked(checked);
                mDatas.get(position).setSelected(checked);
                syncSelectedList(mDatas.get(position), checked);
                mOnItemClickListener.onItemClick(mDatas.get(position));
            }
        });
    }

    /**
     * Matching by device channel id means checking a channel whose id is already present adds
     * nothing, so calling selectAll twice leaves the count unchanged. Unchecking removes only the
     * first entry with that id.
     */
    final void syncSelectedList(Channel data, boolean isChecked) {
        if (isChecked) {
            boolean isExisted = false;
            for (Channel item : selectedList) {
                if (item.getDeviceChannelId().equals(data.getDeviceChannelId())) {
                    isExisted = true;
                    break;
                }
            }
            if (!isExisted) {
                selectedList.add(data);
            }
        } else {
            Iterator<Channel> iterator = selectedList.iterator();
            while (iterator.hasNext()) {
                Channel item = iterator.next();
                if (item.getDeviceChannelId().equals(data.getDeviceChannelId())) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until data has been set.
        return mDatas == null ? 0 : mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(Channel item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        CheckBox itemCheckBox;
        TextView tvItemName, tvItemSn;
        RelativeLayout mShareTag;

        /**
         * Looks up the row views once, so binding does not repeat findViewById.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            itemCheckBox = itemView.findViewById(R.id.cb_item);
            tvItemName = itemView.findViewById(R.id.tv_name);
            tvItemSn = itemView.findViewById(R.id.tv_sn);
            mShareTag = itemView.findViewById(R.id.rl_share_tag);
        }
    }
}
