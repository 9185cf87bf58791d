/*
 * Base for list adapters whose items carry their own selected flag. It adds a select mode and a
 * side list of selected items. setItemSelected keeps each item's flag and selectedList in step,
 * and replacing the data clears the list. Subclasses read isSelectMode and each item's flag when
 * binding checkboxes. Bulk operations change state item by item and refresh the whole list once at
 * the end.
 */
package com.huawei.hilink.holosens.ui.mine.share.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.ui.mine.share.data.model.SelectableBean;

import java.util.ArrayList;
import java.util.List;

// item可选中的adapter
public abstract class SelectableAdapter<T extends SelectableBean> extends BaseQuickAdapter<T, BaseViewHolder> {
    protected Context context;
    /**
     * Selected items in the order they were selected, with no duplicates. Its size backs the count
     * and the all-selected check, and getSelectedList returns this same list.
     */
    protected List<T> selectedList = new ArrayList<>();
    protected boolean isSelectMode;

    public SelectableAdapter(int layoutResId, List<T> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public void setNewInstance(List<T> list) {
        super.setNewInstance(list);
        // Clears only the side list; the selected flags on the new items are left as they arrive.
        this.selectedList.clear();
    }

    @Override
    public void setNewData(List<T> data) {
        super.setNewData(data);
        this.selectedList.clear();
    }

    @Override
    public void setData(int index, @Nullable T data) {
        // Replacing an item within range drops the old one from the selected list. The new item is
        // not added, even if its flag is already set.
        if (getData() != null && index < getData().size()) {
            SelectableBean oldData = getData().get(index);
            selectedList.remove(oldData);
        }
        super.setData(index, data);
    }

    /**
     * 是否可多选，若否，则全部取消选中
     */
    public void setSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
        // Leaving select mode unselects every item, so entering it again starts with nothing
        // selected.
        if (!isSelectMode) {
            for (int i = 0; i < getData().size(); i++) {
                setItemSelected(i, false);
            }
        }
        notifyDataSetChanged();
    }

    // 全选/反选
    public void selectAll() {
        // Computed once before the loop. If every item is selected, all are unselected; otherwise
        // all are selected, so 3 of 5 selected becomes 5 of 5.
        boolean isAllSelected = isAllSelected();
        for (int i = 0; i < getData().size(); i++) {
            if (isAllSelected) {
                setItemSelected(i, false);
            } else {
                setItemSelected(i, true);
            }
        }
        notifyDataSetChanged();
    }

    public void setItemSelected(int position, boolean selected) {
        T data = getItem(position);
        data.setSelected(selected);
        if (selected) {
            // The contains check avoids duplicates when an already selected item is selected
            // again.
            if (!selectedList.contains(data)) {
                selectedList.add(data);
            }
        } else {
            selectedList.remove(data);
        }
    }

    public boolean isItemSelected(int position) {
        return getItem(position).isSelected();
    }

    public boolean isSelectMode() {
        return isSelectMode;
    }

    /**
     * 是否全选
     *
     * @return true表示全选
     */
    public boolean isAllSelected() {
        // An empty list is never all-selected, because otherwise 0 == 0 would report true.
        return selectedList.size() > 0 && selectedList.size() == getData().size();
    }

    public int getSelectedItemCount() {
        return selectedList.size();
    }

    public List<T> getSelectedList() {
        return selectedList;
    }
}
