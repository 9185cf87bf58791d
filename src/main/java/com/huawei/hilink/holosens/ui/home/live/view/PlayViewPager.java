/*
 * ViewPager whose page swiping can be turned off and whose touch handling swallows
 * IllegalArgumentException instead of crashing. When sliding is disabled, the pager stops
 * intercepting touches, so its children get them.
 */
package com.huawei.hilink.holosens.ui.home.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 播放 ViewPager 子类，用以控制滑动
 *
 */
public class PlayViewPager extends ViewPager {
    /**
     * Off by default, so the pager swipes normally until setDisableSliding(true).
     */
    private boolean disableSliding = false;

    public PlayViewPager(@NonNull Context context) {
        super(context);
    }

    public PlayViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableSliding(boolean disableSliding) {
        this.disableSliding = disableSliding;
    }

    public boolean isDisableSliding() {
        return disableSliding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An IllegalArgumentException from ViewPager's touch handling is printed and the event is
        // reported as not handled.
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Without interception the pager does not take over a drag that starts on a child, though
        // touches that reach onTouchEvent directly are still handled.
        if (disableSliding) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
