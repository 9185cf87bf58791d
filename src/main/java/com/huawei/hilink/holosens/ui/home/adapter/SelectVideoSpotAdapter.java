/*
 * Drives a checkbox list of channels on top of IndexableAdapter and keeps three pieces of shared
 * state in step: each channel's selected flag, mTotalSelectedList of selected channels, and
 * mUnSelectCount. mTotalSelectedList is created only by the setData overloads, so one of them must
 * run before selectAll, unSelectAll or a click. setData2Search swaps the rows and recounts
 * mUnSelectCount but keeps the existing selected list. Default-selected channels get a read-only
 * layout. Other rows bind a checkbox whose taps go to SelectVideoSpotClickListener, which checks
 * the two limits and calls syncTotalSelectedList, the same path selectAll and unSelectAll use.
 */
package com.huawei.hilink.holosens.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexableAdapter;
import com.huawei.hilink.holosens.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Indexed list of video spots that can be selected, with default-selected items shown read-only.
 */
public class SelectVideoSpotAdapter extends IndexableAdapter<Channel, RecyclerView.ViewHolder> {
    /**
     * Upper bound on the size of mTotalSelectedList with default-selected channels included;
     * checked by selectAll and by the click listener before any add.
     */
    final int MAX_GROUP_MEMBER_COUNT;
    /**
     * Upper bound on channels picked beyond the defaults, measured as mTotalSelectedList size
     * minus mDefaultSelectedCount.
     */
    final int MAX_SELECTED_COUNT;
    /**
     * Package-visible so the click listener can report each tap; it is called with no null check,
     * so it must be set before any row is clicked.
     */
    OnItemClickListener mOnItemClickListener;
    /**
     * How many entries of mTotalSelectedList do not count toward MAX_SELECTED_COUNT; taken from
     * listCheck size or from an explicit currentShareCount, depending on the setData overload.
     */
    int mDefaultSelectedCount;
    /**
     * Channels currently selected, kept free of duplicate device channel ids by
     * syncTotalSelectedList; the click listener reads and changes it directly.
     */
    List<Channel> mTotalSelectedList;
    private final Context mContext;
    /**
     * Rows not yet selected; syncTotalSelectedList lowers it on each real add and raises it on
     * each real removal, and every data setter recomputes it.
     */
    private int mUnSelectCount;

    public SelectVideoSpotAdapter(Context context, int maxSelectedCount, int maxGroupMemberCount) {
        mContext = context;
        MAX_SELECTED_COUNT = maxSelectedCount;
        MAX_GROUP_MEMBER_COUNT = maxGroupMemberCount;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * setData
     *
     * @param dataList  item source
     * @param listCheck List<Channel> totalSelectedList
     */
    public void setData(List<Channel> dataList, List<Channel> listCheck) {
        if (dataList == null) {
            return;
        }
        // mUnSelectCount assumes every entry of listCheck is among dataList; e.g. 10 rows with 3
        // pre-checked give mDefaultSelectedCount 3 and mUnSelectCount 7.
        super.setData(dataList);
        mDefaultSelectedCount = (listCheck == null) ? 0 : listCheck.size();
        mUnSelectCount = dataList.size() - mDefaultSelectedCount;
        // Clearing rather than replacing keeps the same list object, which getTotalSelectedItems
        // hands out directly.
        if (mTotalSelectedList != null) {
            mTotalSelectedList.clear();
        } else {
            mTotalSelectedList = new ArrayList<>();
        }
        if (listCheck != null && listCheck.size() > 0) {
            mTotalSelectedList.addAll(listCheck);
        }
    }

    /**
     * setData
     *
     * @param dataList      source
     * @param listCheck     List<Channel>
     * @param currentShareCount int
     */
    public void setData(List<Channel> dataList, List<Channel> listCheck, int currentShareCount) {
        if (dataList == null) {
            return;
        }
        super.setData(dataList);
        // Unlike the other overload, the default count comes from currentShareCount and not from
        // listCheck; e.g. listCheck of 5 with currentShareCount 2 leaves 3 entries counting
        // against MAX_SELECTED_COUNT.
        mDefaultSelectedCount = currentShareCount;
        if (mTotalSelectedList != null) {
            mTotalSelectedList.clear();
        } else {
            mTotalSelectedList = new ArrayList<>();
        }
        if (listCheck != null && listCheck.size() > 0) {
            mTotalSelectedList.addAll(listCheck);
            // e.g. 20 rows and 5 checked give mUnSelectCount 15.
            mUnSelectCount = dataList.size() - listCheck.size();
        } else {
            mUnSelectCount = dataList.size();
        }
    }

    /**
     * setData2Search
     *
     * @param dataList source
     */
    public void setData2Search(List<Channel> dataList) {
        if (dataList == null) {
            return;
        }
        super.setData(dataList);
        // Recounted from each row's own selected flag because no checked list is passed; 8 rows
        // with 2 already selected give 6. mDefaultSelectedCount is left as it was.
        mUnSelectCount = 0;
        for (Channel channel : dataList) {
            if (!channel.isSelected()) {
                mUnSelectCount++;
            }
        }
    }

    /**
     * Select all list
     */
    public void selectAll() {
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        // Rows are walked in display order and the loop stops at the first limit reached, so the
        // earliest rows win; e.g. with 2 defaults and MAX_SELECTED_COUNT 4 it adds rows until the
        // list holds 6, unless MAX_GROUP_MEMBER_COUNT is lower.
        for (int index = 0; index < mDatas.size(); index++) {
            if (mTotalSelectedList.size() >= MAX_GROUP_MEMBER_COUNT
                || (mTotalSelectedList.size() - mDefaultSelectedCount) >= MAX_SELECTED_COUNT) {
                break;
            }
            // Default-selected rows are skipped, so their flag and their entry in the list stay as
            // they are; rows already selected pass through syncTotalSelectedList without being
            // added twice.
            if (!mDatas.get(index).isDefaultSelected()) {
                mDatas.get(index).setSelected(true);
                syncTotalSelectedList(mDatas.get(index), true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Cancel select all list
     */
    public void unSelectAll() {
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        for (int index = 0; index < mDatas.size(); index++) {
            // Only rows in the current mDatas are cleared, so selected entries for channels
            // outside the current list stay. Rows that were not selected find no match in
            // syncTotalSelectedList and leave the counter unchanged.
            if (!mDatas.get(index).isDefaultSelected()) {
                mDatas.get(index).setSelected(false);
                syncTotalSelectedList(mDatas.get(index), false);
            }
        }
        notifyDataSetChanged();
    }

    public List<Channel> getDatas() {
        // Returns the live list and not a copy, so callers that change it change adapter state;
        // before any data is set a fresh empty list comes back.
        return (mDatas == null) ? new ArrayList<>() : mDatas;
    }

    public List<Channel> getTotalSelectedItems() {
        // Same rule as getDatas: the live selected list, or a fresh empty list before setData has
        // run.
        return (mTotalSelectedList == null) ? new ArrayList<>() : mTotalSelectedList;
    }

    public int getTotalSelectedItemCount() {
        return (mTotalSelectedList == null) ? 0 : mTotalSelectedList.size();
    }

    public boolean dataListAllSelected() {
        // Default-selected rows count too, so true means every row of the current list has its
        // selected flag set; an empty list gives true.
        for (Channel channel : mDatas) {
            if (!channel.isSelected()) {
                return false;
            }
        }
        return true;
    }

    public int getUnselectItemCount() {
        return mUnSelectCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks default-selected rows, which get DefSelectedViewHolder with no checkbox;
        // every other row is type 1.
        return mDatas.get(position).isDefaultSelected() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == 0) {
            final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_selete_video_spot_def_selected, viewGroup, false);
            return new DefSelectedViewHolder(view);
        }
        final View view = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.item_selete_video_spot, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder normalItemHolder = (ViewHolder)holder;
            // The checkbox is set from the channel on every bind because holders are recycled and
            // may still show a previous row's state.
            normalItemHolder.itemCheckBox.setChecked(mDatas.get(position).isSelected());
            // Channels under an NVR or DVR parent show their own channel name; other rows show the
            // parent device name.
            if (DeviceType.isNvr(mDatas.get(position).getParentDeviceType())
                || DeviceType.isDvr(mDatas.get(position).getParentDeviceType())) {
                normalItemHolder.tvItemName.setText(mDatas.get(position).getChannelName());
            } else {
                normalItemHolder.tvItemName.setText(mDatas.get(position).getParentDeviceName());
            }
            // The string resource is a format pattern filled with the device channel id;
            // Locale.ROOT keeps formatting independent of the user's locale.
            normalItemHolder.tvItemSn.setText(String.format(Locale.ROOT,
                mContext.getResources().getString(R.string.sn_number), mDatas.get(position).getDeviceChannelId()));
            AppUtils.readImageFromLocalCache(mDatas.get(position).getParentDeviceId(),
                mDatas.get(position).getChannelId(), normalItemHolder.ivCover);
            // A new listener per bind captures this adapter position; the click handler reads the
            // row through it.
            normalItemHolder.itemView.setOnClickListener(new SelectVideoSpotClickListener(this, normalItemHolder,
                position));
        } else if (holder instanceof DefSelectedViewHolder) {
            final DefSelectedViewHolder defItemHolder = (DefSelectedViewHolder)holder;
            // Default-selected rows always show the channel name and get no click listener, so
            // they cannot be toggled.
            defItemHolder.tvItemName.setText(mDatas.get(position).getChannelName());
            defItemHolder.tvItemSn.setText(String.format(Locale.ROOT,
                mContext.getResources().getString(R.string.sn_number), mDatas.get(position).getDeviceChannelId()));
            AppUtils.readImageFromLocalCache(mDatas.get(position).getParentDeviceId(),
                mDatas.get(position).getChannelId(), defItemHolder.ivCover);
        }
    }

    /**
     * Identity is the device channel id compared with TextUtils.equals, so two Channel objects
     * with the same id count as one. Adding an id already present or removing an id not present
     * changes neither the list nor mUnSelectCount, and a removal takes out only the first match.
     */
    final void syncTotalSelectedList(Channel channel, boolean isAdd) {
        if (isAdd) {
            boolean isContained = false;
            for (Channel item : mTotalSelectedList) {
                if (TextUtils.equals(item.getDeviceChannelId(), channel.getDeviceChannelId())) {
                    isContained = true;
                    break;
                }
            }
            if (!isContained) {
                mTotalSelectedList.add(channel);
                mUnSelectCount--;
            }
        } else {
            Iterator iterator = mTotalSelectedList.iterator();
            while (iterator.hasNext()) {
                Channel channel1 = (Channel)iterator.next();
                if (TextUtils.equals(channel1.getDeviceChannelId(), channel.getDeviceChannelId())) {
                    iterator.remove();
                    mUnSelectCount++;
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Click callback
     */
    public interface OnItemClickListener {
        /**
         * onItemClick
         *
         * @param channel Channel
         * @param result  0 if the selection changed, 1 if the group member limit is reached,
         *                2 if the selection limit is reached
         */
        void onItemClick(Channel channel, int result);
    }

    /**
     * Holder for default-selected rows: cover, name and serial text only.
     */
    static class DefSelectedViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvItemName;
        TextView tvItemSn;

        public DefSelectedViewHolder(View view) {
            super(view);
            ivCover = view.findViewById(R.id.iv_cover);
            tvItemName = view.findViewById(R.id.tv_name);
            tvItemSn = view.findViewById(R.id.tv_sn);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        CheckBox itemCheckBox;
        TextView tvItemName;
        TextView tvItemSn;

        public ViewHolder(View view) {
            super(view);
            ivCover = view.findViewById(R.id.iv_cover);
            itemCheckBox = view.findViewById(R.id.cb_item);
            tvItemName = view.findViewById(R.id.tv_name);
            tvItemSn = view.findViewById(R.id.tv_sn);
        }
    }
}
