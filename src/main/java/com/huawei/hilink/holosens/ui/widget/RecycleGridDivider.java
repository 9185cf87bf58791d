/*
 * Gives every RecyclerView item a 100 pixel margin on all four sides, so neighbouring items end up
 * 200 pixels apart and edge items sit 100 pixels from the list border.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

/**
 * 分割线
 */
public class RecycleGridDivider extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view,
        @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        // 每个item四周留出相同的间距
        outRect.left = 100;
        outRect.right = 100;
        outRect.bottom = 100;
        outRect.top = 100;
    }
}
