/*
 * Serves the rows of a carousel of live channel views, each bound to a SwitchViewHolder inflated
 * from item_switch_view. A full bind marks a row as current only when its position equals
 * playIndex, and applies the width and height shared by every row. A payload bind only flips that
 * current flag and does not resize. setSize and setData force a full rebind of all rows. A row's
 * holder is paused when its view leaves the window.
 */
package com.huawei.hilink.holosens.ui.home.live.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.ui.home.live.bean.SwitchPlayItem;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 轮播视图适配器
 */
public class SwitchPlayViewAdapter extends RecyclerView.Adapter<PlayBaseViewHolder> {
    /**
     * Rows in display order. The field may be null until setData runs, and getItemCount then
     * reports zero rows.
     */
    private List<SwitchPlayItem> mData;

    private int width;
    private int height;

    /**
     * Position of the single row that a full bind marks as current. It is set by the constructor
     * and by notifyItemChanged(int, int) when it marks a row.
     */
    private int playIndex;


    public SwitchPlayViewAdapter(List<SwitchPlayItem> mData, int width, int height, int playIndex) {
        this.width = width;
        this.height = height;
        this.mData = mData;
        this.playIndex = playIndex;
    }

    /**
     * With no payload, super falls back to the two-argument onBindViewHolder for a full bind.
     * Otherwise only the first payload is read and unboxed as the Boolean that
     * notifyItemChanged(int, int) sends, so size is not reapplied here.
     */
    @Override
    public void onBindViewHolder(@NonNull PlayBaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        Object payload = payloads.get(0);
        SwitchViewHolder more = (SwitchViewHolder) holder;
        SwitchPlayItem playItem = mData.get(position);
        playItem.setCurrent((boolean) payload);
        more.itemView.setClickable(false);
        more.bindItem(playItem);
    }

    /**
     * The full rebind that follows calls changeSize on every bound holder with these values.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        notifyDataSetChanged();
    }

    /**
     * The existing list object is cleared and refilled in place, so a list that was handed to the
     * constructor is changed as well.
     */
    public void setData(List<SwitchPlayItem> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The int parameter keeps this overload apart from RecyclerView's notifyItemChanged(int,
     * Object). For example, (3, 1) sets playIndex to 3 and sends payload true, while (2, 0) sends
     * false and leaves playIndex unchanged.
     */
    public void notifyItemChanged(int index, int isCurrent) {
        // When marking, stored so that a later full rebind, such as after setSize, still marks this
        // position as current.
        if (isCurrent != 0) {
            playIndex = index;
        }
        // Refresh via payload carrying the current flag
        notifyItemChanged(index, isCurrent != 0);
    }

    /**
     * super is not called. Every detached row pauses its holder, which drops that row's surface
     * and player helper.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull PlayBaseViewHolder holder) {
        Timber.d("onViewDetachedFromWindow time : %s", System.currentTimeMillis());
        SwitchViewHolder more = (SwitchViewHolder) holder;
        more.pause();
    }

    @NonNull
    @Override
    public PlayBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new SwitchViewHolder(layoutInflater.inflate(R.layout.item_switch_view, parent, false));
    }

    /**
     * For example, with playIndex 2 only row 2 is bound as current. bindItem runs before
     * changeSize, so its connect delay starts before the resize.
     */
    @Override
    public void onBindViewHolder(PlayBaseViewHolder holder, int position) {
        Timber.d("onBindViewHolder time : %s", System.currentTimeMillis());
        SwitchPlayItem playItem = mData.get(position);
        SwitchViewHolder more = (SwitchViewHolder) holder;
        playItem.setCurrent(position == playIndex);
        more.bindItem(playItem);
        more.changeSize(width, height);
        more.itemView.setClickable(false);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public SwitchPlayItem getItem(int position) {
        return mData.get(position);
    }

    /**
     * Rows whose channel is null are skipped, so the result can be shorter than getItemCount.
     */
    public List<Channel> getAllChannels() {
        List<Channel> list = new ArrayList<>();
        for (SwitchPlayItem playItem : mData) {
            if (playItem.getChannel() == null) {
                continue;
            }
            list.add(playItem.getChannel());
        }
        return list;
    }

}
