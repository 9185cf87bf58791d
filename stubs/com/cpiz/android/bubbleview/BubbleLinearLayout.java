// Stand-in for the bubbleview library's BubbleLinearLayout (com.cpiz.android.bubbleview): a
// LinearLayout drawn as a bubble (see BubbleDrawer).
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BubbleLinearLayout extends LinearLayout implements BubbleStyle {
    private final BubbleDrawer mDrawer;

    public BubbleLinearLayout(Context context) {
        this(context, null);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDrawer = new BubbleDrawer(this);
    }

    @Override
    public void setArrowDirection(ArrowDirection direction) {
        mDrawer.setDirection(direction);
    }

    @Override
    public void setArrowPosition(float position) {
        mDrawer.setArrowPosition(position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mDrawer.draw(canvas);
        super.onDraw(canvas);
    }
}
