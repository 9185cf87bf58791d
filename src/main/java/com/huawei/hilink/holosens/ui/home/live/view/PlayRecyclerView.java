/*
 * RecyclerView that never intercepts touch events, so a touch already going to a child is never
 * taken over for scrolling.
 */
package com.huawei.hilink.holosens.ui.home.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 子类，禁用事件拦截
 *
 */
public class PlayRecyclerView extends RecyclerView {
    public PlayRecyclerView(@NonNull Context context) {
        super(context);
    }

    public PlayRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves the RecyclerView to handle only the touches its children do not
        // consume.
        return false;
    }
}
