/*
 * Gives every RecyclerView item the same inset in pixels on all four sides; neighbours therefore
 * sit twice that apart, e.g. a space of 8 px leaves 16 px between two items.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项四周留出相同的间距
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    /**
     * 构造
     *
     * @param space 间距(px)
     */
    public SpacesItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mSpace, mSpace, mSpace, mSpace);
    }
}
