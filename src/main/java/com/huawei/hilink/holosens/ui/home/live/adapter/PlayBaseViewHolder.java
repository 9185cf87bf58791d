/*
 * Base class for the play grid's view holders; each subclass must resize its layout in changeSize.
 */
package com.huawei.hilink.holosens.ui.home.live.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PlayBaseViewHolder extends RecyclerView.ViewHolder {
    public PlayBaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void changeSize(int width, int height);
}
