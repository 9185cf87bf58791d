/*
 * Shows a list of face groups in a RecyclerView in one of two modes chosen by setData: mode 0 is a
 * multi-select checklist, and any other mode is a single-pick list with the checkbox and count
 * hidden. In mode 0 the checked state lives in mCheckBoxMap, keyed by row position, and is read by
 * binding, counting, getCheckedItems and select-all. Row clicks are reported through
 * OnItemClickListener, which is called without a null check, so it has to be set before any row
 * can be clicked.
 */
package com.huawei.hilink.holosens.ui.devices.frequency.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroup;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PeopleGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;

    private List<FaceGroup> mFaceList;

    /**
     * Checked state per row, keyed by index into mFaceList rather than by group id, so it has to
     * be rebuilt whenever the list contents change; it is only created in display mode 0.
     */
    Map<Integer, Boolean> mCheckBoxMap;

    OnItemClickListener mOnItemClickListener;

    /**
     * 0 selects filter (multi-select) mode; every other value selects group-pick mode.
     */
    private int mDisplayMode;

    public PeopleGroupAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 设置数据
     *
     * @param faceList 列表
     */
    public void setData(List<FaceGroup> faceList, List<FaceGroup> selectedList, int displayMode) {
        // Keeps the same list object, so a reference obtained from getFaceList sees the new
        // contents, while later changes to the caller's faceList do not reach the adapter.
        if (mFaceList != null) {
            mFaceList.clear();
        } else {
            mFaceList = new ArrayList<>(faceList.size());
        }
        mFaceList.addAll(faceList);
        mDisplayMode = displayMode;
        // In other modes the selection map is left as it was, which is null if mode 0 was never
        // used.
        if (mDisplayMode == 0) {
            mCheckBoxMap = new HashMap<>();
            resetSelectedItem(selectedList);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks each row true when some group in selectedList has the same id, for example rows with
     * ids 5, 7, 9 and selected [7] give {0:false, 1:true, 2:false}; needs mCheckBoxMap to exist,
     * so it only works after setData in mode 0.
     */
    public void resetSelectedItem(List<FaceGroup> selectedList) {
        for (int i = 0; i < mFaceList.size(); i++) {
            boolean isSelected = false;
            for (FaceGroup faceGroup : selectedList) {
                if (faceGroup.getId() == mFaceList.get(i).getId()) {
                    mCheckBoxMap.put(i, true);
                    isSelected = true;
                    break;
                }
            }
            if (!isSelected) {
                mCheckBoxMap.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    public List<FaceGroup> getFaceList() {
        return mFaceList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_share_account, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        FaceGroup faceGroup = mFaceList.get(position);
        viewHolder.mItemName.setText(faceGroup.getName());
        // The icon is picked by comparing the group name with localized strings, so matching
        // follows the current app language.
        if (faceGroup.getName().equals(mContext.getString(R.string.black_list))) {
            viewHolder.mItemCover.setImageResource(R.mipmap.icon_32px_heimingdan);
        } else if (faceGroup.getName().equals(mContext.getString(R.string.white_list))) {
            viewHolder.mItemCover.setImageResource(R.mipmap.icon_32px_baimingdan);
        } else if (faceGroup.getName().equals(mContext.getString(R.string.stranger))) {
            viewHolder.mItemCover.setImageResource(R.mipmap.icon_32px_stranger);
        } else {
            viewHolder.mItemCover.setImageResource(R.mipmap.icon_32px_common);
        }
        if (mDisplayMode == 0) {
            handleFilter(viewHolder, position);
        } else {
            handleSelectGroup(viewHolder, position, faceGroup.getGroupId());
        }
    }

    private void handleFilter(ViewHolder holder, final int position) {
        //设置选择框
        holder.mCbItem.setChecked(this.mCheckBoxMap.get(position));
        holder.mItemElement.setOnClickListener(new View.OnClickListener() {
            @IgnoreClick
            @Override
            public void onClick(View view) {
                // Flips this row, counts checked rows from the updated map, then refreshes the
                // list before reporting the new count to the listener.
                mCheckBoxMap.put(position, !mCheckBoxMap.get(position));
                final int checkedNumber = getCheckedNumber();
                notifyDataSetChanged();
                mOnItemClickListener.onItemClick(holder.mCbItem, checkedNumber);
            }
        });
    }

    private void handleSelectGroup(ViewHolder holder, final int position, final long groupId) {
        holder.mCbItem.setVisibility(View.GONE);
        holder.mItemNumber.setVisibility(View.GONE);
        holder.mItemElement.setOnClickListener(new View.OnClickListener() {
            @IgnoreClick
            @Override
            public void onClick(View view) {
                // Keeps no selection state here; the listener receives the tapped position and the
                // group id.
                notifyDataSetChanged();
                mOnItemClickListener.onItemClick(holder.mCbItem, position, groupId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData has supplied a list.
        int size = 0;
        if (mFaceList != null) {
            size = mFaceList.size();
        }
        return size;
    }

    /**
     * Counts map entries whose value is true; returns 0 when the map is null or empty.
     */
    public int getCheckedNumber() {
        int checkedNumber = 0;
        if (null != mCheckBoxMap && !mCheckBoxMap.isEmpty()) {
            for (Map.Entry<Integer, Boolean> entry : mCheckBoxMap.entrySet()) {
                if (entry.getValue() && checkedNumber <= mCheckBoxMap.size()) {
                    checkedNumber++;
                }
            }
            return checkedNumber;
        } else {
            return checkedNumber;
        }
    }

    /**
     * Results follow the HashMap's iteration order, which is not guaranteed to match the list
     * order.
     */
    public List<FaceGroup> getCheckedItems() {
        List<FaceGroup> checkedFaceGroups = new ArrayList<>();
        if (null != mCheckBoxMap && !mCheckBoxMap.isEmpty()) {
            for (Map.Entry<Integer, Boolean> entry : mCheckBoxMap.entrySet()) {
                if (entry.getValue()) {
                    checkedFaceGroups.add(mFaceList.get(entry.getKey()));
                }
            }
        }
        return checkedFaceGroups;
    }

    /**
     * Acts as a toggle: if any row is unchecked all become checked, e.g. {true, false} gives
     * {true, true}; if all are already checked, all are cleared.
     */
    public void checkedAllItem() {
        if (null == mCheckBoxMap || mCheckBoxMap.isEmpty()) {
            return;
        }
        boolean isAllChecked = false;
        Set<Map.Entry<Integer, Boolean>> entries = mCheckBoxMap.entrySet();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            if (!entry.getValue()) {
                isAllChecked = true;
                break;
            }
        }
        for (Map.Entry<Integer, Boolean> mapEntry : entries) {
            // setValue on the entry writes straight into mCheckBoxMap.
            mapEntry.setValue(isAllChecked);
        }
        getCheckedNumber();
        notifyDataSetChanged();
    }

    /**
     * Caches the child views of the item_share_account row layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox mCbItem;

        TextView mItemName;

        TextView mItemNumber;

        ImageView mItemCover;

        LinearLayout mItemElement;

        ImageView mMarginTop;

        ImageView mMarginBottom;

        public ViewHolder(@NonNull View view) {
            super(view);
            mCbItem = view.findViewById(R.id.cb_item);
            mItemName = view.findViewById(R.id.tv_item_name);
            mItemNumber = view.findViewById(R.id.tv_item_number);
            mItemCover = view.findViewById(R.id.iv_cover);
            mItemElement = view.findViewById(R.id.share_item_element);
            mMarginTop = view.findViewById(R.id.iv_item_share_margin_top);
            mMarginBottom = view.findViewById(R.id.iv_item_share_margin_bottom);
        }
    }

    /**
     * The two-argument callback comes from mode 0 with the current checked count; the
     * three-argument one comes from the other modes with the position and group id.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int checkedNumber);

        void onItemClick(View view, int position, long faceGroupId);
    }
}
