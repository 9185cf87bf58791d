/*
 * A RecyclerView that sizes its own height to fit its items, estimating each item from the first
 * child and never exceeding the screen height. Until it has a child, it measures the way
 * RecyclerView normally does.
 */
package com.huawei.hilink.holosens.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.utils.ScreenUtils;

import timber.log.Timber;

public class LimitedRecyclerView extends RecyclerView {
    /**
     * Read once, when the view is constructed, and used as the ceiling for the measured height.
     */
    private int maxHeight=  ScreenUtils.getScreenHeight();
    public LimitedRecyclerView(Context context) {
        super(context);
    }

    public LimitedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Height is the item count times the first child's height, capped at the screen height.
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // An unspecified height spec lets the child report its natural height, whatever the
            // parent allows.
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int itemCount = getAdapter().getItemCount();
            // Padding and margins are added once per item, e.g. a 40px child with 4+4 padding and
            // 2+2 margins gives 52, so 10 items give 520.
            int itemHeight = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin;
            int totalMaxHeight = itemCount * itemHeight;
            Timber.e("item is " + itemHeight + " count is  " + itemCount + "max is " + totalMaxHeight);
            setMeasuredDimension(widthSpec, Math.min(totalMaxHeight, maxHeight));
        } else {
            // With no children yet, such as before the first layout, there is no item to size
            // from.
            super.onMeasure(widthSpec, heightSpec);
        }



    }



}
