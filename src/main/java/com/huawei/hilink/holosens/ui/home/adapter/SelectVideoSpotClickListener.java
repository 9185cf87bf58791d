/*
 * Handles a tap on a selectable row: it flips the row's checkbox only when the adapter's limits
 * allow, updates the channel flag and the adapter's selected list, then reports the outcome to the
 * adapter's listener. It reads and writes the adapter's package-visible fields directly.
 */
package com.huawei.hilink.holosens.ui.home.adapter;

import android.view.View;

import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

class SelectVideoSpotClickListener implements View.OnClickListener {
    final SelectVideoSpotAdapter adapter;
    final SelectVideoSpotAdapter.ViewHolder viewHolder;
    final int position;

    SelectVideoSpotClickListener(SelectVideoSpotAdapter adapter, SelectVideoSpotAdapter.ViewHolder viewHolder,
        int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @IgnoreClick
    @Override
    public void onClick(View view) {
        // The wanted state is the opposite of the current checkbox; unchecking is never blocked by
        // a limit.
        boolean isChecked = !viewHolder.itemCheckBox.isChecked();
        // Outcome codes: 1 means the group member limit was reached and is the default, 2 means
        // the selection limit was reached, and 0 means the row was toggled.
        int operation = 1;
        if (!isChecked || adapter.mTotalSelectedList.size() < adapter.MAX_GROUP_MEMBER_COUNT) {
            // e.g. with 2 defaults and MAX_SELECTED_COUNT 3, a list of 5 already holds 3 new
            // picks, so checking another row yields 2.
            if (isChecked && (adapter.mTotalSelectedList.size() - adapter.mDefaultSelectedCount)
                >= adapter.MAX_SELECTED_COUNT) {
                operation = 2;
            } else {
                viewHolder.itemCheckBox.setChecked(isChecked);
                adapter.getDatas().get(position).setSelected(isChecked);
                adapter.syncTotalSelectedList(adapter.getDatas().get(position), isChecked);
                operation = 0;
            }
        }
        // Every tap is reported, refused ones included, along with the row's channel.
        adapter.mOnItemClickListener.onItemClick(adapter.getDatas().get(position), operation);
    }
}
