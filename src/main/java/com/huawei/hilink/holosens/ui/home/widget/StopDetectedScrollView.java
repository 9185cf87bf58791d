/*
 * Detects when vertical scrolling has come to rest by comparing scrollY across 100 ms intervals,
 * then notifies an OnScrollStoppedListener once. Polling begins only when a caller invokes
 * startScrollerTask; each check that sees movement schedules the next one.
 */
package com.huawei.hilink.holosens.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 垂直ScrollView
 */
public class StopDetectedScrollView extends NestedScrollView {
    /**
     * 检测周期
     */
    private static final int CHECK_PERIOD = 100;
    private OnScrollStoppedListener onScrollStoppedListener;
    private float mLastY;
    private Runnable mScrollerTask;
    private int mInitialPosition;

    public StopDetectedScrollView(Context context) {
        super(context);
        init();
    }

    public StopDetectedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnScrollStoppedListener(OnScrollStoppedListener onScrollStoppedListener) {
        this.onScrollStoppedListener = onScrollStoppedListener;
    }

    private void init() {
        mScrollerTask = new Runnable() {
            @Override
            public void run() {
                // 获取滚动中的位置（坐标值）
                int newPosition = getScrollY();
                // A position unchanged over one period counts as stopped. With no listener set,
                // the polling just ends here.
                if (mInitialPosition - newPosition == 0) {
                    if (onScrollStoppedListener != null) {
                        onScrollStoppedListener.onScrollStopped();
                    }
                } else {
                    startScrollerTask();
                }
            }
        };
    }

    public void startScrollerTask() {
        //记录当前Y方向的滚动位置
        mInitialPosition = getScrollY();
        //延时CHECK_PERIOD毫秒后执行Runnable
        postDelayed(mScrollerTask, CHECK_PERIOD);
    }

    /**
     * 滚动停止的监听器
     */
    public interface OnScrollStoppedListener {
        /**
         * 滚动停止
         */
        void onScrollStopped();
    }
}
