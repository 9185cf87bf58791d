// Stand-in for the bubbleview library's BubbleTextView (com.cpiz.android.bubbleview): a TextView
// drawn as a bubble (see BubbleDrawer).
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class BubbleTextView extends TextView implements BubbleStyle {
    private final BubbleDrawer mDrawer;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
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
