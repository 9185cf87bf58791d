package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The returned value is the scroll delta used to bring a focused rect into view.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Scrolls by the view's bottom edge only when the focused rect ends below 450px;
        // otherwise no scrolling is done.
        if (getChildCount() == 0) {
            return 0;
        }
        if (rect.bottom > 450) {
            // The delta is this view's bottom edge in parent coordinates, not the distance to the
            // rect.
            return getTop() + getHeight();
        }
        return 0;
    }
}
