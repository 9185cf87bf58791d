package com.huawei.hilink.holosens.ui.home.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.utils.ScreenUtils;

/**
 * WidthDividerDecoration
 *
 */
public class WidthDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * -1 means the divider width has not been computed yet.
     */
    private int mFinalLeft = -1;
    private int mSpanCount;
    private int mChildWidth;

    public WidthDividerDecoration(int spanCount, int childWidth) {
        mSpanCount = spanCount;
        mChildWidth = childWidth;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The divider width is computed once and reused; each item's offset depends on its
        // column. spanCount must be at least 2, or the division fails.
        if (mFinalLeft == -1) {
            // For example, a 1080px screen with 8dp = 24px, span 3 and child width 300 gives
            // (1080-48-900)/3/2 = 22.
            int widthDivider = (ScreenUtils.getScreenWidth() - 2 * ScreenUtils.dip2px(8) - mChildWidth * mSpanCount)
                / mSpanCount / (mSpanCount - 1);
            mFinalLeft = widthDivider;
        }
        outRect.left = mFinalLeft * (parent.getChildAdapterPosition(view) % mSpanCount);
    }
}
