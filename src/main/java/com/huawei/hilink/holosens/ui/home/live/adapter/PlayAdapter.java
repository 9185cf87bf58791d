/*
 * RecyclerView adapter for the play grid that uses each PlayItem's getType value directly as the
 * view type, which picks one of six view holders and layouts. onCreateViewHolder inflates the
 * layout and sizes it with the width and height last given to setItemSize. onBindViewHolder
 * repeats the same type dispatch to cast the holder and bind the item. Types 1, 2, 3, 11 and 12
 * have their own holders, and every other value falls through to PlayEmptyViewHolder, including
 * the -1 returned for missing items.
 */
package com.huawei.hilink.holosens.ui.home.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;

import java.util.List;

/**
 * 播放适配器
 *
 */
public class PlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<PlayItem> mData;

    /**
     * Stays -1 until setItemSize runs, and -1 as a layout size equals
     * ViewGroup.LayoutParams.MATCH_PARENT.
     */
    private int mItemWidth = -1;

    private int mItemHeight = -1;

    public PlayAdapter(List<PlayItem> data) {
        mData = data;
    }

    /**
     * 设置item的宽高
     *
     * @param width  宽
     * @param height 高
     */
    public void setItemSize(int width, int height) {
        // The new size reaches only holders created after this call, because changeSize is called
        // only from onCreateViewHolder, so existing holders keep their size.
        this.mItemWidth = width;
        this.mItemHeight = height;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        PlayBaseViewHolder playBaseViewHolder;
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_play_channel, parent, false);
            playBaseViewHolder = new PlayChannelViewHolder(view);
            ((PlayChannelViewHolder) playBaseViewHolder).changeSize(mItemWidth, mItemHeight);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_play_back_channel, parent, false);
            playBaseViewHolder = new PlaybackViewHolder(view);
            ((PlaybackViewHolder) playBaseViewHolder).changeSize(mItemWidth, mItemHeight);
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.item_play_loading, parent, false);
            playBaseViewHolder = new PlayLoadingViewHolder(view);
            ((PlayLoadingViewHolder) playBaseViewHolder).changeSize(mItemWidth, mItemHeight);
        } else if (viewType == 11) {
            View view = inflater.inflate(R.layout.item_play_nvr, parent, false);
            playBaseViewHolder = new PlayNvrViewHolder(view);
            ((PlayNvrViewHolder) playBaseViewHolder).changeSize(mItemWidth, mItemHeight);
        } else if (viewType == 12) {
            // Type 12 reuses the empty layout but pairs it with the holder that sets a white
            // background and hides the hint.
            View view = inflater.inflate(R.layout.item_play_empty, parent, false);
            playBaseViewHolder = new PlayNvrEmptyViewHolder(view);
            ((PlayNvrEmptyViewHolder) playBaseViewHolder).changeSize(mItemWidth, mItemHeight);
        } else {
            // Any other type, such as 4, 5, 6 or -1, gets PlayEmptyViewHolder, which picks its
            // hint text from the item's own type.
            View view = inflater.inflate(R.layout.item_play_empty, parent, false);
            playBaseViewHolder = new PlayEmptyViewHolder(view);
            ((PlayEmptyViewHolder) playBaseViewHolder).changeSize(mItemWidth, mItemHeight);
        }
        return playBaseViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // 处理下标越界
        if (mData == null || mData.size() <= 0 || (position >= mData.size()) || (mData.get(position) == null)) {
            // A null list, an index past the end or a null entry all map to -1, which selects the
            // empty holder.
            return -1;
        }
        return mData.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Works out the type again so that the cast below matches the holder class
        // onCreateViewHolder made for this type.
        int type = getItemViewType(position);
        PlayItem playItem = mData.get(position);
        if (type == 1) {
            ((PlayChannelViewHolder) holder).bindItem(playItem);
        } else if (type == 2) {
            ((PlaybackViewHolder) holder).bindItem(playItem);
        } else if (type == 3) {
            ((PlayLoadingViewHolder) holder).bindItem(playItem);
        } else if (type == 11) {
            ((PlayNvrViewHolder) holder).bindItem(playItem);
        } else if (type == 12) {
            ((PlayNvrEmptyViewHolder) holder).bindItem(playItem);
        } else {
            ((PlayEmptyViewHolder) holder).bindItem(playItem);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
