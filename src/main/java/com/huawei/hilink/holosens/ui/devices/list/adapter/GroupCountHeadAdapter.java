/*
 * Supplies a single header row for the group page that shows a quota-formatted group count; a
 * click on its container forwards to an optional Action0 callback. setGroupCount stores the value
 * and refreshes row 0, and onBindViewHolder formats whatever count is stored when it runs. Because
 * of this, the count may be set either before or after the header view exists.
 */
package com.huawei.hilink.holosens.ui.devices.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.HeaderAdapter;

import rx.functions.Action0;

/**
 * 分组页群组计数头视图
 *
 */
public class GroupCountHeadAdapter extends HeaderAdapter<GroupCountHeadAdapter.VH> {

    /**
     * Stays 0 until setGroupCount is called.
     */
    private int mGroupCount;
    private Context mContext;
    /**
     * Optional and read at click time, so a callback set after the view is created still takes
     * effect.
     */
    Action0 mOnClickListener;

    public GroupCountHeadAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.head_group_count, parent, false);
        RelativeLayout rlContainer = v.findViewById(R.id.rl_container);
        // The click handler is attached once at creation and only to rl_container, not to the
        // whole row.
        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.call();
                }
            }
        });
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.mTvGroupCount.setText(mContext.getString(R.string.group_quota_count, mGroupCount));
    }

    public void setGroupCount(int groupCount) {
        this.mGroupCount = groupCount;
        // Position 0 is the only row, because getItemCount returns 1; this rebinds it so the new
        // count is shown.
        notifyItemChanged(0);
    }

    public int getGroupCount() {
        return mGroupCount;
    }

    public void setOnClickListener(Action0 onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        // One header row regardless of the count value.
        return 1;
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView mTvGroupCount;

        public VH(View itemView) {
            super(itemView);
            mTvGroupCount = itemView.findViewById(R.id.tv_group_count);
        }
    }
}
