/*
 * View holder for an empty cell in the NVR grid: a blank white layout whose hint text is hidden on
 * every bind and whose size is set through changeSize.
 */
package com.huawei.hilink.holosens.ui.home.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.utils.ResUtils;

/**
 * 播放空数据布局视图
 *
 */
public class PlayNvrEmptyViewHolder extends PlayBaseViewHolder {
    private final LinearLayout mLayout;

    private final Context mContext;

    private final TextView mTvHint;

    private PlayItem mPlayItem;

    public PlayNvrEmptyViewHolder(View itemView) {
        super(itemView);
        mLayout = itemView.findViewById(R.id.layout_play_empty);
        // White is set once at construction, and changeBackgroundColor can replace it later.
        mLayout.setBackgroundColor(ResUtils.getColor(R.color.white));
        mTvHint = itemView.findViewById(R.id.tv_hint);
        mContext = mLayout.getContext();
    }

    public void bindItem(PlayItem playItem) {
        this.mPlayItem = playItem;
        // No hint is shown for this cell, whatever the item's type.
        mTvHint.setVisibility(View.GONE);
    }

    public void changeSize(int width, int height) {
        if (mLayout != null) {
            mLayout.getLayoutParams().width = width;
            mLayout.getLayoutParams().height = height;
        }
    }

    public void changeBackgroundColor(int colorId) {
        if (mLayout != null) {
            // The argument goes straight to setBackgroundColor, so it must be a resolved color
            // value, like the one the constructor gets from ResUtils.getColor, and not a resource
            // id.
            mLayout.setBackgroundColor(colorId);
        }
    }
}
